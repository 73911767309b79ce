/*
 * Fetches the recommended-news category lists for a position id, using a page cache keyed by the
 * full request URL. Each call may first hand the cached list to the caller, and then it always
 * sends a network request. A successful reply overwrites the cache and is parsed into
 * ArticleCategoryRcmdDTO items, so a caller passing useCache true can get onSuccess twice, first
 * cached and then fresh. Parse errors go to BugReporter and become onFail. A system failure also
 * posts a HomeNetErrorEvent saying whether cached data exists. getData and getSubData differ only
 * in the list path.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 直接访问API类。
 */

public class AppRecommendNewsAPI {
    /**
     * Overwritten by every getInstance call and shared by all callers; the request methods below
     * build their URLs from CommonConfig.getServiceUrl() rather than from this field.
     */
    private static String mServiceUrl;
    /**
     * Created eagerly when the class loads; every getInstance call returns this same object.
     */
    private static AppRecommendNewsAPI instance = new AppRecommendNewsAPI();

    private AppRecommendNewsAPI() {
    }

    /**
     * 获取实例对象。
     */
    public static AppRecommendNewsAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * 获取推荐列表数据。
     *
     * @param context          context
     * @param useCache         是否使用缓存
     * @param positionId       模块id
     * @param instanceId       实例化ID
     * @param appResultHandler 回调
     * @param authorization    认证token
     */
    public <T> void getData(Context context, boolean useCache, String positionId,
                            final String instanceId,
                            final AppResultHandler<T> appResultHandler, String... authorization) {

        String token = null;
        // Only the first extra argument is used as the token; with none, null is passed on to the
        // request.
        if (authorization != null && authorization.length > 0) {
            token = authorization[0];
        }
        // The position id is appended after "?positionId=", and the resulting URL is also the
        // cache key, so each position has its own cached entry.
        final String serviceUrl = CommonConfig.getServiceUrl() + InnochinaServiceConfig.GET_APP_RECOMMEND_NEWS_LIST + positionId;

        // 从缓存读取数据
        String cacheData = PageCache.get(context).getString(serviceUrl);
        // 如果允许使用缓存，选从缓存中读取
        if (useCache && (cacheData != null)) {
            // 解析
            try {
                // Cached data is delivered synchronously, before the network request starts. A
                // cached string that fails to parse yields onFail, but the request below is still
                // sent.
                List<ArticleCategoryRcmdDTO> data = GsonUtil.jsonToBean(cacheData, new TypeToken<List<ArticleCategoryRcmdDTO>>() {
                }.getType());
                // 返回数据
                appResultHandler.onSuccess(data);
            } catch (Exception e) {
                BugReporter.getInstance().postException(e);
                appResultHandler.onFail();
            }
        }

        // The context must be an Activity, or this cast throws ClassCastException. The request is
        // sent whether or not cached data was just delivered.
        AppHttpUtils.getJson((Activity) context, serviceUrl, new
                AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        // 缓存数据
                        String cacheData = o.toString();
                        // The raw reply is stored before parsing, so the cache keeps it even if
                        // parsing then fails.
                        PageCache.get(context).saveString(serviceUrl, cacheData);
                        // 解析
                        try {
                            List<ArticleCategoryRcmdDTO> data = GsonUtil.jsonToBean(cacheData, new TypeToken<List<ArticleCategoryRcmdDTO>>() {
                            }.getType());
                            // 返回数据
                            appResultHandler.onSuccess(data);
                        } catch (Exception e) {
                            BugReporter.getInstance().postException(e);
                            appResultHandler.onFail();
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        appResultHandler.onFail();
                    }

                    @Override
                    public boolean onSysFail(JsonObject json) {
                        // hasCache is true only if a non-empty string is cached under this URL, so
                        // listeners can tell a failure that has cached data from one that has
                        // none.
                        HomeNetErrorEvent homeBannerNetErrorEvent = new HomeNetErrorEvent();
                        homeBannerNetErrorEvent.setInstanceId(instanceId);
                        homeBannerNetErrorEvent.setHasCache(!TextUtils.isEmpty(PageCache.get
                                (context).getString(serviceUrl)));
                        EventBus.getDefault().post(homeBannerNetErrorEvent);
                        appResultHandler.onFail();
                        return true;
                    }

                }, token
        );
    }

    /**
     * 获取子列表数据。
     *
     * @param context          context
     * @param useCache         是否使用缓存
     * @param positionId       模块id
     * @param instanceId       实例化ID
     * @param appResultHandler 回调
     * @param authorization    认证token
     */
    public <T> void getSubData(Context context, boolean useCache, String positionId,
                               final String instanceId,
                               final AppResultHandler<T> appResultHandler, String... authorization) {

        String token = null;
        if (authorization != null && authorization.length > 0) {
            token = authorization[0];
        }
        // Same flow as getData, but against the sub-list path, so its cache entry is separate from
        // the top-level list for the same position id.
        final String serviceUrl = CommonConfig.getServiceUrl() + InnochinaServiceConfig.GET_APP_RECOMMEND_SUB_LIST + positionId;

        // 从缓存读取数据
        String cacheData = PageCache.get(context).getString(serviceUrl);

        // 如果允许使用缓存，选从缓存中读取
        if (useCache && cacheData != null) {
            // 解析
            try {
                // Reached only when useCache is true and an entry exists; ImplementMethod passes
                // false, so its calls go straight to the network.
                List<ArticleCategoryRcmdDTO> data = GsonUtil.jsonToBean(cacheData, new TypeToken<List<ArticleCategoryRcmdDTO>>() {
                }.getType());
                // 返回数据
                appResultHandler.onSuccess(data);
            } catch (Exception e) {
                BugReporter.getInstance().postException(e);
                appResultHandler.onFail();
            }
        }

        AppHttpUtils.getJson((Activity) context, serviceUrl, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {

                        // 缓存数据
                        String cacheData = o.toString();
                        // Overwrites the sub-list cache entry on every successful reply.
                        PageCache.get(context).saveString(serviceUrl, cacheData);
                        // 解析
                        try {
                            // 解析
                            List<ArticleCategoryRcmdDTO> data = GsonUtil.jsonToBean(cacheData, new TypeToken<List<ArticleCategoryRcmdDTO>>() {
                            }.getType());

                            // 返回数据
                            appResultHandler.onSuccess(data);
                        } catch (Exception e) {
                            BugReporter.getInstance().postException(e);
                            appResultHandler.onFail();
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        appResultHandler.onFail();
                    }

                    @Override
                    public boolean onSysFail(JsonObject json) {
                        // Posts the same event type as getData; the event itself carries only the
                        // instanceId and the cache flag.
                        HomeNetErrorEvent homeBannerNetErrorEvent = new HomeNetErrorEvent();
                        homeBannerNetErrorEvent.setInstanceId(instanceId);
                        homeBannerNetErrorEvent.setHasCache(!TextUtils.isEmpty
                                (PageCache.get(context).getString(serviceUrl)));
                        EventBus.getDefault().post(homeBannerNetErrorEvent);
                        appResultHandler.onFail();
                        return true;
                    }
                }, token
        );
    }
}
