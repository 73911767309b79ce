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
 * 创建手势密码：同一手势绘制两次，一致后以手势摘要回调
 */
public class GestureCreateFragment extends Fragment {

    public interface GestureCreateListener {
        void onEventOccur(int code);

        void onCreateFinished(String gesturePassword);

        void closeLayout();

        void onCancel();

        void onCreateFailed(ResultVerifyVO entity);
    }

    private GestureCreateListener mListener;
    private ConfigGestureVO mConfig;
    private String mFirstGesture;
    private TextView mTextTip;

    public void setGestureCreateListener(GestureCreateListener listener) {
        mListener = listener;
    }

    public void setData(ConfigGestureVO config) {
        mConfig = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gesture_unlock, container, false);
        mTextTip = view.findViewById(R.id.text_gesture_tip);
        mTextTip.setText(R.string.gesture_draw);
        TextView buttonCancel = view.findViewById(R.id.button_gesture_cancel);
        buttonCancel.setText(R.string.cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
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
        if (points.length() < mConfig.getMinPointCount()) {
            mTextTip.setText(getString(R.string.gesture_too_short, mConfig.getMinPointCount()));
            mListener.onCreateFailed(new ResultVerifyVO(false));
        } else if (mFirstGesture == null) {
            mFirstGesture = points;
            mTextTip.setText(R.string.gesture_draw_again);
        } else if (mFirstGesture.equals(points)) {
            mListener.onCreateFinished(MD5.getMD5Code(points));
        } else {
            mFirstGesture = null;
            mTextTip.setText(R.string.gesture_not_same);
            mListener.onCreateFailed(new ResultVerifyVO(false));
        }
    }
}
