package com.pelnetro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.bean.SearchLocalBean;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 选择地点：按关键字或经纬度给出的地点确认地址，结果以json放在KEY_DATA中返回
 * （title地址名称、snippet详细地址、adCode区域编码；按经纬度给出地点时另有latitude、longitude）
 */
public class SelectLocationListActivity extends CommonActivity {

    private SearchLocalBean mSearchLocalBean;

    public static void startAction(Activity activity, int requestCode, SearchLocalBean searchLocalBean) {
        Intent intent = new Intent(activity, SelectLocationListActivity.class);
        intent.putExtra("KEY_DATA", searchLocalBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_list);
        setCenterTitle("选择地点");
        mSearchLocalBean = (SearchLocalBean) getIntent().getSerializableExtra("KEY_DATA");
        if (mSearchLocalBean == null) {
            mSearchLocalBean = new SearchLocalBean();
        }
        final EditText keywordEt = findViewById(R.id.location_keyword_et);
        keywordEt.setText(mSearchLocalBean.getKeyName());
        findViewById(R.id.location_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = keywordEt.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.show(SelectLocationListActivity.this, "请输入地点");
                    return;
                }
                JsonObject location = new JsonObject();
                location.addProperty("title", address);
                location.addProperty("snippet", address);
                location.addProperty("adCode", "");
                if (mSearchLocalBean.getLatitude() != 0 || mSearchLocalBean.getLongitude() != 0) {
                    location.addProperty("latitude", mSearchLocalBean.getLatitude());
                    location.addProperty("longitude", mSearchLocalBean.getLongitude());
                }
                Intent data = new Intent();
                data.putExtra("KEY_DATA", location.toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
