package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.api.Api;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 资源分类的全部资源
 */
public class RecommendImageTextMoreListActivity extends CommonActivity {

    private static final String KEY_URL = "KEY_URL";

    private BaseQuickAdapter<ResourceRecommendManageDTO, BaseViewHolder> adapter;

    public static void startAction(Activity activity, String name, String categoryId, String baseUrl) {
        Intent intent = new Intent(activity, RecommendImageTextMoreListActivity.class);
        intent.putExtra("key_activity_title", name);
        intent.putExtra("id", categoryId);
        intent.putExtra(KEY_URL, baseUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_imagetext_more);
        setCenterTitle(getIntent().getStringExtra("key_activity_title"));
        RecyclerView recyclerView = findViewById(R.id.recycle_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ResourceRecommendManageDTO, BaseViewHolder>(R.layout.recom_imgtext_item_service_type_horizontal) {
            @Override
            protected void convert(BaseViewHolder helper, ResourceRecommendManageDTO item) {
                helper.setText(R.id.item_home_entry_list_new_name_tv, item.getName());
                helper.setText(R.id.item_home_entry_list_new_content_tv, item.getRemark());
                UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(item.getPicPath(), 80),
                        helper.getView(R.id.img_iv), 0);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                open((ResourceRecommendManageDTO) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLoadingView();
        Api.getCategoryResources(this, getIntent().getStringExtra(KEY_URL), getIntent().getStringExtra("id"),
                new AppHttpResultHandler<List<ResourceRecommendManageDTO>>() {
                    @Override
                    public void onSuccess(List<ResourceRecommendManageDTO> list, JsonObject resultObj) {
                        hideLoadingView();
                        if (list.isEmpty()) {
                            showEmptyView();
                        } else {
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject resultObj) {
                        hideLoadingView();
                        showErrorView();
                        return true;
                    }
                });
    }

    /**
     * 服务类资源按服务打开，链接类资源按链接打开
     */
    private void open(ResourceRecommendManageDTO item) {
        if (item.getResourceType() == null) {
            return;
        }
        if (item.getResourceType() == 1) {
            ServiceUtils.accessService(this, "", item.getResourceId(), item.getName());
        } else if (item.getResourceType() == 3) {
            LinkUtils.handleAdLinks(this, item.getUrl());
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        getData();
    }
}
