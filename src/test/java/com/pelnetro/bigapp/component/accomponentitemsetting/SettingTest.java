package com.pelnetro.bigapp.component.accomponentitemsetting;

import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.await;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.click;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.confirm;
import static com.pelnetro.bigapp.component.accomponentitemsetting.SettingFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.FontSizeActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.SettingActivity;
import com.pelnetro.common.pageCache.readCache.ReadCacheDao;
import com.pelnetro.common.pageCache.urlcache.UrlCacheDao;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Settings page, dial, font size: through ACComponentItemSetting's routes. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private SettingFixture f;

    @Before
    public void setUp() throws Exception {
        f = new SettingFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    @Test
    public void logOutFromSettingsLeavesNoSession() throws Exception {
        String token = f.token();
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://method/startAction");
        SettingActivity page = SettingFixture.next(host, SettingActivity.class);

        click(page, R.id.button_login_out);
        confirm();
        await(page::isFinishing);
        assertFalse(AppSessionUtils.getInstance().isLogin(f.app));
        await(() -> status(token) == 2);
    }

    /** The envelope status the stand-in answers a signed-in route with this token. */
    private int status(String token) {
        try {
            return f.post("/tongplatform/base/user-sso/v1/user/check-pwd", new JsonObject(), token).get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        Files.write(new File(f.app.getCacheDir(), "page.html").toPath(), new byte[4096]);
        UrlCacheDao.get(f.app).save("url", "{}");
        ReadCacheDao.get(f.app).save("news1");
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotEquals("0KB", text(page, R.id.text_cache));

        click(page, R.id.layout_clear_cache);
        confirm();
        assertEquals("0KB", text(page, R.id.text_cache));
        assertEquals(0, f.app.getCacheDir().listFiles().length);
        assertNull(UrlCacheDao.get(f.app).getByKey("url"));
        assertFalse(ReadCacheDao.get(f.app).contains("news1"));
    }

    @Test
    public void startPhoneCallsDials() {
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://method/startPhoneCalls?phone=12345");
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void aFontSizeIsSavedAndAnnounced() {
        List<RouterCallback.Result> notices = new ArrayList<>();
        RouterCallback listener = notices::add;
        ACRouter.getACRouter().getmClient().subscribe(ViewAttributeHelper.class.getName(), ViewAttributeHelper.FONT_SIZE_UPDATE, listener);
        Activity host = SettingFixture.host();
        SettingFixture.invoke(host, "ACComponentItemSetting://method/startFontSizePage");
        FontSizeActivity page = SettingFixture.next(host, FontSizeActivity.class);

        click(page, R.id.rb_font_larger);
        ACRouter.getACRouter().getmClient().unSubscribe(ViewAttributeHelper.class.getName(), ViewAttributeHelper.FONT_SIZE_UPDATE, listener);
        assertEquals(1.5f, (Float) SharedPreferencesUtil.get(f.app, ViewAttributeHelper.FONT_MULTIPLE_TAG, 1.0f), 0);
        assertEquals(1, notices.size());
    }
}
