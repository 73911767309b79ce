package com.pelnetro.common.http.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Backend;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.html.LooperWait;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.okhttp.OkHttpUtils;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.http.upload.UIProgressRequestListener;
import com.pelnetro.common.http.upload.UploadResultHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * With OSS as the file system (fileSystemType 1): a picture goes to the bucket and is served under its object key.
 * The form upload (OkHttpUtils) is called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url()).put("fileSystemType", "1");
            StaticApplication.initBaseConfig(app, config);
        }
    }

    @After
    public void tearDown() {
        FileUploadUtils.init(new OkHttpUtils());
        backend.stop();
    }

    @Test
    public void anUploadedPictureIsStoredUnderItsObjectKey() throws Exception {
        File photo = new File(app.getCacheDir(), "id-card.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        AtomicReference<List<FileResultDTO>> uploaded = new AtomicReference<>();
        FileUploadUtils.uploadPics(app, Collections.singletonList(photo), new UploadResultHandler<Object>() {
            @Override
            public boolean onSuccess(Object data, List<FileResultDTO> fileResults) {
                uploaded.set(fileResults);
                return true;
            }
        });
        LooperWait.until(() -> uploaded.get() != null);
        String fileId = uploaded.get().get(0).getFileId();
        assertTrue(fileId, fileId.startsWith("commondir/") && fileId.endsWith(".png"));
        try (InputStream in = new URL(backend.url() + "/files/" + fileId).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void filesUploadedTogetherAreReportedOnceWhenAllAreStored() throws Exception {
        AtomicReference<Boolean> ready = new AtomicReference<>();
        AppOSSUpload.ossInit(app, false, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                ready.set(true);
            }
        });
        LooperWait.until(() -> ready.get() != null);
        File first = new File(app.getCacheDir(), "first.txt");
        File second = new File(app.getCacheDir(), "second.txt");
        Files.write(first.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        List<List<String>> reported = new ArrayList<>();
        AppOSSUpload.ossUpdateFiles(app, new File[]{first, second}, false, false, new AppOSSUploadResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, String url, List<String> fileIds) {
                reported.add(new ArrayList<>(fileIds));
            }
        });
        LooperWait.until(() -> !reported.isEmpty());
        assertEquals(1, reported.size());
        assertEquals(2, reported.get(0).size());
        for (String fileId : reported.get(0)) {
            try (InputStream in = new URL(backend.url() + "/files/" + fileId).openStream()) {
                assertTrue(fileId, in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void aRefusedFormUploadShowsItsMessageAndFreesTheCallbackThread() throws Exception {
        backend.maintenance("99999999", "系统维护中");
        File file = new File(app.getCacheDir(), "form.txt");
        Files.write(file.toPath(), "form".getBytes(StandardCharsets.UTF_8));
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        UploadResultHandler<Object> handler = new UploadResultHandler<Object>() {
            @Override
            public boolean onSuccess(Object data, List<FileResultDTO> fileResults) {
                return true;
            }

            @Override
            public boolean onFail(Object data, String code, String message) {
                threads.add(Thread.currentThread());
                return false;
            }
        };
        String url = backend.url() + FileUploadUtils.UPLOAD_PATH;
        new OkHttpUtils().upload(url, app, Collections.singletonList(file), handler);
        new OkHttpUtils().upload(url, app, Collections.singletonList(file), new HashMap<>(), handler, new UIProgressRequestListener() {
            @Override
            public void onUIRequestProgress(long bytesWrite, long contentLength, boolean done) {
            }
        });
        LooperWait.until(() -> threads.size() == 2 && threads.stream().noneMatch(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(OkHttpUtils.class.getName()))));
        assertEquals("系统维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureThatCannotBeCompressedReachesOnFail() throws Exception {
        File missing = new File(app.getCacheDir(), "missing.png");
        AtomicInteger failures = new AtomicInteger();
        UploadResultHandler<Object> handler = new UploadResultHandler<Object>() {
            @Override
            public boolean onSuccess(Object data, List<FileResultDTO> fileResults) {
                return true;
            }

            @Override
            public boolean onFail(Object data, String code, String message) {
                failures.incrementAndGet();
                return true;
            }
        };
        String url = backend.url() + FileUploadUtils.UPLOAD_PATH;
        new OkHttpUtils().uploadWithCompress(url, app, Collections.singletonList(missing), handler);
        new OkHttpUtils().uploadWithCompress(url, app, Collections.singletonList(missing), new HashMap<>(), handler, null);
        LooperWait.until(() -> failures.get() == 2);
    }
}
