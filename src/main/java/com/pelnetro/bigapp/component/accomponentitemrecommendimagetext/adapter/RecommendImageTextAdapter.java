/*
 * Binds recommendation components to RecyclerView rows: each ResourceCategoryRcmdDTO becomes one
 * card. convertCommon styles the card's wrapper and title, and convertStyle rebuilds its body
 * according to the item's list style. Most body styles go through render1LineMoreCommonView, which
 * pads the resource list to whole rows and inflates one cell per resource; banner, scroller, grid,
 * weather and tab styles have their own builders. Cell clicks end in onItemClick, which dispatches
 * on the resource type. setNewData reshapes the incoming list first, and positionId, style and
 * isFullShop must be set before rows bind because both convert steps read them.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.activity.RecommendImageTextMoreListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.api.Api;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ClassificationDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ListStyleTypeEnum;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.NowWeatherResultDTo;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view.BanLinelayout;
import com.pelnetro.common.adapter.RvListener;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-row state: BaseQuickAdapter reuses holders across items of the same view type, so
 * every bind resets backgrounds, margins and visibilities and clears the body container before
 * refilling it.
 */
public class RecommendImageTextAdapter extends BaseQuickAdapter<ResourceCategoryRcmdDTO, BaseViewHolder> {

    /**
     * Serves as the Context for resources, inflation and the window service, and as the starting
     * point for every navigation triggered by a click.
     */
    private Activity mActivity;

    /**
     * Passed unchanged to the more-list screen when a card's more button uses more style 1.
     */
    private String mBaseUrl;

    /**
     * Placement id of the whole adapter, set through setPositionId. Comparing it with fixed ids
     * switches backgrounds, padding and one cell layout, so it must be set before rows bind.
     */
    private String positionId;

    /**
     * Display mode read by convertCommon on each bind. The value 2 hides the title row and shows
     * the more button when the item allows more; the default is 0.
     */
    private int style;
    /**
     * 资源排布，默认宽屏
     */
    private boolean isFullShop = true;

    private NestedScrollView scrollView;

    private Fragment fragment;

    public RecommendImageTextAdapter(int layoutResId, Activity mActivity, String mBaseUrl) {
        super(layoutResId);
        this.mActivity = mActivity;
        this.mBaseUrl = mBaseUrl;
    }

    public RecommendImageTextAdapter(Activity mActivity, String mBaseUrl) {
        // Starts from an empty list so data can be supplied later through setNewData.
        super(new ArrayList<>());
        this.mActivity = mActivity;
        this.mBaseUrl = mBaseUrl;
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Maps the view types returned by getItemViewType to shell layouts: type 3 gets base_1, type
     * 10 gets base, and every other type, 0 included, gets base_2.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.recommend_imgtext_item_base_2;
        if (viewType == 3) {

            layout = R.layout.recommend_imgtext_item_base_1;

        } else if (viewType == 10) {
            layout = R.layout.recommend_imgtext_item_base;
        }
        return super.createBaseViewHolder(parent, layout);
    }

    /**
     * Picks a view type so rows with different shells never share a holder. The item's own
     * positionId is checked first, not the adapter's field, and a match returns 10 whatever the
     * style. Otherwise ONE_ROW_THREE_COLUMN_IMAGE_TEXT gives 3, and every other style gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        ResourceCategoryRcmdDTO resourceCategoryRcmdDTO = getData().get(position);
        ListStyleTypeEnum listStyleTypeEnum = ListStyleTypeEnum.getType(resourceCategoryRcmdDTO.getListStyle());
        int type = 0;
        if (resourceCategoryRcmdDTO.getPositionId().equals("685ff2a70e754394a963eca677a0a44b")){
            return 10;
        }
        // An unknown list style number falls back to the default shell.
        if (listStyleTypeEnum == null) {
            return type;
        }
        switch (listStyleTypeEnum) {
            case ONE_ROW_THREE_COLUMN_IMAGE_TEXT:
                type = 3;
                break;

            default:
        }
        return type;
    }

    /**
     * A null item leaves the holder untouched. convertCommon sets the outer itemView's background,
     * margins and title; convertStyle then clears and refills the inner container and sets that
     * container's own background separately.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResourceCategoryRcmdDTO item) {
        if (item == null) {
            return;
        }
        // 共同的组件外容器和标题
        convertCommon(helper, item);
        // 资源项
        convertStyle(helper, item);


    }

    /**
     * 资源组件宽屏、窄屏不同显示
     *
     * @return
     */
    public boolean isFullShop() {
        return this.isFullShop;
    }
    /**
     * Read on every bind, so rows bound after the call use the new mode, while rows already on
     * screen keep their margins until they are bound again.
     */
    public void setFullShop(boolean isFullShop) {
        this.isFullShop = isFullShop;
    }

    private void convertCommon(BaseViewHolder helper, final ResourceCategoryRcmdDTO item) {

        // For the two fixed placements, only list style 9 gets the opaque wrapper background and
        // every other style gets the transparent one; any other placement always gets the opaque
        // wrapper. The background is set on every bind because the holder may still carry the
        // previous item's drawable.
        if ("91b83780d50f441ebcd8b9fa8e828001".equals(positionId) || "fe83a52d92de959cfb83b38f06ada17e".equals(positionId)) {
            if (item.getListStyle() == 9) {
                helper.itemView.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.itc_shape_component_wrap_bg));
            } else {
                helper.itemView.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.itc_shape_component_wrap_bg_transparent));
            }

        } else {
            helper.itemView.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.itc_shape_component_wrap_bg));
        }

        // 资源展示
        if (!isFullShop) {
            // 窄屏下，背景图变成白色
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
            // Narrow mode replaces the background set above with plain white and removes every
            // margin, so the card runs edge to edge. The cast holds because RecyclerView row
            // layout params extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }else {
            // Wide mode leaves 12dp on the left, right and bottom and none on top, so stacked
            // cards are separated only by each card's bottom margin.
            int dp12 = SystemUtils.dip2px(mContext, 12);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            marginLayoutParams.setMargins(dp12, 0, dp12, dp12);

        }


        View line_title = helper.getView(R.id.line_title);
        View layout_more_service_button = helper.getView(R.id.layout_more_service_button);
        TextView tv_group = helper.getView(R.id.tv_group);
        // 加粗
        tv_group.getPaint().setFakeBoldText(true);

        View ll_more = helper.getView(R.id.ll_more);
        // More-link visibility follows item.isMore() on every bind, so a reused holder never keeps
        // the previous item's state.
        ll_more.setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
        ImageView image_icon = helper.getView(R.id.image_icon);

        // Reads the item when tapped, not when bound. A null more style is stored back on the item
        // as 1, so later taps also see 1. Style 1 opens the more-list screen with the item's name,
        // id and mBaseUrl. Style 2 opens the item's link URL, style 3 opens the service with
        // serviceId, and any other value does nothing.
        OnClickListener moreClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMoreStyle() == null) {
                    item.setMoreStyle(1);
                }
                if (item.getMoreStyle() == 1) {
                    RecommendImageTextMoreListActivity.startAction(mActivity, item.getName(), item.getId(), mBaseUrl);
                } else if (item.getMoreStyle() == 2) {
                    LinkUtils.handleAdLinks(mActivity, item.getLinkUrl());
                } else if (item.getMoreStyle() == 3) {
                    ServiceUtils.accessService(mActivity, "", item.getServiceId(), item.getName());
                }
            }
        };

        // Both more controls share one listener. getView returns null when the shell layout lacks
        // layout_more_service_button, hence the null checks around it.
        if (null != layout_more_service_button)
            layout_more_service_button.setOnClickListener(moreClick);
        ll_more.setOnClickListener(moreClick);

        // Hidden on every bind; only the style 2 block at the end of this method can show it
        // again.
        if (null != layout_more_service_button)
            layout_more_service_button.setVisibility(View.GONE);

        // 资源类图标样式显示
        if (item.getShowStatus() == 1) {
            // 显示线
            if (null != line_title)
                line_title.setVisibility(View.VISIBLE);
            // 显示显示标题
            if (null != tv_group)
                tv_group.setVisibility(View.VISIBLE);
            tv_group.setText(item.getName());
            // 查看更多销毁
            if (null != layout_more_service_button)
                layout_more_service_button.setVisibility(View.GONE);

            // A missing icon style is stored back on the item as 2, which selects the default-icon
            // branch below.
            if (item.getIconStyle() == null) {
                item.setIconStyle(2);
            }

            // Every icon branch clears the title's compound drawables and hides image_icon. Style
            // 1 also starts loading iconUrl into image_icon.
            if (item.getIconStyle() == 0) {
                // 无icon
                tv_group.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (null != image_icon)
                    image_icon.setVisibility(View.GONE);

            } else if (item.getIconStyle() == 1) {
                // 资源icon
                tv_group.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // 设置图标
                UniversalImageLoaderUtils.displayImage(item.getIconUrl(), image_icon, 0);
                if (null != image_icon)
                    image_icon.setVisibility(View.GONE);

            } else {
                // 默认icon
                mContext.getResources().getDrawable(
                        R.drawable.bitmap_sub_title_left_bar);
                tv_group.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);

                if (null != image_icon) {
                    image_icon.setVisibility(View.GONE);
                }
            }

        } else {
            // 不显示线
            if (null != line_title)
                line_title.setVisibility(View.GONE);
            // 不显示标题
            if (null != tv_group)
                tv_group.setVisibility(View.GONE);
            // With the title off, the line, title and icon are all hidden, so the card has no
            // empty header space.
            if (null != image_icon)
                image_icon.setVisibility(View.GONE);

            // Only ONE_ROW_ONE_IMAGE needs extra shell changes when untitled; other styles keep
            // the background and margins set above.
            ListStyleTypeEnum listStyle = ListStyleTypeEnum.getType(item.getListStyle());
            if (listStyle != null) {
                switch (listStyle) {
                    case ONE_ROW_ONE_IMAGE: {
                        // 一行一图样式的背景调整为透明色，以实现全屏
                        helper.itemView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                        // A transparent background, zero padding and a -10dp top margin pull the
                        // banner up into the gap above the card. The left and right margins from
                        // the wide/narrow step are kept, and the bottom margin becomes 0. For
                        // example, if 10dp is 30px, the card starts 30px above its slot.
                        ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                        helper.itemView.setPadding(0, 0, 0, 0);
                        itemParams.setMargins(itemParams.leftMargin,
                                SystemUtils.dip2px(mActivity, -10),
                                itemParams.rightMargin,
                                0);
                        break;
                    }

                    default:
                        break;

                }

            }

        }

        // Runs last, so it overrides the showStatus branch. In style 2 the title and line are
        // always hidden, and the more button follows isMore().
        if (style == 2) {
            // 导航样式只显示查看更多 不再显示标题
            if (null != line_title)
                line_title.setVisibility(View.GONE);
            // 不显示标题
            if (null != tv_group)
                tv_group.setVisibility(View.GONE);
            // 按需显示查看更多
            if (null != layout_more_service_button)
                layout_more_service_button.setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
        }

    }

    private void convertStyle(BaseViewHolder helper, ResourceCategoryRcmdDTO item) {
        //资源项容器
        BanLinelayout mLayoutContainer = helper.getView(R.id.item_home_entry_new_data_ll);
        // The container is emptied on every bind because the holder may have shown another item;
        // without this, cells from earlier binds would pile up.
        mLayoutContainer.removeAllViews();

        // Middle dividers stay only for items that return early below. Any item with a known style
        // switches to no dividers before its body is rendered.
        mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // For the two fixed placements, styles 16 and 11 get a transparent container and every
        // other style gets the opaque wrapper; elsewhere the container is always transparent.
        if ("91b83780d50f441ebcd8b9fa8e828001".equals(positionId) || "fe83a52d92de959cfb83b38f06ada17e".equals(positionId)) {
            // 特定栏位下，除样式16、11外使用组件背景
            if (item.getListStyle().intValue() != 16 &&
                    item.getListStyle().intValue() != 11) {
                mLayoutContainer.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.itc_shape_component_wrap_bg));
            } else {
                mLayoutContainer.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.itc_shape_component_wrap_bg_transparent));
            }

        } else {
            mLayoutContainer.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.itc_shape_component_wrap_bg_transparent));
        }

        //资源项集合
        List<ResourceRecommendManageDTO> resourceRecommendList = item.getResourceRecommendList();

        // With no resources the body stays empty, but it has already been cleared and given its
        // background above.
        if (null == resourceRecommendList || resourceRecommendList.size() == 0) {
            return;
        }
        //样式
        int listStyle = (int) item.getListStyle();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);

        // An unknown style number leaves the body empty.
        ListStyleTypeEnum typeEnum = ListStyleTypeEnum.getType(listStyle);

        if (typeEnum == null) {
            return;
        }
        mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        switch (typeEnum) {
            // Stacks one banner-holder cell per row, and each row's height is derived from
            // proportion 0.42 in render1LineMoreCommonView.
            case ONE_ROW_ONE_IMAGE_MORE:
                // 一行轮播
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_banner_holder, 1, false, 0.42);
                break;
            // Single banner; the flag passed is whether the item's title is shown.
            case ONE_ROW_ONE_IMAGE:
                this.render1Line1ImgView(mLayoutContainer, mInflater, resourceRecommendList,
                        item.getShowStatus()==1);
                break;
            // Exactly 5 resources get a big cell plus two columns, and exactly 3 get a big cell
            // plus one column. Any other count falls back to rows of two cells, and an odd count
            // gets one empty filler entry.
            case IMAGE_TEXT_MIXED_STYLE:
                //图文混合
                if (resourceRecommendList.size() == 5) {
                    this.render5Line2View(mLayoutContainer, mInflater, resourceRecommendList);
                } else if (resourceRecommendList.size() == 3) {
                    this.renderMixLine2View(mLayoutContainer, mInflater, resourceRecommendList);
                } else {
                    this.render1Line2View(mLayoutContainer, mInflater, resourceRecommendList);
                }
                break;
            case ONE_ROW_TWO_COLUMN_TEXT:
                // 一行两列文字
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1Line2TextView(mLayoutContainer, mInflater, resourceRecommendList);
                break;
            case ONE_ROW_THREE_COLUMN_TEXT:
                // 一行三列文字
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1Line3TextView(mLayoutContainer, mInflater, resourceRecommendList);
                break;
            // gridLine 0 draws no in-row dividers: the fixed placement uses the nosubtitle cell
            // and every other placement uses the _index variant. Any other gridLine value shows
            // dividers between the cells of a row.
            case ONE_ROW_THREE_COLUMN_IMAGE_TEXT:
                // 一排三行图文
                if (item.getGridLine() == 0) {
                    mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                    if(!TextUtils.isEmpty(positionId)&&positionId.equals("685ff2a70e754394a963eca677a0a44b")){
                        render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 3);
                    }else {
                        render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical_nosubtitle_index, 3);
                    }

                } else {
                    mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                    render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                            R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 3, true);
                }

                break;
            // Horizontal scroller whose card width depends on the number of resources.
            case SLIDE:
                // 一排滑动
                render1LineScrollviewView(mLayoutContainer, mInflater, resourceRecommendList);
                break;
            // Two cells per row. Each row's height is 0.44 of the available width divided by 2,
            // and the container gets 6dp padding on every side.
            case SLIDE_MORE:
                // 一排滑动更多
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_banner_holder_col2, 2, false, 0.44);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLayoutContainer.getLayoutParams();
                mLayoutContainer.setLayoutParams(linearParams);
                int padding = SystemUtils.dip2px(mContext, 6);
                mLayoutContainer.setPadding(padding, padding, padding, padding);
                break;
            // Four cells per row, with no in-row dividers in either gridLine branch.
            case ONE_ROW_FOUR_COLUMN_IMAGE_TEXT:
                // 一排四行图文
                if (item.getGridLine() == 0) {
                    mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                    render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                            R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 4);
                } else {
                    mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                    render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                            R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 4, false);
                }
                break;
            case ONE_ROW_FOUR_COLUMN:
                // 一排四行
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_box, 4);
                break;
            case SEVEN_MIXED_STYLE:
                // 7图样式
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                renderMixLine7View(mLayoutContainer, mInflater, resourceRecommendList);
                break;

            // The three pure-picture styles share one image cell layout and differ only in column
            // count: 3 here, then 1 and 2 below.
            case PURE_PICTURE_LIMIT_ONE_ROW_THREE_COLUMN:
                // 图片撑满模式一行三列

                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list,  R.layout.recom_imagetext_item_service_type_img_col3,3);
                break;
            case PURE_PICTURE_LIMIT_ONE_ROW_ONE_COLUMN:
                // 图片撑满模式一列一列
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list,  R.layout.recom_imagetext_item_service_type_img_col3,1);
                break;
            case PURE_PICTURE_LIMIT_ONE_ROW_TWO_COLUMN:
                // 图片撑满模式两列一列
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list,R.layout.recom_imagetext_item_service_type_img_col3,2);
                break;
            case PURE_PICTURE_LIMIT_ONE_ROW_AND_IMAGE_TEXT:
                // 图片撑满模式一列图文
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list,R.layout.recom_image_text,1);
                break;
            // Only the first resource is shown, next to weather data that arrives later.
            case WEATHER_ONLINE_SERVICE:
                // 天气搜索服务
                renderWatchAndTipOnlineService(mLayoutContainer, mInflater, resourceRecommendList, R.layout.recom_service_weather);
                break;
            case MUTI_CATEGORY_SLIDE:
                // 多分类滑动
                List<ResourceCategoryRcmdDTO> resourceCategoryRcmdDTOS = item.getResourceCategoryRcmdDTOS();
                if (resourceCategoryRcmdDTOS != null && resourceCategoryRcmdDTOS.size() > 0) {
                    View categoryView = mInflater.inflate(R.layout.item_muti_category_slide, mLayoutContainer, false);

                    TextView title_1_tv = categoryView.findViewById(R.id.title_1_tv);
                    TextView title_2_tv = categoryView.findViewById(R.id.title_2_tv);

                    LinearLayout service_v1_ll = categoryView.findViewById(R.id.service_v1_ll);
                    LinearLayout service_v2_ll = categoryView.findViewById(R.id.service_v2_ll);

                    View title_ll = categoryView.findViewById(R.id.title_ll);
                    for (int i = 0; i < resourceCategoryRcmdDTOS.size() && i < 2; i++) {
                        ResourceCategoryRcmdDTO i_item = resourceCategoryRcmdDTOS.get(i);
                        if (i == 0) {
                            title_1_tv.setText(i_item.getName());
                            render1LineScrollviewView(service_v1_ll, LayoutInflater.from(mContext), i_item.getResourceRecommendList(), 0.23f);
                            // Selecting this tab enlarges and darkens its title and gives it the
                            // rounded card background. The other title goes back to normal size,
                            // hint colour and a transparent background, and only this tab's
                            // scroller stays visible. Tapping the tab that is already selected is
                            // ignored through isSelected.
                            title_1_tv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.isSelected()) {
                                        return;
                                    }

                                    title_1_tv.setSelected(true);
                                    title_1_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.big_text));
                                    title_1_tv.setTextColor(mActivity.getResources().getColor(R.color.textDark));
                                    title_1_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_index_v3_card_title_corner));


                                    title_2_tv.setSelected(false);
                                    title_2_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.normal_text));
                                    title_2_tv.setTextColor(mActivity.getResources().getColor(R.color.textHintColor));
                                    title_2_tv.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));

                                    service_v1_ll.setVisibility(View.VISIBLE);
                                    service_v2_ll.setVisibility(View.GONE);

                                }
                            });

                        } else {
                            // The second tab mirrors the first and fills its own scroller from the
                            // second category's resources.
                            title_2_tv.setText(i_item.getName());
                            render1LineScrollviewView(service_v2_ll, LayoutInflater.from(mContext), i_item.getResourceRecommendList(), 0.23f);

                            title_2_tv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.isSelected()) {
                                        return;
                                    }
                                    title_1_tv.setSelected(false);
                                    title_1_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.normal_text));
                                    title_1_tv.setTextColor(mActivity.getResources().getColor(R.color.textHintColor));
                                    title_1_tv.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));


                                    title_2_tv.setSelected(true);
                                    title_2_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.big_text));
                                    title_2_tv.setTextColor(mActivity.getResources().getColor(R.color.textDark));
                                    title_2_tv.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_index_v3_card_title_corner));

                                    service_v1_ll.setVisibility(View.GONE);
                                    service_v2_ll.setVisibility(View.VISIBLE);
                                    // The height is forced to WRAP_CONTENT and reapplied through
                                    // setLayoutParams so that showing this scroller triggers a
                                    // fresh layout.
                                    service_v2_ll.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                                    service_v2_ll.setLayoutParams(service_v2_ll.getLayoutParams());

                                }
                            });
                        }
                    }
                    // With a single category the tab row is hidden and only the first scroller
                    // shows. With two, the card becomes transparent and the outer parent's top
                    // padding is removed while its other paddings are kept.
                    if (resourceCategoryRcmdDTOS.size() < 2) {
                        title_ll.setVisibility(View.GONE);
                    } else {
                        ViewGroup categoryViewParent = (ViewGroup) mLayoutContainer.getParent();
                        categoryView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                        //一图推windows组件背景处理
                        categoryViewParent.setPadding(categoryViewParent.getPaddingLeft(), 0,
                                categoryViewParent.getPaddingRight(), categoryViewParent.getPaddingBottom());
                    }
                    mLayoutContainer.addView(categoryView);
                }

                // 多分类横滑
                break;
            // Grid of four columns inside its own RecyclerView; setNewData may already have merged
            // several categories into this list.
            case GRID_LAYOUT_CLASSIFICATION:
                // 网格分类
                renderGridLayoutClassification(mLayoutContainer, mInflater, resourceRecommendList);

                break;
            case PURE_TEXT_ONE_ROW_AND_IMAGE:
                // 纯文字一行一列
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_text_new, 1);

                break;

            // Single column of cells built from the item_service_itc_2 layout.
            case ONE_ROW_ONE_COLUM_IMAGE_TEXT_BUTTON_LIST:
                //一列多行 ，左文 右按钮 的通用服务样式
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list, R.layout.item_service_itc_2, 1);

                break;
            case LEFT_ONE_PICTURE_RIGHT_TWO_PICTURE:
                // 左一右二大服务图样式
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                renderLeftOnePictureRightTwoPicture(mLayoutContainer, mInflater, resourceRecommendList, R.layout.item_service_mixed, item.getName());
                break;
            // The first two resources go into a two-column image row and all the others into
            // single-column rows below, both inside one extra inflated layout. Copies are passed,
            // so the filler entries added by render1LineMoreCommonView never reach the item's own
            // list. Example: 5 resources give one row of 2 followed by three rows of 1.
            case LTOP_TWO_PICTURE_AND_ONE_ROW_IMAGE_TEXT:
                // 上二下一图文
                LinearLayout inflate = (LinearLayout) mInflater.inflate(R.layout.recom_ltop_two_picture_and_one_row_image_text, mLayoutContainer, false);
                if (resourceRecommendList.size() >= 2) {
                    List<ResourceRecommendManageDTO> list = new ArrayList<>();
                    list.add(resourceRecommendList.get(0));
                    list.add(resourceRecommendList.get(1));
                    render1LineMoreCommonView(inflate, mInflater, list, R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imagetext_item_service_type_img_col3, 2);
                }
                if (resourceRecommendList.size() > 2) {
                    List<ResourceRecommendManageDTO> list = new ArrayList<>();
                    list.addAll(resourceRecommendList);
                    list.remove(0);
                    // Removing index 0 twice drops the two resources already shown in the top row.
                    list.remove(0);
                    render1LineMoreCommonView(inflate, mInflater, list, R.layout.recom_imgtext_horizontal_list,
                            R.layout.item_service_itc_1, 1);
                }
                mLayoutContainer.addView(inflate);
                break;

            case THREE_ROW_TWO_COLUMN_WITH_REMARK:
                // 两列三行含备注
                mLayoutContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                        R.layout.recom_imgtext_horizontal_list, R.layout.item_service_type_horizontal, 2);
                break;
            // The first resource gets a row of its own and the rest go two per row, using copies
            // so the filler padding stays out of the item's list. Example: 4 resources give a row
            // of 1 and then rows of 2 and 2, the last of which holds one empty filler cell.
            case TOP_ONE_IMAGE_BOTTOM_ONE_ROW_THREE_COLUM_IMAGE:
                //上一下三图文
                    List<ResourceRecommendManageDTO> list1 = new ArrayList<>();
                    if (resourceRecommendList.size() > 0) {
                        list1.add(resourceRecommendList.get(0));
                        render1LineMoreCommonView(mLayoutContainer, mInflater, list1, R.layout.recom_imgtext_horizontal_list,
                                R.layout.item_service_life, 1);
                    }
                    List<ResourceRecommendManageDTO> list2 = new ArrayList<>();
                    list2.addAll(resourceRecommendList);
                    if(list2.size()>1){
                        list2.remove(0);
                        render1LineMoreCommonView(mLayoutContainer, mInflater, list2, R.layout.recom_imgtext_horizontal_list,
                                R.layout.item_service_life, 2);
                    }


                break;

            default:
                break;

        }
    }

    /**
     * 热门服务分类
     *
     * @param mLayoutContainer
     */
    private void searchClassificationAndAddClassificationView(LinearLayout mLayoutContainer) {
        Api.getClassification(mContext, new AppHttpResultHandler<List<ClassificationDTO>>() {
            @Override
            public void onSuccess(List<ClassificationDTO> classificationDTOList, JsonObject response) {
                super.onSuccess(classificationDTOList, response);
                List<ResourceRecommendManageDTO> resourceRecommendManageDTOList = new ArrayList<>();
                for (ClassificationDTO classificationDTO : classificationDTOList) {
                    ResourceRecommendManageDTO resourceRecommendManageDTO = new ResourceRecommendManageDTO();
                    resourceRecommendManageDTO.setPicPath(classificationDTO.getServiceIconUrl());
                    resourceRecommendManageDTO.setName(classificationDTO.getName());
                    resourceRecommendManageDTO.setResourceType(3);
                    resourceRecommendManageDTO.setUrl(CommonConfig.getProjectH5ServiceUrl() + "/#/community-service/community-type?typeId=" + classificationDTO.getId());
                    resourceRecommendManageDTOList.add(resourceRecommendManageDTO);
                }
                render1LineScrollviewView(mLayoutContainer, LayoutInflater.from(mContext), resourceRecommendManageDTOList, 0.29f);
            }
        });
    }

    /**
     * 常用服务分类
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     */
    private void renderGridLayoutClassification(BanLinelayout mLayoutContainer, LayoutInflater mInflater, List<ResourceRecommendManageDTO> serviceList) {
        // Lays the resources out four per row in a RecyclerView nested inside this card.
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.recom_grid_layout_classificatio, mLayoutContainer, false);
        RecyclerView content_rv = linearLayout.findViewById(R.id.content_rv);
        content_rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Nested scrolling is off, so the grid moves with the outer list instead of scrolling by
        // itself.
        content_rv.setNestedScrollingEnabled(false);
        content_rv.setHasFixedSize(true);
        content_rv.addItemDecoration(new SpacesItemDecoration(SystemUtils.dip2px(mContext, 2), serviceList.size()));
        // A click maps the grid index back into the same serviceList, so that list must not change
        // while the grid is shown.
        GridStyleAdapter gridStyleAdapter = new GridStyleAdapter(mContext, serviceList, new RvListener() {
            @Override
            public void onItemClick(int type, int index) {
                RecommendImageTextAdapter.this.onItemClick(serviceList.get(index));
            }
        });
        // Attaching the adapter inside post delays it until after the current layout pass.
        content_rv.post(new Runnable() {
            @Override
            public void run() {
                content_rv.setAdapter(gridStyleAdapter);
            }
        });

        mLayoutContainer.addView(linearLayout);
    }

    /**
     * Builds the weather-and-service card. The first resource's name, remark, picture and clicks
     * are filled at once, and resources after the first are not shown. The weather part is filled
     * later by an asynchronous router call.
     */
    private void renderWatchAndTipOnlineService(BanLinelayout mLayoutContainer,
                                                LayoutInflater mInflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOList,
                                                int layout) {
        //多一个根布局
        ViewGroup itemView = (ViewGroup) mInflater.inflate(
                layout, mLayoutContainer, false);

        if (resourceRecommendManageDTOList.size() > 0) {
            ResourceRecommendManageDTO resourceRecommendManageDTO = resourceRecommendManageDTOList.get(0);
            ImageView left_shape_iv = itemView.findViewById(R.id.left_shape_iv);
            TextView mini_title_tv = itemView.findViewById(R.id.mini_title_tv);
            TextView content_tv = itemView.findViewById(R.id.content_tv);

            mini_title_tv.setText(resourceRecommendManageDTO.getName());
            content_tv.setText(resourceRecommendManageDTO.getRemark());

            if (null != left_shape_iv)
                UniversalImageLoaderUtils.displayImage(resourceRecommendManageDTO.getPicPath(), left_shape_iv,
                        0);

            itemView.findViewById(R.id.service_ll).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(resourceRecommendManageDTO);
                }
            });
            itemView.findViewById(R.id.left_shape_iv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(resourceRecommendManageDTO);
                }
            });

        }

        // 异步获取天气服务数据

        ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentItemWeather://method/getData"), new RouterCallback<String>() {
            @Override
            public void callback(Result<String> result) {
                // Only a non-null result with code 0 is applied; otherwise the weather views keep
                // what the layout shows. The text joins the condition, the temperature and a
                // degree sign, so condition Sunny with temperature 25 reads Sunny25℃.
                if (result != null && result.getCode() == 0) {
                    NowWeatherResultDTo mWeather = GsonUtil.jsonToBean(result.getData(), NowWeatherResultDTo.class);
                    ImageView weather_iv = itemView.findViewById(R.id.weather_iv);
                    TextView temperature_tv = itemView.findViewById(R.id.temperature_tv);
                    UniversalImageLoaderUtils.displayImage(mWeather.getNow().getPicUrl(), weather_iv, R.drawable.recom_icon_weather);
                    temperature_tv.setText(mWeather.getNow().getText() + mWeather.getNow().getTemperature() + "℃");
                }
            }
        });

        // The card is added before the weather reply arrives, and the callback then updates views
        // that are already attached.
        mLayoutContainer.addView(itemView);
    }

    private void renderLeftOnePictureRightTwoPicture(LinearLayout mLayoutContainer, LayoutInflater mInflater,
                                                     List<ResourceRecommendManageDTO> resourceRecommendList, int layoutId, String funCode) {
        //多一个根布局
        LinearLayout layoutRoot = (LinearLayout) mInflater.inflate(layoutId, mLayoutContainer, false);
        // The fixed placements already sit on the component background, so the root drops its own
        // background and padding. Elsewhere it gets white and 6dp padding on every side.
        if ("91b83780d50f441ebcd8b9fa8e828001".equals(positionId) || "fe83a52d92de959cfb83b38f06ada17e".equals(positionId)) {
            // 特定栏位组件，去掉背景和边距
            layoutRoot.setBackground(null);
            layoutRoot.setPadding(0, 0, 0, 0);
        } else {
            layoutRoot.setBackground(mActivity.getResources().getDrawable(R.color.colorWhite));
            layoutRoot.setPadding(SystemUtils.dip2px(mActivity, 6), SystemUtils.dip2px(mActivity, 6), SystemUtils.dip2px(mActivity, 6), SystemUtils.dip2px(mActivity, 6));
        }

        // Slot order: resource 0 goes to left_iv, resource 1 to right_one_iv and resource 2 to
        // right_two_iv. Extra resources are ignored, and missing ones leave their slot empty.
        int[] ivIds = new int[]{R.id.left_iv, R.id.right_one_iv, R.id.right_two_iv};


        mLayoutContainer.addView(layoutRoot);


        for (int i = 0; i < resourceRecommendList.size() && i < 3; i++) {
            ResourceRecommendManageDTO resourceRecommendManageDTO = resourceRecommendList.get(i);
            ImageView imageView = (ImageView) layoutRoot.findViewById(ivIds[i]);
            // Pictures are requested at a formatted width of 240, with the 16:9 default image
            // shown while loading.
            String formatUrl = UniversalImageLoaderUtils.getFormatUrl(resourceRecommendManageDTO.getPicPath(), 240);
            UniversalImageLoaderUtils.displayImage(formatUrl, imageView, R.drawable.img_default_16_9);

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(resourceRecommendManageDTO);
                }
            });
        }

    }

    /**
     * 一排一图
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param images
     */
    private void render1Line1ImgView(LinearLayout mLayoutContainer,
                                     LayoutInflater mInflater,
                                     List<ResourceRecommendManageDTO> images,
                                     boolean showStatusOne) {
        // The banner's height starts from a fixed 80:351 ratio and is corrected to the first
        // image's own ratio once that image loads. convertStyle returns early on an empty list, so
        // images always has a first entry here.
        ConvenientBanner mBanner = null;
        View horizontalView = mInflater.inflate(R.layout.recom_imgrext_banner,
                mLayoutContainer, false);
        // Posted so the view has a measured width. The height is width * 80 / 351, so 1080px gives
        // 1080*80/351 = 246 after the int cast.
        horizontalView.post(new Runnable() {
            @Override
            public void run() {
                Log.i("asdsdsad", "run(");
                //设置控件高度
                int width = horizontalView.getMeasuredWidth();
                View layout_homebanner_fl = horizontalView
                        .findViewById(R.id.layout_homebanner_fl);
                int bannerWidth = width;
                int bannerHeight = (int) (((float) bannerWidth - 0) * 80 / 351);
                int padding = 0;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        bannerWidth, bannerHeight + padding);

                layout_homebanner_fl.setLayoutParams(params);
                layout_homebanner_fl.requestLayout();
            }
        });

        horizontalView.setBackground(null);

        // Zeroes the bottom padding of the card's parent so the banner reaches the card's lower
        // edge; top and side padding are kept.
        ViewGroup linearParent = (ViewGroup) mLayoutContainer.getParent();

        linearParent.setPadding(linearParent.getPaddingLeft(),
                linearParent.getPaddingTop(),
                linearParent.getPaddingRight(),
                0);
        mLayoutContainer.addView(horizontalView);

        mBanner = (ConvenientBanner) horizontalView
                .findViewById(R.id.home_banner);
        ConvenientBanner finalMBanner = mBanner;

        // Loads the first picture only to learn its size; the banner pages themselves are set up
        // by setBannerView.
        ImageLoader.getInstance().loadImage(images.get(0).getPicPath(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the pages are set again and a new layout is requested, so the banner
                // keeps its 80:351 height.
                setBannerView(finalMBanner, images, horizontalView);
                horizontalView.requestLayout();
                horizontalView.invalidate();

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                // A null bitmap falls back to a 16:9 ratio.
                int height;
                int width;
                if (bitmap != null) {
                    height = bitmap.getHeight();
                    width = bitmap.getWidth();
                } else {
                    height = 9;
                    width = 16;
                }

                View layout_homebanner_fl = horizontalView
                        .findViewById(R.id.layout_homebanner_fl);
                if (null == layout_homebanner_fl) {
                    return;
                }

                WindowManager wm = (WindowManager) (mActivity
                        .getSystemService(Context.WINDOW_SERVICE));
                int screenWidth = wm.getDefaultDisplay().getWidth();
                int width2 = wm.getDefaultDisplay().getWidth();
                final int heightFinal = height;
                final int widthFinal = width;
                // After 500ms the height becomes measured width * bitmap height / bitmap width.
                // For example, 1080px wide with a 750x300 image gives 432. notifyDataSetChanged
                // then refreshes the pages at the new size.
                layout_homebanner_fl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //设置控件高度
                        int width = horizontalView.getMeasuredWidth();
                        int bannerWidth = width;
                        int bannerHeight = (int) (((float) bannerWidth - 0) * heightFinal / widthFinal);
                        int padding = 0;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                bannerWidth, bannerHeight + padding);

                        layout_homebanner_fl.setLayoutParams(params);
                        finalMBanner.notifyDataSetChanged();
                    }
                }, 500);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        // Pages are set at once, so the banner shows before the size probe finishes.
        setBannerView(mBanner, images, horizontalView);
    }

    /**
     * Click positions map straight back into images, so the same list must back both the pages and
     * the listener.
     */
    private void setBannerView(ConvenientBanner mBanner, List<ResourceRecommendManageDTO> images, View horizontalView) {
        mBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.recom_imgtext_banner_holder;
                    }
                }, images)
                .setOnItemClickListener(
                        new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                RecommendImageTextAdapter.this.onItemClick(images.get(position));
                            }
                        });
        // Zero images show a default background. One image neither loops nor shows indicators. Two
        // or more loop, show the two indicator drawables, turn every 5000ms, and lift the
        // indicator row 18dp above the bottom.
        if (images.size() == 0) {
            horizontalView.findViewById(R.id.layout_homebanner_fl).setBackgroundResource(R.drawable.img_default_banner);
        } else if (images.size() == 1) {
            mBanner.setCanLoop(false);
            mBanner.setPointViewVisible(false);
        } else {
            mBanner.setCanLoop(true);

            mBanner.setPageIndicator(new int[]{
                    R.drawable.recom_imgtext_banner_indicator,
                    R.drawable.recom_imgtext_banner_indicator_focused});
            mBanner.setPointViewVisible(true);
            mBanner.startTurning(5000);
            //调整点位置
            ViewGroup loPageTurningPoint = (ViewGroup) mBanner.findViewById(com.bigkoo.convenientbanner.R.id.loPageTurningPoint);
            RelativeLayout.LayoutParams baseParams = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
            baseParams.bottomMargin = SystemUtils.dip2px(mContext, 18);
            loPageTurningPoint.setLayoutParams(baseParams);
        }
    }

    /**
     * 一行两个图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param resourceRecommendList
     */
    private void render1Line2View(LinearLayout mLayoutContainer,
                                  LayoutInflater mInflater,
                                  List<ResourceRecommendManageDTO> resourceRecommendList) {

        // Rows of two cells using the horizontal image-text layout; an odd count is padded with
        // one empty filler entry.
        render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_horizontal, 2);

    }

    private void render1Line2TextView(LinearLayout mLayoutContainer,
                                      LayoutInflater mInflater,
                                      List<ResourceRecommendManageDTO> resourceRecommendList) {

        // Rows of two text cells, padded the same way.
        render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_text, 2);

    }


    /**
     * 混合型 一排二行
     * 两行图文 第一行为大坐图文 剩余为竖排图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param resourceRecommendList
     */
    private void renderMixLine2View(LinearLayout mLayoutContainer,
                                    LayoutInflater mInflater,
                                    List<ResourceRecommendManageDTO> resourceRecommendList) {

        // Builds one row per whole group of three: a large vertical cell, then a column stacking
        // the next two cells. Extras beyond a whole group are skipped, so 4 or 5 resources still
        // draw one row; convertStyle calls it only with exactly 3.
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i <= resourceRecommendList.size() - 3; i += 3) {
            if (i % 3 == 0) {
                // 是每一排的第一个

                View rootView = mInflater.inflate(
                        R.layout.recom_imgtext_horizontal_list,
                        mLayoutContainer, false);
                LinearLayout horizontalLL = (LinearLayout) rootView
                        .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                mLayoutContainer
                        .setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                horizontalLL.removeAllViews();
                mLayoutContainer.addView(rootView);


                horizontalLL.setPadding(SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 6), 0);
                // 渲染大图文
                this.renderItemVerticl(mInflater,
                        resourceRecommendList.get(i), horizontalLL);
                // wrap_content 图文
                View rootViewWrapImage = mInflater.inflate(
                        R.layout.recom_imgtext_vertical_list,
                        mLayoutContainer, false);

                // A 6dp left padding separates the stacked column from the big cell.
                rootViewWrapImage.setPadding(SystemUtils.dip2px(mContext, 6), 0, 0, 0);

                horizontalLL.addView(rootViewWrapImage);
                horizontalLL.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                LinearLayout verticalLL = (LinearLayout) rootViewWrapImage
                        .findViewById(R.id.recom_imgtext_vertical_list);
                verticalLL.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                // 竖排wrapImage 图文
                renderItemWrapImage(mInflater, resourceRecommendList.get(i + 1), verticalLL);
                // Children 0 and 1 are the two cells just added; they are widened to MATCH_PARENT
                // so each one fills the column before the first layout.
                LayoutParams layoutParams1 = verticalLL.getChildAt(0)
                        .getLayoutParams();
                layoutParams1.width = LayoutParams.MATCH_PARENT;

                renderItemWrapImage(mInflater, resourceRecommendList.get(i + 2), verticalLL);
                layoutParams1 = verticalLL.getChildAt(1).getLayoutParams();
                layoutParams1.width = LayoutParams.MATCH_PARENT;

            }

        }

    }

    /**
     * 5个资源，一排二行 图文混合
     * 第一行为大坐图文 第一排为竖排图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param resourceRecommendList
     */
    private void render5Line2View(LinearLayout mLayoutContainer,
                                  LayoutInflater mInflater,
                                  List<ResourceRecommendManageDTO> resourceRecommendList) {

        // Builds one row per whole group of five: a big vertical cell followed by two columns of
        // two stacked cells. With the exact 5 that convertStyle passes, the row holds item 0, then
        // items 1 and 2, then items 3 and 4.
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i <= resourceRecommendList.size() - 5; i += 5) {
            if (i % 5 == 0) {
                // 是每一排的第一个
                View rootView = mInflater.inflate(
                        R.layout.recom_imgtext_horizontal_list,
                        mLayoutContainer, false);
                LinearLayout horizontalLL = (LinearLayout) rootView
                        .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                mLayoutContainer
                        .setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                horizontalLL.removeAllViews();
                mLayoutContainer.addView(rootView);


                horizontalLL.setPadding(SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 6), 0);

                // 渲染大图文
                this.renderItemVerticl(mInflater,
                        resourceRecommendList.get(i), horizontalLL);
                // wrap_content 图文
                View rootViewWrapImage = mInflater.inflate(
                        R.layout.recom_imgtext_vertical_list,
                        mLayoutContainer, false);

                rootViewWrapImage.setPadding(SystemUtils.dip2px(mContext, 6), 0, 0, 0);

                horizontalLL.addView(rootViewWrapImage);
                horizontalLL.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                LinearLayout verticalLL = (LinearLayout) rootViewWrapImage
                        .findViewById(R.id.recom_imgtext_vertical_list);
                verticalLL.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                // 渲染wrapImage
                renderItemWrapImage(mInflater, resourceRecommendList.get(i + 1), verticalLL);
                LayoutParams layoutParams1 = verticalLL.getChildAt(0)
                        .getLayoutParams();
                layoutParams1.width = LayoutParams.MATCH_PARENT;

                renderItemWrapImage(mInflater, resourceRecommendList.get(i + 2), verticalLL);
                layoutParams1 = verticalLL.getChildAt(1).getLayoutParams();
                layoutParams1.width = LayoutParams.MATCH_PARENT;


                //第二排
                View rootViewWrapImage2 = mInflater.inflate(
                        R.layout.recom_imgtext_vertical_list,
                        mLayoutContainer, false);

                // Same 6dp gap as the first column, so both columns sit evenly spaced after the
                // big cell.
                rootViewWrapImage2.setPadding(SystemUtils.dip2px(mContext, 6), 0, 0, 0);

                horizontalLL.addView(rootViewWrapImage2);
                horizontalLL.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                LinearLayout verticalLLline2 = (LinearLayout) rootViewWrapImage2
                        .findViewById(R.id.recom_imgtext_vertical_list);
                verticalLLline2.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                // 竖排wrapImage 图文
                renderItemWrapImage(mInflater, resourceRecommendList.get(i + 3), verticalLLline2);
                layoutParams1 = verticalLLline2.getChildAt(0)
                        .getLayoutParams();
                layoutParams1.width = LayoutParams.MATCH_PARENT;

                renderItemWrapImage(mInflater, resourceRecommendList.get(i + 4), verticalLLline2);
                layoutParams1 = verticalLLline2.getChildAt(1).getLayoutParams();
                layoutParams1.width = LayoutParams.MATCH_PARENT;

            }

        }
    }

    /**
     * 一排3图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param resourceRecommendList
     */
    private void render1Line3View(LinearLayout mLayoutContainer,
                                  LayoutInflater mInflater,
                                  List<ResourceRecommendManageDTO> resourceRecommendList) {
        render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 3);
    }

    /**
     * 一排多个图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     */
    private void render1LineMoreVerticalView(LinearLayout mLayoutContainer,
                                             LayoutInflater mInflater,
                                             List<ResourceRecommendManageDTO> serviceList,
                                             int column) {
        render1LineMoreCommonView(mLayoutContainer, mInflater, serviceList,
                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_vertical, column);

    }

    /**
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     * @param column
     */
    private void render1LineMoreCommonView(LinearLayout mLayoutContainer,
                                           LayoutInflater mInflater,
                                           List<ResourceRecommendManageDTO> serviceList,
                                           int parentLayoutRes,
                                           int child_layout_resource, int column) {
        // No in-row dividers and no fixed row height.
        render1LineMoreCommonView(mLayoutContainer, mInflater, serviceList, parentLayoutRes, child_layout_resource, column, false, 0);
    }
    /**
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     * @param column
     * @param isDivider        行内是否显示分割线
     */
    private void render1LineMoreCommonView(LinearLayout mLayoutContainer,
                                           LayoutInflater mInflater,
                                           List<ResourceRecommendManageDTO> serviceList,
                                           int parentLayoutRes,
                                           int child_layout_resource, int column, boolean isDivider) {
        // Rows keep their natural height because proportion is 0.
        render1LineMoreCommonView(mLayoutContainer, mInflater, serviceList, parentLayoutRes, child_layout_resource, column, isDivider, 0);
    }
    /**
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     * @param column
     * @param proportion       item高度与屏幕宽度比例 >0则生效
     */
    private void render1LineMoreCommonView(LinearLayout mLayoutContainer,
                                           LayoutInflater mInflater,
                                           List<ResourceRecommendManageDTO> serviceList,
                                           int parentLayoutRes,
                                           int child_layout_resource, int column, boolean isDivider, double proportion) {
        // Cells are added left to right, and a new row is inflated whenever the index is a
        // multiple of column.
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        // 若资源数量不满足对其列数，用空数据填充

        if (serviceList.size() % column != 0) {
            int count = column - serviceList.size() % column;
            for (int i = 0; i < count; i++) {
                serviceList.add(new ResourceRecommendManageDTO());
            }
        }

        // 行容器
        LinearLayout horizontalLL = null;

        for (int i = 0; i < serviceList.size(); i++) {
            int modNine = i % column;
            if (modNine == 0) {
                // 是每一排的第一个

                View rootView = mInflater.inflate(
                        parentLayoutRes, mLayoutContainer,
                        false);
                horizontalLL = (LinearLayout) rootView
                        .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                // isDivider controls only the dividers between cells within each row.
                horizontalLL.setShowDividers(isDivider ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
                horizontalLL.removeAllViews();
                mLayoutContainer.addView(rootView);
                // With a positive proportion, each row is given the full display width and a
                // height of (width - 12dp) * proportion / column. Example: on a 1080px display
                // where 6dp is 18px, proportion 0.42 with one column gives (1080-36)*0.42 = 438px.
                if (proportion > 0) {
                    //设置控件高度
                    ViewGroup.LayoutParams linearLayout = rootView.getLayoutParams();

                    int padding = SystemUtils.dip2px(mContext, 6) * 2;
                    linearLayout.width = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                    linearLayout.height = (int) ((linearLayout.width - padding) * proportion / column);
                    rootView.setLayoutParams(linearLayout);
                }
            }

            this.renderItem(mInflater,
                    child_layout_resource, serviceList.get(i), horizontalLL, proportion);
            // In a single-column list only the last row hides its bottom line, so lines separate
            // rows but none trails after the last one.
            if (column == 1 && serviceList.size() - 1 == i) {
                //只有一列 且 最后一个
                //判断结尾处有无分割线
                View childAt = horizontalLL.getChildAt(horizontalLL.getChildCount() - 1);
                if (childAt.findViewById(R.id.bottom_line) != null) {
                    childAt.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                }
            }
            // This runs right after the row's first cell is added, so findViewById can only find
            // that cell's divider, which is hidden because nothing sits to its left.
            if (modNine == 0) {
                View divider = horizontalLL.findViewById(R.id.divider);
                if (null != divider)
                    divider.setVisibility(View.GONE);

            }

        }
    }


    /**
     * 一排三行图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param resourceRecommendList
     */
    private void render1Line3TextView(LinearLayout mLayoutContainer,
                                      LayoutInflater mInflater,
                                      List<ResourceRecommendManageDTO> resourceRecommendList) {
        // Rows of three text cells, padded to a multiple of three.
        render1LineMoreCommonView(mLayoutContainer, mInflater, resourceRecommendList,
                R.layout.recom_imgtext_horizontal_list, R.layout.recom_imgtext_item_service_type_text, 3);
    }

    /**
     * 一排滑动
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     */
    private void render1LineScrollviewView(LinearLayout mLayoutContainer,
                                           LayoutInflater mInflater,
                                           List<ResourceRecommendManageDTO> serviceList) {
        // Card width is taken from the display width in pixels. One card gets (width-48)/2, two
        // get (width-72)/2, and three or more get 47% of (width-72). On a 1080px display that is
        // 516, 504 and 473. The 100 used for an empty list is never applied because the loop adds
        // no cards.
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        View rootView = mInflater.inflate(
                R.layout.recom_imgtext_horizontal_scrollview,
                mLayoutContainer, false);
        final LinearLayout hlsv = (LinearLayout) rootView
                .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
        hlsv.removeAllViews();
        mLayoutContainer.addView(rootView);
        int size = serviceList.size();
        int width = ((WindowManager) (mActivity
                .getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
                .getWidth();
        int w = 0;
        if (size == 1) {
            width -= 48;
            w = width / 2;
        } else if (size == 2) {
            width -= 72;
            w = width / 2;
        } else if (size >= 3) {
            width -= 72;

            w = (int) (width * 0.47);
        } else {
            w = 100;
        }

        for (int i = 0; i < serviceList.size(); i++) {

            this.renderItemImgScrollview(mInflater,
                    R.layout.recom_imgtext_item_service_type_img_16_7,
                    serviceList.get(i), hlsv, w);

        }

    }


    /**
     * 一排滑动
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param serviceList
     * @param proportion       item宽度与Layout宽度比例
     */
    private void render1LineScrollviewView(LinearLayout mLayoutContainer,
                                           LayoutInflater mInflater,
                                           List<ResourceRecommendManageDTO> serviceList, float proportion) {
        // Unlike the other scroller, card width comes from this row's measured width, so the cards
        // are added only in a post after layout. Each card is proportion of that width plus 8dp;
        // for example 1000px * 0.23 plus 24px (8dp at 3x density) gives 254px.
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);

        View rootView = mInflater.inflate(
                R.layout.recom_community_service_imgtext_horizontal_scrollview,
                mLayoutContainer, false);
        final LinearLayout hlsv = rootView
                .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
        hlsv.removeAllViews();
        mLayoutContainer.addView(rootView);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int width = rootView.getMeasuredWidth();
                int w = (int) (width * proportion) + SystemUtils.dip2px(mActivity, 8);

                for (int i = 0; i < serviceList.size(); i++) {
                    renderItemImgScrollview(mInflater,
                            R.layout.recom_community_service_with_map_imgtext,
                            serviceList.get(i), hlsv, w);

                }
            }
        });

    }

    /**
     * 7个资源，一排三行图文混合
     * 第一排为大坐图文 剩余为竖排图文
     *
     * @param mLayoutContainer
     * @param mInflater
     * @param resourceRecommendList
     */
    private void renderMixLine7View(LinearLayout mLayoutContainer,
                                    LayoutInflater mInflater,
                                    List<ResourceRecommendManageDTO> resourceRecommendList) {

        // The first three resources form an image row with a 12dp left margin, and the rest go
        // into text rows of two. If more than three resources leave an odd remainder, one empty
        // entry is appended to the list in place. Example: 6 resources become 7, drawn as rows of
        // 3, 2 and 2.
        mLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout horizontalLL = null;
        if (resourceRecommendList.size() > 3) {
            if ((resourceRecommendList.size() - 3) % 2 != 0) {
                resourceRecommendList.add(new ResourceRecommendManageDTO());
            }
        }
        for (int i = 0; i < resourceRecommendList.size(); i++) {
            if (i < 3) {
                if (i == 0) {
                    View rootView = mInflater.inflate(
                            R.layout.recom_imgtext_horizontal_list,
                            mLayoutContainer, false);
                    horizontalLL = (LinearLayout) rootView
                            .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) horizontalLL.getLayoutParams();

                    linearParams.leftMargin = SystemUtils.dip2px(mContext, 12);

                    horizontalLL.setLayoutParams(linearParams);

                    horizontalLL.removeAllViews();
                    mLayoutContainer.addView(rootView);
                }
                renderItemImg(mInflater, resourceRecommendList.get(i), horizontalLL);
            } else {
                // Offsets past the three image cells so that each text row starts on an even
                // position.
                int modNine = (i - 3) % 2;
                if (modNine == 0) {
                    // 是每一排的第一个
                    View rootView = mInflater.inflate(
                            R.layout.recom_imgtext_horizontal_list,
                            mLayoutContainer, false);
                    horizontalLL = (LinearLayout) rootView
                            .findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                    horizontalLL.removeAllViews();
                    mLayoutContainer.addView(rootView);
                }

                this.renderItem(mInflater,
                        R.layout.recom_imgtext_item_service_type_text, resourceRecommendList.get(i), horizontalLL);
                // Runs right after the row's first text cell is added, so only that cell's left
                // divider can be found and hidden.
                if (modNine == 0) {
                    View divider = horizontalLL.findViewById(R.id.divider);
                    if (null != divider)
                        divider.setVisibility(View.GONE);

                }

            }

        }

    }

    private void renderItemImg(LayoutInflater mInflater,
                               ResourceRecommendManageDTO serviceListDTO,
                               LinearLayout horizontalLL) {
        // Image-only cell using the default image layout.
        this.renderItemImg(mInflater,
                R.layout.recom_imgtext_item_service_type_img,
                serviceListDTO, horizontalLL);

    }

    /**
     * 滑动图片
     *
     * @param mInflater
     * @param layoutId
     * @param resourceRecommendListDTO
     * @param horizontalLL
     */
    private void renderItemImgScrollview(LayoutInflater mInflater,
                                         int layoutId,
                                         final ResourceRecommendManageDTO resourceRecommendListDTO,
                                         LinearLayout horizontalLL,
                                         int w) {
        // name_tv is null-checked so layouts without it still work. The picture is requested at
        // width 540, and the cell's width is fixed to w before it is added.
        View itemView = mInflater.inflate(layoutId, horizontalLL, false);
        ImageView imgIv = (ImageView) itemView
                .findViewById(R.id.img_iv);
        TextView nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        if (null != nameTv) {
            nameTv.setText(resourceRecommendListDTO.getName());
        }

        String iconUrl = resourceRecommendListDTO.getPicPath();
        // 滑动样式的图片按 540 宽取
        int imgWidth = 540;
        iconUrl = UniversalImageLoaderUtils.getFormatUrl(iconUrl, imgWidth);

        imgIv.setVisibility(View.VISIBLE);
        UniversalImageLoaderUtils.displayImage(iconUrl, imgIv,
                R.drawable.img_default_16_9);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(resourceRecommendListDTO);
            }
        });
        // Inflating with the row as parent gives non-null layout params, which are resized to w.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = w;
        itemView.setLayoutParams(layoutParams);
        horizontalLL.addView(itemView);
    }

    private void renderItemImg(LayoutInflater mInflater,
                               int layoutId,
                               final ResourceRecommendManageDTO resourceRecommendListDTO,
                               LinearLayout horizontalLL) {
        // Requests the picture at width 240 and shows the 16:9 default while loading; no text is
        // set.
        View itemView = mInflater.inflate(layoutId, horizontalLL, false);
        ImageView imgIv = (ImageView) itemView
                .findViewById(R.id.img_iv);

        String iconUrl = resourceRecommendListDTO.getPicPath();
        int imgWidth = 240;
        iconUrl = UniversalImageLoaderUtils.getFormatUrl(iconUrl, imgWidth);

        imgIv.setVisibility(View.VISIBLE);
        UniversalImageLoaderUtils.displayImage(iconUrl, imgIv,
                R.drawable.img_default_16_9);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(resourceRecommendListDTO);
            }
        });

        horizontalLL.addView(itemView);
    }


    /**
     * 竖式文字图片
     * 填充项:   title describe image
     *
     * @param mInflater
     * @param horizontalLL
     */
    private void renderItem(LayoutInflater mInflater,
                            ResourceRecommendManageDTO serviceListDTO,
                            LinearLayout horizontalLL) {

        // Default single-resource cell using the horizontal image-text layout.
        this.renderItem(mInflater,
                R.layout.recom_imgtext_item_service_type_horizontal,
                serviceListDTO, horizontalLL);
    }


    private void renderItemWrapImage(LayoutInflater mInflater,
                                     ResourceRecommendManageDTO serviceListDTO,
                                     LinearLayout horizontalLL) {

        // Uses the same vertical layout as renderItemVerticl; callers widen the added cell to
        // MATCH_PARENT afterwards.
        this.renderItem(mInflater,
                R.layout.recom_imgtext_item_service_type_vertical,
                serviceListDTO, horizontalLL);
    }

    private void renderItemVerticl(LayoutInflater mInflater,
                                   ResourceRecommendManageDTO serviceListDTO,
                                   LinearLayout horizontalLL) {

        this.renderItem(mInflater,
                R.layout.recom_imgtext_item_service_type_vertical,
                serviceListDTO, horizontalLL);
    }

    private void renderItem(LayoutInflater mInflater, int layoutId,
                            ResourceRecommendManageDTO serviceListDTO,
                            LinearLayout horizontalLL) {
        // Forwards with proportion 0.
        renderItem(mInflater, layoutId, serviceListDTO, horizontalLL, 0);
    }

    /**
     * 竖式文字图片
     * 填充项:   title describe image
     *
     * @param mInflater
     * @param horizontalLL
     */
    private void renderItem(LayoutInflater mInflater, int layoutId,
                            ResourceRecommendManageDTO serviceListDTO,
                            LinearLayout horizontalLL, double proportion) {

        // The view is added before the empty-id check, so an empty filler entry still occupies its
        // cell.
        View itemView = mInflater.inflate(layoutId,
                horizontalLL, false);
        horizontalLL.addView(itemView);

        // An entry with an empty id is left INVISIBLE, not GONE, so row widths stay aligned. It
        // gets no text, image or click handler.
        if (StringUtil.isEmpty(serviceListDTO.getId())) {

            itemView.setVisibility(View.INVISIBLE);
            return;

        } else
            itemView.setVisibility(View.VISIBLE);

        TextView nameTv = (TextView) itemView
                .findViewById(R.id.item_home_entry_list_new_name_tv);
        // Each field view is null-checked, so any cell layout can be passed whether or not it has
        // a name, remark, image or badge.
        if (null != nameTv) {
            nameTv.setText(serviceListDTO.getName());
        }


        TextView contentTv = (TextView) itemView
                .findViewById(R.id.item_home_entry_list_new_content_tv);
        if (contentTv != null) {
            contentTv.setText(serviceListDTO.getRemark());
        }

        ImageView imgIv = (ImageView) itemView
                .findViewById(R.id.img_iv);
        if (imgIv != null) {
            String iconUrl = serviceListDTO.getPicPath();
            // Icons are requested at a formatted width of 80, with no default image.
            int imgWidth = 80;
            iconUrl = UniversalImageLoaderUtils.getFormatUrl(iconUrl, imgWidth);
            imgIv.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(iconUrl, imgIv,
                    0);

        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(serviceListDTO);
            }
        });
        //待办数量设置
        TextView todoCountTv = (TextView) itemView.findViewById(R.id.item_home_entry_list_todo_tv);
        if (todoCountTv != null) {
            String todoCount = serviceListDTO.getTodoCount();
            // The badge shows only for a non-empty count other than "0". A count of "3" shows 3,
            // while "0", "" and null hide the badge.
            boolean isTodoCount = !TextUtils.isEmpty(todoCount) && !"0".equals(todoCount);
            if (isTodoCount) {
                todoCountTv.setVisibility(View.VISIBLE);
                todoCountTv.setText(serviceListDTO.getTodoCount());
            } else {
                todoCountTv.setVisibility(View.GONE);
            }
        }
    }

    private void onItemClick(ResourceRecommendManageDTO item) {
        // Entries without a resource type do nothing when tapped.
        if (item.getResourceType() == null) {
            return;
        }
        // The URL suffix checks run before the type dispatch. A URL ending in $$$ is silently
        // ignored, and one ending in ### shows an under-construction toast, whatever the type.
        if ((item.getUrl() != null) && item.getUrl().endsWith("$$$")) {
            return;
        }
        if ((item.getUrl() != null) && item.getUrl().endsWith("###")) {
            ToastUtils.show(mActivity, "建设中");
            return;
        }

        // Type 1 opens a service by resourceId, type 2 asks the user to upgrade the app, type 3
        // follows the URL as a link, and any other type does nothing.
        if (item.getResourceType() == 1) {
            // 触发服务点击数
            ServiceUtils.accessService(mActivity, "", item.getResourceId(),
                    item.getName());

        } else if (item.getResourceType() == 2) {
            ToastUtils.show(mActivity, "请升级APP体验新功能");
        } else if (item.getResourceType() == 3) {
            LinkUtils.handleAdLinks(mActivity, item.getUrl());
        }
    }

    public int getStyle() {
        return style;
    }

    /**
     * Applies from the next bind onward; style 2 hides titles and shows more buttons.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Reshapes data in place before handing it to the base adapter, so the caller's list and the
     * items in it are both changed.
     */
    @Override
    public void setNewData(List<ResourceCategoryRcmdDTO> data) {
        try {

            List<ResourceCategoryRcmdDTO> groupIndex = new ArrayList<>();
            List<List<ResourceCategoryRcmdDTO>> collatedList = new ArrayList<>();
            List<ResourceCategoryRcmdDTO> curTempDTOList = null;

            //合并几个组的数据到新得组里面
            int startIndex = -1;
            // One pass collects grid-classification categories and groups multi-category slides
            // into pairs; all other styles pass through untouched.
            for (int i = 0; i < data.size(); i++) {
                ResourceCategoryRcmdDTO resourceCategoryRcmdDTO = data.get(i);
                if (resourceCategoryRcmdDTO.getListStyle().intValue() == ListStyleTypeEnum.GRID_LAYOUT_CLASSIFICATION.getNo()) {
                    if (startIndex == -1) {
                        startIndex = i;
                    }
                    groupIndex.add(resourceCategoryRcmdDTO);
                } else if (resourceCategoryRcmdDTO.getListStyle().intValue() == ListStyleTypeEnum.MUTI_CATEGORY_SLIDE.getNo()) {
                    // 与上一个多分类滑动组件是否相邻
                    boolean sequentially = curTempDTOList != null && curTempDTOList.size() > 0
                            && data.indexOf(curTempDTOList.get(curTempDTOList.size() - 1)) + 1 == i;

                    // A slide joins the open group only if that group has one member and its last
                    // member sits directly before the slide in data. Example: slides at indices 0,
                    // 1, 2 and 4 form the groups [0,1], [2] and [4].
                    if (curTempDTOList != null && curTempDTOList.size() < 2 && sequentially) {
                        // 满足加入要求，并且处于包含关系则加入
                        curTempDTOList.add(resourceCategoryRcmdDTO);
                    } else {
                        curTempDTOList = new ArrayList<>();
                        curTempDTOList.add(resourceCategoryRcmdDTO);
                        collatedList.add(curTempDTOList);
                    }
                }

            }
            // All grid categories fold into the first one. A header entry built from each
            // category's name and icon is inserted at position 0 of the first list, and each later
            // category appends its own header followed by its resources. Example: G1[a,b] and
            // G2[c] give G1[h1,a,b,h2,c]. Every grid category is removed from data, and G1 is
            // reinserted at index 0.
            if (groupIndex.size() > 0) {
                // 网格分类
                ResourceCategoryRcmdDTO firstAdd = groupIndex.get(0);
                List<ResourceRecommendManageDTO> addList = firstAdd.getResourceRecommendList();
                for (int i = 0; i < groupIndex.size(); i++) {
                    ResourceCategoryRcmdDTO temp = groupIndex.get(i);
                    data.remove(temp);
                    ResourceRecommendManageDTO resourceRecommendManageDTO = new ResourceRecommendManageDTO();
                    resourceRecommendManageDTO.setName(temp.getName());
                    resourceRecommendManageDTO.setPicPath(temp.getIconUrl());

                    if (i == 0) {
                        addList.add(0, resourceRecommendManageDTO);
                    } else {
                        addList.add(resourceRecommendManageDTO);
                        addList.addAll(temp.getResourceRecommendList());
                    }

                }
                data.add(0,firstAdd);
            }


            // The first item of each slide group is marked merged and receives every member,
            // itself included, so convertStyle finds it at index 0 and its partner at index 1. The
            // partner is then removed from data.
            for (int i = 0; i < collatedList.size(); i++) {
                List<ResourceCategoryRcmdDTO> resourceCategoryRcmdDTOS = collatedList.get(i);
                if (resourceCategoryRcmdDTOS == null || resourceCategoryRcmdDTOS.size() <= 0) {
                    continue;
                }
                ResourceCategoryRcmdDTO firstCatDTO = resourceCategoryRcmdDTOS.get(0);
                firstCatDTO.setMerge(true);
                for (int j = 0; j < resourceCategoryRcmdDTOS.size(); j++) {
                    ResourceCategoryRcmdDTO resourceCategoryRcmdDTO = resourceCategoryRcmdDTOS.get(j);
                    firstCatDTO.addResourceCategoryRcmdDTO(resourceCategoryRcmdDTO);

                    if (j != 0) {
                        // 移除已经合并的rule
                        data.remove(resourceCategoryRcmdDTO);
                    }
                }
            }
        } catch (Exception e) {
            //数数据错误，清空列表
            data.clear();
        }

        // Receives either the reshaped list or, if any step above threw, for example on a null
        // list style, an emptied one, so the adapter shows no rows rather than half-merged data.
        super.setNewData(data);
    }

    /**
     * Read by convertCommon and convertStyle on each bind, so it should be set before data
     * arrives. getItemViewType uses the item's own positionId instead.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
