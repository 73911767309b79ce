package com.pelnetro.common.view.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可长按拖动排序的九宫格：按住超过 dragResponseMS 后拖到另一格松开，两格交换位置。
 * 末尾的添加格（hasLoadMore 时）不参与拖动
 */
public class DragGridView extends GridView {

    /**
     * 支持拖动排序的适配器
     */
    public interface DragAdapter {
        void exchange(int from, int to);
    }

    private long dragResponseMS = 500;
    private boolean hasLoadMore;
    private ViewGroup parent;
    private DragAdapter dragAdapter;
    private int dragPosition = INVALID_POSITION;
    private boolean dragging;
    private float downX;
    private float downY;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            dragging = true;
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    };

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public <T extends ListAdapter & DragAdapter> void setDragAdapter(T adapter) {
        dragAdapter = adapter;
        setAdapter(adapter);
    }

    /**
     * 拖动时禁止该父容器拦截触摸（如外层的滚动视图）
     */
    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (isItem(dragPosition)) {
                    postDelayed(startDrag, dragResponseMS);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                        removeCallbacks(startDrag);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startDrag);
                if (dragging) {
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (isItem(target) && target != dragPosition && dragAdapter != null) {
                        dragAdapter.exchange(dragPosition, target);
                    }
                    endDrag();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                endDrag();
                break;
        }
        return dragging || super.dispatchTouchEvent(ev);
    }

    private boolean isItem(int position) {
        if (position == INVALID_POSITION || getAdapter() == null) {
            return false;
        }
        return !(hasLoadMore && position == getAdapter().getCount() - 1);
    }

    private void endDrag() {
        dragging = false;
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
