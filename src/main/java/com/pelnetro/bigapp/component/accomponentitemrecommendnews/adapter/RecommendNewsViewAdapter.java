/*
 * Renders one block per recommended category: a header with the category name and an optional
 * "more" link, followed by the category's articles. Tapping the header opens
 * RecommendNewsListActivity with the category id, name and the base URL given to the constructor.
 * Articles are not shown through a nested list adapter. Instead, each one is drawn by
 * NewsViewWrapper straight into a LinearLayout that is cleared on every bind. The adapter starts
 * with no data, and its items are supplied later through the adapter's data methods.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsListActivity;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.component.accomponentitemrecommendnews.R;

import java.util.List;

public class RecommendNewsViewAdapter extends BaseQuickAdapter<ArticleCategoryRcmdDTO, BaseViewHolder> {

    /**
     * Base URL forwarded to RecommendNewsListActivity when a header is tapped.
     */
    private String baseUrl;

    public RecommendNewsViewAdapter(String baseUrl) {
        super(R.layout.rn_item_home_information, null);
        this.baseUrl = baseUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleCategoryRcmdDTO item) {
        if (item == null) {
            return;
        }
        View line_title = helper.getView(R.id.line_title);
        TextView textViewTitle = helper.getView(R.id.tv_group);
        TextView textViewShowMore = helper.getView(R.id.tv_more);
        textViewShowMore.setVisibility(item.isShowMore() ? View.VISIBLE : View.GONE);

        // setOnClickListener makes the view clickable. setClickable must therefore come after it,
        // or headers without a "more" link would still respond to taps.
        line_title.setOnClickListener( v ->{
            // The cast requires this adapter's context to be an Activity.
            RecommendNewsListActivity.startAction((Activity) mContext,item.getId(),item.getName(),baseUrl);
        });
        line_title.setClickable(item.isShowMore());
        textViewTitle.setText(item.getName());

        LinearLayout child = helper.getView(R.id.item_home_entry_new_data_ll);
        // The holder may be recycled from another category, so its old article rows are removed
        // before new ones are added.
        child.removeAllViews();

        List<ArticleListDTO> list = item.getArticleList();

        // The for-each in renderArticles needs a non-null list. An empty list adds no rows.
        renderArticles(child, LayoutInflater.from(mContext), list);
    }

    /**
     * 资讯
     *
     * @param linearLayout
     * @param inflater
     * @param datas
     */
    private void renderArticles(LinearLayout linearLayout, LayoutInflater inflater, List<ArticleListDTO> datas) {
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.removeAllViews();
        for (ArticleListDTO item : datas) {
            renderItem(inflater, item, linearLayout);
        }
    }


    /**
     * 渲染每一条新闻
     *
     * @param inflater
     * @param newsListBean
     * @param linearLayout
     */
    private void renderItem(LayoutInflater inflater, final ArticleListDTO newsListBean, LinearLayout linearLayout) {
        // The read flag is taken from a string resource for each article, and only "true" turns it
        // on.
        boolean isRead = "true".equals(mContext.getString(R.string.recommend_news_handle_read));
        new NewsViewWrapper(mContext,isRead).renderView(inflater,newsListBean,linearLayout);
    }
}
