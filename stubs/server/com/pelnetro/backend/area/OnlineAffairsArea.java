// Part of the backend stand-in (see Backend): online declaration of gov affairs, file upload and the street list.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Online declaration: the services that can be declared (those here and the gov catalogue's items that offer
 * online handling), their buttons and templates, the user's legal entities, declarations kept per user and service
 * (drafts with handleState 7, submitted with 1) and their detail, whose opinions are those the declaration gathered.
 * Multipart upload: each "files" part is stored and answered with its fileId. Streets of a county.
 */
public class OnlineAffairsArea implements Area {

    private static final String DECLARE = "/tongplatform/business/gov-affairs/v1/declare/";

    private final Map<String, JsonObject> services = new ConcurrentHashMap<>();
    private final Map<Long, Declaration> declarations = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> legalEntities = new ConcurrentHashMap<>();
    private final Map<String, String[][]> streets = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1001);
    private Backend backend;

    /** A declaration: the last DeclareItemsParams the user saved for the service, and its handling opinions. */
    public static class Declaration {
        public final long id;
        public final String userId;
        public final String serviceId;
        public volatile JsonObject params;
        final JsonArray opinions = new JsonArray();

        Declaration(long id, String userId, String serviceId) {
            this.id = id;
            this.userId = userId;
            this.serviceId = serviceId;
        }

        public int handleState() {
            JsonElement state = params.get("handleState");
            return state == null ? 0 : state.getAsInt();
        }
    }

    /** An uploaded file. */
    public static class StoredFile {
        public final String name;
        public final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public OnlineAffairsArea() {
        services.put("svc-1", service("svc-1", "个体工商户设立登记", "11410100MB0000001", "市场监督管理局", "5个工作日", null));
        JsonArray form = new JsonArray();
        form.add(field("applicantName", "申请人姓名", "TEXT", true));
        form.add(field("idCard", "身份证号码", "TEXT", true));
        JsonObject gender = field("gender", "性别", "PICKER", false);
        gender.add("options", dicts("男", "1", "女", "2"));
        form.add(gender);
        services.put("svc-2", service("svc-2", "城乡居民养老保险参保登记", "11410100MB0000002", "人力资源和社会保障局", "即办", form));
        streets.put("411302", new String[][]{{"411302001", "东关街道"}, {"411302002", "新华街道"}, {"411302003", "仲景街道"}});
        streets.put("411303", new String[][]{{"411303001", "卧龙岗街道"}, {"411303002", "七一街道"}});
        streets.put("410105", new String[][]{{"410105001", "经八路街道"}, {"410105002", "花园路街道"}});
    }

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("GET", DECLARE + "buttons/{forUser}/{serviceId}", request -> {
            JsonObject service = service(request.param("serviceId"));
            if ("2".equals(request.param("forUser"))) {
                return dicts("法人办理", "2", "其他组织办理", "3");
            }
            return service.has("dynamicForm") ? dicts("在线办理", "6") : dicts("本人办理", "0", "代他人办理", "1");
        });
        backend.route("POST", DECLARE + "service-matter", request -> {
            JsonObject body = request.body();
            return detail(service(string(body, "id")), null, string(body, "forUser"));
        });
        backend.route("GET", DECLARE + "legal-info/{type}", request -> legalEntity(request.userId(), Integer.parseInt(request.param("type"))));
        backend.route("POST", DECLARE + "save", request -> {
            String userId = request.userId();
            JsonObject params = request.body();
            String serviceId = string(params, "serviceId");
            JsonObject service = service(serviceId);
            Declaration declaration = find(userId, string(params, "id"), serviceId);
            if (declaration == null) {
                declaration = new Declaration(nextId.getAndIncrement(), userId, serviceId);
                declarations.put(declaration.id, declaration);
            }
            boolean submitted = declaration.params != null && declaration.handleState() == 1;
            params.addProperty("id", String.valueOf(declaration.id));
            declaration.params = params;
            if (!submitted && declaration.handleState() == 1) {
                handle(declaration.id, "提交", "申报已提交至" + service.get("deptName").getAsString() + "，等待受理");
            }
            return declaration.id;
        });
        backend.route("POST", DECLARE + "detail", request -> {
            String userId = request.userId();
            JsonObject body = request.body();
            Declaration declaration = find(userId, string(body, "infounid"), null);
            if (declaration == null) {
                throw Reply.fail("404", "未找到该办件");
            }
            String forUser = string(body, "forUser");
            int applyType = declaration.params.has("applyType") ? declaration.params.get("applyType").getAsInt() : 0;
            return detail(service(declaration.serviceId), declaration, forUser != null && !forUser.isEmpty() ? forUser : applyType >= 2 ? "2" : "1");
        });
        backend.route("POST", "/tongplatform/common/file-storage/v1/files/upload", request -> {
            JsonArray result = new JsonArray();
            for (StoredFile file : multipartFiles(request)) {
                String fileId = "f" + nextId.getAndIncrement();
                files.put(fileId, file);
                backend.area(FileArea.class).put(fileId, file.bytes);
                JsonObject item = new JsonObject();
                item.addProperty("fileId", fileId);
                item.addProperty("filePath", "/files/" + fileId);
                item.addProperty("fileName", file.name);
                result.add(item);
            }
            if (result.size() == 0) {
                throw Reply.fail("400", "未收到文件");
            }
            return result;
        });
        backend.route("GET", "/tongplatform/common/generalconfig/v1/area-configs/{areaId}/listSon", request -> {
            JsonArray result = new JsonArray();
            for (String[] street : streets.getOrDefault(request.param("areaId"), new String[0][])) {
                JsonObject item = new JsonObject();
                item.addProperty("regionInfoId", street[0]);
                item.addProperty("name", street[1]);
                result.add(item);
            }
            return result;
        });
        // The user's submitted declarations: personal (type "01"), enterprise ("02": applyType 2 or 3), or all.
        backend.route("POST", DECLARE + "list", request -> {
            String type = string(request.body(), "type");
            JsonArray list = new JsonArray();
            for (Declaration declaration : declarations(request.userId())) {
                String forUser = declaration.params.has("applyType") && declaration.params.get("applyType").getAsInt() >= 2 ? "2" : "1";
                if (declaration.handleState() != 7 && (type == null || type.equals("0" + forUser))) {
                    JsonObject service = service(declaration.serviceId);
                    JsonObject item = new JsonObject();
                    item.addProperty("id", String.valueOf(declaration.id));
                    item.add("serviceName", service.get("serviceName"));
                    item.add("deptName", service.get("deptName"));
                    item.addProperty("forUser", forUser);
                    list.add(item);
                }
            }
            return list;
        });
    }

    /** The user's declarations, newest last. */
    public List<Declaration> declarations(String userId) {
        List<Declaration> list = new ArrayList<>();
        for (Declaration declaration : declarations.values()) {
            if (declaration.userId.equals(userId)) {
                list.add(declaration);
            }
        }
        list.sort((a, b) -> Long.compare(a.id, b.id));
        return list;
    }

    /** The department handles a declaration: a handling node and its opinion join what its detail shows. */
    public void handle(long id, String node, String opinion) {
        declarations.get(id).opinions.addAll(dicts(node, opinion));
    }

    /** The uploaded files by fileId. */
    public Map<String, StoredFile> files() {
        return Collections.unmodifiableMap(files);
    }

    /** Sets the user's legal entity of a type (2 法人, 3 其他组织). */
    public void setLegalEntity(String userId, int type, String objectName, String creditCode, String legalPerson) {
        JsonObject entity = new JsonObject();
        entity.addProperty("type", type);
        entity.addProperty("objectName", objectName);
        entity.addProperty("creditCode", creditCode);
        entity.addProperty("legalPerson", legalPerson);
        legalEntities.put(userId + "/" + type, entity);
    }

    private JsonObject legalEntity(String userId, int type) throws Reply {
        JsonObject entity = legalEntities.get(userId + "/" + type);
        if (entity == null) {
            throw Reply.fail("404", type == 2 ? "未查询到您名下的法人信息" : "未查询到您名下的组织信息");
        }
        return entity;
    }

    private Declaration find(String userId, String id, String serviceId) {
        if (id != null && !id.isEmpty()) {
            try {
                Declaration declaration = declarations.get(Long.parseLong(id));
                return declaration != null && declaration.userId.equals(userId) ? declaration : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (Declaration declaration : declarations(userId)) {
            if (declaration.serviceId.equals(serviceId) && declaration.handleState() == 7) {
                return declaration;
            }
        }
        return null;
    }

    private JsonObject service(String serviceId) throws Reply {
        JsonObject service = serviceId == null ? null : services.computeIfAbsent(serviceId, this::declarable);
        if (service == null) {
            throw Reply.fail("404", "事项不存在");
        }
        return service;
    }

    /** A gov catalogue item ({@link GovAffairsArea}) that offers online handling, with the common materials; else null. */
    private JsonObject declarable(String serviceId) {
        GovAffairsArea catalogue = backend.area(GovAffairsArea.class);
        GovAffairsArea.Item item = catalogue.item(serviceId);
        return item == null || !item.online ? null
                : service(item.id, item.name, item.areaCode + item.id.replaceAll("\\D", ""), catalogue.deptName(item), "5个工作日", null);
    }

    /** DeclareItemsBaseInfoDTO: the service's template, filled with what the declaration saved. */
    private JsonObject detail(JsonObject service, Declaration declaration, String forUser) throws Reply {
        JsonObject saved = declaration == null ? new JsonObject() : declaration.params;
        JsonObject json1 = new JsonObject();
        for (String key : new String[]{"serviceName", "infoProjId", "deptName", "promiseDay"}) {
            json1.add(key, service.get(key));
        }
        json1.addProperty("id", declaration == null ? null : String.valueOf(declaration.id));
        json1.addProperty("smsSend", false);
        json1.addProperty("forUser", forUser);
        JsonObject detail = new JsonObject();
        detail.add("json1", json1);
        int applyType = saved.has("applyType") ? saved.get("applyType").getAsInt() : 0;
        if (declaration != null && applyType >= 2) {
            detail.add("json2", legalEntity(declaration.userId, applyType));
        }
        detail.add("json3", saved.get("json3"));

        JsonObject getWay = new JsonObject();
        getWay.add("finishGetType", dicts("窗口领取", "01", "邮寄", "02"));
        getWay.get("finishGetType").getAsJsonArray().get(0).getAsJsonObject().addProperty("selected", 1);
        getWay.addProperty("charge", "免费");
        getWay.addProperty("acceptAddrDesc", service.get("deptName").getAsString() + "政务服务窗口");
        getWay.addProperty("acceptTimeDesc", "工作日 9:00-17:00");
        copyChoice(saved, "finishGetTypeValue", getWay, "finishGetTypeValue", "finishGetTypeName", getWay.getAsJsonArray("finishGetType"));
        getWay.add("postUserAddrId", saved.get("postUserAddrId"));
        detail.add("json4", getWay);

        JsonArray materials = new JsonArray();
        for (JsonElement element : service.getAsJsonArray("materials")) {
            JsonObject material = element.getAsJsonObject().deepCopy();
            JsonObject savedMaterial = savedMaterial(saved, material.get("materialId").getAsString());
            if (savedMaterial != null) {
                copyChoice(savedMaterial, "saveState", material, "saveStateValue", "saveStateName", material.getAsJsonArray("saveState"));
                material.add("files", savedFiles(savedMaterial));
                material.add("certificateFile", savedMaterial.get("certificateFile"));
                material.add("materialFile", savedMaterial.get("eztMaterialFile"));
                material.add("picList", savedMaterial.get("picList"));
            }
            materials.add(material);
        }
        JsonObject materialList = new JsonObject();
        materialList.add("list", materials);
        detail.add("json5", materialList);

        JsonObject paper = new JsonObject();
        paper.add("getType", dicts("窗口递交", "win", "邮寄", "post"));
        paper.get("getType").getAsJsonArray().get(0).getAsJsonObject().addProperty("selected", 1);
        paper.addProperty("acceptAddrDesc", service.get("deptName").getAsString() + "政务服务窗口");
        paper.addProperty("acceptTimeDesc", "工作日 9:00-17:00");
        copyChoice(saved, "getTypeValue", paper, "getTypeValue", "getTypeName", paper.getAsJsonArray("getType"));
        paper.add("getUserAddrId", saved.get("getUserAddrId"));
        detail.add("json6", paper);

        detail.addProperty("hasDynamicForm", service.has("dynamicForm") ? 1 : 0);
        detail.add("dynamicForm", service.get("dynamicForm"));
        detail.add("buttonList", declaration == null ? new JsonArray() : declaration.opinions.deepCopy());
        return detail;
    }

    private static JsonObject savedMaterial(JsonObject saved, String materialId) {
        if (!saved.has("materials") || !saved.get("materials").isJsonArray()) {
            return null;
        }
        for (JsonElement element : saved.getAsJsonArray("materials")) {
            if (materialId.equals(string(element.getAsJsonObject(), "materialId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The material's files: those sent, else one per sent fileId named as uploaded. */
    private JsonArray savedFiles(JsonObject savedMaterial) {
        if (savedMaterial.has("files") && savedMaterial.get("files").isJsonArray()) {
            return savedMaterial.getAsJsonArray("files");
        }
        JsonArray list = new JsonArray();
        if (savedMaterial.has("fileIds") && savedMaterial.get("fileIds").isJsonArray()) {
            for (JsonElement id : savedMaterial.getAsJsonArray("fileIds")) {
                StoredFile stored = files.get(id.getAsString());
                JsonObject file = new JsonObject();
                file.addProperty("fileId", id.getAsString());
                file.addProperty("fileName", stored == null ? id.getAsString() : stored.name);
                file.addProperty("fileUrl", "/files/" + id.getAsString());
                list.add(file);
            }
        }
        return list;
    }

    /** Copies a saved dict value, else the choice marked selected, and the name the choices give it. */
    private static void copyChoice(JsonObject from, String key, JsonObject to, String valueKey, String nameKey, JsonArray choices) {
        String value = string(from, key);
        for (JsonElement choice : choices) {
            if ((value == null || value.isEmpty()) && choice.getAsJsonObject().has("selected")) {
                value = string(choice.getAsJsonObject(), "dictValue");
            }
        }
        if (value == null) {
            return;
        }
        to.addProperty(valueKey, value);
        for (JsonElement choice : choices) {
            if (value.equals(string(choice.getAsJsonObject(), "dictValue"))) {
                to.add(nameKey, choice.getAsJsonObject().get("dictName"));
            }
        }
    }

    private static JsonObject service(String id, String name, String code, String dept, String promiseDay, JsonArray dynamicForm) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("serviceName", name);
        service.addProperty("infoProjId", code);
        service.addProperty("deptName", dept);
        service.addProperty("promiseDay", promiseDay);
        if (dynamicForm != null) {
            service.add("dynamicForm", dynamicForm);
        }
        JsonArray materials = new JsonArray();
        materials.add(material(id + "-m1", "申请人身份证明", 1, "身份证正反面", dicts("上传电子件", "upload", "拍照/图集", "photographOrAlbum", "纸质提交", "paper")));
        materials.add(material(id + "-m2", "营业执照或相关证照", 2, null, dicts("电子证照", "license", "上传电子件", "upload", "纸质提交", "paper")));
        service.add("materials", materials);
        return service;
    }

    private static JsonObject material(String id, String name, int amount, String explain, JsonArray saveState) {
        JsonObject material = new JsonObject();
        material.addProperty("materialId", id);
        material.addProperty("name", name);
        material.addProperty("amount", amount);
        material.addProperty("explain", explain);
        saveState.get(0).getAsJsonObject().addProperty("selected", 1);
        material.add("saveState", saveState);
        return material;
    }

    private static JsonObject field(String name, String nameCn, String type, boolean required) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldName", name);
        field.addProperty("fieldNameCn", nameCn);
        field.addProperty("fieldType", type);
        field.addProperty("required", required);
        field.addProperty("toolTip", "请填写" + nameCn);
        return field;
    }

    /** [{dictName, dictValue}] from name, value pairs. */
    private static JsonArray dicts(String... pairs) {
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JsonObject dict = new JsonObject();
            dict.addProperty("dictName", pairs[i]);
            dict.addProperty("dictValue", pairs[i + 1]);
            list.add(dict);
        }
        return list;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** The "files" parts of a multipart/form-data body. */
    private static List<StoredFile> multipartFiles(Request request) {
        List<StoredFile> result = new ArrayList<>();
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return result;
        }
        byte[] body = request.bytes();
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8).replace('\u00A0', ' ');
            if (headers.contains("name=\"files\"")) {
                int nameAt = headers.indexOf("filename=\"");
                String name = nameAt < 0 ? "file" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                result.add(new StoredFile(name, content));
            }
            start = next;
        }
        return result;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
