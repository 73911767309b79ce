/*
 * Binds UserAddressDTO rows in one of two modes chosen by type: in mode 1, tapping a row returns
 * that address to the caller; mode 2 offers set-default, edit and delete actions. Each clickable
 * view gets an AddressOperationClickListener, which dispatches on the clicked view's id. Actions
 * that change server data set RESULT_OK on the host and refresh the list either by asking a
 * MyAddressListActivity host to reload or by removing the row locally. The extra string is passed
 * back unchanged with a selected address.
 */
package com.pelnetro.bigapp.component.accomponentitemaddress.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemaddress.R;
import com.pelnetro.bigapp.component.accomponentitemaddress.api.MyAddressApi;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;

import java.util.ArrayList;

/**
 * Rows are bound through BaseQuickAdapter's convert callback, and clicks are handled by the inner
 * listener class.
 */
public class MyAddressListAdapter extends BaseQuickAdapter<UserAddressDTO, BaseViewHolder> {

    private Activity mActivity;
    private CustomDialog mConfirmDialog;
    /**
     * 1 is selection mode and 2 is management mode; any other value binds only the two text rows.
     */
    private int type;
    /**
     * Echoed back unchanged in the result when an address is selected.
     */
    private String extra;

    public MyAddressListAdapter(int layoutResId, ArrayList<UserAddressDTO> data, Activity activity, int type, String extra) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.type = type;
        this.extra = extra;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddressDTO item) {
        // The position captured at bind time is what the delete listener later removes.
        int position = helper.getLayoutPosition();
        //收货人名称
        String userName = item.getUserName();
        //收货人电话
        String userMobile = item.getPhone();
        StringBuffer userInfo = new StringBuffer();
        // Name and phone are joined by one space, so "A" and "B" show as "A B"; StringBuffer
        // appends a null part as "null".
        userInfo.append(userName).append(" ").append(userMobile);
        helper.setText(R.id.user_info_tv, userInfo);

        //收货地址
        String province = item.getProvince();
        String city = item.getCity();
        String county = item.getCounty();
        String detailAddress = item.getDetailAddress();

        StringBuffer userAddress = new StringBuffer();
        userAddress.append(province)
                .append(city)
                .append(county)
                .append(detailAddress);
        // The four parts are joined with no separators and substituted into the address_info
        // format string.
        helper.setText(R.id.address_info_tv, String.format(mContext.getString(R.string.address_info), userAddress));

        int isDefault = item.getIsDefault();
        if (type == 1) {
            //默认地址标签 0表示不是，1表示默认标签
            helper.setGone(R.id.default_tag, isDefault == 1);
            // A tap on the row dispatches to select() through the item_ll id, and the edit view
            // opens the editor.
            helper.getView(R.id.item_ll).setOnClickListener(new AddressOperationClickListener(item));
            helper.getView(R.id.edit_ll).setOnClickListener(new AddressOperationClickListener(item));
        }
        if (type == 2) {
            //默认地址单选框
            RadioButton radioButton = helper.getView(R.id.default_rb);
            // The radio button is checked only for the default address.
            radioButton.setChecked(isDefault == 1 ? true : false);
            //设置默认
            if (isDefault == 1) {
                helper.setText(R.id.default_tv, mActivity.getString(R.string.default_address));
            } else {
                helper.setText(R.id.default_tv, mActivity.getString(R.string.default_address_setting));
            }
            //设置默认事件
            helper.getView(R.id.default_ll).setOnClickListener(new AddressOperationClickListener(item));
            //编辑事件
            helper.getView(R.id.edit_ll).setOnClickListener(new AddressOperationClickListener(item));
            //删除事件
            helper.getView(R.id.delete_ll).setOnClickListener(new AddressOperationClickListener(position, item));
        }
    }

    /**
     * A new instance is made for each bound view; the one-argument constructor leaves position at
     * 0, which only remove() reads.
     */
    class AddressOperationClickListener implements View.OnClickListener {

        private int position;
        private UserAddressDTO userAddressDTO;

        public AddressOperationClickListener(int position, UserAddressDTO userAddressDTO) {
            this.position = position;
            this.userAddressDTO = userAddressDTO;
        }

        public AddressOperationClickListener(UserAddressDTO userAddressDTO) {
            this.userAddressDTO = userAddressDTO;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.default_ll) {
                //设置默认收货地址
                setDefault();
            } else if (id == R.id.edit_ll) {
                //编辑操作
                edit();
            } else if (id == R.id.delete_ll) {
                //删除操作
                remove();
            } else if (id == R.id.item_ll) {
                //切换用户收货地址
                select();
            }
        }

        /**
         * 设置默认收货地址
         */
        private void setDefault() {
            // Tapping the current default sends no request.
            if (userAddressDTO.getIsDefault() == 1) {
                //如果是默认地址，点击无效
                return;
            }
            // Success requires "content" to read "true"; only a MyAddressListActivity host is told
            // to reload its list.
            MyAddressApi.setDefault(mContext, userAddressDTO.getId(), new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object o, JsonObject jsonObject) {
                    if (jsonObject != null) {
                        String result = jsonObject.get("content").getAsString();
                        if (result != null && result.equals("true")) {
                            mActivity.setResult(Activity.RESULT_OK);
                            if (mActivity instanceof MyAddressListActivity) {
                                //请求地址列表
                                ((MyAddressListActivity) mActivity).requestMyAddressList();
                            }
                        }
                    }
                }
            });
        }

        /**
         * 编辑操作
         */
        private void edit() {
            // Both modes open the editor the same way, with request code 1004 and type 4; other
            // types do nothing.
            switch (type) {
                case 1:
                    MyAddAndEditAddressActivity.startActionForEdit(mActivity, userAddressDTO.getId(),
                            1004, 4);
                    break;
                case 2:
                    MyAddAndEditAddressActivity.startActionForEdit(mActivity, userAddressDTO.getId(),
                            1004, 4);
                    break;
                default:
                    break;
            }
        }

        /**
         * 删除操作
         */
        private void remove() {
            String message = mActivity.getString(R.string.confirm_address_delete);
            // A new dialog is built on each delete tap, and the field is overwritten.
            mConfirmDialog = CustomDialog.initConfirmDialog(mContext, new CustomDialog.DialogOperation() {
                @Override
                protected void positiveClick(DialogInterface dialog, int which) {
                    MyAddressApi.remove(mContext, userAddressDTO.getId(), new AppHttpResultHandler<Object>() {
                        @Override
                        public void onSuccess(Object o, JsonObject jsonObject) {
                            if (jsonObject != null) {
                                // This handler reads "content" as a boolean, unlike the string
                                // comparison used elsewhere.
                                boolean result = jsonObject.get("content").getAsBoolean();
                                if (result) {
                                    MyAddressApi.sendAddressDeleteBroadcast(mContext,userAddressDTO.getId());
                                    mActivity.setResult(Activity.RESULT_OK);
                                    //删除的是默认地址
                                    if (userAddressDTO.getIsDefault() == 1) {
                                        if (mActivity instanceof MyAddressListActivity) {
                                            // If the deleted default was the only row, the host
                                            // shows an empty list without a request; otherwise the
                                            // list is reloaded from the server.
                                            if(mData.size() == 1){
                                                //只有一个地址，删除默认地址，没有地址
                                                ((MyAddressListActivity) mActivity).renderAddressList(null);
                                            }else {
                                                //删除设置为默认地址的那一个地址
                                               ((MyAddressListActivity) mActivity).requestMyAddressList();
                                            }
                                        }
                                    } else {//删除非默认地址
                                        // List.remove(int) removes by index. With 5 rows, removing
                                        // index 2 leaves 4, and the range update rebinds indexes 2
                                        // and 3 so their listeners capture fresh positions.
                                        mData.remove(position);
                                        //刷新，notifyItemRange，但是会有删除动画，如果加上notifyDataSetChanged()就多次一举了
                                        notifyItemRemoved(position);
                                        //并且更新索引
                                        notifyItemRangeChanged(position, mData.size() - position);
                                    }
                                }
                            }
                        }
                    });
                }
            }, message).create();
            mConfirmDialog.show();
        }

        /**
         * 选择收货地址
         */
        private void select() {
            //返回前一个界面，原来收货地址的列表要销毁
            Intent intent = new Intent();
            // The id, the caller's extra and the whole DTO serialized to JSON are returned, and
            // the list screen then finishes.
            intent.putExtra("KEY_USER_ADDRESS_ID", userAddressDTO.getId());//收货地址id
            intent.putExtra("extra", extra);//这个参数用于返回给前面是拿来做什么的
            intent.putExtra("KEY_USER_ADDRESS_DTO", GsonUtil.getJsonStr(userAddressDTO));
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

}
