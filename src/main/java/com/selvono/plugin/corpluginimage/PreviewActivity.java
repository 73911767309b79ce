/*
 * Shows a swipeable gallery of the image paths or URLs passed in the intent, opening on the entry
 * equal to the "current" extra. onCreate builds one inflated view per image up front and starts
 * each Glide load. The inner adapter only attaches and detaches those same views, so the list must
 * be filled before initView sets the adapter.
 */
package com.selvono.plugin.corpluginimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class    PreviewActivity extends Activity {
    private ViewPager viewPager;
    private ArrayList<String> imageArrayList;
    private String current;
    private ArrayList<View> viewArrayList;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Intent intent = getIntent();
        imageArrayList = intent.getStringArrayListExtra("iamgeList");
        current = intent.getStringExtra("current");

        viewArrayList = new ArrayList<>();
        // Every page view is built here before the pager exists, so the adapter never inflates
        // anything itself.
        for (int j = 0; j < imageArrayList.size(); j++) {
            view = LayoutInflater.from(this).inflate(R.layout.item_image, null);
            viewArrayList.add(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            Glide.with(this).load(imageArrayList.get(j)).into(imageView);
        }
        initView();

    }

    private void initView() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PreViewAdapter(viewArrayList));
        // Exact string match picks the first equal entry; an empty, absent or unmatched current
        // leaves the pager on page 0.
        if (current != null && !"".equals(current)) {
            for (int position = 0; position < imageArrayList.size(); position++) {
                if (current.equals(imageArrayList.get(position))) {
                    viewPager.setCurrentItem(position);
                    break;
                }

            }

        }


        // The listener is added after setCurrentItem, so the first jump shows no toast.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the 1-based page number, e.g. position 2 shows "3", then reloads that
                // page's image.
                Toast.makeText(PreviewActivity.this, "" + (position + 1), Toast.LENGTH_SHORT).show();
                ImageView imageView = (ImageView)viewArrayList.get(position).findViewById(R.id.image);
                Glide.with(PreviewActivity.this).load(imageArrayList.get(position)).into(imageView);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    class PreViewAdapter extends PagerAdapter {
        ArrayList<View> viewArrayList = null;

        PreViewAdapter(ArrayList<View> viewArrayList) {
            this.viewArrayList = viewArrayList;
        }

        @Override
        public int getCount() {
            return viewArrayList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Pages are keyed by the view itself, since instantiateItem returns the stored view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same stored view that instantiateItem added, so it can be attached again
            // when the page comes back.
            container.removeView(viewArrayList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            container.addView(viewArrayList.get(position));
            return viewArrayList.get(position);
        }
    }
}
