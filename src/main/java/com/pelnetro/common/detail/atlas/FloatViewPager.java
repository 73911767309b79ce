package com.pelnetro.common.detail.atlas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 图集翻页容器：横向翻页，竖向拖动时整页跟随手指，拖过高度的四分之一松手即关闭
 */
public class FloatViewPager extends ViewPager {

    private static final float FLING_OUT_OFFSET = 0.25f;

    private OnPositionChangeListener positionListener;
    private DisallowInterruptHandler disallowInterruptHandler;
    private int scrollState = SCROLL_STATE_IDLE;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float offset;
    private boolean dragging;

    public FloatViewPager(Context context) {
        this(context, null);
    }

    public FloatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 为 null 时不响应竖向拖动
     */
    public void setPositionListener(OnPositionChangeListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setDisallowInterruptHandler(DisallowInterruptHandler disallowInterruptHandler) {
        this.disallowInterruptHandler = disallowInterruptHandler;
    }

    /**
     * 翻页滚动状态，非静止时不开始竖向拖动
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                if (!dragging && positionListener != null && scrollState == SCROLL_STATE_IDLE
                        && dy > touchSlop && dy > dx * 2
                        && (disallowInterruptHandler == null || !disallowInterruptHandler.disallowInterrupt())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        if (dragging) {
            return true;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        int current = getCurrentItem();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                setTranslationY(dy);
                offset = getHeight() == 0 ? 0 : Math.min(1f, Math.abs(dy) / getHeight());
                if (positionListener != null) {
                    positionListener.onPositionChange(current, current, offset);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset > FLING_OUT_OFFSET && positionListener != null) {
                    positionListener.onFlingOutFinish();
                } else {
                    setTranslationY(0);
                    offset = 0;
                    if (positionListener != null) {
                        positionListener.onPositionChange(current, current, 0);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnPositionChangeListener {
        /**
         * @param positionOffset 拖动距离占页面高度的比例，0 到 1
         */
        void onPositionChange(int fromPosition, int toPosition, float positionOffset);

        /**
         * 拖动足够远后松手
         */
        void onFlingOutFinish();
    }

    public interface DisallowInterruptHandler {
        /**
         * 返回 true 时不开始竖向拖动（如图片已放大，手势留给图片）
         */
        boolean disallowInterrupt();
    }
}
