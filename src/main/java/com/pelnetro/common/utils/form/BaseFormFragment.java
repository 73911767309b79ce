/*
 * Renders a form from a list of BaseFieldItem descriptors and gives read and write access to it. A
 * newInstance factory packs the list, and optionally a read-only flag, into the fragment
 * arguments. onCreateCustomView unpacks them and calls renderView, which builds a FormRenderUtils
 * over two containers and adds one view per descriptor. Every value getter and setter forwards to
 * that FormRenderUtils instance, so they can only be used after the view has been created. An
 * address picked in another screen comes back through onActivityResult and is written into the
 * address field.
 */
package com.pelnetro.common.utils.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.user.address.UserAddressDTO;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: Fragment基础信息,基础信息录入字段Fragment
 * </p>
 */
public class BaseFormFragment extends CommonFragment {

    /**
     * Container that receives the rendered field views; it is the only tree disabled in read-only
     * mode.
     */
    public LinearLayout formRootView;

    /**
     * 表单渲染Utils
     */
    protected FormRenderUtils formRenderUtils;

    /**
     * 新增、编辑按钮承载视图
     */
    public LinearLayout rootView;
    /**
     * 基础信息表单数据集合
     */
    public List<BaseFieldItem> baseFormDTOList;
    /**
     * 为true的话字段不可编辑
     */
    private boolean readOnly;

    private View view;

    public BaseFormFragment() {
    }

    /**
     * Leaves out the read-only flag, so onCreateCustomView falls back to false and the form is
     * editable. The list must be a Serializable implementation, or the cast throws
     * ClassCastException.
     */
    public static BaseFormFragment newInstance(List<BaseFieldItem> baseFormDTOList) {
        BaseFormFragment fragment = new BaseFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", (Serializable) baseFormDTOList);
        fragment.setArguments(args);
        return fragment;

    }

    public static BaseFormFragment newInstance(List<BaseFieldItem> baseFormDTOList, boolean readOnly) {
        BaseFormFragment fragment = new BaseFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", (Serializable) baseFormDTOList);
        args.putBoolean("readOnly", readOnly);
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_common_base_form, container, false);
        mActivity = getActivity();
        rootView = view.findViewById(R.id.fragment_base_info_root_view);
        formRootView = view.findViewById(R.id.fragment_form_base_info_root_view);
        // The arguments must have been set through a newInstance factory, and both containers must
        // be found before renderView runs, because it fills them from this list.
        baseFormDTOList = (List<BaseFieldItem>) getArguments().getSerializable("KEY_DATA");
        readOnly = getArguments().getBoolean("readOnly", false);
        renderView();
        return view;
    }

    /**
     * 视图渲染
     */
    public void renderView() {
        // Both containers are cleared before a new FormRenderUtils is built, so calling renderView
        // again replaces the form instead of appending a second copy.
        rootView.removeAllViews();
        formRootView.removeAllViews();
        formRenderUtils = new FormRenderUtils(mActivity, formRootView, rootView);
        //动态渲染页面
        for (BaseFieldItem baseFormDTO : baseFormDTOList) {
            // A descriptor whose type matches no case is skipped and produces no view.
            switch (baseFormDTO.getFieldType()) {
                case "TITLE":
                    formRenderUtils.getAndAddTitleView(baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType(), baseFormDTO.getrLayId());
                    break;
                //只读
                case "LABEL":
                    formRenderUtils.getAndAddTextView(baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldValue(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType());
                    break;
                //文本输入
                case "TEXT":
                    formRenderUtils.getAndAddEditView(baseFormDTO, baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldValue(), baseFormDTO.getToolTip(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType(), baseFormDTO.getValueType(), baseFormDTO.isRequired());
                    break;
                case "ADDRESS":
                    formRenderUtils.getAndAddSelectCommonAddressView(baseFormDTO);
                    break;
                case "PICKER":
                    formRenderUtils.getAndAddSingleBottomChooseView(baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldValue(), baseFormDTO.getToolTip(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType(), baseFormDTO.getOptions(), 0, baseFormDTO.isRequired());
                    break;
                case "REGION_SELECT":
                    formRenderUtils.getAndAddRegionSelectView(baseFormDTO);
                    break;
                case "TIPS":
                    formRenderUtils.getAndAddTipView(baseFormDTO.getFieldNameCn(), baseFormDTO.getFieldName(), baseFormDTO.getFieldType(), baseFormDTO.getrLayId());
                    break;
            }

        }
        // Disabling runs after every view has been added, so all rendered children, nested ones
        // included, are covered; rootView keeps its enabled state.
        if (readOnly) {
            setViewTreeEnabled(formRootView, false);
        }

    }

    /**
     * Sets the flag on v and then recurses depth-first into each child of every ViewGroup, so the
     * whole subtree ends up with the same enabled state.
     */
    private void setViewTreeEnabled(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewTreeEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * 为某个组件设置值
     *
     * @param fieldName 字段名
     * @param fieldData 字段值
     */
    public void setFormValue(String fieldName, Object fieldData) {
        formRenderUtils.setValue(fieldName, fieldData);
    }

    /**
     * 从对象中取值填充到对应的Field中
     *
     * @param values 表单模型
     * @param object 对象
     */
    public void setFormValue(List<BaseFieldItem> values, Object object) {
        // For each descriptor, scans the fields declared directly on the object's runtime class
        // (inherited fields are not seen) for one whose name equals the descriptor's field name.
        // The first non-null match is pushed into the form and the scan stops; a null or absent
        // field leaves the form value unchanged. Example: a descriptor named "mobile" and an
        // object whose declared mobile field holds "123" lead to setValue("mobile", "123").
        for (BaseFieldItem value : values) {
            String fieldName = value.getFieldName();
            Field[] fields = object.getClass().getDeclaredFields();
            try {
                for (Field f : fields) {
                    f.setAccessible(true);
                    if (f.getName().equals(fieldName) && f.get(object) != null) {
                        formRenderUtils.setValue(fieldName, f.get(object));
                        break;
                    }
                }
            } catch (IllegalAccessException e) {
            }


        }
    }

    /**
     * 获取页面录入的字段值，转换为json返回
     */
    public JsonObject getFormValue() {
        return formRenderUtils.getFormValue();
    }

    /**
     * Map形式获取录入的字段值
     */
    public Map<String, Object> getFormValueMap() {
        return formRenderUtils.getFormValueMap();
    }

    /**
     * Map形式获取录入的字段值
     */
    public Map<String, Object> getFormValueMap(boolean isRegionSelectCodeName) {
        return formRenderUtils.getFormValueMap(isRegionSelectCodeName);
    }

    /**
     * 获取指定的可编辑录入View的值
     *
     * @param key 字段名
     */
    public String getEditValueValue(String key) {
        return formRenderUtils.getEditValueViewValue(key);
    }

    /**
     * 获取某个可编辑TextView
     *
     * @param key 字段名
     */
    public EditText getEditView(String key) {
        return formRenderUtils.getEditView(key);
    }

    /**
     * 获取文字型录入的View
     *
     * @param key 字段名
     */
    public TextView getTextView(String key) {
        return formRenderUtils.getTextView(key);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with RESULT_OK is handled; a cancelled result or a null intent
        // leaves the address view unchanged.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // The address extra is parsed into UserAddressDTO and serialized back to JSON, then
            // handed to the address view together with the "extra" string.
            UserAddressDTO defAddress = GsonUtil.jsonToBean(data.getStringExtra("KEY_USER_ADDRESS_DTO"), UserAddressDTO.class);
            formRenderUtils.setSelectCommonAddressViewData(GsonUtil.getJsonStr(defAddress), data.getStringExtra("extra"), false);
        }
    }
}
