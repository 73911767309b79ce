// Stand-in for the hybrid web engine's plugin release hook (com.melverio.engine), called when the page's activity ends.
package com.melverio.engine.ui.browser.webview;

public interface PluginReleaseInterface {

    void release();
}
