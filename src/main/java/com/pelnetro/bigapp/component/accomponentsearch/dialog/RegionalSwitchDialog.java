/*
 * Popup asking whether to switch to the located area, naming siteDTO's area. The confirm button
 * calls Callback.success and then dismisses. A tap on the root outside the content area, or on the
 * close button, only dismisses. The overridden showAccordingViewBottom makes it 60 dp high,
 * spanning from the anchor's left to 22 dp short of the screen's right edge, with its top at the
 * anchor's bottom.
 */
package com.pelnetro.bigapp.component.accomponentsearch.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.common.utils.SystemUtils;

/**
 * 兵征通 地区切换提示弹窗
 */
public class RegionalSwitchDialog extends FixedPopupWindow {
    private Context context;
    private SiteDTO siteDTO;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RegionalSwitchDialog(Context context, SiteDTO siteDTO) {
        this.context = context;
        this.siteDTO = siteDTO;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_regional_switch, null);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        // siteDTO must be non-null; a null area name is shown as the text null.
        contentTv.setText("定位显示您在“"+siteDTO.getAreaName()+"”，是否切换？");
        //确定
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the confirm button does nothing, not even dismiss.
                if (callback != null){
                    callback.success();
                    dismiss();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This empty listener makes the content clickable, so taps inside it stop there and do not
        // reach the root's dismiss listener.
        view.findViewById(R.id.pop_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });

        setContentView(view);
        setOutsideTouchable(true);
        //关闭地区切换弹窗
        view.findViewById(R.id.close_tip_modify_site_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAccordingViewBottom(View view) {
        // The return value is dropped. On N and above the call only sets a height, which the fixed
        // 60 dp below replaces anyway.
        getTop(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        int height = getPopHeight();
        if (height > 0) {
            //当值大于0时，声明要设置指定高度
            setHeight(height);
        }
        int[] location = new int[2];
        // 获取控件在窗口中的位置
        view.getLocationInWindow(location);

        int x = location[0];
        int y2 = location[1];
        // Example: screen width 1080, x 40 and 22 dp at density 3 (66 px) give a width of 974.
        setWidth(SystemUtils.getScreenWidth(context)-x-SystemUtils.dip2px(context,22));
        setHeight(SystemUtils.dip2px(context,60));
        // Unlike the base class there is no 15 dp gap and no shift by the width, so the popup
        // starts at the anchor's left edge.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, getTop(view));

    }

    /**
     * The default success does nothing; callers subclass it and override success.
     */
    public static class Callback{

        public void success(){

        }
    }
}
