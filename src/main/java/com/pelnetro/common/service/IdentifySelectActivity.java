package com.pelnetro.common.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.html.LinkUtils;

/**
 * 选择以个人或法人身份办理服务，完成对应认证后打开服务
 */
public class IdentifySelectActivity extends CommonActivity {

    private String mUrl;

    public static void startAction(Activity activity, String url, String serviceName) {
        Intent intent = new Intent(activity, IdentifySelectActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("serviceName", serviceName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_select);
        setCenterTitle("选择办理身份");
        mUrl = getIntent().getStringExtra("url");
        TextView nameTv = findViewById(R.id.service_name_tv);
        nameTv.setText(getIntent().getStringExtra("serviceName"));
        findViewById(R.id.identify_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide("ACComponentItemAuthPersonal");
            }
        });
        findViewById(R.id.identify_enterprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide("ACComponentItemAuthEnterprise");
            }
        });
    }

    private void guide(String moduleId) {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemAuthCenter://method/showGuideDialog?moduleId=" + moduleId),
                new RouterCallback<Object>() {
                    @Override
                    public void callback(Result<Object> result) {
                        if (Boolean.TRUE.equals(result.getData())) {
                            LinkUtils.openHandleAdLinks(IdentifySelectActivity.this, mUrl, "", null, null, false);
                            finish();
                        }
                    }
                });
    }
}
