package com.pelnetro.common.pulllistview;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新容器：子控件（如横向滑动列表）请求不拦截触摸时照常处理下拉
 */
public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrFrameLayout {

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
