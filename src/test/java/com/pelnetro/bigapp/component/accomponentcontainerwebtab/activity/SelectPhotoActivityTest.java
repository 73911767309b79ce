package com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.R;
import com.pelnetro.common.html.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A web page's file chooser in the web tab: the gallery photo picked in the chooser reaches the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void aPickedPhotoReachesTheChooserCallback() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtomicReference<Fragment> tab = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri("ACComponentContainerWebTab://method/getFragment?url="
                + Uri.encode("http://127.0.0.1:1/h5/upload.html")), result -> tab.set((Fragment) result.getData()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab.get()).commitNow();
        WebView web = tab.get().getView().findViewById(R.id.html_webview);

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::set, new ImageChooser());
        Intent select = shadowOf(host).getNextStartedActivity();
        SelectPhotoActivity page = Robolectric.buildActivity(SelectPhotoActivity.class, select).setup().get();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals("com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity", chooser.getComponent().getClassName());

        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        MediaStoreRows.rows.put("/sdcard/DCIM/picked.jpg", 12);
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/picked.jpg");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_data", picked));

        assertArrayEquals(new Uri[]{Uri.parse("content://media/external/images/media/12")}, chosen.get());
        assertTrue(page.isFinishing());
    }

    private static class ImageChooser extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }
}
