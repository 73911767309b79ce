package com.pelnetro.bigapp.component.accomponentitemuserinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.R;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.PersonalInfoApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.TagDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * 选择登记厅局，选中的 TagDTO 以 json 放在 KEY_DATA_STR 中返回
 */
public class MoreSiteLabelActivity extends CommonActivity {

    public static void startAction(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MoreSiteLabelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_site_label);
        setCenterTitle("选择登记厅局");
        final ListView listView = findViewById(R.id.more_site_lv);
        PersonalInfoApi.getRegistSite(mCommonActivity, new AppHttpResultHandler<List<TagDTO>>() {
            @Override
            public void onSuccess(final List<TagDTO> data, JsonObject extData) {
                String[] names = new String[data.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = data.get(i).getName();
                }
                listView.setAdapter(new ArrayAdapter<>(mCommonContext, android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setResult(RESULT_OK, new Intent().putExtra("KEY_DATA_STR", GsonUtil.getJsonStr(data.get(position))));
                        finish();
                    }
                });
            }
        });
    }
}
