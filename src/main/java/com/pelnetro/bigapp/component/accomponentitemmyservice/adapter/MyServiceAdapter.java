/*
 * Renders the flat list built by MyServiceFragment as a sectioned grid of services. Section header
 * items go through convertHead with the my_service_head layout, and every other item is bound in
 * convert by its view type: list row, grid cell, top spacer or bottom spacer. List rows and grid
 * cells both take a name and image from their item's t. On a GridLayoutManager it installs a span
 * lookup so only grid cells share a row.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemmyservice.R;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationCategoryRcmdDTO;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 我的页面
 */

public class MyServiceAdapter extends BaseSectionMultiItemQuickAdapter<ApplicationCategoryRcmdDTO, BaseViewHolder> {


    /**
     * View-type codes that the fragment stamps on each item it builds; the constructor maps each
     * code to its layout.
     */
    public static final int TYPE_ITEM_LIST = 0;//0 列表样式
    public static final int TYPE_ITEM_GRID = 1;//1 金刚位样式
    public static final int TYPE_ITEM_HEAD = 2;//头部
    public static final int TYPE_ITEM_BOTTOM = 3;//底部

    /**
     * The layout passed to super is used for section header items, which are bound in convertHead
     * rather than convert.
     */
    public MyServiceAdapter(List<ApplicationCategoryRcmdDTO> data) {
        super(R.layout.my_service_head, data);
        addItemType(TYPE_ITEM_LIST, R.layout.item_user_service);
        addItemType(TYPE_ITEM_GRID, R.layout.item_user_top_service);
        addItemType(TYPE_ITEM_HEAD, R.layout.my_service_head_bg);
        addItemType(TYPE_ITEM_BOTTOM, R.layout.my_service_bottom_bg);
    }


    @Override
    protected void convertHead(BaseViewHolder holder, ApplicationCategoryRcmdDTO item) {
        holder.setText(R.id.head_title, item.header);
        ViewGroup.LayoutParams LayoutParams = holder.itemView.getLayoutParams();
        View llBg =  holder.itemView;
               if(holder.getAdapterPosition() == 0){
                 ((RecyclerView.LayoutParams) LayoutParams).topMargin = 0;
                }
                else{
                 ((RecyclerView.LayoutParams) LayoutParams).topMargin = SystemUtils.dip2px(mContext, 12);
                }
        ((RecyclerView.LayoutParams) LayoutParams).topMargin = 0;
        // A displayed section gets a header height of SystemUtils.dip2px(mContext, 40) with its
        // title shown. Any other value collapses the header to a height of 1 and hides the title,
        // so the section keeps its row but is barely visible.
        if(item.getDisplayed() == 1){
            llBg.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            LayoutParams.height = SystemUtils.dip2px( mContext, 40);
            holder.itemView.setLayoutParams(LayoutParams);
            if(holder.itemView.findViewById(R.id.head_title)!= null){
                holder.itemView.findViewById(R.id.head_title).setVisibility(View.VISIBLE);
            }
            holder.itemView.setVisibility(View.VISIBLE);
        }else {
            llBg.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            LayoutParams.height = 1;
            holder.itemView.setLayoutParams(LayoutParams);
            if(holder.itemView.findViewById(R.id.head_title)!= null){
                holder.itemView.findViewById(R.id.head_title).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationCategoryRcmdDTO item) {
        int type = helper.getItemViewType();
        switch (type) {
            // Spacer rows are built by the fragment with a null t, so there is nothing to bind.
            case TYPE_ITEM_HEAD://头部
            case TYPE_ITEM_BOTTOM://底部
                break;
            // This case has no break, so grid cells fall through into the default branch, which
            // also binds the name, the image and the last-item line.
            case TYPE_ITEM_GRID://金刚样式
                //外部的线条
                int position = helper.getAdapterPosition();
                View lineView = helper.getView(R.id.line_view);
                View sLine_view = helper.getView(R.id.vetical_line_view);
                int leftMargin = SystemUtils.dip2px(mContext, 15);
                if (lineView != null && sLine_view != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lineView.getLayoutParams();
                    // Even adapter positions put the 15-unit margin on the left of the horizontal
                    // line, and odd ones put it on the right and hide the vertical line. Positions
                    // count headers and spacers too, so parity follows the whole list rather than
                    // the cell's index within its section.
                    if (position % 2 == 0) {
                        //判断是否是双数
                        marginLayoutParams.setMargins(leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    } else {
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, leftMargin, marginLayoutParams.bottomMargin);
                        sLine_view.setVisibility(View.GONE);
                    }
                    lineView.setLayoutParams(marginLayoutParams);
                }
            default://列表样式
                //外部的线条
                View lieView = helper.getView(R.id.line_view);
                if (lieView != null) {
                    // The fragment flags the final list row, or the final two grid cells, of each
                    // section as last.
                    if (item.isLast()) {
                        lieView.setVisibility(View.GONE);
                    }
                }
                // item.t is non-null here, because the only items built with a null t are spacers,
                // and they break out above.
                helper.setText(R.id.item_name, item.t.getName());
                UniversalImageLoaderUtils.displayImage(item.t.getPicPath(), (ImageView) helper.getView(R.id.item_img), 0);
                break;

        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);

                    // Every item except a grid cell takes 2 spans, which fills a row on the
                    // fragment's two-column grid; grid cells take 1, so two of them sit side by
                    // side.
                    if (viewType != TYPE_ITEM_GRID) {
                        //设置宽度为2个单元格的宽度
                        return 2;
                    } else {
                        //设置宽度为1个单元格的宽度
                        return 1;
                    }
                }
            });
        }
    }
}
