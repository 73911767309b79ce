package com.pelnetro.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelnetro.common.R;

/**
 * 评论输入框
 */
public class DialogUtils {

    private static DialogUtils instance;
    private Dialog dialog;

    public static DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * 底部弹出评论输入框，弹出后经 handler 稍后弹出软键盘
     */
    public void showCommitDialog(Activity activity, String hint, Handler handler, CommentContentDialogInterface listener) {
        disMissDialog();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
        EditText editText = view.findViewById(R.id.comment_edit);
        if (!StringUtil.isEmpty(hint)) {
            editText.setHint(hint);
        }
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                if (text.isEmpty()) {
                    ToastUtils.show(activity, "请输入评论内容");
                    return;
                }
                listener.commetClick(text);
            }
        });
        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        dialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 200);
    }

    public void disMissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 页面关闭时调用，释放对页面的引用
     */
    public void destroy() {
        disMissDialog();
        dialog = null;
    }

    public interface CommentContentDialogInterface {
        void commetClick(String commentText);
    }
}
