package com.ac.plugin.acpluginvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.ac.plugin.PluginHost;
import com.ac.plugin.PluginTestServer;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ACPluginVideoTest {

    private final PluginHost host = new PluginHost();
    private final ACPluginVideo plugin = new ACPluginVideo(host.activity, host.view);

    @Test
    public void savedVideoLandsUnderDcimCamera() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.getParentFile().mkdirs();
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        try (PluginTestServer server = new PluginTestServer()) {
            server.files.put("clip.mp4", video);
            plugin.saveVideoToPhotosAlbum(new String[]{"{\"filePath\":\"" + server.url("/files/clip.mp4") + "\"}", "5"});
            assertEquals("保存视频成功", PluginHost.json(host.awaitScript("cor.callback(5,false,0,")).getString("errMsg"));
        }
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(video, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void chooseVideoWithoutMaxDurationRecordsSixtySeconds() {
        plugin.chooseVideo(new String[]{"{}", "6"});

        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(188, started.requestCode);
        assertEquals(60, PictureSelectionConfig.getInstance().recordVideoSecond);
    }
}
