package com.pelnetro.bigapp.component.accommponentcontainerlisttab.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ModuleOptionsDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils.NavigationBarUtils;
import com.pelnetro.bigapp.component.accomponentcontainerlisttab.R;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.ModuleDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 列表容器页面：上方导航栏，下方按配置顺序纵向排列各子组件的视图
 */
public class HomeFragment extends BaseFragment<ModuleOptionsDTO> {

    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mContentLl;
    private LinearLayout mFixedView;
    private RelativeLayout mBottomView;
    private ViewGroup mToolbarAll;
    private ViewGroup mToolbarAllSuspend;
    private NavigationBarUtils mNavigationBarUtils;
    private boolean refreshEnable;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_tab_home, container, false);
        mToolbarAll = view.findViewById(R.id.toolbar_all);
        mToolbarAllSuspend = view.findViewById(R.id.toolbar_all_suspend);
        mFixedView = view.findViewById(R.id.list_tab_fixed_ll);
        mBottomView = view.findViewById(R.id.list_tab_bottom_rl);
        mContentLl = view.findViewById(R.id.list_tab_content_ll);
        mRefreshLayout = view.findViewById(R.id.list_tab_refresh);
        mRefreshLayout.setEnabled(refreshEnable);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateAllData();
                mRefreshLayout.setRefreshing(false);
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleOptionsDTO config = getConfigDto();
        if (config == null) {
            return;
        }
        ComponentNavigationDTO navigationBar = getNavigationBar();
        if (navigationBar != null) {
            mNavigationBarUtils = new NavigationBarUtils(this, mToolbarAll, mToolbarAllSuspend);
            mNavigationBarUtils.addNavagationBar(navigationBar, false);
        }
        if (config.getModuleList() == null) {
            return;
        }
        for (ModuleDTO module : config.getModuleList()) {
            if (StringUtil.isEmpty(module.getModuleId()) || StringUtil.isEmpty(module.getInstanceId())) {
                continue;
            }
            FrameLayout item = new FrameLayout(mContext);
            item.setId(IdiUtils.generateViewId());
            mContentLl.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //每次渲染都取新的子组件实例，上一个列表页的子组件随它一起销毁
            ModuleManager.removeModule(module.getInstanceId());
            addModuleView(module.getModuleId() + "://method/getView?id=" + module.getInstanceId(), item.getId());
        }
    }

    private void addModuleView(String uri, final int containerId) {
        ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri(uri), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                if (result != null && result.getCode() == 0 && result.getData() != null && isAdded()) {
                    getChildFragmentManager().beginTransaction()
                            .add(containerId, result.getData())
                            .commitAllowingStateLoss();
                }
            }
        });
    }

    private ComponentNavigationDTO getNavigationBar() {
        ModuleOptionsDTO config = getConfigDto();
        if (config == null || config.getOptions() == null) {
            return null;
        }
        return config.getOptions().getNavigationBar();
    }

    /**
     * 通知导航栏各项和各子组件刷新数据
     */
    private void updateAllData() {
        ComponentNavigationDTO navigationBar = getNavigationBar();
        if (mNavigationBarUtils != null && navigationBar != null) {
            mNavigationBarUtils.update(navigationBar);
        }
        ModuleOptionsDTO config = getConfigDto();
        if (config == null || config.getModuleList() == null) {
            return;
        }
        for (ModuleDTO module : config.getModuleList()) {
            if (StringUtil.isEmpty(module.getModuleId()) || StringUtil.isEmpty(module.getInstanceId())) {
                continue;
            }
            ACRouter.getACRouter().getmClient().invoke(mContext,
                    new ACUri(module.getModuleId() + "://method/updateData?instanceId=" + module.getInstanceId()),
                    new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });
        }
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(refreshEnable);
        }
    }

    /**
     * 固定在导航栏下方、不随列表滚动的区域
     */
    public LinearLayout getFixedView() {
        return mFixedView;
    }

    /**
     * 页面底部区域
     */
    public RelativeLayout getBottomView() {
        return mBottomView;
    }

    public static class HomeRefreshAllDataEvent {
    }

    @Subscribe
    public void onEventMainThread(HomeRefreshAllDataEvent event) {
        updateAllData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
