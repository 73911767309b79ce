package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.DTO.ColumnCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.R;

import java.util.Collections;
import java.util.List;

/**
 * 频道标签：点击标签由 MyOnClickListener 处理，拖动时交换列表中的位置
 */
public class HeadServiceAdapter extends RecyclerView.Adapter<HeadServiceAdapter.Holder> {

    private final Context mContext;
    private final List<ColumnCategoryDTO> mList;
    private int layoutId = R.layout.item_financialmedia_category_label;
    private MyOnClickListener myOnClickListener;

    public HeadServiceAdapter(Context context, List<ColumnCategoryDTO> list) {
        mContext = context;
        mList = list;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    /**
     * 固定频道不能拖动
     */
    public boolean getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        return position >= 0 && position < mList.size() && !mList.get(position).issubscrib();
    }

    /**
     * 把 fromPosition 的频道移到 toPosition
     */
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ColumnCategoryDTO dto = mList.get(position);
        holder.nameTv.setText(dto.getName());
        View action = holder.itemView.findViewById(R.id.action_iv);
        if (action != null) {
            action.setVisibility(dto.issubscrib() ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (myOnClickListener != null && current >= 0 && !mList.get(current).issubscrib()) {
                    myOnClickListener.MyOnClick(v, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameTv;

        Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
