package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovDeptDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.GovSearchParams;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 部门分类：地区内服务对象的办事部门，点击进入该部门的事项列表
 */
public class DepartmentCategoryFragment extends CommonFragment {

    protected String mode;
    protected String areaCode;
    protected String keyword = "";
    protected String baseUrl = GovServiceConstants.SEARCH_HEAD;
    private BaseQuickAdapter<GovDeptDTO, BaseViewHolder> mAdapter;

    public static DepartmentCategoryFragment createNew(String mode, String areaCode) {
        DepartmentCategoryFragment fragment = new DepartmentCategoryFragment();
        fragment.mode = mode;
        fragment.areaCode = areaCode;
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<GovDeptDTO, BaseViewHolder>(R.layout.item_search_result_theme) {
            @Override
            protected void convert(BaseViewHolder helper, GovDeptDTO item) {
                helper.setText(R.id.search_service_name, item.getName());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> onDeptClick(mAdapter.getItem(position)));
        recyclerView.setAdapter(mAdapter);
        loadData();
        return recyclerView;
    }

    /**
     * 进入部门的事项列表
     */
    protected void onDeptClick(GovDeptDTO dept) {
        AllServiceListActivity.startAction(getActivity(), mode, areaCode, "", dept.getId());
    }

    protected void loadData() {
        GovSearchParams params = new GovSearchParams();
        params.setKeyword(keyword);
        params.setForUser(mode);
        params.setAreaCode(areaCode);
        AppHttpUtils.postJson(mContext, baseUrl + GovServiceConstants.SEARCH_DEPARTMENT, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject root) {
                super.onSuccess(o, root);
                List<GovDeptDTO> list = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovDeptDTO>>() {
                }.getType());
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        });
    }
}
