package com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/**
 * 常用服务宫格：图标、名称和角标
 */
public class CommonServiceAdapter extends BaseQuickAdapter<ServiceListDTO, BaseViewHolder> {

    public CommonServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListDTO item) {
        helper.setText(R.id.service_name_tv, item.getName());
        UniversalImageLoaderUtils.displayImage(item.getIconUrl(), (ImageView) helper.getView(R.id.service_icon_iv), R.drawable.img_default_1_1);
        boolean showRemind = item.getRemindStyleType() != 0 && !TextUtils.isEmpty(item.getRemindStyleContent());
        helper.setText(R.id.service_remind_tv, showRemind ? item.getRemindStyleContent() : "");
        helper.setGone(R.id.service_remind_tv, showRemind);
    }
}
