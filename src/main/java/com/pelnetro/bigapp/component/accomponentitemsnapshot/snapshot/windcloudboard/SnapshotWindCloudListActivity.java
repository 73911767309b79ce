package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.windcloudboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelnetro.bigapp.component.accomponentitemsnapshot.R;
import com.pelnetro.common.activity.CommonActivity;

import java.util.Calendar;

/**
 * 风云榜：本月的随手拍之星，可查看往月
 */
public class SnapshotWindCloudListActivity extends CommonActivity {

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SnapshotWindCloudListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_windcloud);
        setCenterTitle("风云榜");
        Button history = findViewById(R.id.right_menu);
        history.setText("往期");
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnapshotWindCloudHistoryListActivity.startAction(mCommonActivity);
            }
        });
        if (savedInstanceState == null) {
            Calendar now = Calendar.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ss_windcloud_content, SnapshotWindCloudStarObserverHistoryItemFragment.createNew(
                            String.valueOf(now.get(Calendar.YEAR)), String.valueOf(now.get(Calendar.MONTH) + 1)))
                    .commit();
        }
    }
}
