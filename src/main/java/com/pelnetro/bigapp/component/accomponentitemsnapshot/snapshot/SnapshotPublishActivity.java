package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.R;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.SnapShotTopicListDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 发布随手拍
 */
public class SnapshotPublishActivity extends CommonActivity {
    private static final String KEY_TOPIC_ID = "KEY_TOPIC_ID";
    private static final String KEY_TOPIC_NAME = "KEY_TOPIC_NAME";

    public static void startAction(Activity activity, SnapShotTopicListDTO topic) {
        Intent intent = new Intent(activity, SnapshotPublishActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topic.getId());
        intent.putExtra(KEY_TOPIC_NAME, topic.getName());
        activity.startActivity(intent);
    }

    public static void startAction(Activity activity, String topicId) {
        Intent intent = new Intent(activity, SnapshotPublishActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_snapshot_publish);
        String topicName = getIntent().getStringExtra(KEY_TOPIC_NAME);
        setCenterTitle(TextUtils.isEmpty(topicName) ? "随手拍" : topicName);
        final EditText editContent = findViewById(R.id.ss_publish_content);
        Button submit = findViewById(R.id.right_menu);
        submit.setText("发布");
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
                    ToastUtils.show(mCommonActivity, "请输入内容");
                    return;
                }
                JsonObject params = new JsonObject();
                params.addProperty("topicId", getIntent().getStringExtra(KEY_TOPIC_ID));
                params.addProperty("content", editContent.getText().toString());
                params.addProperty("areaCode", BaseParamsInits.getSiteAreaCode());
                AppHttpUtils.postJson(mCommonActivity, CommonConfig.getUrl("/tongplatform/business/snapshot/v1/snapshot/publish"), params,
                        new AppHttpResultHandler<Object>() {
                            @Override
                            public void onSuccess(Object data, JsonObject resultObj) {
                                ToastUtils.show(mCommonActivity, "发布成功");
                                finish();
                            }
                        }, "");
            }
        });
    }
}
