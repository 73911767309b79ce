package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import com.pelnetro.common.http.AppResultHandler;

/**
 * Result handler that runs the holder check when it succeeds; on failure it clears the image code
 * entry and fetches a new image so the next attempt uses a fresh key.
 */
class IdCardCheckActivity$5 extends AppResultHandler {
    final IdCardCheckActivity activity;

    IdCardCheckActivity$5(IdCardCheckActivity idCardCheckActivity) {
        this.activity = idCardCheckActivity;
    }

    public boolean onSuccess(Object o) {
        this.activity.checkUserInfo();
        return super.onSuccess(o);
    }

    public boolean onFail(Object o) {
        this.activity.send_sms_image_verification_code_bill.getEditText().setText("");
        this.activity.getImageVerifyCodeInfo(this.activity.send_sms_login_image_verification_code_iv);
        return super.onFail(o);
    }

    public boolean onFail() {
        return super.onFail();
    }
}
