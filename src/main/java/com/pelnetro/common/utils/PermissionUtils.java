package com.pelnetro.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelnetro.common.dialog.TopPermissionTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限申请。已全部授予时立即回调onSuccess；否则向系统申请（可在顶部显示申请说明），
 * 结果由页面基类的onRequestPermissionsResult转交到这里后回调
 */
public class PermissionUtils {

    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String READ_CAMERA = Manifest.permission.CAMERA;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private static final int FIRST_REQUEST_CODE = 0x1000;
    private static final int LAST_REQUEST_CODE = 0xFFFF;

    private static final Map<Integer, OnPermissionResultListener> pendingListeners = new HashMap<>();
    private static final Map<Integer, TopPermissionTipDialog> tipDialogs = new HashMap<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    public static void requestPermission(Activity activity, String permission, OnPermissionResultListener listener) {
        requestMultiPermission(activity, null, new String[]{permission}, listener);
    }

    /**
     * 申请时在顶部显示title和message说明用途
     */
    public static void requestPermission(Activity activity, String permission, String title, String message,
                                         OnPermissionResultListener listener) {
        requestMultiPermission(activity, title + "\n" + message, new String[]{permission}, listener);
    }

    public static void requestMultiPermission(Activity activity, String[] permissions, OnPermissionResultListener listener) {
        requestMultiPermission(activity, null, permissions, listener);
    }

    /**
     * @param tip 申请期间在顶部显示的用途说明，为空时不显示
     */
    public static void requestMultiPermission(Activity activity, String tip, String[] permissions,
                                              OnPermissionResultListener listener) {
        int requestCode = nextRequestCode();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !denied.contains(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onSuccess(requestCode, permissions);
            return;
        }
        synchronized (pendingListeners) {
            pendingListeners.put(requestCode, listener);
            if (tip != null && tip.length() > 0) {
                TopPermissionTipDialog dialog = new TopPermissionTipDialog(activity, tip);
                dialog.show();
                tipDialogs.put(requestCode, dialog);
            }
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    /**
     * 系统返回申请结果，全部授予时回调onSuccess，否则以被拒绝的权限回调onCancel
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionResultListener listener;
        TopPermissionTipDialog dialog;
        synchronized (pendingListeners) {
            listener = pendingListeners.remove(requestCode);
            dialog = tipDialogs.remove(requestCode);
        }
        if (dialog != null) {
            dialog.closeDialog();
        }
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onSuccess(requestCode, permissions);
        } else {
            listener.onCancel(requestCode, denied.toArray(new String[0]));
        }
    }

    public static boolean isREAD_PHONE_STATE(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isWRITE_EXTERNAL_STORAGE(Context context) {
        return isGranted(context, WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static synchronized int nextRequestCode() {
        int requestCode = nextRequestCode;
        nextRequestCode = requestCode >= LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : requestCode + 1;
        return requestCode;
    }

    public interface OnPermissionResultListener {
        void onSuccess(int requestCode, String[] permissions);

        void onCancel(int requestCode, String[] permissions);
    }
}
