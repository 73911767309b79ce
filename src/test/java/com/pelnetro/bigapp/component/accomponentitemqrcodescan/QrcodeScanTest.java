package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.ScanArea;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CaptureActivity;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startQrcodeScanOpensTheScannerAndAnEvaluationLinkOpensTheAgentsUrl() {
        invoke("ACComponentItemQrcodeScan://method/startQrcodeScan", null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CodeScanViewActivity.class.getName(), started.getComponent().getClassName());
        CodeScanViewActivity scanner = Robolectric.buildActivity(CodeScanViewActivity.class, started).setup().get();

        scanner.handleDecode("http://zwfw.xjbt.gov.cn/evaluate?uniqueId=BT20260301001");

        Await.until(scanner::isFinishing);
        assertEquals("http://zwfw.xjbt.gov.cn/evaluate/mobile?uniqueId=BT20260301001",
                shadowOf(scanner).getNextStartedActivity().getStringExtra(LinkUtils.KEY_LINK_URL));
    }

    @Test
    public void anAlbumQrCodesTextComesBack() throws Exception {
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        CaptureActivity capture = scanFromAlbum("兵团通：https://zwfw.xjbt.gov.cn/app", answer);

        assertEquals(0, answer.get().getCode());
        assertEquals("兵团通：https://zwfw.xjbt.gov.cn/app", answer.get().getMsg());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void anLwaCodeIsNotRecognisedWhileLwaIsOff() throws Exception {
        backend.area(ScanArea.class).setSwitch("lwa", false);
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        CaptureActivity capture = scanFromAlbum("LWA:7f3a9c2e", answer);

        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertNull(answer.get());
        assertTrue(capture.isFinishing());
    }

    /** Opens the scanner for a result, picks a photo of a QR code holding text from the album. */
    private CaptureActivity scanFromAlbum(String text, AtomicReference<RouterCallback.Result> answer) throws Exception {
        invoke("ACComponentItemQrcodeScan://method/startZxQrcodeActivity", answer);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        Field switches = CaptureActivity.class.getDeclaredField("configDto");
        switches.setAccessible(true);
        Await.until(() -> {
            try {
                return switches.get(capture) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        capture.findViewById(R.id.right_menu).performClick();
        ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(qrPhoto(text).getPath());
        shadowOf(capture).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", picked));
        return capture;
    }

    private void invoke(String uri, AtomicReference<RouterCallback.Result> answer) {
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri(uri), new RouterCallback() {
            @Override
            public void callback(Result result) {
                if (answer != null) {
                    answer.set(result);
                }
            }
        });
    }

    private File qrPhoto(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File photo = new File(app.getCacheDir(), "album-qr.png");
        ImageIO.write(image, "png", photo);
        return photo;
    }
}
