// Part of the backend stand-in (see Backend): news articles, agreements, comments, likes, reports and shares.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;
import com.pelnetro.backend.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Article by id, agreements, related news per recommend id, and per article: comments, their count and
 * config, likes (like, unlike, is-liked, count), reports, and the share callback. File links in the answers
 * are absolute URLs of this server (FileArea).
 */
public class NewsArea implements Area {

    private static final String CONTENT = "/tongplatform/business/content/v1";
    /** ArticleTypeEnum numbers */
    private static final int ARTICLE = 1, GALLERY = 2, VIDEO = 3, LINK = 4, FILE = 5;

    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> agreements = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> praises = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();

    public NewsArea() {
        article("a1", ARTICLE, "市民服务中心周末照常办理业务", "周六、周日上午九点至下午五点可办理社保、公积金业务。",
                "<p>自本月起，市民服务中心周六、周日照常办理社保、公积金业务。</p>");
        JsonObject gallery = article("g1", GALLERY, "图说：新落成的政务服务大厅", "大厅设综合窗口二十个。", null);
        JsonArray images = new JsonArray();
        String[] remarks = {"综合受理区", "自助服务区", "休息等候区"};
        for (int i = 0; i < remarks.length; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("filePath", "/files/atlas-" + (i + 1) + ".png");
            image.addProperty("remark", remarks[i]);
            images.add(image);
        }
        gallery.add("galleryList", images);
        JsonObject video = article("v1", VIDEO, "一分钟看懂线上办事", "从登录到提交申请的全过程。", null);
        video.addProperty("linkUrl", "/files/online-service.mp4");
        video.addProperty("authorName", "政务服务中心");
        video.addProperty("sourceName", "市融媒体中心");
        article("l1", LINK, "办事指南", "", null).addProperty("linkUrl", "/files/notice.html");
        JsonObject file = article("f1", FILE, "申报材料清单", "", null);
        JsonObject openFile = new JsonObject();
        openFile.addProperty("fileName", "申报材料清单.pdf");
        openFile.addProperty("filePath", "/files/guide.pdf");
        file.add("openFile", openFile);
        agreement("service-agreement", "用户服务协议", "<p>欢迎使用本应用。使用前请阅读本协议。</p>");
        agreement("privacy-agreement", "隐私政策", "<p>我们仅在提供服务所必需时收集您的信息。</p>");
        agreement("authentication-agreement", "实名认证服务协议", "<p>实名认证所需的证件信息仅用于核验身份。</p>");
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", CONTENT + "/article-recomm/{id}", request -> withLinks(request, find(request.param("id"))));
        backend.route("GET", "/tongplatform/common/article/v1/articles/{name}", request -> {
            JsonObject agreement = agreements.get(request.param("name"));
            if (agreement == null) {
                throw Reply.fail("404001", "文章不存在");
            }
            return agreement;
        });
        backend.route("GET", CONTENT + "/article-recomm/related/{recommendId}", request -> {
            JsonArray related = new JsonArray();
            for (JsonObject article : snapshot()) {
                if (!article.get("articleRecommendId").getAsString().equals(request.param("recommendId"))) {
                    related.add(listItem(request, article));
                }
            }
            return related;
        });
        backend.route("POST", CONTENT + "/comments/", request -> {
            String userId = request.userId();
            String id = resourceId(request);
            String content = request.body().has("content") ? request.body().get("content").getAsString().trim() : "";
            if (content.isEmpty()) {
                throw Reply.fail("400002", "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            List<JsonObject> list = comments.computeIfAbsent(id, key -> new ArrayList<>());
            synchronized (list) {
                comment.addProperty("id", id + "-" + (list.size() + 1));
                comment.addProperty("userName", userId);
                comment.addProperty("content", content);
                comment.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                list.add(0, comment);
            }
            return comment.get("id").getAsString();
        });
        backend.route("GET", CONTENT + "/comments/list/{id}", request -> {
            List<JsonObject> list = comments.getOrDefault(request.param("id"), new ArrayList<>());
            synchronized (list) {
                return new ArrayList<>(list);
            }
        });
        backend.route("GET", CONTENT + "/comments/count/{id}", request -> comments.getOrDefault(request.param("id"), new ArrayList<>()).size());
        backend.route("GET", CONTENT + "/comments/config", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("openComment", true);
            return config;
        });
        backend.route("POST", CONTENT + "/praises/", request -> {
            String userId = request.userId();
            praises.computeIfAbsent(resourceId(request), key -> ConcurrentHashMap.newKeySet()).add(userId);
            return true;
        });
        backend.route("POST", CONTENT + "/praises/cancel", request -> {
            String userId = request.userId();
            Set<String> users = praises.get(resourceId(request));
            return users != null && users.remove(userId);
        });
        backend.route("POST", CONTENT + "/praises/is-praise", request -> {
            Set<String> users = praises.get(resourceId(request));
            try {
                return users != null && users.contains(request.userId());
            } catch (Reply notSignedIn) {
                return false;
            }
        });
        backend.route("POST", CONTENT + "/praises/count", request -> {
            Set<String> users = praises.get(resourceId(request));
            return users == null ? 0 : users.size();
        });
        backend.route("POST", CONTENT + "/reports/", request -> {
            JsonObject report = request.body().deepCopy();
            report.addProperty("userId", request.userId());
            synchronized (reports) {
                reports.add(report);
            }
            return true;
        });
        backend.route("POST", CONTENT + "/shares/callback", request -> {
            JsonObject share = request.body().deepCopy();
            synchronized (shares) {
                shares.add(share);
                return "share-" + shares.size();
            }
        });
    }

    private JsonObject article(String id, int type, String title, String summary, String content) {
        JsonObject article = new JsonObject();
        article.addProperty("id", id);
        article.addProperty("type", type);
        article.addProperty("title", title);
        article.addProperty("summary", summary);
        article.addProperty("content", content);
        article.addProperty("coverPicUrl", "/files/atlas-1.png");
        article.addProperty("articleRecommendId", "r-" + id);
        article.addProperty("categoryId", "news");
        article.addProperty("favorite", false);
        articles.put(id, article);
        return article;
    }

    private void agreement(String name, String title, String content) {
        JsonObject agreement = new JsonObject();
        agreement.addProperty("id", name);
        agreement.addProperty("title", title);
        agreement.addProperty("content", content);
        agreements.put(name, agreement);
    }

    private synchronized List<JsonObject> snapshot() {
        return new ArrayList<>(articles.values());
    }

    /** The article's title, or null when there is no such article. */
    public synchronized String title(String id) {
        JsonObject article = articles.get(id);
        return article == null ? null : article.get("title").getAsString();
    }

    private synchronized JsonObject find(String id) throws Reply {
        JsonObject article = articles.get(id);
        if (article == null) {
            throw Reply.fail("404001", "文章不存在");
        }
        return article;
    }

    private static String resourceId(Request request) throws Reply {
        JsonElement id = request.body().get("resourceId");
        if (id == null || id.isJsonNull() || id.getAsString().isEmpty()) {
            throw Reply.fail("400001", "缺少资源id");
        }
        return id.getAsString();
    }

    /** A copy whose /files/ links point at this server. */
    private static JsonObject withLinks(Request request, JsonObject article) {
        String base = "http://" + request.header("Host");
        JsonObject copy = article.deepCopy();
        for (String key : new String[]{"coverPicUrl", "linkUrl"}) {
            if (copy.has(key) && !copy.get(key).isJsonNull() && copy.get(key).getAsString().startsWith("/")) {
                copy.addProperty(key, base + copy.get(key).getAsString());
            }
        }
        if (copy.has("galleryList")) {
            for (JsonElement image : copy.getAsJsonArray("galleryList")) {
                image.getAsJsonObject().addProperty("filePath", base + image.getAsJsonObject().get("filePath").getAsString());
            }
        }
        if (copy.has("openFile")) {
            JsonObject file = copy.getAsJsonObject("openFile");
            file.addProperty("filePath", base + file.get("filePath").getAsString());
        }
        return copy;
    }

    /** The list form of every article (the news search of SearchArea reads them). */
    public List<JsonObject> listItems(Request request) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject article : snapshot()) {
            items.add(listItem(request, article));
        }
        return items;
    }

    /** The list form of an article (ArticleListDTO). */
    private static JsonObject listItem(Request request, JsonObject article) {
        JsonObject full = withLinks(request, article);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "type", "title", "summary", "linkUrl", "articleRecommendId", "categoryId", "galleryList", "openFile"}) {
            if (full.has(key)) {
                item.add(key, full.get(key));
            }
        }
        item.addProperty("imageUrl", full.get("coverPicUrl").getAsString());
        JsonArray images = new JsonArray();
        images.add(full.get("coverPicUrl").getAsString());
        item.add("imageUrlArray", images);
        item.addProperty("listStyle", 3);
        return item;
    }
}
