/*
 * Lists handle-affairs search results in the shared pull-to-refresh list fragment. getBundle fixes
 * the item layout and a request URL built from two ContactsUrl constants. It sends the search text
 * as itemName inside JSON visitor params stored under the "params" argument. Each row shows task
 * name, department and task type, and the keyword is highlighted in the first two. A tap hands the
 * row's task URL to LinkUtils.handleAdLinks. setKeyword swaps the request body when params already
 * exist and otherwise rebuilds the arguments.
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
import com.pelnetro.bigapp.component.accomponentsearch.dto.HandleAffairsDTO;
import com.pelnetro.bigapp.component.accomponentsearch.params.SearchParams;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;

/***
 * 办事界面列表
 */

public class SerchHandleAffairsFragment extends RecyclerViewFragment implements ISearchFragment {
    /**
     * Starts as null, not blank. It is filled only through createNew, setKeyword or setKeyWord,
     * and is passed to the highlighter on every bind.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Android needs a no-argument constructor to re-create a fragment; arguments arrive through
     * setArguments, as in createNew.
     */
    public SerchHandleAffairsFragment() {
    }

    public static final SerchHandleAffairsFragment createNew(String itemName) {
        SerchHandleAffairsFragment fragment = new SerchHandleAffairsFragment();
        fragment.setArguments(getBundle(itemName));
        fragment.setKeyWord(itemName);
        return fragment;
    }

    public static Bundle getBundle(String itemName) {
        ListParams listParams = new ListParams();
        listParams.setrClass(R.id.class);
        listParams.setItemLayoutId(R.layout.item_handle_affairs);
        // No host is taken here: the URL is always SEARCH_HEAD followed by SEARCH_HANDLE_AFFAIRS.
        listParams.setServiceUrl(ContactsUrl.SEARCH_HEAD +ContactsUrl.SEARCH_HANDLE_AFFAIRS);
        SearchParams searchParams = new SearchParams();
        // The search text is sent as itemName, not keyword, through this package's own
        // SearchParams.
        searchParams.setItemName(itemName);
        listParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        Bundle args = new Bundle();
        args.putSerializable("params", listParams);
        return args;
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject item, int position) {
        HandleAffairsDTO handleAffairsDTO = GsonUtil.jsonToBean(item.toString(), HandleAffairsDTO.class);
        LinkUtils.handleAdLinks(mActivity, handleAffairsDTO.getTaskUrl());
    }

    @Override
    public void customRenderItem(BaseViewHolder helper, JsonObject item) {
        super.customRenderItem(helper, item);
        HandleAffairsDTO handleAffairsDTO = GsonUtil.jsonToBean(item.toString(), HandleAffairsDTO.class);
        // dept_name_tv receives the task name and detail_tv the department name, so the ids do not
        // match their contents.
        helper.setText(R.id.dept_name_tv,handleAffairsDTO.getTaskName());
        helper.setText(R.id.detail_tv, handleAffairsDTO.getDeptName());
        helper.setText(R.id.type_tv, handleAffairsDTO.getTaskType());
        // Only the task name and department get highlighted; the type text stays plain.
        ReplaceKeyWorldUtils.replace(getActivity(), (TextView) helper.getView(R.id.dept_name_tv), keyWord);
        ReplaceKeyWorldUtils.replace(getActivity(),(TextView)helper.getView(R.id.detail_tv),keyWord);
    }

    @Override
    public String getEmptyTip() {
        return mActivity.getString(R.string.blank_account_search);
    }

    @Override
    public void setKeyword(String keyword, String host, String serviceUrl) {
        SearchParams searchParams = new SearchParams();
        searchParams.setItemName(keyword);
        // With params already present, only the JSON body changes; otherwise a new bundle is
        // built. keyWord is updated last so the next bind highlights the new text.
        if (null != mParams) {
            mParams.setDefaultVisitorParams(GsonUtil.getJsonStr(searchParams));
        } else {
            setArguments(getBundle(keyword));
        }
        setKeyWord(keyword);
    }
}
