/*
 * Builds Android form rows at runtime by inflating item layouts into a parent ViewGroup, then
 * reads them back as a map or JSON object. Every add method goes through getAndAddLayoutViewById,
 * which gives the row a generated view id and records it under a string key in idMap. The same
 * step stores the row's field type in typeMap and, for rows that hold input, a true flag in
 * isGetMap. Required rows get a BaseFieldItem in stringEditViewDTOMap keyed by that view id, and
 * edit rows record a validation code in valueKeyTypeMap. Getters and setters find rows again
 * through getView and the shared child id item_base_form_view_value, while getFormValueMap and
 * getFormValue walk idMap in registration order, validating each row.
 */
package com.pelnetro.common.utils.form;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.BaseFormUrlActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.utils.DateUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdCardUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.utils.form.chooseaddress.Area;
import com.pelnetro.common.utils.form.chooseaddress.ChooseAddressDialog;
import com.pelnetro.common.view.addresspicker.AddressListener;
import com.pelnetro.common.view.picker.DatePicker;
import com.pelnetro.common.view.picker.SingleChooseActivity;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;
import com.pelnetro.innochina.entity.type.user.GenderType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the registry for one form. Every map here only grows across add calls, since nothing in
 * the class removes entries, so one instance should serve one set of rows.
 */
public class FormRenderUtils {

    /**
     * With this constructor mRootView stays null, so tip and title rows fall back to mParentView
     * inside getAndAddLayoutViewById.
     */
    public FormRenderUtils(Activity activity, ViewGroup parentView) {
        mActivity = activity;
        this.mParentView = parentView;
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * Tip and title rows go into rootView and every other row into parentView. getView searches
     * only under parentView, so rows placed in rootView are found only when rootView lies inside
     * parentView.
     */
    public FormRenderUtils(Activity activity, ViewGroup rootView, ViewGroup parentView) {
        mActivity = activity;
        this.mParentView = parentView;
        mRootView = rootView;
        inflater = LayoutInflater.from(mActivity);
    }

    protected ViewGroup mParentView;

    private Activity mActivity;

    private ViewGroup mRootView;


    /**
     * Maps each row's key (the fieldName, or the toolTip for tip, title and simple text rows) to
     * its generated view id. Being a LinkedHashMap it keeps registration order, which decides
     * which row's toast appears first during collection; re-adding a key replaces the id but keeps
     * its original position.
     */
    protected Map<String, Integer> idMap = new LinkedHashMap<>();
    // 表单类型
    private Map<String, String> typeMap = new LinkedHashMap<>();
    /**
     * Holds true only for keys whose rows carry a value; getViewValue returns an empty string for
     * any key missing here.
     */
    protected Map<String, Boolean> isGetMap = new HashMap<>();
    // 输入校验类型
    private Map<String, Integer> valueKeyTypeMap = new HashMap<>();
    /**
     * Keyed by the row's view id, not by field name. The add methods fill it only for required
     * rows, through setRequireMap or, for URL rows, directly.
     */
    protected Map<Integer, BaseFieldItem> stringEditViewDTOMap = new HashMap<>();

    private LayoutInflater inflater;

    /**
     * The toolTip serves as the registration key, and fieldNameCn goes into the value view while
     * the title gets an empty string. The row is not flagged as holding a value, so collection
     * yields an empty string for it.
     */
    public View getAndAddTipView(String fieldNameCn, String toolTip, String fieldType, int layoutId) {

        // A layoutId of zero or less selects the default tip layout.
        View view = getAndAddLayoutViewById(layoutId > 0 ? layoutId : R.layout.item_base_form_tip_view,
                mRootView, toolTip, fieldType, false);
        renderView(mActivity, view, "", fieldNameCn, "", false);
        return view;
    }

    /**
     * Same scheme as the tip row: keyed by toolTip, label shown in the value view, no collected
     * value, and a layoutId of zero or less picks the default title layout.
     */
    public View getAndAddTitleView(String fieldNameCn, String toolTip, String fieldType, int layoutId) {
        View view = getAndAddLayoutViewById(layoutId > 0 ? layoutId : R.layout.item_base_form_title_view,
                mRootView, toolTip, fieldType, false);
        renderView(mActivity, view, "", fieldNameCn, "", false);
        return view;
    }

    public View getAndAddTitleView(String fieldNameCn, String toolTip, String fieldType) {
        return getAndAddTitleView(fieldNameCn, toolTip, fieldType, 0);
    }

    /**
     * Passes 0 as visibility, which equals View.VISIBLE, and 0 as layout id, which selects the
     * default text layout.
     */
    public View getAndAddTextView(String title, String content, String toolTip, String fieldType) {
        return getAndAddTextView(title, content, toolTip, fieldType, 0, 0);
    }

    /**
     * Keyed by toolTip; title goes to the title view and content to the value view. The row is not
     * flagged as holding a value, so it contributes only an empty string when collected.
     */
    public View getAndAddTextView(String title, String content, String toolTip, String fieldType, int layoutId, int visibility) {
        View view = getAndAddLayoutViewById(layoutId > 0 ? layoutId : R.layout.item_base_form_text_view,
                toolTip, fieldType, false);
        view.setVisibility(visibility);
        renderView(mActivity, view, title, content, "", false);
        return view;
    }


    /**
     * Keyed by fieldName. The required flag only draws the marker icon, since no BaseFieldItem is
     * registered for validation here.
     */
    public View getAndAddTextView(BaseFieldItem valueItem) {
        View view = getAndAddLayoutViewById(valueItem.getrLayId() > 0 ? valueItem.getrLayId() : R.layout.item_base_form_text_view,
                valueItem.getFieldName(), valueItem.getFieldType(), false);
        renderView(mActivity, view, valueItem.getFieldNameCn(), valueItem.getFieldValue(), "", valueItem.isRequired());
        return view;
    }

    /**
     * The parameter is whatever key the row was registered with. An unknown key yields the empty
     * string, the same as a row with blank text.
     */
    public String getTextViewValue(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            TextView tv = view.findViewById(R.id.item_base_form_view_value);
            return tv.getText().toString();
        }
        return "";
    }

    /**
     * Mirrors the value half of renderView without touching the hint.
     */
    public void setValue(String toolTip, Object value) {
        View view = getView(toolTip);
        if (view != null) {
            View valueView = view.findViewById(R.id.item_base_form_view_value);
            // Switch is tested first because it is itself a TextView subclass and would otherwise
            // fall into the text branch; a non-Boolean value unchecks it.
            if (valueView instanceof Switch) {
                if (value instanceof Boolean) {
                    ((Switch) valueView).setChecked((boolean) value);
                } else {
                    ((Switch) valueView).setChecked(false);
                }
            } else if (valueView instanceof TextView) {
                // A null value leaves the current text unchanged rather than clearing it.
                if (value != null) {
                    ((TextView) valueView).setText(value + "");
                }
            }
        }
    }

    /**
     * Switch rows are flagged as holding a value, so getViewValue returns their checked state as a
     * Boolean.
     */
    public View getAndAddSwithView(String fieldNameCn, boolean fieldValue, String toolTip, String fieldType) {
        View view = getAndAddLayoutViewById(R.layout.item_base_form_swith_view,
                toolTip, fieldType, true);
        renderView(mActivity, view, fieldNameCn, fieldValue, "", false);
        return view;
    }

    public View getAndAddSwithView(BaseFieldItem valueItem) {
        View view = getAndAddLayoutViewById(valueItem.getrLayId() > 0 ? valueItem.getrLayId() : R.layout.item_base_form_swith_view,
                valueItem.getFieldName(), valueItem.getFieldType(), true);
        renderView(mActivity, view, valueItem.getFieldNameCn(), valueItem.getFieldValue(), "", valueItem.isRequired());
        // Read-only only blocks taps on the switch; its state is still collected.
        if (valueItem.isReadOnly()) {
            Switch swit = (Switch) view.findViewById(R.id.item_base_form_view_value);
            swit.setClickable(false);
        }
        return view;
    }

    /**
     * An unknown key returns false, which cannot be told apart from an unchecked switch.
     */
    public boolean getSwithViewValue(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            Switch swit = (Switch) view.findViewById(R.id.item_base_form_view_value);
            return swit.isChecked();
        }
        return false;
    }

    /**
     * Offers every GenderType name, in enum declaration order, as the single-choice list; the row
     * is optional and keyed by fieldName.
     */
    public View getAndAddGSexView(String fieldNameCn, String fieldValue, String fieldName, String fieldType, String toolTip) {
        ArrayList<String> list = new ArrayList();
        GenderType[] genderTypes = GenderType.values();
        for (GenderType f : genderTypes) {
            list.add(f.getName());
        }
        return getAndAddSingleChooseView(fieldNameCn, fieldValue, toolTip, fieldName, fieldType, false, list);
    }

    /**
     * Same list as the string overload, with the tooltip and required flag taken from valueItem.
     */
    public View getAndAddGSexView(BaseFieldItem valueItem) {
        ArrayList<String> list = new ArrayList();
        GenderType[] genderTypes = GenderType.values();
        for (GenderType f : genderTypes) {
            list.add(f.getName());
        }
        return getAndAddSingleChooseView(valueItem.getFieldNameCn(), valueItem.getFieldValue(), valueItem.getToolTip(), valueItem.getFieldName(), valueItem.getFieldType(), valueItem.isRequired(), list);
    }

    /**
     * Clicking opens SingleChooseActivity with request code 10003, so mActivity must be a
     * CommonActivity or the cast fails at click time. The picker always receives the initial
     * fieldValue, not the current choice.
     */
    public View getAndAddSingleChooseView(String titleName, String fieldValue, String toolTip, String fieldName, String fieldType, boolean isrequired, ArrayList<String> list) {
        View view = getAndAddLayoutViewById(R.layout.item_base_form_single_choose_view,
                fieldName, fieldType, true);
        renderView(mActivity, view, titleName, fieldValue, toolTip, isrequired);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleChooseActivity.startAction((CommonActivity) mActivity, list, fieldValue, titleName, 10003, new CommonActivity.OnResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Intent data) {
                        // Both the request code and RESULT_OK are checked, so cancelled or
                        // unrelated results leave the text alone; the item from KEY_CHECKED_DATA
                        // becomes both the shown and the collected value.
                        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
                            String item = data.getStringExtra("KEY_CHECKED_DATA");
                            TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_value);
                            tv.setText(item);
                        }
                    }
                });
            }
        });
        // Must follow getAndAddLayoutViewById, because setRequireMap looks up the row's view id by
        // fieldName.
        if (isrequired) {
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        return view;
    }

    /**
     * Shows fieldValue as given in the value view and keeps the submitted code in the separate
     * key-value view, which getFormValueMap reads for PICKER fields.
     */
    public View getAndAddSingleBottomChooseView(String fieldNameCn, String fieldValue, String toolTip, String fieldName, String fieldType, List<DictTypeDTO> list, int rLayId, boolean isrequired) {
        View view = getAndAddLayoutViewById(rLayId > 0 ? rLayId : R.layout.item_base_form_single_choose_view,
                fieldName, fieldType, true);
        renderView(mActivity, view, fieldNameCn, fieldValue, toolTip, isrequired);
        List<PopItemsBottomDialog.DialogBean> dialogBeanList = new ArrayList<>();
        if (list != null) {
            for (DictTypeDTO item : list) {
                // Seeds the key view with the matching dictValue so an untouched row still submits
                // its initial value. If no option matches, the key view keeps the layout's own
                // text.
                if (!TextUtils.isEmpty(fieldValue) && fieldValue.equals(item.getDictValue())) {
                    TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
                    if (tv != null) {
                        tv.setText(item.getDictValue());
                    }
                }
                PopItemsBottomDialog.DialogBean dialogBean = new PopItemsBottomDialog.DialogBean();
                dialogBean.setText(item.getDictName());
                dialogBean.setId(item.getDictValue());
                dialogBean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A choice shows the dictName and stores the dictValue; for an option
                        // named Male with value 1, the row displays Male and submits 1.
                        TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_value);
                        tv.setText(item.getDictName());
                        TextView tvkey = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
                        tvkey.setText(item.getDictValue());

                    }
                });
                dialogBeanList.add(dialogBean);
            }
        }

        // One dialog instance is built up front and reused on every click, so the option list is
        // fixed at creation.
        PopItemsBottomDialog popItemsBottomDialog = new PopItemsBottomDialog(mActivity, dialogBeanList);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popItemsBottomDialog.show();
            }
        });
        if (isrequired) {
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        return view;
    }

    /**
     * Builds the validation record for a row. Without a toolTip, the value view's layout hint
     * becomes the toast text. idMap must already hold fieldName, since the record is stored under
     * that row's view id, and a second call for the same field replaces the earlier record.
     */
    public void setRequireMap(String toolTip, String fieldName, boolean isrequired, View view) {
        BaseFieldItem valueItem = new BaseFieldItem();
        valueItem.setRequired(isrequired);
        if (TextUtils.isEmpty(toolTip)) {
            TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_value);
            if (tv != null){
                valueItem.setToolTip(tv.getHint().toString());
            }
        } else
            valueItem.setToolTip(toolTip);

        stringEditViewDTOMap.put(idMap.get(fieldName), valueItem);
    }

    /**
     * Unpacks the item, including its option list and layout id, into the explicit overload.
     */
    public View getAndAddSingleBottomChooseView(BaseFieldItem baseFormDTO) {
        View view = getAndAddSingleBottomChooseView(baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldValue(), baseFormDTO.getToolTip(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType(),
                baseFormDTO.getOptions(), baseFormDTO.getrLayId(), baseFormDTO.isRequired());
        return view;
    }

    /**
     * Reads the displayed text, not the key-value code; unknown keys give the empty string.
     */
    public String getSingChooseValue(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_value);
            return tv.getText().toString();
        }
        return "";
    }

    /**
     * Code 1 matches no input-type case and no format check in getViewValue, and the field is
     * optional.
     */
    public View getAndAddEditView(String titleName, String fieldValue, String toolTip, String fieldName, String fieldType) {
        return getAndAddEditView(titleName, fieldValue, toolTip, fieldName, fieldType, 1, false);
    }

    public View getAndAddEditView(String titleName, String fieldValue, String toolTip, String fieldName, String fieldType, int valueKeyType, boolean isrequired) {
        return getAndAddEditView(titleName, fieldValue, toolTip, fieldName, fieldType, valueKeyType, 0, isrequired);
    }

    /**
     * Codes 3 and 5 switch the keyboard to plain numbers. getViewValue later treats 2 as a
     * Chinese-only check and 4 as an ID-card check.
     */
    public View getAndAddEditView(String titleName, String fieldValue, String toolTip, String fieldName, String fieldType, int valueKeyType, int rlayId, boolean isrequired) {
        View view = getAndAddLayoutViewById(rlayId > 0 ? rlayId : R.layout.item_base_form_edit_view,
                fieldName, fieldType, true);
        renderView(mActivity, view, titleName, fieldValue, toolTip, isrequired);
        EditText editText = view.findViewById(R.id.item_base_form_view_value);

        switch (valueKeyType) {
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 5:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        if (isrequired) {
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        // Stored under fieldName for every edit row, even when the code triggers no check.
        valueKeyTypeMap.put(fieldName, valueKeyType);
        return view;
    }

    /**
     * Same as the layout-id overload except that any nonzero getrLayId overrides the default
     * layout, whereas the other overload needs a positive id.
     */
    public View getAndAddEditView(BaseFieldItem baseFormDTO, String titleName, String fieldValue, String toolTip, String fieldName, String fieldType, int valueKeyType, boolean isrequired) {
        View view = getAndAddLayoutViewById(baseFormDTO.getrLayId() != 0 ? baseFormDTO.getrLayId() : R.layout.item_base_form_edit_view,
                fieldName, fieldType, true);
        renderView(mActivity, view, titleName, fieldValue, toolTip, isrequired);
        EditText editText = view.findViewById(R.id.item_base_form_view_value);
        switch (valueKeyType) {
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 5:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        if (isrequired) {
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        valueKeyTypeMap.put(fieldName, valueKeyType);
        return view;
    }

    /**
     * Takes label, value, tooltip, key, type, validation code and required flag all from
     * baseFormDTO.
     */
    public View getAndAddEditView(BaseFieldItem baseFormDTO) {
        View view = getAndAddEditView(baseFormDTO, baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldValue(), baseFormDTO.getToolTip(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType(),
                baseFormDTO.getValueType(), baseFormDTO.isRequired());
        return view;
    }

    /**
     * Casts to EditText, so the row must have been built from an edit layout; unknown keys give
     * the empty string.
     */
    public String getEditValueViewValue(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            EditText tv = (EditText) view.findViewById(R.id.item_base_form_view_value);
            return tv.getText().toString();
        }
        return "";
    }

    /**
     * AddressListener handles clicks on the whole row and is handed the value TextView to fill.
     */
    public View getAndAddSelectAddressView(int rLayId, String fieldNameCn, String fieldValue, String toolTip, String fieldName, String fieldType, boolean isrequired) {
        View view = getAndAddLayoutViewById(rLayId > 0 ? rLayId : R.layout.item_base_form_choose_address_view,
                fieldName, fieldType, true);
        renderView(mActivity, view, fieldNameCn, fieldValue, toolTip, isrequired);
        AddressListener addressListener = new AddressListener(mActivity, (TextView) view.findViewById(R.id.item_base_form_view_value), toolTip);
        view.setOnClickListener(addressListener);
        if (isrequired) {
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        return view;
    }

    /**
     * Clicking routes to an address list page, passing fieldName as extra and 1002 as request
     * code. The row's content is filled by setSelectCommonAddressViewData, here with the initial
     * fieldValue. renderView is not used: the tooltip goes to a separate hint view instead of the
     * value view.
     */
    public View getAndAddSelectCommonAddressView(int rLayId, String fieldNameCn, String fieldValue, String toolTip, String fieldName, String fieldType, boolean isrequired) {
        View view = getAndAddLayoutViewById(rLayId > 0 ? rLayId : R.layout.item_base_form_choose_common_address_view,
                fieldName, fieldType, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACUri uri = new ACUri("ACComponentItemAddress://method/startListPage?KEY_TYPE=1&extra=" + fieldName + "&requestCode=1002");
                ACRouter.getACRouter().getmClient().invoke(mActivity, uri, new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {
                        result.getData().equals("");
                    }
                });
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.item_base_form_view_title);
        if (tvTitle != null) {
            tvTitle.setText(fieldNameCn);
        }
        if (isrequired) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pre_required);
            // The required marker assumes the layout has a title view.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        TextView tvToolTip = (TextView) view.findViewById(R.id.item_base_form_view_hint);
        if (!TextUtils.isEmpty(toolTip)) {
            tvToolTip.setHint(toolTip);
        }
        // Runs after registration because setSelectCommonAddressViewData finds the row through
        // getView(fieldName).
        setSelectCommonAddressViewData(fieldValue, fieldName, true);

        return view;
    }

    /**
     * Passes the item's layout id through; zero or less selects the default common-address layout.
     */
    public View getAndAddSelectCommonAddressView(BaseFieldItem valueItem) {
        return getAndAddSelectCommonAddressView(valueItem.getrLayId(), valueItem.getFieldNameCn(), valueItem.getFieldValue(), valueItem.getToolTip(), valueItem.getFieldName(), valueItem.getFieldType(), valueItem.isRequired());
    }

    /**
     * Empty data leaves the row untouched. Otherwise the content block is shown, the placeholder
     * hint cleared, and in both branches the value view ends up holding AddressDTO JSON. With
     * validReginCode the data is AddressDTO JSON that is parsed and written back; without it,
     * UserAddressDTO JSON is converted into an AddressDTO.
     */
    public void setSelectCommonAddressViewData(String data, String fieldName, boolean validReginCode) {
        if (!TextUtils.isEmpty(data)) {
            View view = getView(fieldName);
            view.findViewById(R.id.choose_address_content_ll).setVisibility(View.VISIBLE);
            TextView tv = view.findViewById(R.id.item_base_form_view_hint);
            tv.setHint("");

            if (validReginCode) {
                AddressDTO item = GsonUtil.jsonToBean(data, AddressDTO.class);
                TextView name_tv = view.findViewById(R.id.name_tv);
                name_tv.setText(item.getUserName());

                TextView phone_tv = view.findViewById(R.id.phone_tv);
                phone_tv.setText(item.getPhone());

                TextView address_tv = view.findViewById(R.id.address_tv);
                address_tv.setText(item.getAddress());

                TextView edit = view.findViewById(R.id.item_base_form_view_value);
                edit.setText(GsonUtil.getJsonStr(item));
            } else {
                UserAddressDTO item = GsonUtil.jsonToBean(data, UserAddressDTO.class);
                TextView name_tv = view.findViewById(R.id.name_tv);
                name_tv.setText(item.getUserName());

                TextView phone_tv = view.findViewById(R.id.phone_tv);
                phone_tv.setText(item.getPhone());

                TextView address_tv = view.findViewById(R.id.address_tv);
                // Parts are joined with no separator: province P, city C, county K and detail D
                // show as PCKD, and the same string becomes AddressDTO.address.
                address_tv.setText(item.getProvince() + item.getCity() + item.getCounty() + item.getDetailAddress());
                AddressDTO addressDTO = new AddressDTO();
                addressDTO.setAddress(item.getProvince() + item.getCity() + item.getCounty() + item.getDetailAddress());
                addressDTO.setId(item.getId());
                addressDTO.setPhone(item.getPhone());
                addressDTO.setUserName(item.getUserName());

                TextView edit = view.findViewById(R.id.item_base_form_view_value);
                edit.setText(GsonUtil.getJsonStr(addressDTO));
            }
        }
    }

    /**
     * Passes the item's layout id through; zero or less selects the default choose-address layout.
     */
    public View getAndAddSelectAddressView(BaseFieldItem valueItem) {
        return getAndAddSelectAddressView(valueItem.getrLayId(), valueItem.getFieldNameCn(), valueItem.getFieldValue(), valueItem.getToolTip(), valueItem.getFieldName(), valueItem.getFieldType(), valueItem.isRequired());
    }

    /**
     * Returns the value view text, which for common-address rows is the AddressDTO JSON rather
     * than the shown address.
     */
    public String getSelectAddressViewValue(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            TextView edit = view.findViewById(R.id.item_base_form_view_value);
            return edit.getText().toString();
        }
        return "";
    }

    /**
     * The row is not flagged as holding a value, so collection returns an empty string for it.
     * Clicks open BaseFormUrlActivity with the url and label, and do nothing when url is empty.
     */
    public View getAndAddURLView(BaseFieldItem valueItem, String fieldNameCn, String fieldValue, String url, String fieldName, String fieldType, boolean isrequired) {
        View view = getAndAddLayoutViewById(R.layout.item_base_form_url,
                fieldName, fieldType, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                BaseFormUrlActivity.startAction(mActivity, url, fieldNameCn);
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.item_base_form_view_title);
        if (tvTitle != null) {
            tvTitle.setText(fieldNameCn);
        }

        if (isrequired) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pre_required);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The lookup uses valueItem's own fieldName, so it must match the fieldName argument
            // the row was registered under.
            stringEditViewDTOMap.put(idMap.get(valueItem.getFieldName()), valueItem);
        }
        return view;
    }

    /**
     * Called after the row text is updated; value is the row's value view and may be null if the
     * layout lacks it.
     */
    public interface OnDatePickerSelectListener {
        public void onDatePickedSelect( TextView value,String fieldName,String year,String month,String day);
    }
    /**
     * Keyed by fieldName with the single-choose layout. renderView is not used, so title and value
     * are set here and no hint is applied. listener must be non-null, as it is called on every
     * pick.
     */
    public View getAndAddSelectDateView(BaseFieldItem valueItem, String title, String fieldValue, String fieldName, String fieldType, String fieldNameCn, String toolTip, boolean isrequired,OnDatePickerSelectListener listener) {
        View view = getAndAddLayoutViewById(R.layout.item_base_form_single_choose_view,
                fieldName, fieldType, true);
        TextView tvTitle = (TextView) view.findViewById(R.id.item_base_form_view_value);
        if (tvTitle != null&& !TextUtils.isEmpty(fieldValue)) {
            tvTitle.setText(fieldValue);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker picker = new DatePicker(mActivity, DatePicker.YEAR_MONTH_DAY);
                picker.setTitleText(fieldNameCn);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        if (tvTitle!=null) {
                            // The collected value is this display string with Chinese year, month
                            // and day markers, not a structured date.
                            tvTitle.setText(year + "年" + month + "月" + day + "日");
                        }
                        listener.onDatePickedSelect(tvTitle, fieldName,year,month,day);
                    }
                });
                // 取当天日期
                String startTime = DateUtil.getDateTimeByLong(System.currentTimeMillis(), "yyyy-MM-dd");
                // Formatting to yyyy-MM-dd and parsing back drops the time of day. Date.getYear
                // counts from 1900 and getMonth from 0, hence the +1900 and +1 before handing
                // today to the picker.
                Date date = DateUtil.parseDate(startTime, "yyyy-MM-dd");
                picker.setSelectedItem(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
                // Fixes the picker's upper bound; no lower bound is set here.
                picker.setRangeEnd(2099, 12, 31);
                picker.show();
            }
        });
        TextView tvTitleName = (TextView) view.findViewById(R.id.item_base_form_view_title);
        if (tvTitleName != null) {
            tvTitleName.setText(title);
        }
        if (isrequired) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pre_required);
            tvTitleName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        return view;
    }

    /**
     * The key-value view holds the submitted region, which getFormValueMap reads for
     * REGION_SELECT. It starts as RegionSelectSaveItem JSON built from the item's stored codes and
     * names, or empty when no province name is stored.
     */
    public View getAndAddRegionSelectView(BaseFieldItem baseFormDTO) {
        String fieldNameCn = baseFormDTO.getFieldNameCn();
        String fieldValue = baseFormDTO.getFieldValue();
        String toolTip = baseFormDTO.getToolTip();
        String fieldName = baseFormDTO.getFieldName();
        String fieldType = baseFormDTO.getFieldType();
        int rLayId = baseFormDTO.getrLayId();
        boolean isrequired = baseFormDTO.isRequired();

        View view = getAndAddLayoutViewById(rLayId > 0 ? rLayId : R.layout.item_base_form_single_choose_view,
                fieldName, fieldType, true);
        String keyValue = "";
        if (!TextUtils.isEmpty(baseFormDTO.getProvinceName())){
            RegionSelectSaveItem addressDTO = new RegionSelectSaveItem();
            addressDTO.setProvinceCode(baseFormDTO.getProvinceCode());
            addressDTO.setProvinceName(baseFormDTO.getProvinceName());
            addressDTO.setCityCode(baseFormDTO.getCityCode());
            addressDTO.setCityName(baseFormDTO.getCityName());
            addressDTO.setAreaCode(baseFormDTO.getAreaCode());
            addressDTO.setAreaName(baseFormDTO.getAreaName());
            addressDTO.setStreetCode(baseFormDTO.getStreetCode());
            addressDTO.setStreetName(baseFormDTO.getStreetName());
            keyValue = GsonUtil.getJsonStr(addressDTO);
        }
        renderView(mActivity, view, fieldNameCn, fieldValue, toolTip, isrequired);
        TextView tvTitle = (TextView) view.findViewById(R.id.item_base_form_view_title);
        if (tvTitle != null) {
            tvTitle.setText(fieldNameCn);
        }
        TextView tv_key_value = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
        tv_key_value.setText(keyValue);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded from baseFormDTO's stored province, city and area on every
                // open, not from a pick made earlier on this row.
                ChooseAddressDialog dialog = new ChooseAddressDialog(mActivity);
                dialog.setProvince(baseFormDTO.getProvinceName());
                dialog.setProvinceCode(baseFormDTO.getProvinceCode());

                dialog.setCity(baseFormDTO.getCityName());
                dialog.setCityCode(baseFormDTO.getCityCode());

                dialog.setArea(baseFormDTO.getAreaName());
                dialog.setAreaCode(baseFormDTO.getAreaCode());

                dialog.setCanSelectLevel(baseFormDTO.getCanSelectLevel());

                dialog.setChooseAddressDialogListener(new ChooseAddressDialog.ChooseAddressDialogListener() {
                    @Override
                    public void onFinish(List<Area> area) {
                        List<String> address = new ArrayList<>();
                        TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_value);
                        StringBuffer sb = new StringBuffer();
                        for (Area item : area) {
                            address.add(item.getAreaName());
                            sb.append(item.getAreaName());
                        }
                        tv.setText(sb.toString());
                    }

                    @Override
                    public void onFinish(String areaCode) {
                        TextView tv = (TextView) view.findViewById(R.id.item_base_form_view_key_value);
                        tv.setText(areaCode);
                    }
                });
                dialog.show();

            }
        });
        if (isrequired) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pre_required);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            setRequireMap(toolTip, fieldName, isrequired, view);
        }
        return view;
    }


    /**
     * Flags the row as holding a value so the computed text is collected. The registered type
     * comes from valueItem rather than the fieldType argument, and required only adds the marker
     * without a validation record.
     */
    public View getAndAddLabelCalculateView(BaseFieldItem valueItem, String fieldNameCn, String fieldValue, String fieldName,
                                            String fieldType, boolean isrequired) {
        View view = getAndAddLayoutViewById(R.layout.item_base_form_text_view,
                fieldName, valueItem.getFieldType(), true);
        TextView tvTitle = (TextView) view.findViewById(R.id.item_base_form_view_title);
        if (tvTitle != null) {
            tvTitle.setText(fieldNameCn);
        }
        TextView tvValue = (TextView) view.findViewById(R.id.item_base_form_view_value);
        if (tvValue != null && !TextUtils.isEmpty(fieldValue)) {
            tvValue.setText(fieldValue);
        }
        if (isrequired) {
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_pre_required);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        return view;
    }


    /**
     * name is both the row key and the mode switch: the key duration treats value1 and value2 as
     * millisecond counts and reports whole days, while any other key does int arithmetic. Either
     * operand equal to the string 0 clears the text, and an unknown operator or a zero divisor
     * leaves total at 0. name must be registered, and non-numeric operands throw
     * NumberFormatException.
     */
    public void setLabelCalculateValue(String name, String value1, String value2, String calculateType) {
        TextView tv = (TextView) getView(name).findViewById(R.id.item_base_form_view_value);
        if (tv != null) {

            if ("duration".equals(name)) {
                int total = 0;
                if ("-".equals(calculateType)) {
                    // Subtraction counts both ends: 259200000 minus 86400000 is 172800000 ms,
                    // divided by dayLong gives 2, plus 1 gives 3. The long division truncates, so
                    // partial days are dropped.
                    total = Integer.parseInt((Long.parseLong(value1) - Long.parseLong(value2)) / dayLong + "") + 1;
                } else if ("+".equals(calculateType)) {
                    total = Integer.parseInt((Long.parseLong(value1) + Long.parseLong(value2)) / dayLong + "");
                } else if ("*".equals(calculateType)) {
                    total = Integer.parseInt((Long.parseLong(value1) * Long.parseLong(value2)) / dayLong + "");
                } else if ("/".equals(calculateType) && !"0".equals(value2)) {
                    total = Integer.parseInt((Long.parseLong(value1) / Long.parseLong(value2)) / dayLong + "");
                }
                if ("0".equals(value1) || "0".equals(value2)) {
                    tv.setText("");
                } else {
                    tv.setText(total + "");
                }
            } else {
                int total = 0;
                if ("-".equals(calculateType)) {
                    // With value1 7 and value2 3, minus gives 4, plus gives 10, and slash gives 2
                    // because int division truncates.
                    total += Integer.parseInt(value1) - Integer.parseInt(value2);
                } else if ("+".equals(calculateType)) {
                    total = Integer.parseInt(value1) + Integer.parseInt(value2);
                } else if ("*".equals(calculateType)) {
                    total = Integer.parseInt(value1) * Integer.parseInt(value2);
                } else if ("/".equals(calculateType) && !"0".equals(value2)) {
                    total = Integer.parseInt(value1) / Integer.parseInt(value2);
                }
                if ("0".equals(value1) || "0".equals(value2)) {
                    tv.setText("");
                } else {
                    tv.setText(total + "");
                }
            }
        }
    }


    /**
     * Milliseconds in one day, 86,400,000; the int product fits before widening to long.
     */
    long dayLong = 24 * 60 * 60 * 1000;

    /**
     * Fills a row's shared child views: name into the title, value into the value view, toolTip as
     * hint. Layouts without a title child skip the label, but isrequired true assumes that child
     * exists.
     */
    public static void renderView(Activity activity, View view, String name, Object value, String toolTip, boolean isrequired) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.item_base_form_view_title);
            if (textView != null) {
                textView.setText(name);
            }
            if (isrequired) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_pre_required);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            View valueView = view.findViewById(R.id.item_base_form_view_value);
            // Switch is checked before TextView because Switch extends TextView.
            if (valueView instanceof Switch) {
                if (value instanceof Boolean) {
                    ((Switch) valueView).setChecked((boolean) value);
                } else {
                    ((Switch) valueView).setChecked(false);
                }
            } else if (valueView instanceof TextView) {
                // Any non-null value is shown through string concatenation, so the number 5
                // appears as 5; null keeps the layout's text.
                if (value != null) {
                    ((TextView) valueView).setText(value + "");
                }
                if (!TextUtils.isEmpty(toolTip)) {
                    ((TextView) valueView).setHint(toolTip);
                }
            }
        }
    }

    /**
     * Like renderView, but the value view shows the dictName of the option whose dictValue equals
     * value. If several match the last wins, and if none match the text is left unchanged;
     * matching uses equals, so a number never matches a string code.
     */
    public static void renderSingleBottomChooseView(Activity activity, View view, String name, Object value, String toolTip, List<DictTypeDTO> options, boolean isrequired) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.item_base_form_view_title);
            if (textView != null) {
                textView.setText(name);
            }
            if (isrequired) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_pre_required);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            View valueView = view.findViewById(R.id.item_base_form_view_value);
            if (valueView instanceof Switch) {
                if (value instanceof Boolean) {
                    ((Switch) valueView).setChecked((boolean) value);
                } else {
                    ((Switch) valueView).setChecked(false);
                }
            } else if (valueView instanceof TextView) {

                if (value != null && options != null) {
                    for (int i = 0; i < options.size(); i++) {
                        if (value.equals(options.get(i).getDictValue())) {
                            ((TextView) valueView).setText(options.get(i).getDictName());
                        }
                    }
                }
                if (!TextUtils.isEmpty(toolTip)) {
                    ((TextView) valueView).setHint(toolTip);
                }
            }
        }
    }


    /**
     * The parameter is the row's registration key. Unknown keys give null, and the search runs
     * under mParentView only.
     */
    public View getView(String toolTip) {
        if (idMap.size() == 0) return null;
        if (idMap.get(toolTip) == null) return null;
        int viewId = idMap.get(toolTip);
        return mParentView.findViewById(viewId);
    }

    /**
     * Registration step for every row: inflates without attaching so the generated id can be set
     * first, then records the key in idMap and typeMap and adds the view. isGetMap only ever
     * receives true, so a key once flagged stays flagged even if re-added as a valueless row.
     */
    public View getAndAddLayoutViewById(int rLayId, ViewGroup view,
                                        String fieldName, String fieldType, boolean isHasValue) {
        ViewGroup parentView = view != null ? view : mParentView;
        View itemView = inflater.inflate(rLayId, parentView, false);
        // A fresh id per row is what lets getView find the row again by key through findViewById.
        int viewId = IdiUtils.generateViewId();
        itemView.setId(viewId);
        if (isHasValue) {
            isGetMap.put(fieldName, isHasValue);
        }
        idMap.put(fieldName, viewId);
        typeMap.put(fieldName, fieldType);
        parentView.addView(itemView);
        return itemView;
    }

    public View getAndAddLayoutViewById(int rLayId,
                                        String fieldName, String fieldType, boolean isHasValue) {
        return getAndAddLayoutViewById(rLayId, mParentView, fieldName, fieldType, isHasValue);
    }


    /**
     * Runs all required and format checks.
     */
    public Object getViewValue(String fieldType, View view, int viewId) {
        return getViewValue(fieldType, view, viewId, true);
    }

    /**
     * The fieldType parameter actually receives the idMap key, matching how isGetMap and
     * valueKeyTypeMap are keyed. Returns a String for text rows and a Boolean for switches. It
     * returns null when a required or format check fails, after a toast, and an empty string for
     * unflagged rows or when viewId is absent from the row.
     */
    public Object getViewValue(String fieldType, View view, int viewId, boolean isCheckRequired) {
        // 只有是有值的控件
        if (isGetMap.get(fieldType) != null && isGetMap.get(fieldType)) {
            View valueView = view.findViewById(viewId);
            // Switch is excluded here because it is a TextView subclass and has its own branch
            // below.
            if (valueView instanceof TextView && !(valueView instanceof Switch)) {
                if (valueView instanceof EditText) {
                    // The record is found by the row's own id, matching how setRequireMap stores
                    // it; no record means the row is optional.
                    BaseFieldItem editViewDTO = stringEditViewDTOMap.get(view.getId());
                    String value = ((EditText) valueView).getText().toString();
                    if (editViewDTO != null && isCheckRequired) {
                        if (editViewDTO.isRequired()) {
                            if (TextUtils.isEmpty(value)) {
                                if (!TextUtils.isEmpty(editViewDTO.getToolTip())) {
                                    ToastUtils.show(mActivity, editViewDTO.getToolTip());
                                }
                                return null;
                            }
                        }
                        // 其他特殊验证
                        if (valueKeyTypeMap.size() > 0 && valueKeyTypeMap.get(fieldType) != null) {
                            switch (valueKeyTypeMap.get(fieldType)) {
                                // 中文
                                case 2:
                                    if (!TextUtils.isEmpty(value) && !ValidUtils.validChinese(value)) {
                                        ToastUtils.show(mActivity, "请输入中文");
                                        return null;
                                    }
                                    break;
                                // 身份证号
                                case 4:
                                    if (!TextUtils.isEmpty(value)) {
                                        IdCardUtil idCardUtil = new IdCardUtil(value);
                                        int errorCode = idCardUtil.isCorrect();
                                        // The toast prefixes the field label to the ID-card error
                                        // string.
                                        if (errorCode != IdCardUtil.CORRECT) {
                                            String name = "";
                                            if (editViewDTO != null) {
                                                name = editViewDTO.getFieldNameCn();
                                            }
                                            ToastUtils.show(mActivity, name + mActivity.getString(R.string.validate_card_id));
                                            return null;
                                        }
                                    }
                                    break;

                            }
                        }
                    }
                    return value;
                } else {
                    // Plain TextViews, such as choose rows and key-value views, get only the
                    // required check.
                    BaseFieldItem editViewDTO = stringEditViewDTOMap.get(view.getId());
                    if (editViewDTO != null && isCheckRequired) {
                        if (editViewDTO.isRequired()) {
                            if (TextUtils.isEmpty(((TextView) valueView).getText().toString())) {
                                if (!TextUtils.isEmpty(editViewDTO.getToolTip())) {
                                    ToastUtils.show(mActivity, editViewDTO.getToolTip());
                                }
                                return null;
                            }
                        }
                    }
                    return ((TextView) valueView).getText().toString();
                }
            } else if (valueView instanceof Switch) {
                return ((Switch) valueView).isChecked();
            }
        }
        // Unflagged rows, missing child views and views of other types all land here.
        return "";
    }

    /**
     * Reads each row twice, its value view and then its key-value view, and a non-empty key value
     * overwrites the displayed value under the same key. Rows without a key-value view read back
     * as an empty string and overwrite nothing. Returns null once any read fails validation,
     * discarding what was gathered.
     */
    public JsonObject getFormValue() {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, Integer> entry : idMap.entrySet()) {
            Object value = getViewValue(entry.getKey(), mParentView.findViewById(entry.getValue()), R.id.item_base_form_view_value);
            if (value != null) {
                if (value instanceof String)
                    jsonObject.addProperty(entry.getKey(), (String) value);
                else if (value instanceof Boolean)
                    jsonObject.addProperty(entry.getKey(), (Boolean) value);
            }

            Object keyValue = getViewValue(entry.getKey(), mParentView.findViewById(entry.getValue()), R.id.item_base_form_view_key_value);
            if (keyValue != null) {
                if (keyValue instanceof String) {
                    if (!TextUtils.isEmpty((String) keyValue)) {
                        jsonObject.addProperty(entry.getKey(), (String) keyValue);
                    }
                } else if (keyValue instanceof Boolean) {
                    jsonObject.addProperty(entry.getKey(), (Boolean) keyValue);
                }
            }


            // Tested after both reads, so either read may already have shown a toast before the
            // loop stops.
            if (keyValue == null || value == null) {
                jsonObject = null;
                break;
            }
        }
        return jsonObject;
    }

    /**
     * Returns null for unknown keys; the cast needs the row's value view to be an EditText.
     */
    public EditText getEditView(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            return (EditText) view.findViewById(R.id.item_base_form_view_value);
        }
        return null;
    }

    /**
     * Works for any row whose value view is a TextView, including its EditText and Switch
     * subclasses.
     */
    public TextView getTextView(String toolTip) {
        View view = getView(toolTip);
        if (view != null) {
            return (TextView) view.findViewById(R.id.item_base_form_view_value);
        }
        return null;
    }

    /**
     * Picks one view per row by field type: PICKER and REGION_SELECT submit the key-value view,
     * all others the value view. The first null returns null, so only the first failing row in
     * registration order toasts. With isCheckRequired false no checks run and null is never
     * returned; the result is a HashMap, so row order is not kept.
     */
    public Map<String, Object> getFormValueMap(boolean isCheckRequired) {

        Map<String, Object> paramMenu = new HashMap<>();
        for (Map.Entry<String, Integer> entry : idMap.entrySet()) {
            String fieldType = typeMap.get(entry.getKey());
            if ("PICKER".equals(fieldType) || "REGION_SELECT".equals(fieldType)) {
                Object keyValue = getViewValue(entry.getKey(), mParentView.findViewById(entry.getValue()), R.id.item_base_form_view_key_value,isCheckRequired);
                if (keyValue != null) {
                    if (keyValue instanceof String) {
                        paramMenu.put(entry.getKey(), (String) keyValue);
                    } else if (keyValue instanceof Boolean)
                        paramMenu.put(entry.getKey(), (Boolean) keyValue);
                } else {
                    return null;
                }

            } else {
                Object value = getViewValue(entry.getKey(), mParentView.findViewById(entry.getValue()), R.id.item_base_form_view_value,isCheckRequired);
                if (value != null) {
                    if (value instanceof String)
                        paramMenu.put(entry.getKey(), (String) value);
                    else if (value instanceof Boolean)
                        paramMenu.put(entry.getKey(), (Boolean) value);
                }
                if (value == null) {
                    return null;
                }

            }
        }
        return paramMenu;

    }
    /**
     * Validating form of the map; null means some row failed a check.
     */
    public Map<String, Object> getFormValueMap() {
        return getFormValueMap(true);
    }

    /**
     * Puts content on the clipboard as plain text labelled Label and toasts success; any exception
     * gives false with no toast.
     */
    private boolean copy(String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);

            ToastUtils.show(mActivity, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
