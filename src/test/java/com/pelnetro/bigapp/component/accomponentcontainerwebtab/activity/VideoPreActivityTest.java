package com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melverio.router.ACRouter;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.WebArea;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LooperWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpMgr;

import java.util.Collections;

/**
 * The port live stream, opened by the web tab's route: it logs in to the video stream and keeps the stream
 * alive with its token on the camera API, which the HTTP manager's host setting sends to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreActivityTest {

    private static final String CAMERA_HOST = "http://camera-api.example:82";

    private Backend backend;
    private ActivityController<VideoPreActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        HttpMgr.setHostAlias(CAMERA_HOST, backend.url());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HttpMgr.setHostAlias(CAMERA_HOST, null);
        backend.stop();
    }

    @Test
    public void theStreamPageGetsItsTokenThenItsHeartbeatAnswer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ACRouter.getACRouter().getmClient().invoke(host,
                new ACUri("ACComponentContainerWebTab://method/openPortLiveStream?liveURL=rtmp://127.0.0.1/live/port7&id=7"),
                result -> {
                });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPreActivity.class.getName(), intent.getComponent().getClassName());

        controller = Robolectric.buildActivity(VideoPreActivity.class, intent).setup();
        WebArea web = backend.area(WebArea.class);
        LooperWait.until(() -> !web.acknowledgedStreams().isEmpty());
        assertEquals(Collections.singletonList("rtmp://127.0.0.1/live/port7"), web.acknowledgedStreams());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
