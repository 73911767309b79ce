package com.melleren.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README 示例（不在测试集中）：宿主在 ACBrowserActivity 里把 ACPluginDevice 建在页面的 EBrowserView 上，
 * 像页面那样调用 isFunctionEnable，打印页面收到的脚本。运行：mvn -B -q test -Dtest=PluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void isFunctionEnable() {
        ACBrowserActivity activity = Robolectric.buildActivity(ACBrowserActivity.class).setup().get();
        EBrowserView page = new EBrowserView(activity);
        activity.setContentView(page);

        ACPluginDevice device = new ACPluginDevice(activity, page);
        device.isFunctionEnable(new String[]{"{\"setting\":\"NETWORK\"}", "1"});

        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(shadowOf(page).getLastEvaluatedJavascript());
    }
}
