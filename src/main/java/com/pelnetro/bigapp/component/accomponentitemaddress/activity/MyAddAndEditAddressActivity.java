/*
 * Runs a form screen that either creates a delivery address or edits an existing one, with the
 * mode taken from the integer type extra (3 adds, 4 edits). onCreate binds the views, reads the
 * extras and then calls renderToolBar; in edit mode that fetches the saved address and fills the
 * form through renderAddress. The region picker and renderAddress both write the cur* fields,
 * which validate() copies, together with the text inputs, into the shared mUserAddressParams sent
 * to add or update. Submit and delete disable both buttons, and the result handlers either finish
 * the screen with RESULT_OK or re-enable the buttons in their failure callbacks.
 */
package com.pelnetro.bigapp.component.accomponentitemaddress.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemaddress.R;
import com.pelnetro.bigapp.component.accomponentitemaddress.api.MyAddressApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.addresspicker.AddressListener;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;
import com.pelnetro.innochina.entity.params.user.address.UserAddressParams;

/**
 * 添加编辑收货地址
 */
public class MyAddAndEditAddressActivity extends CommonActivity {

    /**
     * Set from the KEY_INIT_TYPE extra, which only startActionForAdd supplies; when true, the
     * default switch starts checked.
     */
    private boolean mIsInit;

    EditText mReceiverNameEt;

    EditText mReceiverPhoneEt;

    TextView mReceiverAddressTv;

    RelativeLayout mReceiverAddressRl;

    EditText mReceiverDetailAddressEt;

    Switch mDefaultSw;

    RelativeLayout mDefaultRl;

    Button mSubmitButton;

    Button mRightBtn;

    /**
     * Created at the end of bindView; the region row's click handler delegates to it, and
     * renderAddress pushes loaded region names into it.
     */
    private AddressListener mAddressListener;
    private Activity mActivity;
    private Context mContext;
    private CustomDialog mConfirmDialog;
    private Intent mIntent;

    //收货地址参数实体对象
    private UserAddressParams mUserAddressParams = new UserAddressParams();
    //类型：3新增；4编辑
    private int startType;

    /**
     * Address id from the KEY_USER_ADDRESS_ID extra; it stays null in the add flow, and it is used
     * for the detail request, the params id, removal and the broadcasts.
     */
    private String mId;

    /**
     * Region values set either by the picker's confirm callback or by renderAddress; they reach
     * the params only when validate() succeeds.
     */
    private String curProvince;
    private String curCity;
    private String curCounty;
    private String curAreaCode;

    /**
     * Passes no address id, so mId stays null; submit only sends a request when type is 3 or 4,
     * and 3 selects add.
     */
    public static void startActionForAdd(Activity activity, int requestCode, int type, boolean isInit) {
        Intent intent = new Intent(activity, MyAddAndEditAddressActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_INIT_TYPE", isInit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Type 4 makes renderToolBar load this id's detail, show the delete button and hide the
     * default row.
     */
    public static void startActionForEdit(Activity activity, String id, int requestCode, int type) {
        Intent intent = new Intent(activity, MyAddAndEditAddressActivity.class);
        intent.putExtra("KEY_TYPE", type);
        intent.putExtra("KEY_USER_ADDRESS_ID", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add_and_edit_address);
        mContext = this;
        mActivity = this;
        mIntent = getIntent();
        // Must run before the extras are read, because the init flag checks mDefaultSw, and before
        // renderToolBar, which uses mRightBtn and mDefaultRl.
        bindView();
        if (mIntent != null) {
            // Defaults to 0 when absent, in which case renderToolBar sets no title and submit
            // sends nothing.
            startType = mIntent.getIntExtra("KEY_TYPE", 0);
            mId = mIntent.getStringExtra("KEY_USER_ADDRESS_ID");
            mIsInit = mIntent.getBooleanExtra("KEY_INIT_TYPE", false);
            if (mIsInit) {
                //默认设置为默认地址
                mDefaultSw.setChecked(true);
            }
        }
        // Restricts the phone field to the numeric keyboard.
        mReceiverPhoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        renderToolBar();
    }

    private void bindView() {
        mReceiverNameEt = findViewById(R.id.receiver_name_et);
        mReceiverPhoneEt = findViewById(R.id.receiver_phone_et);
        mReceiverAddressTv = findViewById(R.id.receiver_address_tv);
        mReceiverAddressRl = findViewById(R.id.receiver_address_rl);
        // The field is read at click time, so the listener assigned later in bindView is in place
        // before any click.
        mReceiverAddressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressListener.onClick(v);
            }
        });
        mReceiverDetailAddressEt = findViewById(R.id.receiver_detail_address_et);
        mDefaultSw = findViewById(R.id.default_sw);
        mDefaultRl = findViewById(R.id.default_rl);
        mSubmitButton = findViewById(R.id.submit_button);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起键盘
                SystemUtils.hideSoftInput(mActivity, 0);
                // A successful validate() has already copied the current form values into
                // mUserAddressParams, so the request sends what is on screen.
                if (validate()) {
                    //防止重复点击
                    setBtnEnable(false);
                    // Picks the request from startType; in edit mode the params carry the id only
                    // after renderAddress has run.
                    switch (startType) {
                        case 3:
                            MyAddressApi.add(mContext, mUserAddressParams, appHttpResultHandler);
                            break;
                        case 4:
                            MyAddressApi.update(mContext, mUserAddressParams, appHttpResultHandler);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        //删除按钮事件
        mRightBtn = findViewById(R.id.right_menu);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is built on the first click and reused on later clicks.
                if (mConfirmDialog == null) {
                    String message = getString(R.string.confirm_address_delete);
                    mConfirmDialog = CustomDialog.initConfirmDialog(mContext, new CustomDialog.DialogOperation() {
                        @Override
                        protected void positiveClick(DialogInterface dialog, int which) {
                            //防止重复点击
                            setBtnEnable(false);
                            // The outcome arrives in deleteAppHttpResultHandler, which finishes
                            // the screen or re-enables the buttons.
                            MyAddressApi.remove(mContext, mId, deleteAppHttpResultHandler);
                            // The delete broadcast is sent as soon as the request is issued,
                            // without waiting for the server's reply.
                            MyAddressApi.sendAddressDeleteBroadcast(mContext,mId);
                        }
                    }, message).create();
                }
                mConfirmDialog.show();
            }
        });
        //设置初始焦点
        mReceiverNameEt.requestFocus();
        // The listener writes the chosen region into mReceiverAddressTv, which validate() later
        // checks for emptiness.
        mAddressListener = new AddressListener(mActivity, mReceiverAddressTv, "请选择所在地区");
        mAddressListener.setOnAddressOnclickLister(new AddressListener.OnAddressOnclickLister() {
            @Override
            public void confirm(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                // Only a full three-level choice updates the state; otherwise the earlier values
                // remain. Choosing province A, city B and county C shows "ABC" with no separators,
                // and the area code is the county's id.
                if (province != null && city != null && county != null) {
                    curProvince = province.getAreaName();
                    curCity = city.getAreaName();
                    curCounty = county.getAreaName();
                    curAreaCode = county.getAreaId();
                    StringBuffer address = new StringBuffer();
                    address.append(curProvince).append(curCity).append(curCounty);
                    mReceiverAddressTv.setText(address);
                }
            }
        });
    }

    /**
     * In edit mode the delete button appears, the default row is hidden and the saved detail is
     * requested; add mode only sets the title.
     */
    private void renderToolBar() {
        switch (startType) {
            case 3:
                setCenterTitle(R.string.add_new_address_title);
                break;
            case 4:
                setCenterTitle(R.string.edit_address_title);
                mRightBtn.setText(R.string.address_delete);
                mRightBtn.setVisibility(View.VISIBLE);
                mDefaultRl.setVisibility(View.GONE);
                //请求收货地址详情
                requestUserAddress(mId);
                break;
            default:
                break;
        }
    }

    //请求收货地址详情
    private void requestUserAddress(String id) {
        // A null payload is ignored, which leaves the form empty.
        MyAddressApi.get(mContext, id, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                if (o == null) {
                    return;
                }
                // The payload is converted with toString() and parsed as JSON into the DTO.
                UserAddressDTO userAddressDTO = GsonUtil.jsonToBean(o.toString(), UserAddressDTO.class);
                //渲染收货地址详情数据到界面
                renderAddress(userAddressDTO);
            }
        });
    }

    /**
     * This is the only place the params receive an id, so an update carries the id only after the
     * detail has loaded.
     */
    private void renderAddress(UserAddressDTO userAddressDTO) {
        mUserAddressParams.setId(mId);
        //收货人名称
        mReceiverNameEt.setText(userAddressDTO.getUserName());
        // Moves the cursor to the end of the loaded text; the same is done for the other fields.
        mReceiverNameEt.setSelection(mReceiverNameEt.getText().length());
        //收货人电话
        mReceiverPhoneEt.setText(userAddressDTO.getPhone());
        mReceiverPhoneEt.setSelection(mReceiverPhoneEt.getText().length());
        //所在地区(省市区编码)
        curProvince = userAddressDTO.getProvince();
        curCity = userAddressDTO.getCity();
        curCounty = userAddressDTO.getCounty();
        curAreaCode = userAddressDTO.getAreaCode();
        // Passes the saved names to the picker listener before its area code and location are
        // refreshed.
        mAddressListener.setProvinceName(curProvince);
        mAddressListener.setCityName(curCity);
        mAddressListener.setCountyName(curCounty);
        mAddressListener.updateAreaCode();
        mAddressListener.updateLocation();
        //详细地址
        mReceiverDetailAddressEt.setText(userAddressDTO.getDetailAddress());
        mReceiverDetailAddressEt.setSelection(mReceiverDetailAddressEt.getText().length());
        //是否默认地址
        mDefaultSw.setChecked(userAddressDTO.getIsDefault() == 1);
    }

    /**
     * Both buttons are toggled together, so a submit and a delete can't both be sent while a
     * request is pending.
     */
    private void setBtnEnable(boolean enable) {
        mSubmitButton.setEnabled(enable);
        mRightBtn.setEnabled(enable);
    }

    /**
     * 校验
     */
    private boolean validate() {
        //收货人
        String receiverName = mReceiverNameEt.getText().toString().trim();
        // Checks run in order: name, phone present, phone format, region, detail. The first
        // failure shows its toast and returns false.
        if (TextUtils.isEmpty(receiverName)) {
            ToastUtils.show(mContext, R.string.validate_name);
            return false;
        }

        //收货人电话
        String receiverPhone = mReceiverPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPhone)) {
            ToastUtils.show(mContext, R.string.validate_phone_empty);
            return false;
        }

        // The format check is delegated to ValidUtils.isTelOrMobileValid after the empty check.
        if (!ValidUtils.isTelOrMobileValid(receiverPhone)) {
            ToastUtils.show(mContext, R.string.validate_phone);
            return false;
        }

        //所在地区
        String address = mReceiverAddressTv.getText().toString();
        // This tests the region TextView's text, not curAreaCode, and the text is not trimmed.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(mContext, R.string.validate_address);
            return false;
        }

        //详细地址
        String detailAddress = mReceiverDetailAddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.show(mContext, R.string.validate_address_detail);
            return false;
        }

        //是否默认地址
        int isDefault = mDefaultSw.isChecked() ? 1 : 0;

        // The params are filled only after every check passes, so a failed check leaves the
        // earlier values in place.
        mUserAddressParams.setUserName(receiverName);
        mUserAddressParams.setPhone(receiverPhone);
        mUserAddressParams.setProvince(curProvince);
        mUserAddressParams.setCity(curCity);
        mUserAddressParams.setCounty(curCounty);
        mUserAddressParams.setAreaCode(curAreaCode);
        mUserAddressParams.setDetailAddress(detailAddress);
        mUserAddressParams.setIsDefault(isDefault);

        return true;
    }

    /**
     * Hides the soft keyboard before the base back navigation runs.
     */
    @Override
    public void goBack() {
        //收起键盘
        SystemUtils.hideSoftInput(this, 0);
        super.goBack();
    }

    /**
     * Shared by add and update. Success requires the response's "content" field to read "true";
     * otherwise no callback here re-enables the buttons.
     */
    private AppHttpResultHandler appHttpResultHandler = new AppHttpResultHandler<Object>() {
        @Override
        public void onSuccess(Object o, JsonObject jsonObject) {
            if (jsonObject != null) {
                String result = jsonObject.get("content").getAsString();
                if (result != null && result.equals("true")) {
                    // Only edits announce a change by broadcast; adds rely on the RESULT_OK
                    // result.
                    if (startType == 4) {
                        //发送编辑地址广播
                        MyAddressApi.sendAddressEditBroadcast(mContext, mId);
                    }
                    setBtnEnable(true);
                    // The result is set before finish() so the caller's onActivityResult sees
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    ToastUtils.show(mCommonContext, R.string.save_success);
                    finish();
                }
            }
        }

        @Override
        public boolean onFail(JsonObject jsonObject) {
            // The buttons are re-enabled before the base failure handling runs, so the user can
            // retry.
            setBtnEnable(true);
            return super.onFail(jsonObject);
        }

        @Override
        public boolean onSysFail(JsonObject jsonObject) {
            setBtnEnable(true);
            return super.onSysFail(jsonObject);
        }
    };

    //删除地址
    private AppHttpResultHandler deleteAppHttpResultHandler = new AppHttpResultHandler<Object>() {
        @Override
        public void onSuccess(Object o, JsonObject jsonObject) {
            // Mirrors the save handler: it finishes with RESULT_OK only when "content" reads
            // "true".
            if (jsonObject != null) {
                String result = jsonObject.get("content").getAsString();
                if (result != null && result.equals("true")) {
                    setBtnEnable(true);
                    setResult(Activity.RESULT_OK);
                    ToastUtils.show(mCommonContext, R.string.remove_success);
                    finish();
                }
            }
        }

        @Override
        public boolean onFail(JsonObject jsonObject) {
            // Re-enables both buttons after a failed delete, so the user can retry.
            setBtnEnable(true);
            return super.onFail(jsonObject);
        }

        @Override
        public boolean onSysFail(JsonObject jsonObject) {
            setBtnEnable(true);
            return super.onSysFail(jsonObject);
        }
    };

}
