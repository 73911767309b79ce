package com.pelnetro.common.bigimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.pelnetro.backend.area.FileArea;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.detail.NewsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The image browser opened as web pages open it, and saving the current image.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {

    private final Activity page = Robolectric.buildActivity(CommonActivity.class).setup().get();
    private NewsStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new NewsStandIn();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        standIn.stop(page);
    }

    @Test
    public void threeUrlsAtIndexOneShowTwoOfThree() {
        ImageBrowserActivity browser = open(Arrays.asList(url("atlas-1.png"), url("atlas-2.png"), url("atlas-3.png")));
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.page_text)).getText().toString());
    }

    @Test
    public void savingWritesTheFileUnderItsOwnName() throws Exception {
        byte[] photo = {1, 2, 3, 4};
        standIn.backend.area(FileArea.class).put("photo.v2.jpg", photo);
        save(open(Arrays.asList(url("atlas-1.png"), url("photo.v2.jpg") + "?x=1")));
        NewsStandIn.await(() -> "图片已保存到本地".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "citizencloud/photo.v2.jpg");
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMissingImageReportsFailure() {
        save(open(Arrays.asList(url("atlas-1.png"), url("missing.jpg"))));
        NewsStandIn.await(() -> "图片保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ImageBrowserActivity open(List<String> urls) {
        ImagePreviewActivity.startAction(page, 1, urls);
        return Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static void save(ImageBrowserActivity browser) {
        browser.findViewById(R.id.more_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pop_items_bottom_save_btn).performClick();
    }

    private String url(String name) {
        return standIn.backend.url() + "/files/" + name;
    }
}
