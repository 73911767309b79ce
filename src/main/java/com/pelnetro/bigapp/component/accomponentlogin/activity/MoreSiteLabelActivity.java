package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.dto.TagDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;

import java.util.List;

/**
 * <p>
 * 选择注册站点，选中的站点以 TagDTO 放在 KEY_DATA 中返回
 * </p>
 */
public class MoreSiteLabelActivity extends CommonActivity {

    public static void startAction(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MoreSiteLabelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_site_label);
        setCenterTitle("选择注册站点");
        final ListView listView = findViewById(R.id.more_site_lv);
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getRegistrationSite(mCommonActivity, new AppHttpResultHandler<List<String>>() {
            @Override
            public void onSuccess(final List<String> data, JsonObject extData) {
                listView.setAdapter(new ArrayAdapter<>(mCommonContext, android.R.layout.simple_list_item_1, data));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TagDTO tagDTO = new TagDTO();
                        tagDTO.setName(data.get(position));
                        setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", tagDTO));
                        finish();
                    }
                });
            }
        });
    }
}
