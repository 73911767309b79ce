package com.pelnetro.common.detail.atlas;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.github.piasy.biv.view.BigImageView;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.bigimage.SavePicToLocalRunable;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.GalleryListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.share.ShareItemBean;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集页面：每张图一页（以位置为 tag 的 BigImageView），有相关阅读时在末尾追加一页
 */
public class AtlasViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<GalleryListDTO> galleryList;
    private List<ArticleListDTO> relaNewsList;
    private ShareDialogNew shareDialog;

    public AtlasViewPagerAdapter(Activity activity, List<GalleryListDTO> galleryList, FloatViewPager viewPager) {
        this.activity = activity;
        this.galleryList = galleryList;
    }

    public boolean hasRelatedRead() {
        return relaNewsList != null && !relaNewsList.isEmpty();
    }

    /**
     * 设置相关阅读，并在图片列表末尾加一项作为相关阅读页（只加一次）
     */
    public void setRelaNewsList(List<ArticleListDTO> relaNewsList) {
        if (!hasRelatedRead()) {
            galleryList.add(new GalleryListDTO());
        }
        this.relaNewsList = relaNewsList;
        notifyDataSetChanged();
    }

    /**
     * 长按图片弹出的面板，未弹出过时为 null
     */
    public ShareDialogNew getShareDialog() {
        return shareDialog;
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View page;
        if (hasRelatedRead() && position == galleryList.size() - 1) {
            page = inflater.inflate(R.layout.item_atlas_related, container, false);
            LinearLayout list = page.findViewById(R.id.atlas_related_list);
            NewsViewWrapper wrapper = new NewsViewWrapper(activity);
            for (ArticleListDTO dto : relaNewsList) {
                View item = inflater.inflate(R.layout.item_home_recommend_news_2, list, false);
                wrapper.renderRelativeView(dto, item);
                list.addView(item);
            }
        } else {
            page = inflater.inflate(R.layout.item_atlas_image, container, false);
            BigImageView imageView = page.findViewById(R.id.big_image);
            imageView.setTag(position);
            final String url = UniversalImageLoaderUtils.getFormatUrl(galleryList.get(position).getFilePath(), 0);
            if (url != null) {
                imageView.showImage(Uri.parse(url));
            }
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showImageDialog(url);
                    return true;
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void showImageDialog(final String url) {
        List<String> platforms = new ArrayList<>();
        platforms.add("wechat");
        platforms.add("qq");
        shareDialog = new ShareDialogNew(activity, "", "", url, url, platforms, 4);
        ShareItemBean save = new ShareItemBean();
        save.setId("save");
        save.setName(activity.getString(R.string.atlas_save_image));
        save.setIcon(R.drawable.icon_save_image);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        new Thread(new SavePicToLocalRunable(activity, ((CommonActivity) activity).getHandler(), url, "citizencloud")).start();
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {
                    }
                });
            }
        });
        shareDialog.addShareItemBean(save);
        shareDialog.show();
    }
}
