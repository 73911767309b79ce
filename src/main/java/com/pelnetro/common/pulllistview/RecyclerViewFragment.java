package com.pelnetro.common.pulllistview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页列表页：arguments 中 "params" 为 {@link ListParams}，"isSavaCache" 为 true 时缓存首页数据，再次打开先显示缓存。
 * 按列表最后一项的 lastdate 请求下一页，返回不足一页时到底
 */
public class RecyclerViewFragment extends CommonFragment {

    protected ListParams mParams;
    protected BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerView;
    private boolean isSaveCache;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParams = (ListParams) getArguments().getSerializable("params");
            isSaveCache = getArguments().getBoolean("isSavaCache", false);
        }
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(inflater.getContext()));
        mAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(mParams == null ? 0 : mParams.getItemLayoutId()) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                customRenderItem(helper, item);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRecyclerViewItemClick(view, mAdapter.getItem(position), position);
            }
        });
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        if (isSaveCache && mParams != null) {
            String cache = PageCache.get(mContext).getString(getCacheKey());
            if (!TextUtils.isEmpty(cache)) {
                setPage(GsonUtil.getJsonArray(cache), true);
            }
        }
        load(true);
        return mRecyclerView;
    }

    /**
     * 重新加载第一页
     */
    public void reloadWithOutAnim() {
        load(true);
    }

    /**
     * 按当前参数重新加载第一页（搜索页换关键字后调用）
     */
    public void autoRefresh() {
        load(true);
    }

    @Override
    public void refresh() {
        super.refresh();
        load(true);
    }

    private void load(final boolean first) {
        if (mParams == null || TextUtils.isEmpty(mParams.getServiceUrl())) {
            return;
        }
        JsonObject params = getRequestParams();
        if (!first && mAdapter.getData().size() > 0) {
            JsonElement lastdate = mAdapter.getData().get(mAdapter.getData().size() - 1).get("lastdate");
            if (lastdate != null) {
                params.add("lastdate", lastdate);
            }
        }
        AppHttpUtils.postJson(mContext, mParams.getServiceUrl(), params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                JsonArray page = data == null ? new JsonArray() : GsonUtil.getJsonArray(data.toString());
                if (first && isSaveCache) {
                    PageCache.get(mContext).saveString(getCacheKey(), page.toString());
                }
                setPage(page, first);
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                mAdapter.loadMoreFail();
                return false;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                mAdapter.loadMoreFail();
                if (first && mAdapter.getData().isEmpty()) {
                    showErrorView();
                }
                return true;
            }
        });
    }

    private void setPage(JsonArray page, boolean first) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : page) {
            if (element.isJsonObject()) {
                items.add(element.getAsJsonObject());
            }
        }
        if (first) {
            mAdapter.setNewData(items);
        } else {
            mAdapter.addData(items);
        }
        if (items.size() < mParams.getPageSize()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        if (mAdapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    private JsonObject getRequestParams() {
        JsonObject params = TextUtils.isEmpty(mParams.getDefaultVisitorParams()) ? new JsonObject()
                : GsonUtil.getJsonObject(mParams.getDefaultVisitorParams());
        params.addProperty("pageSize", mParams.getPageSize());
        return params;
    }

    private String getCacheKey() {
        return mParams.getServiceUrl() + mParams.getDefaultVisitorParams();
    }

    @Override
    public View initEmptyView() {
        View view = super.initEmptyView();
        if (!TextUtils.isEmpty(getEmptyTip())) {
            ((TextView) view.findViewById(R.id.blank_tip_tv)).setText(getEmptyTip());
        }
        if (getEmptyImageResource() != 0) {
            ((ImageView) view.findViewById(R.id.blank_iv)).setImageResource(getEmptyImageResource());
        }
        return view;
    }

    /**
     * 无数据时的提示，为空时用默认提示
     */
    public String getEmptyTip() {
        return null;
    }

    public int getEmptyImageResource() {
        return 0;
    }

    /**
     * 显示一项：默认把数据字段的值填入 id 与字段同名的 TextView
     */
    public void customRenderItem(BaseViewHolder helper, JsonObject data) {
        if (mParams == null || mParams.getrClass() == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (!entry.getValue().isJsonPrimitive()) {
                continue;
            }
            try {
                View view = helper.itemView.findViewById(mParams.getrClass().getField(entry.getKey()).getInt(null));
                if (view instanceof TextView) {
                    ((TextView) view).setText(entry.getValue().getAsString());
                }
            } catch (NoSuchFieldException | IllegalAccessException ignore) {
            }
        }
    }

    public void onRecyclerViewItemClick(View view, JsonObject data, int position) {
    }
}
