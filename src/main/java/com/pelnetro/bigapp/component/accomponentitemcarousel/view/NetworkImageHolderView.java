package com.pelnetro.bigapp.component.accomponentitemcarousel.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melverio.component.accomponentitemcarousel.R;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

/**
 * 轮播的一页：网络图片，radius 大于0时裁成圆角
 */
public class NetworkImageHolderView extends Holder<CarouselDetailDTO> {

    private ImageView imageView;

    public NetworkImageHolderView(View itemView, Context context, final int radius) {
        super(itemView);
        if (radius > 0) {
            final int radiusPx = SystemUtils.dip2px(context, radius);
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
                }
            });
            imageView.setClipToOutline(true);
        }
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.banner_image_iv);
    }

    @Override
    public void updateUI(CarouselDetailDTO data) {
        UniversalImageLoaderUtils.displayImage(data.getPicUrl(), imageView, R.drawable.img_default_banner);
    }
}
