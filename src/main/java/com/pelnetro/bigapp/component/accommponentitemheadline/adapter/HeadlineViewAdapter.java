/*
 * Builds each row of the rotating bulletin from the brief list. On every call it reads the display
 * mode from SharedPreferences, then picks the row layout and the title text size from it. Mode 1
 * gives the older-user layout with 20dip text, and any other value gives the default layout with
 * 14dip text.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

public class HeadlineViewAdapter extends BulletinAdapter<HeadLineBriefDTO> {

    int mode;
    Context mContext;

    public HeadlineViewAdapter(Context context, List<HeadLineBriefDTO> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public View getView(int position) {
        View view;
        // Read again for every row, so a mode change applies to rows built after it without
        // recreating the adapter.
        mode = (int) SharedPreferencesUtil.get(mContext, "KEY_MAIN_MODEL", 0);
        // 1 为长辈模式
        if (mode == 1) {
            view = getRootView(R.layout.item_headline_older);
        }else view = getRootView(R.layout.item_headline);

        TextView textView = (TextView) view.findViewById(R.id.title);
        // mData, inherited from BulletinAdapter, holds the list passed to the constructor;
        // position indexes it directly.
        textView.setText(mData.get(position).getTitle());
        if(mode == 1){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }


        return view;
    }


}
