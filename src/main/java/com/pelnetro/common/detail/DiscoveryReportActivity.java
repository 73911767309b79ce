package com.pelnetro.common.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.ServiceConfig;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 举报文章
 */
public class DiscoveryReportActivity extends CommonActivity {

    /**
     * @param type 被举报的资源类型，0：文章
     */
    public static void startAction(Context context, String id, String title, int type) {
        Intent intent = new Intent(context, DiscoveryReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_report);
        setCenterTitle(R.string.news_report_title);
        ((TextView) findViewById(R.id.report_title)).setText(getIntent().getStringExtra("title"));
        final EditText contentView = findViewById(R.id.report_content);
        findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentView.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.show(mCommonActivity, R.string.news_report_empty);
                    return;
                }
                JsonObject params = new JsonObject();
                params.addProperty("resourceId", getIntent().getStringExtra("id"));
                params.addProperty("resourceType", getIntent().getIntExtra("type", 0));
                params.addProperty("content", content);
                AppHttpUtils.postJson(mCommonActivity, ServiceConfig.DISCOVERY_REPORT, params, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject resultObj) {
                        ToastUtils.show(mCommonActivity, R.string.news_report_done);
                        finish();
                    }
                }, "");
            }
        });
    }
}
