package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.BaseFormDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SwithDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.TextViewDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 办件详情：基本信息（只读）
 */
public class OnlineAffairsBaseInfoDetailFragment extends BaseFormFragment {

    public static OnlineAffairsBaseInfoDetailFragment newInstance(String infounid, DeclareBaseInfoDTO baseInfo) {
        List<BaseFormDTO> rows = new ArrayList<>();
        rows.add(text("办件编号", "infounid", infounid));
        rows.add(text("审批事项", "serviceName", null));
        rows.add(text("事项编码", "infoProjId", null));
        rows.add(text("所属部门", "deptName", null));
        rows.add(text("承诺时间", "promiseDay", null));
        SwithDTO sms = new SwithDTO();
        sms.setTitle("短信通知进度");
        sms.setFieldName("smsSend");
        sms.setNotEdit(true);
        rows.add(sms);
        OnlineAffairsBaseInfoDetailFragment fragment = new OnlineAffairsBaseInfoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", new ArrayList<>(rows));
        args.putSerializable("KEY_VALUE", baseInfo);
        fragment.setArguments(args);
        return fragment;
    }

    static TextViewDTO text(String title, String fieldName, String value) {
        TextViewDTO dto = new TextViewDTO();
        dto.setTitle(title);
        dto.setFieldName(fieldName);
        dto.setValue(value);
        return dto;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateCustomView(inflater, container, savedInstanceState);
        setFormValue((List<BaseFormDTO>) getArguments().getSerializable("KEY_DATA"), getArguments().getSerializable("KEY_VALUE"));
        return view;
    }
}
