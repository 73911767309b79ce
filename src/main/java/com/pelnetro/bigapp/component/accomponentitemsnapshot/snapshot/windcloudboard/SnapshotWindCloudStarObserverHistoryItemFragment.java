package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.windcloudboard;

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
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/**
 * 某月的随手拍之星排行
 */
public class SnapshotWindCloudStarObserverHistoryItemFragment extends CommonFragment {
    private static final String KEY_YEAR = "KEY_YEAR";
    private static final String KEY_MONTH = "KEY_MONTH";

    private String year;
    private String month;
    private LinearLayout rankLayout;
    private TextView emptyView;

    public static SnapshotWindCloudStarObserverHistoryItemFragment createNew(String year, String month) {
        SnapshotWindCloudStarObserverHistoryItemFragment fragment = new SnapshotWindCloudStarObserverHistoryItemFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_YEAR, year);
        arguments.putString(KEY_MONTH, month);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_fragment_windcloud_rank, container, false);
        rankLayout = view.findViewById(R.id.ss_rank_list);
        emptyView = view.findViewById(R.id.ss_rank_empty);
        if (year == null) {
            year = getArguments().getString(KEY_YEAR);
            month = getArguments().getString(KEY_MONTH);
        }
        load();
        return view;
    }

    public void changeData(String year, String month) {
        this.year = year;
        this.month = month;
        if (rankLayout != null) {
            load();
        }
    }

    private void load() {
        String url = CommonConfig.getUrl("/tongplatform/business/snapshot/v1/snapshot/rank") + "?year=" + year + "&month=" + month;
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                if (rankLayout == null) {
                    return;
                }
                JsonArray ranks = data == null ? new JsonArray() : ((JsonElement) data).getAsJsonArray();
                rankLayout.removeAllViews();
                for (int i = 0; i < ranks.size(); i++) {
                    JsonObject rank = ranks.get(i).getAsJsonObject();
                    View item = LayoutInflater.from(mContext).inflate(R.layout.ss_item_windcloud_rank, rankLayout, false);
                    ((TextView) item.findViewById(R.id.ss_rank_name)).setText((i + 1) + "  " + JsonObjectGetValueUtils.getString(rank, "userName", ""));
                    ((TextView) item.findViewById(R.id.ss_rank_count)).setText(JsonObjectGetValueUtils.getInteger(rank, "count", 0) + "条");
                    rankLayout.addView(item);
                }
                emptyView.setVisibility(ranks.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rankLayout = null;
    }
}
