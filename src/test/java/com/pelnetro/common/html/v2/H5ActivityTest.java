package com.pelnetro.common.html.v2;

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
 * The system-WebView page, opened by intent: it loads its link.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void itLoadsTheLinkOfItsIntent() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), H5Activity.class)
                .putExtra(LinkUtils.KEY_LINK_URL, "http://127.0.0.1:1/h5/guide.html");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:1/h5/guide.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
