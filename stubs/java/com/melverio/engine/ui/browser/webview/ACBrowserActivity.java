// Stand-in for the hybrid web engine's browser activity (com.melverio.engine): the activity the page and its plugins run in.
package com.melverio.engine.ui.browser.webview;

import android.app.Activity;
import android.content.Intent;

import com.melverio.engine.plugin.ACPluginBase;

public class ACBrowserActivity extends Activity {

    private AudioReleaseInterface audioReleaseInterface;
    private PluginReleaseInterface pluginReleaseInterface;
    private ACPluginBase resultPlugin;

    public void setAudioReleaseInterface(AudioReleaseInterface audioReleaseInterface) {
        this.audioReleaseInterface = audioReleaseInterface;
    }

    public void setPluginReleaseInterface(PluginReleaseInterface pluginReleaseInterface) {
        this.pluginReleaseInterface = pluginReleaseInterface;
    }

    public void registerActivityResult(ACPluginBase plugin) {
        resultPlugin = plugin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultPlugin != null) {
            resultPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (audioReleaseInterface != null) {
            audioReleaseInterface.realeaseAudio();
        }
        if (pluginReleaseInterface != null) {
            pluginReleaseInterface.release();
        }
        super.onDestroy();
    }
}
