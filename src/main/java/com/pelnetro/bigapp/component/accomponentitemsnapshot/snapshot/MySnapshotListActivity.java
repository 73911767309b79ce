package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

/**
 * 我的随手拍
 */
public class MySnapshotListActivity extends CommonActivity {

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MySnapshotListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_fragment_snapshot_list);
        setCenterTitle("我的随手拍");
        final LinearLayout listLayout = findViewById(R.id.ss_snapshot_list);
        final View emptyView = findViewById(R.id.ss_snapshot_empty);
        AppHttpUtils.getJson(this, CommonConfig.getUrl("/tongplatform/business/snapshot/v1/snapshot/mine"), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                JsonArray items = data == null ? new JsonArray() : ((JsonElement) data).getAsJsonArray();
                SnapshotListFragment.showItems(listLayout, items);
                emptyView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
