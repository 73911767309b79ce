// Part of the backend stand-in (see Backend): carrier one-click login and Alipay or WeChat third-party login.
package com.pelnetro.backend.area;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One-click login resolves the carrier token to a phone (as the carrier gateway would) and logs its owner in through
 * {@link LoginArea}; third login turns an Alipay auth code or a WeChat uid into a thirdUnid and logs the user bound to
 * it in.
 */
public class ThirdLoginArea implements Area {

    private static final String SSO_V2 = "/tongplatform/base/user-sso/v2/user/";
    /** The WeChat login type (Alipay's is 7); its auth code is the uid WeChat hands back. */
    private static final int WEIXIN = 2;
    /** Carrier token → the phone the carrier vouches for. */
    private final Map<String, String> carrierPhones = new ConcurrentHashMap<>();

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/tongplatform/base/user-sso/v1/user/one-click-login", request -> {
            JsonObject body = request.body();
            String phone = carrierPhones.get(text(body, "token"));
            String type = text(body, "identityType");
            LoginArea login = backend.area(LoginArea.class);
            LoginArea.User user = phone == null ? null : login.users.get(LoginArea.key(phone, type == null ? "1" : type));
            if (user == null) {
                throw Reply.fail("2040124", "一键登录失败");
            }
            return login.login(request, user);
        });
        backend.route("POST", SSO_V2 + "third-auth-info", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("authInfo", "apiname=com.alipay.account.auth&target_id=" + System.nanoTime());
            return result;
        });
        backend.route("POST", SSO_V2 + "third-login", request -> {
            String code = text(request.body(), "authCode");
            if (code == null || code.isEmpty()) {
                throw Reply.fail("100001", "授权码为空");
            }
            String unid = (request.body().get("thirdLoginType").getAsInt() == WEIXIN ? "wx-" : "ali-") + code;
            LoginArea login = backend.area(LoginArea.class);
            String userId = login.thirdUnids.get(unid);
            JsonObject result = new JsonObject();
            result.addProperty("bindUser", userId != null);
            result.addProperty("thirdUnid", unid);
            if (userId != null) {
                result.add("dto", login.login(request, login.byId(userId)));
            }
            return result;
        });
    }

    /** Makes the carrier vouch for a phone when this token comes back from its SDK. */
    public void carrierToken(String token, String phone) {
        carrierPhones.put(token, phone);
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
