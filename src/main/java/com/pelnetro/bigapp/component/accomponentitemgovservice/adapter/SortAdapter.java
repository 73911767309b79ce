package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SortBean;
import com.pelnetro.common.adapter.RvListener;

import java.util.List;

/**
 * 左侧分类列表，选中项高亮
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {

    private final Context mContext;
    private final List<SortBean> mList;
    private final RvListener mListener;
    private int checkedPosition;

    public SortAdapter(Context context, List<SortBean> list, RvListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_gov_sort_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(mList.get(position).getName());
        holder.name.setSelected(position == checkedPosition);
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(v.getId(), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.sort_name);
        }
    }
}
