/*
 * Shows service search results as a pull-to-refresh list. getBundle packs the item layout, a
 * host-based request URL and the keyword (as JSON visitor params) into the "params" argument,
 * which the inherited list fragment loads from. The keyword is also kept in a field so each bound
 * row can highlight it. setKeyword either patches the params already in use or builds fresh
 * arguments. A tapped row is parsed into ServiceListDTO, and its url, id and name are handed to
 * ServiceUtils.accessService.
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
import com.pelnetro.bigapp.component.accomponentsearch.dto.ServiceListDTO;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.innochina.core.entity.params.base.SearchParams;

/***
 * 搜索结果service列表
 */
public class SearchResultServiceListFragment extends RecyclerViewFragment implements ISearchFragment {

    /***当前设置的keyword*/
    private String keyWord = "";

    @Override
    public String getEmptyTip() {
        return mActivity.getString(R.string.blank_account_search);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * The keyword goes into the arguments for the request and into keyWord for highlighting; the
     * bundle alone never fills the field.
     */
    public static final SearchResultServiceListFragment createNew(String keyword, String serviceHost) {
        SearchResultServiceListFragment fragment = new SearchResultServiceListFragment();
        fragment.setArguments(getBundle(keyword, serviceHost));
        fragment.setKeyWord(keyword);
        return fragment;
    }

    public static Bundle getBundle(String keyword, String serviceHost) {
        ListParams listParams = new ListParams();
        listParams.setrClass(R.id.class);
        listParams.setItemLayoutId(R.layout.item_search_result_service);
        // Plain concatenation, with no separator added between host and SEARCH_SERVICE.
        listParams.setServiceUrl(serviceHost + ContactsUrl.SEARCH_SERVICE);
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        listParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        Bundle args = new Bundle();
        args.putSerializable("params", listParams);
        return args;
    }

    @Override
    public void setKeyword(String keyword, String host, String serviceUrl) {
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        setKeyWord(keyword);
        // When mParams is already present, only the JSON request body is replaced, so a different
        // host has no effect in this branch. Otherwise fresh arguments are built from keyword and
        // host.
        if (null != mParams) {
            mParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        } else {
            setArguments(getBundle(keyword, host));
        }
    }

    @Override
    public void autoRefresh() {
        // Reloads only once mParams exists; before that, the call does nothing.
        if (null != mParams) {
            reloadWithOutAnim();
        }
    }

    @Override
    public void customRenderItem(BaseViewHolder helper, JsonObject item) {
        super.customRenderItem(helper, item);
        // Each row's JsonObject is serialised back to a string and parsed into ServiceListDTO to
        // read its name.
        ServiceListDTO serviceListDTO = GsonUtil.jsonToBean(item.toString(), ServiceListDTO.class);
        helper.setText(R.id.search_service_name, serviceListDTO.getName());
        // Runs after setText because it is given the TextView that setText just filled, together
        // with the current keyWord. With the default empty keyword it is still called.
        ReplaceKeyWorldUtils.replace(getActivity(), (TextView) helper.getView(R.id.search_service_name), keyWord);
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject item, int position) {
        ServiceListDTO serviceListDTO = GsonUtil.jsonToBean(item.toString(), ServiceListDTO.class);
        // Opening the service needs the url, the id and the display name from the tapped row.
        ServiceUtils.accessService(mActivity, serviceListDTO.getUrl(), serviceListDTO.getId(),
                serviceListDTO.getName());
    }
}
