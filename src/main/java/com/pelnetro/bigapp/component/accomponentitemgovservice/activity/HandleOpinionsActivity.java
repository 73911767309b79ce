package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.ApasAffairItemParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

/**
 * 办件的办理意见：各环节名称及其意见
 */
public class HandleOpinionsActivity extends CommonActivity {

    public static void startAction(Activity activity, String infounid) {
        Intent intent = new Intent(activity, HandleOpinionsActivity.class);
        intent.putExtra("infounid", infounid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_opinions);
        setCenterTitle("办理意见");
        ApasAffairItemParams params = new ApasAffairItemParams();
        params.setInfounid(getIntent().getStringExtra("infounid"));
        params.setReadOnly(true);
        showLoadingView();
        AppHttpUtils.postJson(mCommonActivity, InnochinaServiceConfig.GET_DETAIL, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject o) {
                hideLoadingView();
                DeclareItemsBaseInfoDTO dto = GsonUtil.jsonToBean(data.toString(), DeclareItemsBaseInfoDTO.class);
                if (dto == null || dto.getButtonList() == null || dto.getButtonList().isEmpty()) {
                    showEmptyView();
                    return;
                }
                LinearLayout list = findViewById(R.id.handle_opinions_list);
                for (DictTypeDTO opinion : dto.getButtonList()) {
                    View item = LayoutInflater.from(mCommonActivity).inflate(R.layout.item_handle_opinion, list, false);
                    ((TextView) item.findViewById(R.id.item_handle_opinion_node)).setText(opinion.getDictName());
                    ((TextView) item.findViewById(R.id.item_handle_opinion_content)).setText(opinion.getDictValue());
                    list.addView(item);
                }
            }

            @Override
            public void onFail(String message) {
                hideLoadingView();
                super.onFail(message);
            }
        });
    }
}
