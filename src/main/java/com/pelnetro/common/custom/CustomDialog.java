package com.pelnetro.common.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * 通用提示框：标题、内容与两个按钮。自定义布局（setLayoutId）沿用相同的控件 id：
 * custom_dialog_title、custom_dialog_message、custom_dialog_positive、custom_dialog_negative
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 确认框：以 message 为标题，“确定”时回调 positiveClick
     */
    public static Builder initConfirmDialog(Context context, final DialogOperation operation, String message) {
        return new Builder(context)
                .setTitle(message)
                .setNegativeButton(R.string.custom_dialog_cancel, null)
                .setPositiveButton(R.string.custom_dialog_sure, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        operation.positiveClick(dialog, which);
                    }
                });
    }

    /**
     * 确认框的操作
     */
    public abstract static class DialogOperation {
        protected abstract void positiveClick(DialogInterface dialog, int which);
    }

    public static class Builder {
        private final Context context;
        private int layoutId = R.layout.custom_dialog;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.curDialog);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            setText(view.findViewById(R.id.custom_dialog_title), title);
            setText(view.findViewById(R.id.custom_dialog_message), message);
            bindButton(dialog, view.findViewById(R.id.custom_dialog_positive), positiveText, positiveListener, BUTTON_POSITIVE);
            bindButton(dialog, view.findViewById(R.id.custom_dialog_negative), negativeText, negativeListener, BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private void setText(View view, String text) {
            if (view instanceof TextView) {
                view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                ((TextView) view).setText(text);
            }
        }

        private void bindButton(final CustomDialog dialog, View button, String text, final OnClickListener listener, final int which) {
            setText(button, text);
            if (button == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
