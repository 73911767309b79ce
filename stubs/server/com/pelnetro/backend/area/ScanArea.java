// Part of the backend stand-in (see Backend): what the scanner calls for the codes it recognises.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scan switches, the links behind e-licence, progress and evaluation codes, the mini program a
 * mini-program code names, and QR logins: operations console and third-party services (confirmed by the signed-in
 * user) and the gov portal. Two mini programs are published: mini-bt01 (released) and mini-bt02 (in audit).
 */
public class ScanArea implements Area {

    private static final String XJBT = "/tongplatform/common/third-party-extranet/v1/xjbt";
    private static final String GOV_SCAN = "/tongplatform/business/gov-affairs/v1/third-login/scan/{uuid}";

    private final JsonObject scanConfig = new JsonObject();
    private final Map<String, JsonObject> miniPrograms = new ConcurrentHashMap<>();
    /** QR login uuid → user who confirmed it */
    private final Map<String, String> confirmedLogins = new ConcurrentHashMap<>();

    public ScanArea() {
        for (String name : new String[]{"lwa", "qrCodeTongMini", "qrCodeTongWebLogin", "qrCodeThirdServerLogin", "qrCodeMztLogin", "qrCodeInnerLink"}) {
            scanConfig.addProperty(name, true);
        }
        miniProgram("mini-bt01", "兵团通办事指南", "passAudit", "");
        miniProgram("mini-bt02", "兵团通缴费", "auditing", "/files/mini-bt02.zip");
    }

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/tongplatform/common/generalconfig/v1/scan-code-config/load", request -> scanConfig);
        backend.route("POST", XJBT + "/agent", request ->
                "http://zwfw.xjbt.gov.cn/evaluate/mobile?uniqueId=" + queryValue(bodyString(request, "url"), "uniqueId"));
        backend.route("POST", XJBT + "/get-des-decrypt", request ->
                licenceUrl(queryValue(bodyString(request, "url"), "code")));
        backend.route("GET", XJBT + "/scan-dzzz/{code}", request -> {
            request.userId();
            return licenceUrl(request.param("code"));
        });
        backend.route("GET", XJBT + "/progress/{code}", request -> {
            request.userId();
            return "http://zwfw.xjbt.gov.cn/progress/mobile?code=" + request.param("code");
        });
        backend.route("GET", "/tongplatform/support/service/v1/micro-app/qrcode/{id}", request -> {
            JsonObject miniProgram = miniPrograms.get(request.param("id"));
            if (miniProgram == null) {
                throw Reply.fail("404001", "小程序不存在");
            }
            return miniProgram;
        });
        backend.route("POST", "/tongplatform/base/user-sso/v1/qrcode/confirm-login", request -> confirm(request, bodyString(request, "uuid")));
        backend.route("POST", "/tongplatform/base/user-sso/v1/qrcode/confirm-third-login", request -> {
            bodyString(request, "clientId");
            return confirm(request, bodyString(request, "uuid"));
        });
        backend.route("GET", GOV_SCAN, request -> {
            request.userId();
            if (confirmedLogins.containsKey(request.param("uuid"))) {
                throw Reply.fail("2040109", "该二维码已确认登录");
            }
            return "政务服务网申请使用您的账号登录";
        });
        backend.route("POST", GOV_SCAN + "/confirm", request -> confirm(request, request.param("uuid")));
    }

    /** Turns one scan switch (lwa, qrCodeTongMini, qrCodeInnerLink, ...) on or off. */
    public void setSwitch(String name, boolean on) {
        scanConfig.addProperty(name, on);
    }

    private void miniProgram(String id, String name, String auditStatus, String versionCodeUrl) {
        JsonObject miniProgram = new JsonObject();
        miniProgram.addProperty("srvId", id);
        miniProgram.addProperty("srvName", name);
        miniProgram.addProperty("srvIcon", "");
        miniProgram.addProperty("srvDesc", name);
        miniProgram.addProperty("auditStatus", auditStatus);
        miniProgram.addProperty("version", "1.0.0");
        miniProgram.addProperty("versionId", id + "-1");
        miniProgram.addProperty("versionCodeUrl", versionCodeUrl);
        miniPrograms.put(id, miniProgram);
    }

    private boolean confirm(Request request, String uuid) throws Reply {
        String userId = request.userId();
        if (confirmedLogins.putIfAbsent(uuid, userId) != null) {
            throw Reply.fail("2040109", "该二维码已确认登录");
        }
        return true;
    }

    private static String licenceUrl(String code) {
        return "http://dzzz.zwfw.xjbt.gov.cn:8080/license-biz/license/view?code=" + code;
    }

    private static String bodyString(Request request, String name) throws Reply {
        if (!request.body().has(name) || request.body().get(name).getAsString().isEmpty()) {
            throw Reply.fail("100001", "缺少参数" + name);
        }
        return request.body().get(name).getAsString();
    }

    private static String queryValue(String url, String name) throws Reply {
        Matcher matcher = Pattern.compile("[?&]" + name + "=([^&#]+)").matcher(url);
        if (!matcher.find()) {
            throw Reply.fail("100002", "无法识别的链接");
        }
        return matcher.group(1);
    }
}
