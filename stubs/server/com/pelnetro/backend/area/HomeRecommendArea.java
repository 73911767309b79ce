// Part of the backend stand-in (see Backend): the other home page blocks: recommended services, image-text "more", recommended news, service topics, financial-media channels.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service entries per position and the services of a category; the resources of one image-text
 * category (its categories are HomeBlocksArea's); news categories per position with their newest articles,
 * flat or with sub-categories, and the articles of a category paged by the lastdate cursor;
 * service topics by id, and by type and area (a topic of no area is in every area); financial-media
 * channels: the user's (defaults when signed out), the addable ones, and saving the user's choice in order.
 * Registered before NewsArea, whose article-recomm/{id} would take list-index-article-category.
 */
public class HomeRecommendArea implements Area {

    private static final String SERVICE = "/tongplatform/support/service/v1";
    private static final String CONTENT = "/tongplatform/business/content/v1";
    /** Articles shown per category in the home blocks. */
    private static final int NEWEST = 4;

    private final Map<String, List<JsonObject>> serviceEntries = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> categoryServices = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> newsCategories = new ConcurrentHashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<String, JsonObject> topics = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final List<String> defaultChannels = new ArrayList<>();
    private final Map<String, List<String>> userChannels = new ConcurrentHashMap<>();

    public HomeRecommendArea() {
        setCategoryServices("cat-social", array(service("svc-social", "社保查询"), service("svc-card", "社保卡申领"),
                service("svc-pension", "养老金查询")));
        setCategoryServices("cat-medical", array(service("svc-medical", "医保缴费"), service("svc-medical-query", "医保查询")));
        setServiceEntries("service_recommend_service", Arrays.asList(category("cat-social", "社保服务"),
                category("cat-medical", "医保服务"), entry("svc-fund", "公积金查询")));
        newsCategory("home_recommend_news", "news", "要闻", null);
        addArticle("a1", "news", 1, "市民服务中心周末照常办理业务", 1700000002000L);
        addArticle("g1", "news", 2, "图说：新落成的政务服务大厅", 1700000001000L);
        JsonObject social = new JsonObject();
        social.addProperty("id", "cat-social");
        social.addProperty("name", "社保服务");
        social.addProperty("type", 2);
        social.addProperty("displayed", 1);
        social.addProperty("showMore", true);
        social.add("serviceList", categoryServices.get("cat-social"));
        topics.put("topic-social", topic("社保专题", "1", "", social));
        topics.put("topic-birth", topic("出生一件事", "1", "660100"));
        topics.put("topic-retire", topic("退休一件事", "1", "660200"));
        topics.put("topic-company", topic("企业开办专题", "2", ""));
        addChannel("ch-recommend", "推荐", 1, "media_recommend", true);
        addChannel("ch-policy", "政策", 1, "media_policy", false);
        addChannel("ch-service", "办事", 1, "media_service", false);
        addChannel("ch-life", "生活", 1, "media_life", false);
        setDefaultChannels(Arrays.asList("ch-recommend", "ch-policy"));
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", SERVICE + "/service/list-my-service-category", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject entry : serviceEntries.getOrDefault(String.valueOf(request.query("positionId")), new ArrayList<>())) {
                JsonObject copy = entry.deepCopy();
                if (copy.get("more").getAsBoolean()) {
                    JsonArray ids = new JsonArray();
                    for (JsonElement service : categoryServices.getOrDefault(copy.get("id").getAsString(), new JsonArray())) {
                        ids.add(service.getAsJsonObject().get("id"));
                    }
                    copy.add("serviceIds", ids);
                }
                answer.add(copy);
            }
            return answer;
        });
        backend.route("GET", SERVICE + "/service/category-list-service",
                request -> categoryServices.getOrDefault(String.valueOf(request.query("categoryId")), new JsonArray()));
        backend.route("GET", "/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-recommend", request -> {
            String id = String.valueOf(request.query("categoryId"));
            for (JsonArray categories : backend.area(HomeBlocksArea.class).resourceRecommendLists()) {
                for (JsonElement category : categories) {
                    JsonObject item = category.getAsJsonObject();
                    if (item.has("id") && id.equals(item.get("id").getAsString())) {
                        return item.has("resourceRecommendList") ? item.get("resourceRecommendList") : new JsonArray();
                    }
                }
            }
            throw Reply.fail("404001", "资源分类不存在");
        });
        backend.route("GET", CONTENT + "/article-recomm/list-index-article-category",
                request -> newsCategories(request.query("positionId"), false));
        backend.route("GET", CONTENT + "/article-recomm/list-index-article-category/sub",
                request -> newsCategories(request.query("positionId"), true));
        backend.route("POST", CONTENT + "/article-recomm/list-index-article", request -> {
            JsonObject body = request.body();
            String categoryId = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : null;
            long before = body.has("lastdate") && !body.get("lastdate").isJsonNull() ? body.get("lastdate").getAsLong() : Long.MAX_VALUE;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
            JsonArray page = new JsonArray();
            for (JsonObject article : newestFirst(categoryId)) {
                if (page.size() < pageSize && article.get("lastdate").getAsLong() < before) {
                    page.add(article);
                }
            }
            return page;
        });
        backend.route("GET", SERVICE + "/service-topic/detail/{id}", request -> {
            JsonObject topic = topics.get(request.param("id"));
            if (topic == null) {
                throw Reply.fail("404001", "专题不存在");
            }
            return topic;
        });
        backend.route("POST", SERVICE + "/service-topic/list", request -> {
            String type = text(request.body(), "type");
            String area = text(request.body(), "areaServiceCode");
            JsonArray answer = new JsonArray();
            for (String id : new TreeSet<>(topics.keySet())) {
                JsonObject topic = topics.get(id).deepCopy();
                String topicArea = text(topic, "areaServiceCode");
                if ((type.isEmpty() || type.equals(text(topic, "type"))) && (area.isEmpty() || topicArea.isEmpty() || area.equals(topicArea))) {
                    topic.addProperty("id", id);
                    answer.add(topic);
                }
            }
            return answer;
        });
        backend.route("GET", CONTENT + "/column-category/list-custom-column", request -> columns(chosen(request), true));
        backend.route("GET", CONTENT + "/column-category/list-can-custom-column", request -> columns(chosen(request), false));
        backend.route("POST", CONTENT + "/column-category/save-custom-column", request -> {
            String userId = request.userId();
            JsonElement value = request.body().get("columnCategoryId");
            List<String> ids = new ArrayList<>();
            for (String id : value == null || value.isJsonNull() ? new String[0] : value.getAsString().split(",")) {
                if (!id.isEmpty() && !channels.containsKey(id)) {
                    throw Reply.fail("400001", "频道不存在");
                }
                if (!id.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            for (String id : defaultChannels) {
                if (channels.get(id).get("subscrib").getAsBoolean() && !ids.contains(id)) {
                    throw Reply.fail("400002", "固定频道不能删除");
                }
            }
            userChannels.put(userId, ids);
            return true;
        });
    }

    /** Entries of a service position: [{id, name, iconUrl, more, serviceId, url}], see category() and entry(). */
    public void setServiceEntries(String positionId, List<JsonObject> entries) {
        serviceEntries.put(positionId, new ArrayList<>(entries));
    }

    /** The services of a category: [{id, name, iconUrl, url, remark}]. */
    public void setCategoryServices(String categoryId, JsonArray services) {
        categoryServices.put(categoryId, services);
    }

    /** A news category of a position; with a parent id it is that category's sub-category. */
    public void newsCategory(String positionId, String id, String name, String parentId) {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("name", name);
        category.addProperty("showMore", true);
        if (parentId != null) {
            category.addProperty("parentId", parentId);
        }
        newsCategories.computeIfAbsent(positionId, key -> new ArrayList<>()).add(category);
    }

    /** An article (ArticleListDTO) of a category, published at lastdate (ms). */
    public synchronized void addArticle(String id, String categoryId, int type, String title, long lastdate) {
        JsonObject article = new JsonObject();
        article.addProperty("id", id);
        article.addProperty("type", type);
        article.addProperty("title", title);
        article.addProperty("categoryId", categoryId);
        article.addProperty("articleRecommendId", "r-" + id);
        article.addProperty("listStyle", 1);
        article.addProperty("lastdate", lastdate);
        articles.add(article);
    }

    /** {name, bgPicUrl, coverPicUrl, showCover, type, areaServiceCode ("" for every area), moduleList:[{id, name, type, displayed, showMore, serviceList}]} */
    public void setTopic(String id, JsonObject topic) {
        topics.put(id, topic);
    }

    /** A channel; columnType 1 shows the image-text position columnResourceId; a fixed channel cannot be removed. */
    public synchronized void addChannel(String id, String name, int columnType, String columnResourceId, boolean fixed) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("name", name);
        channel.addProperty("columnType", columnType);
        channel.addProperty("columnResourceId", columnResourceId);
        channel.addProperty("subscrib", fixed);
        channels.put(id, channel);
    }

    /** The channels of users who have not saved their own. */
    public synchronized void setDefaultChannels(List<String> ids) {
        defaultChannels.clear();
        defaultChannels.addAll(ids);
    }

    public static JsonObject category(String categoryId, String name) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", categoryId);
        entry.addProperty("name", name);
        entry.addProperty("more", true);
        return entry;
    }

    public static JsonObject entry(String serviceId, String name) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", serviceId);
        entry.addProperty("serviceId", serviceId);
        entry.addProperty("name", name);
        entry.addProperty("url", "/services/" + serviceId);
        entry.addProperty("more", false);
        return entry;
    }

    public static JsonObject service(String id, String name) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("name", name);
        service.addProperty("url", "/services/" + id);
        return service;
    }

    private JsonArray newsCategories(String positionId, boolean withSubs) {
        JsonArray answer = new JsonArray();
        List<JsonObject> all = newsCategories.getOrDefault(String.valueOf(positionId), new ArrayList<>());
        for (JsonObject category : all) {
            if (category.has("parentId")) {
                continue;
            }
            JsonObject copy = withArticles(category);
            if (withSubs) {
                JsonArray subs = new JsonArray();
                for (JsonObject sub : all) {
                    if (sub.has("parentId") && sub.get("parentId").getAsString().equals(category.get("id").getAsString())) {
                        subs.add(withArticles(sub));
                    }
                }
                copy.add("subCategoryList", subs);
            }
            answer.add(copy);
        }
        return answer;
    }

    private JsonObject withArticles(JsonObject category) {
        JsonObject copy = category.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject article : newestFirst(category.get("id").getAsString())) {
            if (list.size() < NEWEST) {
                list.add(article);
            }
        }
        copy.add("articleList", list);
        return copy;
    }

    private synchronized List<JsonObject> newestFirst(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles) {
            if (article.get("categoryId").getAsString().equals(categoryId)) {
                list.add(article);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("lastdate").getAsLong(), a.get("lastdate").getAsLong()));
        return list;
    }

    /** The signed-in user's channels, or the defaults. */
    private List<String> chosen(Request request) {
        try {
            List<String> own = userChannels.get(request.userId());
            if (own != null) {
                return own;
            }
        } catch (Reply signedOut) {
            // signed-out users see the defaults
        }
        synchronized (this) {
            return new ArrayList<>(defaultChannels);
        }
    }

    /** The chosen channels in order, or the others in catalogue order. */
    private synchronized JsonArray columns(List<String> chosen, boolean selected) {
        JsonArray answer = new JsonArray();
        if (selected) {
            for (String id : chosen) {
                answer.add(channels.get(id));
            }
        } else {
            for (Map.Entry<String, JsonObject> channel : channels.entrySet()) {
                if (!chosen.contains(channel.getKey())) {
                    answer.add(channel.getValue());
                }
            }
        }
        return answer;
    }

    private static JsonObject topic(String name, String type, String areaServiceCode, JsonElement... modules) {
        JsonObject topic = new JsonObject();
        topic.addProperty("name", name);
        topic.addProperty("showCover", 0);
        topic.addProperty("type", type);
        topic.addProperty("areaServiceCode", areaServiceCode);
        topic.add("moduleList", array(modules));
        return topic;
    }

    /** A string member, "" when absent or null. */
    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
