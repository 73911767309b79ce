package com.pelnetro.bigapp.component.accomponentitemauthpersonal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.AuthStandIn;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertBackGuideActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertFrontGuideActivity;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalAuthTest extends AuthStandIn {

    private static final String CARD_ID = "11010519491231002X";

    /** Status NONE opens the form; both photos upload, are recognised and submitted, then the user is logged out. */
    @Test
    public void statusNonePhotosAreRecognisedAndSubmitted() throws Exception {
        signIn("u-idcard");
        invoke("ACComponentItemAuthPersonal://method/startAuth?authStatus=0&requestCode=20", null);
        FaceCertificationUploadPhotoActivity form = form(started(host, FaceCertificationUploadPhotoActivity.class));
        submitPhotos(form);
        assertEquals("张三", ((EditText) form.findViewById(R.id.text_real_name)).getText().toString());
        Await.until(form::isFinishing);
        assertEquals(2, area.status("u-idcard"));
        Await.until(() -> !AppSessionUtils.getInstance().isLogin(context));
    }

    /** A failed record reopens the form with that record, whose resubmission updates it. */
    @Test
    public void aFailedRecordReopensAndIsUpdated() throws Exception {
        signIn("u-retry");
        area.review("u-retry", "张三", "110105194912310021", "身份证号码校验不通过");
        String recordId = area.recordId("u-retry");
        invoke("ACComponentItemAuthPersonal://method/startAuth?authStatus=3&requestCode=20", null);
        Await.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent reopened = started(host, FaceCertificationUploadPhotoActivity.class);
        assertEquals(recordId, com.pelnetro.common.utils.GsonUtil.getJsonObject(reopened.getStringExtra("KEY_DATA")).get("authId").getAsString());
        FaceCertificationUploadPhotoActivity form = form(reopened);
        submitPhotos(form);
        Await.until(form::isFinishing);
        assertEquals(2, area.status("u-retry"));
        assertEquals(recordId, area.recordId("u-retry"));
    }

    /** An ID that another user has verified is refused when it is entered. */
    @Test
    public void aVerifiedIdIsRefused() {
        area.review("u-owner", "张三", CARD_ID, null);
        signIn("u-second");
        invoke("ACComponentItemAuthPersonal://method/startAuth?authStatus=0&requestCode=20", null);
        FaceCertificationUploadPhotoActivity form = form(started(host, FaceCertificationUploadPhotoActivity.class));
        EditText cardId = form.findViewById(R.id.text_card_id);
        cardId.setText(CARD_ID);
        cardId.getOnFocusChangeListener().onFocusChange(cardId, false);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_title) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_title);
        assertEquals("该证件号已完成实名认证，您可直接使用该证件号进行登录", title.getText().toString());
    }

    private static FaceCertificationUploadPhotoActivity form(Intent intent) {
        return Robolectric.buildActivity(FaceCertificationUploadPhotoActivity.class, intent).setup().get();
    }

    /** Takes both photos through their guides, waits for recognition, picks the dates and confirms the submission. */
    private void submitPhotos(FaceCertificationUploadPhotoActivity form) throws Exception {
        takePhoto(form, R.id.layout_take_photo_front, FaceCertFrontGuideActivity.class, card("name", "张三", "idCard", CARD_ID));
        takePhoto(form, R.id.layout_take_photo_back, FaceCertBackGuideActivity.class, card());
        View result = form.findViewById(R.id.layout_certification_result);
        Await.until(() -> result.getVisibility() == View.VISIBLE);
        ((TextView) form.findViewById(R.id.text_start_date)).setText("2015-01-01");
        ((TextView) form.findViewById(R.id.text_end_date)).setText("永久");
        form.findViewById(R.id.button_subimt).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.custom_dialog_positive).performClick();
    }

    private void takePhoto(FaceCertificationUploadPhotoActivity form, int side, Class<?> guide, byte[] photo) throws Exception {
        form.findViewById(side).performClick();
        Intent request = started(form, guide);
        File file = new File(context.getCacheDir(), side + ".png");
        Files.write(file.toPath(), photo);
        shadowOf(form).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().putExtra("KEY_DATA", file.getPath()));
    }

    /** A small PNG whose tEXt chunks hold the printed fields the stand-in's recognition reads. */
    private static byte[] card(String... fields) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = png.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, 33);
        for (int i = 0; i < fields.length; i += 2) {
            byte[] data = (fields[i] + "\0" + fields[i + 1]).getBytes(StandardCharsets.UTF_8);
            ByteBuffer chunk = ByteBuffer.allocate(12 + data.length);
            chunk.putInt(data.length).put("tEXt".getBytes(StandardCharsets.US_ASCII)).put(data);
            CRC32 crc = new CRC32();
            crc.update(chunk.array(), 4, 4 + data.length);
            chunk.putInt((int) crc.getValue());
            out.write(chunk.array());
        }
        out.write(bytes, 33, bytes.length - 33);
        return out.toByteArray();
    }
}
