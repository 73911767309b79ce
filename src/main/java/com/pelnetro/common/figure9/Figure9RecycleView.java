package com.pelnetro.common.figure9;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 九宫格图片列表
 */
public class Figure9RecycleView extends RecyclerView {

    private int spanCount = 1;
    private int spacing;

    public Figure9RecycleView(Context context) {
        super(context);
    }

    public Figure9RecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param spacing 格间距（像素），由 GridSpacingItemDecoration 留出；这里用于换算每格边长
     */
    public void setSpanCount(int spanCount, int spacing) {
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    /**
     * 正方形格子的边长
     */
    public int getItemSize() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, (width - spacing * (spanCount - 1)) / spanCount);
    }
}
