/*
 * Shows a dialog pinned to the top of the screen with one message line. The constructor applies
 * TopDialogStyle, inflates dialog_top, clears the window background, sizes the window to its
 * content and sets the text, and closeDialog only dismisses it.
 */
package com.pelnetro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * 功能:顶部权限提示dialog
 */
public class TopPermissionTipDialog extends Dialog {

    public TopPermissionTipDialog(final Context context, String msg) {
        super(context, R.style.TopDialogStyle);
        this.setContentView(R.layout.dialog_top);

        // getWindow can return null, and in that case the window styling is skipped instead of
        // crashing.
        Window window = getWindow();
        if(window != null){
            window.setGravity(Gravity.TOP);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        TextView tvMessage = findViewById(R.id.tvMessage);
        if(tvMessage != null){
            tvMessage.setText(msg);
        }

    }

    public void closeDialog(){
        dismiss();
    }

}
