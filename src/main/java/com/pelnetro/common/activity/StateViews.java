package com.pelnetro.common.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在页面内容之上叠放加载、空数据、错误等状态视图
 */
final class StateViews {

    private StateViews() {
    }

    static void show(FrameLayout frame, View stateView) {
        if (frame == null || stateView == null) {
            return;
        }
        if (stateView.getParent() == null) {
            frame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        stateView.setVisibility(View.VISIBLE);
        stateView.bringToFront();
    }

    static void hide(View stateView) {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }
}
