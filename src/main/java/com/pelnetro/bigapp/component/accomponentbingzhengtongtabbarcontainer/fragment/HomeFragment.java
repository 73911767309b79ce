/*
 * Hosts one child fragment, chosen by a JSON home-page configuration that depends on the current
 * area id. On resume or on a refresh event, a changed area id triggers getConfig. getConfig
 * applies the cached server config, or an asset default if none is cached, then fetches the server
 * list and reapplies it when it differs. Applying a config registers it through
 * ComponentConfigLoader and calls renderView, which asks the router for the first module's view
 * and swaps it into the container.
 */
package com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer.InputStreamUtils;
import com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    private View mRootView;
    //渲染view配置文件
    private JsonObject configJson;

    //当前站点ID
    private String siteId = null;
    /**
     * Child now in the container; it is removed before its replacement is added.
     */
    private Fragment currentFragment = null;
    /**
     * Text of the last configuration rendered. renderView does nothing when configJson is null or
     * serialises to this same string.
     */
    private String renderViewConfigJson = null;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with EventBus on the first view creation only; onDestroy unregisters, and later
        // view creations before destroy keep the existing registration.
        mRootView = inflater.inflate(R.layout.fragment_bingzhengtong_home,null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    private void renderView() {
        if (configJson != null && !TextUtils.equals(renderViewConfigJson, configJson.toString())) {
            renderViewConfigJson = configJson.toString();
            JsonArray items = configJson.getAsJsonArray("moduleList");
            JsonObject moduleMsg = items.get(0).getAsJsonObject();
            String instanceId = moduleMsg.get("instanceId").getAsString();
            String moudleId = moduleMsg.get("moduleId").getAsString();
            String uri = moudleId + "://method/getView?id=" + instanceId;
            ACRouter.getACRouter().getmClient().invoke(mContext,
                    new ACUri(uri),
                    new RouterCallback<Fragment>() {
                        @Override
                        public void callback(Result<Fragment> result) {
                            // A null result or a nonzero code leaves the current child in place.
                            // Code 0 is taken as success, as ImplementMethod.getView reports it.
                            if(result != null){
                                if(result.getCode() == 0){
                                    Fragment fragment = result.getData();
                                    FragmentManager childFragmentManager = getChildFragmentManager();
                                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                    if(currentFragment != null){
                                        transaction.remove(currentFragment);
                                    }
                                    currentFragment = fragment;
                                    transaction.add(R.id.bingzhengtong_home_fl,fragment);
                                    // commitAllowingStateLoss lets the swap proceed even if the
                                    // callback arrives after state was saved, but the change may
                                    // then be lost on restore.
                                    transaction.commitAllowingStateLoss();
                                }
                            }
                        }
                    });
        }
    }

    //没拿到网络配置时加载assets默认配置
    private void initConfig() {
        // The asset default must hold a non-empty moduleList. Any exception ends the method
        // without registering or rendering.
        try {
            String appOtherConfig = InputStreamUtils.InputStreamTOString(mContext.getAssets().open("app_other_config.json"),"UTF-8");
            configJson = GsonUtil.getJsonObject(appOtherConfig);
            JsonArray moduleList = configJson.getAsJsonArray("moduleList");
            JsonObject jsonElement = moduleList.get(0).getAsJsonObject();
            // The first module gets a freshly generated instance id before the config is
            // registered, and renderView then asks the router for that id.
            jsonElement.addProperty("instanceId", IdiUtils.generateViewId());

            String configString = configJson.toString();
            ComponentConfigLoader.handleAppConfig(mContext,configString);
            renderView();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        compareSites();
    }

    /**
     * 比较站点是否有变化
     */
    private void compareSites() {
        // Reloads only when the area id differs from the last one loaded. If getAreaId returns
        // null on the first call, nothing loads, because null equals the initial null.
        if(!TextUtils.equals(siteId, StaticApplication.getAreaId())){
            siteId = StaticApplication.getAreaId();
            getConfig();
        }
    }

    private void setConfigInfo(String configString) {
        try {

            // The asset template supplies the outer module. The server string must be a JSON array
            // of item objects.
            String appFormPlateConfig = InputStreamUtils.InputStreamTOString(mContext.getAssets().open("app_home_form_plate_config.json"),"UTF-8");
            configJson = GsonUtil.getJsonObject(appFormPlateConfig);
            // An empty array fails firstIsCarousel and then throws at get(0), so nothing is
            // applied.
            JsonArray itemList = GsonUtil.getJsonArray(configString);
            //首个不是轮播时，调整上边距和导航栏样式
            if(!firstIsCarousel(itemList)){
                ((JsonObject)itemList.get(0)).addProperty("marginTop",12);
                // The first item has just been given marginTop 12. This branch also sets style 2
                // on the navigation bar and on the options of its first addFunction entry.
                JsonArray jsonArray = configJson.getAsJsonArray("moduleList");
                JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
                jsonObject.addProperty("instanceId", IdiUtils.generateViewId());
                JsonObject options = jsonObject.getAsJsonObject("options");
                JsonObject navigationBar = options.getAsJsonObject("navigationBar");
                navigationBar.addProperty("style",2);
                JsonObject componentHomepageSiteIcon = navigationBar.getAsJsonArray("addFunction").get(0).getAsJsonObject();
                JsonObject componentHomeSiteIconOptions = componentHomepageSiteIcon.getAsJsonObject("options");
                componentHomeSiteIconOptions.addProperty("style",2);
            }
            // For example, a single non-carousel item ends up as [item with marginTop 12, gap].
            if(itemList.size() == 1){//若只有一个块，则添加gap用于显示下边空间
                addGap(itemList);
            }
            JsonArray jsonArray = configJson.getAsJsonArray("moduleList");
            JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();
            // This id replaces any id set in the branch above, so the outer module leaves with the
            // id generated last.
            jsonObject.addProperty("instanceId", IdiUtils.generateViewId());
            JsonObject completeHomePageJsonObject = jsonArray.get(0).getAsJsonObject();
            completeHomePageJsonObject.add("moduleList",itemList);
            ComponentConfigLoader.handleAppConfig(mContext,configJson.toString());
            renderView();
        } catch (Exception ignore) {
        }
    }

    /**
     * 添加下边空白
     */
    private void addGap(JsonArray jsonArray) {
        JsonObject gapJsonObject = new JsonObject();
        gapJsonObject.addProperty("instanceId",IdiUtils.generateViewId());
        gapJsonObject.addProperty("moduleId","ACComponentItemGap");
        gapJsonObject.add("options",new JsonObject());
        jsonArray.add(gapJsonObject);
    }

    private void getConfig(){
        String url = CommonConfig.getUrl("/tongplatform/support/service/v2/manage/homepage-module/app-list");
        // The cache key joins the request URL with the area id, so each area caches its own server
        // config.
        String key = url + StaticApplication.getAreaId();
        String defaultConfig = PageCache.get(mContext).getString(key);
        // The cached config, or the asset default when none is cached, is shown at once, before
        // the network reply arrives.
        if(!TextUtils.isEmpty(defaultConfig)){
            setConfigInfo(defaultConfig);
        }else{
            initConfig();
        }

        JsonObject requestParam = new JsonObject();
        AppHttpUtils.postJson(
                mContext,
                url,
                requestParam,
                new AppHttpResultHandler<Object>()
                {

                    @Override
                    public void onSuccess(Object result, JsonObject thisJsonObject) {
                        super.onSuccess(result, thisJsonObject);
                        if(result != null && !TextUtils.isEmpty(result.toString())){
                            // A reply equal to the cached string is ignored because it is already
                            // shown. A different reply is cached and applied.
                            if(!TextUtils.equals(result.toString(),defaultConfig)){
                                PageCache.get(mContext).saveString(key,result.toString());
                                setConfigInfo(result.toString());
                            }
                        }else{
                            // An empty or null reply clears the cached entry. If a cached config
                            // had been shown, the view switches back to the asset default.
                            PageCache.get(mContext).saveString(key,null);
                            if(!TextUtils.isEmpty(defaultConfig)){
                                initConfig();
                            }
                        }
                    }
                    @Override
                    public boolean onFail(JsonObject failObject) {
                        // Only returns true, so the config already shown stays in place.
                        return true;
                    }

                    @Override
                    public boolean onSysFail(JsonObject failObject)
                    {
                        return super.onFail(failObject);
                    }

                },
                (String) null);
    }

    private boolean firstIsCarousel(JsonArray itemList) {
        // Guards against null and empty lists; the first item must carry a string moduleId, or
        // this throws.
        return itemList != null && itemList.size() > 0
                && TextUtils.equals(itemList.get(0).getAsJsonObject().get("moduleId").getAsString(),"ACComponentItemCarousel");
    }

    /**
     * Posted by ImplementMethod.refreshAllData; it carries no data.
     */
    public static class HomeRefreshAllDataEvent{
    }

    @Subscribe
    public void onEventMainThread(HomeRefreshAllDataEvent event) {
        compareSites();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateCustomView, so a destroyed fragment receives no
        // more refresh events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
