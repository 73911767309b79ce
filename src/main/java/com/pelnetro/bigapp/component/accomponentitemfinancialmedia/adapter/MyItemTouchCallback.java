package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 频道拖动排序：长按后由 ItemTouchHelper.startDrag 开始，ItemMovement 决定哪些频道可以移动
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final HeadServiceAdapter adapter;
    private OnDragListener onDragListener;
    private ItemMovement itemMovement;

    public MyItemTouchCallback(HeadServiceAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setItemMovement(ItemMovement itemMovement) {
        this.itemMovement = itemMovement;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (itemMovement != null && !itemMovement.getMovementFlags(recyclerView, viewHolder)) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (itemMovement != null && (!itemMovement.canMove(from) || !itemMovement.canMove(to))) {
            return false;
        }
        adapter.onMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }

    public interface OnDragListener {
        /**
         * 拖动结束
         */
        void onFinishDrag();
    }

    public interface ItemMovement {
        /**
         * 该项是否可以拖动
         */
        boolean getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /**
         * 该位置的频道是否可以移动
         */
        boolean canMove(int fromPosition);
    }
}
