package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;

/**
 * 事项列表：事项名称、办理部门，以及在线办理和办事指南按钮
 */
public class AllServiceAdapter extends BaseQuickAdapter<GovAffairListDTO, BaseViewHolder> {

    public AllServiceAdapter() {
        super(R.layout.item_all_matter_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GovAffairListDTO item) {
        helper.setText(R.id.item_all_matter_list_name, item.getServiceName());
        helper.setText(R.id.item_all_matter_list_dept, item.getDeptName());
        helper.addOnClickListener(R.id.item_all_matter_list_handle_online);
        helper.addOnClickListener(R.id.item_all_matter_list_work_guide);
    }
}
