/*
 * RecyclerView adapter that renders each topic module as a titled block whose body is built by
 * hand inside a LinearLayout, with the layout style chosen by the item's type. convert sets up the
 * header and its "more" link, clears the body container, then dispatches to one of the render
 * methods; types outside 1 to 9 leave the body empty. Every rendered entry sends its click to
 * startService. That method either shows an under-construction dialog or records the source module
 * and opens the service through ServiceUtils.
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean.ServiceTopicModuleAppDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.service.ActivityServiceCategoryMore;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryTopicAdapter extends BaseQuickAdapter<ServiceTopicModuleAppDTO, BaseViewHolder> {

    /**
     * Used for inflation, dialogs and image sizing, and cast to CommonActivity in startService, so
     * the activity passed in must be one for clicks to work.
     */
    private Activity mActivity;
    public CategoryTopicAdapter(Activity activity) {
        // The adapter starts with an empty list; rows appear only once data is supplied later.
        super(R.layout.item_home_entry_new, new ArrayList<ServiceTopicModuleAppDTO>());
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTopicModuleAppDTO item) {
        // A null item returns before any binding, so a recycled row keeps whatever the previous
        // binding put in it.
        if (item == null) {
            return;
        }

        View lineTitle = helper.getView(R.id.line_title);
        View line = helper.getView(R.id.line);
        // Displayed equal to 0 hides the whole header; otherwise the header shows. The divider
        // line is hidden in both branches.
        if (item.getDisplayed() == 0) {
            lineTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            lineTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }
        TextView tvGroup = helper.getView(R.id.tv_group);
        View tvMore = helper.getView(R.id.tv_more);
        tvMore.setVisibility(item.isShowMore() ? View.VISIBLE : View.GONE);
        lineTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category screen receives the module's name as TITLE and its id as ID.
                Intent intent = new Intent(mContext,
                    ActivityServiceCategoryMore.class);
                intent.putExtra("TITLE", item.getName());
                intent.putExtra("ID", item.getId());
                mContext.startActivity(intent);
            }
        });
        // setOnClickListener always makes the view clickable, so this call must come after it to
        // disable the header when there is no "more" link.
        lineTitle.setClickable(item.isShowMore());
        tvGroup.setText(item.getName());
        LinearLayout container = helper.getView(R.id.item_home_entry_new_data_ll);
        // Rows are recycled, so old entry views are removed before rendering; without this,
        // entries would pile up across bindings.
        container.removeAllViews();
        List<ServiceListDTO> mList = item.getServiceList();
        int type = item.getType();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Types 1 and 5 use picture-or-list rendering, 2 and 4 use a two-column grid, 3 uses one
        // big entry plus a list, and 6 to 9 use renderLineView with varying columns and
        // decoration.
        switch (type) {
            case 1:
            case 5:
                render1View(container, inflater, mList, false);
                break;
            case 2:
            case 4:
                render2View(container, inflater, mList);
                break;
            case 3:
                render3View(container, inflater, mList);
                break;
            case 6:
                container.setBackground(null);
                container.setDividerDrawable(null);
                // Two equal columns with a 12dp gap, with the container's background and divider
                // removed.
                renderLineView(container, inflater, mList, R.layout.item_topic_type1, R.layout.item_topic_line_view, 2, SystemUtils.dip2px(mContext, 12));
                break;
            case 7:
                // An extra wrapper with 8dp padding and a rounded background holds two columns
                // separated by an 8dp gap.
                LinearLayout wrapLayout = new LinearLayout(mActivity);
                wrapLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                container.addView(wrapLayout);
                container.setBackground(null);
                int padding = SystemUtils.dip2px(mActivity, 8);
                wrapLayout.setPadding(padding, padding, padding, padding);
                wrapLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.service_topic_shape_radius_8dp));
                renderLineView(wrapLayout, inflater, mList, R.layout.item_topic_type2, R.layout.item_topic_line_view, 2, SystemUtils.dip2px(mContext, 8));
                break;
            case 8:
                container.setBackground(null);
                // One entry per row with no gap; unlike types 6 and 9, the divider drawable is
                // kept.
                renderLineView(container, inflater, mList, R.layout.item_topic_type3,R.layout.item_topic_line_view, 1, 0);
                break;
            case 9:
                container.setBackground(null);
                container.setDividerDrawable(null);
                renderLineView(container, inflater, mList, R.layout.item_topic_type4, R.layout.item_topic_line_view,1, 0);
                break;
        }
    }

    /**
     * 按每行 spanCount 个等宽排列，不足一行时用空 View 补齐
     */
    private void renderLineView(LinearLayout container, LayoutInflater inflater, List<ServiceListDTO> mList, @LayoutRes int layoutId, @LayoutRes int rootId, int spanCount, int leftMargin) {
        // The list is copied so that the null padding below does not change the item's own service
        // list.
        List<ServiceListDTO> arrayList = new ArrayList<>();
        arrayList.addAll(mList);
        // Pads the list to a whole number of rows, so spanCount must be positive. For example, 5
        // items with spanCount 2 give 5 % 2 = 1, so one null is added, making 6 slots in 3 rows,
        // with the last row holding one entry and one blank.
        if (arrayList.size() % spanCount != 0) {
            int add = spanCount - (arrayList.size() % spanCount);
            for (int i = 0; i < add; i++) {
                arrayList.add(null);
            }
        }
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout lineView = null;
        for (int i = 0; i < arrayList.size(); i++) {
            ServiceListDTO serviceListDTO = arrayList.get(i);
            // This is the column index within the current row, for example 0 or 1 when spanCount
            // is 2.
            int line = i % spanCount;
            if (line == 0) {
                // A new row view starts every spanCount slots; each row after the first gets a
                // 12dp top margin, so there is spacing between rows but none above the first.
                lineView = (LinearLayout) inflater.inflate(rootId, null);
                lineView.setOrientation(LinearLayout.HORIZONTAL);
                if (i != 0) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.topMargin = SystemUtils.dip2px(mContext, 12);
                    lineView.setLayoutParams(param);
                }
                container.addView(lineView);
            }
            View view = null;
            if (serviceListDTO != null) {
                view = inflater.inflate(layoutId, null);
            } else {
                view = new View(mContext);
            }
            // Zero width with weight 1 gives every slot, blank or not, an equal share of the row.
            // The left margin is applied only to columns after the first.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            if (line != 0) {
                param.leftMargin = leftMargin;
            }
            view.setLayoutParams(param);
            lineView.addView(view);
            // Padding slots are bare views with no content and no click handler.
            if (serviceListDTO == null) {
                continue;
            }
            // Each child lookup is null-checked because the row layouts passed in do not all
            // contain the same views.
            TextView nameTv = view.findViewById(R.id.item_home_entry_list_new_name_tv);
            if (nameTv != null) {
                nameTv.setText(serviceListDTO.getName());
            }
            TextView contentTv = view.findViewById(R.id.item_home_entry_list_new_content_tv);
            if (contentTv != null) {
                contentTv.setText(serviceListDTO.getRemark());
            }

            // Layouts without pic_iv fall back to bg_iv for the icon image.
            ImageView ivName = view.findViewById(R.id.pic_iv);
            if (ivName == null) {
                ivName = view.findViewById(R.id.bg_iv);
            }
            if (ivName != null) {
                UniversalImageLoaderUtils.displayImage(serviceListDTO.getIconUrl(), ivName, R.drawable.img_default_1_1);
            }
            final ServiceListDTO finalServiceListDTO = serviceListDTO;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startService(finalServiceListDTO);
                }
            });
        }
    }

    /**
     * Builds a two-column grid using the type-4 item layout, with the container stacked
     * vertically.
     */
    private void render4View(LinearLayout container, LayoutInflater inflater, List<ServiceListDTO> mList) {
        container.setOrientation(LinearLayout.VERTICAL);
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.item_category_topic_type_2_horizontal, container, false);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        view.setLayoutManager(manager);
        CategoryTopicStyle2ItemAdapter adapter = new CategoryTopicStyle2ItemAdapter(mActivity, R.layout.item_category_topic_type_4_horizontal_item, true);
        view.setAdapter(adapter);
        adapter.setNewData(mList);
        container.addView(view);
    }

    /**
     * 首项单独大图显示，其余项竖排显示
     */
    private void render3View(LinearLayout container, LayoutInflater inflater, List<ServiceListDTO> mList) {
        // An empty list renders nothing, since get(0) needs at least one item.
        if (mList.isEmpty()) {
            return;
        }
        container.setOrientation(LinearLayout.HORIZONTAL);
        View bView = inflater.inflate(R.layout.item_home_entry_list_new_big, container, false);
        // With 4 services, the first fills this big entry and the other 3 go into the vertical
        // list beside it, since the container is horizontal.
        final ServiceListDTO serviceListDTO = mList.get(0);
        TextView nameTv = bView.findViewById(R.id.item_home_entry_list_new_name_tv);
        nameTv.setText(serviceListDTO.getName());
        TextView contentTv = bView.findViewById(R.id.item_home_entry_list_new_content_tv);
        contentTv.setText(serviceListDTO.getRemark());
        String iconUrl = serviceListDTO.getIconUrl();
        ImageView imageView = bView.findViewById(R.id.item_home_entry_list_new_iv);
        String url = UniversalImageLoaderUtils.getFormatUrl(iconUrl, 80);
        UniversalImageLoaderUtils.displayImage(url, imageView, R.drawable.img_default_1_1);
        bView.findViewById(R.id.item_home_entry_list_new_big_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startService(serviceListDTO);
            }
        });
        container.addView(bView);
        // The rest follow the big entry; a view of the list leaves the item's own services intact.
        mList = mList.subList(1, mList.size());
        // The remaining entries use renderItem with bigIcon true, so each shows the small icon
        // slot.
        View view = inflater.inflate(R.layout.item_home_entry_list_new_type_vertical, container, false);
        LinearLayout llContainer = view.findViewById(R.id.item_home_entry_list_new_type_v_root_view);
        llContainer.removeAllViews();
        for (ServiceListDTO item : mList) {
            renderItem(inflater, item, llContainer, true);
        }
        container.addView(view);
    }

    /**
     * 两列网格布局
     */
    private void render2View(LinearLayout container, LayoutInflater inflater, List<ServiceListDTO> mList) {
        // The whole list goes to a nested two-column grid adapter; no padding or splitting is done
        // here.
        container.setOrientation(LinearLayout.HORIZONTAL);
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.item_category_topic_type_2_horizontal, container, false);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        view.setLayoutManager(manager);
        CategoryTopicStyle2ItemAdapter adapter = new CategoryTopicStyle2ItemAdapter(mActivity, R.layout.item_home_entry_list_new, true);
        view.setAdapter(adapter);
        adapter.setNewData(mList);
        container.addView(view);
    }

    /**
     * 竖排列表布局
     */
    private void render1ViewOld(LinearLayout container, LayoutInflater inflater, List<ServiceListDTO> mList, boolean bigIcon) {
        // Stacks every service as a renderItem row inside one inflated vertical wrapper.
        container.setOrientation(LinearLayout.VERTICAL);
        View view = inflater.inflate(R.layout.item_home_entry_list_new_type_vertical, container, false);
        LinearLayout llContainer = view.findViewById(R.id.item_home_entry_list_new_type_v_root_view);
        llContainer.removeAllViews();
        for (ServiceListDTO item : mList) {
            renderItem(inflater, item, llContainer, bigIcon);
        }
        container.addView(view);
    }

    /**
     * 每项显示一张图片；遇到没有图片地址的项时改用竖排列表
     */
    private void render1View(LinearLayout container, LayoutInflater inflater, List<ServiceListDTO> mList, boolean bigIcon) {
        // Each entry shows only its app picture. The ImageView is detached from its inflated
        // parent so it can be added straight to the container.
        for (final ServiceListDTO item : mList) {
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_home_entry_list_new_type_single, container, false);
            ImageView ivName = view.findViewById(R.id.item_home_entry_list_new_s_iv);
            view.removeView(ivName);
            String url = item.getAppPicUrl();
            // At the first entry without a picture URL, every picture already added is removed and
            // the whole list is redrawn as a vertical list. For example, if A has a picture and B
            // has none, A's image is added, then cleared, and both are rendered as list rows. An
            // empty list adds nothing.
            if (StringUtil.isEmpty(url)) {
                container.removeAllViews();
                render1ViewOld(container, inflater, mList, false);
                return;
            }
            UniversalImageLoaderUtils.displayImage(url, ivName, R.drawable.img_default_16_9);
            ivName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startService(item);
                }
            });
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(ivName);
        }

    }


    /**
     * 渲染子项
     */
    private void renderItem(LayoutInflater inflater, final ServiceListDTO item, LinearLayout container, boolean bigIcon) {
        // bigIcon true shows the small image slot with the icon URL formatted with 80; false shows
        // the large slot with the URL formatted with 540. Only the chosen slot stays visible.
        View view = inflater.inflate(R.layout.item_home_entry_list_new, container, false);
        TextView nameTv = view.findViewById(R.id.item_home_entry_list_new_name_tv);
        if (nameTv != null) {
            nameTv.setText(item.getName());
        }
        TextView contentTv = view.findViewById(R.id.item_home_entry_list_new_content_tv);
        if (contentTv != null) {
            contentTv.setText(item.getRemark());
        }

        String iconUrl = item.getIconUrl();
        ImageView sIv = view.findViewById(R.id.item_home_entry_list_new_s_iv);
        ImageView bIv = view.findViewById(R.id.item_home_entry_list_new_b_iv);
        if (bigIcon) {
            String url = UniversalImageLoaderUtils.getFormatUrl(iconUrl, 80);
            sIv.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(url, sIv, R.drawable.img_default_1_1);
            bIv.setVisibility(View.GONE);
        } else {
            String url = UniversalImageLoaderUtils.getFormatUrl(iconUrl, 540);
            bIv.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(url, bIv, R.drawable.img_default_1_1);
            sIv.setVisibility(View.GONE);
        }
        // The click is bound to the root view inside the inflated row, not to the row's top-level
        // view.
        view.findViewById(R.id.item_home_entry_list_new_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(item);
            }
        });

        container.addView(view);
    }

    private void startService(ServiceListDTO item) {
        // A URL containing "###" only shows the under-construction dialog, and its button listener
        // does nothing more. An empty or null URL skips this and goes to the normal service path.
        if (!StringUtil.isEmpty(item.getUrl()) && item.getUrl().contains("###")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
            builder.setTitle("建设中");
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        } else {
            // The source module is recorded before accessService runs, so the service open sees
            // this module as its origin.
            ServiceUtils.setSourseModule("ACComponentItemServiceTopic");
            ServiceUtils.accessService((CommonActivity) mActivity, item);
        }
    }
}
