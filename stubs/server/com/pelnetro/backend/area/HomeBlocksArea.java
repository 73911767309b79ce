// Part of the backend stand-in (see Backend): the home page blocks (list tab, carousel, headline, common and my services).
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Home layout per site, carousels, search keyword, resource recommendations and headlines
 * per positionId, services per position cut to the page size, the user's to-do markers, my-service
 * categories and city → site. The site is the "siteId" request header the app sends.
 */
public class HomeBlocksArea implements Area {

    private static final String POPULAR_SERVICES = "20241118jgq36387c807ba385b98ba45";
    private static final String SEARCH_BOX = "d1edb0acefe14e97be2f3f065d716507";

    private final Map<String, JsonArray> homeLayouts = new ConcurrentHashMap<>();
    private volatile JsonArray defaultHomeLayout = defaultHomeLayout();
    private final Map<String, JsonArray> carousels = new ConcurrentHashMap<>();
    private final Map<String, String> keywords = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> resourceRecommends = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> headlines = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> services = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> todoMarkers = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> myServiceCategories = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> citySites = new ConcurrentHashMap<>();

    public HomeBlocksArea() {
        carousels.put("home_carousel", array(
                carousel("c1", "一网通办", "/files/carousel-1.png"),
                carousel("c2", "政务公开", "/files/carousel-2.png")));
        keywords.put(SEARCH_BOX, "社保查询");
        JsonObject category = new JsonObject();
        category.addProperty("id", "popular");
        category.addProperty("name", "热门服务");
        category.add("resourceRecommendList", array(resource("社保查询", "svc-social"), resource("公积金", "svc-fund"),
                resource("医保缴费", "svc-medical"), resource("不动产登记", "svc-estate")));
        resourceRecommends.put(POPULAR_SERVICES, array(category));
        headlines.put("home_headline", array(headline("兵团政务服务平台全新上线", true),
                headline("社保卡申领可在线办理", false), headline("本周末系统维护通知", false)));
        JsonArray common = array(service("svc-social", "社保查询"), service("svc-fund", "公积金"),
                service("svc-medical", "医保缴费"), service("svc-estate", "不动产登记"), service("svc-car", "车辆违章"),
                service("svc-tax", "个税查询"));
        services.put("home_common_service", common);
        services.put("service_common_service", common);
        myServiceCategories.put("mine_my_service", array(
                myServiceCategory("我的办件", 2, service("svc-affairs", "我的办件"), service("svc-progress", "办件进度"),
                        service("svc-appoint", "我的预约")),
                myServiceCategory("我的证照", 1, service("svc-license", "电子证照"))));
        addCity("石河子市", "659001", "659001", "第八师石河子市");
        addCity("乌鲁木齐市", "650100", "660000", "新疆生产建设兵团");
    }

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/tongplatform/support/service/v2/manage/homepage-module/app-list", request -> {
            String site = request.header("siteId");
            JsonArray layout = site == null ? null : homeLayouts.get(site);
            return layout != null ? layout : defaultHomeLayout;
        });
        backend.route("GET", "/tongplatform/common/generalconfig/v1/carousels/list",
                request -> orEmpty(carousels.get(String.valueOf(request.query("positionId")))));
        backend.route("GET", "/tongplatform/common/generalconfig/v1/keywords/getKeyword", request -> {
            String keyword = keywords.get(String.valueOf(request.query("positionId")));
            if (keyword == null) {
                return null;
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("keyword", keyword);
            return dto;
        });
        backend.route("GET", "/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend",
                request -> orEmpty(resourceRecommends.get(String.valueOf(request.query("positionId")))));
        backend.route("GET", "/tongplatform/common/generalconfig/v1/headlines/list",
                request -> orEmpty(headlines.get(String.valueOf(request.query("positionId")))));
        backend.route("POST", "/tongplatform/support/service/v1/service/list-index-service", request -> {
            JsonElement position = request.body().get("positionId");
            JsonElement pageSize = request.body().get("pageSize");
            JsonArray all = orEmpty(position == null || position.isJsonNull() ? null : services.get(position.getAsString()));
            int size = pageSize == null || pageSize.isJsonNull() ? all.size() : Math.min(pageSize.getAsInt(), all.size());
            JsonArray page = new JsonArray();
            for (int i = 0; i < size; i++) {
                page.add(all.get(i));
            }
            return page;
        });
        backend.route("GET", "/tongplatform/business/government-enterprise/affairs/v1/index/marker",
                request -> orEmpty(todoMarkers.get(request.userId())));
        backend.route("GET", "/tongplatform/support/service/v1/application-recommend/list-resource-category-recommend",
                request -> orEmpty(myServiceCategories.get(String.valueOf(request.query("positionId")))));
        backend.route("POST", "/tongplatform/common/third-party-extranet/v1/xjbt/get-region-city", request -> {
            JsonObject site = lookUpSite(request.body().get("adCode"));
            if (site == null) {
                site = lookUpSite(request.body().get("city"));
            }
            if (site == null) {
                throw Reply.fail("1", "未找到所在城市对应的站点");
            }
            JsonObject answer = site.deepCopy();
            answer.addProperty("replaceAreaTip", !site.get("areaId").getAsString().equals(request.header("siteId")));
            return answer;
        });
    }

    private JsonObject lookUpSite(JsonElement key) {
        return key == null || key.isJsonNull() ? null : citySites.get(key.getAsString());
    }

    /** The home modules of one site; sites without their own list get the default one. */
    public void setHomeLayout(String siteId, JsonArray modules) {
        homeLayouts.put(siteId, modules);
    }

    public void setDefaultHomeLayout(JsonArray modules) {
        defaultHomeLayout = modules;
    }

    /** [{carouselId, name, picUrl, linkType, linkUrl, serviceId, displayType}] */
    public void setCarousels(String positionId, JsonArray list) {
        carousels.put(positionId, list);
    }

    public void setKeyword(String positionId, String keyword) {
        keywords.put(positionId, keyword);
    }

    /** [{id, name, resourceRecommendList:[{name, picPath, resourceId}]}] */
    public void setResourceRecommends(String positionId, JsonArray categories) {
        resourceRecommends.put(positionId, categories);
    }

    /** Every position's resource categories, for the image-text "more" list (HomeRecommendArea). */
    Collection<JsonArray> resourceRecommendLists() {
        return resourceRecommends.values();
    }

    /** [{title, url, hasSetTop}] */
    public void setHeadlines(String positionId, JsonArray list) {
        headlines.put(positionId, list);
    }

    /** [{id, name, iconUrl, url, more}] in order; the request's pageSize cuts the list. */
    public void setServices(String positionId, JsonArray list) {
        services.put(positionId, list);
    }

    /** The user's pending items: [{url, count}], matched to services by url. */
    public void setTodoMarkers(String userId, JsonArray markers) {
        todoMarkers.put(userId, markers);
    }

    /** [{name, listStyle (1 list, else grid), displayed, applicationRecommendList:[{name, picPath, resourceId}]}] */
    public void setMyServiceCategories(String positionId, JsonArray categories) {
        myServiceCategories.put(positionId, categories);
    }

    /** A city, by name and by adCode, belongs to the site {areaId, areaName}. */
    public void addCity(String city, String adCode, String areaId, String areaName) {
        JsonObject site = new JsonObject();
        site.addProperty("areaId", areaId);
        site.addProperty("areaName", areaName);
        citySites.put(city, site);
        citySites.put(adCode, site);
    }

    private static JsonArray orEmpty(JsonArray list) {
        return list == null ? new JsonArray() : list;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject carousel(String id, String name, String picUrl) {
        JsonObject carousel = new JsonObject();
        carousel.addProperty("carouselId", id);
        carousel.addProperty("name", name);
        carousel.addProperty("picUrl", picUrl);
        return carousel;
    }

    private static JsonObject resource(String name, String resourceId) {
        JsonObject resource = new JsonObject();
        resource.addProperty("name", name);
        resource.addProperty("resourceId", resourceId);
        return resource;
    }

    private static JsonObject headline(String title, boolean top) {
        JsonObject headline = new JsonObject();
        headline.addProperty("title", title);
        headline.addProperty("hasSetTop", top);
        return headline;
    }

    private static JsonObject service(String id, String name) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("resourceId", id);
        service.addProperty("name", name);
        service.addProperty("url", "/services/" + id);
        return service;
    }

    private static JsonObject myServiceCategory(String name, int listStyle, JsonObject... items) {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        category.addProperty("listStyle", listStyle);
        category.addProperty("displayed", 1);
        category.add("applicationRecommendList", array(items));
        return category;
    }

    /** Carousel, headline, common services and recommended news, each with its position. */
    private static JsonArray defaultHomeLayout() {
        JsonObject commonService = module("ACComponentItemCommonService", "home_common_service");
        commonService.getAsJsonObject("options").addProperty("column", 4);
        commonService.getAsJsonObject("options").addProperty("row", 2);
        commonService.getAsJsonObject("options").addProperty("page", 1);
        return array(module("ACComponentItemCarousel", "home_carousel"), module("ACComponentItemHeadline", "home_headline"),
                commonService, module("ACComponentItemRecommendNews", "home_recommend_news"));
    }

    private static JsonObject module(String moduleId, String instanceId) {
        JsonObject options = new JsonObject();
        options.addProperty("positionId", instanceId);
        JsonObject module = new JsonObject();
        module.addProperty("moduleId", moduleId);
        module.addProperty("instanceId", instanceId);
        module.add("options", options);
        return module;
    }
}
