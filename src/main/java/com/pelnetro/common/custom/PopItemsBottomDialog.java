/*
 * Bottom-anchored, full-width dialog that lists clickable text rows built from DialogBean items,
 * above a cancel button. Items come from the constructor or from setData. init() reads them once,
 * from onCreate, so they must be set before the dialog is first created. Tapping a row runs that
 * bean's listener and then dismisses the dialog. A positive maxItemHeight caps the list area at
 * that many 44 dp rows, measured after the first layout.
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.utils.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部dialog
 */
public class PopItemsBottomDialog extends Dialog {

    private Context mContext;
    private WeakReference<Activity> activityWeakReference;
    /**
     * A count of rows, not pixels; -1 or any value not above zero leaves the list area at its
     * natural height.
     */
    private int maxItemHeight = -1;

    public PopItemsBottomDialog(Activity context) {
        super(context, R.style.mydialognew);
        mContext = context;
        activityWeakReference = new WeakReference<Activity>(context);
    }

    /**
     * Replaced, not copied, by the list constructor and by setData; a null list simply adds no
     * rows.
     */
    private List<DialogBean> mData = new ArrayList<>();

    public PopItemsBottomDialog(Activity activity, List<DialogBean> items) {
        super(activity, R.style.mydialognew);
        mContext = activity;
        mData = items;
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Takes effect only if called before onCreate runs init(); after that the rows are already
     * built.
     */
    public void setData(List<DialogBean> items) {
        mData = items;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View root = inflater.inflate(R.layout.more_operates_bottom, null);
        setContentView(root);

        LinearLayout layoutItems = (LinearLayout) root.findViewById(R.id.layout_items);
        if (mData != null) {
            // Walks backwards and inserts each row at index 0, so the final order matches the
            // list: for [A, B, C], C is added, then B in front of it, then A first.
            for (int i = mData.size() - 1; i >= 0; i--) {
                final DialogBean bean = mData.get(i);

                // Inflated with the parent so it gets LinearLayout params, but not attached yet;
                // addView below places it.
                TextView view = (TextView) inflater.inflate(R.layout.more_operates_bottom_item, layoutItems, false);

                view.setText(bean.getText());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.getOnClickListener() != null) {
                            bean.getOnClickListener().onClick(view);
                        }
                        // Dismisses even when the bean has no listener.
                        dismiss();
                    }
                });

                layoutItems.addView(view, 0);
            }
        }

        final View layoutItemsView = root.findViewById(R.id.layout_items_view);
        layoutItemsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the height is adjusted once and setLayoutParams
                // does not trigger it again.
                layoutItemsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (maxItemHeight > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutItemsView.getLayoutParams();
                    // For maxItemHeight 3 the cap is 132 dp converted to px, plus 4 px; a shorter
                    // list keeps WRAP_CONTENT, and a taller one is fixed at the cap.
                    if (layoutItemsView.getHeight() < SystemUtils.dip2px(mContext,maxItemHeight * 44) + 4) {
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        params.height = SystemUtils.dip2px(mContext , maxItemHeight * 44) + 4;
                    }
                    layoutItemsView.setLayoutParams(params);
                }
            }
        });

        root.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        // Clears the decor padding so that MATCH_PARENT width actually reaches the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;             //宽度填充屏幕
        lp.gravity = Gravity.BOTTOM;                            //显示在底部
        dialogWindow.setAttributes(lp);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives only touches no view consumed, so taps on rows or on the
        // cancel button never get here; super still runs afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//点击dialog外部，dialog消失
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    public int getMaxItemHeight() {
        return maxItemHeight;
    }

    /**
     * 设置item的最大高度
     */
    public void setMaxItemHeight(int maxItemHeight) {
        // Read in the layout listener, so it must be set before the dialog first lays out.
        this.maxItemHeight = maxItemHeight;
    }

    /**
     * One row: the text shown on it and an optional click listener run before dismissal; the
     * dialog itself never reads the id.
     */
    public static class DialogBean {
        private String id;
        private String text;
        private View.OnClickListener onClickListener;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }
    }

}
