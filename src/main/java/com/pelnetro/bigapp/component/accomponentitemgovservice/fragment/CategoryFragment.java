/*
 * Shows a two-pane category browser: it fetches the service categories for positionId over HTTP,
 * fills the left RecyclerView with their names and hands the full list to a SortDetailFragment on
 * the right. A left click marks the item checked and tells the detail fragment to scroll to a flat
 * index made of all services in earlier categories plus the category index. check() is the
 * CheckListener handed to the detail fragment; it moves the left selection unless the move came
 * from a click. Pull-to-refresh and refresh() run the fetch again and rebuild both panes.
 * positionId must be set before the view is created, because creating the view starts the first
 * fetch.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.adapter.SortAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.CheckListener;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ServiceCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.SortBean;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.adapter.RvListener;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends CommonFragment implements CheckListener {

    private View rootView;
    private RecyclerView rvSort;
    private LinearLayoutManager mLinearLayoutManager;
    private SortAdapter mSortAdapter;
    public int targetPosition;
    /**
     * Set by a left click so that the next unchecked callback from the detail side is used up
     * instead of moving the selection again.
     */
    private boolean isMoved;
    private SortDetailFragment mSortDetailFragment;
    private List<ServiceCategoryDTO> categoryDTOList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Appended to the category URL; this default is used unless setPositionId runs before
     * onCreateCustomView.
     */
    private String positionId = "1eb0c749421d40718a5767ed074a7d3d";

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gov_categoryed, container, false);
        initView();
        // Runs after initView because closeRefresh posts on swipeRefreshLayout, which must already
        // exist.
        getData();
        return rootView;
    }

    private void initView() {
        rvSort = rootView.findViewById(R.id.rv_sort);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvSort.setLayoutManager(mLinearLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_ly);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.brandColor);
        // Shows the spinner for the first load; closeRefresh hides it once a response arrives.
        swipeRefreshLayout.setRefreshing(true);
    }

    private void getData() {
        AppHttpUtils.getJson(mContext, InnochinaServiceConfig.GET_CONVENIENT_SERVICE + positionId, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject fullResult) {
                // Parses the result's string form into a list and keeps it in categoryDTOList,
                // which setChecked later uses to compute offsets.
                List<ServiceCategoryDTO> list = (List<ServiceCategoryDTO>) GsonUtil.jsonToBean(result.toString(), new TypeToken<List<ServiceCategoryDTO>>() {
                }.getType());
                categoryDTOList = list;
                renderData(list);
                closeRefresh();
            }

            @Override
            public boolean onFail(JsonObject errorResult) {
                closeRefresh();
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject errorResult) {
                closeRefresh();
                // closeRefresh runs here and again inside onFail, so two delayed hides are posted;
                // the isRefreshing check makes the second one do nothing.
                return onFail(errorResult);
            }
        });
    }

    private void closeRefresh() {
        // Hides the spinner 1000 ms after a response, not at once; it only switches it off if it
        // is still spinning.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void refresh() {
        getData();
    }

    /**
     * Builds names in the same order as the list, so left position i always matches
     * categoryDTOList index i.
     */
    private void renderData(List<ServiceCategoryDTO> list) {
        List<SortBean> sortList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SortBean sortBean = new SortBean();
            sortBean.setName(list.get(i).getName());
            sortList.add(sortBean);
        }
        // 右侧详情的渲染
        createFragment(list);
        // 左边分类渲染
        renderLeftRv(sortList);
    }

    /**
     * Each call replaces the detail fragment in lin_fragment, so a pull-to-refresh leaves one.
     */
    private void createFragment(List<ServiceCategoryDTO> list) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mSortDetailFragment = new SortDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("right", (Serializable) list);
        mSortDetailFragment.setArguments(bundle);
        mSortDetailFragment.setListener(this);
        transaction.replace(R.id.lin_fragment, mSortDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    private void renderLeftRv(List<SortBean> list) {
        mSortAdapter = new SortAdapter(getContext(), list, new RvListener() {
            @Override
            public void onItemClick(int id, int position) {
                // Clicks do nothing until a detail fragment exists; renderData creates it before
                // the adapter, so after a load this always holds.
                if (mSortDetailFragment != null) {
                    isMoved = true;
                    targetPosition = position;
                    setChecked(targetPosition, true);
                }
            }
        });
        rvSort.setAdapter(mSortAdapter);
    }

    private void setChecked(int p, boolean over) {
        Log.d("p-------->", String.valueOf(p));
        if (over) {
            // 左边列表 被点击的选中
            mSortAdapter.setCheckedPosition(p);
            // 右边内容滑动到指定位置
            int count = 0;
            // Adds up the services in every category before p; for example, with sizes 3, 5 and 2
            // and p = 2, count = 8 and setData gets 8 + 2 = 10. Null categories or null service
            // lists add nothing.
            for (int i = 0; i < p; i++) {
                if (categoryDTOList.size() != 0) {
                    if (categoryDTOList.get(i) != null) {
                        if (categoryDTOList.get(i).getServiceList() != null) {
                            count += categoryDTOList.get(i).getServiceList().size();
                        }
                    }
                }
            }
            mSortDetailFragment.setData(count + p);
        } else {
            // This path comes from check(): if a click started the scroll, only clear the flag;
            // otherwise let the left selection follow the detail pane.
            if (isMoved) {
                isMoved = false;
            } else {
                mSortAdapter.setCheckedPosition(p);
            }
        }
        // 将选中的item 移动到中间
        moveToCenter(p);
    }

    private void moveToCenter(int p) {
        //将点击的position转换为当前屏幕上可见的item的位置以便于计算距离顶部的高度，从而进行移动居中
        View childAt = rvSort.getChildAt(p - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            //子item的top减去列表高度的一半即居中
            int y = (childAt.getTop() - rvSort.getHeight() / 2);
            //将点击的item移动至中间
            rvSort.smoothScrollBy(0, y);
        }
    }

    @Override
    public void check(int p, boolean isChecked) {
        // Only checked callbacks are acted on, and always through the non-click branch of
        // setChecked.
        if (isChecked) {
            setChecked(p, !isChecked);
        }
    }

}
