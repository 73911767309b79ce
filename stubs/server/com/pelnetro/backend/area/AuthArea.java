// Part of the backend stand-in (see Backend): real-name authentication (ID card, face liveness, Alipay face).
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * One auth record per user: the ID card part is created by POST, updated by PUT and judged SUCCESS or
 * FAIL with a reason; an ID another user has verified is refused. ID-card recognition reads the card's
 * "name" and "idCard" from the front photo's PNG text chunks. Face liveness passes when every picture is an
 * image. Alipay certifications: the certUrl, opened as Alipay would, completes the certifyId,
 * whose result can be fetched once. Status codes: 0 NONE, 2 SUCCESS, 3 FAIL; reason type 1 ID card, 2 face.
 */
public class AuthArea implements Area {

    private static final String AUTH = "/tongplatform/base/user-authentication/v1/";
    private static final String ALIPAY = "/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/";
    private static final int NONE = 0;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;

    private final Map<String, Record> records = new ConcurrentHashMap<>();
    private final Map<String, Certify> certifies = new ConcurrentHashMap<>();
    private Backend backend;

    static class Record {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String realName;
        String cardId;
        int status = NONE;
        String reason = "";
        int faceStatus = NONE;
        String faceReason = "";
    }

    static class Certify {
        final String userId;
        boolean completed;
        boolean used;

        Certify(String userId) {
            this.userId = userId;
        }
    }

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", AUTH + "auth-user-status/info/{type}", request -> {
            JsonObject status = new JsonObject();
            status.addProperty("authStatus", String.valueOf(record(request).status));
            status.addProperty("componentId", "ACComponentItemAuthPersonal");
            return status;
        });
        backend.route("GET", AUTH + "auth-user-status/auth-fail_reasons/{type}", request -> {
            Record record = record(request);
            return "2".equals(request.param("type")) ? record.faceReason : record.reason;
        });
        backend.route("GET", AUTH + "auth-user-status/auth-list", request -> authList(record(request)));
        backend.route("GET", AUTH + "user-auth/info", request -> {
            Record record = records.get(request.userId());
            if (record == null || record.cardId == null) {
                return null;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("authId", record.id);
            detail.addProperty("realName", record.realName);
            detail.addProperty("cardId", record.cardId);
            detail.addProperty("authStatus", record.status);
            return detail;
        });
        backend.route("POST", AUTH + "user-auth/idcard", request -> {
            Record record = record(request);
            if (record.cardId != null) {
                throw Reply.fail("102001", "已提交过实名认证，请修改后重新提交");
            }
            return judge(request, record);
        });
        backend.route("PUT", AUTH + "user-auth/idcard", request -> {
            Record record = record(request);
            if (record.cardId == null || !record.id.equals(text(request.body(), "userAuthenticationId"))) {
                throw Reply.fail("102002", "认证记录不存在");
            }
            if (record.status == SUCCESS) {
                throw Reply.fail("102003", "已通过实名认证，无法变更");
            }
            return judge(request, record);
        });
        backend.route("POST", AUTH + "user-auth/idcard-ocr", request -> {
            request.userId();
            byte[] front = file(text(request.body(), "cardFrontPic"));
            Map<String, String> card = front == null ? new HashMap<>() : pngText(front);
            if (card.get("name") == null || card.get("idCard") == null) {
                throw Reply.fail("101028", "未识别到身份证人像面，请重新拍摄");
            }
            if (!isImage(file(text(request.body(), "cardBackPic")))) {
                throw Reply.fail("101029", "未识别到身份证国徽面，请重新拍摄");
            }
            JsonObject frontDTO = new JsonObject();
            frontDTO.addProperty("name", card.get("name"));
            frontDTO.addProperty("idCard", card.get("idCard"));
            JsonObject result = new JsonObject();
            result.add("forntDTO", frontDTO);
            return result;
        });
        backend.route("POST", "/tongplatform/common/third-party-extranet/v1/xjbt/check-user-info", request -> {
            refuseVerified(text(request.body(), "certNo"), null);
            return true;
        });
        backend.route("POST", AUTH + "user-auth/taicang-real-people-auth", request -> {
            Record record = record(request);
            JsonArray pictures = request.body().has("picList") ? request.body().getAsJsonArray("picList") : new JsonArray();
            boolean faces = pictures.size() > 0;
            for (JsonElement picture : pictures) {
                faces &= isImage(base64(picture.getAsString()));
            }
            faceResult(record, faces, "未检测到人脸，请在光线充足处正对手机重新认证");
            return record.faceStatus;
        });
        backend.route("POST", AUTH + "user-auth/alipay-face-recognition-url", this::certifyUrl);
        backend.route("POST", ALIPAY + "user-face-certify-url", this::certifyUrl);
        backend.route("POST", ALIPAY + "face-certify-url", request -> {
            if (text(request.body(), "name") == null || text(request.body(), "idCard") == null) {
                throw Reply.fail("103001", "请提供姓名和身份证号");
            }
            return certifyUrl(request);
        });
        backend.route("GET", "/__dev/alipay/certify/{certifyId}", request -> {
            Certify certify = certifies.get(request.param("certifyId"));
            if (certify == null) {
                throw Reply.fail("103002", "认证不存在");
            }
            certify.completed = true;
            return true;
        });
        backend.route("POST", AUTH + "user-auth/alipay-face-recognition-ret", request -> {
            boolean passed = takeCertify(request, text(request.body(), "certifyId"));
            faceResult(record(request), passed, "支付宝人脸认证未完成");
            return passed;
        });
        backend.route("GET", ALIPAY + "user-face-certify-ret", this::certifyResult);
        backend.route("GET", ALIPAY + "face-certify-ret", this::certifyResult);
    }

    /** The user's auth status (0 NONE, 2 SUCCESS, 3 FAIL) as the status route answers it. */
    public int status(String userId) {
        Record record = records.get(userId);
        return record == null ? NONE : record.status;
    }

    /** The user's real-name level: 1 once the ID card passed, 2 once the face check passed as well. */
    public int level(String userId) {
        Record record = records.get(userId);
        return record == null ? 0 : level(record);
    }

    private static int level(Record record) {
        return record.status != SUCCESS ? 0 : record.faceStatus == SUCCESS ? 2 : 1;
    }

    /** The reviewer's side: sets the user's ID-card record to SUCCESS (reason null) or FAIL with the reason. */
    public void review(String userId, String realName, String cardId, String reason) {
        Record record = records.computeIfAbsent(userId, id -> new Record());
        record.realName = realName;
        record.cardId = cardId;
        record.status = reason == null ? SUCCESS : FAIL;
        record.reason = reason == null ? "" : reason;
    }

    /** The id of the user's auth record, which an update keeps. */
    public String recordId(String userId) {
        return records.get(userId).id;
    }

    private Record record(Request request) throws Reply {
        return records.computeIfAbsent(request.userId(), id -> new Record());
    }

    private Object judge(Request request, Record record) throws Reply {
        JsonObject body = request.body();
        String cardId = text(body, "cardId");
        refuseVerified(cardId, record);
        record.realName = text(body, "realName");
        record.cardId = cardId;
        String reason = null;
        if (record.realName == null || record.realName.trim().isEmpty()) {
            reason = "姓名不能为空";
        } else if (!validIdCard(cardId)) {
            reason = "身份证号码校验不通过";
        } else if (file(text(body, "cardFrontPic")) == null || file(text(body, "cardBackPic")) == null) {
            reason = "请上传身份证正反面照片";
        } else if (body.has("cardValidYmd") && body.get("cardValidYmd").getAsLong() > 0
                && body.get("cardValidYmd").getAsLong() < System.currentTimeMillis()) {
            reason = "身份证已过期";
        }
        record.status = reason == null ? SUCCESS : FAIL;
        record.reason = reason == null ? "" : reason;
        return record.id;
    }

    private void refuseVerified(String cardId, Record own) throws Reply {
        for (Record other : records.values()) {
            if (other != own && other.status == SUCCESS && other.cardId != null && other.cardId.equalsIgnoreCase(cardId)) {
                throw Reply.fail("102004", "证件号已实名");
            }
        }
    }

    private static void faceResult(Record record, boolean passed, String reason) {
        record.faceStatus = passed ? SUCCESS : FAIL;
        record.faceReason = passed ? "" : reason;
    }

    private Object certifyUrl(Request request) throws Reply {
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        certifies.put(certifyId, new Certify(request.userId()));
        JsonObject cert = new JsonObject();
        cert.addProperty("certifyId", certifyId);
        cert.addProperty("certUrl", backend.url() + "/__dev/alipay/certify/" + certifyId);
        return cert;
    }

    private Object certifyResult(Request request) throws Reply {
        String certifyId = request.query("certifyId");
        JsonObject result = new JsonObject();
        result.addProperty("certifyId", certifyId);
        result.addProperty("passed", takeCertify(request, certifyId));
        return result;
    }

    /** True once for a completed certification of this user; later calls for the same id answer false. */
    private boolean takeCertify(Request request, String certifyId) throws Reply {
        String userId = request.userId();
        Certify certify = certifyId == null ? null : certifies.get(certifyId);
        if (certify == null || !certify.userId.equals(userId)) {
            throw Reply.fail("103002", "认证不存在");
        }
        synchronized (certify) {
            boolean passed = certify.completed && !certify.used;
            certify.used = true;
            return passed;
        }
    }

    private JsonArray authList(Record record) {
        int level = level(record);
        String[] names = {"未认证", "L1 实名认证", "L2 人脸认证"};
        JsonObject detail = new JsonObject();
        detail.addProperty("curLevel", level);
        detail.addProperty("curLevelName", names[level]);
        if (level < 2) {
            detail.addProperty("nextLevel", level + 1);
            detail.addProperty("nextLevelName", names[level + 1]);
        }
        JsonArray levels = new JsonArray();
        levels.add(level(1, names[1], item("ACComponentItemAuthPersonal", "身份证认证", record.status, record.reason, 0, null)));
        levels.add(level(2, names[2], item("ACComponentItemAuthFace", "人脸识别", record.faceStatus, record.faceReason, 1,
                new String[]{"ACComponentItemAuthFaceBaidu", "刷脸认证", "ACComponentItemAuthFaceAli", "支付宝刷脸认证"})));
        JsonArray privileges = new JsonArray();
        for (String name : new String[]{"在线办事", "电子证照"}) {
            JsonObject privilege = new JsonObject();
            privilege.addProperty("privilege", name);
            privileges.add(privilege);
        }
        JsonObject person = new JsonObject();
        person.addProperty("id", 1);
        person.add("personAuthLevelDetailDTO", detail);
        person.add("authLevelList", levels);
        person.add("authPrivilegeList", privileges);
        JsonArray identities = new JsonArray();
        identities.add(person);
        return identities;
    }

    private static JsonObject level(int level, String name, JsonObject item) {
        JsonObject result = new JsonObject();
        result.addProperty("level", level);
        result.addProperty("levelName", name);
        JsonArray items = new JsonArray();
        items.add(item);
        result.add("authInfoList", items);
        return result;
    }

    private static JsonObject item(String componentId, String name, int status, String reason, int preLevel, String[] ways) {
        JsonObject item = new JsonObject();
        item.addProperty("componentId", componentId);
        item.addProperty("authName", name);
        item.addProperty("authStatus", status);
        item.addProperty("authStatusCn", status == SUCCESS ? "已认证" : status == FAIL ? "未通过：" + reason : "未认证");
        item.addProperty("isPre", preLevel > 0 ? 1 : 0);
        item.addProperty("preLevel", preLevel);
        item.addProperty("preName", preLevel > 0 ? "身份证认证" : null);
        JsonArray used = new JsonArray();
        for (int i = 0; ways != null && i < ways.length; i += 2) {
            JsonObject way = new JsonObject();
            way.addProperty("authWayId", ways[i]);
            way.addProperty("authWayName", ways[i + 1]);
            used.add(way);
        }
        item.add("usedAuthWays", used);
        return item;
    }

    private byte[] file(String fileId) {
        OnlineAffairsArea.StoredFile file = fileId == null ? null : backend.area(OnlineAffairsArea.class).files().get(fileId);
        return file == null ? null : file.bytes;
    }

    private static boolean isImage(byte[] bytes) {
        try {
            return bytes != null && ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] base64(String text) {
        try {
            return Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The tEXt chunks (keyword to text) of a PNG; empty for anything else. */
    private static Map<String, String> pngText(byte[] png) {
        Map<String, String> texts = new HashMap<>();
        ByteBuffer buffer = ByteBuffer.wrap(png);
        if (png.length < 8 || buffer.getLong() != 0x89504E470D0A1A0AL) {
            return texts;
        }
        while (buffer.remaining() >= 12) {
            int length = buffer.getInt();
            byte[] type = new byte[4];
            buffer.get(type);
            if (length < 0 || length + 4 > buffer.remaining()) {
                break;
            }
            byte[] data = new byte[length];
            buffer.get(data);
            buffer.getInt();
            String chunk = new String(data, StandardCharsets.UTF_8);
            int zero = chunk.indexOf('\0');
            if ("tEXt".equals(new String(type, StandardCharsets.US_ASCII)) && zero > 0) {
                texts.put(chunk.substring(0, zero), chunk.substring(zero + 1));
            }
        }
        return texts;
    }

    /** An 18-character mainland ID with a valid check digit (GB 11643). */
    private static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
