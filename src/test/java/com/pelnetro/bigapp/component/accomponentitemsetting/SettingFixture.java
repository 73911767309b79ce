package com.pelnetro.bigapp.component.accomponentitemsetting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.LoginArea;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The backend stand-in behind the shipped app config, a signed-in person, and the steps the setting tests share. */
class SettingFixture {

    static final String PHONE = "13900000001";
    static final String PASSWORD = "Passw0rd!";
    static final String NAME = "李四";
    static final String ID_CARD = "650102199001011234";

    final Application app = ApplicationProvider.getApplicationContext();
    final Backend backend;
    final LoginArea login;
    private boolean stopped;

    SettingFixture() throws Exception {
        backend = Backend.start(0);
        login = backend.area(LoginArea.class);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-s");
        JsonObject body = new JsonObject();
        body.addProperty("phone", PHONE);
        post("/tongplatform/base/user-info/v1/user/get-register-vertify-code", body, null);
        body.addProperty("vertifyCode", login.smsCode(PHONE));
        body.addProperty("pwd", SystemUtils.getPwdSecret(PASSWORD));
        JsonObject session = post("/tongplatform/base/user-sso/v1/user/phone-register-and-login", body, null);
        login.setIdentity(PHONE, NAME, ID_CARD);
        AppSessionUtils.getInstance().initSession(app, GsonUtil.jsonToBean(session.get("content").toString(), MobileLoginResultDTO.class));
    }

    void stop() {
        if (!stopped) {
            stopped = true;
            backend.stop();
        }
        AppSessionUtils.getInstance().invalidate(app);
    }

    /** The envelope the stand-in answers; token (may be null) goes in the header as the app sends it. */
    JsonObject post(String path, JsonObject body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("deviceId", "device-s");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Whether the stand-in signs in with this phone and password. */
    boolean passwordWorks(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("pwd", SystemUtils.getPwdSecret(password));
        return post("/tongplatform/base/user-sso/v1/user/pwd-login", body, null).get("status").getAsInt() == 1;
    }

    String token() {
        return AppSessionUtils.getInstance().getToken(app);
    }

    /** Calls a route as a component would; the answer is set when the callback runs. */
    static AtomicReference<RouterCallback.Result> invoke(Activity context, String uri) {
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), answer::set);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the activity the page started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity page, int inputId, String text) {
        ((BaseInputLinearLayout) page.findViewById(inputId)).getEditText().setText(text);
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.pelnetro.common.R.id.custom_dialog_positive).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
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
