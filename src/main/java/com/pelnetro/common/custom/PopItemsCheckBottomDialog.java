/*
 * Shows a bottom-anchored single-choice list with a cancel button, taking each row's label and
 * listener from a PopItemsBottomDialog.DialogBean. The rows and the preselected row from
 * setCheckedIndex are built once in init during onCreate. The data and index must therefore be set
 * before the first show. Tapping a row runs its listener, moves the selected state to that row and
 * dismisses the dialog.
 */
package com.pelnetro.common.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopItemsCheckBottomDialog extends Dialog {

    private Context mContext;
    /**
     * Index of the row to mark selected when rows are built. At -1, or any index outside the list,
     * no row is selected.
     */
    private int checkedIndex = -1;
    /**
     * The row currently in the selected state, kept so the next tap can clear it.
     */
    private android.view.View lastCheckedView;

    public PopItemsCheckBottomDialog(Activity context) {
        super(context, R.style.mydialognew);
        this.mContext = context;
        activityWeakReference = new WeakReference<>(context);
    }

    private List<PopItemsBottomDialog.DialogBean> mData = new ArrayList<>();
    private WeakReference<Activity> activityWeakReference;

    public PopItemsCheckBottomDialog(Activity context, List<PopItemsBottomDialog.DialogBean> mData) {
        super(context, R.style.mydialognew);
        this.mContext = context;
        this.mData = mData;
        activityWeakReference = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Has no effect once the dialog has been created, because the rows are not rebuilt.
     */
    public void setData(List<PopItemsBottomDialog.DialogBean> data) {
        mData = data;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.more_operates_bottom, null);
        setContentView(contentView);

        LinearLayout layoutItems = (LinearLayout) contentView.findViewById(R.id.layout_items);
        if (mData != null) {
            // Rows are appended in list order, so index i in mData is the i-th row on screen.
            for (int i = 0; i < mData.size(); i++) {
                final PopItemsBottomDialog.DialogBean bean = mData.get(i);
                View operateItem = inflater.inflate(R.layout.item_single_choose, layoutItems, false);
                TextView tvItemName = (TextView) operateItem.findViewById(R.id.text_choice);
                tvItemName.setText(bean.getText());
                operateItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener may be null and runs before the selection changes.
                        if (null != bean.getOnClickListener()) {
                            bean.getOnClickListener().onClick(view);
                        }
                        view.setSelected(true);
                        // Tapping the row that is already selected leaves it selected instead of
                        // toggling it off.
                        if (lastCheckedView != null && lastCheckedView != view){
                            lastCheckedView.setSelected(false);
                        }
                        lastCheckedView = view;
                        PopItemsCheckBottomDialog.this.dismiss();
                    }
                });
                // Example: with checkedIndex 2 and four beans, only the third row starts selected
                // and becomes lastCheckedView.
                if (checkedIndex == i) {
                    operateItem.setSelected(true);
                    lastCheckedView = operateItem;
                }
                layoutItems.addView(operateItem);
            }
        }

        contentView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopItemsCheckBottomDialog.this.dismiss();
            }
        });

        Window window = getWindow();
        // Clearing the decor padding, matching the parent width and using BOTTOM gravity make the
        // sheet span the window's width along its lower edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    /**
     * Read only in init, so call this before the first show.
     */
    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached only by touches that no inner view consumed, so pressing empty area dismisses
        // the dialog without changing the selection.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(ev);
    }
}
