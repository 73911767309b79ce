package com.pelnetro.common.service;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 服务分类的全部服务：标题为 TITLE，分类 id 为 ID
 */
public class ActivityServiceCategoryMore extends CommonActivity {

    private BaseQuickAdapter<ServiceListDTO, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_category_more);
        setCenterTitle(getIntent().getStringExtra("TITLE"));
        RecyclerView recyclerView = findViewById(R.id.recycle_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ServiceListDTO, BaseViewHolder>(R.layout.item_recommend_service_style2_more) {
            @Override
            protected void convert(BaseViewHolder helper, ServiceListDTO item) {
                helper.setText(R.id.text_service_name, item.getName());
                UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(item.getIconUrl(), 80),
                        helper.getView(R.id.image_service), R.drawable.icon_my_custom_default);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceUtils.accessService(mCommonActivity, (ServiceListDTO) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLoadingView();
        AppHttpUtils.getJson(this, CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/category-list-service?categoryId="
                + getIntent().getStringExtra("ID"), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                hideLoadingView();
                List<ServiceListDTO> list = data == null ? null : (List<ServiceListDTO>) GsonUtil.jsonToBean(data.toString(),
                        new TypeToken<List<ServiceListDTO>>() {
                        }.getType());
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                } else {
                    adapter.setNewData(list);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                hideLoadingView();
                showErrorView();
                return false;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                hideLoadingView();
                showErrorView();
                return true;
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        getData();
    }
}
