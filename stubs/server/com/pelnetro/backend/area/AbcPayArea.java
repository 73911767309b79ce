// Part of the backend stand-in (see Backend): the Agricultural Bank payment pieces the app asks the server for.
package com.pelnetro.backend.area;

import com.google.gson.JsonObject;
import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.Reply;

import java.math.BigDecimal;
import java.util.UUID;

/** Pay parameters for an order, and the bank SDK data a device clears after logout (ABCApi.abcLogOut). */
public class AbcPayArea implements Area {

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/tongplatform/common/third-party-extranet/v1/abc/pay-params", request -> {
            JsonObject body = request.body();
            BigDecimal amount;
            try {
                amount = new BigDecimal(body.get("payAmt").getAsString());
            } catch (RuntimeException e) {
                throw Reply.fail("100001", "支付金额有误");
            }
            if (amount.signum() <= 0) {
                throw Reply.fail("100001", "支付金额有误");
            }
            if (!body.has("id")) {
                throw Reply.fail("100002", "缺少订单号");
            }
            JsonObject params = new JsonObject();
            params.addProperty("orderId", body.get("id").getAsString());
            params.addProperty("channel", body.has("paymentChannel") ? body.get("paymentChannel").getAsString() : "");
            params.addProperty("payAmt", amount.toPlainString());
            params.addProperty("tokenId", UUID.randomUUID().toString().replace("-", ""));
            return params;
        });
        backend.route("POST", "/tongplatform/common/third-party-extranet/v1/abc/logout-info", request -> {
            if (request.deviceId() == null) {
                throw Reply.fail("100001", "缺少设备标识");
            }
            JsonObject info = new JsonObject();
            info.addProperty("deviceId", request.deviceId());
            return info;
        });
    }
}
