package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.adapter.RvListener;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 网格分类：每格一个资源的图标和名称
 */
public class GridStyleAdapter extends RecyclerView.Adapter<GridStyleAdapter.Holder> {

    private final Context mContext;
    private final List<ResourceRecommendManageDTO> mList;
    private final RvListener mListener;

    public GridStyleAdapter(Context context, List<ResourceRecommendManageDTO> list, RvListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.recom_imgtext_item_service_type_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ResourceRecommendManageDTO item = mList.get(position);
        holder.nameTv.setText(item.getName());
        UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(item.getPicPath(), 80), holder.imgIv, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(v.getId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final ImageView imgIv;

        Holder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_home_entry_list_new_name_tv);
            imgIv = itemView.findViewById(R.id.img_iv);
        }
    }
}
