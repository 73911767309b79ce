package com.pelnetro.common.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melverio.router.RouterCallback;
import com.pelnetro.common.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面基类：保存路由回调、按请求码分发页面结果和权限申请结果
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 路由回调，按页面类名等键保存，直到页面取走
     */
    private static final Map<String, RouterCallback> routerCallbacks = new HashMap<>();

    /**
     * 按请求码登记的页面结果监听
     */
    protected final Map<Integer, OnResultListener> resultListenerHashMap = new HashMap<>();

    /**
     * 为true时，页面关闭后保留以本页类名保存的路由回调，交给后续页面使用；为false时页面关闭即丢弃该回调
     */
    private boolean remainCallBack = false;

    public static void addRouterCallback(String key, RouterCallback callback) {
        routerCallbacks.put(key, callback);
    }

    public static RouterCallback getRouterCallback(String key) {
        return routerCallbacks.get(key);
    }

    public static void removeRouterCallback(String key) {
        routerCallbacks.remove(key);
    }

    public void setRemainCallBack(boolean remainCallBack) {
        this.remainCallBack = remainCallBack;
    }

    /**
     * 登记requestCode对应的页面结果监听，结果返回后移除
     */
    public void addOnResultListener(int requestCode, OnResultListener listener) {
        resultListenerHashMap.put(requestCode, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultListener listener = resultListenerHashMap.remove(requestCode);
        if (listener != null) {
            listener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (!remainCallBack && !isChangingConfigurations()) {
            removeRouterCallback(getClass().getName());
        }
        super.onDestroy();
    }

    public interface OnResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
