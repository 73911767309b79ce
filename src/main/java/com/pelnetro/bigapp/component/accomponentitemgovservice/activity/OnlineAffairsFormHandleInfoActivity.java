package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareItemsParams;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.form.BaseFieldItem;
import com.pelnetro.common.utils.form.BaseFormFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 在线办理-办理信息（第 2 步），办理信息按事项的动态表单填写
 */
public class OnlineAffairsFormHandleInfoActivity extends OnlineAffairsHandleInfoActivity {

    private BaseFormFragment baseFormFragment;

    public static void startAction(Activity fromActivity, int requestCode, DeclareItemsBaseInfoDTO declareItemsDTO,
                                   DeclareItemsParams declareItemsParams, String userType) {
        startAction(fromActivity, OnlineAffairsFormHandleInfoActivity.class, requestCode, declareItemsDTO, declareItemsParams, userType);
    }

    @Override
    protected Fragment createForm() {
        List<BaseFieldItem> items = new ArrayList<>();
        if (declareItemsDTO.getDynamicForm() != null) {
            for (BaseFieldItem field : declareItemsDTO.getDynamicForm()) {
                BaseFieldItem item = GsonUtil.jsonToBean(GsonUtil.getJsonStr(field), BaseFieldItem.class);
                Object value = getSavedValue(item.getFieldName());
                if (value != null) {
                    item.setFieldValue(value.toString());
                }
                items.add(item);
            }
        }
        baseFormFragment = BaseFormFragment.newInstance(items);
        return baseFormFragment;
    }

    /**
     * 检查时必填项未填或校验不过，由表单提示并返回 null
     */
    @Override
    protected Map<String, Object> readFormValues(boolean check) {
        return baseFormFragment.getFormValueMap(check);
    }
}
