package com.pelnetro.common.html;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Taking a photo for a page: the camera writes the file the page set up, and its media Uri comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotographTransitionPageActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theCapturePathComesBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Uri> captured = new AtomicReference<>();
        PhotographTransitionPageActivity.startAction(page, PhotographTransitionPageActivity.PHOTOGRAPH, result -> captured.set(result.getData()));
        PhotographTransitionPageActivity transition = Robolectric.buildActivity(PhotographTransitionPageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        Intent camera = shadowOf(transition).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(app.getExternalFilesDir("Pictures"), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        MediaStoreRows.rows.put(photo.getAbsolutePath(), 31);
        shadowOf(transition).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(Uri.parse("content://media/external/images/media/31"), captured.get());
    }
}
