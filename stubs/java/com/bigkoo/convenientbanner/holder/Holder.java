// Stand-in for ConvenientBanner 2.1.x Holder (com.bigkoo.convenientbanner.holder): the view of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一页轮播图：构造时调用 initView，每次显示数据时调用 updateUI
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
