/*
 * Builds a bottom-anchored dialog with one tappable row per DialogBean, plus an optional title and
 * a cancel button. Callers set the list, title, row layout and row cap through the constructor and
 * setters. These values are read only when onCreate runs init on first show, so later changes do
 * not rebuild the rows. Tapping a row runs that bean's listener and then dismisses the dialog.
 * After the first layout pass, the list's height may be clamped to a row cap.
 */
package com.pelnetro.common.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class PopItemsBottomDialogNew extends Dialog {
    private Context mContext;
    /**
     * Row cap for the list area. At -1, or any value not above zero, the list keeps its laid-out
     * height.
     */
    private int maxItemHeight = -1;
    private TextView popTitle;
    private String title = "";
    private int itemId;//布局文件id

    private WeakReference<Activity> activityWeakReference;

    public PopItemsBottomDialogNew(Activity context) {
        super(context, R.style.mydialognew);
        this.mContext = context;
        activityWeakReference = new WeakReference<>(context);
    }

    /**
     * Replaced wholesale by the second constructor or by setData. A null list gives a dialog with
     * no rows.
     */
    private List<DialogBean> mData = new ArrayList<>();

    /**
     * Plain holder for one row: its label, an optional left drawable resource (0 for none) and a
     * click listener that may be null. The id is stored, but init never reads it.
     */
    public static class DialogBean {
        private String id;
        private String text;
        private int leftIcon;
        private View.OnClickListener onClickListener;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(int leftIcon) {
            this.leftIcon = leftIcon;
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


    public PopItemsBottomDialogNew(Activity context, List<DialogBean> mData) {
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
     * Takes effect only if called before the dialog's first show, because rows are built once in
     * init.
     */
    public void setData(List<DialogBean> data) {
        mData = data;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.common_pop_bottom_operates, null);
        setContentView(contentView);
        popTitle = contentView.findViewById(R.id.pop_titel);
        // The title keeps whatever visibility the layout gives it unless a non-empty title was
        // set.
        if (!TextUtils.isEmpty(title)) {
            popTitle.setVisibility(View.VISIBLE);
            popTitle.setText(title);
        }

        LinearLayout layoutItems = (LinearLayout) contentView.findViewById(R.id.layout_items);
        if (mData != null) {
            // Walking backwards and inserting each row at index 0 leaves the rows in list order.
            // For [A, B, C], C goes in first, then B ahead of it, then A, giving A, B, C.
            for (int i = mData.size() - 1; i >= 0; i--) {//正序排列
                final DialogBean bean = mData.get(i);
                // The default row layout is written back into itemId, so it persists for this
                // instance.
                if (itemId == 0) {
                    itemId = R.layout.common_pop_operates_bottom_item;
                }
                View operateItem = inflater.inflate(itemId, layoutItems, false);
                TextView tvItemName = (TextView) operateItem.findViewById(R.id.tv_item_name);
                tvItemName.setText(bean.getText());
                int leftIcon = bean.getLeftIcon();
                if (leftIcon != 0) {
                    // The icon sits left of the label at its intrinsic size, with a padding of 4
                    // converted through SystemUtils.dip2px.
                    tvItemName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(leftIcon), null, null, null);
                    tvItemName.setCompoundDrawablePadding(SystemUtils.dip2px(mContext, 4));
                }
                operateItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bean's listener may be null and runs before dismissal. The dialog
                        // closes either way.
                        if (null != bean.getOnClickListener()) {
                            bean.getOnClickListener().onClick(view);
                        }
                        PopItemsBottomDialogNew.this.dismiss();
                    }
                });
                layoutItems.addView(operateItem, 0);
            }
        }
        final View layoutItemsView = contentView.findViewById(R.id.layout_items_view);
        layoutItemsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the clamp runs once per init
                // and the title increment below cannot stack.
                layoutItemsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (maxItemHeight > 0) {
                    if (popTitle.getVisibility() == View.VISIBLE) {
                        // A visible title counts as one extra row. This increments the field
                        // itself, so getMaxItemHeight later reports the raised value.
                        maxItemHeight++;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutItemsView.getLayoutParams();
                    // Example: maxItemHeight 4 with a title becomes 5, giving a limit of
                    // dip2px(240) + 4. A shorter list wraps its content, and a taller one is set
                    // to exactly that height.
                    if (layoutItemsView.getHeight() < SystemUtils.dip2px(mContext, 48 * maxItemHeight) + 4) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = SystemUtils.dip2px(mContext, 48 * maxItemHeight) + 4;

                    }
                    layoutItemsView.setLayoutParams(layoutParams);
                }
            }
        });

        contentView.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopItemsBottomDialogNew.this.dismiss();
            }
        });

        Window window = getWindow();
        // Clearing the decor padding and matching the parent width let the sheet span the window's
        // full width. BOTTOM gravity anchors it to the lower edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Dialog receives touches here only when no view inside consumed them, so a press on empty
        // area closes the dialog. The event is still passed to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(ev);
    }

    public int getMaxItemHeight() {
        return maxItemHeight;
    }

    /**
     * Counted in rows of 48 units each. Set it before the first show.
     */
    public void setMaxItemHeight(int maxItemHeight) {
        this.maxItemHeight = maxItemHeight;
    }

    public void setPopTitle(String title) {
        this.title = title;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
