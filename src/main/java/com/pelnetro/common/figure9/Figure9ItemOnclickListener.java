/*
 * A click listener for BaseQuickAdapter items that holds the context and up to five media lists:
 * display URLs, thumbnails, original URLs, sizes and picture-or-video flags, plus an enabled
 * switch. Each constructor fills a different subset, and any list it omits stays null. The lists
 * are kept by reference, so later changes the caller makes to them are visible here.
 */
package com.pelnetro.common.figure9;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class Figure9ItemOnclickListener implements BaseQuickAdapter.OnItemClickListener {
    private Context mContext;
    private List<String> mImageUrlList;
    private List<String> mImageOriUrlList;
    private List<Double> mPicSizeList;
    private List<Boolean> mPicTypeList;
    private List<String> mImageThumbUrls;
    private boolean enabled;

    public Figure9ItemOnclickListener(Context context, List<String> imageUrlList) {
        this.mContext = context;
        this.mImageUrlList = imageUrlList;
    }

    public Figure9ItemOnclickListener(Context context, List<String> imageUrlList, List<String> imageThumbUrls) {
        this.mContext = context;
        this.mImageUrlList = imageUrlList;
        this.mImageThumbUrls = imageThumbUrls;
    }

    public Figure9ItemOnclickListener(Context context, List<String> imageUrlList, List<String> imageThumbUrls, List<Boolean> picTypeList) {
        this.mContext = context;
        this.mImageUrlList = imageUrlList;
        this.mImageThumbUrls = imageThumbUrls;
        this.mPicTypeList = picTypeList;
    }

    /**
     * Apart from the seven-argument constructor, which delegates here, this is the only
     * constructor that sets mImageOriUrlList and mPicSizeList.
     */
    public Figure9ItemOnclickListener(Context context, List<String> imageUrlList, List<String> imageThumbUrls, List<String> imageOriUrlList, List<Double> picSizeList, ArrayList<Boolean> picTypeList) {
        this.mContext = context;
        this.mImageUrlList = imageUrlList;
        this.mImageThumbUrls = imageThumbUrls;
        this.mImageOriUrlList = imageOriUrlList;
        this.mPicSizeList = picSizeList;
        this.mPicTypeList = picTypeList;
    }

    /**
     * @param picTypeList 图片类型（视频还是图片）
     */
    public Figure9ItemOnclickListener(Context context, List<String> imageUrlList, List<String> imageThumbUrls, List<String> imageOriUrlList, List<Double> picSizeList, List<Boolean> picTypeList, boolean enabled) {
        // picTypeList may be any list; it is kept as given.
        this(context, imageUrlList, imageThumbUrls, imageOriUrlList, picSizeList, null);
        // The delegated call passes null because its picTypeList parameter is an ArrayList, which
        // a plain List cannot be passed to without a cast. This line then stores the caller's list
        // in its place.
        this.mPicTypeList = picTypeList;
        // Only this constructor assigns enabled, so every other constructor leaves it false.
        this.enabled = enabled;
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // 点击不做任何处理
        if (enabled && i == 2) {
        }
    }
}
