/*
 * Router entry points that let other components pass in scan configuration, get the scan fragment
 * and open a scanning screen. Some screen openers register the caller's RouterCallback on the
 * target activity under that activity's class name, and the activity later looks it up to return
 * the scan result. startQrcodeScan opens its screen with no callback, so that screen handles the
 * scan itself. The two openers that ask for permissions first show a tip dialog and close it
 * whether the user grants or cancels.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CaptureActivity;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewActivity;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CodeScanViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dialog.TopPermissionTipDialog;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.PermissionUtils;

public class ImplementMethod {
    public void onReceiveConfigData(Context context, RouterCallback routerCallback,
                                    String componentConfig){
        ComponentConfigLoader.handleAppConfig(componentConfig);
    }

    public void getView(Context context, RouterCallback<Fragment> routerCallback, String id){
        RouterCallback.Result<Fragment> result = null;
        try {
            // The module is looked up by id. Any exception becomes a result with code 1 and the
            // exception message. Success becomes a result with code 0 and the fragment. The
            // callback is called once in either case.
            CodeScanViewFragment fragment = ModuleManager.getModule(id, CodeScanViewFragment.class);
            result = new RouterCallback.Result<>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        routerCallback.callback(result);
    }

    //打开扫码界面
    public void startQrcodeActivity(RouterCallback calllback, Activity activity) {
        // The dialog is shown before the permission request, so it stays visible during the system
        // prompt. Both listener branches close it.
        TopPermissionTipDialog topDialog = getTopPermissionTipDialog(activity);
        PermissionUtils.requestPermission(activity, PermissionUtils.READ_CAMERA, new
                PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        Intent intent = new Intent(activity, CodeScanViewActivity.class);
                        // The callback is registered before the activity starts, so it is already
                        // there when the activity looks it up under this class name.
                        CodeScanViewActivity.addRouterCallback(CodeScanViewActivity.class.getName(),
                                calllback);
                        activity.startActivityForResult(intent, CodeScanViewFragment.REQUEST_CODE);
                        topDialog.closeDialog();
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {
                        topDialog.closeDialog();
                    }
                });
    }

    public void startZxQrcodeActivity(RouterCallback calllback, Activity activity) {
        // No permission is requested here because CaptureActivity asks for the camera in its own
        // onCreate. The key is CaptureActivity's class name, which is the name its analyzeSuccess
        // uses for the lookup.
        Intent intent = new Intent(activity, CaptureActivity.class);
        CaptureActivity.addRouterCallback(CaptureActivity.class.getName(),
                calllback);
        activity.startActivityForResult(intent, CodeScanViewFragment.REQUEST_CODE);
    }

    public void startQrcodeScan(RouterCallback calllback, Context context) {
        TopPermissionTipDialog topDialog = getTopPermissionTipDialog(context);
        Log.e("1234", "startQrcodeScan: ");
        String[] permissions = new String[2];
        permissions[0] = PermissionUtils.READ_CAMERA;
        permissions[1] = PermissionUtils.WRITE_EXTERNAL_STORAGE;
        // The context must be an Activity or this cast throws. Camera and storage are requested
        // together. On grant the scan screen opens without any registered callback.
        PermissionUtils.requestMultiPermission((Activity) context, permissions, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                CodeScanViewActivity.startAction(context);
                topDialog.closeDialog();
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
                topDialog.closeDialog();
            }
        });
    }

    /**
     * The dialog is shown at once, and the caller must close it.
     */
    private static TopPermissionTipDialog getTopPermissionTipDialog(Context context) {
        TopPermissionTipDialog topDialog = new TopPermissionTipDialog(context, "完成扫一扫功能需要获取相机权限，从相册扫描需要获取媒体和文件权限。");
        topDialog.show();
        return topDialog;
    }
}
