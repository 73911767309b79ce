/*
 * Confirms a login requested by a scanned code. initData extracts a token from the scanned text in
 * the KEY_DATA extra, and the login button sends that token to scanCodeLogin. The cancel link
 * closes the page.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.ToastUtils;

/**
 * <p>
 *   扫码登录
 * </p>
 *
 */
public class ScanCodeLoginDetermineActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Starts as the raw scanned text and is replaced by the extracted token. It stays null if the
     * extra is missing and is sent as it is.
     */
    private String qrCode;

    public static void startAction(Context context,String data){
        Intent intent = new Intent(context,ScanCodeLoginDetermineActivity.class);
        intent.putExtra("KEY_DATA",data);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_login_determine);
        setCenterTitle("扫码登录");
        initData();
        initView();
    }
    private void initView(){
        findViewById(R.id.cancel_login_tv).setOnClickListener(this);
        findViewById(R.id.login_bt).setOnClickListener(this);
    }

    private void initData(){
        qrCode = getIntent().getStringExtra("KEY_DATA");
        try {
            if (!TextUtils.isEmpty(qrCode)) {
                // Takes the text between the first ":'" and the last "'". For example,
                // {code:'ABC'} gives start 5+2=7 and end 10, so the token is ABC. For plain text
                // such as abc, substring(1,-1) throws, the exception is swallowed, and the raw
                // text is kept.
                qrCode = qrCode.substring(qrCode.indexOf(":'") + 2, qrCode.lastIndexOf("'"));
            }
        } catch (Exception e) {
        }
    }

    private void login(){
        AppLoginAPI.getInstance().scanCodeLogin(mCommonActivity, qrCode, new AppResultHandler() {

            @Override
            public boolean onSuccess(Object object) {
                // Removes single quotes before comparing, so 'true' counts as success. Any other
                // reply shows a failure toast and leaves the page open for another try or for
                // cancel.
                if(TextUtils.equals(object.toString().replace("'",""), "true")){
                    ToastUtils.show(mCommonActivity,"扫码登录成功");
                    finish();
                } else {
                    ToastUtils.show(mCommonActivity,"扫码登录失败");
                }

                return super.onSuccess(object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel_login_tv){
            finish();
        }else if(v.getId() == R.id.login_bt){
            login();
        }
    }
}
