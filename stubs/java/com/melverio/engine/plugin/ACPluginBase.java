// Stand-in for the hybrid web engine's plugin base (com.melverio.engine): a plugin of a page, answering it through its EBrowserView.
package com.melverio.engine.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;

import org.json.JSONObject;

public abstract class ACPluginBase {

    protected ACBrowserActivity mContext;
    protected EBrowserView mBrwView;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public ACPluginBase(ACBrowserActivity context, EBrowserView view) {
        mContext = context;
        mBrwView = view;
    }

    protected abstract boolean clean();

    /**
     * 回调页面：cor.callback(回调ID, 是否还有后续回调, 参数...)，JSON 对象原样传给页面
     */
    public void callbackToJs(int callbackId, boolean hasNext, Object... args) {
        StringBuilder js = new StringBuilder("cor.callback(").append(callbackId).append(',').append(hasNext);
        for (Object arg : args) {
            js.append(',').append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        onCallback(js.append(");").toString());
    }

    public void errorCallback(int opCode, int errorCode, String errorInfo) {
        onCallback("cor.cbError(" + opCode + "," + errorCode + "," + JSONObject.quote(errorInfo) + ");");
    }

    public void jsCallback(String callbackName, int opCode, int dataType, String data) {
        onCallback(callbackName + "(" + opCode + "," + dataType + "," + JSONObject.quote(data) + ");");
    }

    /**
     * 在页面中执行脚本（可带 javascript: 前缀），在主线程交给 EBrowserView
     */
    public void onCallback(String script) {
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBrwView.evaluateJavascript(js, null);
            }
        });
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        registerActivityResult();
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 之后 ACBrowserActivity 收到的页面结果交给本插件的 onActivityResult
     */
    public void registerActivityResult() {
        mContext.registerActivityResult(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
