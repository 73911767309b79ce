package com.pelnetro.bigapp.component.accomponentwelcome.activity;

import android.os.Bundle;
import android.view.View;

import com.accomponentengin.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.activity.PortraitActivity;

/**
 * 欢迎页：首次启动时显示一次，点击“立即体验”或停留 3 秒后进入首页
 */
public class WelcomeActivity extends PortraitActivity {

    private static final long STAY_TIME = 3000;

    private final Runnable startMain = new Runnable() {
        @Override
        public void run() {
            startMain();
        }
    };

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
        getHandler().postDelayed(startMain, STAY_TIME);
    }

    private void startMain() {
        getHandler().removeCallbacks(startMain);
        if (isFinishing()) {
            return;
        }
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentTabbarContainer://method/startMain"), new RouterCallback() {
            @Override
            public void callback(Result result) {
            }
        });
        finish();
    }

    @Override
    protected void onDestroy() {
        getHandler().removeCallbacks(startMain);
        super.onDestroy();
    }
}
