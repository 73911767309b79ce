/*
 * Adapter for a department list that keeps one selected row index and shows it through the
 * TextView's selected state. A tap moves the selection and reports the department's name and id.
 * The owner can also select by index, or by department id, which returns the matched name for
 * display.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovDeptDTO;

import java.util.ArrayList;
import java.util.List;

public class FilterDeptDataListAdapter extends BaseQuickAdapter<GovDeptDTO, BaseViewHolder> {
    private List<GovDeptDTO> dtoList = new ArrayList<>();
    private Context context;
    //选择的位置
    private int selectIndex;
    private OnMyItemClickListener onItemClickListener;

    public FilterDeptDataListAdapter(Context context, List<GovDeptDTO> data) {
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
    protected void convert(final BaseViewHolder baseViewHolder, GovDeptDTO itemModel) {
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
                    onItemClickListener.itemClick(baseViewHolder.getPosition(), itemModel.getName(), itemModel.getId());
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
        // Redraws every row so only the new index appears selected.
        notifyDataSetChanged();
    }
    /**
     * Selects the first department whose id equals detpId and returns its name. With no match or a
     * null list, it returns "" and leaves the selection as it was. detpId must not be null, since
     * equals is called on it. For example, if ids are [a, b, c] and detpId is "b", selectIndex
     * becomes 1 and b's name is returned.
     */
    public String setSelectPosition(String detpId) {
        if (dtoList != null) {
            for (int i = 0; i < dtoList.size(); i++) {
                if (detpId.equals(dtoList.get(i).getId())) {
                    selectIndex = i;
                    notifyDataSetChanged();
                    return dtoList.get(i).getName();
                }
            }
        }
        return "";

    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMyItemClickListener {
        /**
         * ID carries the department's id.
         */
        void itemClick(int position,String name, String ID);
    }
}
