/*
 * Wraps the app's HTTP calls in a shared instance that sends JSON, multipart and form requests and
 * routes each outcome into an AppHttpResultHandler. Several paths first try to answer from
 * UrlCache; on a cache miss they check connectivity, optionally build a loading dialog, and send
 * through HttpUtils or a Volley StringRequest. JSON responses go through onResponseCallback, which
 * times the call, refreshes the url's cache entry and dispatches on the status field: 1 goes to
 * onSuccess, 2 and any other value go to onFail, and 0 does so apart from the codes it handles
 * with a broadcast. Transport errors go to onErrorResponseCallback and onSysFail with a synthetic
 * status of 3. In most paths a handler that returns true from onFail or onSysFail takes over the
 * failure, while false lets this class log it, toast it or invalidate the session. When IS_DEBUG
 * is set, every network path blocks its caller on a CountDownLatch for up to 30 seconds.
 */
package com.pelnetro.common.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.pageCache.UrlCache;
import com.pelnetro.common.params.UploadFilesParams;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.DateUtil;
import com.pelnetro.common.utils.FileRecorder;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.LogUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.LoadingDialog;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <p>网络框架的业务逻辑的再封装</p>
 */

public class AppHttpApi {
    /**
     * Static switch read by every request path. When it is true, each request creates a one-count
     * latch and the caller waits on it; when it is false the latch is null, so each await and
     * countDown is guarded by this same flag.
     */
    public static boolean IS_DEBUG;
    /**
     * Action of the local broadcast that onResponseCallback sends for the two status-0 codes it
     * answers with a broadcast; receivers read KEY_DATA (1 or 0) and message from the intent.
     * LocalBroadcastManager delivers it only inside this process.
     */
    public static final String SYS_MAINTENANCE_ACTION = "com.pelnetro.bigapp.SYS_MAINTENANCE_ACTION";
    public static final String PROTOCOL = "https";
    /**
     * Singleton slot shared by both getInstance methods; getInstance(AppHttpApi) can replace it at
     * any time, and callers holding the older reference keep using that object and its
     * fileRecorder.
     */
    private static AppHttpApi instance;
    /**
     * Holds the prompt raised for the other-device-login code. It is read and written inside
     * synchronized(AppHttpApi.class) in onResponseCallback and cleared by the dialog's button
     * outside that lock; volatile makes that clearing write visible to later checks.
     */
    private static volatile Dialog currentTipOtherAppLoginDialog;
    /**
     * Per-instance timing log written by onResponseCallback. Its file name is fixed when the
     * instance is created, from a fixed prefix and DateUtil.getNowDateTime(), so all calls through
     * one instance write to the same named file.
     */
    FileRecorder fileRecorder = new FileRecorder("", "\u63a5\u53e3\u6d4b\u8bd5" + DateUtil.getNowDateTime() + ".txt");

    /**
     * Lets a caller install its own AppHttpApi, for example a subclass, as the shared instance. A
     * null argument falls back to the lazy default and leaves any current instance in place; both
     * forms lock on the class, so they cannot interleave.
     */
    public static synchronized AppHttpApi getInstance(AppHttpApi httpApi) {
        if (httpApi == null) {
            return getInstance();
        }
        instance = httpApi;
        return instance;
    }

    /**
     * Creates the shared instance on first use; later calls return whatever instance is current,
     * including one installed by the other overload.
     */
    public static synchronized AppHttpApi getInstance() {
        if (instance == null) {
            instance = new AppHttpApi();
        }
        return instance;
    }

    /**
     * Shortest BaseParams form. The chain adds the package name as tag and a timeout of 0, and
     * ends in requestJson with mode 1 and no dialog.
     */
    public <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler) {
        postJson(context, url, params, handler, (String) null);
    }

    /**
     * Uses the Activity's class name as tag, so cancelAll(context, activity.getClass().getName())
     * can drop an upload started here.
     */
    public <T> void updateFiles(Activity activity, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String progressDialogMsg) {
        if (activity == null) {
            return;
        }
        updateFiles(activity, url, params, handler, progressDialogMsg, activity.getClass().getName());
    }

    /**
     * Same as the Activity form, but it tags the upload with the package name.
     */
    private <T> void updateFiles(Context context, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String progressDialogMsg) {
        if (context == null) {
            return;
        }
        updateFiles(context, url, params, handler, progressDialogMsg, context.getPackageName());
    }

    /**
     * Multipart upload. Unlike the JSON paths it never reads UrlCache: it checks connectivity
     * first, then passes form fields, files and per-call headers from UploadFilesParams to
     * HttpUtils.uploadFiles. The JSON reply follows the same onResponseCallback and
     * onErrorResponseCallback path as the other JSON requests.
     */
    public <T> void updateFiles(final Context context, final String url, UploadFilesParams params, final AppHttpResultHandler<T> resultHandler, final String progressMsg, String tag) {
        if (context == null) {
            return;
        }
        if (!SystemUtils.isNetConnected(context)) {
            // A true return from onSysFail means the handler has dealt with the offline case;
            // false adds a log line and the throttled offline toast. Anything thrown here,
            // including by the handler, is logged as a system error and does not reach the caller.
            try {
                if (!resultHandler.onSysFail(new JsonObject())) {
                    postException(url, context.getString(R.string.network_error), context);
                    onNetError(context);
                }
            } catch (Exception e) {
                postException(url, context.getString(R.string.system_error) + "-" + e.getMessage(), context);
            }
        } else {
            final String finalUrl = url;
            final Dialog finalProgressDialog;
            // When IS_DEBUG is set, this one-count latch lets the caller wait until a callback
            // below counts it down; otherwise it stays null.
            final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
            if (progressMsg != null) {
                Dialog progressDialog = null;
                // showProgressDialog returns null for a non-Activity context, and the Activity
                // cast in the show check then throws. The empty catch swallows either failure, so
                // the upload still goes out, only without a dialog.
                try {
                    progressDialog = showProgressDialog(context, progressMsg, 0);
                    if (((Activity) context) != null && !((Activity) context).isFinishing() && progressDialog != null) {
                        progressDialog.show();
                    }
                } catch (Exception e) {
                }
                finalProgressDialog = progressDialog;
            } else {
                finalProgressDialog = null;
            }
            // Start time in nanoseconds for the duration that onResponseCallback logs; error
            // replies are not timed.
            final long time = SystemClock.elapsedRealtimeNanos();
            ListenerHandler<JsonObject> listenerHandler = new ListenerHandler<JsonObject>() {
                @Override
                public void onResponse(JsonObject value) {
                    onResponseCallback(context, value, finalUrl, finalProgressDialog, resultHandler, time, finalSignal);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    onErrorResponseCallback(context, error, finalProgressDialog, finalUrl, resultHandler, finalSignal);
                }
            };

            Map<String, String> reqMap = new HashMap<>();
            reqMap.put("deviceId", SystemUtils.getImei(context));
            // Common headers from HeaderParamsInits are attached to the listener, while the
            // upload's own headers go to uploadFiles as a separate map.
            listenerHandler.setReqMapHandler(HeaderParamsInits.getInstance(context).getHeaderMap());
            listenerHandler.setTag(tag);
            HttpUtils.uploadFiles(context, url, params.getFormMap(), params.getFileMap(), params.getHeaderMap(), listenerHandler);
            // Holds the calling thread until a callback counts the latch down or 30 seconds pass.
            // An interrupt only prints the stack trace, and the method then returns.
            if (IS_DEBUG) {
                try {
                    finalSignal.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * JsonObject body with a dialog, tagged with the Activity class name and sent with mode 1
     * through the private postJson.
     */
    public <T> void postJson(Activity activity, String url, JsonObject params, AppHttpResultHandler<T> handler, String progressMsg) {
        if (activity == null) {
            return;
        }
        postJson(activity, url, params, handler, progressMsg, activity.getClass().getName());
    }

    /**
     * Body-only form with no dialog; the chain tags it with the package name.
     */
    public <T> void postJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler) {
        postJson(context, url, params, handler, (String) null);
    }

    public <T> void postJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler, String progressMsg) {
        if (context == null) {
            return;
        }
        postJson(context, url, params, handler, progressMsg, context.getPackageName());
    }

    /**
     * Public entry for mode 1; putJson below differs only by passing mode 2. HttpUtils.requestJson
     * decides what each mode means on the wire.
     */
    public <T> void postJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        postJson(context, url, 1, params, handler, progressMsg, tag);
    }

    public <T> void putJson(Context context, String url, JsonObject params, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        postJson(context, url, 2, params, handler, progressMsg, tag);
    }

    /**
     * Shared body for postJson and putJson with a JsonObject. It first tries the cache; only an
     * exception from that lookup or its parsing reaches the catch block, which is the one place a
     * request is sent. Unlike requestJson, a null handler is not replaced by a default, and no
     * timeout is applied.
     */
    private <T> void postJson(final Context context, String url, int requestMode, JsonObject params, final AppHttpResultHandler<T> resultHandler, final String progressMsg, String tag) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final String finalUrl = getUrl(url);
        // The cache key is the resolved url followed by the JSON text of params.
        // onResponseCallback saves responses under the url alone, not under this key.
        final String key = finalUrl + GsonUtil.getJsonStr(params);
        final Dialog finalProgressDialog;
        try {
            String cacheJson = UrlCache.get(context).getString(key);
            JsonObject jsonObject = GsonUtil.getJsonObject(cacheJson);
            JsonElement jsonElement = jsonObject.get("content");
            // Every cache-hit path unwraps the cached envelope the same way: string content
            // reaches onSuccess as a String, any other non-null content as the raw JsonElement,
            // and missing or JSON-null content as null. The whole envelope always goes along as
            // the second argument, and the casts to T are unchecked.
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                if (jsonObject.get("content") != null && jsonObject.get("content").isJsonPrimitive() && jsonObject.getAsJsonPrimitive("content").isString()) {
                    resultHandler.onSuccess((T) jsonObject.get("content").getAsString(), jsonObject);
                } else {
                    resultHandler.onSuccess((T) jsonObject.get("content"), jsonObject);
                }
            } else {
                resultHandler.onSuccess(null, jsonObject);
            }
        } catch (Exception e1) {
            // Offline: onSysFail gets an empty object, and a false return makes this class log the
            // network error and show the throttled toast. No dialog is created on this path.
            if (!SystemUtils.isNetConnected(context)) {
                if (!resultHandler.onSysFail(new JsonObject())) {
                    postException(finalUrl, context.getString(R.string.network_error), context);
                    onNetError(context);
                }
            } else {
                final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
                Dialog progressDialog = null;
                // Unlike requestJson, this path tries to build a dialog for any context. For a
                // non-Activity context showProgressDialog returns null and the cast in the check
                // throws into the empty catch, so finalProgressDialog stays null.
                if (progressMsg != null) {
                    try {
                        progressDialog = showProgressDialog(context, progressMsg, 0);
                        if (((Activity) context) != null && !((Activity) context).isFinishing() && progressDialog != null) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                    }
                    finalProgressDialog = progressDialog;
                } else {
                    finalProgressDialog = progressDialog;
                }
                // Headers are looked up with the application context, while the callbacks get the
                // caller's context, which onResponseCallback uses for toasts, broadcasts and cache
                // writes.
                final Context finalContext = context.getApplicationContext();
                final long time = SystemClock.elapsedRealtimeNanos();

                ListenerHandler<JsonObject> listenerHandler = new ListenerHandler<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject value) {
                        onResponseCallback(context, value, finalUrl, finalProgressDialog, resultHandler, time, finalSignal);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErrorResponseCallback(context, error, finalProgressDialog, finalUrl, resultHandler, finalSignal);
                    }
                };
                listenerHandler.setReqMapHandler(HeaderParamsInits.getInstance(finalContext).getHeaderMap());
                listenerHandler.setTag(tag);
                HttpUtils.requestJson(context, finalUrl, requestMode, params, listenerHandler);
                if (IS_DEBUG) {
                    try {
                        finalSignal.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * A path such as user/info is resolved through CommonConfig.getUrl. A string starting with
     * lower-case http, including https, is used unchanged; the test is case-sensitive, so an
     * upper-case scheme also goes through CommonConfig.
     */
    private String getUrl(String url) {
        return (!url.startsWith("http")) ? CommonConfig.getUrl(url) : url;
    }

    /**
     * BaseParams form with a dialog, tagged with the Activity class name.
     */
    public <T> void postJson(Activity activity, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg) {
        if (activity == null) {
            return;
        }
        postJson(activity, url, params, handler, progressMsg, activity.getClass().getName());
    }

    public <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg) {
        if (context == null) {
            return;
        }
        postJson(context, url, params, handler, progressMsg, context.getPackageName());
    }

    public <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        postJson(context, url, params, handler, progressMsg, tag, 0);
    }

    /**
     * Variant that puts the caller's headerMap on the listener instead of the HeaderParamsInits
     * headers; it ends in the requestJson overload that takes headers.
     */
    public <T> void postJson(Context context, String url, BaseParams params, Map<String, String> headerMap, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        postJson(context, url, params, headerMap, handler, progressMsg, tag, 0);
    }

    public <T> void putJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        putJson(context, url, params, handler, progressMsg, tag, 0);
    }

    /**
     * Body-less call with mode 0 and no timeout. Mode 0 is the only one the url-keyed requestJson
     * overload can answer from the cache.
     */
    public <T> void getJson(Context context, String url, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        getJson(context, url, handler, progressMsg, tag, 0);
    }

    /**
     * Mode 3 through the body-less requestJson. The cache check there requires mode 0, so when
     * connected this always goes to the network.
     */
    public <T> void deleteJson(Context context, String url, AppHttpResultHandler<T> handler, String progressMsg, String tag) {
        requestJson(context, url, 3, handler, progressMsg, tag, 0);
    }

    /**
     * Full BaseParams form for mode 1. A positive timeOutMs sets both the request timeout and the
     * dialog's auto-dismiss delay, while 0 leaves both unset.
     */
    public <T> void postJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg, String tag, int timeOutMs) {
        requestJson(context, url, 1, params, handler, progressMsg, tag, timeOutMs);
    }

    public <T> void postJson(Context context, String url, BaseParams params, Map<String, String> headerMap, AppHttpResultHandler<T> handler, String progressMsg, String tag, int timeOutMs) {
        requestJson(context, url, 1, params, headerMap, handler, progressMsg, tag, timeOutMs);
    }

    public <T> void putJson(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg, String tag, int timeOutMs) {
        requestJson(context, url, 2, params, handler, progressMsg, tag, timeOutMs);
    }

    /**
     * Main path for BaseParams bodies. A null handler is replaced by one whose onFail and
     * onSysFail return true, which skips this class's false-return handling (toasts, session
     * invalidation). The cache is tried first; any exception there leads to the catch, which
     * checks connectivity, builds a dialog only for an Activity with a message, and sends params
     * converted by GsonUtil.objectToJSON.
     */
    public <T> void requestJson(Context context, String url, final int requestMode, BaseParams params, AppHttpResultHandler<T> handler, final String progressMsg, String tag, int timeOutMs) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final AppHttpResultHandler<T> resultHandler;
        if (handler == null) {
            resultHandler = new AppHttpResultHandler<T>() {
                @Override
                public boolean onFail(JsonObject jsonObject) {
                    return true;
                }

                @Override
                public boolean onSysFail(JsonObject jsonObject) {
                    return true;
                }
            };
        } else {
            resultHandler = handler;
        }
        final String finalUrl = getUrl(url);
        // Same key scheme as the JsonObject path: resolved url plus the params JSON.
        final String CACHE_KEY = finalUrl + GsonUtil.getJsonStr(params);
        final Dialog finalProgressDialog;
        try {
            String cacheJson = UrlCache.get(context).getString(CACHE_KEY);
            JsonObject jsonObject = GsonUtil.getJsonObject(cacheJson);
            JsonElement jsonElement = jsonObject.get("content");
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                if (jsonObject.get("content") != null && jsonObject.get("content").isJsonPrimitive() && jsonObject.getAsJsonPrimitive("content").isString()) {
                    resultHandler.onSuccess((T) jsonObject.get("content").getAsString(), jsonObject);
                } else {
                    resultHandler.onSuccess((T) jsonObject.get("content"), jsonObject);
                }
            } else {
                resultHandler.onSuccess(null, jsonObject);
            }
        } catch (Exception e1) {
            // Connectivity and the error log use the application context here, while the offline
            // toast still uses the caller's context.
            Context applicationContext = context.getApplicationContext();
            if (!SystemUtils.isNetConnected(applicationContext)) {
                if (!resultHandler.onSysFail(new JsonObject())) {
                    postException(finalUrl, context.getString(R.string.network_error), applicationContext);
                    onNetError(context);
                }
            } else {
                final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
                Dialog dialog = null;
                try {
                    // The instanceof test keeps non-Activity contexts away from the casts below,
                    // so a Service or application context sends the request with no dialog.
                    if (progressMsg != null && context instanceof Activity) {
                        // timeOutMs also serves as the dialog's auto-dismiss delay;
                        // showProgressDialog applies it only when it is positive.
                        dialog = showProgressDialog(context, progressMsg, timeOutMs);
                        if (((Activity) context) != null && !((Activity) context).isFinishing() && dialog != null) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                }
                finalProgressDialog = dialog;
                final long time = SystemClock.elapsedRealtimeNanos();
                final Context finalContext = context;
                ListenerHandler<JsonObject> listenerHandler = new ListenerHandler<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject value) {
                        onResponseCallback(finalContext, value, finalUrl, finalProgressDialog, resultHandler, time, finalSignal);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErrorResponseCallback(finalContext, error, finalProgressDialog, finalUrl, resultHandler, finalSignal);
                    }
                };
                listenerHandler.setReqMapHandler(HeaderParamsInits.getInstance(applicationContext).getHeaderMap());
                listenerHandler.setTag(tag);
                // A zero or negative timeOutMs leaves the listener's timeout untouched.
                if (timeOutMs > 0) {
                    listenerHandler.setTimeOutMs(timeOutMs);
                }
                HttpUtils.requestJson(context, finalUrl, requestMode, GsonUtil.objectToJSON(params), listenerHandler);
                if (IS_DEBUG) {
                    try {
                        finalSignal.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the previous requestJson, except the caller's headerMap goes on the listener in
     * place of the HeaderParamsInits headers, so any common header must already be in that map.
     */
    public <T> void requestJson(Context context, String url, final int requestMode, BaseParams params, Map<String, String> headerMap, AppHttpResultHandler<T> handler, final String progressMsg, String tag, int timeOutMs) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final AppHttpResultHandler<T> resultHandler;
        if (handler == null) {
            resultHandler = new AppHttpResultHandler<T>() {
                @Override
                public boolean onFail(JsonObject jsonObject) {
                    return true;
                }

                @Override
                public boolean onSysFail(JsonObject jsonObject) {
                    return true;
                }
            };
        } else {
            resultHandler = handler;
        }
        url = getUrl(url);
        final String finalUrl = url;
        final String CACHE_KEY = finalUrl + GsonUtil.getJsonStr(params);
        final Dialog finalProgressDialog;
        try {
            String cacheJson = UrlCache.get(context).getString(CACHE_KEY);
            JsonObject jsonObject = GsonUtil.getJsonObject(cacheJson);
            JsonElement jsonElement = jsonObject.get("content");
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                if (jsonObject.get("content") != null && jsonObject.get("content").isJsonPrimitive() && jsonObject.getAsJsonPrimitive("content").isString()) {
                    resultHandler.onSuccess((T) jsonObject.get("content").getAsString(), jsonObject);
                } else {
                    resultHandler.onSuccess((T) jsonObject.get("content"), jsonObject);
                }
            } else {
                resultHandler.onSuccess(null, jsonObject);
            }
        } catch (Exception e1) {
            Context applicationContext = context.getApplicationContext();
            if (!SystemUtils.isNetConnected(applicationContext)) {
                if (!resultHandler.onSysFail(new JsonObject())) {
                    postException(finalUrl, context.getString(R.string.network_error), applicationContext);
                    onNetError(context);
                }
            } else {
                final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
                Dialog dialog = null;
                try {
                    if (progressMsg != null && context instanceof Activity) {
                        dialog = showProgressDialog(context, progressMsg, timeOutMs);
                        if (((Activity) context) != null && !((Activity) context).isFinishing() && dialog != null) {
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                }
                finalProgressDialog = dialog;
                final long time = SystemClock.elapsedRealtimeNanos();
                final Context finalContext = context;
                ListenerHandler<JsonObject> listenerHandler = new ListenerHandler<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject value) {
                        onResponseCallback(finalContext, value, finalUrl, finalProgressDialog, resultHandler, time, finalSignal);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErrorResponseCallback(finalContext, error, finalProgressDialog, finalUrl, resultHandler, finalSignal);
                    }
                };
                // headerMap replaces the common headers rather than adding to them; a null map is
                // passed on as it is.
                listenerHandler.setReqMapHandler(headerMap);
                listenerHandler.setTag(tag);
                if (timeOutMs > 0) {
                    listenerHandler.setTimeOutMs(timeOutMs);
                }
                HttpUtils.requestJson(context, finalUrl, requestMode, GsonUtil.objectToJSON(params), listenerHandler);
                if (IS_DEBUG) {
                    try {
                        finalSignal.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public <T> void getJson(Context context, String url, AppHttpResultHandler<T> handler, String progressMsg, String tag, int timeOutMs) {
        requestJson(context, url, 0, handler, progressMsg, tag, timeOutMs);
    }

    /**
     * Body-less requests for getJson (mode 0) and deleteJson (mode 3). A null handler gets the
     * same accept-all default, and only a mode-0 call with a non-empty cached string is answered
     * from the cache, after which the method returns.
     */
    public <T> void requestJson(final Context context, String url, final int requestMode, AppHttpResultHandler<T> handler, final String progressMsg, String tag, final int timeOutMs) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        url = getUrl(url);
        final String finalUrl = url;
        // Connectivity is read before the cache check, so it is computed even when the cache
        // answers.
        boolean isNetConnected = SystemUtils.isNetConnected(context);
        final AppHttpResultHandler<T> resultHandler;
        if (handler == null) {
            resultHandler = new AppHttpResultHandler<T>() {
                @Override
                public boolean onFail(JsonObject jsonObject) {
                    return true;
                }

                @Override
                public boolean onSysFail(JsonObject jsonObject) {
                    return true;
                }
            };
        } else {
            resultHandler = handler;
        }
        final Dialog finalProgressDialog;
        try {
            // This overload keys the cache by url only and tests for emptiness first. A cache hit
            // for a GET returns early without going to the network, while errors in the lookup
            // fall through to a request.
            String cacheJson = UrlCache.get(context).getString(finalUrl);
            if (requestMode == 0 && !TextUtils.isEmpty(cacheJson)) {
                JsonObject jsonObject = GsonUtil.getJsonObject(cacheJson);
                JsonElement jsonElement = jsonObject.get("content");
                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    if (jsonObject.get("content") != null && jsonObject.get("content").isJsonPrimitive() && jsonObject.getAsJsonPrimitive("content").isString()) {
                        resultHandler.onSuccess((T) jsonObject.get("content").getAsString(), jsonObject);
                    } else {
                        resultHandler.onSuccess((T) jsonObject.get("content"), jsonObject);
                    }
                } else {
                    resultHandler.onSuccess(null, jsonObject);
                }
                return;
            }
        } catch (Exception e) {
        }
        // Reached after a cache miss, a non-zero mode, or a cache error swallowed by the empty
        // catch above.
        if (!isNetConnected) {
            if (!resultHandler.onSysFail(new JsonObject())) {
                postException(finalUrl, context.getString(R.string.network_error), context);
                onNetError(context);
            }
        } else {
            final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
            Dialog dialog = null;
            try {
                if (progressMsg != null && context instanceof Activity) {
                    dialog = showProgressDialog(context, progressMsg, timeOutMs);
                    if (((Activity) context) != null && !((Activity) context).isFinishing() && dialog != null) {
                        dialog.show();
                    }
                }
            } catch (Exception e) {
            }
            finalProgressDialog = dialog;
            // Here the success callback gets the application context while the error callback
            // keeps the caller's context; dismissDialogSafey still checks the dialog through the
            // dialog's own context.
            final Context finalContext = context.getApplicationContext();
            final long time = SystemClock.elapsedRealtimeNanos();
            ListenerHandler<JsonObject> listenerHandler = new ListenerHandler<JsonObject>() {
                @Override
                public void onResponse(JsonObject value) {
                    onResponseCallback(finalContext, value, finalUrl, finalProgressDialog, resultHandler, time, finalSignal);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    onErrorResponseCallback(context, error, finalProgressDialog, finalUrl, resultHandler, finalSignal);
                }
            };
            listenerHandler.setReqMapHandler(HeaderParamsInits.getInstance(finalContext).getHeaderMap());
            listenerHandler.setTag(tag);
            if (timeOutMs > 0) {
                listenerHandler.setTimeOutMs(timeOutMs);
            }
            // No body is passed; the request goes out through the four-argument
            // HttpUtils.requestJson with the application context.
            HttpUtils.requestJson(finalContext, finalUrl, requestMode, listenerHandler);
            if (IS_DEBUG) {
                try {
                    finalSignal.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Form POST tagged with the package name; it goes to the private postStr that never reads the
     * cache.
     */
    public <T> void postStr(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler, String progressMsg) {
        postStr(context, url, params, handler, progressMsg, context.getPackageName());
    }

    /**
     * Form POST with extra fields from otherMapParams; it goes to the private postStr that tries
     * the cache first.
     */
    public <T> void postStr(Context context, String url, BaseParams params, Map<String, String> otherMapParams, AppHttpResultHandler<T> handler, String progressMsg) {
        postStr(context, url, params, otherMapParams, handler, progressMsg, context.getPackageName());
    }

    /**
     * No-dialog form; the chain passes null as progressMsg.
     */
    public <T> void postStr(Context context, String url, BaseParams params, AppHttpResultHandler<T> handler) {
        postStr(context, url, params, handler, (String) null);
    }

    /**
     * Form-encoded POST built directly as a Volley StringRequest rather than through HttpUtils, so
     * it bypasses onResponseCallback: there is no status dispatch, no cache write and no timing
     * log, and the url is not passed through getUrl.
     */
    private <T> void postStr(final Context context, final String url, BaseParams params, final AppHttpResultHandler<T> resultHandler, final String progressMsg, String tag) {
        if (context == null) {
            return;
        }
        if (!SystemUtils.isNetConnected(context)) {
            if (!resultHandler.onSysFail(new JsonObject())) {
                postException(url, context.getString(R.string.network_error), context);
                onNetError(context);
            }
        } else {
            final String finalUrl = url;
            final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
            StringRequest request = null;
            final Dialog finalProgressDialog;
            if (progressMsg != null) {
                Dialog progressDialog = showProgressDialog(context, progressMsg, 0);
                // Unlike the JSON paths there is no try block here. A non-Activity context with a
                // message gets a null dialog from showProgressDialog, and the request proceeds
                // without one.
                if (context instanceof Activity && !((Activity) context).isFinishing() && progressDialog != null) {
                    progressDialog.show();
                }
                finalProgressDialog = progressDialog;
            } else {
                finalProgressDialog = null;
            }

            final Context finalContext = context.getApplicationContext();
            request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (finalProgressDialog != null) {
                        dismissDialogSafey(finalProgressDialog);
                    }
                    try {
                        // The raw body goes to onSuccess as T, with the parsed JsonObject as the
                        // envelope. The parse runs first, so a parse failure skips onSuccess. If
                        // onSuccess itself throws, onFail then receives the body string after
                        // onSuccess has already run.
                        resultHandler.onSuccess((T) response, GsonUtil.getJsonObject(response));
                    } catch (Exception e) {
                        resultHandler.onFail(response);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (finalProgressDialog != null) {
                        dismissDialogSafey(finalProgressDialog);
                    }
                    // A transport error becomes a synthetic envelope with status 3 and the Volley
                    // message. Only a false return from onSysFail logs it, and no toast is shown.
                    JsonObject responseResultDTO = new JsonObject();
                    responseResultDTO.addProperty("status", 3);
                    responseResultDTO.addProperty("message", error.getMessage());
                    if (!resultHandler.onSysFail(responseResultDTO)) {
                        postException(finalUrl, error.getMessage(), finalContext);
                    }
                    if (IS_DEBUG) {
                        finalSignal.countDown();
                    }
                }
            }) {
                // Volley calls this to build the form body. params is turned into JSON, each ':{}'
                // empty-object value becomes the string "null", and the result is read as
                // Map<String,String>; for example {"page":"1","filter":{}} becomes page=1 and
                // filter=null.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //重写父类getParams方法，设置请求参数
                    Map<String, String> baseMap = (Map<String, String>) GsonUtil.jsonToBean(GsonUtil.getJsonStr(params).replace(":{}", ":\"null\""), new TypeToken<Map<String, String>>() {
                    }.getType());
                    // When a login record with a non-empty user id exists, it is added as userunid
                    // and overwrites any field of that name from params.
                    MobileLoginResultDTO userInfo = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(finalContext);
                    if (userInfo != null && !StringUtil.isEmpty(userInfo.getUserId())) {
                        baseMap.put("userunid", userInfo.getUserId());
                    }
                    return baseMap;
                }

                // The body is decoded as UTF-8 whatever charset the response headers declare, and
                // HttpHeaderParser.parseCacheHeaders builds Volley's cache entry. The extra header
                // entry written into response.headers does not affect the decoding done here.
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    try {
                        response.headers.put("HTTP.CONTENT_TYPE", "utf-8");
                        String str = new String(response.data, "utf-8");
                        return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    } catch (Exception e) {
                        return Response.error(new ParseError(e));
                    }
                }
            };
            // Queued on the shared VolleySingleton queue; the result arrives through the two
            // listeners above.
            VolleySingleton.getVolleySingleton(context).addToRequestQueue(request);
            if (IS_DEBUG) {
                try {
                    finalSignal.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Form POST that first tries the cache under the raw url plus the params JSON, without getUrl.
     * On a lookup error it checks connectivity and sends a StringRequest whose form fields merge
     * params, otherMapParams and the user id.
     */
    private <T> void postStr(final Context context, final String url, BaseParams params, final Map<String, String> otherMapParams, final AppHttpResultHandler<T> resultHandler, final String progressMsg, String tag) {
        if (context == null) {
            return;
        }
        final String key = url + GsonUtil.getJsonStr(params);
        final Dialog finalProgressDialog;
        try {
            String cacheJson = UrlCache.get(context).getString(key);
            JsonObject jsonObject = GsonUtil.getJsonObject(cacheJson);
            JsonElement jsonElement = jsonObject.get("content");
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                if (jsonObject.get("content") != null && jsonObject.get("content").isJsonPrimitive() && jsonObject.getAsJsonPrimitive("content").isString()) {
                    resultHandler.onSuccess((T) jsonObject.get("content").getAsString(), jsonObject);
                } else {
                    resultHandler.onSuccess((T) jsonObject.get("content"), jsonObject);
                }
            } else {
                resultHandler.onSuccess(null, jsonObject);
            }
        } catch (Exception e1) {
            // This path prints the cache failure before falling back to the network; the other
            // cache paths discard it silently.
            e1.printStackTrace();
            if (!SystemUtils.isNetConnected(context)) {
                if (!resultHandler.onSysFail(new JsonObject())) {
                    postException(url, context.getString(R.string.network_error), context);
                    onNetError(context);
                }
            } else {
                final String finalUrl = url;
                final CountDownLatch finalSignal = IS_DEBUG ? new CountDownLatch(1) : null;
                StringRequest request = null;
                Dialog progressDialog = null;
                if (progressMsg != null) {
                    progressDialog = showProgressDialog(context, progressMsg, 0);
                    if (context instanceof Activity && !((Activity) context).isFinishing() && progressDialog != null) {
                        progressDialog.show();
                    }
                    finalProgressDialog = progressDialog;
                } else {
                    finalProgressDialog = progressDialog;
                }

                final Context finalContext = context.getApplicationContext();
                request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        if (finalProgressDialog != null) {
                            dismissDialogSafey(finalProgressDialog);
                        }
                        try {
                            // Without a parseNetworkResponse override, StringRequest decodes with
                            // the header charset, which Volley defaults to ISO-8859-1. Re-encoding
                            // as ISO-8859-1 and decoding as UTF-8 recovers UTF-8 text for the JSON
                            // envelope, while the first argument to onSuccess is still the string
                            // as Volley produced it.
                            resultHandler.onSuccess((T) str, GsonUtil.getJsonObject(new String(str.getBytes("ISO-8859-1"), "UTF-8")));
                        } catch (Exception e) {
                            resultHandler.onFail(str);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (finalProgressDialog != null) {
                            dismissDialogSafey(finalProgressDialog);
                        }
                        JsonObject responseResultDTO = new JsonObject();
                        responseResultDTO.addProperty("status", 3);
                        responseResultDTO.addProperty("message", error.getMessage());
                        if (!resultHandler.onSysFail(responseResultDTO)) {
                            postException(finalUrl, error.getMessage(), finalContext);
                        }
                        if (IS_DEBUG) {
                            finalSignal.countDown();
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        //重写父类getParams方法，设置请求参数
                        Map<String, String> baseMap = (Map<String, String>) GsonUtil.jsonToBean(GsonUtil.getJsonStr(params).replace(":{}", ":\"null\""), new TypeToken<Map<String, String>>() {
                        }.getType());

                        // Extra fields are applied after params, so a key present in both takes
                        // the otherMapParams value; userunid is applied last and overrides both.
                        for (Map.Entry<String, String> entry : otherMapParams.entrySet()) {
                            baseMap.put(entry.getKey(), entry.getValue());
                        }
                        MobileLoginResultDTO userInfo = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(finalContext);
                        if (userInfo != null && !StringUtil.isEmpty(userInfo.getUserId())) {
                            baseMap.put("userunid", userInfo.getUserId());
                        }
                        return baseMap;
                    }
                };
                VolleySingleton.getVolleySingleton(context).addToRequestQueue(request);
                if (IS_DEBUG) {
                    try {
                        finalSignal.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Builds a LoadingDialog but does not show it; each caller decides whether to show it. Only an
     * Activity can host it, so any other context gets null, and callers must handle a null dialog.
     */
    public Dialog showProgressDialog(Context context, String progressMsg, long autoTimeTOut) {
        if (!(context instanceof Activity)) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(context, progressMsg) {
            @Override
            public void cancel() {
                // cancel does nothing while the dialog is hidden or its Activity is finishing, so
                // a late cancel on a closing screen has no effect.
                if (!isShowing()) {
                    return;
                }
                if (((Activity) context) == null || ((Activity) context).isFinishing()) {
                    return;
                }
                super.cancel();
            }
        };
        // The delay comes from the caller's timeOutMs. The JsonObject postJson, updateFiles and
        // postStr paths pass 0, which leaves dismissal to the callbacks.
        if (autoTimeTOut > 0) {
            dialog.setAutoDismissTime(autoTimeTOut);
        }
        return dialog;
    }

    /**
     * Writes one error line to Logcat under the tag http_error and sends nothing anywhere else.
     * The url part is added only when url is non-empty and the message part only when e is
     * non-empty, so if both are empty the logged line is blank.
     */
    public void postException(String url, String e, Context context) {
        StringBuffer sb = new StringBuffer("");
        if (!TextUtils.isEmpty(url)) {
            sb.append("请求地址：" + url + "\n");
        }
        if (!TextUtils.isEmpty(e)) {
            sb.append("异常信息：" + e);
        }
        Log.e("http_error", sb.toString());
    }

    /**
     * Cancels requests in the shared Volley queue whose tag equals tag. The overloads default to
     * the Activity class name or the package name, so the package name reaches requests started
     * with a plain Context.
     */
    public void cancelAll(Context context, String tag) {
        VolleySingleton.getVolleySingleton(context).cancelAll(tag);
    }

    /**
     * Uptime in milliseconds of the last offline toast, shared by all instances; it starts at 0.
     */
    private static long netErrorTime;

    /**
     * Limits the offline toast to one per 2000 ms. With a toast at uptime 10,000 ms, a call at
     * 11,500 ms sees 1,500 < 2,000 and returns, while a call at 12,100 ms shows a new toast and
     * moves the mark.
     */
    public void onNetError(Context context) {
        if (SystemClock.uptimeMillis() - netErrorTime < 2000) {
            return;
        }
        netErrorTime = SystemClock.uptimeMillis();
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Common success path for JSON requests. It logs and records the elapsed time, dismisses the
     * dialog, deletes the url's cache entry, then dispatches on the integer status field. Only
     * status 1 writes the envelope back to UrlCache, under the url alone, so any other status
     * leaves the url without a cached entry.
     */
    private <T> void onResponseCallback(Context context, JsonObject value, String url, Dialog progressDialog, AppHttpResultHandler<T> resultHandler, long time, CountDownLatch finalSignal) {
        // Elapsed milliseconds are the nanosecond difference divided by 1,000,000 with integer
        // division: 1,234,567,890 ns gives 1234 ms.
        LogUtils.e("http_response", url + ":" + (SystemClock.elapsedRealtimeNanos() - time) / 1000000 + "ms");
        fileRecorder.writeData(context, (SystemClock.elapsedRealtimeNanos() - time) / 1000000 + "ms : " + url + " \n");
        if (progressDialog != null) {
            dismissDialogSafey(progressDialog);
        }
        // Deleting before the switch means a response with any status other than 1 never leaves an
        // older cached answer in place.
        UrlCache.get(context).delete(url);
        switch (value.get("status").getAsInt()) {
            case 1:
                try {
                    JsonElement content = value.get("content");
                    // Content counts as empty when it is missing or its JSON text is null; in that
                    // case onSuccess receives null and the envelope is still cached.
                    if (content != null && !content.toString().equals("null")) {
                        // Only boolean primitives are unwrapped here, to Boolean; strings and
                        // numbers reach onSuccess as JsonElement. The cache-hit paths unwrap
                        // strings to String instead, so a handler can receive a different type for
                        // the same url depending on where the answer came from.
                        if (content.isJsonPrimitive() && content.getAsJsonPrimitive().isBoolean()) {
                            resultHandler.onSuccess((T) Boolean.valueOf(content.getAsBoolean()), value);
                        } else {
                            resultHandler.onSuccess((T) value.get("content"), value);
                        }
                        UrlCache.get(context).saveString(url, GsonUtil.getJsonStr(value));
                    } else {
                        resultHandler.onSuccess(null, value);
                        UrlCache.get(context).saveString(url, GsonUtil.getJsonStr(value));
                    }
                } catch (Exception e) {
                    // Any exception from onSuccess or the cache write is logged as a system error
                    // and goes no further; onFail is not called.
                    postException(url, context.getString(R.string.system_error) + "-" + e.getMessage(), context);
                }
                break;
            case 2:
                //后台统一session过期返回的status
                try {
                    // A true return from onFail means the handler takes care of this status
                    // itself; otherwise the session is invalidated through AppSessionUtils after
                    // logging.
                    if (!resultHandler.onFail(value)) {
                        postException(url, context.getString(R.string.session_expired), context);
                        AppSessionUtils.getInstance().invalidate(context);
                    }
                } catch (Exception e) {
                    postException(url, context.getString(R.string.system_error) + "-" + e.getMessage(), context);
                }
                break;
            case 0:
                // Only the third code branch clears isShowToast, so the shared failure step below
                // still runs for it, but without the toast.
                boolean isShowToast = true;
                try {
                    // The two broadcast codes send SYS_MAINTENANCE_ACTION with the server message,
                    // KEY_DATA 1 for the first and 0 for the second, then return at once, so
                    // neither onFail nor the latch countdown at the end runs. A response with no
                    // code field throws here; the catch logs it and onFail still follows.
                    if (value.get("code").getAsString().equals("99999999")) {//系统维护
                        Intent msIntent = new Intent();
                        msIntent.setAction(SYS_MAINTENANCE_ACTION);
                        msIntent.putExtra("KEY_DATA", 1);
                        msIntent.putExtra("message", value.get("message").getAsString());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msIntent);
                        return;
                    } else if (value.get("code").getAsString().equals("99999998")) {
                        Intent msIntent = new Intent();
                        msIntent.setAction(SYS_MAINTENANCE_ACTION);
                        msIntent.putExtra("KEY_DATA", 0);
                        msIntent.putExtra("message", value.get("message").getAsString());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msIntent);
                        return;
                    } else if (value.get("code").getAsString().equals("98989898")) {//异地登录
                        isShowToast = false;
                        // Locking on the class together with the static field limits the prompt to
                        // one even when several requests return this code together. A prompt whose
                        // Activity is finishing is dropped, so a new one can be built on the
                        // current Activity.
                        synchronized (AppHttpApi.class) {
                            Activity activity = StaticApplication.getCurActivity();
                            if (activity != null && !activity.isFinishing()) {
                                String activityName = activity.getClass().getName();
                                // On the screens excluded here, or with no live Activity, no
                                // prompt is shown and the logout route is not invoked; only the
                                // onFail step below runs, without a toast.
                                if (!activityName.contains("StartActivity") && !activityName.equals("com.pelnetro.bigapp.component.accomponentwelcome.activity.WelcomeActivity")) {
                                    if (currentTipOtherAppLoginDialog != null) {
                                        Context dialogContext = currentTipOtherAppLoginDialog.getContext();
                                        if (dialogContext instanceof Activity && ((Activity) dialogContext).isFinishing()) {
                                            currentTipOtherAppLoginDialog = null;
                                        }
                                    }
                                    if (currentTipOtherAppLoginDialog == null) {
                                        String tipMessage = "您的账号已在另一设备上登录，当前设备为您退出登录。";
                                        if (value.has("message")) {
                                            tipMessage = value.get("message").getAsString();
                                        }
                                        // The dialog is built on the current Activity rather than
                                        // the request's context, and it cannot be cancelled, so
                                        // only its button closes it; that button clears the static
                                        // field and routes to the main tab screen.
                                        CustomDialog dialog = new CustomDialog.Builder(activity)
                                                .setTitle("温馨提示")
                                                .setMessage(tipMessage)
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        currentTipOtherAppLoginDialog = null;
                                                        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
                                                            @Override
                                                            public void callback(RouterCallback.Result result) {

                                                            }
                                                        });
                                                    }
                                                })
                                                .create();
                                        // The field is set before the logout call and before
                                        // show(), so another matching response finds it set and
                                        // builds no second prompt. The logout route runs at once,
                                        // not when the button is pressed.
                                        currentTipOtherAppLoginDialog = dialog;
                                        //退出当前登录
                                        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/loginOut"), new RouterCallback<Boolean>() {
                                            @Override
                                            public void callback(RouterCallback.Result<Boolean> result) {

                                            }
                                        });
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    postException(url, context.getString(R.string.system_error) + "-" + e.getMessage(), context);
                }
                try {
                    // For status 0, a false return from onFail logs the message and, unless the
                    // prompt branch ran, toasts it; a missing message field throws and is logged
                    // instead.
                    if (!resultHandler.onFail(value)) {
                        postException(url, value.get("message").getAsString(), context);
                        if (isShowToast) {
                            ToastUtils.show(context, value.get("message").getAsString(), Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception e) {
                    postException(url, context.getString(R.string.system_error) + "-" + e.getMessage(), context);
                }
                break;
            default:
                // Any status other than 0, 1 and 2 gets onFail and, on a false return, a log line
                // and a toast of the server message.
                try {
                    if (!resultHandler.onFail(value)) {
                        postException(url, value.get("message").getAsString(), context);
                        ToastUtils.show(context, value.get("message").getAsString(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    postException(url, context.getString(R.string.system_error) + "-" + e.getMessage(), context);
                }
        }
        // Reached for every status except the two broadcast codes, which return earlier.
        if (IS_DEBUG) {
            finalSignal.countDown();
        }
    }

    /**
     * Handles transport failures reported by HttpUtils. It dismisses the dialog, always logs the
     * Volley message, then gives onSysFail a synthetic envelope with status 3 and that message.
     * The return value of onSysFail is ignored here, so unlike the offline case no toast follows.
     */
    private void onErrorResponseCallback(Context context, VolleyError error, Dialog progressDialog, String url, AppHttpResultHandler resultHandler, CountDownLatch finalSignal) {
        if (progressDialog != null) {
            dismissDialogSafey(progressDialog);
        }
        JsonObject responseResultDTO = new JsonObject();
        responseResultDTO.addProperty("status", 3);
        responseResultDTO.addProperty("message", error.getMessage());
        postException(url, error.getMessage(), context);
        resultHandler.onSysFail(responseResultDTO);
        if (IS_DEBUG) {
            finalSignal.countDown();
        }
    }

    //提示弹出框
    private void showTipDialog(Context context, String content, int showPosition) {
    }

    private void onCacheCallback() {
    }


    /**
     * Dismisses the dialog only if it is showing, and only when the base context under the
     * dialog's context is not a finishing or destroyed Activity; a non-Activity base context is
     * dismissed directly. Any exception, such as a dialog context that is not a ContextWrapper, is
     * printed and swallowed.
     */
    public void dismissDialogSafey(Dialog dialog) {
        try {
            if (dialog.isShowing()) {
                ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
                Context context = contextWrapper.getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
