package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsHandleInfoActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.BaseFormDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareObjectInfoDTO;

import java.util.ArrayList;
import java.util.Map;

/**
 * 办件详情：办理信息（只读），含申报对象与联系人信息
 */
public class OnlineAffairsHandleInfoDetailFragment extends BaseFormFragment {

    public static OnlineAffairsHandleInfoDetailFragment newInstance(DeclareObjectInfoDTO objectInfo, Map<String, Object> handleInfo, String forUser) {
        ArrayList<BaseFormDTO> rows = new ArrayList<>();
        rows.add(OnlineAffairsBaseInfoDetailFragment.text("申请类型", "forUser", "2".equals(forUser) ? "法人" : "个人"));
        if (objectInfo != null) {
            rows.add(OnlineAffairsBaseInfoDetailFragment.text("单位名称", "objectName", objectInfo.getObjectName()));
            rows.add(OnlineAffairsBaseInfoDetailFragment.text("统一社会信用代码", "creditCode", objectInfo.getCreditCode()));
            rows.add(OnlineAffairsBaseInfoDetailFragment.text("法定代表人", "legalPerson", objectInfo.getLegalPerson()));
        }
        for (String[] field : OnlineAffairsHandleInfoActivity.HANDLE_FIELDS) {
            Object value = handleInfo == null ? null : handleInfo.get(field[0]);
            rows.add(OnlineAffairsBaseInfoDetailFragment.text(field[1], field[0], value == null ? "" : value.toString()));
        }
        OnlineAffairsHandleInfoDetailFragment fragment = new OnlineAffairsHandleInfoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", rows);
        fragment.setArguments(args);
        return fragment;
    }
}
