package com.pelnetro.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelnetro.common.R;

/**
 * 通用Fragment基类：子类在onCreateCustomView中创建内容，基类在其上叠放加载/空数据/错误视图
 */
public class CommonFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;

    private FrameLayout mRootView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private String mExtraParams;

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        mLoadingView = null;
        mEmptyView = null;
        mErrorView = null;
        View content = onCreateCustomView(inflater, container, savedInstanceState);
        ViewGroup.LayoutParams params = getRootViewParams();
        if (params == null && content != null && content.getLayoutParams() != null) {
            params = new ViewGroup.LayoutParams(content.getLayoutParams().width, content.getLayoutParams().height);
        }
        if (params != null) {
            mRootView.setLayoutParams(params);
        }
        if (content != null) {
            // 放在最底层，onCreateCustomView里已显示的状态视图留在内容之上
            mRootView.addView(content, 0);
        }
        return mRootView;
    }

    /**
     * 创建页面内容
     */
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * 页面根视图在父布局中的布局参数，为null时沿用内容的宽高
     */
    public ViewGroup.LayoutParams getRootViewParams() {
        return null;
    }

    /**
     * 接收打开页面时附带的参数
     */
    public void setExtraParams(String params) {
        mExtraParams = params;
    }

    public String getExtraParams() {
        return mExtraParams;
    }

    private View initLoadingView() {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_common_loading, null, false);
    }

    public View initEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.recycler_view_blank_tip, null, false);
    }

    private View initErrorView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_error, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return view;
    }

    public void showLoadingView() {
        if (mRootView == null) {
            return;
        }
        if (mLoadingView == null) {
            mLoadingView = initLoadingView();
        }
        StateViews.show(mRootView, mLoadingView);
    }

    public void hideLoadingView() {
        StateViews.hide(mLoadingView);
    }

    public void showEmptyView() {
        if (mRootView == null) {
            return;
        }
        if (mEmptyView == null) {
            mEmptyView = initEmptyView();
        }
        StateViews.show(mRootView, mEmptyView);
    }

    public void hideEmptyView() {
        StateViews.hide(mEmptyView);
    }

    public void showErrorView() {
        if (mRootView == null) {
            return;
        }
        hideLoadingView();
        if (mErrorView == null) {
            mErrorView = initErrorView();
        }
        StateViews.show(mRootView, mErrorView);
    }

    public void hideErrorView() {
        StateViews.hide(mErrorView);
    }

    /**
     * 点击错误视图重试，子类在此重新加载数据
     */
    public void refresh() {
        hideErrorView();
    }
}
