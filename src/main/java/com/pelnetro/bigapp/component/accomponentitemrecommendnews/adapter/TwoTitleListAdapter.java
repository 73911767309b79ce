/*
 * Shows sub-category names as selectable chips. One selected index is kept in selectPosition and
 * is drawn with the blue background, while every other chip gets the grey one. The text size
 * follows the KEY_MAIN_MODEL preference: 18 when it is 1, and 12 otherwise. setSelectPosition does
 * not redraw, so the caller must refresh the adapter after changing the selection.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;

import java.util.List;

public class TwoTitleListAdapter extends BaseQuickAdapter<ArticleCategoryRcmdDTO, BaseViewHolder> {

    /**
     * Starts at 0, so the first chip is selected before any tap.
     */
    private int selectPosition = 0;

    public TwoTitleListAdapter(List<ArticleCategoryRcmdDTO> item) {
        super(R.layout.item_two_title_list, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleCategoryRcmdDTO item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        int position = helper.getPosition();

        tv_name.setText(item.getName());


        // The preference is read on every bind, so a mode change appears when the chips are next
        // rebound.
        Integer model = (Integer) SharedPreferencesUtil.get(mContext, "KEY_MAIN_MODEL", 0);
        if (model==1){
            tv_name.setTextSize(18);
        }else {
            tv_name.setTextSize(12);
        }

        if (position == selectPosition) {
            tv_name.setBackgroundResource(R.drawable.selector_button_blue);
        } else {
            tv_name.setBackgroundResource(R.drawable.selector_button_grey);
        }

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stores the index only. NewsTwoListFragment follows this call with notifyDataSetChanged so
     * the colours update.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
