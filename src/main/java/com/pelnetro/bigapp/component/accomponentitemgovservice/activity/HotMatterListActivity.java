package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.GovSearchParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 热门事项
 */
public class HotMatterListActivity extends CommonActivity {

    private static final int PAGE_SIZE = 30;
    private String mode;
    private String areaCode;
    private BaseQuickAdapter<GovAffairListDTO, BaseViewHolder> mAdapter;

    public static void startAction(Activity activity, String mode, String areaCode) {
        Intent intent = new Intent(activity, HotMatterListActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("areaCode", areaCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_matter_list);
        setCenterTitle("热门事项");
        mode = getIntent().getStringExtra("mode");
        areaCode = getIntent().getStringExtra("areaCode");
        RecyclerView recyclerView = findViewById(R.id.hot_matter_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GovAffairListDTO, BaseViewHolder>(R.layout.item_affairs_hot_matter_list) {
            @Override
            protected void convert(BaseViewHolder helper, GovAffairListDTO item) {
                helper.setText(R.id.item_affairs_hot_matter_list_content_tv, item.getServiceName());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GovAffairListDTO item = mAdapter.getItem(position);
            LinkUtils.handleAdLinks(this, CommonConfig.getThirdH5Url() + "/gov-affairs/work-guide.html?id=" + item.getId() + "&forUser=" + mode);
        });
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        GovSearchParams params = new GovSearchParams();
        params.setForUser(mode);
        params.setAreaCode(areaCode);
        params.setPageSize(PAGE_SIZE);
        AppHttpUtils.postJson(this, CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/third-gov-affairs/list-hot-gov-affair", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                List<GovAffairListDTO> list = GsonUtil.jsonToBean(dto.toString(), new TypeToken<List<GovAffairListDTO>>() {
                }.getType());
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                }
            }
        });
    }
}
