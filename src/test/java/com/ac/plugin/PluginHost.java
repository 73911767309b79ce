package com.ac.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * 测试中的插件宿主：ACBrowserActivity 里显示页面的 EBrowserView，读页面收到的脚本
 */
public class PluginHost {

    public final ACBrowserActivity activity = Robolectric.buildActivity(ACBrowserActivity.class).setup().get();
    public final EBrowserView view = new EBrowserView(activity);

    public PluginHost() {
        activity.setContentView(view);
    }

    /** 运行主线程消息（插件常延后 1 毫秒投递），直到 condition 成立（最多 10 秒） */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 页面最近收到的脚本 */
    public String script() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** 等页面收到以 prefix 开头的脚本，如 "cor.callback(7," */
    public String awaitScript(String prefix) {
        await(() -> script() != null && script().startsWith(prefix));
        return script();
    }

    /** 回调脚本中的 JSON 对象参数 */
    public static JSONObject json(String script) throws JSONException {
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }
}
