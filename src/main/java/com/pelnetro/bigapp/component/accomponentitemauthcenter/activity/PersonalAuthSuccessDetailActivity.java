package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.PersonalAuthApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.user.auth.UserAuthDetailDTO;

/**
 * 个人认证已通过：认证等级（KEY_DATA）与实名信息
 */
public class PersonalAuthSuccessDetailActivity extends CommonActivity {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PersonalAuthSuccessDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_success_detail, R.layout.layout_toolbar_normal);
        setCenterTitle(getPageTitle());
        String level = getIntent().getStringExtra("KEY_DATA");
        ((TextView) findViewById(R.id.text_level)).setText(level == null ? "已认证" : level);
        loadDetail();
    }

    protected String getPageTitle() {
        return "个人认证";
    }

    protected void loadDetail() {
        PersonalAuthApi.getUserAuthDetail(this, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                UserAuthDetailDTO detail = t == null ? null : GsonUtil.jsonToBean(t.toString(), UserAuthDetailDTO.class);
                if (detail != null) {
                    ((TextView) findViewById(R.id.text_real_name)).setText(detail.getRealName());
                    ((TextView) findViewById(R.id.text_card_id)).setText(detail.getCardId());
                }
            }
        });
    }
}
