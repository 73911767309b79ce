package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.bean.RightBean;
import com.pelnetro.common.adapter.RvListener;

import java.util.List;

/**
 * 右侧分类详情：分类标题及其下的服务
 */
public class ClassifyDetailAdapter extends RecyclerView.Adapter<ClassifyDetailAdapter.Holder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private final Context mContext;
    private List<RightBean> mList;
    private final RvListener mListener;

    public ClassifyDetailAdapter(Context context, List<RightBean> list, RvListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public void setList(List<RightBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isTitle() ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_gov_classify_title : R.layout.item_gov_classify_detail;
        return new Holder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(mList.get(position).getName());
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
            name = itemView.findViewById(R.id.classify_name);
        }
    }
}
