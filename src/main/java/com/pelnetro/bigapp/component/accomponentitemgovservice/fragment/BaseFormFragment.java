package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.BaseFormDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.EditViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SingleViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SwithDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.TextViewDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.utils.FormRenderUtils;
import com.pelnetro.common.activity.CommonFragment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按表单行配置渲染的表单，可从对象按字段名填值，并取回录入的值
 */
public class BaseFormFragment extends CommonFragment {

    private FormRenderUtils formRenderUtils;

    public static BaseFormFragment newInstance(List<BaseFormDTO> baseFormDTOList) {
        BaseFormFragment fragment = new BaseFormFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", new ArrayList<>(baseFormDTOList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gov_base_form, container, false);
        LinearLayout rootView = view.findViewById(R.id.gov_base_form_root);
        formRenderUtils = new FormRenderUtils(getActivity(), rootView);
        List<BaseFormDTO> list = (List<BaseFormDTO>) getArguments().getSerializable("KEY_DATA");
        for (BaseFormDTO dto : list) {
            if (dto instanceof TextViewDTO) {
                formRenderUtils.getAndAddTextView((TextViewDTO) dto);
            } else if (dto instanceof SwithDTO) {
                formRenderUtils.getAndAddSwithView((SwithDTO) dto);
            } else if (dto instanceof EditViewDTO) {
                formRenderUtils.getAndAddEditView((EditViewDTO) dto);
            } else if (dto instanceof SingleViewDTO) {
                formRenderUtils.getAndAddSingleChooseView((SingleViewDTO) dto);
            }
        }
        return view;
    }

    /**
     * 从对象中按字段名取值填到同名的行，值为 null 的字段不填
     */
    public void setFormValue(List<BaseFormDTO> values, Object object) {
        if (object == null) {
            return;
        }
        for (BaseFormDTO value : values) {
            try {
                Field field = object.getClass().getDeclaredField(value.getFieldName());
                field.setAccessible(true);
                if (field.get(object) != null) {
                    formRenderUtils.setValue(value.getFieldName(), field.get(object));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // 对象中没有该字段时保留行的原值
            }
        }
    }

    /**
     * 录入的值；必填的输入行为空时不含该字段
     */
    public Map<String, Object> getFormValueMap() {
        return formRenderUtils.getFormValueMap();
    }
}
