package com.pelnetro.bigapp.component.accomponentlogin.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 功能描述:VPN二次认证对话框
 */
public class GarsadexAuthDialog {

    private final AlertDialog.Builder mBuilder;

    public GarsadexAuthDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public void createDialog(String title, View view) {
        mBuilder.setTitle(title);
        mBuilder.setView(view);
        mBuilder.setCancelable(false);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, listener);
    }

    public AlertDialog create() {
        AlertDialog dialog = mBuilder.create();
        dialog.show();
        return dialog;
    }
}
