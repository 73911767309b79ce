package com.pelnetro.common.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnetro.common.tablayout.listener.OnTabSelectListener;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签，标题取自适配器的 getPageTitle
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private int selectedColor = Color.parseColor("#1E7FF0");
    private int unselectedColor = Color.parseColor("#666666");
    /**
     * 标题加粗：0 不加粗，1 选中时加粗，2 都加粗
     */
    private int textBold;
    private String[] titles;
    private OnTabSelectListener listener;
    /**
     * 标签是否等分宽度；否则按标题宽度排开
     */
    private boolean tabSpaceEqual = true;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * 关联 ViewPager，标题取自 titles；titles 为 null 时取适配器的 getPageTitle
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按适配器当前的页数重建标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles != null && i < titles.length ? titles[i] : adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = SlidingTabLayout.this.viewPager.getCurrentItem() == position;
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                    if (listener != null && reselect) {
                        listener.onTabReselect(position);
                    } else if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            if (tabSpaceEqual) {
                tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                tab.setPadding(24, 0, 24, 0);
                tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        updateTabSelection(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 滚动标签栏使第 position 个标签可见
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
        }
    }

    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? selectedColor : unselectedColor);
            tab.getPaint().setFakeBoldText(textBold == 2 || textBold == 1 && i == position);
        }
    }
}
