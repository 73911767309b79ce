package com.pelnetro.bigapp.component.accomponentshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.share.ThirdFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.URLEncoder;
import java.util.Arrays;

/** WeChat mini-program login and withholding, handed to the WeChat SDK with WeChat installed. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /** WeChat's public signing certificate, which the SDK checks the installed app against. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private ThirdFixture f;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        f = new ThirdFixture();
        PrivacyPolicyAssist.with(f.app).setAggress(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        ShadowPackageManager pm = shadowOf(f.app.getPackageManager());
        pm.installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        WeChatProvider.path = null;
        f.stop();
    }

    @Test
    public void launchWXMiniLoginHandsTheConfiguredProgramAndPathToWeChat() {
        ThirdFixture.invoke(activity, "ACComponentShare://method/launchWXMiniLogin");
        assertEquals("/launchWXMiniprogram", WeChatProvider.path);
        assertTrue(WeChatProvider.args, WeChatProvider.args.contains("YOUR_WXMINI_USER_NAME"));
        assertTrue(WeChatProvider.args, WeChatProvider.args.contains("pages/login/index?from=app"));
    }

    @Test
    public void wechatWithholdingOpensTheDecodedUrl() throws Exception {
        ThirdFixture.invoke(activity, "ACComponentShare://method/wechatWithholding?appid=&url=https%3A%2F%2Fpay.example.org%2Fcontract%3Fid%3D1");
        assertEquals("/openWebview", WeChatProvider.path);
        // The SDK encodes the URL once for WeChat, so a URL left encoded would arrive encoded twice.
        String once = URLEncoder.encode("https://pay.example.org/contract?id=1", "UTF-8");
        assertEquals("[YOUR_WECHAT_APP_ID, " + once + ", null]", WeChatProvider.args);
    }

    /** WeChat's side of the SDK: keeps the last request it was handed. */
    public static class WeChatProvider extends ContentProvider {
        static String path;
        static String args;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            path = uri.getPath();
            args = Arrays.toString(selectionArgs);
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
