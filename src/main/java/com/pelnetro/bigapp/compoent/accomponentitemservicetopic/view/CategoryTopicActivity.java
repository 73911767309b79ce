/*
 * Shows the detail screen of one service topic. onCreate reads the topic id from the launching
 * Intent, builds the views, then requests the topic detail by appending that id to SERVICE_TOPIC.
 * On success the result is mapped to ServiceTopicAppDTO, which supplies the background image, the
 * title, an optional cover image and the module list shown in the RecyclerView. startAction stores
 * the id under the "id" extra that onCreate reads back.
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter.CategoryTopicAdapter;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean.BooleanType;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean.ServiceTopicAppDTO;
import com.pelnetro.common.ServiceConfig;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

public class CategoryTopicActivity extends CommonActivity {

    /**
     * Declared before SERVICE_TOPIC, so it already holds its value when SERVICE_TOPIC is
     * concatenated during class initialisation.
     */
    private static String BASE = ServiceConfig.BASE;
    /**
     * 服务专题专题详情
     */
    public static final String SERVICE_TOPIC = BASE + "/tongplatform/support/service/v1/service-topic/detail/";

    private ImageView bgIv, topIv;

    private ImageView categoryImg;

    private RecyclerView recyclerView;
    private CategoryTopicAdapter homeEntryAdapter;

    private String mId;

    /**
     * @param id 专题id
     */
    public static void startAction(Activity activity, String id) {
        Intent intent = new Intent(activity, CategoryTopicActivity.class);
        // This key must match the one read by getStringExtra in onCreate.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_topic);
        this.mId = getIntent().getStringExtra("id");
        // initView must run first because the success callback in initData writes to bgIv, topIv,
        // recyclerView and homeEntryAdapter.
        initView();
        initData();
    }

    private void initData() {
        showLoadingView();
        AppHttpUtils.getJson(mCommonActivity, SERVICE_TOPIC + mId, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject response) {
                hideErrorView();
                hideLoadingView();
                // The result object is turned back into a string and parsed again by Gson into the
                // DTO.
                ServiceTopicAppDTO serviceTopicAppDTO = GsonUtil.jsonToBean(result.toString(), ServiceTopicAppDTO.class);
                UniversalImageLoaderUtils.displayImage(serviceTopicAppDTO.getBgPicUrl(), bgIv, R.drawable.service_topic_shape_top_wrap_default_bg);
                setCenterTitle(serviceTopicAppDTO.getName());
                // The cover is shown only when showCover equals the YES code; otherwise the cover
                // view is removed and the list's background is cleared.
                if (serviceTopicAppDTO.getShowCover()==BooleanType.YES.getCode()){
                    UniversalImageLoaderUtils.displayImage(serviceTopicAppDTO.getCoverPicUrl(), topIv, R.drawable.img_default_16_9);
                }else {
                    topIv.setVisibility(View.GONE);
                    recyclerView.setBackground(null);
                }
                // Replaces the adapter's items with the topic's modules.
                homeEntryAdapter.setNewData(serviceTopicAppDTO.getModuleList());
            }
        });

    }

    private View getHeadView() {
        View headView = LayoutInflater.from(mCommonContext).inflate(R.layout.item_category_topic_head, null);
        categoryImg = headView.findViewById(R.id.category_topic_img);
        return headView;
    }


    private void initView() {

        bgIv = findViewById(R.id.bg_iv);
        topIv = findViewById(R.id.top_iv);
        recyclerView = findViewById(R.id.receiver_entry);
        homeEntryAdapter = new CategoryTopicAdapter(mCommonActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCommonActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeEntryAdapter);
    }
}
