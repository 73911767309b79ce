// Part of the backend stand-in (see Backend): search (hot keywords, suggestions, results) and the site tree.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hot keywords per positionId, suggestions: service names starting with the prefix, and the searches
 * (case-insensitive "contains", cursor-paged by lastdate): services by name, news over the articles of
 * NewsArea, matters, affairs by task or department name and one-things of the request's site;
 * the site tree cut to the requested level. The placeholder keyword and city → site are HomeBlocksArea's.
 */
public class SearchArea implements Area {

    private static final String SEARCH_BOX = "d1edb0acefe14e97be2f3f065d716507";
    private static final String XJBT = "/tongplatform/common/third-party-extranet/v1/xjbt/";

    private final Map<String, List<String>> hotKeywords = new ConcurrentHashMap<>();
    private final List<JsonObject> services = new CopyOnWriteArrayList<>();
    private final List<JsonObject> matters = new CopyOnWriteArrayList<>();
    private final List<JsonObject> affairs = new CopyOnWriteArrayList<>();
    private final List<JsonObject> oneThings = new CopyOnWriteArrayList<>();
    private volatile JsonObject siteTree;

    public SearchArea() {
        hotKeywords.put(SEARCH_BOX, List.of("社保查询", "公积金", "不动产登记", "营业执照"));
        addService("svc-social", "社保查询");
        addService("svc-card", "社保卡申领");
        addService("svc-fund", "公积金");
        addService("svc-medical", "医保缴费");
        addService("svc-estate", "不动产登记");
        addService("svc-tax", "个税查询");
        addMatter("社会保障卡补领", "/matters/card-reissue");
        addMatter("公积金提取", "/matters/fund-draw");
        addAffair("城乡居民养老保险参保登记", "第八师人力资源和社会保障局", "即办件", "/affairs/pension");
        addAffair("社保关系转移接续", "第八师人力资源和社会保障局", "承诺件", "/affairs/transfer");
        addAffair("营业执照设立登记", "第八师市场监督管理局", "承诺件", "/affairs/license");
        addOneThing("ot-baby", "出生一件事", "出生医学证明、户口登记、社保卡一次办", null);
        addOneThing("ot-retire", "退休一件事", "养老保险待遇核定与社保关系转移一次办", null);
        addOneThing("ot-shop", "开饭店一件事", "营业执照与食品经营许可一次办", "659001");
        siteTree = site("660000", "新疆生产建设兵团",
                site("659002", "第一师阿拉尔市", site("659002501", "第一师一团"), site("659002502", "第一师二团")),
                site("659001", "第八师石河子市", site("659001121", "第八师一二一团"), site("659001133", "第八师一三三团")),
                site("659003", "第三师图木舒克市"));
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", "/tongplatform/common/generalconfig/v1/keywords/listHotKeywords",
                request -> hotKeywords.getOrDefault(String.valueOf(request.query("positionId")), List.of()));
        backend.route("POST", "/tongplatform/support/service/v1/service/list-prefix-keyword", request -> {
            String prefix = string(request.body(), "prefix");
            List<String> names = new ArrayList<>();
            for (JsonObject service : services) {
                String name = service.get("name").getAsString();
                if (!prefix.isEmpty() && name.startsWith(prefix)) {
                    names.add(name);
                }
            }
            return names;
        });
        backend.route("POST", "/tongplatform/support/service/v1/service/list-search",
                request -> page(request, matching(services, string(request.body(), "keyword"), "name")));
        backend.route("POST", "/tongplatform/business/content/v1/article/search", request -> page(request,
                matching(backend.area(NewsArea.class).listItems(request), string(request.body(), "keywords"), "title", "summary")));
        backend.route("POST", "/tongplatform/projects/nanyang/v1/convenient-service/item-list",
                request -> page(request, matching(matters, string(request.body(), "keyword"), "name")));
        backend.route("POST", XJBT + "item-list",
                request -> page(request, matching(affairs, string(request.body(), "itemName"), "taskName", "deptName")));
        backend.route("POST", XJBT + "one-thing-list-by-area", request -> {
            String site = request.header("siteId");
            List<JsonObject> ofSite = new ArrayList<>();
            for (JsonObject oneThing : oneThings) {
                JsonElement areaId = oneThing.get("areaId");
                if (areaId == null || areaId.getAsString().equals(site)) {
                    ofSite.add(oneThing);
                }
            }
            return page(request, matching(ofSite, string(request.body(), "keyword"), "onethingname", "remark"));
        });
        backend.route("POST", XJBT + "get-region-list", request -> {
            String level = string(request.body(), "level");
            JsonArray tree = new JsonArray();
            tree.add(cut(siteTree, level.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(level)));
            return tree;
        });
    }

    public void setHotKeywords(String positionId, List<String> keywords) {
        hotKeywords.put(positionId, keywords);
    }

    /** A service the search finds by name; its url is /services/{id}. */
    public void addService(String id, String name) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("name", name);
        service.addProperty("url", "/services/" + id);
        services.add(service);
    }

    public void addMatter(String name, String url) {
        JsonObject matter = new JsonObject();
        matter.addProperty("name", name);
        matter.addProperty("url", url);
        matters.add(matter);
    }

    public void addAffair(String taskName, String deptName, String taskType, String taskUrl) {
        JsonObject affair = new JsonObject();
        affair.addProperty("taskName", taskName);
        affair.addProperty("deptName", deptName);
        affair.addProperty("taskType", taskType);
        affair.addProperty("taskUrl", taskUrl);
        affairs.add(affair);
    }

    /** areaId null: a one-thing of every site. */
    public void addOneThing(String rowguid, String name, String remark, String areaId) {
        JsonObject oneThing = new JsonObject();
        oneThing.addProperty("rowguid", rowguid);
        oneThing.addProperty("onethingname", name);
        oneThing.addProperty("remark", remark);
        oneThing.addProperty("mobile_yjsjd_url", "/one-things/" + rowguid);
        if (areaId != null) {
            oneThing.addProperty("areaId", areaId);
        }
        oneThings.add(oneThing);
    }

    /** The whole tree: {areaId, areaName, children}. */
    public void setSiteTree(JsonObject root) {
        siteTree = root;
    }

    private static List<JsonObject> matching(List<JsonObject> items, String keyword, String... fields) {
        String wanted = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            for (String field : fields) {
                JsonElement value = item.get(field);
                if (value != null && !value.isJsonNull() && value.getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }

    /** The found items numbered lastdate n..1; a page holds those below the request's lastdate, pageSize (30) at most. */
    private static JsonArray page(Request request, List<JsonObject> found) {
        JsonObject body = request.body();
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 30;
        long cursor = body.has("lastdate") ? body.get("lastdate").getAsLong() : Long.MAX_VALUE;
        JsonArray page = new JsonArray();
        for (int i = 0; i < found.size() && page.size() < pageSize; i++) {
            long lastdate = found.size() - i;
            if (lastdate < cursor) {
                JsonObject item = found.get(i).deepCopy();
                item.addProperty("lastdate", lastdate);
                page.add(item);
            }
        }
        return page;
    }

    private static JsonObject cut(JsonObject site, int levels) {
        JsonObject copy = new JsonObject();
        copy.add("areaId", site.get("areaId"));
        copy.add("areaName", site.get("areaName"));
        JsonArray children = new JsonArray();
        if (levels > 1 && site.has("children")) {
            for (JsonElement child : site.getAsJsonArray("children")) {
                children.add(cut(child.getAsJsonObject(), levels - 1));
            }
        }
        copy.add("children", children);
        return copy;
    }

    private static JsonObject site(String areaId, String areaName, JsonObject... children) {
        JsonObject site = new JsonObject();
        site.addProperty("areaId", areaId);
        site.addProperty("areaName", areaName);
        JsonArray list = new JsonArray();
        for (JsonObject child : children) {
            list.add(child);
        }
        site.add("children", list);
        return site;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }
}
