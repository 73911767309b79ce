/*
 * Shows article search results as a pull-to-refresh list. getBundle builds a ListParams with the
 * news item layout, an endpoint made from the caller's base url plus SEARCH_NEWS, and an
 * ArticleAppPageSearchParams whose keywords field carries the query as JSON, and stores it under
 * "params". The keyword is also held in keyWord. Each row is drawn by NewsViewWrapper and then
 * passes keyWord with its content view to ReplaceKeyWorldUtils.replace. setKeyword updates both
 * the request JSON and keyWord, and autoRefresh reloads once mParams exists. Tapping a row does
 * nothing here.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.ReplaceKeyWorldUtils;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.params.generalconfig.article.ArticleAppPageSearchParams;

public class SearchResultNewsListFragment extends RecyclerViewFragment implements ISearchFragment {

    private String keyWord = "";

    @Override
    public String getEmptyTip() {
        return mActivity.getString(R.string.blank_account_search);
    }

    @Override
    public int getEmptyImageResource() {
        return R.drawable.img_blank_common;
    }

    public void setKeyWord(String keyWord) {
        // keyWord lives on the instance and not in the bundle, so the bundle carries only the
        // request JSON.
        this.keyWord = keyWord;
    }

    public static final SearchResultNewsListFragment createNew(String keyword ,String url){
        SearchResultNewsListFragment fragment = new SearchResultNewsListFragment();
        Bundle bundle = getBundle(keyword, url);
        fragment.setArguments(bundle);
        // The keyword is also set directly, because row rendering reads keyWord and not the
        // serialized request.
        fragment.setKeyWord(keyword);
        return fragment;
    }

    public static Bundle getBundle(String keyword, String url) {
        ListParams params = new ListParams();
        params.setrClass(R.id.class);
        // 数据列表Item
        params.setItemLayoutId(R.layout.item_home_recommend_news);
        params.setServiceUrl(url + ContactsUrl.SEARCH_NEWS);
        ArticleAppPageSearchParams searchParams = new ArticleAppPageSearchParams();
        searchParams.setKeywords(keyword);
        params.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        return bundle;
    }

    @Override
    public void setKeyword(String keyword, String url, String imgNoDataUrl) {
        ArticleAppPageSearchParams searchParams = new ArticleAppPageSearchParams();
        searchParams.setKeywords(keyword);
        if(mParams!=null){
            mParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        }else {
            setArguments(getBundle(keyword, url));
        }

        setKeyWord(keyword);
    }

    @Override
    public void autoRefresh() {
        // This is a no-op until mParams exists.
        if(mParams!=null){
            reloadWithOutAnim();
        }
    }

    @Override
    public void customRenderItem(final BaseViewHolder holder, final JsonObject jsonObject) {
        super.customRenderItem(holder, jsonObject);
        final ArticleListDTO recommendNewsDTO = GsonUtil.jsonToBean(jsonObject.toString(), ArticleListDTO.class);
        // The resource is compared exactly with "true". Any other value, such as "TRUE" or an
        // empty string, makes NewsViewWrapper receive false.
        String handleRead = mContext.getString(R.string.search_news_handle_read);
        new NewsViewWrapper(mContext, "true".equals(handleRead)).renderView(recommendNewsDTO, holder.itemView);
        // tv_content has to exist in item_home_recommend_news. The keyword pass runs after
        // renderView, so it works on the text the wrapper has just set for this row.
        TextView textView = holder.getView(R.id.tv_content);
        ReplaceKeyWorldUtils.replace(getActivity(),textView,keyWord);
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject jsonObject, int position) {

    }
}
