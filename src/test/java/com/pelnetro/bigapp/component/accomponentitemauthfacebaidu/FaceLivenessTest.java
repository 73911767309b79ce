package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.AuthStandIn;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessExpActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessGuideActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity.FaceLivenessSuccessActivity;
import com.pelnetro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FaceLivenessTest extends AuthStandIn {

    /** With status NONE the guide runs liveness and submits its images; the stand-in passes them. */
    @Test
    public void statusNoneSubmitsTheLivenessImages() throws Exception {
        ByteArrayOutputStream face = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", face);
        FaceLivenessGuideActivity guide = liveness("u-face", face.toByteArray());
        Await.until(() -> shadowOf(guide).peekNextStartedActivity() != null);
        started(guide, FaceLivenessSuccessActivity.class);
    }

    /** Pictures without a face are judged FAIL and the guide shows the stand-in's reason. */
    @Test
    public void aFailureShowsTheStandInsReason() {
        FaceLivenessGuideActivity guide = liveness("u-noface", new byte[]{1, 2, 3});
        TextView reason = guide.findViewById(R.id.text_fail_reason);
        Await.until(() -> reason.getText().length() > 0);
        assertEquals("未检测到人脸，请在光线充足处正对手机重新认证", reason.getText().toString());
    }

    /** Opens the guide by route, runs liveness with one captured frame and hands its result back to the guide. */
    private FaceLivenessGuideActivity liveness(String userId, byte[] frame) {
        signIn(userId);
        invoke("ACComponentItemAuthFaceBaidu://method/startAuth?authStatus=0&requestCode=20", null);
        FaceLivenessGuideActivity guide = Robolectric.buildActivity(FaceLivenessGuideActivity.class, started(host, FaceLivenessGuideActivity.class)).setup().get();
        guide.findViewById(R.id.button_start).performClick();
        Intent livenessIntent = started(guide, FaceLivenessExpActivity.class);
        FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class, livenessIntent).setup().get();
        HashMap<String, String> frames = new HashMap<>();
        frames.put("bestImage0", Base64.encodeToString(frame, Base64.NO_WRAP));
        liveness.onLivenessCompletion(FaceStatusEnum.OK, "", frames);
        shadowOf(guide).receiveResult(livenessIntent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        return guide;
    }
}
