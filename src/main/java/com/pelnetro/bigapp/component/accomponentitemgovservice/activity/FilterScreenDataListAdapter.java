/*
 * Multi-select adapter for filter options. Each option's selected state lives on the item itself
 * (isSelect), not in the adapter, so any number of options can be on at once. A tap flips both the
 * view and the item, then reports the new state to the listener. Callers read the final choices
 * back through getDtoList.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovFilterDTO;

import java.util.ArrayList;
import java.util.List;

public class FilterScreenDataListAdapter extends BaseQuickAdapter<GovFilterDTO, BaseViewHolder> {
    /**
     * Same list instance the base adapter holds; setDtoList keeps both in step.
     */
    private List<GovFilterDTO> dtoList = new ArrayList<>();
    private Context context;

    public FilterScreenDataListAdapter(Context context, List<GovFilterDTO> data) {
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
    protected void convert(final BaseViewHolder baseViewHolder, GovFilterDTO itemModel) {
        final TextView textView = (TextView) baseViewHolder.getView(R.id.item_all_service_select_name);
        textView.setText(itemModel.getName());
        // Rebinding restores the highlight from the item, so it survives row recycling.
        textView.setSelected(itemModel.isSelect());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the state: on becomes off and off becomes on. The item is updated too, so
                // a later rebind or getDtoList reflects the tap.
                if (textView.isSelected()) {
                    textView.setSelected(false);
                    itemModel.setSelect(false);
                } else {
                    textView.setSelected(true);
                    itemModel.setSelect(true);
                }
                if (onItemClickListener != null) {
                    // Sends the state after the flip, e.g. true when an option was just turned on.
                    onItemClickListener.itemClick(baseViewHolder.getPosition(), itemModel.getName(), textView.isSelected());
                }
            }
        });
    }

    public List<GovFilterDTO> getDtoList() {
        // Returns the live list, whose items carry each option's current isSelect.
        return dtoList;
    }
    public void setDtoList(List<GovFilterDTO> dtoList) {
        // Replaces the list here and in the base adapter, so the count and the bound rows stay in
        // step.
        this.dtoList = dtoList;
        setNewData(dtoList);
    }

    /**
     * While null, taps still toggle options but nobody is told.
     */
    private OnMyItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMyItemClickListener {
        void itemClick(int position, String name, boolean isSelect);
    }
}
