/*
 * Shows one category of search results as a pull-to-refresh list. The factory packs a ListParams
 * into the arguments under "params". That ListParams holds the item layout, an endpoint made from
 * the caller's base url plus SEARCH_MATTERS, and the keyword as SearchParams JSON default request
 * parameters. Later searches go through setKeyword, and autoRefresh then reloads. Each row shows
 * its name. A tap asks the router for a login result and opens the row's url only when that result
 * is true.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.os.Bundle;
import android.view.View;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.dto.MatterListDTO;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.core.entity.params.base.SearchParams;

public class SearchResultMattersListFragment extends RecyclerViewFragment implements ISearchFragment {

    private String keyWord = "";

    @Override
    public String getEmptyTip() {
        return mActivity.getString(R.string.blank_account_search);
    }

    /**
     * Arguments are attached here, on a brand-new instance, because Android allows setArguments
     * only before the fragment's state has been saved.
     */
    public static final SearchResultMattersListFragment createNew(String keyword, String url){
        SearchResultMattersListFragment fragment = new SearchResultMattersListFragment();
        Bundle bundle = getBundle(keyword, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle getBundle(String keyword, String url) {
        ListParams params = new ListParams();
        params.setrClass(R.id.class);
        // 数据列表Item
        params.setItemLayoutId(R.layout.item_search_result_service);
        // The url argument is used only as a prefix, so the full endpoint is that base with
        // ContactsUrl.SEARCH_MATTERS appended.
        params.setServiceUrl(url + ContactsUrl.SEARCH_MATTERS);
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
        if(mParams!=null){
            mParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        }else {
            setArguments(getBundle(keyword, url));
        }
    }

    @Override
    public void autoRefresh() {
        // Before mParams exists the call does nothing, so no reload is attempted on a list that
        // has not been set up.
        if(mParams!=null){
            reloadWithOutAnim();
        }
    }

    @Override
    public void customRenderItem(final BaseViewHolder holder,final JsonObject jsonObject) {
        // The base rendering runs first, and then the name view is overwritten with the name
        // parsed from the row JSON into MatterListDTO.
        super.customRenderItem(holder, jsonObject);
        final MatterListDTO data = GsonUtil.jsonToBean(jsonObject.toString(), MatterListDTO.class);
        holder.setText(R.id.search_service_name, data.getName());
    }

    @Override
    public void onRecyclerViewItemClick(View view, final JsonObject jsonObject, int position) {
        // The row is parsed into a final local before routing so the asynchronous callback can
        // capture it.
        final MatterListDTO data = GsonUtil.jsonToBean(jsonObject.toString(), MatterListDTO.class);
        // 需要登录
        String pageUrl = "ACComponentLogin://method/login";
        ACUri uri = new ACUri(pageUrl);
        // The router is invoked with the login method URI, and the outcome arrives later in the
        // callback rather than as a return value.
        ACRouter.getACRouter().getmClient().invoke(mActivity, uri, new RouterCallback<Boolean>() {

            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                // A null result is treated like false, which also avoids unboxing a null Boolean.
                // Only an explicit true goes on to open data.getUrl().
                if ((result).getData() == null || !(result).getData()) {
                    return;
                }
                LinkUtils.handleAdLinks(getActivity(), data.getUrl());
            }
        });
    }
}
