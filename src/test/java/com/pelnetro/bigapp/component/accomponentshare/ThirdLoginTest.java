package com.pelnetro.bigapp.component.accomponentshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.melverio.router.RouterCallback;
import com.pelnetro.common.share.ThirdFixture;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/** Umeng OAuth (thirdLogin): the platform's data on success, code -1 on a cancel. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @After
    public void tearDown() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setAuthAnswer(null);
    }

    @Test
    public void thirdLoginPassesThePlatformsData() {
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        UMShareAPI.setAuthAnswer(Collections.singletonMap("uid", "wx-uid-1"));
        RouterCallback.Result result = login();
        assertEquals(0, result.getCode());
        assertEquals("wx-uid-1", ((Map) result.getData()).get("uid"));
    }

    @Test
    public void aCancelledAuthorisationGivesMinusOne() {
        RouterCallback.Result result = login();
        assertEquals(-1, result.getCode());
        assertNull(result.getData());
    }

    private static RouterCallback.Result login() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return ThirdFixture.invoke(activity, "ACComponentShare://method/thirdLogin?type=WEIXIN").get();
    }
}
