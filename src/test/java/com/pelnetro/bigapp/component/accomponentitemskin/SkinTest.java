package com.pelnetro.bigapp.component.accomponentitemskin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.SkinArea;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentstart.activity.StartActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @Test
    public void theGrayFlagGivesScheme2AndAGrayMainActivity() throws Exception {
        Backend backend = Backend.start(0);
        try {
            CommonConfig.setServiceUrl(backend.url());
            backend.area(SkinArea.class).setPageGray(true);

            Robolectric.buildActivity(StartActivity.class).create();
            Await.until(() -> Integer.valueOf(2).equals(currentTheme()));

            Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
            assertEquals(View.LAYER_TYPE_HARDWARE, main.getWindow().getDecorView().getLayerType());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void noAnswerWithin500msKeepsTheSavedScheme() throws Exception {
        Backend backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        backend.stop();
        SharedPreferencesUtil.save(ApplicationProvider.getApplicationContext(), Initializer.APP_STYLE_TYPE_TAG, "{\"themeScheme\":1}");

        Robolectric.buildActivity(StartActivity.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Initializer.MAX_REQUEST_TIME));

        assertEquals(Integer.valueOf(1), currentTheme());
    }

    private static Integer currentTheme() {
        AtomicReference<Integer> theme = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(new ACUri("ACComponentItemSkin://method/getCurrentTheme"), new RouterCallback<Integer>() {
            @Override
            public void callback(Result<Integer> result) {
                theme.set(result.getData());
            }
        });
        return theme.get();
    }
}
