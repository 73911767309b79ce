package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.LoginArea;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.activity.MoreSiteLabelActivity;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.activity.PersonalEditActivity;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.TextEditActivity;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.activity.PersonalNameEditActivity;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.PersonalInfoApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.view.UserInfoViewFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private static final String PHONE = "13800001111";

    private final Application app = ApplicationProvider.getApplicationContext();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-u");
        AppSessionUtils.getInstance().invalidate(app);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(app);
    }

    @Test
    public void theMineCardAsksToLogInThenShowsTheProfile() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        UserInfoViewFragment card = (UserInfoViewFragment) invoke(host, "ACComponentItemUserInfo://method/getView?id=mine_user_info").getData();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        View view = card.getView();
        assertTrue(view.findViewById(R.id.layout_not_login_user_info).isShown());
        assertEquals(app.getString(R.string.component_userinfo_notlogin_tips), text(view, R.id.my_nickname));

        register();
        AtomicReference<Boolean> changed = new AtomicReference<>();
        PersonalInfoApi.changeNickname(app, "小李", new com.pelnetro.common.http.AppResultHandler() {
            @Override
            public boolean onSuccess(Object result) {
                changed.set(true);
                return true;
            }
        });
        Await.until(() -> changed.get() != null);
        card.updateData();
        Await.until(() -> "小李".equals(text(view, R.id.my_nickname)));
        assertFalse(view.findViewById(R.id.layout_not_login_user_info).isShown());
        assertTrue(view.findViewById(R.id.user_info_ll).isShown());
    }

    @Test
    public void aSecondSignInTheSameDayFails() throws Exception {
        register();
        Activity host = Robolectric.setupActivity(Activity.class);
        assertEquals(Boolean.TRUE, signin(host));
        assertEquals(Boolean.FALSE, signin(host));
    }

    @Test
    public void editedNicknameZipCodeAndLandlineShowAfterReload() throws Exception {
        register();
        Activity host = Robolectric.setupActivity(Activity.class);
        edit(host, PersonalNameEditActivity.NAME_EDIT_TYPE, "老李");
        edit(host, PersonalNameEditActivity.ZIP_CODE_EDIT_TYPE, "830000");
        edit(host, PersonalNameEditActivity.PHONE_EDIT_TYPE, "13912345678");

        PersonalEditActivity profile = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        Await.until(() -> "老李".equals(text(profile.getWindow().getDecorView(), R.id.user_nickname_tv)));
        assertEquals("830000", ((TextView) profile.findViewById(R.id.user_zip_code_tv)).getText().toString());
        assertEquals("13912345678", ((TextView) profile.findViewById(R.id.user_phone_tv)).getText().toString());
        assertEquals("138****1111", ((TextView) profile.findViewById(R.id.user_mobile_phone_tv)).getText().toString());
    }

    /** The region picked on the edit page and the register site chosen for it are saved on the stand-in. */
    @Test
    public void theRegionAndRegisterSiteShowAfterReload() throws Exception {
        register();
        Intent rows = new Intent(app, PersonalEditActivity.class).putStringArrayListExtra("id", new ArrayList<>(List.of("householdRegister", "channel")));
        PersonalEditActivity profile = Robolectric.buildActivity(PersonalEditActivity.class, rows).setup().get();
        profile.findViewById(R.id.user_address_ll).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> submit = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(submit, "确定", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String region = text(profile.getWindow().getDecorView(), R.id.user_address_tv);

        profile.findViewById(R.id.channe_ll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        MoreSiteLabelActivity sites = Robolectric.buildActivity(MoreSiteLabelActivity.class, pick.intent).setup().get();
        ListView list = sites.findViewById(R.id.more_site_lv);
        Await.until(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(1);
        shadowOf(profile).receiveResult(pick.intent, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        Await.until(() -> "第一师阿拉尔市".equals(text(profile.getWindow().getDecorView(), R.id.channe_tv)));

        PersonalEditActivity again = Robolectric.buildActivity(PersonalEditActivity.class, rows).setup().get();
        Await.until(() -> "第一师阿拉尔市".equals(text(again.getWindow().getDecorView(), R.id.channe_tv)));
        assertFalse(region.isEmpty());
        assertEquals(region, text(again.getWindow().getDecorView(), R.id.user_address_tv));
    }

    /** The introduction written on the profile page is stored and shows after a reload. */
    @Test
    public void theIntroductionShowsAfterReload() throws Exception {
        register();
        PersonalEditActivity profile = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        profile.findViewById(R.id.user_introduce_ll).performClick();
        ShadowActivity.IntentForResult write = shadowOf(profile).getNextStartedActivityForResult();
        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, write.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_content)).setText("热爱生活");
        editor.findViewById(R.id.right_menu).performClick();
        shadowOf(profile).receiveResult(write.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Await.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        PersonalEditActivity again = Robolectric.buildActivity(PersonalEditActivity.class).setup().get();
        Await.until(() -> "热爱生活".equals(text(again.getWindow().getDecorView(), R.id.user_introduce_tv)));
    }

    private void edit(Activity host, int type, String value) {
        PersonalNameEditActivity.startAction(host, "", "请输入", "编辑", type, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        PersonalNameEditActivity editor = Robolectric.buildActivity(PersonalNameEditActivity.class, started).setup().get();
        ((BaseInputLinearLayout) editor.findViewById(com.pelnetro.common.R.id.layout_input)).getEditText().setText(value);
        editor.findViewById(com.pelnetro.common.R.id.btn_submit).performClick();
        Await.until(editor::isFinishing);
    }

    private static Boolean signin(Activity host) {
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemUserInfo://method/signin"), answer::set);
        Await.until(() -> answer.get() != null);
        return (Boolean) answer.get().getData();
    }

    private static RouterCallback.Result invoke(Activity host, String uri) {
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri(uri), answer::set);
        return answer.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Registers PHONE on the stand-in (LoginArea) and keeps its session. */
    private void register() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", PHONE);
        post("/tongplatform/base/user-info/v1/user/get-register-vertify-code", body);
        body.addProperty("vertifyCode", backend.area(LoginArea.class).smsCode(PHONE));
        body.addProperty("pwd", SystemUtils.getPwdSecret("Passw0rd!"));
        JsonObject session = post("/tongplatform/base/user-sso/v1/user/phone-register-and-login", body);
        AppSessionUtils.getInstance().initSession(app, GsonUtil.jsonToBean(session.get("content").toString(), MobileLoginResultDTO.class));
    }

    private JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("deviceId", "device-u");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
