/*
 * Small popup offering two actions: opening the QR scan page and opening the message list. Both
 * are reached through the component router with the stored context. The message action first
 * invokes the login route and opens the list only when that call reports true data. Neither action
 * acts on the returned result code.
 */
package com.pelnetro.bigapp.component.accomponentsearch.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.utils.SystemUtils;

/**
 * 兵征通 更多功能弹窗
 */
public class MoreFunDialog extends FixedPopupWindow {

    /**
     * Used for inflation, for dp sizing and for every router call.
     */
    private Context context;

    public MoreFunDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the root's XML layout params are dropped; the next line sets
        // wrap-content instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_search_more_fun, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //扫码
        view.findViewById(R.id.scan_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanPage();
            }
        });
        //消息
        view.findViewById(R.id.message_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage();
            }
        });
        setWidth(SystemUtils.dip2px(context,100));
        setHeight(SystemUtils.dip2px(context,100));
        setContentView(view);
        // The final size is 100 dp square. On Android N and above, showAccordingViewBottom later
        // replaces the height with the space below the anchor.
        setWidth(SystemUtils.dip2px(context,100));
        setHeight(SystemUtils.dip2px(context,100));
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setWidth(SystemUtils.dip2px(context,100));
        setHeight(SystemUtils.dip2px(context,100));
    }

    private void openScanPage() {
        ACRouter.getACRouter().getmClient()
                .invoke(context, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeScan"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        // Only the code is read; no behaviour depends on the scan outcome.
                        if (result != null) {
                            int code = result.getCode();
                        }
                    }
                });
    }

    /**
     * Login comes first; the message list is opened only from inside the login callback.
     */
    private void openMessage() {
        ACRouter.getACRouter().getmClient()
                .invoke(context, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result.getData()) {
                            // systemId=1 and the title are passed as query parameters of the
                            // route.
                            ACRouter.getACRouter().getmClient()
                                    .invoke(context, new ACUri("ACComponentItemMessage://method/startNotifyMessageListPage?"
                                            + "systemId=1&title=小秘书"), new RouterCallback<LocationDTO>() {
                                        @Override
                                        public void callback(Result<LocationDTO> result) {
                                            if (result != null) {
                                                int code = result.getCode();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }
}
