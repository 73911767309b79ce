/*
 * Wraps child views in a FrameLayout that takes every touch gesture for itself. It keeps the
 * children visible, but they never receive touches.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchEView extends FrameLayout {


    public InterceptTouchEView(Context context) {
        super(context);
    }

    public InterceptTouchEView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptTouchEView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 拦截自身所有的触摸事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event means children never get touch events, and the whole
        // gesture goes to this view's own onTouchEvent.
        return true;
    }
}
