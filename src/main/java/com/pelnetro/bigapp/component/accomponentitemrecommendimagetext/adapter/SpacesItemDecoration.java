package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格项四周留出相同间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int count;

    /**
     * @param space 间距（像素）
     * @param count 项数，超出的位置不留间距
     */
    public SpacesItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < count) {
            outRect.set(space, space, space, space);
        }
    }
}
