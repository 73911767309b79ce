/*
 * Fetches the headline brief list for a position id and hands it to a caller's handler, first from
 * the page cache and then from the network. getInstance stores the base service URL in a static
 * field that every caller shares. getBriefList joins that URL with the endpoint and position id,
 * and the result serves as both the request URL and the PageCache key. A cached list is parsed and
 * delivered at once, then the network response is cached and parsed again, so one handler can
 * receive onSuccess twice. A system-level failure posts a HomeNetErrorEvent and then calls onFail.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppHeadlineAPI {
    /**
     * Single shared instance; the service URL lives in a static field rather than in the instance.
     */
    private static AppHeadlineAPI instance = new AppHeadlineAPI();
    /**
     * Overwritten by every getInstance call, so getBriefList uses the URL from the most recent
     * call.
     */
    private static String mServiceUrl;

    private AppHeadlineAPI() {
    }

    public static AppHeadlineAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }


    /**
     * Both callbacks default to doing nothing, so subclasses override only what they need;
     * getBriefList casts a List<HeadLineBriefDTO> to T without checking, so T must be that list
     * type.
     */
    public static abstract class AppResultHandler<T> {

        public void onSuccess(T t) {

        }

        public void onFail() {

        }
    }


    /**
     * The position id is appended directly after "positionId=", so the caller must supply the
     * query value as it should appear.
     */
    public static final String GET_BRIEF_LIST = "/tongplatform/common/generalconfig/v1/headlines/list?positionId=";

    /**
     * 获取简讯列表
     *
     * @param context
     * @param positionId
     * @param instanceId
     * @param appResultHandler
     * @param tenantCode
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public <T> void getBriefList(final Context context, String positionId, String instanceId, final AppResultHandler<T> appResultHandler, String... tenantCode) {

        // Only the first tenant code is forwarded; with none given, null is passed to the HTTP
        // call.
        final String tenantCodeStr = tenantCode != null && tenantCode.length > 0 ? tenantCode[0] : null;

        // This URL is also the cache key, so each position id under a given base URL has its own
        // cache entry.
        final String serviceUrl = mServiceUrl + GET_BRIEF_LIST + positionId;
        //读取缓存
        String cache = PageCache.get(context).getString(serviceUrl);
        // A cache hit is delivered before the request starts; a parse failure is reported and
        // calls onFail, but the network request below still runs.
        if (cache != null) {
            try {
                List<HeadLineBriefDTO> cacheData = GsonUtil.jsonToBean(cache, new TypeToken<List<HeadLineBriefDTO>>() {
                }.getType());
                appResultHandler.onSuccess((T) cacheData);
            } catch (Exception e) {
                BugReporter.getInstance().postException(e);
                appResultHandler.onFail();
            }
        }
        //网络请求
        AppHttpUtils.getJson(context, serviceUrl, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object object, JsonObject jsonObject) {
                PageCache pageCache = PageCache.get(context);
                // A null payload gives the handler null and caches "[]", so the next cache read
                // parses to an empty list instead of null.
                if (object == null) {
                    appResultHandler.onSuccess(null);
                    pageCache.saveString(serviceUrl, "[]");
                } else {
                    String json = object.toString();
                    pageCache.getString(serviceUrl);
                    // The raw JSON is stored before parsing, so it is kept in the cache even if
                    // the parse below throws.
                    pageCache.saveString(serviceUrl, json);
                    try {
                        List<HeadLineBriefDTO> bulletinViewModels = GsonUtil.jsonToBean(json, new TypeToken<List<HeadLineBriefDTO>>() {
                        }.getType());
                        appResultHandler.onSuccess((T) bulletinViewModels);
                    } catch (Exception e) {
                        BugReporter.getInstance().postException(e);
                        appResultHandler.onFail();
                    }

                }
            }


            @Override
            public void onFail(String error) {
                // An ordinary failure only forwards onFail; unlike onSysFail, it posts no event.
                appResultHandler.onFail();
            }

            /**
             * 系统错误处理，对象形式返回
             * @param jsonObject
             * @return true 拦截 false 不拦截
             */
            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                // The event carries the component instance id and whether a non-empty cached copy
                // exists for this URL at the moment of failure, so listeners can tell if stale
                // data is still available.
                HomeNetErrorEvent homeNetErrorEvent = new HomeNetErrorEvent();
                homeNetErrorEvent.setInstanceId(instanceId);
                String cache = PageCache.get(context).getString(serviceUrl);
                boolean isEmpty = TextUtils.isEmpty(cache);
                homeNetErrorEvent.setHasCache(!isEmpty);///有数据
                EventBus.getDefault().post(homeNetErrorEvent);

                appResultHandler.onFail();
                return true;
            }
        }, tenantCodeStr);
    }
}
