/*
 * Renders each row of a RecyclerViewFragment list as a news item. The row's JSON is converted into
 * an ArticleListDTO and drawn by NewsViewWrapper. A URL is read from the "KEY_URL" argument before
 * the parent class builds the view.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;

public class RecommendNewsListFragment extends RecyclerViewFragment {
    private String baseUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set on this fragment; if getArguments() returns null, this line throws
        // a NullPointerException.
        baseUrl = getArguments().getString("KEY_URL");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject data, int position) {
        ArticleListDTO articleListDTO = GsonUtil.jsonToBean(data.toString(), ArticleListDTO.class);
    }

    @Override
    public void customRenderItem(BaseViewHolder helper, JsonObject data) {
        ArticleListDTO articleListDTO = GsonUtil.jsonToBean(data.toString(), ArticleListDTO.class);
        // The read-state flag is taken from a string resource and is true only when that string is
        // exactly "true", in lower case.
        boolean readed = "true".equals(mContext.getString(R.string.recommend_news_handle_read));
        // A new wrapper is built on every bind, and the holder's current adapter position is
        // passed through to renderView.
        new NewsViewWrapper(mContext, readed)
                .renderView(articleListDTO, helper.itemView, helper.getAdapterPosition(), "");
    }
}
