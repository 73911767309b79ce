package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.OnlineAffairsArea;
import com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareItemsParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The basic-info step and its draft, an affair's detail, and the legal-info rule, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAffairsTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private OnlineAffairsArea area;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        area = backend.area(OnlineAffairsArea.class);
        CommonConfig.setServiceUrl(backend.url());
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue("u1", "device"));
        AppSessionUtils.getInstance().initSession(context, login);
    }

    @After
    public void tearDown() {
        GovTests.closeAll();
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    @Test
    public void formLoadsWithButtonsAndLeavingAfterAChangedNextStepSavesADraft() {
        OnlineAffairsBaseInfoActivity base = open("svc-1", "1");
        LinearLayout buttons = base.findViewById(R.id.bottom_ll);
        await(() -> buttons.getChildCount() == 2);
        assertEquals("本人办理", ((Button) buttons.getChildAt(0).findViewById(R.id.bottom_bt)).getText().toString());
        assertTrue(text(base).contains("个体工商户设立登记"));

        buttons.getChildAt(0).findViewById(R.id.bottom_bt).performClick();
        Intent next = shadowOf(base).getNextStartedActivityForResult().intent;
        OnlineAffairsHandleInfoActivity handle = Robolectric.buildActivity(OnlineAffairsHandleInfoActivity.class, next).setup().get();
        ((EditText) handle.findViewById(R.id.item_base_form_view_value)).setText("张三");
        handle.finish();
        shadowOf(base).receiveResult(next, shadowOf(handle).getResultCode(), shadowOf(handle).getResultIntent());

        base.finish();
        ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_positive).performClick();
        await(() -> area.declarations("u1").size() == 1);
        JsonObject draft = area.declarations("u1").get(0).params;
        assertEquals("svc-1", draft.get("serviceId").getAsString());
        assertEquals(7, draft.get("handleState").getAsInt());
        assertEquals("张三", draft.getAsJsonObject("json3").get("contactName").getAsString());
    }

    @Test
    public void legalInfoForType2Then3FetchesEach() {
        area.setLegalEntity("u1", 2, "宛城科技有限公司", "91411302MA0000001X", "王五");
        area.setLegalEntity("u1", 3, "卧龙书画协会", "51411303MJ0000002Y", "赵六");
        OnlineAffairsBaseInfoActivity base = open("svc-1", "2");
        LinearLayout buttons = base.findViewById(R.id.bottom_ll);
        await(() -> buttons.getChildCount() == 2);

        assertEquals("宛城科技有限公司", legalInfoAfterClick(base, buttons.getChildAt(0)));
        assertEquals("卧龙书画协会", legalInfoAfterClick(base, buttons.getChildAt(1)));
    }

    @Test
    public void detailShowsFourTabs() {
        DeclareItemsParams params = new DeclareItemsParams();
        params.setServiceId("svc-1");
        params.setHandleState(1);
        params.setFinishGetTypeValue("01");
        HashMap<String, Object> handleInfo = new HashMap<>();
        handleInfo.put("contactName", "张三");
        params.setJson3(handleInfo);

        Intent intent = new Intent(context, OnlineAffairsInfoDetailActivity.class).putExtra("infounid", save(params));
        OnlineAffairsInfoDetailActivity detail = Robolectric.buildActivity(OnlineAffairsInfoDetailActivity.class, intent).setup().get();
        SlidingTabLayout tabs = detail.findViewById(R.id.m_tablayout);
        await(() -> tabs.getTabCount() == 4);
        assertEquals("领取方式", tabs.getTitleView(3).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.look_opinion_bt).getVisibility());
    }

    /** A catalogue row that offers online handling is declarable, and its opinions are those its affair gathered. */
    @Test
    public void aCatalogueRowIsDeclarableAndItsOpinionsAreWhatItsAffairGathered() {
        DeclareItemsParams params = new DeclareItemsParams();
        params.setServiceId("gov-01");
        params.setHandleState(1);
        String id = save(params);
        area.handle(Long.parseLong(id), "受理", "材料齐全，予以受理");

        Activity host = Robolectric.setupActivity(Activity.class);
        GovTests.invoke(host, "startAffairsDetailPage?id=" + id);
        OnlineAffairsInfoDetailActivity detail = GovTests.open(host, OnlineAffairsInfoDetailActivity.class);
        await(() -> detail.findViewById(R.id.look_opinion_bt).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.look_opinion_bt).performClick();
        LinearLayout rows = GovTests.open(detail, HandleOpinionsActivity.class).findViewById(R.id.handle_opinions_list);
        await(() -> rows.getChildCount() == 2);
        assertEquals("申报已提交至第一师阿拉尔市公安局，等待受理", text(rows.getChildAt(0), R.id.item_handle_opinion_content));
        assertEquals("受理", text(rows.getChildAt(1), R.id.item_handle_opinion_node));
    }

    private String save(DeclareItemsParams params) {
        AtomicReference<String> id = new AtomicReference<>();
        AppHttpUtils.postJson(context, InnochinaServiceConfig.SAVE_CRAFT, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject o) {
                id.set(data.toString());
            }
        });
        await(() -> id.get() != null);
        return id.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private OnlineAffairsBaseInfoActivity open(String serviceId, String forUser) {
        Intent intent = new Intent(context, OnlineAffairsBaseInfoActivity.class)
                .putExtra("serviceId", serviceId).putExtra("KEY_DATA", forUser);
        return Robolectric.buildActivity(OnlineAffairsBaseInfoActivity.class, intent).setup().get();
    }

    private static String legalInfoAfterClick(Activity base, View button) {
        button.findViewById(R.id.bottom_bt).performClick();
        await(() -> shadowOf(base).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(base).getNextStartedActivityForResult().intent;
        return ((DeclareItemsBaseInfoDTO) next.getSerializableExtra("KEY_DATA")).getJson2().getObjectName();
    }

    private static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
