/*
 * Adapter for a theme list that keeps one selected row index and shows it through the TextView's
 * selected state. A tap moves the selection and reports the theme's name and value. The owner can
 * also select by index, or by value, which returns the matched name.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovThemeDTO;

import java.util.ArrayList;
import java.util.List;

public class FilterThemeDataListAdapter extends BaseQuickAdapter<GovThemeDTO, BaseViewHolder> {
    private List<GovThemeDTO> dtoList = new ArrayList<>();
    private Context context;
    //选择的位置
    private int selectIndex;
    private OnMyItemClickListener onItemClickListener;

    public FilterThemeDataListAdapter(Context context, List<GovThemeDTO> data) {
        super(R.layout.item_all_service_select, data);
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
    protected void convert(final BaseViewHolder baseViewHolder, GovThemeDTO itemModel) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_all_service_select_name);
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
                // Selection is updated before the listener runs, with the position read at tap
                // time.
                setSelectPosition(baseViewHolder.getPosition());
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(baseViewHolder.getPosition(), itemModel.getName(), itemModel.getValue());
                }
            }
        });
    }
    /**
     * Selects the first theme whose value equals the argument and returns its name. With no match
     * or a null list, it returns "" and keeps the current selection. value must not be null, since
     * equals is called on it. For example, if values are [x, y] and value is "y", selectIndex
     * becomes 1 and y's name is returned.
     */
    public String setSelectPosition(String value) {
        if (dtoList != null) {
            for (int i = 0; i < dtoList.size(); i++) {
                if (value.equals(dtoList.get(i).getValue())) {
                    selectIndex = i;
                    notifyDataSetChanged();
                    return dtoList.get(i).getName();
                }
            }
        }
        return "";

    }
    /**
     * 设置当前位置
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        selectIndex = position;
        // Redraws every row so only the new index appears selected.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMyItemClickListener {
        /**
         * value carries the theme's value field, the same key the string form of setSelectPosition
         * matches on.
         */
        void itemClick(int position,String name, String value);
    }
}
