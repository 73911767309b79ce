package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.adapter;

import android.view.View;

/**
 * 频道点击监听
 */
public interface MyOnClickListener {

    void MyOnClick(View view, int position);
}
