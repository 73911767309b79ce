package com.pelnetro.common.pulllistview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新头部，可监听刷新各阶段
 */
public class CurPtrHouseHeader extends PtrClassicDefaultHeader {

    private OnUIEventListener mListener;

    public CurPtrHouseHeader(Context context) {
        super(context);
    }

    public CurPtrHouseHeader(Context context, OnUIEventListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        if (mListener != null) {
            mListener.onUIReset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
        if (mListener != null) {
            mListener.onUIRefreshPrepare();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.onUIRefreshBegin(frame);
        if (mListener != null) {
            mListener.onUIRefreshBegin();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);
        if (mListener != null) {
            mListener.onUIRefreshComplete();
        }
    }

    public interface OnUIEventListener {
        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIReset();

        void onUIRefreshComplete();
    }
}
