// Part of the backend stand-in (see Backend): the user's feedback and its handling records.
package com.pelnetro.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Submitting feedback (content required, pictures must be files uploaded to the stand-in) and its detail
 * (for its owner only). {@link #accept} is the handler's side: it adds a record and may close the item.
 */
public class FeedbackArea implements Area {

    private static final String FEEDBACKS = "/tongplatform/common/generalconfig/v1/user-feedbacks";

    private final Map<String, Feedback> feedbacks = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("POST", FEEDBACKS, request -> {
            String userId = request.userId();
            JsonObject body = request.body();
            String content = body.has("content") ? body.get("content").getAsString().trim() : "";
            if (content.isEmpty()) {
                throw Reply.fail("100001", "请输入反馈内容");
            }
            Feedback feedback = new Feedback(String.valueOf(nextId.getAndIncrement()), userId, content, pictures(body));
            feedbacks.put(feedback.id, feedback);
            return feedback.id;
        });
        backend.route("GET", FEEDBACKS + "/detail/{id}", request -> {
            String userId = request.userId();
            Feedback feedback = feedbacks.get(request.param("id"));
            if (feedback == null || !feedback.userId.equals(userId)) {
                throw Reply.fail("404001", "未找到该反馈");
            }
            return feedback.toJson();
        });
    }

    /** Ids of the user's feedback, oldest first. */
    public List<String> ids(String userId) {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < nextId.get(); i++) {
            Feedback feedback = feedbacks.get(String.valueOf(i));
            if (feedback != null && feedback.userId.equals(userId)) {
                ids.add(feedback.id);
            }
        }
        return ids;
    }

    /** The fileIds of a feedback's pictures. */
    public List<String> pictures(String id) {
        return feedbacks.get(id).fileIds;
    }

    /** Adds a handling record; done closes the item (status "0"). */
    public void accept(String id, String remark, boolean done) {
        Feedback feedback = feedbacks.get(id);
        JsonObject record = new JsonObject();
        record.addProperty("remark", remark);
        record.addProperty("operTime", now());
        synchronized (feedback) {
            feedback.records.add(record);
            if (done) {
                feedback.status = "0";
            }
        }
    }

    /** The fileIds in picId (a JSON list of uploaded files); each must have been uploaded. */
    private List<String> pictures(JsonObject body) throws Reply {
        List<String> fileIds = new ArrayList<>();
        if (!body.has("picId") || body.get("picId").getAsString().isEmpty()) {
            return fileIds;
        }
        Map<String, OnlineAffairsArea.StoredFile> uploaded = backend.area(OnlineAffairsArea.class).files();
        for (JsonElement picture : JsonParser.parseString(body.get("picId").getAsString()).getAsJsonArray()) {
            JsonElement fileId = picture.getAsJsonObject().get("fileId");
            if (fileId == null || !uploaded.containsKey(fileId.getAsString())) {
                throw Reply.fail("100002", "图片未上传");
            }
            fileIds.add(fileId.getAsString());
        }
        return fileIds;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(System.currentTimeMillis());
    }

    private static class Feedback {
        final String id;
        final String userId;
        final String content;
        final List<String> fileIds;
        final String submitTime = now();
        final JsonArray records = new JsonArray();
        volatile String status = "1";

        Feedback(String id, String userId, String content, List<String> fileIds) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.fileIds = fileIds;
        }

        synchronized JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("status", status);
            json.addProperty("content", content);
            json.addProperty("sumbitTimeStr", submitTime);
            json.add("acceptRecordDTO", records.deepCopy());
            return json;
        }
    }
}
