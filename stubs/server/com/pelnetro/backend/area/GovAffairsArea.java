// Part of the backend stand-in (see Backend): the government services catalogue, its filters and its search.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gov areas, hot items, the filtered item list paged by lastdate, departments by area and
 * channel, counts of the items a request's filters ask for and convenience categories (SPECIAL_COUNT,
 * GET_CONVENIENT_SERVICE), theme, department and item search with hot words and prefix suggestions. forUser "1"
 * is a person, "2" a legal person, any other value both; the top area holds its sub-areas' items. An item's handleRole
 * follows the caller: a guest gets 4 (log in); the services that OnlineAffairsArea declares are handled online. The items are the one catalogue that {@link ServiceArea},
 * {@link OnlineAffairsArea} and {@link FavoriteArea} also serve.
 */
public class GovAffairsArea implements Area {

    private static final String BASE = "/tongplatform/business/gov-affairs/v1/";
    private static final String SEARCH = BASE + "third-gov-affairs/search/";
    private static final int DEFAULT_PAGE_SIZE = 30;
    private static final String TOP_AREA = "660000";
    private static final String PERSONAL_POSITION = "d7ccbd2be6b84bbab2c2cf298433d001";
    private static final String LEGAL_POSITION = "d7ccbd2be6b84bbab2c2cf298433d002";

    private final Map<String, String> areas = new LinkedHashMap<>();
    private final Map<String, String> depts = new LinkedHashMap<>();
    private final Map<String, String> themes = new LinkedHashMap<>();
    private final List<Item> items = new ArrayList<>();
    /** Bookings: userId/serviceId */
    private final Set<String> reservations = ConcurrentHashMap.newKeySet();

    /** One matter: audience "1", "2" or "12"; channel specialType; run-count and delivery flags; hot visits. */
    static class Item {
        final String id;
        final String name;
        final String deptId;
        final String theme;
        final String audience;
        final String areaCode;
        final int specialType;
        final boolean toWinZero;
        final boolean toWinOne;
        final boolean online;
        final boolean express;
        final int visits;
        final long lastdate;

        Item(int index, String id, String name, String deptId, String theme, String audience, String areaCode, int specialType) {
            this.id = id;
            this.name = name;
            this.deptId = deptId;
            this.theme = theme;
            this.audience = audience;
            this.areaCode = areaCode;
            this.specialType = specialType;
            this.toWinZero = index % 3 == 0;
            this.toWinOne = index % 3 == 1;
            this.online = index % 2 == 0 || id.startsWith("svc-");
            this.express = index % 4 == 0;
            this.visits = 1000 - index * 37 % 997;
            this.lastdate = 1700000000000L - index * 60000L;
        }
    }

    public GovAffairsArea() {
        areas.put(TOP_AREA, "新疆生产建设兵团");
        areas.put("660100", "第一师阿拉尔市");
        areas.put("660200", "第二师铁门关市");
        areas.put("660300", "第三师图木舒克市");
        depts.put("d01", "公安局");
        depts.put("d02", "人力资源和社会保障局");
        depts.put("d03", "民政局");
        depts.put("d04", "市场监督管理局");
        depts.put("d05", "税务局");
        depts.put("d06", "自然资源局");
        depts.put("d07", "住房和城乡建设局");
        depts.put("d08", "交通运输局");
        depts.put("d09", "卫生健康委员会");
        themes.put("t01", "户籍办理");
        themes.put("t02", "社会保障");
        themes.put("t03", "婚姻登记");
        themes.put("t04", "社会救助");
        themes.put("t05", "企业开办");
        themes.put("t06", "纳税缴费");
        themes.put("t07", "不动产登记");
        themes.put("t08", "工程建设");
        themes.put("t09", "交通出行");
        themes.put("t10", "医疗卫生");
        String[][] seed = {
                {"户口迁移登记", "d01", "t01", "1", "660100"}, {"居民身份证申领", "d01", "t01", "1", "660200"},
                {"出生登记", "d01", "t01", "1", "660300"}, {"户口注销登记", "d01", "t01", "1", "660100"},
                {"临时身份证办理", "d01", "t01", "1", "660200"}, {"居住证申领", "d01", "t01", "1", "660300"},
                {"社会保障卡申领", "d02", "t02", "1", "660100"}, {"城乡居民养老保险参保登记", "d02", "t02", "1", "660200"},
                {"失业保险金申领", "d02", "t02", "1", "660300"}, {"就业失业登记", "d02", "t02", "1", "660100"},
                {"职业资格证书补办", "d02", "t02", "1", "660200"}, {"工伤认定申请", "d02", "t02", "12", "660300"},
                {"结婚登记", "d03", "t03", "1", "660100"}, {"离婚登记", "d03", "t03", "1", "660200"},
                {"补领婚姻登记证", "d03", "t03", "1", "660300"}, {"收养登记", "d03", "t03", "1", "660100"},
                {"最低生活保障申请", "d03", "t04", "1", "660200"}, {"临时救助申请", "d03", "t04", "1", "660300"},
                {"高龄津贴申领", "d03", "t04", "1", "660100"}, {"企业设立登记", "d04", "t05", "2", "660200"},
                {"个体工商户设立登记", "d04", "t05", "12", "660300"}, {"营业执照变更登记", "d04", "t05", "2", "660100"},
                {"食品经营许可", "d04", "t05", "2", "660200"}, {"企业注销登记", "d04", "t05", "2", "660300"},
                {"药品经营许可", "d04", "t05", "2", "660100"}, {"发票领用", "d05", "t06", "2", "660200"},
                {"增值税申报", "d05", "t06", "2", "660300"}, {"税务登记", "d05", "t06", "2", "660100"},
                {"印花税申报", "d05", "t06", "2", "660200"}, {"不动产首次登记", "d06", "t07", "12", "660300"},
                {"不动产转移登记", "d06", "t07", "12", "660100"}, {"抵押权登记", "d06", "t07", "12", "660200"},
                {"不动产权证补发", "d06", "t07", "12", "660300"}, {"建筑工程施工许可", "d07", "t08", "2", "660100"},
                {"商品房预售许可", "d07", "t08", "2", "660200"}, {"建筑业企业资质认定", "d07", "t08", "2", "660300"},
                {"道路运输经营许可", "d08", "t09", "2", "660100"}, {"机动车驾驶员培训备案", "d08", "t09", "2", "660200"},
                {"出租汽车驾驶员从业资格证", "d08", "t09", "1", "660300"}, {"医师执业注册", "d09", "t10", "1", "660100"},
                {"出生医学证明办理", "d09", "t10", "1", "660100"},
        };
        for (int i = 0; i < seed.length; i++) {
            String[] row = seed[i];
            String id = "个体工商户设立登记".equals(row[0]) ? "svc-1" : "城乡居民养老保险参保登记".equals(row[0]) ? "svc-2"
                    : String.format("gov-%02d", i + 1);
            items.add(new Item(i, id, row[0], row[1], row[2], row[3], row[4], "t07".equals(row[2]) ? 1 : 3));
        }
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", BASE + "third-gov-affairs/get-gov-area", request -> {
            JsonObject top = new JsonObject();
            top.addProperty("areaCode", TOP_AREA);
            top.addProperty("areaName", areas.get(TOP_AREA));
            JsonArray subList = new JsonArray();
            for (Map.Entry<String, String> area : areas.entrySet()) {
                if (!TOP_AREA.equals(area.getKey())) {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("regionInfoId", area.getKey());
                    sub.addProperty("cityCode", area.getKey());
                    sub.addProperty("name", area.getValue());
                    subList.add(sub);
                }
            }
            top.add("subList", subList);
            return top;
        });
        backend.route("POST", BASE + "third-gov-affairs/list-hot-gov-affair", request -> {
            JsonObject body = request.body();
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                if (serves(item, string(body, "forUser")) && inArea(item, string(body, "areaCode"))) {
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingInt((Item item) -> item.visits).reversed());
            return page(request, found, 0, integer(body, "pageSize", 10));
        });
        backend.route("POST", BASE + "third-gov-affairs/special-affairs-search", request -> {
            JsonObject body = request.body();
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                if (asked(item, body) && (!flag(body, "selectBoxToWinZero") || item.toWinZero)
                        && (!flag(body, "selectBoxToWinOne") || item.toWinOne)
                        && (!flag(body, "selectBoxOL") || item.online)
                        && (!flag(body, "selectBoxExpress") || item.express)) {
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingLong((Item item) -> item.lastdate).reversed());
            long cursor = body.has("lastdate") ? body.get("lastdate").getAsLong() : 0;
            return page(request, found, cursor, integer(body, "pageSize", DEFAULT_PAGE_SIZE));
        });
        backend.route("GET", BASE + "third-gov-affairs/list-special-dept/{areaCode}/{specialType}", request -> {
            Set<String> ids = new LinkedHashSet<>();
            for (Item item : items) {
                if (inArea(item, request.param("areaCode")) && String.valueOf(item.specialType).equals(request.param("specialType"))) {
                    ids.add(item.deptId);
                }
            }
            return depts(ids);
        });
        backend.route("POST", BASE + "third-gov-affairs/special-count", request -> {
            int zero = 0;
            int one = 0;
            for (Item item : items) {
                if (asked(item, request.body())) {
                    zero += item.toWinZero ? 1 : 0;
                    one += item.toWinOne ? 1 : 0;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("toWinZeroNum", zero);
            count.addProperty("toWinOneNum", one);
            return count;
        });
        backend.route("GET", BASE + "convenient-service/list-category/{positionId}", request -> {
            String position = request.param("positionId");
            String forUser = PERSONAL_POSITION.equals(position) ? "1" : LEGAL_POSITION.equals(position) ? "2" : "";
            JsonArray categories = new JsonArray();
            for (Map.Entry<String, String> theme : themes.entrySet()) {
                JsonArray services = new JsonArray();
                for (Item item : items) {
                    if (item.theme.equals(theme.getKey()) && serves(item, forUser)) {
                        JsonObject service = new JsonObject();
                        service.addProperty("id", item.id);
                        service.addProperty("name", item.name);
                        services.add(service);
                    }
                }
                if (services.size() > 0) {
                    JsonObject category = new JsonObject();
                    category.addProperty("name", theme.getValue());
                    category.add("serviceList", services);
                    categories.add(category);
                }
            }
            return categories;
        });
        backend.route("POST", SEARCH + "theme", request -> {
            JsonObject body = request.body();
            JsonArray found = new JsonArray();
            for (Map.Entry<String, String> theme : themes.entrySet()) {
                if (matches(theme.getValue(), "", theme.getKey(), string(body, "keyword"), string(body, "forUser"), null)) {
                    JsonObject dto = new JsonObject();
                    dto.addProperty("value", theme.getKey());
                    dto.addProperty("name", theme.getValue());
                    found.add(dto);
                }
            }
            return found;
        });
        backend.route("POST", SEARCH + "dept", request -> {
            JsonObject body = request.body();
            Set<String> ids = new LinkedHashSet<>();
            for (Map.Entry<String, String> dept : depts.entrySet()) {
                if (matches(dept.getValue(), dept.getKey(), "", string(body, "keyword"), string(body, "forUser"), string(body, "areaCode"))) {
                    ids.add(dept.getKey());
                }
            }
            return depts(ids);
        });
        backend.route("POST", SEARCH + "affair", request -> {
            JsonObject body = request.body();
            String keyword = string(body, "keyword");
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                if (serves(item, string(body, "forUser")) && inArea(item, string(body, "affairsAreaCode"))
                        && (keyword == null || item.name.contains(keyword))) {
                    found.add(item);
                }
            }
            return page(request, found, 0, DEFAULT_PAGE_SIZE);
        });
        backend.route("GET", SEARCH + "list-hot-keywords", request -> {
            List<Item> hot = new ArrayList<>(items);
            hot.sort(Comparator.comparingInt((Item item) -> item.visits).reversed());
            JsonArray words = new JsonArray();
            for (int i = 0; i < 6 && i < hot.size(); i++) {
                words.add(hot.get(i).name);
            }
            return words;
        });
        backend.route("POST", SEARCH + "list-prefix-keyword", request -> {
            String prefix = string(request.body(), "prefix");
            Set<String> words = new LinkedHashSet<>();
            if (prefix != null && !prefix.isEmpty()) {
                for (String theme : themes.values()) {
                    if (theme.startsWith(prefix)) {
                        words.add(theme);
                    }
                }
                for (Item item : items) {
                    if (item.name.startsWith(prefix)) {
                        words.add(item.name);
                    }
                }
            }
            JsonArray found = new JsonArray();
            words.stream().limit(10).forEach(found::add);
            return found;
        });
        // A department's bookable items (those that need a visit: not toWinZero), and booking one, once per user.
        backend.route("POST", BASE + "reservation/list-affair", request -> {
            String deptId = string(request.body(), "deptId");
            List<Item> found = new ArrayList<>();
            for (Item item : items) {
                if (item.deptId.equals(deptId) && !item.toWinZero) {
                    found.add(item);
                }
            }
            return page(request, found, 0, DEFAULT_PAGE_SIZE);
        });
        backend.route("POST", BASE + "reservation/save", request -> {
            String userId = request.userId();
            String serviceId = string(request.body(), "serviceId");
            for (Item item : items) {
                if (item.id.equals(serviceId) && !item.toWinZero) {
                    if (!reservations.add(userId + "/" + serviceId)) {
                        throw Reply.fail("409", "您已预约该事项");
                    }
                    return true;
                }
            }
            throw Reply.fail("404", "该事项不可预约");
        });
    }

    /** The catalogue item of an id, or null. */
    Item item(String id) {
        for (Item item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** The item's name, or null when there is no such item. */
    public String name(String id) {
        Item item = item(id);
        return item == null ? null : item.name;
    }

    /** An item's department as the lists show it: area and department name. */
    String deptName(Item item) {
        return areas.get(item.areaCode) + depts.get(item.deptId);
    }

    /** Items after the lastdate cursor (0: from the newest), at most pageSize, each with the caller's handleRole (0: not handled online). */
    private JsonArray page(Request request, List<Item> found, long cursor, int pageSize) {
        boolean signedIn = signedIn(request);
        JsonArray page = new JsonArray();
        for (Item item : found) {
            if (page.size() == pageSize) {
                break;
            }
            if (cursor == 0 || item.lastdate < cursor) {
                JsonObject dto = new JsonObject();
                dto.addProperty("id", item.id);
                dto.addProperty("serviceName", item.name);
                dto.addProperty("deptName", deptName(item));
                dto.addProperty("handleRole", !item.online ? 0 : !signedIn ? 4 : "1".equals(item.audience) ? 1 : "2".equals(item.audience) ? 2 : 3);
                dto.addProperty("lastdate", item.lastdate);
                page.add(dto);
            }
        }
        return page;
    }

    /** Whether the request's filters ask for the item: audience, area, channel, department and theme (absent: any). */
    private static boolean asked(Item item, JsonObject body) {
        String deptId = string(body, "deptId");
        String theme = string(body, "themeValue");
        return serves(item, string(body, "forUser")) && inArea(item, string(body, "affairsAreaCode"))
                && item.specialType == integer(body, "specialType", item.specialType)
                && (deptId == null || deptId.isEmpty() || deptId.equals(item.deptId))
                && (theme == null || theme.isEmpty() || theme.equals(item.theme));
    }

    /** A theme or department whose name holds the keyword, or that has a matching item for the audience and area. */
    private boolean matches(String name, String deptId, String theme, String keyword, String forUser, String areaCode) {
        for (Item item : items) {
            if ((deptId.isEmpty() || deptId.equals(item.deptId)) && (theme.isEmpty() || theme.equals(item.theme))
                    && serves(item, forUser) && inArea(item, areaCode)
                    && (keyword == null || name.contains(keyword) || item.name.contains(keyword))) {
                return true;
            }
        }
        return false;
    }

    private JsonArray depts(Set<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject dto = new JsonObject();
            dto.addProperty("id", id);
            dto.addProperty("name", depts.get(id));
            list.add(dto);
        }
        return list;
    }

    private static boolean serves(Item item, String forUser) {
        return !"1".equals(forUser) && !"2".equals(forUser) || item.audience.contains(forUser);
    }

    private static boolean inArea(Item item, String areaCode) {
        return areaCode == null || areaCode.isEmpty() || TOP_AREA.equals(areaCode) || areaCode.equals(item.areaCode);
    }

    private static boolean signedIn(Request request) {
        try {
            request.userId();
            return true;
        } catch (Reply e) {
            return false;
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int integer(JsonObject body, String name, int fallback) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() || value.getAsInt() <= 0 ? fallback : value.getAsInt();
    }

    private static boolean flag(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
