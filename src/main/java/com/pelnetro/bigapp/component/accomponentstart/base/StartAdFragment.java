package com.pelnetro.bigapp.component.accomponentstart.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnetro.bigapp.component.accomponentstart.R;

/**
 * 启动页广告：显示广告图并倒计时，倒计时结束或点击跳过时进入下一页面
 */
public class StartAdFragment extends Fragment {

    private static final String KEY_DELAY_TIME = "delayTime";
    private static final String KEY_IMAGE_LINK = "imageLink";
    private static final String KEY_CLICK_LINK = "clickLink";
    private static final String KEY_TITLE = "title";
    private static final String KEY_APP_LINK_TYPE = "appLinkType";
    private static final String KEY_ID = "id";

    private Handler mHandler = new Handler();
    private ADStateChangeListener mListener;
    private TextView mSkipView;
    private int mRemainTime;
    private boolean mAdOpened;

    public interface ADStateChangeListener {
        /** 跳过广告 */
        void onSkip();

        /** 点击广告，返回 true 表示已处理 */
        boolean onClickAd(View mAdView, String mLinkUrl, String title, String appLinkType);
    }

    public static StartAdFragment newInstance(int delayTime, String imageLink, String clickLink, String title, String appLinkType, String id) {
        StartAdFragment fragment = new StartAdFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_DELAY_TIME, delayTime);
        args.putString(KEY_IMAGE_LINK, imageLink);
        args.putString(KEY_CLICK_LINK, clickLink);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_APP_LINK_TYPE, appLinkType);
        args.putString(KEY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAdStateChangeListener(ADStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.fragment_start_ad, container, false);
        final ImageView adView = view.findViewById(R.id.image_start_ad);
        mSkipView = view.findViewById(R.id.text_start_ad_skip);
        ImageLoader.getInstance().displayImage(args.getString(KEY_IMAGE_LINK), adView);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mListener.onClickAd(adView, args.getString(KEY_CLICK_LINK),
                        args.getString(KEY_TITLE), args.getString(KEY_APP_LINK_TYPE))) {
                    mHandler.removeCallbacksAndMessages(null);
                    mAdOpened = true;
                }
            }
        });
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });
        mRemainTime = Math.max(args.getInt(KEY_DELAY_TIME), 1);
        countDown();
        return view;
    }

    private void countDown() {
        mSkipView.setText(getString(R.string.start_ad_skip, mRemainTime));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRemainTime--;
                if (mRemainTime <= 0) {
                    skip();
                } else {
                    countDown();
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从广告页面返回后进入下一页面
        if (mAdOpened) {
            skip();
        }
    }

    private void skip() {
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.onSkip();
        }
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
