package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.R;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.params.SnapshotSearchParams;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/**
 * 某一话题下的随手拍列表
 */
public class SnapshotListFragment extends CommonFragment {
    private static final String KEY_TOPIC_ID = "KEY_TOPIC_ID";

    private SnapshotSearchParams searchParams;
    private LinearLayout listLayout;
    private TextView emptyView;
    /** 只显示最后一次查询的结果 */
    private int requestCount;

    public static SnapshotListFragment createNew(String topicId) {
        SnapshotListFragment fragment = new SnapshotListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TOPIC_ID, topicId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_fragment_snapshot_list, container, false);
        listLayout = view.findViewById(R.id.ss_snapshot_list);
        emptyView = view.findViewById(R.id.ss_snapshot_empty);
        if (searchParams == null) {
            searchParams = new SnapshotSearchParams();
            searchParams.setTopicId(getArguments().getString(KEY_TOPIC_ID));
        }
        load();
        return view;
    }

    /**
     * 设置查询条件，reloadWithOutAnim 时生效
     */
    public void search(SnapshotSearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public void reloadWithOutAnim() {
        if (listLayout != null) {
            load();
        }
    }

    private void load() {
        final int request = ++requestCount;
        AppHttpUtils.postJson(mContext, CommonConfig.getUrl("/tongplatform/business/snapshot/v1/snapshot/list"), searchParams,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject resultObj) {
                        if (request != requestCount || listLayout == null) {
                            return;
                        }
                        JsonArray items = data == null ? new JsonArray() : ((JsonElement) data).getAsJsonArray();
                        showItems(listLayout, items);
                        emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    static void showItems(LinearLayout listLayout, JsonArray items) {
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(listLayout.getContext());
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            View itemView = inflater.inflate(R.layout.ss_item_snapshot, listLayout, false);
            ((TextView) itemView.findViewById(R.id.ss_item_content)).setText(JsonObjectGetValueUtils.getString(item, "content", ""));
            ((TextView) itemView.findViewById(R.id.ss_item_info)).setText(JsonObjectGetValueUtils.getString(item, "areaName", "")
                    + "  " + JsonObjectGetValueUtils.getString(item, "publishTimeStr", ""));
            listLayout.addView(itemView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listLayout = null;
    }
}
