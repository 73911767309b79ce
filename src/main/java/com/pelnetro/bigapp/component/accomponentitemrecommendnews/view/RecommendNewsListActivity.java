/*
 * Screen that lists recommended articles for one category. startAction puts the id, the title and
 * a base URL into the intent. onCreate sets the title, then adds a RecommendNewsListFragment, but
 * only when the fragment manager holds no fragments yet. That fragment gets a ListParams holding
 * the request URL (the base URL plus a fixed endpoint path), the row layout, and default request
 * parameters made of the category id as JSON. All videos are released when the screen is
 * destroyed.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 推荐文章列表页
 *
 */
public class RecommendNewsListActivity extends CommonActivity {

    /**
     * Intent extra key for the base URL. The same key passes the URL on in the fragment's bundle.
     */
    public static final String KEY_URL = "KEY_URL";

    public static void startAction(Activity activity, String id,String name,String baseUrl) {
        Intent intent = new Intent(activity, RecommendNewsListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("key_activity_title", name);
        intent.putExtra(KEY_URL, baseUrl);
        activity.startActivity(intent);
    }

    /**
     * Same as the four-argument version, but uses the base URL from CommonConfig.
     */
    public static void startAction(Activity activity, String id,String name) {
        Intent intent = new Intent(activity, RecommendNewsListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("key_activity_title", name);
        intent.putExtra(KEY_URL, CommonConfig.getServiceUrl());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_news_list);
        // The title is read from the extra set by startAction.
        setCenterTitle(getIntent().getStringExtra("key_activity_title"));
        initView();
    }

    private void initView() {
        String baseUrl = getIntent().getStringExtra(KEY_URL);
        //判断是否存在
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // When the activity is recreated, the manager restores the earlier fragment, and skipping
        // this step stops a second list from being stacked on top of it.
        if(fragments==null || fragments.size()==0){
            //不存在就新建
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            RecommendNewsListFragment serviceDirectoryFragment=new RecommendNewsListFragment();
            Bundle bundle=new Bundle();
            // The path starts with a slash, so the base URL is expected to have no trailing slash.
            // A base ending in "/" would produce a double slash.
            String serviceUrl = baseUrl + "/tongplatform/business/content/v1/article-recomm/list-index-article";
            int layout = com.pelnetro.common.R.layout.item_home_recommend_news;
            // ListParams goes into the bundle as a Serializable, so the fragment receives it
            // through its arguments.
            bundle.putSerializable("params", getListParams(serviceUrl,  layout));
            bundle.putString(KEY_URL,baseUrl);
            bundle.putBoolean("isSavaCache",true);
            serviceDirectoryFragment.setArguments(bundle);
            transaction.add(R.id.list_fl,serviceDirectoryFragment);
            transaction.commit();
        }
    }

    public ListParams getListParams(String url,int layout) {
        ListParams listParams = new ListParams();
        listParams.setrClass(R.id.class);
        listParams.setItemLayoutId(layout);
        listParams.setServiceUrl(url);
        IDParams defaultVisitorParams=new IDParams();
        // The category id from the intent is wrapped in IDParams and stored as JSON, to be sent as
        // the list's default request parameters.
        defaultVisitorParams.setId(getIntent().getStringExtra("id"));
        listParams.setDefaultVisitorParams(GsonUtil.getJsonStr(defaultVisitorParams));
        return listParams;
    }

    @Override
    protected void onDestroy() {
        // Stops any videos still playing from the list before the screen goes away.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
