package com.pelnetro.common.share;

import android.app.Application;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.LoginArea;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.SystemUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The backend stand-in behind the shipped app config, for the third-party sign-in and share tests. */
public class ThirdFixture {

    public final Application app = ApplicationProvider.getApplicationContext();
    public final Backend backend;

    public ThirdFixture() throws Exception {
        backend = Backend.start(0);
        try (InputStream in = app.getAssets().open("appconfig.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.getJSONObject("appconfig").put("baseUrl", backend.url());
            StaticApplication.initBaseConfig(app, config);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-third");
    }

    public void stop() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(app);
    }

    /** Registers a person over HTTP; with a thirdUnid the person then logs in by SMS, which binds it. */
    public void register(String phone, String thirdUnid) throws Exception {
        LoginArea area = backend.area(LoginArea.class);
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("identityType", "1");
        post("/tongplatform/base/user-info/v1/user/get-register-vertify-code", body);
        body.addProperty("vertifyCode", area.smsCode(phone));
        body.addProperty("pwd", SystemUtils.getPwdSecret("Passw0rd!"));
        post("/tongplatform/base/user-sso/v1/user/phone-register-and-login", body);
        if (thirdUnid != null) {
            post("/tongplatform/base/user-sso/v1/user/send-login-sms", body);
            body.addProperty("vertifyCode", area.smsCode(phone));
            body.addProperty("thirdUnid", thirdUnid);
            body.addProperty("thirdLoginType", 7);
            post("/tongplatform/base/user-sso/v1/user/phone-vertify-code-login", body);
        }
    }

    private void post(String path, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("status").getAsInt() != 1) {
                throw new AssertionError(path + ": " + answer);
            }
        }
    }

    public static AtomicReference<RouterCallback.Result> invoke(android.content.Context context, String uri) {
        AtomicReference<RouterCallback.Result> answer = new AtomicReference<>();
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri(uri), answer::set);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    public static void await(BooleanSupplier done) {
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
