/*
 * Shows a popup below an anchor view. The top sits 15 dp under the anchor's bottom, and the left
 * edge is the anchor's left minus the popup width plus xExtra. On Android N and above the height
 * is the space from the anchor's bottom to the screen bottom, unless a subclass returns a positive
 * getPopHeight.
 */
package com.pelnetro.bigapp.component.accomponentsearch.dialog;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.pelnetro.common.utils.SystemUtils;

/**
 * 根据锚点视图修正高度与位置后显示的 PopupWindow
 */
public class FixedPopupWindow extends PopupWindow {

        /**
         * 格外增加的偏移量
         */
        private int xExtra;

        /**
         * Pixels added to the x position; a negative value moves the popup further left.
         */
        public void setxExtra(int xExtra) {
            this.xExtra = xExtra;
        }

        public void showAccordingViewBottom(View view){
            int y = getTop(view) + SystemUtils.dip2px(view.getContext(),15);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }

            int height = getPopHeight();
            if (height > 0){
                //当值大于0时，声明要设置指定高度
                setHeight(height);
            }
            int[] location = new int[2];
            // 获取控件在窗口中的位置
            view.getLocationInWindow(location);

            int x = location[0];
            int y2 = location[1];

            // Example: anchor left 300, popup width 200 and xExtra 50 give x 150.
            showAtLocation(view, Gravity.TOP|Gravity.LEFT, x-getWidth()+getXExtra(), y);

        }

        private int getXExtra() {
            return xExtra;
        }

        /**
         * Returns rect.top plus the rect's height, which is the anchor's visible bottom. On N and
         * above it also sets the popup height as a side effect.
         */
        protected int getTop(View anchor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            return (rect.top + (rect.bottom-rect.top));
        }

        /**
         * Hook for subclasses; 0 keeps the computed height.
         */
        protected int getPopHeight(){
            return 0;
        }

}
