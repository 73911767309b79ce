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
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareBaseInfoDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 个人空间或企业空间的我的业务：已申报的办件，点击查看办件详情
 */
public class MyMatterListActivity extends CommonActivity {

    /**
     * 企业空间
     */
    private static final String TYPE_ENTERPRISE = "02";

    /**
     * 空间类型：01 个人，02 企业
     */
    private String type;
    private BaseQuickAdapter<DeclareBaseInfoDTO, BaseViewHolder> mAdapter;

    public static void startAction(Activity activity, String type) {
        Intent intent = new Intent(activity, MyMatterListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        type = getIntent().getStringExtra("type");
        setCenterTitle(TYPE_ENTERPRISE.equals(type) ? "企业空间我的业务" : "个人空间我的业务");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.content_fl)).addView(recyclerView);
        mAdapter = new BaseQuickAdapter<DeclareBaseInfoDTO, BaseViewHolder>(R.layout.item_handle_affairs) {
            @Override
            protected void convert(BaseViewHolder helper, DeclareBaseInfoDTO item) {
                helper.setText(R.id.dept_name_tv, item.getServiceName());
                helper.setText(R.id.type_tv, GovServiceConstants.MODE_TYPE_LEAGAL.equals(item.getForUser()) ? "法人办理" : "个人办理");
                helper.setText(R.id.detail_tv, item.getDeptName());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeclareBaseInfoDTO item = mAdapter.getItem(position);
            OnlineAffairsInfoDetailActivity.startAction(this, item.getId(), "", item.getForUser());
        });
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        AppHttpUtils.postJson(this, CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/declare/list", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                List<DeclareBaseInfoDTO> list = GsonUtil.jsonToBean(dto.toString(), new TypeToken<List<DeclareBaseInfoDTO>>() {
                }.getType());
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                }
            }
        });
    }
}
