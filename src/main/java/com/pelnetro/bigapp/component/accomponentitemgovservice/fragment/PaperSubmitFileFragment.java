/*
 * Displays how paper materials are handed over, and lets the user change it unless read mode is
 * set. The window option shows a counter address and time; the post option shows a recipient name,
 * phone and address. onCreateCustomView binds the views, sets the title and calls the overridable
 * initData to render the starting option, then either hides the editing hints or wires the option
 * dialog. Tapping the post panel opens an address picker through the router, and onActivityResult
 * fills the panel and the address id from its result. The getters read back the displayed text, so
 * they reflect whatever was rendered last.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclarePaperGetTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 纸质材料提交方式
 */
public class PaperSubmitFileFragment extends CommonFragment {

    /**
     * Sent in the address picker URI and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 1002;
    protected View view;
    protected TextView valueTV;
    /**
     * Holds the code of the rendered option, which getType reads back.
     */
    protected TextView valueKeyTV;
    private TextView titleTV;
    /**
     * Options for the selection dialog; when this is null, tapping the option row does nothing.
     */
    protected List<DictTypeDTO> getChooseList;
    private TextView windNumTV;
    private TextView timeTV;
    private View addressWayLL;
    private View addressChooseWayLL;
    private View addressChooseContentLL;
    /**
     * Starts from the DTO's address id and is replaced by the id of any address picked in
     * onActivityResult.
     */
    protected String getUserAddrId;
    /**
     * Checked only in onCreateCustomView, so setRead must be called before the view is created.
     */
    private boolean read;
    private View windowWayLL;

    /**
     * 用户选择的取件方式
     */
    private DeclarePaperGetTypeDTO declarePaperGetTypeDTO;

    public static PaperSubmitFileFragment newInstance(DeclarePaperGetTypeDTO declarePaperGetTypeDTO, String title) {
        PaperSubmitFileFragment paperSubmitFileFragment = new PaperSubmitFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("KEY_DATA", declarePaperGetTypeDTO);
        paperSubmitFileFragment.setArguments(bundle);
        return paperSubmitFileFragment;
    }

    /**
     * The views must be looked up before initData, because the render methods it triggers write to
     * valueTV, valueKeyTV and the panels. Read mode is evaluated only after rendering.
     */
    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paper_submit_file, container, false);
        mActivity = getActivity();

        valueTV = view.findViewById(R.id.item_base_form_view_value);
        valueKeyTV = view.findViewById(R.id.item_base_form_view_key_value);

        windNumTV = view.findViewById(R.id.fragment_paper_submit_file_wind_num_tv);
        timeTV = view.findViewById(R.id.fragment_paper_submit_file_time_tv);

        windowWayLL = view.findViewById(R.id.fragment_paper_submit_file_window_way_ll);

        titleTV = view.findViewById(R.id.fragment_paper_submit_file_title);
        titleTV.setText(getArguments().getString("title"));

        addressWayLL = view.findViewById(R.id.fragment_paper_submit_file_address_way_ll);
        addressChooseWayLL = view.findViewById(R.id.fragment_paper_submit_file_address_way_choose_ll);
        addressChooseContentLL = view.findViewById(R.id.fragment_paper_submit_file_address_way_choose_content_ll);

        initData();

        // In read mode two hint views are hidden and bindView is skipped, so the option row gets
        // no click listener.
        if(read){
            view.findViewById(R.id.item_base_form_view_not_edit_value).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_paper_submit_file_address_way_choose_more_view).setVisibility(View.GONE);
        }else{
            bindView();
        }
        return view;
    }

    /**
     * A non-empty stored value is rendered directly, as an entry built from the stored value and
     * name. Otherwise the choice falls back to the selected flag in the option list.
     */
    protected void initData() {
        ((TextView) view.findViewById(R.id.fragment_paper_submit_file_title_tv)).setText("收取方式");
        declarePaperGetTypeDTO = (DeclarePaperGetTypeDTO) getArguments().getSerializable("KEY_DATA");
        getChooseList =  declarePaperGetTypeDTO.getGetType();
        getUserAddrId = declarePaperGetTypeDTO.getGetUserAddrId();

        if(!TextUtils.isEmpty(declarePaperGetTypeDTO.getGetTypeValue()) && !TextUtils.isEmpty(declarePaperGetTypeDTO.getGetTypeValue())){
            DictTypeDTO dictTypeDTO = new DictTypeDTO();
            dictTypeDTO.setDictValue(declarePaperGetTypeDTO.getGetTypeValue());
            dictTypeDTO.setDictName(declarePaperGetTypeDTO.getGetTypeName());
            renderChooseWayView(dictTypeDTO);
        }else{
            renderChooseWayView(getChooseList);
        }

    }

    /**
     * Renders the first entry whose selected flag is 1, then stops. A null or empty list, or one
     * with no flagged entry, changes nothing. Example: flags [0, 1, 1] render only the second
     * entry.
     */
    protected void renderChooseWayView(List<DictTypeDTO> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        for (DictTypeDTO dictTypeEntity : list){
            if(dictTypeEntity.getSelected() == 1){
                renderChooseWayView(dictTypeEntity);
                break;
            }
        }
    }


    /**
     * Each tap builds a fresh dialog with one item per option, in list order. Picking an item
     * re-renders with that option, which also changes the code getType returns.
     */
    private void bindView() {
        view.findViewById(R.id.fragment_paper_submit_file_way_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getChooseList != null) {

                    List<PopItemsBottomDialog.DialogBean> list = new ArrayList<>();
                    for (DictTypeDTO dictTypeDTO : getChooseList){
                        PopItemsBottomDialog.DialogBean dialogBean = new PopItemsBottomDialog.DialogBean();
                        dialogBean.setText(dictTypeDTO.getDictName());
                        dialogBean.setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View view) {
                                renderChooseWayView(dictTypeDTO);
                            }
                        });
                        list.add(dialogBean);
                    }

                    PopItemsBottomDialog popItemsBottomDialog = new PopItemsBottomDialog(mActivity, list);
                    popItemsBottomDialog.show();
                }

            }
        });

    }


    /**
     * "win" shows the window panel and "post" the post panel with editing enabled. Any other value
     * hides the window panel and shows the address panel without filling it. A null code throws at
     * the switch, because a Java switch on a String needs a non-null value.
     */
    protected void renderChooseWayView(DictTypeDTO entity) {
        valueTV.setText(entity.getDictName());
        valueKeyTV.setText(entity.getDictValue());

        String dictValue = entity.getDictValue();
        switch (dictValue) {
            case "win":
                renderWindowView(declarePaperGetTypeDTO.getAcceptAddrDesc(), declarePaperGetTypeDTO.getAcceptTimeDesc());
                break;
            case "post":
                renderPostView(declarePaperGetTypeDTO.getGetUserName(), declarePaperGetTypeDTO.getGetMobilePhone(), declarePaperGetTypeDTO.getGetAddress(), true);
                break;
            default:
                windowWayLL.setVisibility(View.GONE);
                addressWayLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty name shows the choose-address prompt instead of the filled panel; otherwise the
     * three fields are filled and the panel is shown. With edit true, tapping whichever of the two
     * is visible opens the address picker. With edit false, the more-view is hidden when an
     * address is shown. Later renders never remove listeners set here.
     */
    protected void renderPostView(String name, String phone, String address, boolean edit) {
        windowWayLL.setVisibility(View.GONE);
        addressWayLL.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(name)) {
            addressChooseContentLL.setVisibility(View.GONE);
            addressChooseWayLL.setVisibility(View.VISIBLE);
            //是否可以编辑
            if (edit) {
                addressChooseWayLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChooseAddrActivity();
                    }
                });
            }
        } else {
            addressChooseWayLL.setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.name_tv)).setText(name);
            ((TextView) view.findViewById(R.id.phone_tv)).setText(phone);
            ((TextView) view.findViewById(R.id.address_tv)).setText(address);

            addressChooseContentLL.setVisibility(View.VISIBLE);
            //是否可以编辑
            if (edit) {
                addressChooseContentLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChooseAddrActivity();
                    }
                });
            }


            //是否可以编辑
            if (!edit) {
                view.findViewById(R.id.fragment_paper_submit_file_address_way_choose_more_view).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty descriptions leave the previous text in place, so the fields keep the layout defaults
     * or an earlier render's values.
     */
    protected void renderWindowView(String addrDesc, String timeDesc) {
        windowWayLL.setVisibility(View.VISIBLE);
        addressWayLL.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(addrDesc)) {
            windNumTV.setText(addrDesc);
        }
        if (!TextUtils.isEmpty(timeDesc)) {
            timeTV.setText(timeDesc);
        }
    }

    protected void renderHideView(){
        windowWayLL.setVisibility(View.GONE);
        addressWayLL.setVisibility(View.GONE);
    }


    /**
     * KEY_TYPE=1 and the request code are sent as query parameters; onActivityResult handles the
     * picked address under the same code.
     */
    public void openChooseAddrActivity() {
        String url = "ACComponentItemAddress://activity/startPage?KEY_TYPE=1&requestCode=" + REQUEST_CODE_SELECT_ADDRESS;
        ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback() {
            @Override
            public void callback(Result result) {
                result.getData().equals("");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result other than RESULT_OK, leaves the panel as it was.
        if(requestCode == REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK){

            addressChooseWayLL.setVisibility(View.GONE);
            addressChooseContentLL.setVisibility(View.VISIBLE);

            // After a pick, tapping the filled panel opens the picker again, so the user can
            // change the address.
            addressChooseContentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openChooseAddrActivity();
                }
            });

            String key_user_address = data.getStringExtra("KEY_USER_ADDRESS_DTO");
            UserAddressDTO userAddressDTO = GsonUtil.jsonToBean(key_user_address, UserAddressDTO.class);

            getUserAddrId = userAddressDTO.getId();

            TextView nameTV = view.findViewById(R.id.name_tv);
            nameTV.setText(userAddressDTO.getUserName());

            TextView phoneTV = view.findViewById(R.id.phone_tv);
            phoneTV.setText(userAddressDTO.getPhone());

            TextView addressTV = view.findViewById(R.id.address_tv);
            // The four parts are joined without separators, so "P" + "C" + "D" + "12 Road" shows
            // "PCD12 Road"; a null part appears as the text "null".
            addressTV.setText(userAddressDTO.getProvince()+userAddressDTO.getCity()+userAddressDTO.getCounty()+userAddressDTO.getDetailAddress());

        }

    }


    /**
     * Returns the displayed code, so it follows the last render, including picks made in the
     * dialog.
     */
    public String getType(){
        return valueKeyTV.getText().toString();
    }

    /**
     * Name, phone and address are read from the panel's text views, which hold either the DTO
     * values or the last picked address.
     */
    public String getUserName() {
        return ((TextView) view.findViewById(R.id.name_tv)).getText().toString();
    }

    public String getPhone() {
        return ((TextView) view.findViewById(R.id.phone_tv)).getText().toString();
    }

    public String getAddress() {
        return ((TextView) view.findViewById(R.id.address_tv)).getText().toString();
    }

    public String getGetUserAddrId() {
        return getUserAddrId;
    }


    /**
     * Must be called before the view is created; OnlineAffairsReceivedFilesDetailFragment calls it
     * right after newInstance, before the commit.
     */
    public void setRead(){
        read = true;
    }
}
