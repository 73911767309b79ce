package com.pelnetro.common.module.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnetro.common.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.generalconfig.appbanner.AppBannerDTO;

/**
 * 首页插屏广告：每次进入首页（或登录状态变化后）最多弹出一次
 */
public class InsertAd {

    private static boolean showed;

    private Context mContext;

    public InsertAd(Context context) {
        mContext = context;
    }

    public void setShowed(boolean isShowed) {
        showed = isShowed;
    }

    /**
     * 请求插屏广告，有广告时弹出
     */
    public void getInsertAd() {
        if (showed) {
            return;
        }
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/app-banners/get-insert-app");
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject resultObj) {
                if (data != null && data.isJsonObject()) {
                    show(GsonUtil.jsonToBean(data, AppBannerDTO.class));
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                return true;
            }
        });
    }

    private void show(final AppBannerDTO ad) {
        if (showed || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        showed = true;
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_insert_ad);
        ImageView imageView = dialog.findViewById(R.id.insert_ad_image);
        ImageLoader.getInstance().displayImage(ad.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LinkUtils.handleAdLinks((Activity) mContext, ad.getLinkUrl(), ad.getTitle());
            }
        });
        dialog.findViewById(R.id.insert_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
