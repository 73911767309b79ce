/*
 * Watches the first visible item of a grid RecyclerView while the list is drawn and works out
 * which tag group is at the top. When that tag differs from the static currentTag, it stores the
 * new tag and passes the tag, parsed as an integer, to the CheckListener. mDatas must be indexed
 * by the same positions as the adapter. currentTag is shared by every instance and can also be
 * written through setCurrentTag.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.bean.RightBean;

import java.util.List;

public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Starts as "0". Any new tag is parsed with Integer.valueOf, so a tag that is not numeric
     * throws when it is reached.
     */
    public static String currentTag = "0";
    private LayoutInflater mInflater;
    private List<RightBean> mDatas;
    /**
     * 48dp converted to pixels; on a density of 2 this gives 96px.
     */
    private int mTitleHeight;
    private CheckListener mCheckListener;

    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public ItemHeaderDecoration(Context context, List<RightBean> Datas) {
        mDatas = Datas;
        Paint mPaint = new Paint();
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        int mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());

        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so calls can be chained; the new list must line up with the adapter positions
     * used in onDrawOver.
     */
    public ItemHeaderDecoration setData(List<RightBean> lists) {
        mDatas = lists;
        return this;
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both casts require a GridLayoutManager, which extends LinearLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        //获得layoutManager 获得recyclerView显示的第一条数据
        int pos = linearLayoutManager.findFirstVisibleItemPosition();
        int spanSize = spanSizeLookup.getSpanSize(pos);
        Log.d("pos--->", String.valueOf(pos));
        // findFirstVisibleItemPosition gives -1 when nothing is visible, for example with an empty
        // list.
        if(pos<0){
            return;
        }
        String tag = mDatas.get(pos).getTag();
        //获得第一条item
        View view = parent.findViewHolderForLayoutPosition(pos).itemView;
        //比较当前item的tag和下一个item的tag是否相同，然后确定下一个item显示的时候是否要把当前的title切换
        int dataCount = mDatas.size();

        boolean flag = false;

        // Needs at least pos+4 items and a different tag within the next three positions. For
        // example, tags A,A,B,B from pos 10 pass the check.
        if (dataCount > pos+3 && (!TextUtils.equals(mDatas.get(pos).getTag(), mDatas.get(pos+1).getTag())||!TextUtils.equals(mDatas.get(pos).getTag(),mDatas.get(pos+2).getTag())||!TextUtils.equals(mDatas.get(pos).getTag(),mDatas.get(pos+3).getTag()))) {
            tag = mDatas.get(pos).getTag();
            int itemBottom = view.getHeight() + view.getTop();
            Log.d("i---->", String.valueOf(itemBottom));

            // Example: with a title height of 96px, top -40 and height 120, the bottom is 80, so
            // the canvas shifts by 80-96 = -16.
            if (spanSize == 1 && itemBottom < mTitleHeight) {
                flag = true;
                c.save();//保存画布当前的状态
                c.translate(0, view.getHeight() + view.getTop() - mTitleHeight);
            }
        }

        // Restores the save made above so the canvas state stays balanced.
        if (flag) {
            c.restore();//恢复画布到之前保存的状态
        }
        Log.d("tag--->", tag + "VS" + currentTag);
        //当滚动的时候需要更新currentTag
        if (!TextUtils.equals(tag, currentTag)) {
            currentTag = tag;
            Integer position = Integer.valueOf(currentTag);
            // Without a listener the tag is still updated; only the notification is skipped.
            if (mCheckListener != null)
                mCheckListener.check(position, false);
        }
    }

}
