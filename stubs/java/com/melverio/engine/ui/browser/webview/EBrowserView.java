// Stand-in for the hybrid web engine's page view (com.melverio.engine): the WebView a page runs in.
package com.melverio.engine.ui.browser.webview;

import android.content.Context;
import android.webkit.WebView;

public class EBrowserView extends WebView {

    public EBrowserView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
