/*
 * Implements the router calls for the recommended-news component. It takes a configuration,
 * chooses and configures the view fragment for an instance, and later hands out, refreshes or
 * hides that fragment. The fragment class follows the options style: 5 selects
 * RecommendNewsViewFragmentTwo, 2 selects RecommendNewsViewFragmentNew, and any other value
 * selects RecommendNewsViewFragment. The style is also saved under one app-wide preference key, so
 * the last configuration received sets the fallback for instances whose own config has no style.
 * After configuring, list data is requested so the reply refreshes the page cache.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.BaseRecommendNewsViewFragment;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragment;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragmentNew;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragmentTwo;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.ArticleTypeEnum;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.List;

public class ImplementMethod {

    /**
     * 接收配置数据。
     */
    public void onReceiveConfigData(Context context, RouterCallback callback, String componentConfig) {
        ComponentConfigLoader.handleAppConfig(componentConfig);
        // The config must parse to a non-null DTO, because the following lines call its getters
        // without a check.
        RecommendNewsDTO recommendNewsDTO = GsonUtil.jsonToBean(componentConfig, RecommendNewsDTO.class);
        // A config with no options gets style -1, which selects the default fragment.
        int configStyle = recommendNewsDTO.getOptions() == null ? -1 : recommendNewsDTO.getOptions().getStyle();
        Class<? extends BaseRecommendNewsViewFragment> viewClass = configStyle == 5 ? RecommendNewsViewFragmentTwo.class
                : configStyle == 2 ? RecommendNewsViewFragmentNew.class : RecommendNewsViewFragment.class;
        // Fetched from ModuleManager by instanceId and the chosen class; getView, updateData and
        // hiddenIsChanged look it up again by the same id.
        BaseRecommendNewsViewFragment fragment = ModuleManager.getModule(recommendNewsDTO.getInstanceId(), viewClass);
        fragment.setConfigDto(recommendNewsDTO);

        //保存页面风格
        RecommendNewsOptionsDTO options = recommendNewsDTO.getOptions();
        if (options != null) {
            // The style is stored in shared preferences; getView and hiddenIsChanged read this
            // instance's config first and fall back to it.
            SharedPreferencesUtil.save(context, InnochinaServiceConfig.RECOMMEND_NEWS_STYLE, options.getStyle());
        }

        // 处理逻辑
        initData(context, recommendNewsDTO);
    }

    /**
     * 初始化数据
     */
    private void initData(Context context, RecommendNewsDTO config) {
        // A null context skips the request; the fragment has already been configured by then.
        if (context == null) {
            return;
        }

        // 初始化数据
        if (config != null && config.getOptions() != null) {
            AppRecommendNewsAPI appRecommendNewsAPI = AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl());
            // 风格为5，请求子数据，其他请求所有
            if ((int) SharedPreferencesUtil.get(context, InnochinaServiceConfig.RECOMMEND_NEWS_STYLE, -1) == 5) {

                // useCache is false and onSuccess is empty, so the visible effects are the reply
                // refreshing the cached entry for this position, or a HomeNetErrorEvent on a
                // system failure.
                appRecommendNewsAPI.getSubData(context, false, config.getOptions().getPositionId(),
                        config.getInstanceId(), new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {

                            @Override
                            public void onSuccess(List<ArticleCategoryRcmdDTO> recommendList) {
                            }
                        });
            } else {
                // Any style other than 5, including 2 and -1, requests the top-level category
                // list.
                appRecommendNewsAPI.getData(context, false, config.getOptions().getPositionId(),
                        config.getInstanceId(), new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {

                            @Override
                            public void onSuccess(List<ArticleCategoryRcmdDTO> recommendList) {
                            }
                        });
            }
        }
    }

    /**
     * 打开更多列表界面：一级界面
     */
    public void startMoreAction(Context context, RouterCallback<Boolean> callback, String categoryId, String title) {
        // context must be an Activity for this cast to succeed.
        RecommendNewsListActivity.startAction((Activity) context, categoryId, title);
    }

    /**
     * 获取页面
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String instanceId) {
        RouterCallback.Result<Fragment> result;
        try {
            // The style comes from this instance's config string; -1 falls back to the stored style.
            int style = -1;
            // For example, a config without options and a stored style of 2 gives
            // RecommendNewsViewFragmentNew; if nothing is stored either, the default fragment is
            // used.
            String configStr = ModuleManager.getConfigStr(instanceId);
            RecommendNewsDTO recommendNewsDTO = GsonUtil.jsonToBean(configStr, RecommendNewsDTO.class);
            if (recommendNewsDTO != null && recommendNewsDTO.getOptions() != null) {
                style = recommendNewsDTO.getOptions().getStyle();
            }
            if (style == -1) {
                style = (int) SharedPreferencesUtil.get(context, InnochinaServiceConfig.RECOMMEND_NEWS_STYLE, -1);
            }
            Fragment fragment;
            if (style == 5) {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragmentTwo.class);
            } else if (style == 2) {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragmentNew.class);
            } else {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragment.class);
            }
            // Code 0 carries the fragment; any exception becomes code 1 with its message and a
            // null fragment, and the callback is invoked once either way.
            result = new RouterCallback.Result<Fragment>(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * 更新数据
     */
    public void updateData(String instanceId) {
        // Unlike getView, no style is resolved here; the base fragment type is passed to
        // ModuleManager.
        BaseRecommendNewsViewFragment fragment = ModuleManager.getModule(instanceId, BaseRecommendNewsViewFragment.class);
        fragment.updateData();
    }

    /**
     * 可见状态改变
     */
    public void hiddenIsChanged(Context context, RouterCallback<Fragment> callback, String instanceId, boolean isHidden) {
        try {
            // Resolves the style exactly as getView does, so both pick the same fragment class for
            // an instance.
            int style = -1;
            String configStr = ModuleManager.getConfigStr(instanceId);
            RecommendNewsDTO recommendNewsDTO = GsonUtil.jsonToBean(configStr, RecommendNewsDTO.class);
            if (recommendNewsDTO != null && recommendNewsDTO.getOptions() != null) {
                style = recommendNewsDTO.getOptions().getStyle();
            }
            if (style == -1) {
                style = (int) SharedPreferencesUtil.get(context, InnochinaServiceConfig.RECOMMEND_NEWS_STYLE, -1);
            }
            BaseRecommendNewsViewFragment fragment;
            if (style == 5) {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragmentTwo.class);
            } else if (style == 2) {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragmentNew.class);
            } else {
                fragment = ModuleManager.getModule(instanceId, RecommendNewsViewFragment.class);
            }
            // Exceptions from parsing, lookup or setHidden are caught and printed.
            fragment.setHidden(isHidden);
        } catch (Exception e) {
            e.printStackTrace();
            RouterCallback.Result<Fragment> result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
    }
    
    /**
     * 暴露跳转详情接口。
     *
     * @param id                 展示用内容ID
     * @param articleRecommendId 接口请求获取详情数据时用内容ID
     * @param categoryId         分类ID
     */
    public void openDiscoveryDetail(Context context, RouterCallback<Boolean> callback, String id, String articleRecommendId,
                                    String categoryId) {
        try {
            // Builds a minimal article entry of type ARTICLE from the three ids and lets
            // NewsViewWrapper open its detail page; exceptions are printed.
            ArticleListDTO articleListDTO = new ArticleListDTO();
            articleListDTO.setId(id);
            articleListDTO.setArticleRecommendId(articleRecommendId);
            articleListDTO.setCategoryId(categoryId);
            articleListDTO.setType(ArticleTypeEnum.ARTICLE.getNo());
            NewsViewWrapper newsViewWrapper = new NewsViewWrapper(context);
            newsViewWrapper.openDetail(articleListDTO);
        } catch (Exception e) {
            e.printStackTrace();
            RouterCallback.Result<Fragment> result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
        }
    }
}
