/*
 * Shows a screen whose button requests payment parameters from the server and hands them to
 * PayManager, reporting the outcome with a short toast.
 */
package com.pelnetro.bigapp.component.accomponentitemabcpay;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemabcpay.pay.PayCallback;
import com.pelnetro.bigapp.component.accomponentitemabcpay.pay.PayManager;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.ToastUtils;

public class ABCPAyActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abcpay);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInfo();
            }
        });
    }

    /**
     * Builds a fixed JSON request body with an order id, a payment channel and an amount of 0.01,
     * posts it, and passes the server's result on to PayManager.
     */
    private void getInfo() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", "379d58823a984eaea06050176cb3e2c1");
        jsonObject.addProperty("paymentChannel", "EP1574");
        jsonObject.addProperty("payAmt", "0.01");
        AppHttpUtils.postJson(mCommonActivity,
                CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/abc/pay-params"),
                jsonObject, new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject extras) {
                        super.onSuccess(o, extras);
                        // The result object reaches PayManager through toString; success shows 成功
                        // (success) and fail shows 取消 (cancel).
                        PayManager.getPayManager().pay(mCommonActivity, o.toString(), new PayCallback() {
                            @Override
                            public void success() {
                                super.success();
                                ToastUtils.show(mCommonActivity, "成功");
                            }

                            @Override
                            public void fail() {
                                super.fail();
                                ToastUtils.show(mCommonActivity, "取消");
                            }
                        });
                    }

                    // A business failure only returns the base handler's result, and no pay call
                    // is made.
                    @Override
                    public boolean onFail(JsonObject extras) {
                        return super.onFail(extras);
                    }

                    @Override
                    public boolean onSysFail(JsonObject extras) {
                        return super.onFail(extras);
                    }
                }, null);
    }

}
