package com.pelnetro.common.utils.form.chooseaddress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.common.R;

import java.util.List;

/**
 * 地址选择弹窗当前一级的地区列表，选中的一项高亮
 */
public class ChooseAddressDialogAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    public ChooseAddressDialogAdapter(List data) {
        super(R.layout.item_dialog_choose_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Area item) {
        helper.setText(R.id.choose_address_item_name, item.getAreaName());
        helper.getView(R.id.choose_address_item_name).setSelected(item.isChooseFlag());
    }
}
