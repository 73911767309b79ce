package com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.view.GestureLockView;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.vo.ConfigGestureVO;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.vo.ResultVerifyVO;
import com.pelnetro.common.utils.MD5;

/**
 * 校验手势密码：与保存的手势摘要比对，失败次数用尽时以未完成的结果回调
 */
public class GestureVerifyFragment extends Fragment {

    public interface GestureVerifyListener {
        void onStartCreate();

        void onEventOccur(int code);

        void onVerifyResult(ResultVerifyVO entity);

        void closeLayout();

        void onCancel();
    }

    private GestureVerifyListener mListener;
    private ConfigGestureVO mConfig;
    private String mGestureCode;
    private int mErrorCount;
    private TextView mTextTip;

    public void setGestureVerifyListener(GestureVerifyListener listener) {
        mListener = listener;
    }

    public void setGestureCodeData(String gestureCode) {
        mGestureCode = gestureCode;
    }

    public void setData(ConfigGestureVO config) {
        mConfig = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gesture_unlock, container, false);
        mTextTip = view.findViewById(R.id.text_gesture_tip);
        mTextTip.setText(R.string.gesture_verify);
        TextView buttonForget = view.findViewById(R.id.button_gesture_cancel);
        buttonForget.setText(R.string.gesture_forget);
        buttonForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
            }
        });
        ((GestureLockView) view.findViewById(R.id.gesture_lock_view)).setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
            @Override
            public void onGestureFinish(String points) {
                onGesture(points);
            }
        });
        return view;
    }

    private void onGesture(String points) {
        if (MD5.getMD5Code(points).equals(mGestureCode)) {
            mListener.onVerifyResult(new ResultVerifyVO(true));
            return;
        }
        mErrorCount++;
        int left = mConfig.getMaxErrorCount() - mErrorCount;
        if (left <= 0) {
            mListener.onVerifyResult(new ResultVerifyVO(false));
        } else {
            mTextTip.setText(getString(R.string.gesture_wrong, left));
        }
    }
}
