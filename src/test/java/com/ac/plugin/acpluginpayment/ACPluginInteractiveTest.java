package com.ac.plugin.acpluginpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ac.plugin.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ACPluginInteractiveTest {

    private final PluginHost host = new PluginHost();
    private final ACPluginInteractive plugin = new ACPluginInteractive(host.activity, host.view);

    @Test
    public void showModalConfirmComesBack() {
        plugin.showModal(new String[]{"{\"title\":\"提示\",\"content\":\"确认提交？\",\"confirmText\":\"提交\"}", "3"});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("提交", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("cor.callback(3,false,0,{\"confirm\":true});", host.awaitScript("cor.callback(3,"));
    }

    @Test
    public void showCancelFalseHidesCancel() {
        plugin.showModal(new String[]{"{\"title\":\"提示\",\"showCancel\":false}", "4"});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
