/*
 * Holds the on/off switches for the article detail screen as static booleans that start from
 * built-in defaults. init() overwrites any switch whose key appears under funcModule →
 * ACComponentCommonArticle in StaticApplication.appConfig. Until a request succeeds, each init()
 * call then fetches an article-config JSON from the server and stores it as a static
 * NewsConfigDto. Callers read the switches through static getters without an instance, but the
 * values reflect appConfig only after init() has run. getNewsConfigDto() returns null until that
 * asynchronous request succeeds.
 */
package com.pelnetro.common.detail.config;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsConfig {
    //点赞
    private static boolean praise = true;
    //评论
    private static boolean comment = true;
    //收藏
    private static boolean favorite = true;
    //设置字体大小
    private static boolean textSiezeSet = false;
    //听新闻
    private static boolean voiceAssistant = false;
    //转im
    private static boolean toIm = false;
    /**
     * Retained only so init() can pass it to the HTTP call.
     */
    private Context context;

    /**
     * The first caller's Context is kept for the process, and the argument is ignored once the
     * instance exists.
     */
    public static NewsConfig getInstance(Context context) {
        if (instance == null)
            instance = new NewsConfig(context);
        return instance;
    }

    public static boolean isTextSiezeSet() {
        return textSiezeSet;
    }

    public static void setTextSiezeSet(boolean textSiezeSet) {
        NewsConfig.textSiezeSet = textSiezeSet;
    }

    public static boolean isPraise() {
        return praise;
    }

    public static boolean isComment() {
        return comment;
    }

    public static boolean isVoiceAssistant() {
        return voiceAssistant;
    }

    public static void setVoiceAssistant(boolean voiceAssistant) {
        NewsConfig.voiceAssistant = voiceAssistant;
    }

    public static boolean isFavorite() {
        return favorite;
    }

    public static boolean isToIm() {
        return toIm;
    }

    public static void setToIm(boolean toIm) {
        NewsConfig.toIm = toIm;
    }

    private NewsConfig(Context context) {
        this.context = context;
    }

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static NewsConfig instance;

    //浏览量
    private static boolean browse = true;
    //社交信息
    private static boolean social = true;

    private static boolean source = true;

    private static boolean sourceAddress = true;
    //前一篇
    private static boolean prev = false;
    //下一篇
    private static boolean next = false;
    //更多
    private static boolean more = true;

    public static boolean isBrowse() {
        return browse;
    }

    public static boolean isSocial() {
        return social;
    }

    public static boolean isSource() {
        return source;
    }

    public static boolean isSourceAddress() {
        return sourceAddress;
    }

    public static boolean isPrev() {
        return prev;
    }

    public static boolean isNext() {
        return next;
    }

    public static boolean isMore() {
        return more;
    }

    /**
     * Can be called more than once. The appConfig switches are re-read every time, but the server
     * fetch is skipped once a DTO has been stored.
     */
    public void init() {
        if (StaticApplication.appConfig != null) {
            try {
                // org.json's getJSONObject throws JSONException when the key is missing or not an
                // object, so an absent section leaves every switch at its current value.
                JSONObject funcModule = StaticApplication.appConfig.getJSONObject("funcModule");
                if (funcModule != null) {
                    JSONObject articleModule = funcModule.getJSONObject("ACComponentCommonArticle");
                    if (articleModule != null) {
                        // A key is applied only when present. getBoolean accepts true/false or the
                        // strings "true"/"false" and throws otherwise, and a throw leaves every
                        // later key unapplied. Example: {"praise":false,"comment":1} sets praise
                        // to false and stops at comment, so favorite through textSiezeSet keep
                        // their previous values.
                        if (articleModule.has("praise")) {
                            praise = articleModule.getBoolean("praise");
                        }
                        if (articleModule.has("comment")) {
                            comment = articleModule.getBoolean("comment");
                        }
                        if (articleModule.has("favorite")) {
                            favorite = articleModule.getBoolean("favorite");
                        }
                        if (articleModule.has("voiceAssistant")) {
                            voiceAssistant = articleModule.getBoolean("voiceAssistant");
                        }
                        if (articleModule.has("toIm")) {
                            toIm = articleModule.getBoolean("toIm");
                        }
                        if (articleModule.has("browse")) {
                            browse = articleModule.getBoolean("browse");
                        }
                        if (articleModule.has("social")) {
                            social = articleModule.getBoolean("social");
                        }
                        if (articleModule.has("source")) {
                            source = articleModule.getBoolean("source");
                        }
                        if (articleModule.has("sourceAddress")) {
                            sourceAddress = articleModule.getBoolean("sourceAddress");
                        }
                        if (articleModule.has("prev")) {
                            prev = articleModule.getBoolean("prev");
                        }
                        if (articleModule.has("next")) {
                            next = articleModule.getBoolean("next");
                        }
                        if (articleModule.has("more")) {
                            more = articleModule.getBoolean("more");
                        }
                        if (articleModule.has("textSiezeSet")) {
                            textSiezeSet = articleModule.getBoolean("textSiezeSet");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only one stored DTO is needed per process, so a later init() does not request it again.
        if(newsConfigDto!=null){
            return;
        }
        String url = CommonConfig.getUrl("tongplatform/common/generalconfig/v1/article-config/");
        AppHttpUtils.getJson(context, url, new AppHttpResultHandler<Object>() {
            @Override
            public boolean onSysFail(JsonObject response) {
                return true;
            }
            @Override
            public void onSuccess(Object result, JsonObject response) {
                // The result is converted back to a string and parsed by Gson. It is kept in a
                // static field, so any instance's getter sees it.
                newsConfigDto = GsonUtil.jsonToBean(result.toString(), NewsConfigDto.class);
                super.onSuccess(result, response);
            }
        });
    }



    /**
     * Shared by all instances and null until the first successful response.
     */
    private static NewsConfigDto newsConfigDto;

    public NewsConfigDto getNewsConfigDto() {
        return newsConfigDto;
    }
}
