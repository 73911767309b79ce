// Part of the backend stand-in (see Backend): sign-in, registration, password reset, new devices, third-party binding and QR login.
package com.pelnetro.backend.area;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Users (phone unique per identity type 1 person / 2 legal person), their password digests and bound devices;
 * SMS codes (one outstanding per phone, used once) and image captchas; QR-login tickets; third-party ids bound
 * to users; the new-device checks under
 * /tongplatform/base/user-sso/v1/user-device/.
 */
public class LoginArea implements Area {

    private static final String SSO = "/tongplatform/base/user-sso/v1/user/";
    private static final String XJBT = "/tongplatform/common/third-party-extranet/v1/xjbt/";
    private static final String DEVICE = "/tongplatform/base/user-sso/v1/user-device/";
    /** Wrong device-check codes allowed before the check fails for good (DeviceErrorEnum 2040201). */
    private static final int PHONE_CHECK_NUM = 3;

    static class User {
        final String id = UUID.randomUUID().toString().replace("-", "");
        volatile String phone;
        final String identityType;
        volatile String pwd;
        volatile String realName;
        volatile String cardNo;
        volatile JsonObject registration;
        final Set<String> devices = ConcurrentHashMap.newKeySet();
        volatile int deviceCodeMisses;

        User(String phone, String identityType) {
            this.phone = phone;
            this.identityType = identityType;
        }
    }

    final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> qrTickets = new ConcurrentHashMap<>();
    final Map<String, String> thirdUnids = new ConcurrentHashMap<>();
    /** thirdUnid → the third-party login type it was bound with. */
    final Map<String, Integer> thirdTypes = new ConcurrentHashMap<>();
    final List<String> sites = Arrays.asList("兵团本级", "第一师阿拉尔市", "第二师铁门关市", "第八师石河子市");
    private final SecureRandom random = new SecureRandom();
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", "/tongplatform/base/user-sso/v2/user/pwd-login", request -> {
            String account = text(request.body(), "account");
            for (User user : users.values()) {
                boolean named = user.phone.equals(account) || (account != null && account.equals(text(user.registration, "creditCode")));
                if (named && user.pwd != null && user.pwd.equals(text(request.body(), "pwd"))) {
                    return login(request, user);
                }
            }
            throw Reply.fail("101001", "账号或密码错误");
        });
        backend.route("POST", SSO + "pwd-login", request -> {
            JsonObject body = request.body();
            useCaptcha(body);
            User user = users.get(key(text(body, "phone"), identityType(body)));
            if (user == null || user.pwd == null || !user.pwd.equals(text(body, "pwd"))) {
                throw Reply.fail("101001", "账号或密码错误");
            }
            bindThird(user, body);
            return login(request, user);
        });
        backend.route("POST", SSO + "phone-vertify-code-login", request -> {
            JsonObject body = request.body();
            useCaptcha(body);
            User user = existingUser(body);
            useCode(text(body, "phone"), text(body, "vertifyCode"));
            bindThird(user, body);
            return login(request, user);
        });
        backend.route("POST", SSO + "auto-login", request -> {
            String userId;
            try {
                userId = request.userId();
            } catch (Reply reply) {
                return null;
            }
            backend.sessions().remove(request.header("token"));
            return login(request, byId(userId));
        });
        backend.route("POST", SSO + "logout", request -> {
            backend.sessions().remove(request.header("token"));
            return null;
        });
        backend.route("POST", SSO + "get-verify-image", request -> captcha());
        backend.route("GET", "/__dev/captcha/{key}", request -> captchaImage(captchas.get(request.param("key"))));
        backend.route("POST", XJBT + "get-verify-image", request -> captcha());
        backend.route("POST", XJBT + "get-graphical-captcha", request -> captcha());
        backend.route("POST", SSO + "send-login-sms", request -> sendCode(existingUser(request.body()).phone));
        backend.route("POST", SSO + "get-bind-phone-vertify-code", request -> sendCode(existingUser(request.body()).phone));
        backend.route("POST", "/tongplatform/base/user-info/v1/user/get-register-vertify-code", request -> {
            String phone = text(request.body(), "phone");
            if (users.containsKey(key(phone, identityType(request.body())))) {
                throw Reply.fail("101003", "该手机号已注册");
            }
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw Reply.fail("100001", "手机号格式不正确");
            }
            return sendCode(phone);
        });
        backend.route("POST", SSO + "phone-register-and-login", request -> register(request));
        backend.route("POST", SSO + "reset-pwd-by-sms", request -> {
            JsonObject body = request.body();
            if (!isEmpty(text(body, "verifyImageKey"))) {
                checkCaptcha(body);
            }
            User user = existingUser(body);
            useCode(user.phone, text(body, "vertifyCode"));
            if (isEmpty(text(body, "newPwd"))) {
                throw Reply.fail("100001", "请输入新密码");
            }
            user.pwd = text(body, "newPwd");
            return true;
        });
        backend.route("GET", "/tongplatform/base/user-info/v1/user/list-register-site-name", request -> sites);
        backend.route("POST", XJBT + "send-register-sms", request -> {
            checkCaptcha(request.body());
            return sendCode(existingUser(request.body()).phone);
        });
        backend.route("POST", XJBT + "reset-pwd-send-sms", request -> {
            JsonObject body = request.body();
            checkCaptcha(body);
            JsonElement type = body.get("indentityType");
            String identityType = type == null || type.getAsInt() == 0 ? "1" : type.getAsString();
            User user = users.get(key(text(body, "phone"), identityType));
            if (user == null && signedIn(request)) {
                // A signed-in user checking a new phone (change of phone): only the image code is checked.
                return null;
            }
            if (user == null) {
                throw Reply.fail("101004", "该手机号未注册");
            }
            sendCode(user.phone);
            return user.phone;
        });
        backend.route("POST", XJBT + "valid-three-element", request -> {
            JsonObject body = request.body();
            if (!isEmpty(text(body, "yzmCode"))) {
                // Change of phone: the code sent to the phone proves holding it; name and ID are the signed-in user's.
                User self = byId(request.userId());
                useCode(text(body, "phone"), text(body, "yzmCode"));
                return self.realName != null && self.realName.equals(text(body, "name"))
                        && self.cardNo != null && self.cardNo.equalsIgnoreCase(text(body, "idCardNumber"));
            }
            User user = users.get(key(text(body, "phone"), "1"));
            if (user == null || user.realName == null || !user.realName.equals(text(body, "name"))
                    || user.cardNo == null || !user.cardNo.equalsIgnoreCase(text(body, "idCardNumber"))) {
                throw Reply.fail("101006", "姓名、手机号与身份证号不一致");
            }
            return true;
        });
        backend.route("GET", XJBT + "callback-qrcode/{token}", request -> {
            String userId = request.userId();
            String state = qrTickets.get(request.param("token"));
            if (state == null) {
                throw Reply.fail("410001", "二维码已失效，请刷新后重新扫描");
            }
            if (!state.isEmpty()) {
                throw Reply.fail("2040109", "二维码已被使用");
            }
            qrTickets.put(request.param("token"), userId);
            return true;
        });
        backend.route("POST", DEVICE + "vertify-list", request -> {
            request.userId();
            JsonObject config = new JsonObject();
            config.addProperty("phoneBandFlag", true);
            config.addProperty("phoneCheckNum", PHONE_CHECK_NUM);
            config.addProperty("faceBandFlag", true);
            return config;
        });
        backend.route("POST", DEVICE + "send-phone-code", request -> sendCode(byId(request.userId()).phone));
        backend.route("POST", DEVICE + "vertify-phone", request -> {
            User user = byId(request.userId());
            String code = text(request.body(), "vertifyCode");
            if (user.deviceCodeMisses >= PHONE_CHECK_NUM) {
                throw Reply.fail("2040201", "验证码错误次数过多，请稍后再试");
            }
            if (code == null || !smsCodes.remove(user.phone, code)) {
                user.deviceCodeMisses++;
                throw Reply.fail(user.deviceCodeMisses >= PHONE_CHECK_NUM ? "2040201" : "101002",
                        user.deviceCodeMisses >= PHONE_CHECK_NUM ? "验证码错误次数过多，请稍后再试" : "验证码错误");
            }
            user.deviceCodeMisses = 0;
            user.devices.add(device(request));
            return true;
        });
        backend.route("POST", DEVICE + "vertify-face", request -> {
            User user = byId(request.userId());
            JsonElement pics = request.body().get("picList");
            if (pics == null || !pics.isJsonArray() || pics.getAsJsonArray().size() == 0) {
                throw Reply.fail("2040205", "人脸校验失败");
            }
            user.devices.add(device(request));
            return true;
        });
    }

    private Object register(Request request) throws Reply {
        JsonObject body = request.body();
        String phone = text(body, "phone");
        String identityType = identityType(body);
        if (users.containsKey(key(phone, identityType))) {
            throw Reply.fail("101003", "该手机号已注册");
        }
        if (isEmpty(text(body, "pwd"))) {
            throw Reply.fail("100001", "请输入密码");
        }
        if ("2".equals(identityType) && (isEmpty(text(body, "corpName")) || isEmpty(text(body, "creditCode")))) {
            throw Reply.fail("100001", "请填写法人信息");
        }
        useCode(phone, text(body, "vertifyCode"));
        User user = new User(phone, identityType);
        user.pwd = text(body, "pwd");
        user.realName = text(body, "realName");
        user.cardNo = text(body, "cardNo");
        user.registration = body;
        user.devices.add(device(request));
        if (users.putIfAbsent(key(phone, identityType), user) != null) {
            throw Reply.fail("101003", "该手机号已注册");
        }
        return login(request, user);
    }

    /** The session answer (MobileLoginResultDTO); userBandDevice is 0 when the request's device is not one of the user's. */
    JsonObject login(Request request, User user) {
        String device = device(request);
        JsonObject result = new JsonObject();
        result.addProperty("userId", user.id);
        result.addProperty("phone", user.phone);
        result.addProperty("nickname", user.phone.substring(0, 3) + "****" + user.phone.substring(7));
        result.addProperty("userTokenId", backend.sessions().issue(user.id, device));
        result.addProperty("identityType", Integer.parseInt(user.identityType));
        result.addProperty("userBandDevice", user.devices.contains(device) ? 1 : 0);
        result.addProperty("defaultPwd", 0);
        return result;
    }

    Object sendCode(String phone) {
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    void useCode(String phone, String code) throws Reply {
        if (phone == null || code == null || !smsCodes.remove(phone, code)) {
            throw Reply.fail("101002", "验证码错误或已失效");
        }
    }

    private JsonObject captcha() {
        String key = UUID.randomUUID().toString().replace("-", "");
        captchas.put(key, String.format("%04d", random.nextInt(10000)));
        JsonObject result = new JsonObject();
        result.addProperty("verifyImageKey", key);
        result.addProperty("verifyImageUrl", backend.url() + "/__dev/captcha/" + key);
        return result;
    }

    /** The captcha's digits drawn as a PNG (an unknown key draws "----"). */
    private static byte[] captchaImage(String answer) throws Reply {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(answer == null ? "----" : answer, 18, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw Reply.fail("500", String.valueOf(e));
        }
        return png.toByteArray();
    }

    /** A wrong answer uses the captcha up, so the client must fetch a new one. */
    private void checkCaptcha(JsonObject body) throws Reply {
        String key = text(body, "verifyImageKey");
        String answer = key == null ? null : captchas.get(key);
        if (answer == null || !answer.equalsIgnoreCase(text(body, "verifyImageCode"))) {
            if (key != null) {
                captchas.remove(key);
            }
            throw Reply.fail("101005", "图形验证码错误");
        }
    }

    /** A login that sends a captcha uses it up, whatever the login's outcome. */
    private void useCaptcha(JsonObject body) throws Reply {
        String key = text(body, "verifyImageKey");
        if (!isEmpty(key)) {
            checkCaptcha(body);
            captchas.remove(key);
        }
    }

    private void bindThird(User user, JsonObject body) {
        String unid = text(body, "thirdUnid");
        if (!isEmpty(unid)) {
            thirdUnids.put(unid, user.id);
            JsonElement type = body.get("thirdLoginType");
            if (type != null && !type.isJsonNull()) {
                thirdTypes.put(unid, type.getAsInt());
            }
        }
    }

    private User existingUser(JsonObject body) throws Reply {
        User user = users.get(key(text(body, "phone"), identityType(body)));
        if (user == null) {
            throw Reply.fail("101004", "该手机号未注册");
        }
        return user;
    }

    User byId(String userId) throws Reply {
        for (User user : users.values()) {
            if (user.id.equals(userId)) {
                return user;
            }
        }
        throw Reply.expired();
    }

    private static boolean signedIn(Request request) {
        try {
            request.userId();
            return true;
        } catch (Reply reply) {
            return false;
        }
    }

    private static String device(Request request) {
        return String.valueOf(request.deviceId());
    }

    private static String identityType(JsonObject body) {
        String type = text(body, "identityType");
        return isEmpty(type) ? "1" : type;
    }

    static String key(String phone, String identityType) {
        return identityType + ":" + phone;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The SMS code last sent to a phone and not used yet (SMS is never really sent). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The answer of an image captcha. */
    public String captchaAnswer(String key) {
        return captchas.get(key);
    }

    /** Records the name and ID number of a person (as real-name authentication would). */
    public void setIdentity(String phone, String realName, String cardNo) {
        User user = users.get(key(phone, "1"));
        user.realName = realName;
        user.cardNo = cardNo;
    }

    /** A new QR-login ticket shown by the PC site; its token goes into the QR text. */
    public String newQrTicket() {
        String token = UUID.randomUUID().toString().replace("-", "");
        qrTickets.put(token, "");
        return token;
    }

    /** The user id that confirmed a ticket, "" while pending, null for an unknown ticket. */
    public String qrTicket(String token) {
        return qrTickets.get(token);
    }

    /** The phone of the user a third-party id is bound to, or null. */
    public String phoneOfThirdUnid(String unid) {
        String userId = thirdUnids.get(unid);
        for (User user : users.values()) {
            if (user.id.equals(userId)) {
                return user.phone;
            }
        }
        return null;
    }

    /** The registration request of a user, as sent. */
    public JsonObject registration(String phone, String identityType) {
        User user = users.get(key(phone, identityType));
        return user == null ? null : user.registration;
    }
}
