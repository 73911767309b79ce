// Part of the backend stand-in (see Backend): account security (phone, passwords, cancellation, bindings, safe password).
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes on the user records, SMS codes and third-party
 * bindings of {@link LoginArea}; safe-password digests are kept here per user. Every route needs a session.
 */
public class SettingArea implements Area {

    private static final String SSO = "/tongplatform/base/user-sso/v1/";
    private static final String INFO = "/tongplatform/base/user-info/v1/user/";
    private static final String AUTH = "/tongplatform/base/user-authentication/v1/";
    private static final String EXTRANET = "/tongplatform/common/third-party-extranet/v1/";
    private static final int ALIPAY = 7;

    private final Map<String, String> safePasswords = new ConcurrentHashMap<>();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", SSO + "user/send-modify-mobile-sms", request -> {
            LoginArea.User user = user(request);
            return login().sendCode(freePhone(user, text(request.body(), "newMobile")));
        });
        backend.route("POST", SSO + "user/modify-mobile", request -> {
            LoginArea.User user = user(request);
            String phone = freePhone(user, text(request.body(), "newMobile"));
            login().useCode(phone, text(request.body(), "newMobileVerifyCode"));
            login().users.remove(LoginArea.key(user.phone, user.identityType));
            user.phone = phone;
            login().users.put(LoginArea.key(phone, user.identityType), user);
            return true;
        });
        backend.route("POST", SSO + "user/check-pwd", request -> {
            checkPassword(user(request), text(request.body(), "pwd"));
            return true;
        });
        backend.route("POST", SSO + "user-third-info/user-third-info-list", request -> {
            LoginArea.User user = user(request);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> binding : login().thirdUnids.entrySet()) {
                Integer type = login().thirdTypes.get(binding.getKey());
                if (binding.getValue().equals(user.id) && type != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("thirdType", type);
                    info.addProperty("thirdName", type == ALIPAY ? "支付宝" : "第三方账号");
                    list.add(info);
                }
            }
            return list;
        });
        backend.route("POST", SSO + "user-third-info/third-unbind", request -> {
            LoginArea.User user = user(request);
            JsonElement type = request.body().get("thirdType");
            boolean removed = login().thirdUnids.entrySet().removeIf(binding -> binding.getValue().equals(user.id)
                    && type != null && Integer.valueOf(type.getAsInt()).equals(login().thirdTypes.get(binding.getKey())));
            if (!removed) {
                throw Reply.fail("101007", "未绑定该第三方账号");
            }
            return true;
        });
        backend.route("PUT", INFO + "change-pwd", request -> {
            LoginArea.User user = user(request);
            checkPassword(user, text(request.body(), "oldPwd"));
            user.pwd = newPassword(text(request.body(), "newPwd"));
            return true;
        });
        backend.route("PUT", INFO + "reset-pwd", request -> {
            LoginArea.User user = user(request);
            if (!user.phone.equals(text(request.body(), "phone"))) {
                throw Reply.fail("100001", "手机号与账号不一致");
            }
            login().useCode(user.phone, text(request.body(), "vertifyCode"));
            user.pwd = newPassword(text(request.body(), "newPwd"));
            return true;
        });
        backend.route("GET", INFO + "my-base-info", request -> {
            LoginArea.User user = user(request);
            JsonObject info = new JsonObject();
            info.addProperty("id", user.id);
            info.addProperty("name", user.realName);
            info.addProperty("idCard", user.cardNo);
            info.addProperty("authStatus", user.realName != null && user.cardNo != null ? 1 : 0);
            backend.area(UserInfoArea.class).fill(user, info);
            return info;
        });
        backend.route("POST", INFO + "check-card-id", request -> {
            String cardNo = user(request).cardNo;
            return cardNo != null && cardNo.equalsIgnoreCase(text(request.body(), "idCard"));
        });
        backend.route("POST", INFO + "disable-user", request -> {
            LoginArea.User user = user(request);
            JsonObject body = request.body();
            if (!user.phone.equals(text(body, "phone"))) {
                throw Reply.fail("100001", "手机号与账号不一致");
            }
            String raw = text(body, "passWord");
            if (raw == null || user.pwd == null || !(user.pwd.equals(raw) || user.pwd.equals(md5(raw)))) {
                throw Reply.fail("101001", "密码错误");
            }
            boolean legal = "2".equals(user.identityType);
            String name = legal ? field(user, "realName") : user.realName;
            String number = legal ? field(user, "creditCode") : user.cardNo;
            if (name == null || !name.equals(text(body, "name")) || number == null || !number.equalsIgnoreCase(text(body, "idCardNumber"))) {
                throw Reply.fail("101006", "身份信息不一致");
            }
            login().useCode(user.phone, text(body, "msgCode"));
            login().users.remove(LoginArea.key(user.phone, user.identityType));
            login().thirdUnids.values().removeIf(user.id::equals);
            safePasswords.remove(user.id);
            backend.sessions().removeUser(user.id);
            return true;
        });
        backend.route("GET", INFO + "safe-passwords/has", request -> safePasswords.containsKey(user(request).id));
        backend.route("POST", INFO + "safe-passwords/set", request -> {
            LoginArea.User user = user(request);
            if (safePasswords.putIfAbsent(user.id, safePassword(text(request.body(), "safePassword"))) != null) {
                throw Reply.fail("101008", "已设置安全密码");
            }
            return true;
        });
        backend.route("POST", INFO + "safe-passwords/update", request -> {
            LoginArea.User user = user(request);
            String old = text(request.body(), "oldSafePassword");
            if (old == null || !old.equals(safePasswords.get(user.id))) {
                throw Reply.fail("101009", "原安全密码错误");
            }
            safePasswords.put(user.id, safePassword(text(request.body(), "newSafePassword")));
            return true;
        });
        backend.route("GET", AUTH + "user-auth/log-off-info", request -> {
            LoginArea.User user = user(request);
            JsonObject person = new JsonObject();
            person.addProperty("realName", user.realName);
            person.addProperty("cardId", user.cardNo);
            person.addProperty("phone", user.phone);
            return person;
        });
        backend.route("GET", AUTH + "auth/app/enterAuth/getByUserId", request -> {
            LoginArea.User user = user(request);
            JsonObject lead = new JsonObject();
            lead.addProperty("enterName", field(user, "corpName"));
            lead.addProperty("orgId", field(user, "creditCode"));
            lead.addProperty("corporationName", field(user, "realName"));
            lead.addProperty("corporationCardId", user.cardNo);
            lead.addProperty("phone", user.phone);
            return lead;
        });
        backend.route("POST", EXTRANET + "sms/common-vertify-code", request -> {
            user(request);
            return login().sendCode(validPhone(text(request.body(), "phone")));
        });
        backend.route("POST", EXTRANET + "sms/common-code-veritfy", request -> {
            user(request);
            login().useCode(text(request.body(), "phone"), text(request.body(), "vertifyCode"));
            return true;
        });
        backend.route("POST", EXTRANET + "sms/forget-pwd-vertify-code", request -> {
            String phone = text(request.body(), "phone");
            if (!login().users.containsKey(LoginArea.key(phone, "1")) && !login().users.containsKey(LoginArea.key(phone, "2"))) {
                throw Reply.fail("101004", "该手机号未注册");
            }
            return login().sendCode(phone);
        });
        backend.route("POST", EXTRANET + "xjbt/get-captcha", request -> {
            LoginArea.User user = user(request);
            if (user.realName == null || !user.realName.equals(text(request.body(), "username"))) {
                throw Reply.fail("101006", "姓名与账号不一致");
            }
            return login().sendCode(validPhone(text(request.body(), "phone")));
        });
        backend.route("POST", EXTRANET + "xjbt/collect-yzm", request -> {
            LoginArea.User user = user(request);
            if (!user.phone.equals(text(request.body(), "phone"))) {
                throw Reply.fail("100001", "手机号与账号不一致");
            }
            return login().sendCode(user.phone);
        });
    }

    private LoginArea login() {
        return backend.area(LoginArea.class);
    }

    private LoginArea.User user(Request request) throws Reply {
        return login().byId(request.userId());
    }

    private static void checkPassword(LoginArea.User user, String pwd) throws Reply {
        if (pwd == null || !pwd.equals(user.pwd)) {
            throw Reply.fail("101001", "密码错误");
        }
    }

    private static String newPassword(String pwd) throws Reply {
        if (pwd == null || pwd.isEmpty()) {
            throw Reply.fail("100001", "请输入新密码");
        }
        return pwd;
    }

    private static String safePassword(String digest) throws Reply {
        if (digest == null || digest.isEmpty()) {
            throw Reply.fail("100001", "请输入安全密码");
        }
        return digest;
    }

    private static String validPhone(String phone) throws Reply {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw Reply.fail("100001", "手机号格式不正确");
        }
        return phone;
    }

    /** A phone the user may move to: well-formed and not registered by anyone (of the user's identity type). */
    private String freePhone(LoginArea.User user, String phone) throws Reply {
        if (login().users.containsKey(LoginArea.key(validPhone(phone), user.identityType))) {
            throw Reply.fail("101003", "该手机号已注册");
        }
        return phone;
    }

    /** A field of the legal person's registration. */
    private static String field(LoginArea.User user, String name) {
        return user.registration == null ? null : text(user.registration, name);
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
