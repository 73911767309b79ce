/*
 * Shows a configured strip of service categories, and a tap opens either a service or the full
 * list of a category. onCreateCustomView inflates the layout, and initView finds the container and
 * calls getData, which requests the categories for the configured position. On success,
 * onDataRefresh rebuilds one child view per category. handleData marks a category with the
 * corner-sign code when any of its services has a red point, and showNewTag turns that code into
 * the tag's visibility. A router subscription on AccomponentService/serviceAccessNew, held from
 * view creation until onDestroyView, re-runs onDataRefresh so the tags update without a new
 * request, while updateData reloads from the server.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.dto.MyServiceCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.dto.RecommendServiceDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.service.RemindStyleTypeEnum;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class RecommendServiceViewFragment extends BaseFragment<RecommendServiceDTO> {
    private LinearLayout mRecommendNewsLL;
    /**
     * Holds the last parsed response so that the router callback and onDataRefresh can rebuild the
     * rows; it is null before the first success.
     */
    private List<MyServiceCategoryDTO>  myServiceCategoryDTOList;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.accomponent_item_recommend_service_style2, container, false);
        initView(view);
        // Subscribed once per created view and removed in onDestroyView with this same callback
        // instance.
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
        return view;
    }


    @Override
    public void onDestroyView() {
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
        super.onDestroyView();
    }

    private RouterCallback serviceAccessCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            try {
                if (result.getData() != null) {
                    // Rebuilds from the cached list; no network request is made here.
                    onDataRefresh();
                }
            } catch (Exception e) {

            }
        }
    };

    public void initView(View mRecommendNewsView){
        mRecommendNewsLL = (LinearLayout) mRecommendNewsView.findViewById(R.id.layout_config_service);
        getData();
    }

    private void getData() {
        // Without a config or its options there is no positionId, so nothing is requested and the
        // container keeps its layout state.
        if (getConfigDto() == null) {
            return;
        }
        if (getConfigDto().getOptions() == null) {
            return;
        }
        // positionId comes from the fragment's config options and is appended to the service URL
        // taken from CommonConfig.
        AppHttpUtils.getJson(mContext, CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/list-my-service-category?positionId=" + getConfigDto().getOptions().getPositionId(),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject response) {
                        super.onSuccess(data, response);
                        if (data == null) {
                            return;
                        }
                        myServiceCategoryDTOList = (List<MyServiceCategoryDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<MyServiceCategoryDTO>>() {
                        }.getType());
                        onDataRefresh();
                    }

                    @Override
                    public boolean onFail(JsonObject response) {
                        // Both failure paths hide the whole strip, and system failures are also
                        // passed on to the base handler.
                        mRecommendNewsLL.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onSysFail(JsonObject response) {
                        mRecommendNewsLL.setVisibility(View.GONE);
                        return super.onSysFail(response);
                    }
                });

    }

    private void onDataRefresh() {
        // The container is made visible again because a failed load may have hidden it, and it is
        // cleared so that repeated refreshes never duplicate rows.
        mRecommendNewsLL.setVisibility(View.VISIBLE);
        mRecommendNewsLL.removeAllViews();
        // handleData must run before the loop so that each dto carries the remind code that
        // showNewTag reads.
        myServiceCategoryDTOList = handleData(myServiceCategoryDTOList);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final MyServiceCategoryDTO dto : myServiceCategoryDTOList) {
            View view = inflater.inflate(R.layout.item_config_recommend_service, mRecommendNewsLL, false);
            ImageView mImageService = view.findViewById(R.id.image_service);
            String iconUrl = dto.getIconUrl();
            UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(iconUrl, 80),mImageService,R.drawable.icon_logo);
            TextView mTextServiceName = view.findViewById(R.id.text_service_name);
            mTextServiceName.setText(dto.getName());
            // "More" rows open the list activity with the category id and this fragment's instance
            // id, so the activity's red-point lookups use the same instance; other rows open the
            // service with its serviceId.
            if(dto.isMore()){
                //更多 点击打开详情列表页
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecommendServiceMoreListActivity.startAction(RecommendServiceViewFragment.this.getActivity(), getConfigDto().getInstanceId(),dto.getName(),dto.getId(), CommonConfig.getServiceUrl());
                    }
                });
            }else{
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceUtils.accessService(RecommendServiceViewFragment.this.getActivity(),dto.getUrl(),dto.getServiceId(),dto.getName());
                    }
                });
            }

            showNewTag(view, dto);
            mRecommendNewsLL.addView(view);
        }

    }


    /**
     * 配置角标
     */
    private void showNewTag(View itemView, MyServiceCategoryDTO mServiceDTO) {
        ImageView imgNewTag = itemView.findViewById(R.id.img_new_tag);
        if (imgNewTag == null) {
            return;
        }
        // Uses the same mapping as the list adapter's showNewTag. handleData sets no picture URL,
        // so a corner sign loads the DTO's own remindStylePicUrl if it has one, and otherwise the
        // tag is made visible with nothing loaded into it.
        RemindStyleTypeEnum typeEnum = RemindStyleTypeEnum.getTypeByCode(mServiceDTO.getRemindStyleType());
        if (typeEnum == null) {
            return;
        }
        switch (typeEnum) {
            case NONE:
                imgNewTag.setVisibility(View.GONE);
                break;

            case TIPS:
                imgNewTag.setVisibility(View.GONE);
                break;

            case CORNER_SIGN:
                imgNewTag.setVisibility(View.VISIBLE);
                String tagUrl = mServiceDTO.getRemindStylePicUrl();
                if (!StringUtil.isEmpty(tagUrl)) {
                    UniversalImageLoaderUtils.displayImage(tagUrl, imgNewTag, R.drawable.icon_new_tag);
                }
                break;
        }
    }

    /**
     * Overwrites every category's remind code in place, replacing any value from the server. For
     * example, a category with one red-pointed service among its serviceIds for this instance gets
     * CORNER_SIGN's code, and a category with none gets 0. A null list is returned as it is.
     */
    private List<MyServiceCategoryDTO> handleData(List<MyServiceCategoryDTO> data){
        if(data != null){
            for (MyServiceCategoryDTO dto:data){
                boolean hasRedPoint = ServiceTipsWrapper.getInstance(mContext).hasRedPointCategory(getConfigDto().getInstanceId(), dto.getServiceIds());
                if(hasRedPoint){
                    dto.setRemindStyleType(RemindStyleTypeEnum.CORNER_SIGN.getCode());
                }else {
                    dto.setRemindStyleType(0);
                }
            }
        }
        return data;
    }


    /**
     * Public refresh hook: it requests the categories again, and onDataRefresh replaces all rows
     * when the response arrives.
     */
    public void updateData() {
        getData();

    }
}
