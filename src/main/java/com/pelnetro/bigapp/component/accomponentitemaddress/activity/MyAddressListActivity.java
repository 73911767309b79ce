package com.pelnetro.bigapp.component.accomponentitemaddress.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemaddress.R;
import com.pelnetro.bigapp.component.accomponentitemaddress.api.MyAddressApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;

import java.util.ArrayList;

/**
 * 我的收货地址列表；类型：1选择地址；2管理地址
 */
public class MyAddressListActivity extends CommonActivity {

    private static final int REQUEST_CODE_ADD = 1003;

    private int mType;
    private MyAddressListAdapter mAdapter;
    private View mEmptyTv;

    public static void startAction(Activity activity, int type, String extra, int requestCode) {
        Intent intent = new Intent(activity, MyAddressListActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("extra", extra);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_list);
        setCenterTitle(R.string.my_address_title);
        mType = getIntent().getIntExtra("KEY_TYPE", 2);
        mEmptyTv = findViewById(R.id.address_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.address_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyAddressListAdapter(mType == 1 ? R.layout.item_my_address_select : R.layout.item_my_address_manage,
                new ArrayList<UserAddressDTO>(), this, mType, getIntent().getStringExtra("extra"));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.address_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddAndEditAddressActivity.startActionForAdd(MyAddressListActivity.this, REQUEST_CODE_ADD, 3,
                        mAdapter.getData().isEmpty());
            }
        });
        requestMyAddressList();
    }

    public void requestMyAddressList() {
        MyAddressApi.list(this, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                ArrayList<UserAddressDTO> list = o == null ? null
                        : GsonUtil.<ArrayList<UserAddressDTO>>jsonToBean(o.toString(), new TypeToken<ArrayList<UserAddressDTO>>() {
                }.getType());
                renderAddressList(list);
            }
        });
    }

    public void renderAddressList(ArrayList<UserAddressDTO> list) {
        mAdapter.setNewData(list == null ? new ArrayList<UserAddressDTO>() : list);
        mEmptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            requestMyAddressList();
        }
    }
}
