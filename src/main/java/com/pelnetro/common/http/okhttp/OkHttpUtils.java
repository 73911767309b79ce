/*
 * Uploads files as multipart form posts over OkHttp, optionally shrinking images first with Luban
 * and optionally reporting upload progress. The compress variants collect absolute paths and let
 * Luban compress them. For each file Luban hands back, they call the matching upload method with a
 * one-file list, so several inputs become several separate requests. The upload methods check
 * connectivity, build a form with a "files" part per file plus every param except "img", add the
 * headers from HeaderParamsInits and enqueue the call. The integer "status" in the server's JSON
 * then decides whether the UploadResultHandler gets onSuccess with parsed FileResultDTO entries or
 * onFail, with a Toast when the handler does not take the failure.
 */
package com.pelnetro.common.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.http.HeaderParamsInits;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.IFileUpload;
import com.pelnetro.common.http.upload.ProgressHelper;
import com.pelnetro.common.http.upload.UIProgressRequestListener;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.FileUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.MD5;
import com.pelnetro.common.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 使用okhttp进行文件上传，可以进行文件压缩后上传以及显示上传进度的处理。
 *
 */

public class OkHttpUtils implements IFileUpload {

    /**
     * Log tag for transport failure messages; the response-parsing error logs pass the same text
     * as a literal instead.
     */
    public static final String TAG = "OkHttpUtils";

    /**
     * Does nothing, so no other method here depends on init having run first.
     */
    @Override
    public void init(Context context) {

    }
    @Override
    public void uploadWithCompress(final String url, final Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler) {
        // Passes a fresh empty map, so the request carries only file parts and the params loop
        // adds nothing.
        uploadWithCompress(url, context, files, new HashMap<String, Object>(), uploadResultHandler);
    }

    @Override
    public void uploadWithCompress(final String url, final Context context, List<File> files,
                                   final Map<String, Object> params, final UploadResultHandler<Object> uploadResultHandler) {
        // Null or empty input returns at once without calling the handler, so the caller gets no
        // callback at all.
        if (files == null || files.size() == 0) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        // ignoreBy(100) tells Luban to leave files under about 100 KB as they are; launch works
        // asynchronously, so this method returns before any upload has started.
        Luban.with(context).load(paths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        long fileSize = file.length();
                        FileUtil.getFileSize(file.getPath());
                        // Integer division gives whole units of 1000 bytes: a 153600-byte result
                        // logs as "153K".
                        Log.e("test", "压缩后图片:" + fileSize / 1000 + "K");
                        List<File> sourceFiles = new ArrayList<File>();
                        // Each onSuccess wraps only its one compressed file, so three input images
                        // lead to three independent requests and three handler callbacks.
                        sourceFiles.add(file);
                        upload(url, context, sourceFiles, params, uploadResultHandler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (uploadResultHandler != null) {
                            // A compression error passes the Throwable as onFail's first argument
                            // with no code, and that file is never uploaded.
                            uploadResultHandler.onFail(e, null, e.getMessage());
                        }
                    }
                }).launch();
    }

    /**
     * Same flow as the method above, but each compressed file goes to the progress-reporting
     * upload, and one listener is shared by all of those requests.
     */
    @Override
    public void uploadWithCompress(final String url, final Context context,
                                   List<File> files, final Map<String, Object> params,
                                   final UploadResultHandler<Object> uploadResultHandler,
                                   final UIProgressRequestListener uiProgressRequestListener) {
        if (files == null || files.size() == 0) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        Luban.with(context).load(paths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        long fileSize = file.length();
                        FileUtil.getFileSize(file.getPath());
                        Log.e("test", "压缩后图片:" + fileSize / 1000 + "K");
                        List<File> sourceFiles = new ArrayList<File>();
                        sourceFiles.add(file);
                        upload(url, context, sourceFiles, params, uploadResultHandler, uiProgressRequestListener);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (uploadResultHandler != null) {
                            uploadResultHandler.onFail(e, null, e.getMessage());
                        }
                    }
                }).launch();
    }

    @Override
    public void upload(final String url, final Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler) {

        // Delegates with an empty map, so the part type stays image/png and no extra fields are
        // sent.
        upload(url, context, files, new HashMap<String, Object>(), uploadResultHandler);
    }

    @Override
    public void upload(final String url, final Context context,
                       final List<File> files, final Map<String, Object> params,
                       final UploadResultHandler<Object> uploadResultHandler) {
        if (files == null || files.size() == 0) {
            return;
        }
        // The connectivity check runs before any request is built. onSysFail's return value says
        // whether the handler dealt with it, and only false brings up the network_error Toast;
        // with a null handler nothing is shown.
        if(!SystemUtils.isNetConnected(context)){
            if (uploadResultHandler != null) {
                if (!uploadResultHandler.onSysFail(new JsonObject(), "", "网络不太给力，请重试")) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        // A new client is made for each upload, so connection pools and settings are not shared
        // between calls.
        OkHttpClient client = generateOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (File file : files) {
            // Default part type. Any "img" value whose string is not "true" (case ignored), such
            // as "false" or "yes", switches it to application/octet-stream, while a missing "img"
            // keeps image/png.
            MediaType mediaType = MediaType.parse("image/png");
            // 接口固定字段，不需要上传，判断之后不作为表单字段提交
            if (params != null && params.get("img") != null) {
                if (!Boolean.valueOf(params.get("img").toString())) {
                    mediaType = MediaType.parse("application/octet-stream");
                }
            }
            // The chosen type applies to every file in this request, since the same params map is
            // read for each of them.
            RequestBody fileBody = RequestBody.create(mediaType, file);
            String[] split = file.getName().split("\\.");
            String substring = "";
            if (split != null && split.length > 1) {
                substring = split[split.length - 1];
            }
            // Every file uses the field name "files" with its original file name, so the server
            // receives them as one repeated field.
            builder.addFormDataPart("files", file.getName(), fileBody);
        }
        if (params != null) {
            for (String key : params.keySet()) {
                if (!"img".equals(key)) {
                    // Non-file values go as text through toString, so an Integer 5 is sent as "5".
                    builder.addFormDataPart(key, params.get(key).toString());
                }
            }
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(builder.build());
        // Headers are read on each call, so changes to the shared header map take effect on the
        // next upload; addHeader keeps repeated names rather than replacing them.
        Map<String, String> headerMap = HeaderParamsInits.getInstance(context).getHeaderMap();
        if(headerMap!=null && headerMap.size()>0){
            for(Map.Entry<String, String> entry: headerMap.entrySet()){
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue runs the request on OkHttp's background threads, so both callbacks below, and
        // thus every handler call from them, run off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                // A transport failure, where no response arrived, passes the IOException as the
                // first argument with no code.
                if (uploadResultHandler != null && e != null) {
                    uploadResultHandler.onFail(e, null, e.getMessage());
                }

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    JsonObject jsonObject = GsonUtil.getJsonObject(body);
                    // A missing "status" field throws a NullPointerException that lands in the
                    // catch below. A status other than 0, 1 or 2 leaves the switch without calling
                    // the handler.
                    switch (jsonObject.get("status").getAsInt()) {
                        case 1:
                            try {
                                // "content" is read as a JSON array of FileResultDTO objects.
                                List<FileResultDTO> fileResults = GsonUtil.jsonToBean(jsonObject.get("content"), new TypeToken<List<FileResultDTO>>() {
                                }.getType());
                                if (uploadResultHandler != null) {
                                    uploadResultHandler.onSuccess(jsonObject, fileResults);
                                }
                            } catch (JsonSyntaxException e) {
                                if (uploadResultHandler != null) {
                                    // A "content" that does not fit the list shape still counts as
                                    // success here, with an empty list; the progress variant sends
                                    // the same case to the outer catch as a failure.
                                    uploadResultHandler.onSuccess(jsonObject, new ArrayList<FileResultDTO>());
                                }

                            }
                            break;
                        case 0:
                        case 2:
                            if (uploadResultHandler != null) {
                                // Status 0 and 2 are handled alike as server-reported failures.
                                // "code" and "message" must both be present, or the exception path
                                // runs instead. The message is shown only when onFail returns
                                // false.
                                if (!uploadResultHandler.onFail(jsonObject, jsonObject.get("code").getAsString(), jsonObject.get("message").getAsString())) {
                                    // A Toast needs a thread with a Looper. This callback thread
                                    // has none, so the Toast is posted to the main thread.
                                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                                        Toast.makeText(context, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                }
                            }

                            break;
                    }
                } catch (Exception e) {
                    if (uploadResultHandler != null) {
                        // Here the Response object is passed with null code and message, which
                        // sets parse failures apart from server-reported ones that carry a code.
                        uploadResultHandler.onFail(response, null, null);

                    }
                    Log.e("OkHttpUtils", e.getMessage());
                }

            }


        });
    }

    /**
     * Same request flow as the method above, except that part file names are hashed and the body
     * is wrapped to report progress.
     */
    @Override
    public void upload(String url, Context context, List<File> files, Map<String, Object> params,
                       UploadResultHandler<Object> uploadResultHandler,
                       UIProgressRequestListener uiProgressRequestListener) {
        if (files == null || files.size() == 0) {
            return;
        }
        if(!SystemUtils.isNetConnected(context)){
            if (uploadResultHandler != null) {
                if (!uploadResultHandler.onSysFail(new JsonObject(), "", "网络不太给力，请重试")) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
        OkHttpClient client = generateOkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (File file : files) {
            MediaType mediaType = MediaType.parse("image/png");
            // 接口固定字段，不需要上传，判断之后不作为表单字段提交
            if (params != null && params.get("img") != null) {
                if (!Boolean.valueOf(params.get("img").toString())) {
                    mediaType = MediaType.parse("application/octet-stream");
                }
            }
            RequestBody fileBody = RequestBody.create(mediaType, file);
            String[] split = file.getName().split("\\.");
            String substring = "";
            if (split != null && split.length > 1) {
                // Keeps the last extension with its dot: "photo.jpg" gives ".jpg", "a.tar.gz"
                // gives ".gz", and a name with no dot gives "".
                substring = "." + split[split.length - 1];
            }
            // The sent name is the MD5 of the whole original name plus that extension, so the
            // server does not see the original file name.
            builder.addFormDataPart("files", MD5.getMD5Code(file.getName()) + substring, fileBody);
        }
        if (params != null) {
            for (String key : params.keySet()) {
                if (!"img".equals(key)) {
                    builder.addFormDataPart(key, params.get(key).toString());
                }
            }
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(ProgressHelper.addProgressRequestListener(builder.build(), uiProgressRequestListener));
        Map<String, String> headerMap = HeaderParamsInits.getInstance(context).getHeaderMap();
        if(headerMap!=null && headerMap.size()>0){
            for(Map.Entry<String, String> entry: headerMap.entrySet()){
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                if (uploadResultHandler != null && e != null) {
                    uploadResultHandler.onFail(e, null, e.getMessage());
                }

            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    JsonObject jsonObject = GsonUtil.getJsonObject(body);
                    switch (jsonObject.get("status").getAsInt()) {
                        case 1:
                            // No JsonSyntaxException catch here, so a "content" of the wrong shape
                            // ends in the outer catch and reaches onFail with the Response.
                            List<FileResultDTO> fileResults = GsonUtil.jsonToBean(jsonObject.get("content"), new TypeToken<List<FileResultDTO>>() {
                            }.getType());
                            if (uploadResultHandler != null) {
                                uploadResultHandler.onSuccess(jsonObject, fileResults);
                            }
                            break;
                        case 0:
                        case 2:
                            if (uploadResultHandler != null) {
                                // As in the method above, a false return from onFail leads to the
                                // server's message being shown as a Toast on the main thread.
                                if (!uploadResultHandler.onFail(jsonObject, jsonObject.get("code").getAsString(), jsonObject.get("message").getAsString())) {
                                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                                        Toast.makeText(context, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    if (uploadResultHandler != null) {
                        // Also reached when the handler's own onSuccess throws, so one upload may
                        // end in both onSuccess and onFail.
                        uploadResultHandler.onFail(response, null, null);

                    }
                    Log.e("OkHttpUtils", e.getMessage());
                }

            }


        });
    }


    /**
     * 生成okHttpClient，使用系统默认的证书校验
     */
    private OkHttpClient generateOkHttpClient() {
        // No timeouts or interceptors are set, so OkHttp's defaults apply to every upload.
        return new OkHttpClient();
    }



}
