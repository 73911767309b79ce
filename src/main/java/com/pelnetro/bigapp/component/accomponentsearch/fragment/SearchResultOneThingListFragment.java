/*
 * Lists search results whose rows show onethingname. A tap opens the row's mobile_yjsjd_url with
 * no login step. getBundle puts the item layout, an endpoint made from the caller's base url plus
 * SEARCH_ONE_THING, and the keyword as SearchParams JSON into a ListParams stored under "params".
 * The keyword is also kept in keyWord, which each row passes to ReplaceKeyWorldUtils.replace
 * together with its name view. setKeyword updates both the keyword and the request JSON, and
 * autoRefresh reloads once mParams exists.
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
import com.pelnetro.bigapp.component.accomponentsearch.dto.OneThingListDTO;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.core.entity.params.base.SearchParams;

public class SearchResultOneThingListFragment extends RecyclerViewFragment implements ISearchFragment {

    private String keyWord = "";
    @Override
    public String getEmptyTip() {
        return mActivity.getString(R.string.blank_account_search);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public static final SearchResultOneThingListFragment createNew(String keyword, String url){
        SearchResultOneThingListFragment fragment = new SearchResultOneThingListFragment();
        Bundle bundle = getBundle(keyword, url);
        fragment.setArguments(bundle);
        // keyWord is set alongside the bundle because rendering reads this field and not the
        // request JSON.
        fragment.setKeyWord(keyword);
        return fragment;
    }

    public static Bundle getBundle(String keyword, String url) {
        ListParams params = new ListParams();
        params.setrClass(R.id.class);
        // 数据列表Item
        params.setItemLayoutId(R.layout.item_search_result_service);
        params.setServiceUrl(url + ContactsUrl.SEARCH_ONE_THING);
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        params.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        return bundle;
    }

    @Override
    public void setKeyword(String keyword, String url, String imgNoDataUrl) {
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        // keyWord changes before either branch runs, so it is updated whether the live params are
        // edited or the arguments are rebuilt.
        setKeyWord(keyword);
        // With mParams present, only the request JSON is swapped, and the url argument is not
        // applied, so the endpoint set at creation stays.
        if(mParams!=null){
            mParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        }else {
            setArguments(getBundle(keyword, url));
        }
        
    }

    @Override
    public void autoRefresh() {
        // Before mParams exists the call does nothing.
        if(mParams!=null){
            reloadWithOutAnim();
        }
    }

    @Override
    public void customRenderItem(BaseViewHolder holder, JsonObject jsonObject) {
        super.customRenderItem(holder, jsonObject);
        final OneThingListDTO data = GsonUtil.jsonToBean(jsonObject.toString(), OneThingListDTO.class);
        // setText comes first, so the view passed to replace holds this row's name and not text
        // left over from a recycled row.
        holder.setText(R.id.search_service_name, data.getOnethingname());
        TextView textView = holder.getView(R.id.search_service_name);
        ReplaceKeyWorldUtils.replace(getActivity(),textView,keyWord);
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject jsonObject, int position) {
        final OneThingListDTO data = GsonUtil.jsonToBean(jsonObject.toString(), OneThingListDTO.class);
        // The link is opened straight away through LinkUtils.handleAdLinks, with no router login
        // check before it.
        LinkUtils.handleAdLinks(getActivity(), data.getMobile_yjsjd_url());
    }
}
