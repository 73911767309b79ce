/*
 * Builds a popup that names a located area and asks whether to switch to it. The content is built
 * once from siteDTO in the constructor. Confirm reports through an optional Callback, while the
 * backdrop and close button only dismiss. Showing the popup sizes its width to the space right of
 * the anchor and its height by font scale.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melverio.component.accomponentitemcarousel.R;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.SiteDTO;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

public class RegionalSwitchDialog extends FixedPopupWindow{
    private Context context;
    private SiteDTO siteDTO;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Context and siteDTO must be assigned before init, which reads both; a null siteDTO throws
     * when the prompt text is built.
     */
    public RegionalSwitchDialog(Context context, SiteDTO siteDTO){
        this.context=context;
        this.siteDTO=siteDTO;
        init();
    }

    private void init(){
        View potView = LayoutInflater.from(context).inflate(R.layout.pop_regional_switch_carousel, null);
        TextView contentTv=potView.findViewById(R.id.content_tv);
        contentTv.setText("定位显示您在“"+siteDTO.getAreaName()+"”，是否切换？");
        potView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback a confirm tap does nothing, not even dismiss.
                if (callback!=null){
                    callback.success();
                    dismiss();
                }
            }
        });

        potView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Giving the content a listener makes it consume taps, so they don't fall through to the
        // root view's dismiss listener.
        potView.findViewById(R.id.pop_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击内容区域不处理
            }
        });
        setContentView(potView);
        setOutsideTouchable(true);
        potView.findViewById(R.id.close_tip_modify_site_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAccordingViewBottom(View anchorView) {
        getTop(anchorView);
        //Android 7.0及以上：高度设为AnchorView底部到屏幕底部的距离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        int popHeight = getPopHeight();
        if (popHeight > 0) {
            setHeight(popHeight);
        }
        int a[] = new int[2];
        anchorView.getLocationInWindow(a);
        final int xPos = a[0];
        final int yPos1 = a[1];
        final int screenWidth = SystemUtils.getScreenWidth(context);
        // Width runs from the anchor's x to 22 dp short of the screen edge, for example 1080 − 40
        // − 66 = 974 px at density 3.
        setWidth(screenWidth-xPos-SystemUtils.dip2px(context, 22));
        float fontMultiple = ViewAttributeHelper.getFontMultiple();
        // This fixed height replaces every height set above: enlarged fonts get 120 dp, others 60
        // dp.
        if (fontMultiple > 1) {
            setHeight(SystemUtils.dip2px(context, 120));
        }else {
            setHeight(SystemUtils.dip2px(context, 60));
        }
        // Unlike the base class, there is no 15 dp gap and no xExtra here: the left edge lines up
        // with the anchor and the top with its visible bottom.
        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, xPos, getTop(anchorView));
    }

    /**
     * Override success to react to a confirmation; the default does nothing.
     */
    public static class Callback{
        public void success(){}
    }
}
