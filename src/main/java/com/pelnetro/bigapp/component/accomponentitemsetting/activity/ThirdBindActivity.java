package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.ThirdLoginInfoDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.ToastUtils;

import java.util.List;

/**
 * 第三方账号绑定：列出已绑定的第三方账号，可逐个解除绑定
 */
public class ThirdBindActivity extends CommonActivity {

    private LinearLayout layoutThirdList;

    public static void startAction(Activity context) {
        context.startActivity(new Intent(context, ThirdBindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_bind);
        setCenterTitle(R.string.third_party_account);
        layoutThirdList = findViewById(R.id.layout_third_list);
        getData();
    }

    private void getData() {
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).thirdLoginListInfo(mCommonActivity, new AppHttpResultHandler<List<ThirdLoginInfoDTO>>() {
            @Override
            public void onSuccess(List<ThirdLoginInfoDTO> list, JsonObject jsonObject) {
                super.onSuccess(list, jsonObject);
                showList(list);
            }
        });
    }

    private void showList(List<ThirdLoginInfoDTO> list) {
        layoutThirdList.removeAllViews();
        if (list == null || list.isEmpty()) {
            showEmptyView();
            return;
        }
        hideEmptyView();
        for (final ThirdLoginInfoDTO info : list) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_third_bind, layoutThirdList, false);
            ((TextView) item.findViewById(R.id.text_third_name)).setText(info.getThirdName());
            item.findViewById(R.id.button_unbind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbind(info.getThirdType());
                }
            });
            layoutThirdList.addView(item);
        }
    }

    private void unbind(int thirdType) {
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).thirdUnbind(mCommonActivity, thirdType, new AppHttpResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean result, JsonObject jsonObject) {
                super.onSuccess(result, jsonObject);
                if (result) {
                    ToastUtils.show(mCommonActivity, R.string.unbind_success);
                    getData();
                }
            }
        });
    }

    @Override
    public View initEmptyView() {
        View stateView = super.initEmptyView();
        ((TextView) stateView.findViewById(R.id.blank_tip_tv)).setText(R.string.no_third_party_account);
        return stateView;
    }
}
