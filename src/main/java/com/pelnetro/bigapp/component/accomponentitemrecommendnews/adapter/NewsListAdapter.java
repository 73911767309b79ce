/*
 * Binds article items to list rows that show title, publish time and source, and opens an article
 * through NewsViewWrapper when a row is tapped. Each item's list style is mapped to a view type in
 * getDefItemViewType, but every holder is created from the same row layout. convert hands each
 * non-null item to renderItem, which fills the three text views and attaches the click handler.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<ArticleListDTO, BaseViewHolder> {


    /**
     * Constants matching the listStyle values read in getDefItemViewType.
     */
    public static final int KEY_STYLE_1 = 1;
    public static final int KEY_STYLE_2 = 2;
    public static final int KEY_STYLE_3 = 3;
    public static final int KEY_STYLE_4 = 4;

    public static final int KEY_STYLE_5 = 5;


    public NewsListAdapter(List<ArticleListDTO> datas) {
        super(datas);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Integer mode = (Integer) SharedPreferencesUtil.get(mContext, "KEY_MAIN_MODEL", 0);

        // Every view type inflates this one row layout.
        int layout = R.layout.item_home_v3_info;
        return super.createBaseViewHolder(parent, layout);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Maps listStyle to a view type: 1 gives 3, 2 gives 2, 3 gives 1, 4 gives 5, 5 gives 4,
        // and any other value keeps the default 1.
        ArticleListDTO serviceListDTO = getData().get(position);
        int type = 1;
        // A null listStyle counts as style 1, so such an item gets view type 3.
        int showStyle = serviceListDTO.getListStyle() != null ? serviceListDTO.getListStyle() : 1;
        switch ( showStyle) {
            case KEY_STYLE_1:
                return 3;
            case KEY_STYLE_2:
                return 2;
            case KEY_STYLE_3:
                type = KEY_STYLE_1;
                break;
            case KEY_STYLE_4:
                type = KEY_STYLE_5;
                break;
            case KEY_STYLE_5:
                type = KEY_STYLE_4;
                break;
        }
        return type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListDTO item) {
        if (item == null) {
            return;
        }
        renderItem(item, helper.itemView,helper.getAdapterPosition());
    }


    private  void renderItem(final ArticleListDTO serviceListDTO, final View itemView, int position) {
        TextView tvTitle = itemView.findViewById(R.id.tv_content);

        tvTitle.setText(serviceListDTO.getTitle());
        TextView tvDate = itemView.findViewById(R.id.tv_date);
        tvDate.setText(serviceListDTO.getPublishTimeStr());

        TextView tvSrc = itemView.findViewById(R.id.tv_source);
        tvSrc.setText(serviceListDTO.getSourceName());

        // The listener is set again on every bind, and the lambda captures the item bound now, so
        // a recycled row opens its current article.
        itemView.setOnClickListener((View v) ->{
            // The flag is read from a string resource on each tap, and only the exact text "true"
            // turns it on.
            boolean isRead = "true".equals(mContext.getString(R.string.recommend_news_handle_read));
            new NewsViewWrapper(mContext,isRead).onItemClick(itemView,serviceListDTO);
        });
    }

}
