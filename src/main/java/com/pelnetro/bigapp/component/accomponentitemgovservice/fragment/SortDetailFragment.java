/*
 * Shows service categories as a three-column grid in which each category title fills a whole row
 * and its services fill single cells beneath it; tapping a service opens it through ServiceUtils.
 * Category data comes either from the "right" argument when the view is created or later through
 * setServiceCategoryData, and both flatten it into mDatas with every entry tagged by its category
 * index. While scrolling, the category of the first visible row is passed to the listener given to
 * setListener. setData scrolls to a flat position, and mShouldScroll together with
 * RecyclerViewListener aligns targets that start off screen.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.adapter.ClassifyDetailAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.bean.RightBean;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.CheckListener;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.ItemHeaderDecoration;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ServiceCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ServiceListDTO;
import com.pelnetro.common.adapter.RvListener;
import com.pelnetro.common.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class SortDetailFragment extends Fragment implements CheckListener {


    RecyclerView mRv;


    /**
     * Flat list of title rows, each followed by its service rows. The adapter, the decoration, the
     * span lookup and the click handler all read it, so every one of them must see the same list
     * object.
     */
    private List<RightBean> mDatas = new ArrayList<>();

    private ItemHeaderDecoration mDecoration;
    private GridLayoutManager mManager;

    //记录目标项位置
    private int mIndex = 0;
    //目标项滚动到可见范围后是否还需对齐到顶部
    private boolean mShouldScroll = false;

    private ClassifyDetailAdapter mAdapter;
    private CheckListener checkListener;
    private View mRootView;

    private static long clickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_gov_sort_detail, container, false);
        // initUI must run before initData, because initData calls mAdapter and mDecoration, which
        // only exist after initUI.
        initUI(mRootView);

        initData();
        return mRootView;
    }

    protected void initUI(View view) {
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        // This listener finishes aligning a target that smoothMoveToPosition could only bring into
        // view.
        mRv.addOnScrollListener(new RecyclerViewListener());
        mManager = new GridLayoutManager(getContext(), 3);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside mDatas get one span, so the lookup never indexes past the list
                // while data is being replaced.
                if (position == -1 || mDatas.size() == 0) {
                    return 1;
                }
                if (position >= mDatas.size()) {
                    return 1;
                }
                // Title rows take all 3 spans and services take 1. For example, a title followed
                // by 4 services lays out as a full-width title, a row of 3 services, then 1
                // service on its own row.
                return mDatas.get(position).isTitle() ? 3 : 1;
            }
        });
        mRv.setLayoutManager(mManager);
        mAdapter = new ClassifyDetailAdapter(getContext(), mDatas, new RvListener() {
            @Override
            public void onItemClick(int id, int position) {
                // Only clicks on the content view act. Title rows carry no service subset, so the
                // null check below skips them.
                if (id != R.id.root && id == R.id.content) {
                    ServiceListDTO serviceListDTO = mDatas.get(position).getServiceSubset();
                    if (serviceListDTO != null) {
                        ServiceUtils.accessService(getActivity(), serviceListDTO.getUrl(), serviceListDTO.getId(), serviceListDTO.getName());
                    }
                }
            }
        });
        mRv.setAdapter(mAdapter);

        mDecoration = new ItemHeaderDecoration(getContext(), mDatas);
        mRv.addItemDecoration(mDecoration);
        // Hands over the listener as it is at this moment, so setListener has to be called before
        // the view is created for the decoration to get it.
        mDecoration.setCheckListener(checkListener);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastFirstVisiblePosition = mManager.findFirstVisibleItemPosition();
                if (lastFirstVisiblePosition < 0) {
                    return;
                }
                RightBean bean = mDatas.get(lastFirstVisiblePosition);
                if (bean != null) {
                    // The tag holds the category index as a string. Sending it with move set to
                    // true lets the listener follow the list as it scrolls.
                    check(Integer.valueOf(bean.getTag()), true);
                }
            }
        });
    }

    public void initData() {
        List<ServiceCategoryDTO> serviceCategoryDTOList = (List<ServiceCategoryDTO>) getArguments().getSerializable("right");
        if (serviceCategoryDTOList != null) {
            // Category i adds one title bean tagged i, then one bean per service, also tagged i.
            // For example, A with 2 services and B with 1 give A-title, A1, A2, B-title, B1 at
            // positions 0 to 4, tagged 0, 0, 0, 1, 1.
            for (int i = 0; i < serviceCategoryDTOList.size(); i++) {
                RightBean bean = new RightBean(serviceCategoryDTOList.get(i).getName());
                bean.setTitle(true);
                bean.setTitleName(serviceCategoryDTOList.get(i).getName());
                bean.setTag(String.valueOf(i));
                mDatas.add(bean);
                List<ServiceListDTO> serviceListDTOS = serviceCategoryDTOList.get(i).getServiceList();
                if (serviceListDTOS != null) {
                    for (int j = 0; j < serviceListDTOS.size(); j++) {
                        RightBean serviceBean = new RightBean(serviceListDTOS.get(j).getName());
                        serviceBean.setTag(String.valueOf(i));
                        serviceBean.setTitleName(serviceCategoryDTOList.get(i).getName());
                        serviceBean.setServiceSubset(serviceListDTOS.get(j));
                        mDatas.add(serviceBean);
                    }
                }
            }
        }
        // The adapter was built with this same list object, so a change notification is enough
        // here. The decoration is handed the list again anyway.
        mAdapter.notifyDataSetChanged();
        mDecoration.setData(mDatas);
    }

    public void setServiceCategoryData(List<ServiceCategoryDTO> serviceCategoryDTOList) {
        // A new list replaces the old one instead of clearing it. That is why the adapter and the
        // decoration get the new reference through setList and setData below.
        mDatas = new ArrayList<>();
        if (serviceCategoryDTOList != null) {
            for (int i = 0; i < serviceCategoryDTOList.size(); i++) {
                RightBean bean = new RightBean(serviceCategoryDTOList.get(i).getName());
                bean.setTitle(true);
                bean.setTitleName(serviceCategoryDTOList.get(i).getName());
                bean.setTag(String.valueOf(i));
                mDatas.add(bean);
                List<ServiceListDTO> serviceListDTOS = serviceCategoryDTOList.get(i).getServiceList();
                if (serviceListDTOS != null) {
                    for (int j = 0; j < serviceListDTOS.size(); j++) {
                        RightBean serviceBean = new RightBean(serviceListDTOS.get(j).getName());
                        serviceBean.setTag(String.valueOf(i));
                        serviceBean.setTitleName(serviceCategoryDTOList.get(i).getName());
                        serviceBean.setServiceSubset(serviceListDTOS.get(j));
                        mDatas.add(serviceBean);
                    }
                }
            }
        }
        mAdapter.setList(mDatas);
        mDecoration.setData(mDatas);
    }

    /**
     * index is a flat position in mDatas, not a category index. If the view does not exist yet,
     * only mIndex is stored and nothing scrolls.
     */
    public void setData(int index) {
        mIndex = index;
        if (null != mRv) {
            // Stops any running fling so the visible positions read next do not change under the
            // jump.
            mRv.stopScroll();
            //滑到目标位置
            smoothMoveToPosition(index);
        }
    }

    public void setListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * 滑动到指定位置
     *
     * @param position 目标项位置
     */
    private void smoothMoveToPosition(int position) {
        try {
            //第一个可见位置
            int firstItem = mManager.findFirstVisibleItemPosition();
            //最后一个可见位置
            int lastItem = mManager.findLastVisibleItemPosition();
            Log.d("first--->", String.valueOf(firstItem));
            Log.d("last--->", String.valueOf(lastItem));
            if (position <= firstItem) {
                //如果跳转位置在firstItem之前(滑出屏幕的情况)，就用scrollToPosition直接跳转
                mRv.scrollToPosition(position);
            } else if (position <= lastItem) {
                //跳转位置在firstItem之后，lastItem之间（显示在当前屏幕），用scrollBy滑动到指定位置
                Log.d("pos---->", String.valueOf(position) + "VS" + firstItem);
                // getChildAt counts from the first visible child, so the target child is position
                // minus firstItem. For example, with first visible 5 and target 8, child 3 has a
                // top of 240, so the list scrolls by 240 and the target lands at the top edge.
                int top = mRv.getChildAt(position - firstItem).getTop();
                Log.d("top---->", String.valueOf(top));
                mRv.scrollBy(0, top);
            } else {
                //如果要跳转的位置在lastItem之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
                //再由滚动监听将目标项滑到顶部
                mRv.scrollToPosition(position);
                // scrollToPosition only brings the item into view, often at the bottom. This flag
                // asks RecyclerViewListener to move it to the top once the layout is done.
                mShouldScroll = true;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Whichever callback sees mShouldScroll first clears it, so the alignment runs once per jump.
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    // The child index is the target minus the first visible position. For example,
                    // mIndex 20 with first visible 15 gives child 5. The range check skips the
                    // alignment if the target is still not on screen.
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    Log.d("n---->", String.valueOf(n));
                    if (0 <= n && n < mRv.getChildCount()) {
                        int top = mRv.getChildAt(n).getTop();
                        Log.d("top--->", String.valueOf(top));
                        mRv.smoothScrollBy(0, top);
                    }
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                if (mShouldScroll) {
                    mShouldScroll = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRv.getChildCount()) {
                        int top = mRv.getChildAt(n).getTop();
                        mRv.scrollBy(0, top);
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void check(int position, boolean move) {
        // Passes the category index straight to the listener from setListener, which has to be set
        // before any scroll reaches here.
        checkListener.check(position, move);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
