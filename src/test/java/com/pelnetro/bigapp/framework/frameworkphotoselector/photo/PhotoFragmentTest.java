package com.pelnetro.bigapp.framework.frameworkphotoselector.photo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.OnlineAffairsArea;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.activity.MultiplePhotoFragment;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.event.SmallVideoSelectEvent;
import com.pelnetro.common.R;
import com.pelnetro.common.config.CommonConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The photo grids, hosted in a plain activity; uploads go to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPhotoUploadsAndItsFileIdComesBack() throws IOException {
        PhotoFragment fragment = PhotoFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }

        fragment.addPhotoResult(List.of(photo.getPath()));
        await(fragment::isAllUploadSuccess);
        List<String> fileIds = fragment.getPhotoResultAdapter().getUploadList();
        assertEquals(backend.area(OnlineAffairsArea.class).files().keySet(), Set.copyOf(fileIds));
        assertEquals(photo.getPath(), fragment.getPhotoResultAdapter().getUploadFileListDTO().get(0).getFilePath());
    }

    @Test
    public void aChosenVideoReplacesTheGridWithoutAnAddCell() {
        MultiplePhotoFragment fragment = MultiplePhotoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GridView grid = fragment.getView().findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());

        EventBus.getDefault().post(new SmallVideoSelectEvent(true, "/sdcard/DCIM/clip.mp4"));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("/sdcard/DCIM/clip.mp4", fragment.getPhotoResultAdapter().getDataList().get(0).getPath());
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
