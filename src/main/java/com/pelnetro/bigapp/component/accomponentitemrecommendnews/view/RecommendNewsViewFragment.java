/*
 * Shows recommended news categories in a vertical RecyclerView and hides the whole view when the
 * server returns none. getData works out a position ID from the component config, replaces it with
 * the cached area selection's ID when one applies, and asks AppRecommendNewsAPI for categories
 * that then replace the adapter data. A fetch runs when the view is created, on updateData, on a
 * network-reconnect broadcast and on a router AreaSelectChange event. The receiver and the router
 * subscription are set up in onCreateCustomView and released in onDestroyView.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppRecommendNewsAPI;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.RecommendNewsViewAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;

import java.util.List;
import java.util.Map;

public class RecommendNewsViewFragment extends BaseRecommendNewsViewFragment {

    private Context mContext;
    private RecyclerView mRecommendNewsRV;
    private RecommendNewsViewAdapter mRecommendNewsViewAdapter;
    View mView;

    /**
     * The callback is held in a field so that onDestroyView can unsubscribe the same instance. It
     * refetches only when the result code is 0 and ignores any other code.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (result.getCode() == 0){
                getData();
            }
        }
    };

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.accomponentitemrecommendnews, container, false);
        getArguments().getString("id");
        // initView ends by calling getData, so the receiver and the subscription are registered
        // only after the first request has started.
        initView(mContext, mView);
        // 监听网络重连状态
        mContext.registerReceiver(netReceiver,new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mContext is only set once onCreateCustomView has run. The check skips unregistering when
        // no view was ever created, since unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (mContext != null) {
            mContext.unregisterReceiver(netReceiver);
        }
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
    }


    public void initView(Context mContext, View mView) {
        this.mContext = mContext;
        mRecommendNewsRV= (RecyclerView) mView.findViewById(R.id.receiver_information);

        /**
         * 创建布局管理
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext,
                LinearLayoutManager.VERTICAL, false);
        // The adapter must exist before getData runs at the end of initView, because the success
        // callback writes straight into it.
        mRecommendNewsViewAdapter = new RecommendNewsViewAdapter(CommonConfig.getServiceUrl());
        mRecommendNewsRV.setLayoutManager(layoutManager);
        mRecommendNewsRV.setAdapter(mRecommendNewsViewAdapter);

        /**
         * 获取数据
         */
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // With no component config, no request is made and the view keeps whatever it last showed.
        if(getConfigDto() == null){
            return;
        }

        AppRecommendNewsAPI instance = AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl());
        // getOptions() must not return null here; only the config itself is checked above.
        String positionId = getConfigDto().getOptions().getPositionId();
        // 已选区域有对应的组件配置时，改用该区域的位置ID
        String areaSelectJson = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        // Example: the config gives position "A". If the cached area has a non-empty name and its
        // componentMap maps "A" to a config whose position is "B", the request uses "B". Otherwise
        // it uses "A".
        if (!TextUtils.isEmpty(areaSelectJson)) {
            AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(areaSelectJson, AreaSelectDTO.class);
            if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                if (componentMap != null && componentMap.containsKey(positionId)) {
                    positionId = componentMap.get(positionId).getPositionId();
                }
            }
        }
        // This fragment always passes true as the refresh flag.
        instance.getData(mContext,true,positionId, getConfigDto().getInstanceId(),new AppResultHandler<List<ArticleCategoryRcmdDTO>>(){
            @Override
            public void onSuccess(List<ArticleCategoryRcmdDTO> articleTopDTOS) {
                // A null or empty result hides the whole root view. A later non-empty result makes
                // it visible again.
                if (articleTopDTOS!=null&&articleTopDTOS.size()>0){
                    mView.setVisibility(View.VISIBLE);
                    mRecommendNewsViewAdapter.setNewData(articleTopDTOS);
                }else{
                    mView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void updateData() {
        getData();
    }
    //服务重连的广播
    private BroadcastReceiver netReceiver = new BroadcastReceiver(){
        // Any broadcast with the reconnect action triggers a refetch; the intent's contents are
        // not read.
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };
}
