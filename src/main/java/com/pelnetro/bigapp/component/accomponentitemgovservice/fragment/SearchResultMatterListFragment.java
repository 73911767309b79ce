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
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.AllMatterListParams;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 事项搜索结果，点击打开办事指南
 */
public class SearchResultMatterListFragment extends CommonFragment implements IAffairsSearchFragment {

    private String mode;
    private String areaCode;
    private String keyword;
    private String baseUrl = GovServiceConstants.SEARCH_HEAD;
    private BaseQuickAdapter<GovAffairListDTO, BaseViewHolder> mAdapter;

    public static SearchResultMatterListFragment createNew(String mode, String areaCode, String keyword) {
        SearchResultMatterListFragment fragment = new SearchResultMatterListFragment();
        fragment.mode = mode;
        fragment.areaCode = areaCode;
        fragment.keyword = keyword;
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<GovAffairListDTO, BaseViewHolder>(R.layout.item_search_result_theme) {
            @Override
            protected void convert(BaseViewHolder helper, GovAffairListDTO item) {
                helper.setText(R.id.search_service_name, item.getServiceName());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                LinkUtils.handleAdLinks(getActivity(), CommonConfig.getThirdH5Url() + "/gov-affairs/work-guide.html?id=" + mAdapter.getItem(position).getId() + "&forUser=" + mode));
        recyclerView.setAdapter(mAdapter);
        loadData();
        return recyclerView;
    }

    private void loadData() {
        AllMatterListParams params = new AllMatterListParams();
        params.setForUser(mode);
        params.setAffairsAreaCode(areaCode);
        params.setKeyword(keyword);
        AppHttpUtils.postJson(mContext, baseUrl + GovServiceConstants.SEARCH_MATTER, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject root) {
                super.onSuccess(o, root);
                List<GovAffairListDTO> list = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovAffairListDTO>>() {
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

    @Override
    public void setKeyword(String mode, String areaCode, String keyword, String baseUrl) {
        this.mode = mode;
        this.areaCode = areaCode;
        this.keyword = keyword;
        this.baseUrl = baseUrl;
    }

    @Override
    public void autoRefresh() {
        if (getView() != null) {
            loadData();
        }
    }
}
