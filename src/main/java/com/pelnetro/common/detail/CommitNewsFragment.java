package com.pelnetro.common.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.ServiceConfig;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章的评论列表，收到 CommentRefreshEvent 时重新加载
 */
public class CommitNewsFragment extends CommonFragment {

    private String resourceId;
    private CommentAdapter adapter;

    public static CommitNewsFragment newInstance(String resourceId) {
        CommitNewsFragment fragment = new CommitNewsFragment();
        Bundle args = new Bundle();
        args.putString("id", resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resourceId = getArguments() == null ? null : getArguments().getString("id");
        View view = inflater.inflate(R.layout.fragment_commit_news, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.commit_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommentAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        loadData();
        return view;
    }

    private void loadData() {
        AppHttpUtils.getJson(mContext, String.format(ServiceConfig.DISCOVERY_COMMENT_LIST, resourceId), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                hideLoadingView();
                List<CommentDTO> list = data == null ? null : GsonUtil.jsonToBean(data.toString(), new TypeToken<List<CommentDTO>>() {
                }.getType());
                adapter.setNewData(list == null ? new ArrayList<>() : list);
                if (list == null || list.isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                showErrorView();
                return true;
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        loadData();
    }

    @Subscribe
    public void onEventMainThread(CommentRefreshEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 发表评论成功后发出，评论列表与评论数随之刷新
     */
    public static class CommentRefreshEvent {
    }

    private static class CommentAdapter extends BaseQuickAdapter<CommentDTO, BaseViewHolder> {

        CommentAdapter(List<CommentDTO> data) {
            super(R.layout.item_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentDTO item) {
            helper.setText(R.id.tv_comment_user, item.getUserName());
            helper.setText(R.id.tv_comment_content, item.getContent());
            helper.setText(R.id.tv_comment_time, item.getCreateTimeStr());
        }
    }
}
