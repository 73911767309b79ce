package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean.ServiceTopicAppDTO;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.view.CategoryTopicActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 主题服务：某一类型、地区的服务专题，点击进入专题
 */
public class TopicServiceListActivity extends CommonActivity {

    /**
     * 专题类型
     */
    private String type;
    private String areaServiceCode;
    private BaseQuickAdapter<ServiceTopicAppDTO, BaseViewHolder> mAdapter;

    public static void startAction(Activity activity, String type, String areaServiceCode) {
        Intent intent = new Intent(activity, TopicServiceListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("areaServiceCode", areaServiceCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("主题服务");
        type = readType();
        areaServiceCode = getIntent().getStringExtra("areaServiceCode");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.content_fl)).addView(recyclerView);
        mAdapter = new BaseQuickAdapter<ServiceTopicAppDTO, BaseViewHolder>(R.layout.item_search_result_theme) {
            @Override
            protected void convert(BaseViewHolder helper, ServiceTopicAppDTO item) {
                helper.setText(R.id.search_service_name, item.getName());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> CategoryTopicActivity.startAction(this, mAdapter.getItem(position).getId()));
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    /**
     * 专题类型
     */
    protected String readType() {
        return getIntent().getStringExtra("type");
    }

    private void getData() {
        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("areaServiceCode", areaServiceCode);
        AppHttpUtils.postJson(this, CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service-topic/list", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                List<ServiceTopicAppDTO> list = GsonUtil.jsonToBean(dto.toString(), new TypeToken<List<ServiceTopicAppDTO>>() {
                }.getType());
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                }
            }
        });
    }
}
