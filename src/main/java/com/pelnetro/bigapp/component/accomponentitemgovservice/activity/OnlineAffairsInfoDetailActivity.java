/*
 * Shows the details of one in-progress online affair, loaded from the server, as four tabbed
 * pages. startAction passes three ids as Intent extras. onCreate reads them, binds the tab strip
 * and pager, then posts them as read-only parameters to the detail endpoint. A successful response
 * is parsed into declareItemsBaseInfoDTO and handed to mHandler as message 100. The handler then
 * builds the fragments and titles, attaches the pager to the tabs, and shows the opinion button
 * when the response lists any buttons.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareItemsBaseInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OnlineAffairsBaseInfoDetailFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OnlineAffairsFormHandleInfoDetailFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OnlineAffairsGetWayDetailFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OnlineAffairsHandleInfoDetailFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OnlineAffairsReceivedFilesDetailFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.ApasAffairItemParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:在线办事 详情
 */
public class OnlineAffairsInfoDetailActivity extends CommonActivity {

    /**
     * Bound in initView; they must be set before message 100 is handled, because the handler
     * attaches the adapter and tabs to them.
     */
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;


    /**
     * These three ids are read from the Intent in onCreate and sent unchanged as request
     * parameters; forUser can later be filled from the response.
     */
    private String infounid; //唯一ID
    private String forUser;//用户key
    private String serviceid;//服务key

    private SearchViewPagerAdapter mPagerAdapter;
    /**
     * Stays null until a request succeeds; it is written in onSuccess and read only when mHandler
     * handles message 100.
     */
    private DeclareItemsBaseInfoDTO declareItemsBaseInfoDTO;

    /**
     * @param activity 父activity
     * @param infounid 唯一Id
     * @param serviceid 服务Id
     * @param forUser 用户id
     */
    public static void startAction(Activity activity, String infounid,String serviceid,String forUser) {
        // These extra keys must match the keys read back in onCreate.
        Intent intent = new Intent(activity, OnlineAffairsInfoDetailActivity.class);
        intent.putExtra("forUser", forUser);
        intent.putExtra("infounid", infounid);
        intent.putExtra("serviceid", serviceid);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_affairs_info_detail);
        setCenterTitle("办理中详情");
        infounid = getIntent().getStringExtra("infounid");
        forUser = getIntent().getStringExtra("forUser");
        serviceid = getIntent().getStringExtra("serviceid");

        // initView runs before getData so the pager and tab views exist by the time the response
        // is handled.
        initView();
        this.initData();
        getData();
    }

    /**
     * 获取办理中详情
     */
    private void getData(){
        String url = InnochinaServiceConfig.GET_DETAIL;
        ApasAffairItemParams apasAffairItemParams = new ApasAffairItemParams();
        apasAffairItemParams.setForUser(forUser);
        apasAffairItemParams.setInfounid(infounid);
        apasAffairItemParams.setServiceid(serviceid);
        // The detail is requested read-only, since this screen only displays it.
        apasAffairItemParams.setReadOnly(true);
        // Every callback below hides the loading view, whether the request succeeds, fails or hits
        // a system failure.
        showLoadingView();
        AppHttpUtils.postJson(mCommonActivity, url, apasAffairItemParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                hideLoadingView();
               // The string form of data is parsed into the DTO through a TypeToken; the result
               // may be null if parsing yields nothing, and the handler checks for that.
               declareItemsBaseInfoDTO = (DeclareItemsBaseInfoDTO) GsonUtil.jsonToBean(data.toString(), new TypeToken<DeclareItemsBaseInfoDTO>() {
               }.getType());
                // The page build is posted to mHandler rather than done here; message 100 is the
                // only code the handler acts on.
                mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFail(String msg) {
                hideLoadingView();
                super.onFail(msg);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                hideLoadingView();
                return super.onSysFail(jsonObject);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a message 100 still queued, so the fragments are not built after the activity has
        // been destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * With the no-argument constructor this Handler uses the looper of the thread that creates the
     * activity, so the page build runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                try {
                    // A null DTO leaves the pager empty and the tabs hidden.
                    if (declareItemsBaseInfoDTO !=null) {//办理中详情
                        hideLoadingView();
                        List<Fragment> mFragments = new ArrayList<>();
                        OnlineAffairsBaseInfoDetailFragment baseInfoDetailFragment=OnlineAffairsBaseInfoDetailFragment.newInstance(infounid,declareItemsBaseInfoDTO.getJson1());
                        // The fallback has to run before the handle-info fragment is created,
                        // because that fragment receives forUser.
                        if(TextUtils.isEmpty(forUser) && !TextUtils.isEmpty(declareItemsBaseInfoDTO.getJson1().getForUser())){//未传入用户key时使用详情中的用户key
                            forUser=declareItemsBaseInfoDTO.getJson1().getForUser();
                        }
                        OnlineAffairsGetWayDetailFragment getWayDetailFragment=OnlineAffairsGetWayDetailFragment.newInstance(declareItemsBaseInfoDTO.getJson4());

                        mFragments.add(baseInfoDetailFragment);
                        //办理信息有动态表单走这个
                        if(declareItemsBaseInfoDTO.getHasDynamicForm()==1){
                            mFragments.add(OnlineAffairsFormHandleInfoDetailFragment.newInstance(declareItemsBaseInfoDTO.getDynamicForm(),declareItemsBaseInfoDTO.getJson3(),forUser));
                        }else{
                            //办理信息没有动态表单走这个
                            mFragments.add(OnlineAffairsHandleInfoDetailFragment.newInstance(declareItemsBaseInfoDTO.getJson2(),declareItemsBaseInfoDTO.getJson3(),forUser));
                        }
                        mFragments.add(OnlineAffairsReceivedFilesDetailFragment.newInstance(declareItemsBaseInfoDTO.getJson5(),declareItemsBaseInfoDTO.getJson6()));
                        mFragments.add(getWayDetailFragment);
                        // The titles must stay in the same order as mFragments: base info, handle
                        // info, submitted files, pickup method.
                        List<String> titles = new ArrayList<>();
                        titles.add("基本信息");
                        titles.add("办理信息");
                        titles.add("材料提交");
                        titles.add("领取方式");
                        mPagerAdapter = new SearchViewPagerAdapter(mFragments, titles, getSupportFragmentManager());
                        // A limit equal to the page count (4) keeps every page alive, so none is
                        // rebuilt when the user swipes between tabs.
                        mViewPager.setOffscreenPageLimit(titles.size());
                        mViewPager.setAdapter(mPagerAdapter);
                        mTabLayout.setVisibility(View.VISIBLE);
                        mTabLayout.setViewPager(mViewPager);

                        // The button is shown only for a non-null, non-empty list; otherwise its
                        // visibility is left as the layout sets it.
                        if(declareItemsBaseInfoDTO.getButtonList()!=null && declareItemsBaseInfoDTO.getButtonList().size()>0){
                            findViewById(R.id.look_opinion_bt).setVisibility(View.VISIBLE);
                            findViewById(R.id.look_opinion_bt).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HandleOpinionsActivity.startAction(mCommonActivity,infounid);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception during the build is reported rather than rethrown, so the
                    // screen stays as far as it got.
                    BugReporter.getInstance().postException(e);
                }
            }
        }
    };

    private void initView() {
        mTabLayout = (SlidingTabLayout) findViewById(R.id.m_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.m_viewpager);
    }

    /**
     * Called from onCreate between initView and getData; it has no body.
     */
    private void initData() {
    }
}
