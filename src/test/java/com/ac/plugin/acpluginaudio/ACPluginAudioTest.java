package com.ac.plugin.acpluginaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.ac.plugin.PluginHost;
import com.ac.plugin.PluginTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ACPluginAudioTest {

    private PluginHost host;
    private ACPluginAudio plugin;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host = new PluginHost();
        plugin = new ACPluginAudio(host.activity, host.view);
    }

    @Test
    public void recordingStopsWithTempFilePath() throws Exception {
        plugin.startRecord(new String[]{"1"});
        String returned = plugin.stopRecord(new String[]{});

        JSONObject result = PluginHost.json(host.awaitScript("cor.callback(1,false,0,"));
        assertEquals(returned, result.getString("tempFilePath"));
        assertTrue(returned.endsWith(".amr"));
        assertTrue(returned.contains("/ACPluginAudioTemp/"));
    }

    @Test
    public void twoRemotePlayVoiceCallsPlayTwoFiles() throws Exception {
        List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            String path = ReflectionHelpers.getField(dataSource, "dataSource");
            try {
                played.add(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        try (PluginTestServer server = new PluginTestServer()) {
            server.files.put("first.amr", "first".getBytes(StandardCharsets.UTF_8));
            server.files.put("second.amr", "second".getBytes(StandardCharsets.UTF_8));

            plugin.playVoice(new String[]{"{\"filePath\":\"" + server.url("/files/first.amr") + "\"}", "2"});
            PluginHost.await(() -> played.size() == 1);
            plugin.playVoice(new String[]{"{\"filePath\":\"" + server.url("/files/second.amr") + "\"}", "2"});
            PluginHost.await(() -> played.size() == 2);
        }
        assertEquals(List.of("first", "second"), played);
    }

    @Test
    public void playVoiceWithoutCallbackIdPlaysToTheEnd() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/voice.amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        plugin.playVoice(new String[]{"{\"filePath\":\"/sdcard/voice.amr\"}"});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(host.script());
    }

    @Test
    public void aDownloadedFileThatIsNotAudioIsReportedAndNotPlayed() throws Exception {
        try (PluginTestServer server = new PluginTestServer()) {
            server.files.put("broken.amr", "not audio".getBytes(StandardCharsets.UTF_8));
            plugin.playVoice(new String[]{"{\"filePath\":\"" + server.url("/files/broken.amr") + "\"}", "3"});
            File dir = new File(Environment.getExternalStorageDirectory(), "ACPluginAudioTemp");
            for (int round = 0; round < 400 && (dir.list() == null || dir.list().length == 0); round++) {
                Thread.sleep(25);
            }
            ShadowMediaPlayer.addException(DataSource.toDataSource(dir.listFiles()[0].getPath()), new IOException("not audio"));
            PluginHost.await(() -> host.script() != null);
        }
        assertTrue(host.script(), host.script().startsWith("cor.cbError("));
    }

    @Test
    public void playingARemoteVoiceKeepsTheRecording() throws Exception {
        plugin.startRecord(new String[]{"1"});
        File recording = new File(plugin.stopRecord(new String[]{}));
        Files.write(recording.toPath(), "recorded".getBytes(StandardCharsets.UTF_8));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10, 0));
        try (PluginTestServer server = new PluginTestServer()) {
            server.files.put("voice.amr", "voice".getBytes(StandardCharsets.UTF_8));
            plugin.playVoice(new String[]{"{\"filePath\":\"" + server.url("/files/voice.amr") + "\"}", "2"});
            PluginHost.await(() -> host.script().startsWith("cor.callback(2,"));
        }
        assertTrue(recording.exists());
    }
}
