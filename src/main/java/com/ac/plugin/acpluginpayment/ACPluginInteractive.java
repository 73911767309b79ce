/*
 * Bridges JavaScript calls from a web view to native modal dialogs, action sheets, toasts and a
 * KProgressHUD overlay. Each public method takes a string array whose first element is a JSON
 * options object. For showModal and showActionSheet, the second element is a numeric callback id
 * that is later passed to callbackToJs. The hud field is shared state: every HUD-showing method
 * replaces it, and hideToast and hideLoading dismiss whichever HUD is current.
 */
package com.ac.plugin.acpluginpayment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ac.plugin.acpluginpayment.customtoast.KProgressHUD;
import com.ac.plugin.acpluginpayment.dialog.DialogUtils;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;
import com.selvono.plugin.acplugininteractive.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACPluginInteractive extends ACPluginBase {

    /**
     * Most recently created HUD; null until the first HUD is shown, and overwritten by each new
     * one without dismissing the previous one.
     */
    private KProgressHUD hud;
    /**
     * Written only by showActionSheet and read by it when building the sheet; if parsing fails,
     * the value left by an earlier call (initially false) is used.
     */
    private boolean showCancel;
    /**
     * Callback id of the latest action sheet, parsed to int only when an item is tapped, so a
     * newer sheet's id replaces a pending one.
     */
    private String bootomSheetParamsId;

    /**
     * Read by the modal's button callbacks at click time, not when the dialog opens, so a second
     * showModal before the first is answered routes the first dialog's result to the second id.
     */
    String showModalId = null;

    public ACPluginInteractive(Context context, EBrowserView root) {
        super((ACBrowserActivity) context, root);
    }

    @Override
    protected boolean clean() {
        return false;
    }

    /**
     * Animates the current HUD from 0 to 100 in steps of 1: the first tick runs after 100 ms, then
     * every 50 ms, so it reaches 100 after about 100 + 99 × 50 = 5050 ms. The runnable keeps its
     * own counter and reposts itself, and reads the hud field on every tick, so a HUD that
     * replaces the first one mid-run receives the remaining ticks.
     */
    private void simulateProgressUpdate() {
        hud.setMaxProgress(100);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            int currentProgress = 0;
            @Override
            public void run() {
                currentProgress += 1;
                hud.setProgress(currentProgress);
                if (currentProgress < 100) {
                    handler.postDelayed(this, 50);
                }
            }
        }, 100);
    }

    private boolean isBlackTextColor;
    /**
     * Does nothing unless at least two params are given; the id must be numeric text because it is
     * parsed with Integer.parseInt. Missing keys become empty strings, and showCancel defaults to
     * true.
     */
    public void showModal(String[] params){
        if (params != null && params.length > 1){
            showModalId = params[1];
            String jsonParams = params[0];
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String title = jsonObject.optString("title");
                String content = jsonObject.optString("content");
                // This local shadows the showCancel field, so modals never change the action
                // sheet's cancel setting.
                boolean showCancel = jsonObject.optBoolean("showCancel", true);
                String cancelText = jsonObject.optString("cancelText");
                String cancelColor = jsonObject.optString("cancelColor");
                String confirmText = jsonObject.optString("confirmText");
                String confirmColor = jsonObject.optString("confirmColor");
                DialogUtils.getInstance().showCodeScleDialog(mContext, title, content, showCancel, cancelText, cancelColor, confirmText, confirmColor, new DialogUtils.CommentDialogInterface() {

                    @Override
                    public void success() {
                        JSONObject callback = new JSONObject();
                        try {
                            // The page receives {"confirm":true} or, from cancel below,
                            // {"cancel":true}, never both keys.
                            callback.put("confirm", true);
                            callbackToJs(Integer.parseInt(showModalId), false, 0, callback);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void cancel() {
                        JSONObject callback = new JSONObject();
                        try {
                            callback.put("cancel", true);
                            callbackToJs(Integer.parseInt(showModalId), false, 0, callback);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
    }

    /**
     * Chooses what to show from title, icon and duration. An empty title shows nothing. An empty
     * icon with duration 0 shows a short native toast. An icon of "success" or "loading" with
     * duration 0 shows a 1500 ms HUD, and with a positive duration shows a HUD for that many ms.
     * For example, {"title":"Saved","icon":"success"} shows the check HUD for 1500 ms. Any other
     * icon, an empty icon with a positive duration, or a negative duration shows nothing.
     */
    public void showToast(String[] params){
        if (params != null && params.length> 0){
            String jsonParams = params[0];
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                String title = jsonObject.optString("title");
                String icon = jsonObject.optString("icon");
                long duration = jsonObject.optLong("duration");
                if (!TextUtils.isEmpty(title)){
                        if (TextUtils.isEmpty(icon) && duration == 0){
                            shouNativeToast(title);
                        }else if (!TextUtils.isEmpty(icon) && duration == 0){
                            if(icon.equals("success")){

                                showSuccessToast(title,1500L);
                            }
                            if(icon.equals("loading")){
                                showLoginToast(title,1500L);
                            }
                        }else if (!TextUtils.isEmpty(icon) && duration > 0){
                            if(icon.equals("success")){
                                showSuccessToast(title,duration);
                            }
                            if(icon.equals("loading")){
                                showLoginToast(title,duration);
                            }
                        }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Dismisses only the HUD held in the field; HUDs it has replaced close only through their own
     * timers or user cancel.
     */
    public void hideToast(String[] params){
        if (hud != null){
            hud.dismiss();
        }
    }

    /**
     * Shows a cancellable annular progress HUD and starts the simulated 0-to-100 progress.
     */
    private void shouAliToast(String params) {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(params)
                .setCancellable(true)
                .setMaxProgress(100);
        hud.show();
        // Simulate progress update
        simulateProgressUpdate();
    }
    /**
     * Builds the same HUD as the one-argument overload.
     */
    private void shouAliToast(String params,String[] rgbs) {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                .setLabel(params)
                .setCancellable(true)
                .setMaxProgress(100);
        hud.show();
        // Simulate progress update
        simulateProgressUpdate();
    }

    /**
     * Shows a cancellable spinner with no timer; it stays until hideLoading or hideToast is called
     * or the user cancels it. A missing "text" key gives an empty label.
     */
    public void showLoading(String[] params){
        if (params != null && params.length > 0){
            String jsonParams = params[0];
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                showLoginToast(jsonObject.optString("text"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void hideLoading(String[] params){
        if (hud != null){
            hud.dismiss();
        }
    }

    /**
     * Unlike showModal, the sheet is shown even when params are short or the JSON fails to parse;
     * itemListArray and itemColor are then null, and showCancel keeps its previous value.
     */
    public void showActionSheet(String[] params){
        JSONArray itemListArray = null;
        String itemColor = null;
        if (params != null && params.length > 1){
            String jsonParams = params[0];
            bootomSheetParamsId = params[1];
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                // Key presence is tested on the raw JSON text, so the key name appearing anywhere,
                // even inside an item label, counts as present; optJSONArray returns null if the
                // value is not an array.
                if (jsonParams.contains("itemList")){
                    itemListArray = jsonObject.optJSONArray("itemList");
                }
                if(!jsonParams.contains("itemColor")){
                    isBlackTextColor = true;
                }else {
                    itemColor = jsonObject.optString("itemColor");
                }
                // An absent showCancel key means true, matching the default showModal uses.
                if (!jsonParams.contains("showCancel")){
                    showCancel = true;
                }else {
                    showCancel = jsonObject.optBoolean("showCancel");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        DialogUtils.getInstance().showBottomSheet(mContext, itemListArray, itemColor, showCancel, new DialogUtils.BootSheetInterface() {
            @Override
            public void setPosition(int position) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The index is sent as a string, for example position 2 becomes {"index":"2"}.
                    jsonObject.put("index", "" + position);
                    callbackToJs(Integer.parseInt(bootomSheetParamsId),false,jsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });





    }


    private void shouNativeToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the check icon as a custom HUD view; a duration of 0 falls back to 1500 ms.
     */
    private void showSuccessToast(String message,long duration) {
        ImageView iv_icon = new ImageView(mContext);
        iv_icon.setBackgroundResource(R.drawable.check);
        hud = KProgressHUD.create(mContext)
                .setCustomView(iv_icon)
                .setLabel(message);

        hud.show();
        scheduleDismiss(duration == 0 ? 1500 : duration);
    }

    /**
     * Cancellable spinner that closes after duration ms.
     */
    private void showLoginToast(String message,long duration) {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true);
        hud.show();
        // The timer dismisses only the HUD that was current when it was scheduled.
        scheduleDismiss(duration);
    }
    private void showLoginToast(String message) {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true);
        hud.show();
    }


    /**
     * rgbs must hold at least four numeric strings in A, R, G, B order for the window color, for
     * example {"200","0","0","0"} gives Color.argb(200, 0, 0, 0), a mostly opaque black. Fewer
     * elements throw ArrayIndexOutOfBoundsException, and non-numeric text throws
     * NumberFormatException.
     */
    private void showLoginToast(String message,String[] rgbs) {
        int pxA = Integer.parseInt(rgbs[0]);
        int pxR = Integer.parseInt(rgbs[1]);
        int pxG = Integer.parseInt(rgbs[2]);
        int pxB = Integer.parseInt(rgbs[3]);
        int argb = Color.argb(pxA, pxR, pxG, pxB);
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setWindowColor(argb);
        hud.show();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the UI thread. The null check covers a call made before any HUD
     * exists.
     */
    private void scheduleDismiss(long delay) {
        final KProgressHUD target = hud;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.dismiss();
                }
            }
        }, delay);
    }
}
