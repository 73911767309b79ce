package com.pelnetro.common.utils;

import android.view.View;

import com.sum.slike.SuperLikeLayout;

/**
 * 点赞按钮：点击切换选中状态，点亮时在按钮处播放点赞动画
 */
public class PraiseUtils {

    /**
     * @param clickView 点击的按钮
     * @param stateView 以 selected 表示是否已赞的视图
     */
    public static void initViews(View clickView, View stateView, SuperLikeLayout superLikeLayout, OnStatusChangeListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listener.onStart()) {
                    return;
                }
                boolean praised = !stateView.isSelected();
                stateView.setSelected(praised);
                if (praised && superLikeLayout != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    superLikeLayout.launch(location[0] + v.getWidth() / 2, location[1] + v.getHeight() / 2);
                }
                listener.onStatusChanged(praised);
            }
        });
    }

    public interface OnStatusChangeListener {
        /**
         * 点击时先调用，返回 false 不切换
         */
        boolean onStart();

        void onStatusChanged(boolean isPraised);
    }
}
