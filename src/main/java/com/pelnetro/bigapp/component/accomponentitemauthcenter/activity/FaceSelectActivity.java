package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthWayDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.GsonUtil;

/**
 * 认证方式选择：认证项（JSON）有多种方式时，选择后进入对应认证组件
 */
public class FaceSelectActivity extends CommonActivity {

    public static void startAction(Activity activity, String authInfo) {
        Intent intent = new Intent(activity, FaceSelectActivity.class);
        intent.putExtra("KEY_DATA", authInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_face_select, R.layout.layout_toolbar_normal);
        setCenterTitle("选择认证方式");
        final AuthInfoDTO authInfo = GsonUtil.jsonToBean(getIntent().getStringExtra("KEY_DATA"), AuthInfoDTO.class);
        if (authInfo == null || authInfo.getUsedAuthWays() == null) {
            return;
        }
        LinearLayout ways = (LinearLayout) findViewById(R.id.ll_auth_way_list);
        for (final AuthWayDTO way : authInfo.getUsedAuthWays()) {
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.authcenter_item_auth_way, ways, false);
            item.setText(way.getAuthWayName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = way.getAuthWayId() + "://method/startAuth?authStatus=" + authInfo.getAuthStatus() + "&requestCode=20";
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                        }
                    });
                    finish();
                }
            });
            ways.addView(item);
        }
    }
}
