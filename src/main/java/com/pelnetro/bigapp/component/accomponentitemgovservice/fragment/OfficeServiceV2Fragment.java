/*
 * Builds a tabbed pager of government service lists that depends on the logged-in identity, with a
 * search bar above it that comes from the router. Users who are not logged in see personal and
 * legal-person tabs, a logged-in user sees the tab matching their identity type, and everyone sees
 * the department tab. The fragment listens for login status changes and rebuilds the tabs on each
 * one, and stops listening in onDestroy. A "page" value (1 to 3, matching titles) passed through
 * setExtraParams switches to that tab at once if the tabs exist. If not, it is saved in page and
 * applied one time at the end of initView.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SearchViewPagerAdapter;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficeServiceV2Fragment extends CommonFragment {

    private View mRootView;

    List<String> titleList;
    /**
     * -1 means no tab request is waiting; initView applies any request and then resets it.
     */
    int page = -1;
    private static final int PERSON_PAGE = 1;
    private static final int LEGAL_PERSON_PAGE = 2;
    private static final int DEP_PAGE = 3;

    /**
     * Page n maps to titles[n - 1]; the tab is looked up by title in titleList because hidden tabs
     * shift the indexes.
     */
    private String[] titles = {"个人办事", "法人办事", "部门服务"};

    private DepartmentServiceFragment departmentServiceFragment;
    private SlidingTabLayout mTablayout;
    private ViewPager mContentVp;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_affairs_servicev2, container, false);
        // The callback calls initView, so each login change rebuilds the tabs for the new
        // identity.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
        addSearchBody();
        initView();


        return mRootView;
    }

    private void addSearchBody() {
        ACRouter.getACRouter()
                .getmClient()
                .invoke(mActivity, new ACUri("ACComponentItemSearch://method/getPublicSearchBar"), new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        Fragment mFragment = result.getData();
                        // If the router gives no fragment, the page shows no search bar.
                        if (mFragment != null) {
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            ft.add(R.id.search_fl, mFragment);
                            ft.commitAllowingStateLoss();
                        }
                    }
                });
    }

    private void initView() {
        mTablayout = (SlidingTabLayout) mRootView.findViewById(R.id.m_tablayout);
        mTablayout.setTextBold(1);
        mContentVp = (ViewPager) mRootView.findViewById(R.id.content_vp);

        List<Fragment> fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        MobileLoginResultDTO mPersonResultDTO = null;
        if (AppSessionUtils.getInstance().isLogin(mContext)) {
            mPersonResultDTO = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(mContext);
        }
        // && binds tighter than ||, so this reads as not logged in, or identity type 1; a
        // logged-in user with any other type skips this tab.
        if (mPersonResultDTO == null || mPersonResultDTO != null && mPersonResultDTO.getIdentityType() == PERSON_PAGE) {
            titleList.add("个人办事");
            CategoryFragment personalFragment = new CategoryFragment();
            personalFragment.setPositionId("d7ccbd2be6b84bbab2c2cf298433d001");
            fragmentList.add(personalFragment);
        }
        if (mPersonResultDTO == null || mPersonResultDTO != null && mPersonResultDTO.getIdentityType() == LEGAL_PERSON_PAGE) {
            titleList.add("法人办事");
            CategoryFragment legalPersonFragment = new CategoryFragment();
            legalPersonFragment.setPositionId("d7ccbd2be6b84bbab2c2cf298433d002");
            fragmentList.add(legalPersonFragment);
        }

        // The department tab is added in every case, so titleList is never empty and the offscreen
        // limit below is at least 0.
        titleList.add("部门服务");
        departmentServiceFragment = DepartmentServiceFragment.getInstance();
        fragmentList.add(departmentServiceFragment);
        // Keeps every page alive; three tabs give a limit of 2.
        mContentVp.setOffscreenPageLimit(titleList.size() - 1);
        SearchViewPagerAdapter mAdapter = new SearchViewPagerAdapter(fragmentList, titleList, getChildFragmentManager());
        mContentVp.setAdapter(mAdapter);
        mTablayout.setViewPager(mContentVp);
        if (page > 0) {
            try {
                // For example, a legal-person user has titleList [法人办事, 部门服务]; page 3 finds index
                // 1, while page 1 finds -1 and leaves the current tab unchanged.
                int index = titleList.indexOf(titles[page - 1]);
                if (index >= 0) {
                    mTablayout.setCurrentTab(index);
                }
            } catch (Exception e) {
                mTablayout.setCurrentTab(0);
            }
        } else {
            mTablayout.setCurrentTab(0);
        }

        // Cleared so that later rebuilds, such as those after a login change, do not apply an old
        // request again.
        page = -1;
    }


    private RouterCallback loginCallback = new RouterCallback() {

        @Override
        public void callback(RouterCallback.Result result) {
            initView();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);
    }

    @Override
    public void setExtraParams(String params) {
        super.setExtraParams(params);
        // Any error here, such as params that are not valid JSON or a non-numeric page, is ignored
        // and the current tab stays as it is.
        try {
            if (!TextUtils.isEmpty(params)) {
                JsonObject jsonObject = GsonUtil.getJsonObject(params);
                int page = 0;
                if (jsonObject.has("page")) {
                    page = jsonObject.get("page").getAsInt();
                }
                if (page > 0 && page <= titles.length) {
                    // titleList is still null until initView has run, so the request is saved and
                    // initView applies it.
                    if (titleList != null) {
                        int index = titleList.indexOf(titles[page - 1]);
                        if (index >= 0) {
                            mTablayout.setCurrentTab(index);
                        }
                    } else {
                        this.page = page;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Refreshes only the department tab; the category tabs load on their own.
     */
    public void update() {
        if (departmentServiceFragment != null) {
            departmentServiceFragment.autoRefresh();
        }
    }
}
