package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/**
 * 专题模块的网格项：图标、名称、说明
 */
public class CategoryTopicStyle2ItemAdapter extends BaseQuickAdapter<ServiceListDTO, BaseViewHolder> {

    private final Activity mActivity;

    /**
     * 为 true 时用小图标
     */
    private final boolean smallIcon;

    public CategoryTopicStyle2ItemAdapter(Activity activity, int layoutResId, boolean smallIcon) {
        super(layoutResId);
        mActivity = activity;
        this.smallIcon = smallIcon;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceUtils.setSourseModule("ACComponentItemServiceTopic");
                ServiceUtils.accessService((CommonActivity) mActivity, (ServiceListDTO) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListDTO item) {
        helper.setText(R.id.item_home_entry_list_new_name_tv, item.getName());
        View content = helper.itemView.findViewById(R.id.item_home_entry_list_new_content_tv);
        if (content != null) {
            helper.setText(R.id.item_home_entry_list_new_content_tv, item.getRemark());
        }
        ImageView icon = helper.itemView.findViewById(smallIcon ? R.id.item_home_entry_list_new_s_iv : R.id.item_home_entry_list_new_b_iv);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(item.getIconUrl(), smallIcon ? 80 : 540),
                    icon, R.drawable.img_default_1_1);
        }
    }
}
