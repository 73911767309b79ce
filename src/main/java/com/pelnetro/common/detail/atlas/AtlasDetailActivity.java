/*
 * Shows a gallery article as full-screen pages of images, with a page counter, a remark for each
 * image, and a footer for commenting, praising, favoriting and sharing. onCreate reads the intent
 * extras and then calls initView, initData and initListener in that order. initView wires the
 * views and the pager callbacks. initData either takes a passed ArticleDTO or fetches one by id.
 * showDetail then fills the pager and starts the comment config, praise, related-news and
 * favorite-button requests. When the adapter reports related reading, its last page switches the
 * chrome to a light theme; every other page keeps the dark theme and the drag-to-fade behaviour.
 * Comment success is broadcast over EventBus, and this activity also listens for it to refresh its
 * own comment count.
 */
package com.pelnetro.common.detail.atlas;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.github.piasy.biv.view.BigImageView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.ServiceConfig;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.bigimage.SavePicToLocalRunable;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDTO;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.CommentConfigDTO;
import com.pelnetro.common.detail.CommentParams;
import com.pelnetro.common.detail.CommitListActivity;
import com.pelnetro.common.detail.CommitNewsFragment;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.detail.DiscoveryReportActivity;
import com.pelnetro.common.detail.ExtraParams;
import com.pelnetro.common.detail.FileListDTO;
import com.pelnetro.common.detail.GalleryListDTO;
import com.pelnetro.common.detail.NewsListRefreshEvent;
import com.pelnetro.common.detail.PriseParams;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.UrlCache;
import com.pelnetro.common.share.ShareDialogNew;
import com.pelnetro.common.share.ShareItemBean;
import com.pelnetro.common.share.ShareView;
import com.pelnetro.common.utils.AnimationsContainer;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.ColorUtils;
import com.pelnetro.common.utils.DialogUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.PraiseUtils;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UUIDGenerator;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.sum.slike.SuperLikeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 图集详情页
 */

public class AtlasDetailActivity extends CommonActivity {

    /**
     * 编辑控制器
     */
    LinearLayout edit_commit;
    /**
     * 评论编辑框
     */
    TextView edit_comment;
    /**
     * 评论图标字体
     */
    TextView icon_comment;
    /**
     * 点赞数
     */
    TextView iv_prise_count_bottom;
    /**
     * 评论数
     */
    TextView tv_commit_count;
    /**
     * 底部评论
     */
    FontIconText tv_commit_countt;
    /**
     * 底部点赞数
     */
    TextView tv_prise_count_bot;
    /**
     * 分享按钮
     */
    FontIconText tv_share;
    /**
     * 底部View
     */
    View footer;

    //底部分享将会使用到的id
    private String resourceId;
    /**
     * Raw praise count text from the server. getPriseCount parses it into currentCount.
     */
    private String count;

    /**
     * 底部分享对话框
     */
    private ShareDialogNew shareDialog;
    /**
     * title, picUrl and subContent are filled in by showDetail and read whenever a share dialog or
     * share view is built.
     */
    private String title;
    private String picUrl;
    private String subContent;

    private FloatViewPager viewPager;
    private TextView curImgCount;
    private TextView allImgCount;
    private TextView titleTv;
    private TextView contentTv;
    private View rootView;
    private View headView;
    private View footView;
    private View contentView;


    /**
     * Article id. It is substituted into the mUrl template and the comment-count URL, and it is
     * the resource id for posted comments and reports. When a full ArticleDTO is passed in,
     * initData overwrites it with that DTO's id.
     */
    private String mID;
    private String mUrl;
    /**
     * Recommendation id. It feeds the favorite-button URL, the shared H5 link and the related-news
     * request. When it is empty, getRelatedNewsData does nothing.
     */
    private String mRecommendId;
    private AtlasViewPagerAdapter atlasAdapter;

    /**
     * showDetail replaces this with the article's gallery list, so it can become null if the DTO
     * has none. Every reader therefore checks for null or zero size.
     */
    private List<GalleryListDTO> galleryList = new ArrayList<>();
    public static final String KEY_URL = "KEY_URL";
    public static final String RECOMMEND_ID = "recommendId";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    private ArticleDTO articleDTO;
    protected String mCategoryId;
    /**
     * When non-null, these parameters take over footer visibility from NewsConfig: showComment
     * returns early, and accordingExtraParamsRender and initBottomShare follow their flags
     * instead.
     */
    private ExtraParams extraParams;

    public static void startAction(Context context, String mID, String mUrl) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("id", mID);
        intent.putExtra(KEY_URL, mUrl);
        context.startActivity(intent);
    }

    /**
     * Only the URL extra is set, so mID is null when onCreate runs and initData formats the URL
     * with that null id.
     */
    public static void startAction(Context context, String url) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Passing the whole article makes initData skip the network fetch and call showDetail
     * directly.
     */
    public static void startAction(Context context, ArticleDTO mArticleDTO) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("KEY_DATA", mArticleDTO);
        context.startActivity(intent);
    }

    public static void startAction(Context context, ArticleDTO mArticleDTO, ExtraParams extraParams) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("KEY_DATA", mArticleDTO);
        intent.putExtra("EXTRA_PARAMS", extraParams);
        context.startActivity(intent);
    }

    /**
     * The fullest entry point. It carries the id, URL template, recommendation id, category id and
     * ExtraParams that onCreate reads back under the same keys.
     */
    public static void startAction(Context context, String mID, String mUrl, String mRecommendId, String mCategoryId, ExtraParams extraParams) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("id", mID);
        intent.putExtra(KEY_URL, mUrl);
        intent.putExtra(RECOMMEND_ID, mRecommendId);
        intent.putExtra(CATEGORY_ID, mCategoryId);
        intent.putExtra("EXTRA_PARAMS", extraParams);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String mID, String mUrl, String mRecommendId, String mCategoryId) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("id", mID);
        intent.putExtra(KEY_URL, mUrl);
        intent.putExtra(RECOMMEND_ID, mRecommendId);
        intent.putExtra(CATEGORY_ID, mCategoryId);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String mID, String mUrl, String mRecommendId) {
        Intent intent = new Intent(context, AtlasDetailActivity.class);
        intent.putExtra("id", mID);
        intent.putExtra(KEY_URL, mUrl);
        intent.putExtra(RECOMMEND_ID, mRecommendId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_detail);
        // ExtraParams is read here so that initView and initListener can see it. The fetch branch
        // of initData reads it again under the same key.
        extraParams = (ExtraParams) getIntent().getSerializableExtra("EXTRA_PARAMS");
        mID = getIntent().getStringExtra("id");
        mUrl = getIntent().getStringExtra(KEY_URL);
        mRecommendId = getIntent().getStringExtra(RECOMMEND_ID);
        // With no URL supplied, this template is used. Its %1$s placeholder is later filled with
        // mID by String.format in initData; an id of "42", for example, gives a path ending in
        // "/article-recomm/42".
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s");
        }
        mCategoryId = getIntent().getStringExtra(CATEGORY_ID);
        // A missing category becomes an empty string rather than null before it is handed to
        // setResource.
        if (null == mCategoryId) {
            mCategoryId = "";
        }
        setResource(mRecommendId, 1, mCategoryId);
        sendPageEvent(1);
        // initView must come before initData, because showDetail (reached from initData) writes
        // into the views found here. initListener comes after, since it needs edit_commit,
        // tv_share and the praise view to be set.
        initView();
        initData();
        initListener();
        setToolBarBackground(getResources().getDrawable(R.drawable.shape_header_dark_atlas));
        setStatusBarTextColor(true, true);
        // Registers for CommentRefreshEvent so that onEventMainThread can refresh the comment
        // count. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        edit_commit = findViewById(R.id.edit_commit);
        edit_comment = findViewById(R.id.edit_commnent);
        icon_comment = findViewById(R.id.icon_comment);
        tv_commit_count = findViewById(R.id.tv_commit_count);
        iv_prise_count_bottom = findViewById(R.id.iv_prise_count_bottom);
        tv_commit_countt = findViewById(R.id.tv_commit_countt);
        tv_prise_count_bot = findViewById(R.id.tv_prise_count_bot);    //底部点赞数
        tv_share = findViewById(R.id.tv_share);    //底部分享
        footer = findViewById(R.id.footer);
        headView = findViewById(R.id.layout_toolbar_normal);
        footView = findViewById(R.id.atlas_detail_footer_ll);
        rootView = findViewById(R.id.rootView);
        contentView = findViewById(R.id.atlas_detail_content_ll);
        curImgCount = findViewById(R.id.atlas_detail_current_img_count_tv);
        allImgCount = findViewById(R.id.atlas_detail_all_img_count_tv);
        titleTv = findViewById(R.id.atlas_detail_title_tv);
        contentTv = findViewById(R.id.atlas_detail_content_tv);
        // Lets a long image remark scroll inside the text view instead of being cut off.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView leftButton = findViewById(R.id.backBtn);
        leftButton.setText(R.string.icon_close);
        leftButton.setTextColor(getResources().getColor(R.color.colorWhite));
        TextView rightButton = findViewById(R.id.right_fit);
        rightButton.setText(R.string.icon_more);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(getResources().getColor(R.color.colorWhite));
        // The toolbar's more button works only once articleDTO exists. It rebuilds the share
        // dialog with initReport true, which lets favorite appear when NewsConfig enables social
        // and favorite features.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articleDTO != null) {
                    initBottomShare(articleDTO, true);
                    shareDialog.show();
                }
            }
        });
        viewPager = findViewById(R.id.atlas_detail_viewpager);
        // Each page selection reconfigures the whole screen. It updates the counter, then applies
        // either the light related-reading theme or the dark image theme along with that theme's
        // pager touch handlers.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int i) {
                changeCurPageIndex(i);
                // The last index counts as the related-reading page only when the adapter says it
                // has related content. With 6 gallery entries, for example, selecting index 5
                // takes this branch; otherwise even the last index is treated as an image.
                if (galleryList.size() != 0 && i == galleryList.size() - 1 && atlasAdapter.hasRelatedRead()) {
                    setCenterTitle("相关阅读");
                    contentView.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);
                    leftButton.setText(R.string.icon_arrow_left);
                    leftButton.setTextColor(getResources().getColor(R.color.toolbarTextMain));
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (galleryList != null && galleryList.size() != 0) {
                                // Back from the related-reading page goes to index size minus 2,
                                // the last image page, instead of closing the activity.
                                viewPager.setCurrentItem(galleryList.size() - 2);
                            }
                        }
                    });
                    // Removing the position listener and answering true from the
                    // disallow-interrupt handler drops the fade-and-finish drag behaviour while
                    // related reading is shown.
                    viewPager.setPositionListener(null);
                    viewPager.setDisallowInterruptHandler(new FloatViewPager.DisallowInterruptHandler() {
                        @Override
                        public boolean disallowInterrupt() {
                            return true;
                        }
                    });
                    // Tells the favorite fragment, found by fragmentId, to switch to its
                    // light-background style so it matches the white footer set below.
                    changeFavBtnBg(false);
                    tv_commit_countt.setTextColor(getResources().getColor(R.color.textDark));
                    edit_commit.setBackground(getResources().getDrawable(R.drawable.shape_comment_box_bg));
                    edit_comment.setTextColor(getResources().getColor(R.color.textDark));
                    icon_comment.setTextColor(getResources().getColor(R.color.textDark));
                    tv_share.setTextColor(getResources().getColor(R.color.textDark));
                    footer.setBackground(getResources().getDrawable(R.drawable.shape_border_top_white));
                    rootView.setBackgroundColor(getResources().getColor(R.color.backgroundGrey));
                    setToolBarBackground(getResources().getDrawable(R.drawable.shape_header_bg));
                    LinearLayout localLinearLayout = findViewById(R.id.ll_bar);
                    if (localLinearLayout != null) {
                        localLinearLayout.setBackground(getResources().getDrawable(R.drawable.shape_header_bg));
                    }
                    setStatusBar();
                    // Passes the current praise state to the praise icon on this
                    // page.
                    onPrise(isprise);
                    // The related-reading page uses the normal praise colour selector. The image
                    // pages use its inverse.
                    iv_prise_count_bottom.setTextColor(getResources().getColorStateList(R.drawable.selector_link_prise_color));
                } else {
                    setCenterTitle("");
                    contentView.setVisibility(View.VISIBLE);
                    // Restores the close icon and a click listener that finishes the activity,
                    // replacing the back-to-last-image listener that the related-reading branch
                    // may have installed.
                    leftButton.setText(R.string.icon_close);
                    leftButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    // After a 200 ms delay, records this page's current image scale as its
                    // baseline. If no view is tagged with the position, or its scale cannot be
                    // read, the exception path records the default 1 instead. createInitScaleList
                    // keeps only the first value per position, so revisiting a page keeps its
                    // original baseline.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float initScale = 1f;
                            try {
                                BigImageView bigImageView = viewPager.findViewWithTag(i);
                                initScale = bigImageView.getSSIV().getScale();
                                createInitScaleList(i, initScale);
                            } catch (Exception e) {
                                createInitScaleList(i, initScale);
                            }
                        }
                    }, 200);
                    rightButton.setVisibility(View.VISIBLE);
                    // Answers false only while the image on page i is still at its recorded
                    // baseline scale. If there is no baseline yet, or the view or scale cannot be
                    // read, it answers true.
                    viewPager.setDisallowInterruptHandler(new FloatViewPager.DisallowInterruptHandler() {
                        @Override
                        public boolean disallowInterrupt() {
                            boolean disallowInterrupt = true;
                            try {
                                BigImageView bigImageView = viewPager.findViewWithTag(i);
                                float currentInitScale = bigImageView.getSSIV().getScale();
                                if (initScaleList.get(i) != null && currentInitScale == initScaleList.get(i)) {
                                    disallowInterrupt = false;
                                }
                            } catch (Exception ignored) {
                            }
                            return disallowInterrupt;
                        }
                    });
                    // The fade is five times faster for the header and footer than for the root.
                    // At an offset of 0.1, for example, the header and footer alpha is 1 - 0.5 =
                    // 0.5 while the root is 0.9; from 0.2 onward the header and footer are fully
                    // transparent. Finishing the fling-out closes the activity.
                    viewPager.setPositionListener(new FloatViewPager.OnPositionChangeListener() {
                        @Override
                        public void onPositionChange(int fromPosition, int toPosition, float positionOffset) {
                            float alpha = 1.0f - Math.min(1.0f, positionOffset * 5);
                            footView.setAlpha(alpha);
                            headView.setAlpha(alpha);
                            rootView.setAlpha(Math.max(0.0f, 1.0f - positionOffset));
                        }

                        @Override
                        public void onFlingOutFinish() {
                            finish();
                        }
                    });
                    changeFavBtnBg(true);
                    tv_commit_countt.setTextColor(getResources().getColorStateList(R.color.colorWhite));
                    edit_commit.setBackground(getResources().getDrawable(R.drawable.shape_comment_box_bg_inverse));
                    edit_comment.setTextColor(getResources().getColor(R.color.colorWhite));
                    icon_comment.setTextColor(getResources().getColor(R.color.colorWhite));
                    tv_share.setTextColor(getResources().getColor(R.color.colorWhite));
                    footer.setBackgroundColor(getResources().getColor(R.color.atlas_bottom_color));
                    rootView.setBackgroundColor(getResources().getColor(R.color.black_opacity100));
                    setToolBarBackground(getResources().getDrawable(R.drawable.shape_header_dark_atlas));
                    LinearLayout localLinearLayout = findViewById(R.id.ll_bar);
                    if (localLinearLayout != null) {
                        localLinearLayout.setBackground(getResources().getDrawable(R.drawable.shape_header_dark_atlas));
                    }
                    setStatusBarTextColor(true, true);
                    // Only the icon text is set here. The selected state stays as onPrise last
                    // left it.
                    if (!isprise) {
                        iv_prise_count_bottom.setText(R.string.icon_prise_v2_1);
                    } else {
                        iv_prise_count_bottom.setText(R.string.icon_prise_active_v2_1);
                    }
                    iv_prise_count_bottom.setTextColor(getResources().getColorStateList(R.drawable.selector_link_prise_color_inverse));
                    // Shows the remark for the newly selected image. This branch is not reached
                    // for the related-reading index, so i stays within the gallery list.
                    if (galleryList != null && galleryList.size() != 0) {
                        contentTv.setText(galleryList.get(i).getRemark());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Passes the scroll state on to FloatViewPager, which keeps its own copy.
                viewPager.setScrollState(i);
            }
        });
        // Installed at setup because ViewPager does not call onPageSelected for the initial page.
        // Without this, page 0 would have no fade-and-finish behaviour until the user paged away
        // and back.
        viewPager.setPositionListener(new FloatViewPager.OnPositionChangeListener() {
            @Override
            public void onPositionChange(int fromPosition, int toPosition, float positionOffset) {
                float alpha = 1.0f - Math.min(1.0f, positionOffset * 5);
                footView.setAlpha(alpha);
                headView.setAlpha(alpha);
                rootView.setAlpha(Math.max(0.0f, 1.0f - positionOffset));
            }

            @Override
            public void onFlingOutFinish() {
                finish();
            }
        });
        // Handler for the first page. On its first successful call it reads page 0's scale and
        // stores it as the baseline, both in firstPicInitScale and in initScaleList. After that it
        // answers true whenever the current scale differs from that baseline. It answers false
        // when page 0's view is not found yet, and true if reading the scale throws.
        viewPager.setDisallowInterruptHandler(new FloatViewPager.DisallowInterruptHandler() {
            private boolean firstLoad = true;
            private float firstPicInitScale;  //第一张图片的初始化比例

            @Override
            public boolean disallowInterrupt() {
                BigImageView bigImageView = viewPager.findViewWithTag(0);
                if (null == bigImageView) {
                    return false;
                }
                try {
                    float currentInitScale;
                    if (firstLoad) {
                        firstPicInitScale = bigImageView.getSSIV().getScale();
                        createInitScaleList(0, firstPicInitScale);
                        firstLoad = false;
                        currentInitScale = firstPicInitScale;
                    } else {
                        currentInitScale = bigImageView.getSSIV().getScale();
                    }
                    return !(currentInitScale == firstPicInitScale);
                } catch (Exception ignored) {
                    return true;
                }
            }
        });

        setFooterViews();
    }

    /**
     * Applies the global NewsConfig switches to the footer. The comment controls use INVISIBLE
     * rather than GONE, so they keep their space in the layout. accordingExtraParamsRender may
     * later override these choices.
     */
    private void setFooterViews() {
        if (NewsConfig.isSocial()) {
            footer.setVisibility(View.VISIBLE);
            if (NewsConfig.isPraise()) {
                findViewById(R.id.layout_praise_button).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_praise_button).setVisibility(View.GONE);
            }
            if (NewsConfig.isFavorite()) {
                findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_favorite).setVisibility(View.GONE);
            }
            if (NewsConfig.isComment()) {
                edit_commit.setVisibility(View.VISIBLE);
                footer.findViewById(R.id.layout_comment_button).setVisibility(View.VISIBLE);
            } else {
                edit_commit.setVisibility(View.INVISIBLE);
                footer.findViewById(R.id.layout_comment_button).setVisibility(View.INVISIBLE);
            }
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * The net effect is put-if-absent. The first scale stored for a position is never replaced,
     * which keeps the drag handlers comparing against the scale the image had when first shown.
     */
    private void createInitScaleList(int position, float initScale) {
        if (initScaleList.size() == 0) {
            initScaleList.put(position, initScale);
        }
        if (initScaleList.size() != 0) {
            if (initScaleList.get(position) == null) {
                initScaleList.put(position, initScale);
            }
        }
    }

    /**
     * Maps each page position to the scale its image had when first recorded. It is read by the
     * disallow-interrupt handlers. Although declared after the methods, the field is initialised
     * when the activity object is constructed, before onCreate.
     */
    private HashMap<Integer, Float> initScaleList = new HashMap<>(); //存放position与其对应的图片初始化比例

    private void initData() {
        // The intent's ArticleDTO takes priority over the id and URL extras. In that case its id
        // replaces mID and the screen is filled without any request.
        if (getIntent() != null && getIntent().getSerializableExtra("KEY_DATA") != null) {
            articleDTO = (ArticleDTO) getIntent().getSerializableExtra("KEY_DATA");
            mID = articleDTO.getId();
            showDetail();
        } else {
            IDParams idParams = new IDParams();
            idParams.setId(mID);
            // Removes the cache entry stored under exactly the URL about to be requested.
            UrlCache.get(this).delete(String.format(mUrl, mID));
            AppHttpUtils.getJson(mCommonActivity, String.format(mUrl, mID), new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                    //直接将返回结果转换为一个ArticleDTO对象
                    if (null == responseObject) {
                        hideLoadingView();
                        return;
                    }
                    // The response object is turned back into JSON text and parsed as an
                    // ArticleDTO.
                    articleDTO = GsonUtil.jsonToBean(responseObject.toString(), ArticleDTO.class);
                    showDetail();
                }

                @Override
                public boolean onFail(JsonObject originalJsonObject) {
                    hideLoadingView();
                    return super.onFail(originalJsonObject);
                }
            });

            extraParams = (ExtraParams) getIntent().getSerializableExtra("EXTRA_PARAMS");
            // Runs straight away, before the article response arrives, so the footer reflects
            // ExtraParams during loading. showDetail runs it again once the data is in.
            accordingExtraParamsRender();
        }
    }

    /**
     * 根据拓展参数渲染界面
     */
    private void accordingExtraParamsRender() {
        // Only acts when ExtraParams exist. It hides the footer only when all four features are
        // off; it never sets the footer back to visible, so a footer hidden by setFooterViews
        // stays hidden.
        if (null != extraParams) {
            if (extraParams.isShowComment()) {
                edit_commit.setVisibility(View.VISIBLE);
                tv_commit_countt.setVisibility(View.VISIBLE);
                footer.findViewById(R.id.layout_comment_button).setVisibility(View.VISIBLE);
                // Comment count is requested only when ExtraParams enable comments. Without
                // ExtraParams, showComment makes the same call after the server config allows it.
                getCommentCount();
            } else {
                edit_commit.setVisibility(View.INVISIBLE);
                tv_commit_countt.setVisibility(View.INVISIBLE);
                footer.findViewById(R.id.layout_comment_button).setVisibility(View.INVISIBLE);
            }

            if (extraParams.isShowPraise()) {
                iv_prise_count_bottom.setVisibility(View.VISIBLE);
            } else {
                iv_prise_count_bottom.setVisibility(View.GONE);
            }

            if (extraParams.isShowShare()) {
                tv_share.setVisibility(View.VISIBLE);
            } else {
                tv_share.setVisibility(View.GONE);
            }

            // The favorite container is null-checked here because its visibility is decided by
            // ExtraParams rather than by NewsConfig.
            FrameLayout favoriteLayout = findViewById(R.id.layout_favorite);
            if (null != favoriteLayout) {
                if (extraParams.isShowFavorite()) {
                    favoriteLayout.setVisibility(View.VISIBLE);
                } else {
                    favoriteLayout.setVisibility(View.GONE);
                }
            }
            if (!extraParams.isShowComment() && !extraParams.isShowPraise() && !extraParams.isShowShare() && !extraParams.isShowFavorite()) {
                footer.setVisibility(View.GONE);
            }
        }
    }

    private void showDetail() {
        // Stores the id, title, cover URL and summary used by sharing, then builds the pager and
        // starts the requests that fill the footer.
        resourceId = articleDTO.getId();
        title = articleDTO.getTitle();
        titleTv.setText(title);
        // 取第一个封面
        picUrl = articleDTO.getCoverPicUrl();
        // When there is no direct cover URL, the first entry of the cover list is used. An empty
        // string is stored when that list is null or empty, so picUrl is never null after this.
        if (StringUtil.isEmpty(picUrl)) {
            if (articleDTO.getCoverPicUrlStr() != null && articleDTO.getCoverPicUrlStr().size() > 0) {
                picUrl = articleDTO.getCoverPicUrlStr().get(0).getFilePath();
            } else {
                picUrl = "";
            }
        }
        //取摘要
        subContent = articleDTO.getContent();
        // This second assignment replaces the content, so subContent ends up as the summary. An
        // empty summary becomes a single space when the share dialog is built.
        subContent = articleDTO.getSummary();

        //获取引用图片
        galleryList = articleDTO.getGalleryList();
        if (galleryList != null && galleryList.size() != 0) {
            contentTv.setText(galleryList.get(0).getRemark());
        }

        // The adapter is created only for a non-empty gallery. Without it atlasAdapter stays null,
        // and the related-news callback checks for that.
        if (galleryList != null && galleryList.size() != 0) {
            atlasAdapter = new AtlasViewPagerAdapter(this, galleryList, viewPager);
            viewPager.setAdapter(atlasAdapter);
            // Sets the counter for the first page, since the page-change listener is not called
            // for it. With 5 entries and no related reading, for example, this shows "1" and "/5".
            changeCurPageIndex(0);
        }
        //判断是否开启评论
        getCommentConfig();
        getPriseCount();
        getIsPrise();
        getRelatedNewsData();
        // A fresh id is generated before getFavoriteButton and initBottomShare pass it on.
        // changeFavBtnBg later uses it to address the same favorite fragment.
        fragmentId = new UUIDGenerator().generate();
        getFavoriteButton(articleDTO);
        initBottomShare(articleDTO, false);
        // From here on, favorite changes made elsewhere update isFavorited through
        // favoriteCallback. onDestroy unsubscribes it.
        subscribeFavStatus();
        hideLoadingView();
        accordingExtraParamsRender();
    }

    private void subscribeFavStatus() {
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemFavorite", "favoriteStatusChanged", favoriteCallback);
    }

    /**
     * Needs a non-null atlasAdapter, which holds on both call paths. When the adapter has related
     * reading, the total excludes the final list entry. With 6 entries and related reading, page
     * index 2 shows "3" and "/5".
     */
    private void changeCurPageIndex(int position) {
        curImgCount.setText(position + 1 + "");
        if (atlasAdapter.hasRelatedRead()) {
            allImgCount.setText("/" + (galleryList.size() - 1));
        } else {
            allImgCount.setText("/" + galleryList.size());
        }
    }

    private void initListener() {
        /**
         * 点击跳转到评论界面
         */
        edit_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击内容跳转
                showCommentView();
            }
        });

        if (tv_share != null) {
            //分享监听
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share button works only after showDetail has created a dialog. It then
                    // rebuilds the dialog with initReport false, so the favorite state copied into
                    // the article is current.
                    if (shareDialog != null) {
                        initBottomShare(articleDTO, false);
                        shareDialog.show();
                    }
                }
            });
        }

        //评论列表
        tv_commit_countt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session, login is opened through the router. When login succeeds, the
                // callback replays the same click on the view, which reaches the comment list this
                // time.
                if (!AppSessionUtils.getInstance().isLogin(mCommonActivity)) {
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"),
                            new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                    if (result != null && result.getData()) {//登录成功，才响应
                                        v.performClick();
                                    }
                                }
                            });
                    return;
                }
                // Opens the comment list for resourceId, the id taken from the displayed article.
                Intent intent = new Intent(AtlasDetailActivity.this, CommitListActivity.class);
                intent.putExtra("id", resourceId);
                startActivity(intent);
            }
        });

        SuperLikeLayout superLikeLayout = findViewById(R.id.super_like_layout);
        // Configures the SuperLikeLayout that PraiseUtils receives below.
        superLikeLayout.setStartSpeed(700);
        PraiseUtils.initViews(iv_prise_count_bottom, iv_prise_count_bottom, superLikeLayout, new PraiseUtils.OnStatusChangeListener() {
            @Override
            public boolean onStart() {
                // When the user is not logged in, login is opened and onStart answers false.
                // Because the login callback does nothing, the user has to tap praise again after
                // logging in.
                if (!AppSessionUtils.getInstance().isLogin(mCommonActivity)) {
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"),
                            new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                }
                            });
                    return false;
                }
                return true;
            }

            @Override
            public void onStatusChanged(boolean isPraised) {
                // The icon and isprise change right away, before the request. requestPrise and
                // cancle_requestPrise then adjust currentCount when the server confirms.
                isprise = isPraised;
                if (isprise) {
                    onPrise(true);
                    requestPrise();
                } else {
                    onPrise(false);
                    cancle_requestPrise();
                }
            }
        });
    }

    /**
     * Identifies the favorite fragment that getFavoriteButton attaches. The URLs in changeFavBtnBg
     * and the share dialog carry the same value.
     */
    private String fragmentId;

    private void getFavoriteButton(ArticleDTO articleDTO) {
        // Returns early only when there are no ExtraParams and NewsConfig disables social or
        // favorite features. With ExtraParams the button is always built, and
        // accordingExtraParamsRender decides whether it is visible.
        if (null == extraParams && (!NewsConfig.isSocial() || !NewsConfig.isFavorite())) {
            return;
        }
        isFavorited = articleDTO.isFavorite();
        String articleId = articleDTO.getId();
        final FrameLayout frameLayout = findViewById(R.id.layout_favorite);
        // Clears any earlier views in the container before a new favorite fragment is added into
        // it.
        frameLayout.removeAllViews();
        // Passes the current favorite flag, article id, resource type, fragmentId, dark-background
        // flag and recommendation id as query parameters of the router URI.
        String url = "ACComponentItemFavorite://method/getButton?isFavorited=" + isFavorited + "&resourceId=" + articleId + "&resourceType=" + 10000003 + "&fragmentId=" + fragmentId + "&isBlackBackGround=true&originId=" + mRecommendId;
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(url), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                // The returned fragment is added into the favorite container only when the router
                // supplies one. Otherwise the container is left as it is.
                if (result.getData() != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.layout_favorite, result.getData());
                    transaction.commit();
                }
            }
        });
    }

    /**
     * Asks the favorite component to restyle the fragment tagged with fragmentId for a dark or
     * light background. The callback result is ignored.
     */
    private void changeFavBtnBg(boolean isBlackBackGround){
        String url = "ACComponentItemFavorite://method/changeButtonBg?fragmentId="+fragmentId+"&isBlackBackGround="+isBlackBackGround;
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(url), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
            }
        });
    }

    private boolean isFavorited;
    /**
     * Receives favorite-status broadcasts. Only the exact message "true" counts as favorited;
     * anything else, including null, clears the flag.
     */
    RouterCallback favoriteCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            isFavorited = "true".equals(result.getMsg());
        }
    };

    /**********底部分享********begin*****************/

    private void initBottomShare(ArticleDTO mArticle, boolean initReport) {
        // Copies the latest favorite state into the article before the dialog receives it.
        mArticle.setFavorite(isFavorited);
        final List<String> platforms = new ArrayList<>();
        platforms.add("qq");
        platforms.add("wechat");
        platforms.add("wechatCircle");
        platforms.add("weibo");
        if (null != extraParams) {
            // Hiding sharing clears the social platforms, but copyUrl is still added after this,
            // so the dialog always offers link copying.
            if (!extraParams.isShowShare()) {
                platforms.clear();
            }
        }
        // 链接复制
        platforms.add("copyUrl");
        // Without ExtraParams, favorite appears only when social and favorite are enabled and the
        // dialog was opened from the toolbar's more button. With ExtraParams, its isShowFavorite
        // flag decides alone.
        boolean isFavoriteShow = NewsConfig.isSocial() && NewsConfig.isFavorite() && initReport;
        if (null != extraParams) {
            isFavoriteShow = extraParams.isShowFavorite();
        }
        if (isFavoriteShow) {
            // "fav" is appended to the same list passed to the dialog, and only when the router
            // answers with code 0.
            ACRouter.getACRouter().getmClient().invoke(this, new ACUri("ACComponentItemFavorite://method/hasComponent"), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result.getCode() == 0) {
                        platforms.add("fav");
                    }
                }
            });
        }

        // The shared link points to the H5 picture page. With mID "42" and mRecommendId "7", for
        // example, the path is "/information/picture-info.html?id=42&articleRecommendId=7" before
        // getH5Url is applied.
        String orUrl = "/information/picture-info.html?id=" + mID + "&articleRecommendId=" + mRecommendId;
        String shortHttpPictureUrl = CommonConfig.getH5Url(orUrl);
        shareDialog = new ShareDialogNew(mCommonContext, title, TextUtils.isEmpty(subContent) ? " " : subContent,
                picUrl, shortHttpPictureUrl, platforms, 4, mArticle, mRecommendId, fragmentId);
        // Favorites made from inside the share dialog update isFavorited, so the next dialog
        // rebuild shows the new state.
        shareDialog.setOnFavSuccessListener(new ShareDialogNew.OnFavSuccessListener() {
            @Override
            public void success(boolean isFav) {
                isFavorited = isFav;
            }
        });
        shareDialog.setShareId(mArticle.getId());          //设置业务Id
        shareDialog.setShareType("5");                 // 咨询类型
        shareDialog.setCategoryId(mArticle.getCategoryId());//设置所属频道Id
        //添加举报
        final ArticleDTO articleDTO = mArticle;
        ShareItemBean reportShareItemBean = shareDialog.getReportShareItemBean();
        // Report requires login through the router. When the result data is true, the report
        // screen opens for mID with the article title, and the dialog is dismissed.
        reportShareItemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //举报接口
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                if (result.getData()) {
                                    DiscoveryReportActivity.startAction(mCommonContext, mID, articleDTO.getTitle(), 0);
                                    shareDialog.dismiss();
                                }
                            }
                        });
            }
        });
        shareDialog.addShareItemBean(reportShareItemBean);
    }


    /**
     * 分享开始
     */
    private void addShareView() {

        List<String> platforms = new ArrayList<String>();
        platforms.add("qq");
        platforms.add("wechat");
        platforms.add("wechatCircle");
        platforms.add("weibo");

        ShareView llShareOut = new ShareView(mCommonContext, platforms);

        llShareOut.setLayoutId(R.layout.share_item_layout_notitle);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );

        layoutParams.gravity = Gravity.CENTER;
        // Unlike initBottomShare, this share view gets the article API URL filled with mID rather
        // than the H5 page link.
        String shortHttpUrl = String.format(mUrl, mID);

        llShareOut.setParams(title, subContent, "", shortHttpUrl, picUrl);

    }

    /***************************************************************************底部分享*************************end**********************************************************************************/

    /**
     * 获取评论界面
     */
    private void showCommentView() {
        // When there is no session, login is requested. After a successful login the method calls
        // itself again, this time reaching the statistics event and the dialog.
        if (!AppSessionUtils.getInstance().isLogin(mCommonActivity)) {
            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"),
                    new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result != null && result.getData()) {//登录成功，才响应
                                showCommentView();
                            }
                        }
                    });
            return;
        }
        // Records a comment-box click event through the statistics component before the input
        // dialog opens.
        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemStatistics://method/setEvent?eventId=CLICK_COMMENT_FRAME&extraParamsJsonStr="),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {

                    }
                });
        DialogUtils.getInstance().showCommitDialog(this, "", handler, new DialogUtils.CommentContentDialogInterface() {
            @Override
            public void commetClick(String commentText) {
                // Posts the typed text as a comment on mID, then hides the keyboard and dismisses
                // the dialog.
                request(commentText, mID);
                // 隐藏软键盘
                SystemUtils.hideSoftInput(mCommonActivity, 0);
                DialogUtils.getInstance().disMissDialog();
            }
        });
    }

    /**
     * Passed to the comment dialog. It is created while the activity object is constructed, on
     * that thread's looper.
     */
    Handler handler = new Handler();

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the same callback instance that subscribeFavStatus registered, so the
        // router stops delivering favorite changes to this destroyed activity.
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemFavorite", "favoriteStatusChanged", favoriteCallback);
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.release();
        }

        // The adapter can own its own share dialog, so both dialogs are released.
        if (atlasAdapter != null && atlasAdapter.getShareDialog() != null) {
            atlasAdapter.getShareDialog().release();
        }

        DialogUtils.getInstance().destroy();
        // Balances the registration done in onCreate.
        EventBus.getDefault().unregister(this);
        StatusBarUtil.destroyImmersionBar();
    }

    /*请求评论接口
     * */
    private void request(String commentText, String id) {
        // Posts a new comment for the given resource id.
        CommentParams params = new CommentParams();
        params.setResourceId(id);
        params.setContent(commentText);
        AppHttpUtils.postJson(mCommonActivity, ServiceConfig.DISCOVERY_COMMENT, params,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                        // The posted CommentRefreshEvent also reaches this activity's subscriber,
                        // which reloads the comment count shown on the footer.
                        ToastUtils.show(mCommonActivity, "评论成功");
                        // 发送刷新事件
                        EventBus.getDefault().post(new CommitNewsFragment.CommentRefreshEvent());
                    }

                    @Override
                    public boolean onFail(JsonObject originalJsonObject) {
                        //页面数据，网络加载失败
                        hideLoadingView();
                        return super.onFail(originalJsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject originalJsonObject) {
                        return super.onSysFail(originalJsonObject);
                    }
                });
    }


    //点赞数目
    private int currentCount;
    //点赞
    private boolean isprise;

    /**
     * Disables the praise view while the request runs, so repeated taps cannot send overlapping
     * requests. Every success and failure path enables it again. The resource type is 2, the same
     * value used by the count and state requests.
     */
    private void requestPrise() {
        //点赞
        PriseParams params = new PriseParams();
        params.setResourceId(resourceId);
        params.setResourceType(2);
        iv_prise_count_bottom.setEnabled(false);

        AppHttpUtils.postJson(mCommonActivity, ServiceConfig.DISCOVERY_PRISE, GsonUtil.objectToJSON(params),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                        iv_prise_count_bottom.setEnabled(true);
                        // currentCount goes up only after the server confirms. onPrise(true)
                        // re-applies the selected icon, and NewsListRefreshEvent tells other
                        // screens to reload.
                        currentCount++;
                        onPrise(true);
                        //发送更新消息
                        EventBus.getDefault().post(new NewsListRefreshEvent());
                    }

                    @Override
                    public boolean onFail(JsonObject originalJsonObject) {
                        hideLoadingView();
                        iv_prise_count_bottom.setEnabled(true);
                        return super.onFail(originalJsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject originalJsonObject) {
                        iv_prise_count_bottom.setEnabled(true);
                        hideLoadingView();
                        return super.onSysFail(originalJsonObject);
                    }
                });
    }

    /**
     * Like getCount, but zero or negative counts show "0" instead of an empty string. For example,
     * -2 gives "0" and 120 gives "99+".
     */
    private String getCountHasZero(int currentCount) {
        String count = getCount(currentCount);
        if (StringUtil.isEmpty(count)) {
            count = "0";
        }
        return count;
    }

    /**
     * Clamps negatives to zero first. Zero gives "", 57 gives "57", and anything from 100 up to
     * 10000 gives "99+". Above 10000 it uses integer division by 10000 with a "w" suffix, so 25000
     * gives "2w". Because 10000 itself is not above 10000, it shows "99+".
     */
    private String getCount(int currentCount) {
        // 确定count非负数
        currentCount = currentCount <= 0 ? 0 : currentCount;
        if (currentCount > 10000) {
            return currentCount / 10000 + "w";
        } else if (currentCount > 99) {
            return "99+";
        } else {
            return currentCount == 0 ? "" : currentCount + "";
        }
    }

    private void cancle_requestPrise() {
        //取消点赞
        PriseParams params = new PriseParams();
        params.setResourceId(resourceId);
        params.setResourceType(2);
        iv_prise_count_bottom.setEnabled(false);

        AppHttpUtils.postJson(mCommonActivity, ServiceConfig.DISCOVERY_CANCLE_PRISE, GsonUtil.objectToJSON(params),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                        iv_prise_count_bottom.setEnabled(true);
                        // The count goes down after the server confirms the cancel and is clamped
                        // so it never drops below zero. For example, 0 stays 0.
                        int newCount = currentCount - 1;
                        newCount = newCount < 0 ? 0 : newCount;
                        currentCount = newCount;
                        onPrise(false);
                        //发送更新消息
                        EventBus.getDefault().post(new NewsListRefreshEvent());
                    }

                    @Override
                    public boolean onFail(JsonObject originalJsonObject) {
                        iv_prise_count_bottom.setEnabled(true);
                        hideLoadingView();
                        return super.onFail(originalJsonObject);
                    }

                    @Override
                    public boolean onSysFail(JsonObject originalJsonObject) {
                        iv_prise_count_bottom.setEnabled(true);
                        hideLoadingView();
                        return super.onSysFail(originalJsonObject);
                    }
                });
    }

    /**
     * 相关阅读新闻列表
     */
    private void getRelatedNewsData() {
        // Without a recommendation id there is nothing to look up, so the pager never gets related
        // reading.
        if (TextUtils.isEmpty(mRecommendId)) {
            return;
        }
        String relatedNewsUrl = ServiceConfig.DISCOVERY_RELATED_NEWS;
        // The recommendation id fills the placeholder of the related-news URL template.
        AppHttpUtils.getJson(mCommonActivity, String.format(relatedNewsUrl, mRecommendId), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object responseObject, JsonObject originalJsonObject) {

                // The response is converted back to JSON text and parsed into a list of
                // ArticleListDTO through a TypeToken.
                List<ArticleListDTO> relaNewsList = GsonUtil.jsonToBean(responseObject.toString(),
                        new TypeToken<List<ArticleListDTO>>() {
                        }.getType());
                // 没有图片时不会创建适配器
                if (relaNewsList != null && relaNewsList.size() > 0 && atlasAdapter != null) {
                    atlasAdapter.setRelaNewsList(relaNewsList);
                }
            }

            @Override
            public boolean onFail(JsonObject originalJsonObject) {
                hideLoadingView();
                // Failures only hide the loading view and return true. System failures are routed
                // through this same handler.
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject originalJsonObject) {
                return onFail(originalJsonObject);
            }
        });
    }

    /**
     * 播放帧动画
     */
    private AnimationsContainer.FramesSequenceAnimation getFramesAnimation(ImageView imageView, int animRes, boolean doShow, boolean needRecycle) {
        // Builds a frame-sequence animation from an array resource. The frames run forward when
        // doShow is true and backward when it is false. needRecycle chooses recycle type 1 and
        // false chooses 0.
        int[] data = getData(animRes, doShow);
        AnimationsContainer.FramesSequenceAnimation framesSequenceAnimation = AnimationsContainer.getInstance(
                mCommonActivity.getApplicationContext(), 40).createProgressDialogAnim(imageView, data);
        if (needRecycle) {
            framesSequenceAnimation.setRecycleType(1);
        } else {
            framesSequenceAnimation.setRecycleType(0);
        }
        return framesSequenceAnimation;
    }

    private int[] getData(int animRes, boolean doShow) {
        // Reads frame drawable ids from a typed array resource, which is recycled before
        // returning. When doShow is false the order is reversed, so frames a, b, c become c, b, a.
        // An entry that is not a resource gives 0.
        TypedArray tA = getResources().obtainTypedArray(animRes);
        int dataLength = tA.length();
        int[] data = new int[tA.length()];

        if (doShow) {
            for (int i = 0; i < dataLength; i++) {
                data[i] = tA.getResourceId(i, 0);
            }
        } else {
            for (int i = 0; i < dataLength; i++) {
                // 逆向播放
                data[i] = tA.getResourceId(dataLength - 1 - i, 0);
            }
        }

        tA.recycle();
        return data;
    }

    /**
     * 获取点赞数
     */
    private void getPriseCount() {
        // Skips the request when the praise view is already GONE at call time. On the direct-data
        // path, showDetail calls this before accordingExtraParamsRender, so only the visibility
        // set by earlier code counts.
        if (iv_prise_count_bottom != null && iv_prise_count_bottom.getVisibility() == View.GONE) {
            return;
        }
        PriseParams params = new PriseParams();
        params.setResourceId(resourceId);
        params.setResourceType(2);
        String url = ServiceConfig.DISCOVERY_PRISE_COUNT;
        AppHttpUtils.postJson(mCommonActivity, url, GsonUtil.objectToJSON(params),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                        // Expects the response to be a plain integer string. It is stored both as
                        // text in count and as the number currentCount that the praise handlers
                        // adjust.
                        count = responseObject.toString();
                        currentCount = Integer.valueOf(count);
                    }

                    @Override
                    public boolean onFail(JsonObject originalJsonObject) {
                        //页面数据，网络加载失败
                        hideLoadingView();
                        return super.onFail(originalJsonObject);
                    }
                });
    }


    /*
     * 获取评论配置
     * */
    private void getCommentConfig() {
        // Asks the server whether comments are open. A null response is treated as open, and
        // showComment then applies the local config and ExtraParams.
        AppHttpUtils.getJson(mCommonActivity, ServiceConfig.DISCOVERY_COMMENT_CONFIG, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object responseObject, JsonObject originalJsonObject) {

                if (responseObject != null) {
                    CommentConfigDTO noticeConfigDTO = GsonUtil.jsonToBean(responseObject.toString(),
                            CommentConfigDTO.class);
                    boolean isOpenComment = noticeConfigDTO.isOpenComment();
                    showComment(isOpenComment);
                } else {
                    showComment(true);
                }

            }

            @Override
            public boolean onFail(JsonObject originalJsonObject) {
                //页面数据，网络加载失败
                hideLoadingView();
                return super.onFail(originalJsonObject);
            }
        });
    }

    /**
     * 根据评论配置显示评论入口
     */
    private void showComment(boolean isOpenComment) {
        // When ExtraParams exist, accordingExtraParamsRender decides comment visibility, so the
        // server setting is ignored.
        if (null != extraParams) {
            return;
        }
        // Comments show only when the server allows them and NewsConfig enables both social and
        // comment features. Any false value hides them.
        if (NewsConfig.isSocial() && NewsConfig.isComment()) {
            isOpenComment = isOpenComment;
        } else {
            isOpenComment = false;
        }
        if (isOpenComment) {
            edit_commit.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.layout_comment_button).setVisibility(View.VISIBLE);
            getCommentCount();
        } else {
            edit_commit.setVisibility(View.INVISIBLE);
            footer.findViewById(R.id.layout_comment_button).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取评论数
     */
    private void getCommentCount() {
        // The comment count shows only for a positive count. "0" hides the badge, and other values
        // are formatted by getCount, so 150 shows "99+". A negative value becomes "" and is also
        // hidden. An empty response leaves the badge unchanged.
        String url = ServiceConfig.DISCOVERY_COMMENT_COUNT;
        AppHttpUtils.getJson(mCommonActivity, String.format(url, mID), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                if (!TextUtils.isEmpty(responseObject.toString())) {
                    if (responseObject.toString().equals("0")) {
                        tv_commit_count.setVisibility(View.GONE);
                    } else {
                        String count = getCount(Integer.valueOf(responseObject.toString()));
                        if (count.equals("0") || count.equals("")) {
                            tv_commit_count.setVisibility(View.GONE);
                        } else {
                            tv_commit_count.setText(count);
                            tv_commit_count.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public boolean onFail(JsonObject originalJsonObject) {
                //页面数据，网络加载失败
                hideLoadingView();
                return super.onFail(originalJsonObject);
            }
        });
    }

    /**
     * 判断是否已经点赞
     */
    private void getIsPrise() {
        // Reads whether the user has already praised this article. Only the exact response text
        // "true" counts as praised. The result is stored in isprise and applied to the icon
        // through onPrise.
        PriseParams params = new PriseParams();
        params.setResourceId(resourceId);
        params.setResourceType(2);
        AppHttpUtils.postJson(mCommonActivity, ServiceConfig.DISCOVERY_ISPRISE, GsonUtil.objectToJSON(params),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object responseObject, JsonObject originalJsonObject) {
                        if (responseObject.toString().equals("true")) {
                            isprise = true;
                        } else {
                            isprise = false;
                        }
                        onPrise(isprise);
                    }

                    @Override
                    public boolean onFail(JsonObject originalJsonObject) {
                        //页面数据，网络加载失败
                        hideLoadingView();
                        return super.onFail(originalJsonObject);
                    }
                });
    }

    /**
     * Fires for every CommentRefreshEvent, including the one this activity posts after its own
     * comment succeeds, and refreshes the footer's comment count.
     */
    @Subscribe
    public void onEventMainThread(CommitNewsFragment.CommentRefreshEvent commentRefreshEvent) {
        getCommentCount();
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            // Shows a saved-to-local toast when the image download message arrives. The base
            // handler runs first for every message.
            case SavePicToLocalRunable.IMAGE_DOWN_LOAD:
                ToastUtils.show(this, getResources().getString(R.string.save_to_local));
                break;
        }
    }

    /**
     * 初始化状态栏
     */
    private void setStatusBar() {
        // Applies only on KitKat and above. The first argument to setStatusBarTextColor depends on
        // whether colorPrimary counts as dark. This is used when the light related-reading theme
        // is shown.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ColorUtils.isDark(this, R.color.colorPrimary)) {
                setStatusBarTextColor(true, true);
            } else {
                setStatusBarTextColor(false, true);
            }
        }
    }

    /**
     * Sets both the selected state and the icon text. The selected state drives the praise colour
     * selectors installed on this view, so the colour and the glyph change together.
     */
    private void onPrise(boolean newsPrise) {
        if (newsPrise) {
            iv_prise_count_bottom.setSelected(true);
            iv_prise_count_bottom.setText(R.string.icon_prise_active_v2_1);
        } else {
            iv_prise_count_bottom.setSelected(false);
            iv_prise_count_bottom.setText(R.string.icon_prise_v2_1);
        }
    }
}
