package com.ac.plugin.acpluginpayment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * 交互插件的模态对话框和底部操作菜单
 */
public class DialogUtils {

    private static DialogUtils instance;

    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public interface CommentDialogInterface {
        void success();

        void cancel();
    }

    public interface BootSheetInterface {
        void setPosition(int position);
    }

    /**
     * 模态对话框；文字为空时用“确定”“取消”，颜色为 #RRGGBB 形式，showCancel 为 false 时没有取消按钮
     */
    public void showCodeScleDialog(Context context, String title, String content, boolean showCancel, String cancelText, String cancelColor,
                                   String confirmText, String confirmColor, final CommentDialogInterface listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.success();
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.cancel();
                }
            });
        }
        AlertDialog dialog = builder.show();
        setTextColor(dialog.getButton(DialogInterface.BUTTON_POSITIVE), confirmColor);
        setTextColor(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelColor);
    }

    /**
     * 底部操作菜单，选中项的位置从 0 开始
     */
    public void showBottomSheet(Context context, JSONArray itemList, String itemColor, boolean showCancel, final BootSheetInterface listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int count = itemList == null ? 0 : itemList.length();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView item = sheetItem(context, itemList.optString(i), itemColor);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.setPosition(position);
                }
            });
            layout.addView(item);
        }
        if (showCancel) {
            TextView cancel = sheetItem(context, "取消", null);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.addView(cancel);
        }
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView sheetItem(Context context, String text, String color) {
        TextView item = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        setTextColor(item, color);
        return item;
    }

    private void setTextColor(TextView view, String color) {
        if (view != null && !TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
