package com.pelnetro.bigapp.component.accomponentitemcarousel;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播接口
 */
public class AppCarouselAPI {
    private static AppCarouselAPI instance = new AppCarouselAPI();
    private static String mServiceUrl;

    public static final String GET_CAROUSEL_LIST = "/tongplatform/common/generalconfig/v1/carousels/list?positionId=";

    private AppCarouselAPI() {
    }

    public static AppCarouselAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    /**
     * 获取广告位的轮播列表，没有内容时回调空列表
     */
    public void getData(Context context, String positionId, String instanceId, final AppResultHandler<List<CarouselDetailDTO>> appResultHandler) {
        AppHttpUtils.getJson(context, mServiceUrl + GET_CAROUSEL_LIST + positionId, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                List<CarouselDetailDTO> list = null;
                if (data != null) {
                    list = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<CarouselDetailDTO>>() {
                    }.getType());
                }
                appResultHandler.onSuccess(list == null ? new ArrayList<CarouselDetailDTO>() : list);
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                appResultHandler.onFail();
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                appResultHandler.onFail();
                return true;
            }
        });
    }
}
