/*
 * Shows a server-defined list of content columns as swipeable tabs, where each tab is a fragment
 * obtained from another component through the router. Creating the view runs initView, which makes
 * the page and title lists, binds the views and subscribes to login changes. getCustomColumn then
 * fetches the columns, and renderView turns them into pages through addFragment. Both lists are
 * cleared and refilled on every load, while the pager adapter is created once and afterwards only
 * updated. A load runs again on the "tabviewRefresh" router event, on a login status change and on
 * refresh(), and onDestroy drops both subscriptions.
 */
package com.pelnetro.bigapp.component.accomponentitemfinancialmedia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.DTO.ColumnCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.R;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.activity.FinancialMediaServiceManagerActivity;
import com.pelnetro.bigapp.component.accomponentitemfinancialmedia.api.FinancialMediaApi;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.adapter.TabViewPagerAdapter;
import com.pelnetro.common.dto.ModuleDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.tablayout.SlidingTabLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FinancialMediaFragment extends BaseFragment<ModuleDTO> {

    private View mRootView;
    private SlidingTabLayout mMTablayout;
    private ViewPager mMViewpager;
    private TabViewPagerAdapter mPagerAdapter;
    private Activity activity;
    /**
     * Pages and tab titles are index-aligned, so titleList.get(i) labels listFragments.get(i).
     * Both lists are created in initView, so renderView must not run before it.
     */
    List<Fragment> listFragments;
    List<String> titleList;
    private LinearLayout mMoreLl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws. It is kept for the login call and the
        // service-manager launch in the "more" click handler.
        activity = (Activity) context;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_financial_media, container, false);
        // initView has to come before getData because it creates the lists and finds the pager and
        // tab views that renderView fills.
        initView();
        getData();
        // Lets other components ask this screen to reload its columns. The matching unSubscribe is
        // in onDestroy.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemFinancialMedia", "tabviewRefresh", routerCallback);
        return mRootView;
    }


    private void getData() {
        getCustomColumn();
    }

    private void getCustomColumn() {
        // The loading view is hidden on every outcome. Success renders the columns, while both the
        // business failure and the system failure paths show the error view and return whatever
        // the base handler returns.
        showLoadingView();
        FinancialMediaApi.getCustomColumn(mContext, new AppHttpResultHandler<List<ColumnCategoryDTO>>() {
            @Override
            public void onSuccess(List<ColumnCategoryDTO> columnCategoryDTOList, JsonObject jsonObject) {
                super.onSuccess(columnCategoryDTOList, jsonObject);
                hideLoadingView();
                renderView(columnCategoryDTOList);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                hideLoadingView();
                showErrorView();
                return super.onFail(jsonObject);

            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                hideLoadingView();
                showErrorView();
                return super.onSysFail(jsonObject);

            }
        });
    }

    private void renderView(List<ColumnCategoryDTO> columnCategoryDTOList) {
        // Both lists are emptied first, so a reload replaces the tabs instead of appending to
        // them.
        listFragments.clear();
        titleList.clear();
        for (int i = 0; i < columnCategoryDTOList.size(); i++) {
            ColumnCategoryDTO dto = columnCategoryDTOList.get(i);
            // Null entries and column types outside 1..5 are skipped, so they get neither a page
            // nor a title.
            if (dto != null && isContainFun(dto.getColumnType())) {

                // The title is added only if addFragment really appended a page before returning,
                // which keeps the two lists the same length when a router call fails or returns a
                // non-zero code. For example, three columns where the second router call fails
                // give two pages and two titles.
                int fragmentCount = listFragments.size();
                addFragment(dto);
                if (listFragments.size() > fragmentCount) {
                    titleList.add(dto.getName());
                }
            }
        }
        //原来没数据 刷新此判断为false
        if (mPagerAdapter == null) {
            // The first successful load creates the adapter on the child fragment manager, so the
            // pages are nested in this fragment. Later loads hand the refilled lists to the same
            // adapter and notify it.
            mPagerAdapter = new TabViewPagerAdapter(listFragments, titleList, getChildFragmentManager());
            mMViewpager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setFragmentsList(listFragments, titleList);
            mPagerAdapter.notifyDataSetChanged();
        }
        // The limit is one more than the page count, so every page stays alive while swiping; with
        // four tabs the limit is five.
        mMViewpager.setOffscreenPageLimit(titleList.size() + 1);
        // The tab bar is rebound with the current titles, and both the pager and the tab bar go
        // back to the first page after every load.
        mMTablayout.setViewPager(mMViewpager, titleList.toArray(new String[titleList.size()]));
        mMViewpager.setCurrentItem(0);
        mMTablayout.setCurrentTab(0);
        mMTablayout.notifyDataSetChanged();
        mMTablayout.requestLayout();
    }

    /**
     * Picks a router URI from the column type, with the column resource id as the query value, and
     * appends the returned fragment only when the router reports a non-null result with code 0.
     * Types other than 1 to 5 add nothing.
     */
    private void addFragment(ColumnCategoryDTO dto) {
        String url = "";
        if (dto.getColumnType() == 1) { //企业图文
            url = "ACComponentItemRecommendImageText://method/getStandardView?instanceId=" + dto.getColumnResourceId();
            ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(url), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result != null && result.getCode() == 0) {
                        Fragment data = result.getData();
                        listFragments.add(data);
                    }
                }
            });


        } else if (dto.getColumnType() == 2) {//时间筛选列表
            url = "ACComponentContainerNewsTab://method/getDateFilterNewView?id=" + dto.getColumnResourceId();
            ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(url), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result != null && result.getCode() == 0) {
                        Fragment data = result.getData();
                        listFragments.add(data);
                    }
                }
            });

        } else if (dto.getColumnType() == 3) {//通用型网页页面
            url = null;
            try {
                // The resource id is URL-encoded because it becomes the value of the url query
                // parameter. UTF-8 is a charset every Java platform must support, so the catch is
                // not expected to run.
                url = "ACComponentContainerWebTab://method/getFragment?url="
                        + URLEncoder.encode(dto.getColumnResourceId(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(url), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result != null && result.getCode() == 0) {
                        Fragment data = result.getData();
                        listFragments.add(data);
                    }
                }
            });

        } else if (dto.getColumnType() == 4) {//无轮播图列表
            url = "ACComponentContainerNewsTab://method/getDateNewView?id=" + dto.getColumnResourceId();
            ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(url), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result != null && result.getCode() == 0) {
                        Fragment data = result.getData();
                        listFragments.add(data);
                    }
                }
            });
        } else if (dto.getColumnType() == 5) {//自定义有轮播图列表
            // Uses the same component as types 2 and 4 but a different method, and appends
            // isAddCarouse=true as a second query parameter.
            url = "ACComponentContainerNewsTab://method/getNewsView?id=" + dto.getColumnResourceId() + "&isAddCarouse=true";
            ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(url), new RouterCallback<Fragment>() {
                @Override
                public void callback(Result<Fragment> result) {
                    if (result != null && result.getCode() == 0) {
                        Fragment data = result.getData();
                        listFragments.add(data);
                    }
                }
            });
        }
    }

    /**
     * 判断是否包含该功能
     */
    private boolean isContainFun(int columnType) {
        // Accepts only types 1 through 5, the ones addFragment handles; for example, 0 and 6 give
        // false and 3 gives true. The single & evaluates both comparisons but gives the same
        // result as &&.
        boolean isBooble = columnType > 0 & columnType <= 5;
        return isBooble;
    }

    /**
     * Reloads the columns whenever the login status changes. It is subscribed in initView and
     * unsubscribed in onDestroy.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
           getData();
        }
    };
    /**
     * tabView子组件刷新
     */
    private RouterCallback routerCallback = new RouterCallback<String>() {
        // Fired by the "tabviewRefresh" event subscribed in onCreateCustomView. The result payload
        // is ignored and the columns are simply reloaded.
        @Override
        public void callback(Result<String> result) {
            getData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemFinancialMedia", "tabviewRefresh", routerCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin", "loginStatusChanged", loginCallback);

    }

    @Override
    public void refresh() {
        super.refresh();
        getCustomColumn();
    }

    public void initView() {
        listFragments = new ArrayList<>();
        titleList = new ArrayList<>();
        mMTablayout = mRootView.findViewById(R.id.m_tablayout);
        mMViewpager = mRootView.findViewById(R.id.m_viewpager);
        mMoreLl = mRootView.findViewById(R.id.more_ll);
        //开通业务
        mMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for login first, and the service manager page opens only when the login
                // call reports true.
                ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result.getData()) {
                            FinancialMediaServiceManagerActivity.startAction(activity);
                        }
                    }
                });

            }
        });
        // The top spacer is made visible and sized to the status bar height, leaving room for the
        // status bar above the tabs.
        LinearLayout spaceLl = mRootView.findViewById(R.id.space_ll);
        spaceLl.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams linearParams = spaceLl.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = CommonFragment.getStatusBarHeight(getActivity()); //高度设为状态栏高度
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", loginCallback);

    }


}
