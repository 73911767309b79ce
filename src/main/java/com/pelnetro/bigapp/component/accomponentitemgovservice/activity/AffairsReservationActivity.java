package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.List;

/**
 * 部门预约：部门可预约的事项，点击预约
 */
public class AffairsReservationActivity extends CommonActivity {

    private static final String RESERVATION = "/tongplatform/business/gov-affairs/v1/reservation/";

    /**
     * 部门id
     */
    private String id;
    private BaseQuickAdapter<GovAffairListDTO, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        setCenterTitle(TextUtils.isEmpty(title) ? "部门预约" : title);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.content_fl)).addView(recyclerView);
        mAdapter = new BaseQuickAdapter<GovAffairListDTO, BaseViewHolder>(R.layout.item_affairs_reservation) {
            @Override
            protected void convert(BaseViewHolder helper, GovAffairListDTO item) {
                helper.setText(R.id.item_affairs_reservation_name, item.getServiceName());
                helper.addOnClickListener(R.id.item_affairs_reservation_btn);
            }
        };
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> reserve(mAdapter.getItem(position)));
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        JsonObject params = new JsonObject();
        params.addProperty("deptId", id);
        AppHttpUtils.postJson(this, CommonConfig.getServiceUrl() + RESERVATION + "list-affair", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                List<GovAffairListDTO> list = dto == null ? null : GsonUtil.jsonToBean(dto.toString(), new TypeToken<List<GovAffairListDTO>>() {
                }.getType());
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                }
            }
        });
    }

    private void reserve(GovAffairListDTO item) {
        JsonObject params = new JsonObject();
        params.addProperty("serviceId", item.getId());
        AppHttpUtils.postJson(this, CommonConfig.getServiceUrl() + RESERVATION + "save", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                ToastUtils.show(AffairsReservationActivity.this, "预约成功");
            }
        });
    }
}
