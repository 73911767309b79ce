package com.pelnetro.bigapp.component.accomponentwelcome.activity;

import android.os.Bundle;
import android.view.View;

import com.accomponentengin.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.activity.PortraitActivity;

/**
 * 欢迎页：首次启动时显示一次，点击进入首页
 */
public class WelcomeActivity extends PortraitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcome_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });
    }

    private void startMain() {
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        finish();
    }
}
