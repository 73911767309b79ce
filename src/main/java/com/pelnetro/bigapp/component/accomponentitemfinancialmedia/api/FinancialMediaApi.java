package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.DTO.ColumnCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.params.SaveCustomServiceParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 融媒体频道接口
 */
public class FinancialMediaApi {

    /**
     * 用户的频道（未登录时为默认频道）
     */
    public static final String GET_CUSTOM_COLUMN = "/tongplatform/business/content/v1/column-category/list-custom-column";

    /**
     * 可添加的频道
     */
    public static final String GET_CAN_CUSTOM_COLUMN = "/tongplatform/business/content/v1/column-category/list-can-custom-column";

    /**
     * 保存用户的频道及顺序
     */
    public static final String SAVE_CUSTOM_COLUMN = "/tongplatform/business/content/v1/column-category/save-custom-column";

    public static void getCustomColumn(Context context, AppHttpResultHandler<List<ColumnCategoryDTO>> handler) {
        getList(context, GET_CUSTOM_COLUMN, handler);
    }

    public static void getCanCustomColumn(Context context, AppHttpResultHandler<List<ColumnCategoryDTO>> handler) {
        getList(context, GET_CAN_CUSTOM_COLUMN, handler);
    }

    /**
     * 按顺序保存频道，频道id以逗号分隔
     */
    public static void saveCustomService(Context context, List<ColumnCategoryDTO> columns, AppHttpResultHandler handler) {
        List<String> ids = new ArrayList<>();
        for (ColumnCategoryDTO column : columns) {
            ids.add(column.getId());
        }
        SaveCustomServiceParams params = new SaveCustomServiceParams();
        params.setColumnCategoryId(TextUtils.join(",", ids));
        AppHttpUtils.postJson(context, CommonConfig.getUrl(SAVE_CUSTOM_COLUMN), params, handler);
    }

    private static void getList(Context context, String path, final AppHttpResultHandler<List<ColumnCategoryDTO>> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl(path), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                List<ColumnCategoryDTO> list = data == null ? null : (List<ColumnCategoryDTO>) GsonUtil.jsonToBean(data.toString(),
                        new TypeToken<List<ColumnCategoryDTO>>() {
                        }.getType());
                handler.onSuccess(list == null ? new ArrayList<ColumnCategoryDTO>() : list, resultObj);
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                return handler.onFail(resultObj);
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                return handler.onSysFail(resultObj);
            }
        });
    }
}
