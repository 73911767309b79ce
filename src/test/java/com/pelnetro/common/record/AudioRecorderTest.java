package com.pelnetro.common.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.common.html.H5Activity;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.html.LooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Recording for a page: the microphone's PCM ends up in a WAV file the page gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    private static final int CHUNK = 100;
    private static final int CHUNKS = 5;

    private final Application app = ApplicationProvider.getApplicationContext();
    private final AtomicInteger reads = new AtomicInteger();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the microphone gives CHUNKS short reads of CHUNK bytes, an error, then silence
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                int read = reads.incrementAndGet();
                if (read <= CHUNKS) {
                    Arrays.fill(audioData, offset, offset + CHUNK, (byte) read);
                    return CHUNK;
                }
                sleep(2);
                return read == CHUNKS + 1 ? AudioRecord.ERROR : 0;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aRecordingStartedByThePageGivesItAWav() throws Exception {
        Intent intent = new Intent(app, H5Activity.class).putExtra(LinkUtils.KEY_LINK_URL, "http://127.0.0.1:1/h5/voice.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        ShadowWebView web = pageWebView(page);
        Object android = web.getJavascriptInterface("android");

        android.getClass().getMethod("startRecord", String.class).invoke(android, "onStart");
        LooperWait.until(() -> reads.get() > CHUNKS + 1);
        android.getClass().getMethod("pauseRecord", String.class).invoke(android, "onPause");
        sleep(100);
        android.getClass().getMethod("stopRecord", String.class).invoke(android, "onStop");

        LooperWait.until(() -> web.getLastLoadedUrl().startsWith("javascript:onStop("));
        String answer = web.getLastLoadedUrl();
        JsonObject result = JsonParser.parseString(answer.substring(answer.indexOf("('") + 2, answer.lastIndexOf("')"))).getAsJsonObject();
        assertTrue(result.get("result").getAsBoolean());
        assertWav(new File(result.get("path").getAsString()), CHUNKS * CHUNK);
    }

    @Test
    public void aShortReadAddsOnlyTheBytesRead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecorder recorder = AudioRecorder.getInstance(activity);
        AtomicInteger wavs = new AtomicInteger();
        recorder.setListener(new RecordStreamListener() {
            @Override
            public void recordOfByte(byte[] audioData, int offset, int size) {
            }

            @Override
            public void finishWavRecord() {
                wavs.incrementAndGet();
            }

            @Override
            public void finishRecord() {
            }

            @Override
            public void onRecording(byte[] data, int offset, int size) {
            }
        });
        recorder.createDefaultAudio("short-reads");
        recorder.startRecord();
        LooperWait.until(() -> reads.get() > CHUNKS + 1);
        recorder.pauseRecord();
        sleep(100);
        recorder.stopRecord();
        LooperWait.until(() -> wavs.get() == 1);

        assertWav(new File(FileUtils.getWavFileAbsolutePath("short-reads")), CHUNKS * CHUNK);
    }

    private static ShadowWebView pageWebView(H5Activity page) {
        com.tencent.smtt.sdk.WebView web = page.findViewById(com.pelnetro.common.R.id.html_webview);
        return shadowOf((android.webkit.WebView) web.getView());
    }

    /** A 16 kHz mono 16-bit WAV whose data are the CHUNKS chunks in order. */
    private static void assertWav(File wav, int dataLength) throws Exception {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(wav)) {
            bytes = in.readAllBytes();
        }
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFFWAVE", new String(bytes, 0, 4, StandardCharsets.US_ASCII) + new String(bytes, 8, 4, StandardCharsets.US_ASCII));
        assertEquals(16000, header.getInt(24));
        assertEquals(dataLength, header.getInt(40));
        assertEquals(44 + dataLength, bytes.length);
        for (int i = 0; i < dataLength; i++) {
            assertEquals(i / CHUNK + 1, bytes[44 + i]);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
