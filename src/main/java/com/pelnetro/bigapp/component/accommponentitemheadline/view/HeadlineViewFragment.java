/*
 * Fragment that shows headlines: an optional pinned item in a text view and the remaining items
 * cycling in a BulletinView. getData is the only load path. It runs when the view is created, on a
 * reconnect broadcast, on an area-select router event with code 0, from updateData, and on
 * MainPageModelEvent once an adapter exists. It resolves the position id and title, which a cached
 * area selection may override, and then calls AppHeadlineAPI.getBriefList. That handler can run
 * twice, once for the cache and once for the network, and rebuilds the list each time. The
 * receiver, router subscription and EventBus registration made in onCreateCustomView are undone in
 * onDestroyView.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accommponentitemheadline.AppHeadlineAPI;
import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.bigapp.component.accommponentitemheadline.adapter.HeadlineViewAdapter;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadlineDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.bigapp.event.MainPageModelEvent;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeadlineViewFragment extends BaseFragment<HeadlineDTO> {

    private LinearLayout ly_headline;
    private BulletinView mBulletinView;
    private List<HeadLineBriefDTO> mHeadLineBriefDTOList = new ArrayList<>();
    private HeadlineViewAdapter adapter;
    /**
     * Default heading; replaced by a non-empty options title, and in getData possibly by the
     * area-select title.
     */
    private String title = "权威资讯";
    /**
     * Set only when the options title is non-empty; used only when a single section is shown.
     */
    private String minTitle;


    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            // Only a result code of 0 triggers a reload; other codes are ignored.
            if (result.getCode() == 0) {
                getData();
            }

        }
    };
    /**
     * Registered for the reconnect action in onCreateCustomView; every broadcast reloads without
     * further checks.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Uses the same preference key as HeadlineViewAdapter, so the container layout and the
        // rows agree on the mode.
        int mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        // 1 为长辈模式
        if (mode == 1) {
            view = inflater.inflate(R.layout.layout_headline_older, container, false);
        }else view = inflater.inflate(R.layout.layout_headline, container, false);

        mBulletinView = (BulletinView) view.findViewById(R.id.bulletin_view);
        ly_headline = (LinearLayout) view.findViewById(R.id.ly_headline);
        mBulletinView.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int position) {
                // The adapter is built from this same list, which excludes the pinned item, so
                // position indexes it directly; items with an empty URL do nothing on click.
                if (mHeadLineBriefDTOList != null && mHeadLineBriefDTOList.size() > position) {
                    if (!TextUtils.isEmpty(mHeadLineBriefDTOList.get(position).getUrl())){
                        LinkUtils.handleAdLinks(getActivity(), mHeadLineBriefDTOList.get(position).getUrl(),mHeadLineBriefDTOList.get(position).getTitle());
                    }

                }
            }
        });
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            String options_title = getConfigDto().getOptions().getTitle();
            if (!StringUtil.isEmpty(options_title)) {
                title = options_title;
                minTitle = getConfigDto().getOptions().getMintitle();
            }
        }
        // Loads before the listeners below are registered, so the first load is not triggered by
        // them.
        getData();

        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect",
                "AreaSelectChange", areaSelectChangeCallback);
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration made in onCreateCustomView is released here; the receiver is
        // unregistered only when mContext is non-null.
        EventBus.getDefault().unregister(this);

        if (mContext != null) {
            mContext.unregisterReceiver(netReceiver);
        }
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect",
                "AreaSelectChange", areaSelectChangeCallback);
    }

    private void getData() {
        // The whole block stays hidden until a handler call delivers a non-empty list.
        ly_headline.setVisibility(View.GONE);
        String serviceUrlDidi = CommonConfig.getServiceUrl();

        if (getConfigDto() != null && getConfigDto().getOptions() != null) {

            if (getConfigDto() != null && getConfigDto().getOptions() != null) {
                String options_title = getConfigDto().getOptions().getTitle();
                if (!StringUtil.isEmpty(options_title)) {
                    title = options_title;
                }
            }

            // The configured position id; it is replaced below when the area selection maps it to
            // another one.
            String titleEndpoint = getConfigDto().getOptions().getPositionId();

            //读取地区选择组产缓存
            String areaSelectJson = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
            if (!TextUtils.isEmpty(areaSelectJson)) {
                AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(areaSelectJson, AreaSelectDTO.class);
                if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                    Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                    if (componentMap != null && componentMap.containsKey(titleEndpoint)) {
                        ComponentConfig config = componentMap.get(titleEndpoint);
                        titleEndpoint = config.getPositionId();
                        Map<String, String> extraParams = config.getExtraParams();
                        if (extraParams != null) {
                            String areaSelectTitle = extraParams.get("title");
                            if (!TextUtils.isEmpty(areaSelectTitle)) {
                                title = areaSelectTitle;
                            }
                        }
                    }
                }
            }
            AppHeadlineAPI.getInstance(serviceUrlDidi).getBriefList(mContext, titleEndpoint,
                    getConfigDto().getInstanceId(),
                    new AppHeadlineAPI.AppResultHandler<List<HeadLineBriefDTO>>() {
                        // One flag per request: once a non-empty list has been shown (for example
                        // from the cache), a later onFail from the network leaves the block
                        // visible.
                        private boolean shown;

                        @Override
                        public void onSuccess(List<HeadLineBriefDTO> t) {
                            // Null or empty data hides the whole block, even if an earlier call
                            // had shown it.
                            if (mBulletinView == null || t == null || t.size() == 0) {
                                ly_headline.setVisibility(View.GONE);
                                return;
                            }
                            int size = t.size();
                            if (size <= 0) {
                                ly_headline.setVisibility(View.GONE);
                            } else {
                                ly_headline.setVisibility(View.VISIBLE);
                                shown = true;
                                final TextView headLine = (TextView) ly_headline.findViewById(R.id.bulletin_headLine_tv);
                                HeadLineBriefDTO headLineBriefDTO = null;
                                // A fresh list on each delivery; the first item marked hasSetTop
                                // becomes the pinned headline, and later marked items stay in the
                                // rotation: [a(top), b, c(top)] gives pinned a and rotation [b,
                                // c].
                                mHeadLineBriefDTOList = new ArrayList<>();
                                for (HeadLineBriefDTO briefDTO : t) {
                                    if (headLineBriefDTO == null) {
                                        if (briefDTO.isHasSetTop()) {
                                            headLineBriefDTO = briefDTO;
                                            continue;
                                        }
                                    }
                                    mHeadLineBriefDTOList.add(briefDTO);
                                }
                                // Final copy so the click listener keeps the pinned item from this
                                // delivery.
                                final HeadLineBriefDTO finalTopDto = headLineBriefDTO;
                                if (headLineBriefDTO != null) {
                                    ly_headline.findViewById(R.id.bulletin_view_ll).setVisibility(View.VISIBLE);
                                    headLine.setText(headLineBriefDTO.getTitle());
                                    headLine.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LinkUtils.handleAdLinks(getActivity(),
                                                    finalTopDto.getUrl(),finalTopDto.getTitle());
                                        }
                                    });
                                } else {
                                    ly_headline.findViewById(R.id.bulletin_view_ll).setVisibility(View.GONE);

                                }
                                //设置循环播放列表
                                mBulletinView.setVisibility(View.GONE);
                                // Clears the previous rows before an adapter is possibly set
                                // again, so a delivery with only a pinned item leaves the bulletin
                                // hidden.
                                mBulletinView.removeAllViews();
                                if (mHeadLineBriefDTOList.size() > 0) {
                                    mBulletinView.setVisibility(View.VISIBLE);
                                    adapter = new HeadlineViewAdapter(mContext, mHeadLineBriefDTOList);
                                    mBulletinView.setAdapter(adapter);
                                }
                                // 显示的栏目数：置顶头条与循环列表
                                int sectionCount = 0;
                                if (headLineBriefDTO != null)
                                    sectionCount += 1;
                                if (mHeadLineBriefDTOList != null && mHeadLineBriefDTOList.size() > 0)
                                    sectionCount += 1;
                                // With both parts shown and a title longer than 2 characters, the
                                // title is split at length / 2 into two lines: "权威资讯" becomes
                                // "权威\n资讯", and a 5-character "abcde" becomes "ab\ncde".
                                if (sectionCount > 1 && title.length() > 2) {
                                    String substring1 = title.substring(0, title.length() / 2);
                                    String substring2 = title.substring(title.length() / 2);
                                    ((TextView) ly_headline.findViewById(R.id.news_title_tv)).setText(substring1 + "\n" + substring2);
                                } else {
                                    ((TextView) ly_headline.findViewById(R.id.news_title_tv)).setText(title);
                                    // In the single-part case, a non-empty minTitle replaces the
                                    // full title.
                                    if(!TextUtils.isEmpty(minTitle)){
                                        ((TextView) ly_headline.findViewById(R.id.news_title_tv)).setText(minTitle);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFail() {
                            // A failure hides the block only if this request never displayed data.
                            if (!shown) {
                                ly_headline.setVisibility(View.GONE);
                            }
                            super.onFail();
                        }
                    });
        }
    }


    public void updateData() {
        // Public entry that ImplementMethod.updateData uses to force a reload.
        getData();
    }

    @Subscribe
    public void onEventMainThread(MainPageModelEvent mainPageModelEvent) {
        // Reloads only after a successful load has created an adapter, so the mode change rebuilds
        // rows that exist.
        if (adapter != null) {
            getData();
        }

    }

}
