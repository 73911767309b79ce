package com.pelnetro.common.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.R;
import com.pelnetro.common.module.stastics.PageStatisticsConfig;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.view.LoadingDialog;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

/**
 * 通用页面基类：标题栏、加载/空数据/错误视图、状态栏、页面访问统计
 */
public class CommonActivity extends BaseActivity {

    protected CommonActivity mCommonActivity = this;
    protected Context mCommonContext = this;

    private boolean enableToolbar = true;
    private FrameLayout mContentFrame;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private Handler mHandler;
    private LoadingDialog mLoadingDialog;

    private String resourceId;
    private int resourceType;
    private String resourceCategory;

    /**
     * 字体倍数变化后，按新倍数重新渲染当前页面的文字
     */
    private final RouterCallback fontSizeCallback = new RouterCallback() {
        @Override
        public void callback(Result result) {
            ViewAttributeHelper.render(CommonActivity.this.getClass(), getWindow().getDecorView());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACRouter.getACRouter().getmClient().subscribe(ViewAttributeHelper.class.getName(),
                ViewAttributeHelper.FONT_SIZE_UPDATE, fontSizeCallback);
    }

    /**
     * 是否在内容上方加标题栏，须在setContentView之前调用
     */
    public void setEnableToolbar(boolean enableToolbar) {
        this.enableToolbar = enableToolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        initContentView(layoutResID, enableToolbar ? R.layout.layout_toolbar_normal : 0);
    }

    /**
     * 以指定的标题栏布局显示页面内容
     */
    public void setContentView(int layoutResID, int toolbarLayoutId) {
        initContentView(layoutResID, toolbarLayoutId);
    }

    private void initContentView(int layoutResID, int toolbarLayoutId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolbarLayoutId != 0) {
            inflater.inflate(toolbarLayoutId, root, true);
        }
        mContentFrame = new FrameLayout(this);
        root.addView(mContentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inflater.inflate(layoutResID, mContentFrame, true);
        super.setContentView(root);
        View backBtn = findViewById(R.id.backBtn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationBack();
                }
            });
        }
    }

    /**
     * 标题栏返回键
     */
    public boolean onNavigationBack() {
        goBack();
        return true;
    }

    public void goBack() {
        finish();
    }

    public void setCenterTitle(String title) {
        TextView titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCenterTitle(int titleRes) {
        setCenterTitle(getString(titleRes));
    }

    public void setToolBarBackground(Drawable drawable) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
    }

    /**
     * @param whiteText   状态栏文字是否为白色（深色背景）
     * @param transparent 状态栏是否透明，内容延伸到状态栏下
     */
    public void setStatusBarTextColor(boolean whiteText, boolean transparent) {
        if (whiteText) {
            StatusBarUtil.StatusBarDarkMode(this, transparent);
        } else {
            StatusBarUtil.StatusBarLightMode(this, transparent);
        }
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    onHandlerMessage(msg);
                    return true;
                }
            });
        }
        return mHandler;
    }

    /**
     * 发给 getHandler 的消息，子类按 what 处理
     */
    public void onHandlerMessage(Message msg) {
    }

    public View initLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null, false);
    }

    public View initEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.recycler_view_blank_tip, null, false);
    }

    private View initErrorView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_common_error, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return view;
    }

    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = initLoadingView();
        }
        StateViews.show(mContentFrame, mLoadingView);
    }

    /**
     * 显示加载视图，超过timeout毫秒后自动隐藏
     */
    public void showLoadingView(int timeout) {
        showLoadingView();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoadingView();
            }
        }, timeout);
    }

    public void hideLoadingView() {
        StateViews.hide(mLoadingView);
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = initEmptyView();
        }
        StateViews.show(mContentFrame, mEmptyView);
    }

    public void hideEmptyView() {
        StateViews.hide(mEmptyView);
    }

    public void showErrorView() {
        hideLoadingView();
        if (mErrorView == null) {
            mErrorView = initErrorView();
        }
        StateViews.show(mContentFrame, mErrorView);
    }

    public void hideErrorView() {
        StateViews.hide(mErrorView);
    }

    /**
     * 点击错误视图重试，子类在此重新加载数据
     */
    public void refresh() {
        hideErrorView();
    }

    public void showLoadingDialogSafey() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "");
        }
        mLoadingDialog.show();
    }

    public void dismissDialogSafey() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 设置本页面展示的资源，供访问统计使用
     */
    public void setResource(String resourceId, int resourceType, String resourceCategory) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.resourceCategory = resourceCategory;
    }

    /**
     * 按访问量配置需要统计时，把本页资源的访问事件交给统计组件
     */
    public void sendPageEvent(int eventType) {
        if (resourceId == null || !PageStatisticsConfig.getInstance().needStatistics(resourceType, resourceCategory)) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("resourceId", resourceId);
        params.addProperty("resourceType", resourceType);
        params.addProperty("resourceCategory", resourceCategory);
        params.addProperty("eventType", eventType);
        ACRouter.getACRouter().getmClient().invoke(this,
                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=PAGE_EVENT&extraParamsJsonStr=" + params),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        ACRouter.getACRouter().getmClient().unSubscribe(ViewAttributeHelper.class.getName(),
                ViewAttributeHelper.FONT_SIZE_UPDATE, fontSizeCallback);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissDialogSafey();
        super.onDestroy();
    }
}
