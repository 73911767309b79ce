package com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 指纹解锁：校验通过返回RESULT_OK；启动时的解锁放弃校验则退出登录
 */
public class FingerPrintUnlockActivity extends BaseQuickUnlockActivity {

    private CancellationSignal mCancellationSignal;
    private TextView mTextTip;

    public static void startVerifyFingerPrintUnlockAction(CommonActivity context,
                                                         int resultRequest,
                                                         CommonActivity.OnResultListener onResultListener) {
        Intent intent = new Intent(context, FingerPrintUnlockActivity.class);
        intent.putExtra("KEY_DATA", true);
        context.addOnResultListener(resultRequest, onResultListener);
        context.startActivityForResult(intent, resultRequest);
    }

    public static void startVerifyFingerPrintUnlockAction(Context context) {
        Intent intent = new Intent(context, FingerPrintUnlockActivity.class);
        intent.putExtra("KEY_DATA", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_unlock);
        setCenterTitle(R.string.title_fingerprint_unlock);
        mTextTip = findViewById(R.id.text_fingerprint_tip);
        findViewById(R.id.button_fingerprint_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mCancellationSignal = new CancellationSignal();
        FingerprintManagerCompat.from(this).authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                mTextTip.setText(R.string.fingerprint_not_match);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                mTextTip.setText(errString);
            }
        }, null);
    }

    private void cancel() {
        if (!getIntent().getBooleanExtra("KEY_DATA", false)) {
            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/loginOut"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                }
            });
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        mCancellationSignal.cancel();
        super.onDestroy();
    }
}
