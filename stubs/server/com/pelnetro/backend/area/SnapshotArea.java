// Part of the backend stand-in (see Backend): 随手拍 (snapshot) reports, their topics and the monthly leaderboard.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Configuration rules, top-level topics, the site's area tree, lists filtered by topic, keyword,
 * area and day, publishing, the user's own list, months with reports and each month's most active users.
 * Seeded with a few reports dated relative to today.
 */
public class SnapshotArea implements Area {

    private static final String SNAPSHOT = "/tongplatform/business/snapshot/v1";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final JsonArray topics = new JsonArray();
    private final JsonObject areaTree = area("660000", "新疆生产建设兵团", 1,
            area("660100", "第一师", 2, area("660101", "阿拉尔市", 3)),
            area("660200", "第二师", 2, area("660201", "铁门关市", 3)));
    private final List<Snapshot> snapshots = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public SnapshotArea() {
        topic("1", "城市管理");
        topic("2", "环境保护");
        topic("3", "交通出行");
        long today = startOfToday() + 60_000;
        add("1", "人行道井盖松动", "660101", "u-zhang", "张三", today);
        add("1", "路灯不亮", "660201", "u-li", "李四", today - 3 * DAY);
        add("1", "垃圾未及时清运", "660101", "u-zhang", "张三", today - 40 * DAY);
        add("2", "河道有漂浮物", "660201", "u-wang", "王五", today);
        add("3", "公交站牌损坏", "660101", "u-li", "李四", today - 2 * DAY);
    }

    @Override
    public void register(Backend backend) {
        backend.route("GET", SNAPSHOT + "/configuration-rules", request -> {
            JsonObject rules = new JsonObject();
            rules.addProperty("name", "随手拍");
            rules.addProperty("openBillboard", 1);
            rules.addProperty("searchBox", 1);
            rules.addProperty("area", 1);
            rules.addProperty("publishDate", 1);
            return rules;
        });
        backend.route("GET", SNAPSHOT + "/snapshot-topic/list-top-level-topic", request -> topics);
        backend.route("GET", "/tongplatform/common/generalconfig/v1/area-configs/{code}/listAllSon", request -> {
            JsonObject node = find(areaTree, request.param("code"));
            if (node == null) {
                throw Reply.fail("404001", "未找到该地区");
            }
            return node;
        });
        backend.route("POST", SNAPSHOT + "/snapshot/list", request -> {
            JsonObject body = request.body();
            String topicId = string(body, "topicId");
            String keyword = string(body, "keyword");
            Set<String> areas = codesUnder(string(body, "areaCode"));
            long start = body.has("startTime") ? body.get("startTime").getAsLong() : Long.MIN_VALUE;
            long end = body.has("endTime") ? body.get("endTime").getAsLong() : Long.MAX_VALUE;
            JsonArray list = new JsonArray();
            for (Snapshot snapshot : sorted()) {
                if ((topicId.isEmpty() || topicId.equals(snapshot.topicId))
                        && (keyword.isEmpty() || snapshot.content.contains(keyword))
                        && (areas == null || areas.contains(snapshot.areaCode))
                        && snapshot.time >= start && snapshot.time < end) {
                    list.add(snapshot.toJson());
                }
            }
            return list;
        });
        backend.route("POST", SNAPSHOT + "/snapshot/publish", request -> {
            String userId = request.userId();
            JsonObject body = request.body();
            String content = string(body, "content").trim();
            if (content.isEmpty()) {
                throw Reply.fail("100001", "请输入内容");
            }
            if (!topicExists(string(body, "topicId"))) {
                throw Reply.fail("100002", "话题不存在");
            }
            if (find(areaTree, string(body, "areaCode")) == null) {
                throw Reply.fail("100003", "地区不存在");
            }
            return add(string(body, "topicId"), content, string(body, "areaCode"), userId, userId, System.currentTimeMillis()).id;
        });
        backend.route("GET", SNAPSHOT + "/snapshot/mine", request -> {
            String userId = request.userId();
            JsonArray list = new JsonArray();
            for (Snapshot snapshot : sorted()) {
                if (snapshot.userId.equals(userId)) {
                    list.add(snapshot.toJson());
                }
            }
            return list;
        });
        backend.route("GET", SNAPSHOT + "/snapshot/rank-date", request -> {
            Set<String> seen = new HashSet<>();
            JsonArray months = new JsonArray();
            for (Snapshot snapshot : sorted()) {
                Calendar calendar = calendar(snapshot.time);
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                if (seen.add(year + "-" + month)) {
                    JsonObject date = new JsonObject();
                    date.addProperty("year", year);
                    date.addProperty("month", month);
                    months.add(date);
                }
            }
            return months;
        });
        backend.route("GET", SNAPSHOT + "/snapshot/rank", request -> {
            int year = Integer.parseInt(request.query("year"));
            int month = Integer.parseInt(request.query("month"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Snapshot snapshot : sorted()) {
                Calendar calendar = calendar(snapshot.time);
                if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month) {
                    counts.merge(snapshot.userName, 1, Integer::sum);
                }
            }
            JsonArray ranks = new JsonArray();
            counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(entry -> {
                JsonObject rank = new JsonObject();
                rank.addProperty("userName", entry.getKey());
                rank.addProperty("count", entry.getValue());
                ranks.add(rank);
            });
            return ranks;
        });
    }

    private synchronized Snapshot add(String topicId, String content, String areaCode, String userId, String userName, long time) {
        Snapshot snapshot = new Snapshot(String.valueOf(nextId.getAndIncrement()), topicId, content, areaCode,
                name(find(areaTree, areaCode)), userId, userName, time);
        snapshots.add(snapshot);
        return snapshot;
    }

    /** Newest first. */
    private synchronized List<Snapshot> sorted() {
        List<Snapshot> list = new ArrayList<>(snapshots);
        list.sort(Comparator.comparingLong((Snapshot snapshot) -> snapshot.time).reversed());
        return list;
    }

    /** The codes of an area and everything below it; null (no filter) for an empty code. */
    private Set<String> codesUnder(String code) {
        if (code.isEmpty()) {
            return null;
        }
        Set<String> codes = new HashSet<>();
        collect(find(areaTree, code), codes);
        return codes;
    }

    private static void collect(JsonObject node, Set<String> codes) {
        if (node == null) {
            return;
        }
        codes.add(node.getAsJsonObject("config").get("regionInfoId").getAsString());
        for (JsonElement child : node.getAsJsonArray("children")) {
            collect(child.getAsJsonObject(), codes);
        }
    }

    private static JsonObject find(JsonObject node, String code) {
        if (node.getAsJsonObject("config").get("regionInfoId").getAsString().equals(code)) {
            return node;
        }
        for (JsonElement child : node.getAsJsonArray("children")) {
            JsonObject found = find(child.getAsJsonObject(), code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String name(JsonObject node) {
        return node == null ? "" : node.getAsJsonObject("config").get("name").getAsString();
    }

    private static JsonObject area(String code, String name, int level, JsonObject... children) {
        JsonObject config = new JsonObject();
        config.addProperty("regionInfoId", code);
        config.addProperty("name", name);
        config.addProperty("levelType", level);
        JsonArray childArray = new JsonArray();
        for (JsonObject child : children) {
            childArray.add(child);
        }
        JsonObject node = new JsonObject();
        node.add("config", config);
        node.add("children", childArray);
        return node;
    }

    private void topic(String id, String name) {
        JsonObject topic = new JsonObject();
        topic.addProperty("id", id);
        topic.addProperty("name", name);
        topics.add(topic);
    }

    private boolean topicExists(String id) {
        for (JsonElement topic : topics) {
            if (topic.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static class Snapshot {
        final String id;
        final String topicId;
        final String content;
        final String areaCode;
        final String areaName;
        final String userId;
        final String userName;
        final long time;

        Snapshot(String id, String topicId, String content, String areaCode, String areaName, String userId, String userName, long time) {
            this.id = id;
            this.topicId = topicId;
            this.content = content;
            this.areaCode = areaCode;
            this.areaName = areaName;
            this.userId = userId;
            this.userName = userName;
            this.time = time;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("topicId", topicId);
            json.addProperty("content", content);
            json.addProperty("areaCode", areaCode);
            json.addProperty("areaName", areaName);
            json.addProperty("userName", userName);
            json.addProperty("publishTime", time);
            json.addProperty("publishTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time));
            return json;
        }
    }
}
