package com.pelnetro.common.html.fragmentWebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.pelnetro.common.html.LinkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The fragment page in its activity, opened by intent: it loads the link handed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    @Test
    public void itLoadsTheLinkOfItsActivity() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), H5FragmentActivity.class)
                .putExtra(LinkUtils.KEY_LINK_URL, "http://127.0.0.1:1/h5/mine.html");
        H5FragmentActivity activity = Robolectric.buildActivity(H5FragmentActivity.class, intent).setup().get();
        H5Fragment fragment = (H5Fragment) activity.getSupportFragmentManager().getFragments().get(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:1/h5/mine.html",
                shadowOf((android.webkit.WebView) fragment.webView.getView()).getLastLoadedUrl());
    }
}
