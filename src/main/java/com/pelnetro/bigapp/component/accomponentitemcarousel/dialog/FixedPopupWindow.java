/*
 * Places a popup just below an anchor view's visible bottom, with its right edge at the anchor's
 * left edge plus xExtra. On Android 7.0 and later the height is first stretched to reach the
 * screen bottom. A subclass can then replace that height by returning a positive value from
 * getPopHeight.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dialog;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.pelnetro.common.utils.SystemUtils;

public class FixedPopupWindow extends PopupWindow {

    private int xExtra;

    public void setxExtra(int xExtra) {
        this.xExtra = xExtra;
    }

    public void showAccordingViewBottom(View anchorView) {
        // getTop returns the anchor's visible bottom, so a visible bottom of 800 px at density 2
        // gives 800 + 30 = 830.
        int yPos = getTop(anchorView) + SystemUtils.dip2px(anchorView.getContext(), 15);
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

        // x = anchor x − popup width + xExtra, for example 200 − 150 + 10 = 60, so the popup sits
        // to the left of the anchor.
        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, xPos - getWidth() + getXExtra(), yPos);
    }

    private int getXExtra() {
        return xExtra;
    }

    protected int getTop(View anchorView) {
        //Android 7.0及以上：高度设为AnchorView底部到屏幕底部的距离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        Rect visibleFrame = new Rect();
        anchorView.getGlobalVisibleRect(visibleFrame);

        return visibleFrame.top + (visibleFrame.bottom - visibleFrame.top);
    }

    protected int getPopHeight() {
        return 0;
    }

}
