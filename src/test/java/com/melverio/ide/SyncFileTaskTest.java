package com.melverio.ide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.ide.command.ReceiveCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncFileTaskTest {

    @Test
    public void aCommandRunsThrough() throws Exception {
        SyncFileTask task = new SyncFileTask(ApplicationProvider.getApplicationContext());
        task.execute(new ReceiveCommand(Collections.singletonList("widget/index.html"))).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }
}
