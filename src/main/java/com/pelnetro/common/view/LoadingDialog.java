package com.pelnetro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * 加载框：转圈与提示文字
 */
public class LoadingDialog extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context, String message) {
        super(context, R.style.curDialog);
        setContentView(R.layout.loading_dialog);
        TextView messageView = findViewById(R.id.loading_dialog_message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 自调用起 autoDismissTime 毫秒后自动取消
     */
    public void setAutoDismissTime(long autoDismissTime) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, autoDismissTime);
    }
}
