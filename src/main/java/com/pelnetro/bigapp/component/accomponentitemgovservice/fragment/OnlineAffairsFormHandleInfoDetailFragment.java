package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;

import com.pelnetro.common.utils.form.BaseFieldItem;
import com.pelnetro.common.utils.form.BaseFormFragment;
import com.pelnetro.common.utils.form.DictTypeDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 办件详情：按动态表单展示的办理信息（只读），选项字段显示选中项的名称
 */
public class OnlineAffairsFormHandleInfoDetailFragment extends BaseFormFragment {

    public static OnlineAffairsFormHandleInfoDetailFragment newInstance(List<BaseFieldItem> dynamicForm, Map<String, Object> handleInfo, String forUser) {
        ArrayList<BaseFieldItem> rows = new ArrayList<>();
        rows.add(label("申请类型", "forUser", "2".equals(forUser) ? "法人" : "个人"));
        if (dynamicForm != null) {
            for (BaseFieldItem item : dynamicForm) {
                Object value = handleInfo == null ? null : handleInfo.get(item.getFieldName());
                String text = value == null ? "" : value.toString();
                if (item.getOptions() != null) {
                    for (DictTypeDTO option : item.getOptions()) {
                        if (text.equals(option.getDictValue())) {
                            text = option.getDictName();
                        }
                    }
                }
                rows.add(label(item.getFieldNameCn(), item.getFieldName(), text));
            }
        }
        OnlineAffairsFormHandleInfoDetailFragment fragment = new OnlineAffairsFormHandleInfoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", rows);
        args.putBoolean("readOnly", true);
        fragment.setArguments(args);
        return fragment;
    }

    private static BaseFieldItem label(String name, String fieldName, String value) {
        BaseFieldItem item = new BaseFieldItem();
        item.setFieldType("LABEL");
        item.setFieldNameCn(name);
        item.setFieldName(fieldName);
        item.setFieldValue(value);
        return item;
    }
}
