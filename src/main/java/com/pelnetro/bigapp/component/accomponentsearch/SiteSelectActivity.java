/*
 * Shows a drill-down list of sites as a tree fetched from the server: the cached response stored
 * under the request URL is rendered first, then the network response is rendered only if its text
 * differs. Each tree level appears as a tab in a horizontal bar and as the rows of one shared
 * SiteAdapter. SiteAdapter calls addTab when a row with children is tapped. Tapping an earlier tab
 * drops every later tab and restores that level's rows. The adapter is created on the first addTab
 * and only has its data replaced after that.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentsearch.adapter.SiteAdapter;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.FontIconText;

import java.util.List;

public class SiteSelectActivity extends CommonActivity {

    /**
     * Holds tab views with arrow icons between them, as tab, arrow, tab, so the last child is
     * always a tab.
     */
    private LinearLayout tabBarLl;
    private RecyclerView contentRv;
    /**
     * Stays null until the first addTab, which creates it and sets its initial selection.
     */
    private SiteAdapter siteAdapter;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, SiteSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_select);
        initView();
        // Must run after initView, because rendering adds views to tabBarLl and sets the adapter
        // on contentRv.
        getSiteInfo();
    }

    private void initView() {
        setCenterTitle("站点列表");
        tabBarLl = findViewById(R.id.tab_bar_ll);
        contentRv = findViewById(R.id.content_rl);
        contentRv.setLayoutManager(new LinearLayoutManager(mCommonActivity));
    }

    private void getSiteInfo() {
        String serviceUrl = ContactsUrl.SEARCH_HEAD + ContactsUrl.POST_SITE_INFO;
        // The cache key is the full service URL, so the same string is used when saving in
        // onSuccess.
        String resultCache = PageCache.get(this).getString(serviceUrl);
        if (resultCache != null) {//有缓存时先渲染
            // Rendering the cache adds a tab. If a fresh response also renders, the tab bar is
            // cleared first so the new root tab replaces it.
            List<SiteDTO> siteDTOS = (List<SiteDTO>) GsonUtil.jsonToBean(resultCache, new TypeToken<List<SiteDTO>>() {
            }.getType());
            renderSite(siteDTOS);
        }
        // The request body is {"level":"3"}.
        JsonObject obj=new JsonObject();
        obj.addProperty("level","3");
        AppHttpUtils.postJson(mCommonActivity, serviceUrl, obj, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object response, JsonObject baseResult) {
                // If the text equals the cached copy, nothing is saved or re-rendered and the tabs
                // built from the cache stay as they are.
                if (!TextUtils.equals(response.toString(), resultCache)) {
                    PageCache.get(mCommonActivity).saveString(serviceUrl, response.toString());
                    List<SiteDTO> list = (List<SiteDTO>) GsonUtil.jsonToBean(response.toString(), new TypeToken<List<SiteDTO>>() {
                    }.getType());
                    tabBarLl.removeAllViews();
                    renderSite(list);
                }
            }

            @Override
            public boolean onSysFail(JsonObject baseResult) {
                return super.onSysFail(baseResult);
            }

            @Override
            public boolean onFail(JsonObject baseResult) {
                return super.onFail(baseResult);
            }
        });
    }

    /**
     * 渲染站点信息
     *
     * @param siteDTOS
     */
    private void renderSite(List<SiteDTO> siteDTOS) {
        // An empty list adds no tab and leaves the list as it was; only the first element is used
        // as the root.
        if (siteDTOS.size() <= 0) {
            return;
        }
        SiteDTO siteDTO = siteDTOS.get(0);
        siteDTO.setAreaName(siteDTO.getAreaName());
        List<SiteDTO> children = siteDTO.getChildren();
        siteDTO.setChildren(null);
        // The root, with its children cleared, goes first in its own child list, so the list shows
        // it as a checkable leaf. For a root A with children [B, C], the rows become [A, B, C].
        children.add(0, siteDTO);
        addTab(siteDTO, children);
    }

    /**
     * Deselects the previous last tab, adds an arrow before every tab except the first, appends
     * the new tab selected, then shows siteDTOS in the list.
     */
    public void addTab(SiteDTO siteDTO, List<SiteDTO> siteDTOS) {
        LayoutInflater layoutInflater = LayoutInflater.from(mCommonActivity);
        if (tabBarLl.getChildCount() > 0) {
            // Because arrows always come before a tab, the last child here is the tab that was
            // selected until now.
            View childAt = tabBarLl.getChildAt(tabBarLl.getChildCount() - 1);
            if (childAt != null) {
                childAt.setSelected(false);
                View select_tip_view = childAt.findViewById(R.id.select_tip_view);
                if (select_tip_view != null) {
                    select_tip_view.setVisibility(View.GONE);
                }
            }
            FontIconText fontIconText = new FontIconText(mCommonActivity);
            fontIconText.setText(R.string.icon_arrow_right);
            fontIconText.setTextColor(ContextCompat.getColor(mCommonActivity, R.color.textDark));
            fontIconText.setGravity(Gravity.CENTER);
            // The icon font is loaded from assets again for each arrow.
            Typeface iconFont = Typeface.createFromAsset(getAssets(), "citizenfont/icon_font.ttf");
            fontIconText.setTypeface(iconFont);
            tabBarLl.addView(fontIconText);
        }
        ViewGroup tabViewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_station_level, null);
        TextView textView = tabViewGroup.findViewById(R.id.title_tv);
        textView.setText(siteDTO.getAreaName());
        // Each tab is 26dp tall with 12dp margins on the left and right, converted to pixels for
        // the current screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.dip2px(mCommonActivity, 26));
        layoutParams.leftMargin = SystemUtils.dip2px(mCommonActivity, 12);
        layoutParams.rightMargin = SystemUtils.dip2px(mCommonActivity, 12);
        tabViewGroup.setLayoutParams(layoutParams);
        tabViewGroup.setSelected(true);
        tabViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected tab does nothing. Only the last tab is selected, since each
                // addTab deselects the one before it.
                if (!tabViewGroup.isSelected()) {
                    tabViewGroup.setSelected(true);
                    View select_tip_view = tabViewGroup.findViewById(R.id.select_tip_view);
                    if (select_tip_view != null) {
                        select_tip_view.setVisibility(View.VISIBLE);
                    }
                    // Removes every view after this tab, arrows included. For a bar [T0, >, T1, >,
                    // T2], tapping T0 at index 0 removes indices 4 down to 1, leaving [T0].
                    int position = tabBarLl.indexOfChild(tabViewGroup);
                    for (int i = tabBarLl.getChildCount() - 1; i > position; i--) {
                        tabBarLl.removeViewAt(i);
                    }
                    // Restores the list this tab was created with. The list is captured in the
                    // closure, so a later change to that list shows here too.
                    siteAdapter.setNewData(siteDTOS);
                }
            }
        });
        tabBarLl.addView(tabViewGroup);
        // Later levels reuse the adapter, so its selectId lasts while the user moves between
        // levels.
        if (siteAdapter != null) {
            siteAdapter.setNewData(siteDTOS);
        } else {
            siteAdapter = new SiteAdapter(siteDTOS);
            // The starting checkmark comes from the saved site's area id.
            SiteDTO siteInfo = SiteInfoUtils.getSaveSiteInfo(mCommonActivity);
            if (siteInfo != null) {
                siteAdapter.setSelectId(siteInfo.getAreaId());
            } else {//未保存站点时使用默认区域
                siteAdapter.setSelectId("660000");
            }
            contentRv.setAdapter(siteAdapter);
        }
    }
}
