package com.pelnetro.bigapp.framework.frameworkphotoselector.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动查看，从点击的那一张开始
 */
public class ImagePreviewActivity extends CommonActivity {

    public static void startAction(Activity activity, int position, ArrayList<String> paths) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("KEY_POSITION", position);
        intent.putStringArrayListExtra("KEY_DATA", paths);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        final List<String> paths = getIntent().getStringArrayListExtra("KEY_DATA");
        final ViewPager pager = findViewById(R.id.image_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(ImagePreviewActivity.this).load(paths.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("KEY_POSITION", 0));
    }
}
