package com.pelnetro.bigapp.component.accomponentlogin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ImageVerifyCodeDTO;
import com.pelnetro.backend.area.LoginArea;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The backend stand-in behind the shipped app config, and the steps the login tests share. */
class LoginFixture {

    static final String DEVICE = "device-a";

    final Application app = ApplicationProvider.getApplicationContext();
    final Backend backend;
    final LoginArea area;

    LoginFixture() throws Exception {
        backend = Backend.start(0);
        area = backend.area(LoginArea.class);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
        useDevice(DEVICE);
    }

    void stop() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(app);
    }

    void useDevice(String androidId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Registers a person from this device over HTTP (registration code, then register-and-login). */
    JsonObject register(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("identityType", "1");
        post("/tongplatform/base/user-info/v1/user/get-register-vertify-code", body, null);
        body.addProperty("vertifyCode", area.smsCode(phone));
        body.addProperty("pwd", SystemUtils.getPwdSecret(password));
        return post("/tongplatform/base/user-sso/v1/user/phone-register-and-login", body, null);
    }

    /** The envelope the stand-in answers; token (may be null) goes in the header as the app sends it. */
    JsonObject post(String path, JsonObject body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("deviceId", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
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

    /** Whether the stand-in takes this phone and password for a person. */
    boolean passwordWorks(String phone, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("pwd", SystemUtils.getPwdSecret(password));
        return post("/tongplatform/base/user-sso/v1/user/pwd-login", body, null).get("status").getAsInt() == 1;
    }

    /** Calls a route as a component would; the answer is set when the callback runs. */
    static AtomicReference<RouterCallback.Result> invoke(Context context, String uri) {
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), answer::set);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the activity the host started last, as the system would. */
    static <T extends Activity> T next(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the page shows a captcha other than the previous one (null for any) and types its answer. */
    String solveCaptcha(Activity page, int imageId, int inputId, String previousKey) {
        ImageView image = page.findViewById(imageId);
        await(() -> image.getTag() != null && !((ImageVerifyCodeDTO) image.getTag()).getVerifyImageKey().equals(previousKey));
        String key = ((ImageVerifyCodeDTO) image.getTag()).getVerifyImageKey();
        type(page, inputId, area.captchaAnswer(key));
        return key;
    }

    static void type(Activity page, int inputId, String text) {
        ((BaseInputLinearLayout) page.findViewById(inputId)).getEditText().setText(text);
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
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
