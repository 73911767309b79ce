/*
 * Renders one news-list row from an ArticleListDTO into an inflated or supplied row view, and
 * opens the matching detail screen when the row is tapped. Each renderView variant runs the same
 * sequence: initView binds the row's child views into fields, renderCommonView fills the title,
 * meta line and counters and installs the click handler, renderStyleView picks a picture or video
 * layout, and onRead greys the text if the article is already read. The view fields hold only the
 * row rendered last, so a wrapper can be reused across rows as long as each row is fully rendered
 * before the next. Tapping records the id in ReadCache under RES_TYPE_NEWS and re-runs onRead, so
 * the row greys at once.
 */
package com.pelnetro.common.module.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.DocumentMaterialPDFActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDTO;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.ArticleTypeEnum;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.detail.ExtraParams;
import com.pelnetro.common.detail.FileListDTO;
import com.pelnetro.common.detail.atlas.AtlasDetailActivity;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.detail.video.VideoDetailActivity;
import com.pelnetro.common.detail.video.VideoListUtils;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.pageCache.ReadCache;
import com.pelnetro.common.pageCache.UrlCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.CenterAlignImageSpan;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻独立UI
 */
public class NewsViewWrapper {
    /**
     * Namespace under which read ids are stored in and looked up from ReadCache, shared by
     * onItemClick and onRead.
     */
    public static final String RES_TYPE_NEWS = "typeNews";
    /**
     * Set by initView for the current row and then shown, hidden or filled by the style renderers;
     * they point at the last rendered row only.
     */
    private RelativeLayout mRecyclerViewRl;
    private RecyclerView mRecyclerView;
    private ImageView mImageLeft;
    private ImageView mImageRight;
    private View mImageVideoPlay;
    private View layoutVideo;
    /**
     * Optional per-screen overrides: when set, its show flags replace the NewsConfig visibility of
     * the counters, and it is forwarded to the detail activities.
     */
    private ExtraParams extraParams;
    /**
     * Created lazily on the first inline video and then reused for every later video row this
     * wrapper renders.
     */
    private VideoListUtils videoUtils;
    protected Context mContext;
    //风格 1：纯标题 2：左三分之一图片 ；3：右三分之一图片；4：中间整屏图片，无标题覆盖 ；5：三列九图；
    public static final int KEY_STYLE_1 = 1;
    public static final int KEY_STYLE_2 = 2;
    public static final int KEY_STYLE_3 = 3;
    public static final int KEY_STYLE_4 = 4;
    public static final int KEY_STYLE_5 = 5;
    //是否需要灰色显示
    private boolean handleRead = true;

    /**
     * Leaves handleRead at true and does not call NewsConfig init, unlike the two-argument
     * constructor.
     */
    public NewsViewWrapper(Context context) {
        this.mContext = context;
    }

    public NewsViewWrapper(Context context, boolean handleRead) {
        this.mContext = context;
        this.handleRead = handleRead;
        // Initialises the shared NewsConfig, whose flags drive the layout choice, counter
        // visibility and read greying.
        NewsConfig.getInstance(mContext).init();
    }

    public void setExtraParams(ExtraParams extraParams){
        this.extraParams = extraParams;
    }

    /**
     * Inflates the layout chosen by NewsConfig.isSocial without attaching it, fills it, then
     * appends it to the container; position -1 and an empty jsonParam make a video article render
     * as a thumbnail rather than an inline player.
     */
    public void renderView(LayoutInflater inflater, ArticleListDTO dto, LinearLayout layoutContainer ){
        View contentView = inflater.inflate(NewsConfig.isSocial() ? R.layout.item_home_recommend_news : R.layout.item_home_recommend_news_2, layoutContainer, false);
        initView(contentView);
        renderCommonView(contentView, dto);
        renderStyleView(contentView, dto,-1,"");
        layoutContainer.addView(contentView);
        onRead(dto.getId(),contentView);
    }

    /**
     * Same as the three-argument form, but a position of 0 or more lets a video article build an
     * inline player with that position and jsonParam.
     */
    public void renderView(LayoutInflater inflater, ArticleListDTO dto, LinearLayout layoutContainer,int position, String jsonParam){
        View contentView = inflater.inflate(NewsConfig.isSocial() ? R.layout.item_home_recommend_news : R.layout.item_home_recommend_news_2, layoutContainer, false);
        initView(contentView);
        renderCommonView(contentView, dto);
        renderStyleView(contentView, dto,position,jsonParam);
        layoutContainer.addView(contentView);
        onRead(dto.getId(),contentView);
    }

    /**
     * Fills an existing row view, for example one owned by a list holder; the caller is
     * responsible for placing it in the hierarchy.
     */
    public void renderView(ArticleListDTO dto, View contentView,int position,String jsonParam){
        initView(contentView);
        renderCommonView(contentView, dto);
        renderStyleView(contentView, dto,position,jsonParam);
        onRead(dto.getId(),contentView);
    }

    public void renderView(ArticleListDTO dto, View contentView){
        initView(contentView);
        renderCommonView(contentView, dto);
        renderStyleView(contentView, dto,-1,"");
        onRead(dto.getId(),contentView);
    }

    /**
     * Mutates the passed DTO before rendering: the pinned flag is cleared and listStyle is forced
     * to 3, so every related article shows as a right-picture row without a top marker, and a
     * video still uses the thumbnail path.
     */
    public void renderRelativeView(ArticleListDTO dto, View contentView){
        dto.setHasSetTop(false);
        dto.setListStyle(3);
        initView(contentView);
        renderCommonView(contentView, dto);
        renderStyleView(contentView, dto,-1,"");
        onRead(dto.getId(),contentView);
    }

    /**
     * Must run before renderStyleView and initStyleView, which use these fields; layoutVideo may
     * be null when the inflated layout has no video area.
     */
    private void initView(View contentView) {
        mRecyclerViewRl = contentView.findViewById(R.id.grid_recycle_rl);
        mRecyclerView = contentView.findViewById(R.id.grid_recycle);
        mImageLeft = contentView.findViewById(R.id.iv_imgIcon_left);
        mImageRight = contentView.findViewById(R.id.iv_imgIcon);
        mImageVideoPlay = contentView.findViewById(R.id.img_video_play);
        layoutVideo = contentView.findViewById(R.id.layout_video);
     }

    /**
     * Fills the parts shared by every style and installs the row click; the tv_date, tv_source and
     * tv_category views are used without null checks, while the counter views are optional.
     */
    protected void renderCommonView(View itemView, ArticleListDTO serviceListDTO) {
        TextView title = itemView.findViewById(R.id.tv_content);
        // A pinned article gets a red HTML prefix and ignores any new flag; otherwise a non-empty
        // newFlag puts an icon in front of the title.
        if (serviceListDTO.isHasSetTop()) {
            Spanned span = Html.fromHtml("<font color='#ff3b30'>【置顶】</font>" + serviceListDTO.getTitle());
            title.setText(span);
        } else {
            String str = serviceListDTO.getTitle();
            if (TextUtils.isEmpty(serviceListDTO.getNewFlag())) {
                title.setText(str);
            } else {
                // Two spaces are prepended and the first one is replaced by the centred icon span
                // covering index 0 to 1, leaving one space between icon and title; bounds use the
                // drawable's minimum size so the span has a measurable size.
                SpannableString spannableString = new SpannableString("  " + str);
                Drawable drawable=mContext. getResources().getDrawable(R.drawable.article_icon_new);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
            }
        }
        // The date is prefixed with a separator only when a category name is present, since the
        // category is shown ahead of the date; with no date the field is cleared so a reused view
        // shows no stale text.
        if (!StringUtil.isEmpty(serviceListDTO.getPublishTimeStr())) {
            if (!StringUtil.isEmpty(serviceListDTO.getArticleCategoryName())) {
                ((TextView)itemView.findViewById(R.id.tv_date)).setText(" · " + serviceListDTO.getPublishTimeStr());
            } else {
                ((TextView)itemView.findViewById(R.id.tv_date)).setText(serviceListDTO.getPublishTimeStr());
            }
        } else {
            ((TextView)itemView.findViewById(R.id.tv_date)).setText("");
        }

        TextView views = itemView.findViewById(R.id.tv_views);
        if (views != null) {
            // Counter visibility first follows the global NewsConfig switches; tv_count is always
            // hidden but still gets its text.
            views.setVisibility(NewsConfig.isBrowse()? View.VISIBLE : View.GONE);
            views.setText("阅读数" + serviceListDTO.getAccessCount());
        }
        TextView count = itemView.findViewById(R.id.tv_count);
        if (count != null) {
            count.setVisibility(View.GONE);
            count.setText(serviceListDTO.getAccessCount() + "浏览");
        }
        TextView favorite_count = itemView.findViewById(R.id.tv_favor_count);
        if (favorite_count != null) {
            favorite_count.setVisibility(NewsConfig.isFavorite()? View.VISIBLE : View.GONE);
            favorite_count.setText(serviceListDTO.getFavoriteCount() + "收藏");
        }
        TextView prise_count = itemView.findViewById(R.id.tv_prise_count);
        if (prise_count != null) {
            prise_count.setVisibility(NewsConfig.isPraise()? View.VISIBLE : View.GONE);
            prise_count.setText(serviceListDTO.getPraiseCount() + "赞");
        }
        TextView reply_count = itemView.findViewById(R.id.tv_reply_count);
        if (reply_count != null) {
            reply_count.setVisibility(NewsConfig.isComment()? View.VISIBLE : View.GONE);
            reply_count.setText(serviceListDTO.getReplyCount() + "评论");
        }
        // Source and category are cleared when empty, so a reused view never keeps another
        // article's values.
        if (!StringUtil.isEmpty(serviceListDTO.getSourceName())) {
            ((TextView)itemView.findViewById(R.id.tv_source)).setText(" · " + serviceListDTO.getSourceName());
        } else {
            ((TextView)itemView.findViewById(R.id.tv_source)).setText("");
        }
        if (!StringUtil.isEmpty(serviceListDTO.getArticleCategoryName())) {
            ((TextView)itemView.findViewById(R.id.tv_category)).setText(serviceListDTO.getArticleCategoryName());
        } else {
            ((TextView)itemView.findViewById(R.id.tv_category)).setText("");
        }
        // When ExtraParams is set, its flags replace the visibility just set from NewsConfig for
        // praise, reply, favourite and browse; tv_count stays hidden either way.
        if(extraParams!=null){
            if (prise_count != null) {
                prise_count.setVisibility(extraParams.isShowPraise()? View.VISIBLE : View.GONE);
            }
            if (reply_count != null) {
                reply_count.setVisibility(extraParams.isShowComment()? View.VISIBLE : View.GONE);
            }
            if (favorite_count != null) {
                favorite_count.setVisibility(extraParams.isShowFavorite()? View.VISIBLE : View.GONE);
            }
            if (views != null) {
                views.setVisibility(extraParams.isShowBrowse()? View.VISIBLE : View.GONE);
            }

        }
        // The listener reads onClickListener at click time, so setting it after rendering still
        // takes effect; when it is set, the default open-and-mark-read behaviour is skipped
        // entirely.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener!=null){
                    onClickListener.onClick(v);
                }else {
                    onItemClick(itemView, serviceListDTO);
                }
            }
        });
    }


    /**
     * 如果需要自己处理点击，才使用这个回调方法
     */
    protected View.OnClickListener onClickListener;
    /**
     * item点击事件
     *
     */
    public void onItemClick(View view, ArticleListDTO articleListDTO) {
        // Opens the detail first, then records the id as read and recolours the tapped row; with a
        // custom onClickListener none of this runs.
        openDetail(articleListDTO);
        ReadCache.get(mContext).read(articleListDTO.getId(), RES_TYPE_NEWS);
        onRead(articleListDTO.getId(),view);
    }

    /**
     * Dispatches on the numeric type: articles, galleries and videos open their detail activity
     * with the recommend URL template, recommend id, category and extraParams; links go to
     * LinkUtils; files open the PDF viewer; a null or unmatched type does nothing.
     */
    public void openDetail(ArticleListDTO articleListDTO) {
        if (articleListDTO.getType() == null) {
            return;
        }
        // 文章
        if (articleListDTO.getType() == ArticleTypeEnum.ARTICLE.getNo()) {
            // mContext is cast to Activity here, so these branches require the wrapper to have
            // been built with an Activity context.
            DiscoveryDetailActivity.startAction((Activity) mContext, articleListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"), articleListDTO.getArticleRecommendId(), articleListDTO.getCategoryId(),extraParams);
            // 图文
        } else if (articleListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()) {
            AtlasDetailActivity.startAction((Activity) mContext, articleListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"), articleListDTO.getArticleRecommendId(), articleListDTO.getCategoryId(),extraParams);
            // 视频
        } else if (articleListDTO.getType() == ArticleTypeEnum.VIDEO.getNo()) {
            VideoDetailActivity.startAction((Activity) mContext, articleListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"), articleListDTO.getArticleRecommendId(), articleListDTO.getCategoryId(),extraParams);
            // 外链接
        } else if (articleListDTO.getType() == ArticleTypeEnum.LINK.getNo()) {
            LinkUtils.handleAdLinks((Activity) mContext, articleListDTO.getLinkUrl());
        } else if (articleListDTO.getType() == ArticleTypeEnum.FILE.getNo()) {
            FileListDTO fileDTO = articleListDTO.getOpenFile();
            // A file entry without an attached file opens nothing.
            if (fileDTO == null) {
                return;
            }
            DocumentMaterialPDFActivity.startAction(mContext,fileDTO.getFileName(),fileDTO.getFilePath());
        } else if (articleListDTO.getType() == ArticleTypeEnum.LINK_SHARE.getNo()) {
            // The share payload is ordered link, title, summary; an empty summary is replaced by
            // two spaces so the summary slot is never blank.
            String[] shares = new String[]{articleListDTO.getLinkUrl(), articleListDTO.getTitle(), TextUtils.isEmpty(articleListDTO.getSummary()) ? "  " : articleListDTO.getSummary()};
            Intent intent = LinkUtils.getOutLinkIntent((Activity) mContext, articleListDTO.getLinkUrl(), "");
            intent.putExtra("KEY_SHARE", "true");
            intent.putExtra("KEY_SHARE_DATA", shares);
            mContext.startActivity(intent);
        }
    }

    /**
     * urlId is a format pattern whose first argument is the article id, e.g.
     * ".../article-recomm/%1$s" with id "42" gives ".../article-recomm/42"; that URL is removed
     * from UrlCache and then fetched, and the returned article decides which screen opens.
     */
    public void openDetail(String articleId,String urlId) {
        new IDParams().setId(articleId);
        UrlCache.get(mContext).delete(String.format(urlId, articleId));
        AppHttpUtils.getJson(mContext, String.format(urlId, articleId),new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                // The body is re-serialised with toString and parsed into ArticleDTO; a null body
                // or null type opens nothing, and file or share types have no branch here.
                if (data== null) {
                    return;
                }
                ArticleDTO articleDTO = GsonUtil.jsonToBean(data.toString(), ArticleDTO.class);
                if (articleDTO.getType() == null) {
                    return;
                }
                // 文章
                if (articleDTO.getType() == ArticleTypeEnum.ARTICLE.getNo()) {
                    DiscoveryDetailActivity.startAction(mContext, articleDTO);
                    // 图文
                } else if (articleDTO.getType() == ArticleTypeEnum.GALLERY.getNo()) {
                    AtlasDetailActivity.startAction((Activity) mContext, articleDTO);
                    // 视频
                } else if (articleDTO.getType() == ArticleTypeEnum.VIDEO.getNo()) {
                    // Unlike openDetail(ArticleListDTO), the video screen receives only the id and
                    // the URL template, not the recommend or category ids.
                    VideoDetailActivity.startAction((Activity) mContext, articleDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"));
                    // 外链接
                } else if (articleDTO.getType() == ArticleTypeEnum.LINK.getNo()) {
                    LinkUtils.handleAdLinks((Activity) mContext, articleDTO.getLinkUrl());
                }
            }

            @Override
            public boolean onFail(JsonObject responseObj) {
                return super.onFail(responseObj);
            }
        });

    }


    /**
     * Video articles skip listStyle entirely; other articles default to style 1 when listStyle is
     * null, and a value outside 1 to 5 matches no case, so initStyleView does not run and the
     * picture areas keep their current visibility.
     */
    private void renderStyleView(View contentView, ArticleListDTO contentDTO, int position, String jsonParam) {
        if(contentDTO.getType()!=null&&contentDTO.getType()== ArticleTypeEnum.VIDEO.getNo()){
            renderVideo(contentView,contentDTO,position,jsonParam);
            return;
        }
        int styleKey = 1;
        if(contentDTO.getListStyle()!=null){
            styleKey=contentDTO.getListStyle();
        }
        switch (styleKey) {
            case KEY_STYLE_1:
                renderNoPic(contentView, contentDTO);
                break;
            case KEY_STYLE_2:
                renderLeftPic(contentView, contentDTO);
                break;
            case KEY_STYLE_3:
                renderRightPic(contentView, contentDTO);
                break;
            case KEY_STYLE_4:
                renderSinglePic(contentView, contentDTO);
                break;
            case KEY_STYLE_5:
                renderThreePic(contentView, contentDTO);
                break;
        }
    }


    /**
     * 渲染九图
     *
     * @param itemView
     * @param articleListDTO
     */
    private void renderThreePic(View itemView, ArticleListDTO articleListDTO) {
        // Resets every style area, then shows the grid container, which is hidden again at once if
        // the article has no images.
        initStyleView();
        mRecyclerViewRl.setVisibility(View.VISIBLE);
        List<FileResultDTO> fileList = getFileList(articleListDTO);
        if (fileList == null || fileList.size() == 0) {
            mRecyclerViewRl.setVisibility(View.GONE);
            return;
        }

        // A three-column grid with adapter column 3 makes each thumbnail request the 128 size
        // variant.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        NewsImageAdapter adapter = new NewsImageAdapter(R.layout.item_recommend_news_image, fileList);
        adapter.setColumn(3);
        mRecyclerView.setAdapter(adapter);
        // 手指抬起时按条目点击处理
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(onClickListener!=null){
                        onClickListener.onClick(v);
                    }else {
                        onItemClick(itemView, articleListDTO);
                    }
                }
                return false;
            }
        });
        // For galleries the picture count goes to the tv_imgcount_multi label, e.g. a gallery of 9
        // entries shows "9图"; all other cases hide both count labels.
        if (articleListDTO.getType() != null && articleListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && articleListDTO.getGalleryList() != null && articleListDTO.getGalleryList().size() != 0) {
            ((TextView)itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.VISIBLE);
            ((TextView)itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
            ((TextView)itemView.findViewById(R.id.tv_imgcount_multi)).setText(articleListDTO.getGalleryList().size() + "图");
        } else {
            ((TextView)itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView)itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * 渲染单图
     *
     * @param itemView
     * @param articleListDTO
     */
    private void renderSinglePic(View itemView, ArticleListDTO articleListDTO) {
        // Shows at most one image through the same RecyclerView; an empty list leaves the
        // container hidden and does not touch the count labels.
        initStyleView();
        mRecyclerViewRl.setVisibility(View.VISIBLE);
        List<FileResultDTO> fileList = getFileList(articleListDTO);
        if (fileList == null || fileList.size() == 0) {
            mRecyclerViewRl.setVisibility(View.GONE);
        } else {
            // subList keeps only the first image, e.g. three URLs give a one-item list; the
            // adapter keeps its default column of 1, so the image is requested at size 540.
            if (fileList.size() > 1) {
                fileList = fileList.subList(0, 1);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new NewsImageAdapter(R.layout.item_recommend_news_image_single, fileList));
            // 手指抬起时按条目点击处理
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(onClickListener!=null){
                            onClickListener.onClick(v);
                        }else {
                            onItemClick(itemView, articleListDTO);
                        }
                    }
                    return false;
                }
            });
            if (articleListDTO.getType() != null && articleListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                    && articleListDTO.getGalleryList() != null && articleListDTO.getGalleryList().size() != 0) {
                ((TextView)itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.VISIBLE);
                ((TextView)itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
                ((TextView)itemView.findViewById(R.id.tv_imgcount_multi)).setText(articleListDTO.getGalleryList().size() + "图");
            } else {
                ((TextView)itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
                ((TextView)itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 渲染左图
     *
     * @param contentView
     * @param contentDTO
     */
    private void renderLeftPic(View contentView, ArticleListDTO contentDTO) {
        // Only the first image is shown, at size 128; with no images the left view stays hidden
        // from initStyleView.
        initStyleView();
        List<FileResultDTO> fileList = getFileList(contentDTO);
        if (fileList != null && fileList.size() > 0) {
            mImageLeft.setVisibility(View.VISIBLE);
            //取第一张图
            showImage(fileList.get(0).getFilePath(), mImageLeft, 128);
        }
        // Left and right picture styles put the gallery count in tv_imgcount, whereas the grid and
        // single styles use tv_imgcount_multi.
        if (contentDTO.getType() != null && contentDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && contentDTO.getGalleryList() != null && contentDTO.getGalleryList().size() != 0) {
            ((TextView)contentView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.tv_imgcount)).setVisibility(View.VISIBLE);
            ((TextView)contentView.findViewById(R.id.tv_imgcount)).setText(contentDTO.getGalleryList().size() + "图");
        } else {
            ((TextView)contentView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * 渲染右图
     *
     * @param contentView
     * @param contentDTO
     */
    private void renderRightPic(View contentView, ArticleListDTO contentDTO) {
        // Mirrors renderLeftPic using the right-hand image view; renderVideo also reuses it for
        // video thumbnails.
        initStyleView();
        List<FileResultDTO> fileList = getFileList(contentDTO);
        if (fileList != null && fileList.size() > 0) {
            mImageRight.setVisibility(View.VISIBLE);
            //取第一张图
            showImage(fileList.get(0).getFilePath(), mImageRight, 128);
        }
        if (contentDTO.getType() != null && contentDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && contentDTO.getGalleryList() != null && contentDTO.getGalleryList().size() != 0) {
            ((TextView)contentView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.tv_imgcount)).setVisibility(View.VISIBLE);
            ((TextView)contentView.findViewById(R.id.tv_imgcount)).setText(contentDTO.getGalleryList().size() + "图");
        } else {
            ((TextView)contentView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView)contentView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * 渲染无图
     *
     * @param contentView
     * @param contentDTO
     */
    private void renderNoPic(View contentView, ArticleListDTO contentDTO) {
        // Only hides every picture and video area, leaving title and meta text alone.
        initStyleView();
    }

    /**
     * 视频
     *
     * @param contentView
     * @param contentDTO
     */
    private void renderVideo(View contentView, ArticleListDTO contentDTO , int position, String jsonParam) {
        // A negative position means no list slot for a player, so the video appears as a right
        // thumbnail with a play icon; otherwise the inline player is set up for that position.
        initStyleView();
        if(position<0){
            renderRightPic(contentView, contentDTO);
            mImageVideoPlay.setVisibility(View.VISIBLE);
        }else {
            // Looked up from the row again rather than from the field; a layout without a video
            // area renders nothing more.
            View layoutVideo = contentView.findViewById(R.id.layout_video);
            if(layoutVideo!=null){
                layoutVideo.setVisibility(View.VISIBLE);
            }else {
                return;
            }
            StandardGSYVideoPlayer videoPlayer = layoutVideo.findViewById(R.id.video_player);
            if(videoUtils==null){
                videoUtils = new VideoListUtils();
            }
            // The poster URL stays empty unless the first image has a path, in which case the 128
            // size variant is used.
            String imgUlr = "";
            List<FileResultDTO> fileList = getFileList(contentDTO);
            if(fileList!=null&&fileList.size()>0&&!StringUtil.isEmpty(fileList.get(0).getFilePath())){
                imgUlr = UniversalImageLoaderUtils.getFormatUrl(fileList.get(0).getFilePath(),128);
            }
            videoUtils.init(mContext,videoPlayer,  contentDTO.getLinkUrl(),contentDTO.getTitle(), imgUlr,position, jsonParam);
        }
    }


    /**
     * Hides every style-specific area so a reused row never shows the previous article's pictures
     * or player; the first four fields are used without null checks, so each layout passed in must
     * contain them.
     */
    private void initStyleView() {
        mImageLeft.setVisibility(View.GONE);
        mImageRight.setVisibility(View.GONE);
        mRecyclerViewRl.setVisibility(View.GONE);
        mImageVideoPlay.setVisibility(View.GONE);
        if(layoutVideo!=null){
            layoutVideo.setVisibility(View.GONE);
        }

    }

    /**
     * 加载图片，地址为空时隐藏
     *
     * @param url
     * @param view
     */
    private static void showImage(String url, ImageView view,int size) {
        if (StringUtil.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            String formatUrl = UniversalImageLoaderUtils.getFormatUrl(url,size);
            UniversalImageLoaderUtils.displayImage(formatUrl, view, R.drawable.img_default_1_1);
        }
    }

    /**
     * Lists image thumbnails for the grid and single-picture styles; column only tells 3 apart
     * from any other value.
     */
    public static class NewsImageAdapter extends BaseQuickAdapter<FileResultDTO, BaseViewHolder> {

        private int column = 1;

        public NewsImageAdapter(int layoutResId, List<FileResultDTO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,FileResultDTO fileDTO) {
            ImageView imageView = (ImageView)helper.getView(R.id.iv_imgIcon_1);
            // Three columns use the small 128 variant; any other column value, including the
            // default 1, uses 540.
            if(column==3){
                showImage(fileDTO.getFilePath(), imageView,128);
            }else {
                showImage(fileDTO.getFilePath(), imageView,540);
            }
        }

        public void setColumn(int column) {
            this.column = column;
        }
    }

    /**
     * Returns null when the DTO is null or its imageUrl is empty, otherwise one entry per string
     * of imageUrlArray with id and path both set to that string; a null array gives an empty list,
     * and callers treat null and empty the same.
     */
    private List<FileResultDTO> getFileList(ArticleListDTO articleListDTO) {
        if (articleListDTO == null) {
            return null;
        }

        if (StringUtil.isEmpty(articleListDTO.getImageUrl())) {
            return null;
        }

        try {
            List<FileResultDTO> filelist = new ArrayList<>();

            if (articleListDTO.getImageUrlArray() != null) {
                for (String str : articleListDTO.getImageUrlArray()) {
                    FileResultDTO fileDTO = new FileResultDTO();
                    fileDTO.setFileId(str);
                    fileDTO.setFilePath(str);
                    filelist.add(fileDTO);
                }
            }
            return filelist;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * A non-null NewsConfig DTO overwrites handleRead with its turnGray flag, and the field keeps
     * that value for later calls; when greying is off the text colours are left untouched.
     */
    protected void onRead(String id ,View v) {
        if(v == null) {
            return;
        }
        if(NewsConfig.getInstance(mContext).getNewsConfigDto()!=null){
            handleRead =NewsConfig.getInstance(mContext).getNewsConfigDto().isTurnGray();
        }

        if(!handleRead){
            return;
        }
        // Read rows turn every text view the lightest grey; unread rows restore a dark title and
        // light-grey meta text, so a reused view always gets both states reset.
        boolean read = ReadCache.get(mContext).isRead(id, RES_TYPE_NEWS);
        TextView tvTittle = v.findViewById(R.id.tv_content);
        TextView tvDate = v.findViewById(R.id.tv_date);
        TextView tvViews = v.findViewById(R.id.tv_views);
        TextView tvCount = v.findViewById(R.id.tv_count);
        TextView tvFavorCount = v.findViewById(R.id.tv_favor_count);
        TextView tvPriseCount = v.findViewById(R.id.tv_prise_count);
        TextView tvSource = v.findViewById(R.id.tv_source);
        TextView tvCategory = v.findViewById(R.id.tv_category);
        TextView tvReplyCount = v.findViewById(R.id.tv_reply_count);
        if (read) {
            setColor(tvTittle, R.color.textLighestGrey);
            setColor(tvDate, R.color.textLighestGrey);
            setColor(tvViews, R.color.textLighestGrey);
            setColor(tvCount, R.color.textLighestGrey);
            setColor(tvFavorCount, R.color.textLighestGrey);
            setColor(tvPriseCount, R.color.textLighestGrey);
            setColor(tvSource, R.color.textLighestGrey);
            setColor(tvCategory, R.color.textLighestGrey);
            setColor(tvReplyCount, R.color.textLighestGrey);
        } else {
            setColor(tvTittle, R.color.textDark);
            setColor(tvDate, R.color.textLightGrey);
            setColor(tvViews, R.color.textLightGrey);
            setColor(tvCount, R.color.textLightGrey);
            setColor(tvFavorCount, R.color.textLightGrey);
            setColor(tvPriseCount, R.color.textLightGrey);
            setColor(tvSource, R.color.textLightGrey);
            setColor(tvCategory, R.color.textLightGrey);
            setColor(tvReplyCount, R.color.textLightGrey);
        }
    }

    /**
     * Skips views absent from the current layout, since onRead looks up counters that some layouts
     * lack.
     */
    private void setColor(TextView textView, int intColor) {
        if (textView != null) {
            textView.setTextColor(mContext.getResources().getColor(intColor));
        }
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Pass null to restore the default behaviour of opening the detail and marking the row read.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
