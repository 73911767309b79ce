package com.pelnetro.bigapp.component.accomponentitemfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.FeedbackArea;
import com.pelnetro.backend.area.OnlineAffairsArea;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.FeedbackActivity;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.FeedbackDetailV2Activity;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.FeedbackSuccessActivity;
import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.PhotoFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void feedbackWithTextAndAPhotoIsSubmittedAndItsDetailShowsStatusAndRecords() throws Exception {
        signIn("u-feedback");
        FeedbackActivity form = open("ACComponentItemFeedback://method/startActionV2?placeholder=请描述问题&maxCount=200&areaServiceCode=660000",
                FeedbackActivity.class);
        ((EditText) form.findViewById(R.id.edit_content)).setText("首页加载慢，请优化");
        PhotoFragment photos = (PhotoFragment) form.getSupportFragmentManager().findFragmentById(R.id.framelayout_photo_grid);
        File photo = new File(context.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        photos.addPhotoResult(Arrays.asList(photo.getPath()));
        Await.until(photos::isAllUploadSuccess);

        form.findViewById(R.id.right_menu).performClick();
        Await.until(form::isFinishing);
        assertEquals(FeedbackSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        FeedbackArea area = backend.area(FeedbackArea.class);
        String id = area.ids("u-feedback").get(0);
        assertEquals(new ArrayList<>(backend.area(OnlineAffairsArea.class).files().keySet()), area.pictures(id));

        area.accept(id, "已转交技术部门", false);
        area.accept(id, "已优化首页加载", true);
        FeedbackDetailV2Activity detail = open("ACComponentItemFeedback://method/startDetail?id=" + id, FeedbackDetailV2Activity.class);
        TextView content = detail.findViewById(R.id.text_content);
        Await.until(() -> content.getText().length() > 0);
        assertEquals("首页加载慢，请优化", content.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.complete_process).getVisibility());
        assertEquals(Arrays.asList("已转交技术部门", "已优化首页加载"), records(detail));
    }

    @Test
    public void anotherUsersFeedbackIsNotShown() throws Exception {
        signIn("u-owner");
        FeedbackActivity form = open("ACComponentItemFeedback://method/startActionV2?placeholder=&maxCount=200&areaServiceCode=", FeedbackActivity.class);
        ((EditText) form.findViewById(R.id.edit_content)).setText("账号里的信息不对");
        form.findViewById(R.id.right_menu).performClick();
        Await.until(form::isFinishing);
        String id = backend.area(FeedbackArea.class).ids("u-owner").get(0);

        signIn("u-other");
        FeedbackDetailV2Activity detail = open("ACComponentItemFeedback://method/startDetail?id=" + id, FeedbackDetailV2Activity.class);
        Await.until(() -> "未找到该反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) detail.findViewById(R.id.text_content)).getText().toString());
        assertTrue(detail.findViewById(com.pelnetro.common.R.id.common_error_tv).isShown());
    }

    private void signIn(String userId) {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue(userId, "device-" + userId));
        AppSessionUtils.getInstance().initSession(context, login);
    }

    /** Invokes the route from the host and starts the screen it opens. */
    private <T extends Activity> T open(String uri, Class<T> screen) {
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri(uri), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static List<String> records(Activity detail) {
        LinearLayout process = detail.findViewById(R.id.process_ll);
        List<String> records = new ArrayList<>();
        for (int i = 0; i < process.getChildCount(); i++) {
            records.add(((TextView) process.getChildAt(i).findViewById(R.id.content_tv)).getText().toString());
        }
        return records;
    }
}
