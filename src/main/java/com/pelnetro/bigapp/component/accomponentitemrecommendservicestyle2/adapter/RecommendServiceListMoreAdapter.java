/*
 * Binds each ServiceListDTO to one row of the "more" service list, showing its name, its icon and
 * a corner tag. convert fills a row each time the list binds it, then calls showNewTag, which sets
 * the tag's visibility from the DTO's remind-style code. The hosting activity writes that code
 * into the DTOs before it hands the list to this adapter.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.R;
import com.pelnetro.common.service.RemindStyleTypeEnum;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

public class RecommendServiceListMoreAdapter extends BaseQuickAdapter<ServiceListDTO, BaseViewHolder> {

  public RecommendServiceListMoreAdapter() {
    super(R.layout.item_recommend_service_style2_more);
  }

  @Override
  protected void convert(BaseViewHolder helper, ServiceListDTO serviceDTO) {
    ImageView mImageService = helper.getView(R.id.image_service);
    TextView mTextServiceName = helper.getView(R.id.text_service_name);
    mTextServiceName.setText(serviceDTO.getName());
    String iconUrl = serviceDTO.getIconUrl();
    // The icon URL is passed through getFormatUrl with 80 before loading, and
    // icon_my_custom_default is the fallback drawable.
    UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(iconUrl, 80), mImageService, R.drawable.icon_my_custom_default);
    showNewTag(helper.itemView, serviceDTO);
  }


  /**
   * 配置角标
   */
  private void showNewTag(View itemView, ServiceListDTO mServiceDTO) {
    // Rows whose layout has no img_new_tag view get no tag handling at all.
    ImageView imgNewTag = itemView.findViewById(R.id.img_new_tag);
    if (imgNewTag == null) {
      return;
    }
    RemindStyleTypeEnum typeEnum = RemindStyleTypeEnum.getTypeByCode(mServiceDTO.getRemindStyleType());
    // An unknown code returns early, so the tag keeps whatever visibility the recycled row last
    // had.
    if (typeEnum == null) {
      return;
    }
    switch (typeEnum) {
      case NONE:
        imgNewTag.setVisibility(View.GONE);
        break;

      case TIPS:
        imgNewTag.setVisibility(View.GONE);
        break;

      case CORNER_SIGN:
        imgNewTag.setVisibility(View.VISIBLE);
        String tagUrl = mServiceDTO.getRemindStylePicUrl();
        // With an empty URL the tag is still made visible but nothing is loaded into it;
        // icon_new_tag is only passed to the loader as its fallback drawable.
        if (!StringUtil.isEmpty(tagUrl)) {
          UniversalImageLoaderUtils.displayImage(tagUrl, imgNewTag, R.drawable.icon_new_tag);
        }
        break;
    }
  }


}
