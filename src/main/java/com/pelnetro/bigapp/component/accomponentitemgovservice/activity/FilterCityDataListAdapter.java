/*
 * Adapter for the area dropdown that keeps one selected row index and shows it through the
 * TextView's selected state. A tap moves the selection, redraws all rows and reports the area's
 * name and regionInfoId to the listener. The owner can also set the selection from code by index.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.innochina.entity.dto.generalconfig.area.AreaConfigDTO;

import java.util.ArrayList;
import java.util.List;

public class FilterCityDataListAdapter extends BaseQuickAdapter<AreaConfigDTO, BaseViewHolder> {
    /**
     * Same list instance the base adapter receives, so the count here tracks it; a null list
     * counts as 0.
     */
    private List<AreaConfigDTO> dtoList = new ArrayList<>();
    private Context context;
    //选择的位置
    private int selectIndex;
    private OnMyItemClickListener onItemClickListener;

    public FilterCityDataListAdapter(Context context, List<AreaConfigDTO> data) {
        super(R.layout.item_province, data);
        this.dtoList = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (dtoList != null) {
            return dtoList.size();
        }
        return 0;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, AreaConfigDTO itemModel) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_text);
        textView.setText(itemModel.getName());
        // Every bind sets the state both ways, because recycled row views would otherwise keep an
        // old highlight.
        if (selectIndex == baseViewHolder.getPosition()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection moves before the listener runs, and the position is read at tap time
                // rather than bind time.
                setSelectPosition(baseViewHolder.getPosition());
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(baseViewHolder.getPosition(), itemModel.getName(), itemModel.getRegionInfoId());
                }
            }
        });
    }

    /**
     * 设置当前位置
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        selectIndex = position;
        // Redraws every row, which clears the old highlight and draws the new one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMyItemClickListener {
        /**
         * ID carries the area's regionInfoId.
         */
        void itemClick(int position,String name, String ID);
    }
}
