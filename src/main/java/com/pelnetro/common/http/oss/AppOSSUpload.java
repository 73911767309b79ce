/*
 * Uploads local files to an OSS bucket through one shared static client, which ossInit builds from
 * a credential JSON string that is either fetched from the server or read from SharedPreferences.
 * Every public ossUpdateFiles overload ends in the eight-argument ossUpdate. That method checks
 * the client and the network, can show a non-cancelable progress dialog and can compress each file
 * with Luban before passing it to upload. upload makes a random object key under the configured
 * directory, records it in the batch's key list and starts an asynchronous put through
 * PutObjectSamples. ossInit must have built the client first, or ossUpdate reports failure at
 * once.
 */
package com.pelnetro.common.http.oss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.FileUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description: oss上传文件
 */
public class AppOSSUpload {
    /**
     * STS credential parts parsed by ossInit; the client is built only when all three are
     * non-empty.
     */
    private static String stsSecretKeyId;
    private static String stsAccessKeyId;
    private static String stsSecurityToken;
    /**
     * bucketName, uploadObject, stsServiceUrl and endpoint keep their current value unless the
     * credential JSON has a non-empty value for that key, so a value from an earlier init survives
     * a later JSON that omits it.
     */
    private static String bucketName = "";
    /**
     * Directory prefix of every object key, e.g. keys look like "commondir/<32 hex chars>.jpg"
     * until the JSON supplies a "dir".
     */
    private static String uploadObject = "commondir";
    private static String ossToken;
    private static String stsServiceUrl = "";
    /**
     * SharedPreferences key under which the raw credential JSON is cached between launches.
     */
    public static final String KEY_OSS_TOKEN = "OSS_TOKEN";
    private static String endpoint = "";
    /**
     * Null until ossInit gets a full credential set; each later successful init replaces it.
     */
    private static OSS oss;

    /**
     * 选择图片上传
     *
     * @param context
     * @param params
     * @param files
     */
    public static <T> void ossUpdateFiles(Context context, String requestUrl, BaseParams params, final File[] files, final AppOSSUploadResultHandler<T> uploadResultHandler, String proDesText) {
        // async is true here, so the caller's handler receives each file's result directly; the
        // dialog shows proDesText and files are compressed.
        ossUpdate(context, requestUrl, params, files, true, uploadResultHandler, proDesText);
    }

    /**
     * 选择图片上传
     *
     * @param context
     * @param params
     * @param files
     */
    public static <T> void ossUpdateFiles(Context context, String requestUrl, BaseParams params, final File[] files, final AppOSSUploadResultHandler<T> uploadResultHandler) {
        // proDesText is null, so no progress dialog is shown.
        ossUpdate(context, requestUrl, params, files, true, uploadResultHandler, null);
    }

    /**
     * 文件上传
     *
     * @param context
     * @param files
     */
    public static <T> void ossUpdateFiles(Context context, final File[] files, boolean async, final AppOSSUploadResultHandler<T> uploadResultHandler) {
        ossUpdate(context, null, null, files, async, uploadResultHandler, null);
    }

    /**
     * 文件上传
     *
     * @param context
     * @param files
     * @param async
     * @param uploadResultHandler
     */
    public static <T> void ossUpdateFiles(Context context, final File[] files, boolean async, boolean isCompress, final AppOSSUploadResultHandler<T> uploadResultHandler) {
        // Only overload that lets the caller turn compression off.
        ossUpdate(context, null, null, files, async, isCompress, uploadResultHandler, null);
    }

    /**
     * 带进度条文件上传
     *
     * @param context
     * @param files
     */
    public static <T> void ossUpdateFiles(Context context, final File[] files, boolean async, final AppOSSUploadResultHandler<T> uploadResultHandler, String proDesText) {
        ossUpdate(context, null, null, files, async, uploadResultHandler, proDesText);
    }

    /**
     * oss上传
     *
     * @param context
     * @param params
     * @param files
     * @param async
     * @param uploadResultHandler
     */
    private static <T> void ossUpdate(Context context, String requestUrl, BaseParams params, final File[] files, boolean async, final AppOSSUploadResultHandler<T> uploadResultHandler, String proDesText) {
        // Compression defaults to on for every caller that does not choose it.
        ossUpdate(context, requestUrl, params, files, async, true, uploadResultHandler, proDesText);
    }

    /**
     * oss上传
     *
     * @param context
     * @param params
     * @param files
     * @param async
     * @param needCompress
     * @param uploadResultHandler
     */
    private static <T> void ossUpdate(Context context, String requestUrl, BaseParams params, final File[] files, boolean async, boolean needCompress, final AppOSSUploadResultHandler<T> uploadResultHandler, String proDesText) {
        // With no client there is no toast and no dialog; the handler gets onFail with all-null
        // arguments.
        if (oss == null) {
            uploadResultHandler.onFail(null, null, null);
            return;
        }
        // total is read only by the non-async result handler below. The loop still dereferences
        // files directly, so a null array gets past this point and then throws at files.length.
        int total = files != null ? files.length : 0;
        if (!SystemUtils.isNetConnected(context)) {
            // The toast appears only when the handler returns false, i.e. it did not handle the
            // failure itself.
            if (!uploadResultHandler.onFail(null, null, null)) {
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Keys are appended as each upload starts; with compression that follows the order
        // compression jobs finish, which need not match the array order.
        final List fileIdList = new ArrayList<>();
        final boolean sync = async;

        ProgressDialog progressDialog = null;
        // ProgressDialog needs an Activity window, so a plain or application Context gets no
        // dialog even when text is given.
        if (proDesText != null && (context instanceof Activity)) {
            progressDialog = showProgressDialog(progressDialog, context, proDesText);
            progressDialog.show();
        }
        final ProgressDialog dialog = progressDialog;
        // Without async, the dialog is closed and onSuccess fires once, with every key, after all
        // files are stored; each failed file is passed on to onFail.
        final AppOSSUploadResultHandler<T> resultHandler = sync ? uploadResultHandler : new AppOSSUploadResultHandler<T>() {
            // Counts successful file results; with three files, the third onSuccess passes the
            // list of all three keys to the caller once.
            private int stored;

            @Override
            public void onSuccess(T data, String url, List<String> fileIds) {
                if (++stored == total) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    uploadResultHandler.onSuccess(data, url, fileIdList);
                }
            }

            @Override
            public boolean onFail(Object data, String code, String message) {
                if (dialog != null) {
                    dialog.cancel();
                }
                return uploadResultHandler.onFail(data, code, message);
            }
        };
        for (int i = 0; i < files.length; i++) {
            final File file = files[i];
            String filePath = file.getPath();
            // The type is the text after the last dot: "/sdcard/a.png" gives "png"; a path with no
            // dot gives the whole path, since lastIndexOf returns -1.
            String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
            // random target path on external storage, not used for the upload
            String tempPath = Environment.getExternalStorageDirectory() + "/" + UUID.randomUUID().toString().trim().replaceAll("-", "") + "." + fileType;
            // Effectively final copy so the compression callbacks can capture the dialog.
            final ProgressDialog finalProgressDialog = progressDialog;
            // Compression is asynchronous. The loop returns before any upload starts, and a file
            // whose compression fails reaches onError, which uploads the original file instead.
            if (needCompress) {
                Luban.with(context)
                        .load(file.getPath())
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File compressFile) {
                                long compressSize = compressFile.length();
                                FileUtil.getFileSize(compressFile.getPath());
                                // compressSize / 1000 is thousands of bytes; a 250000-byte result
                                // logs 250.
                                Log.e("test", "压缩后图片:" + compressSize / 1000 + "M");
                                upload(compressFile.getPath(), fileIdList, sync, finalProgressDialog, resultHandler);
                            }

                            @Override
                            public void onError(Throwable e) {
                                upload(file.getPath(), fileIdList, sync, finalProgressDialog, resultHandler);
                            }
                        }).launch();
            } else {
                upload(filePath, fileIdList, sync, finalProgressDialog, resultHandler);
            }
        }

    }

    /**
     * 上传
     *
     * @param filePath
     * @param fileIdList
     * @param sync
     * @param mDialog
     * @param uploadResultHandler
     * @param <T>
     */
    private static <T> void upload(String filePath, List<String> fileIdList, boolean sync, ProgressDialog mDialog, AppOSSUploadResultHandler<T> uploadResultHandler) {
        String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
        // The UUID without dashes is 32 hex characters, so a ".png" file under "commondir" gets a
        // key like "commondir/<32 hex>.png", unique per upload.
        String objectkey = uploadObject + "/" + UUID.randomUUID().toString().trim().replaceAll("-", "") + "." + fileType;
        // The key is recorded before the client check below, so it is in the list even when no put
        // starts.
        fileIdList.add(objectkey);
        // PutObjectSamples reports each file's result. In async mode that goes to the caller's
        // handler and the first result closes the dialog; otherwise it goes to the handler from
        // ossUpdate, which closes the dialog itself.
        if (oss == null) {
            return;
        }
        PutObjectSamples putObjectSamples = new PutObjectSamples(oss, bucketName, objectkey, filePath, stsServiceUrl, sync ? mDialog : null, uploadResultHandler);
        putObjectSamples.asyncPutObjectFromLocalFile();
    }

    /**
     * 加载图片提示
     *
     * @return
     */
    private static ProgressDialog showProgressDialog(ProgressDialog mProgressDialog, Context activity, String proDesText) {
        // The incoming parameter is ignored and a new dialog made; both cancel flags are off, so
        // only code can close it.
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(proDesText);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        return mProgressDialog;
    }

    /**
     * oss初始化
     *
     * @param context
     */
    public static void ossInit(Context context, boolean isCache, AppHttpResultHandler appHttpResultHandler) {
        // The application context is used for preferences, the request and the client, so none of
        // them keeps the caller's Activity.
        Context finalContext = context.getApplicationContext();
        OSSLog.enableLog();
        ossToken = (String) SharedPreferencesUtil.get(finalContext, KEY_OSS_TOKEN, "");
        // Goes to the server when nothing is cached or the caller bypasses the cache; otherwise
        // the client is built from the cached JSON with no request.
        if (TextUtils.isEmpty(ossToken) || !isCache) {
            AppHttpUtils.getJson(finalContext, CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/alioss/token-for-sdk"), new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object data, JsonObject resultObj) {
                    // Null data leaves the cache, the client and the caller's handler untouched.
                    if (data == null) {
                        return;
                    }
                    // The new JSON is cached before parsing, so the next cached init reuses it.
                    SharedPreferencesUtil.save(finalContext, KEY_OSS_TOKEN, data.toString());
                    ossInit(finalContext, data.toString());
                    if (appHttpResultHandler != null) {
                        appHttpResultHandler.onSuccess(data, resultObj);
                    }
                }

                @Override
                public boolean onFail(JsonObject message) {
                    return true;
                }
            });
        } else {
            ossInit(finalContext, ossToken);
        }
    }

    /**
     * oss初始化
     *
     * @param context
     * @param ossToken
     */
    private static void ossInit(Context context, String ossToken) {
        // The JSON is read as a flat string map with keys accessKeyId, accessKeySecret,
        // securityToken, bucketName, dir, url and endpoint.
        Map<String, String> jsonWrapper = GsonUtil.jsonToBean(ossToken, new TypeToken<Map<String, String>>() {
        }.getType());
        stsAccessKeyId = jsonWrapper.get("accessKeyId");
        stsSecretKeyId = jsonWrapper.get("accessKeySecret");
        stsSecurityToken = jsonWrapper.get("securityToken");

        if (!TextUtils.isEmpty(jsonWrapper.get("bucketName"))) {
            bucketName = jsonWrapper.get("bucketName");
        }

        if (!TextUtils.isEmpty(jsonWrapper.get("dir"))) {
            uploadObject = jsonWrapper.get("dir");
        }
        if (!TextUtils.isEmpty(jsonWrapper.get("url"))) {
            stsServiceUrl = jsonWrapper.get("url");
        }
        if (!TextUtils.isEmpty(jsonWrapper.get("endpoint"))) {
            endpoint = jsonWrapper.get("endpoint");
        }

        // With any credential missing no client is built and the previous one, or null, stays in
        // place.
        if (!TextUtils.isEmpty(stsAccessKeyId) && !TextUtils.isEmpty(stsSecretKeyId) && !TextUtils.isEmpty(stsSecurityToken)) {
            OSSStsTokenCredentialProvider credetialProvider = new OSSStsTokenCredentialProvider(stsAccessKeyId, stsSecretKeyId, stsSecurityToken);
            oss = new OSSClient(context, endpoint, credetialProvider);
        }
    }
}
