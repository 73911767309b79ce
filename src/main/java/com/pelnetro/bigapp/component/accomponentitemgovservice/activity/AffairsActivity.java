/*
 * Shows the government-affairs screen for one mode, the string passed as KEY_DATA, which also
 * picks the title. It lets the user switch area. onCreate reads the extras, binds views and
 * listeners, then requests the area list. Only when that list arrives does refreshData run: it
 * loads the hot matters for the current areaCode and rebuilds the two category pages. mode and
 * areaCode are shared state read by every later request, the search route and the hot-matter
 * links, so areaCode must be set before refreshData. Picking an area in the dropdown overwrites
 * areaCode, hides the dropdown and reloads both parts.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.qqtheme.framework.util.ScreenUtils;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAreaListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.DepartmentCategoryFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.ThemeCategoryFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.ViewPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.GovSearchParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.widget.MaxHeightRecyclerView;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pulllistview.WrapContentLinearLayoutManager;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.generalconfig.area.AreaConfigDTO;

import java.util.ArrayList;
import java.util.List;

public class AffairsActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Opens this screen with only a mode, so the area stays on the top-level area returned by the
     * server.
     */
    public static void startAction(Activity mActivity, String type) {
        Intent intent = new Intent(mActivity, AffairsActivity.class);
        intent.putExtra("KEY_DATA", type);
        mActivity.startActivity(intent);
    }

    /**
     * Also passes an area code; once the area list loads, the entry whose regionInfoId equals it
     * is preselected. An empty value or "-1" means no preselection.
     */
    public static void startAction(Activity mActivity, String type, String areServiceCode) {
        Intent intent = new Intent(mActivity, AffairsActivity.class);
        intent.putExtra("KEY_DATA", type);
        intent.putExtra("areaServiceCode", areServiceCode);
        mActivity.startActivity(intent);
    }

    private TextView cityTv, hotMatterMoreTv;
    private RecyclerView recyclerView;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * areaView is the dropdown overlay. The city bar toggles it; the space view, the back key and
     * an area pick close it.
     */
    private View areaView, searchView, hotMatterTitleView, cityView, spaceView;
    /**
     * areaCode is sent with every request and link, and stays null until the area request
     * succeeds.
     */
    private String mode, areaCode, areaServiceCode;
    private MaxHeightRecyclerView filterCityView;
    private FilterCityDataListAdapter filterCityAdapter;
    /**
     * Root area at index 0, then its sub-areas, so indexes here match row positions in
     * filterCityAdapter.
     */
    private List<AreaConfigDTO> areaList;
    private HotMatterListAdapter hotMatterListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affairs);
        // Read before initData because the area callback compares entries against it.
        areaServiceCode = getIntent().getStringExtra("areaServiceCode");
        initView();
        initData();
    }

    private void initView() {
        // Any mode other than the personal and legal constants falls back to the department title.
        mode = getIntent().getStringExtra("KEY_DATA");
        if (GovServiceConstants.MODE_TYPE_PERSONAL.equals(mode)) {
            setCenterTitle("个人办事");
        } else if (GovServiceConstants.MODE_TYPE_LEAGAL.equals(mode)) {
            setCenterTitle("法人办事");
        } else {
            setCenterTitle("部门办事");
        }
        areaView = findViewById(R.id.affairs_area_view);
        cityTv = findViewById(R.id.search_bar_city_tv);
        cityView = findViewById(R.id.search_bar_city_view);
        recyclerView = findViewById(R.id.affairs_hot_matter_listview);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        mTabLayout = findViewById(R.id.affairs_tablayout);
        mViewPager = findViewById(R.id.affairs_viewpager);
        searchView = findViewById(R.id.ll_bar);
        hotMatterTitleView = findViewById(R.id.affairs_hot_matter_view);
        hotMatterMoreTv = findViewById(R.id.affairs_hot_matter_more);
        filterCityView = findViewById(R.id.affairs_city_view);
        spaceView = findViewById(R.id.affairs_space_view);

    }

    private void initData() {
        // The city bar gets its listener only after the area list loads, so the dropdown cannot
        // open before its adapter exists.
        spaceView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        hotMatterMoreTv.setOnClickListener(this);

        initAreaList();
    }

    /**
     * Both loads depend on areaCode; this runs after the first area load and again on each area
     * pick.
     */
    private void refreshData() {
        initHotMatter();
        initListData();
    }


    /**
     * The response's root area becomes entry 0, with cityCode and regionInfoId both set to its
     * area code, and it becomes the default areaCode and label.
     */
    private void initAreaList() {
        areaList = new ArrayList<>();
        AppHttpUtils.getJson(this, CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/third-gov-affairs/get-gov-area", new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                GovAreaListDTO govAreaListDTO = GsonUtil.jsonToBean(dto.toString(), GovAreaListDTO.class);
                AreaConfigDTO aredata = new AreaConfigDTO();
                aredata.setCityCode(govAreaListDTO.getAreaCode());
                aredata.setRegionInfoId(govAreaListDTO.getAreaCode());
                aredata.setName(govAreaListDTO.getAreaName());
                areaCode = govAreaListDTO.getAreaCode();

                cityTv.setText(govAreaListDTO.getAreaName());
                areaList.add(aredata);
                // A null sub-list is replaced with an empty one so addAll does not throw; the
                // dropdown then holds only the root area.
                if (govAreaListDTO.getSubList() == null) {
                    govAreaListDTO.setSubList(new ArrayList<>());
                }
                areaList.addAll(govAreaListDTO.getSubList());
                //设置地区的选择
                filterCityAdapter = new FilterCityDataListAdapter(AffairsActivity.this, areaList);
                filterCityView.setLayoutManager(new WrapContentLinearLayoutManager(AffairsActivity.this));
                // Caps the dropdown at a third of the screen height, e.g. 640 px on a 1920 px tall
                // screen.
                filterCityView.setMaxHeight(ScreenUtils.heightPixels(AffairsActivity.this) / 3);
                filterCityView.setAdapter(filterCityAdapter);
                cityView.setOnClickListener(AffairsActivity.this);
                filterCityAdapter.setOnItemClickListener(new FilterCityDataListAdapter.OnMyItemClickListener() {
                    @Override
                    public void itemClick(int position, String name, String ID) {
                        // ID is the picked entry's regionInfoId, which for entry 0 equals the root
                        // area code, so any row yields a usable areaCode.
                        areaCode = ID;
                        cityTv.setText(name);
                        areaView.setVisibility(View.GONE);
                        refreshData();
                    }
                });
                // The loop does not break, so if several entries match, the last one wins. For
                // example, a match at index 2 sets areaCode, shows entry 2's name and highlights
                // row 2. With no match, the root area stays selected, because the adapter's index
                // starts at 0.
                if (!TextUtils.isEmpty(areaServiceCode) && !areaServiceCode.equals("-1")) {
                    for (int i = 0; i < areaList.size(); i++) {
                        if (areaServiceCode.equals(areaList.get(i).getRegionInfoId())) {
                            areaCode = areaServiceCode;
                            cityTv.setText(areaList.get(i).getName());
                            filterCityAdapter.setSelectPosition(i);
                        }
                    }
                }
                // The first load starts only here, after areaCode holds a value.
                refreshData();
            }
        }, "");
    }

    /**
     * 获取热门事项列表
     */
    private void initHotMatter() {
        // Asks for up to 10 hot matters for the current mode and area; the adapter shows at most 4
        // of them.
        GovSearchParams searchParams = new GovSearchParams();
        searchParams.setForUser(mode);
        searchParams.setAreaCode(areaCode);
        searchParams.setPageSize(10);
        AppHttpUtils.postJson(this, CommonConfig.getServiceUrl() + "/tongplatform/business/gov-affairs/v1/third-gov-affairs/list-hot-gov-affair", searchParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object dto, JsonObject root) {
                super.onSuccess(dto, root);
                List<GovAffairListDTO> dtos = GsonUtil.jsonToBean(dto.toString(), new TypeToken<List<GovAffairListDTO>>() {
                }.getType());
                // A null result leaves the previous list and views as they were. Fewer than 4
                // items hides "more", since every item is already shown; zero items hides the
                // title too. For example, 3 items: more hidden, title shown. 6 items: both shown,
                // with 4 rows.
                if (dtos != null) {
                    hotMatterMoreTv.setVisibility(View.VISIBLE);
                    hotMatterTitleView.setVisibility(View.VISIBLE);
                    if (dtos.size() < 4) {
                        hotMatterMoreTv.setVisibility(View.GONE);
                        if (dtos.size() == 0) {
                            hotMatterTitleView.setVisibility(View.GONE);
                        }
                    }
                    // Each refresh builds a new adapter rather than updating the old one.
                    hotMatterListAdapter = new HotMatterListAdapter(AffairsActivity.this, dtos);
                    recyclerView.setAdapter(hotMatterListAdapter);
                    hotMatterListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onFail(JsonObject root) {
                return super.onFail(root);
            }

            @Override
            public boolean onSysFail(JsonObject root) {
                return super.onSysFail(root);
            }
        }, "");
    }

    /**
     * Rows for the hot matters, backed by the list handed to the base adapter.
     */
    private class HotMatterListAdapter extends BaseQuickAdapter<GovAffairListDTO, BaseViewHolder> {
        private List<GovAffairListDTO> dtoList = new ArrayList<>();
        private Context context;

        @Override
        public int getItemCount() {
            // Caps the row count at 4: 10 items give 4 rows, 2 items give 2.
            if (dtoList.size() < 4) {
                return dtoList.size();
            } else {
                return 4;
            }
        }

        public HotMatterListAdapter(Context context, List<GovAffairListDTO> data) {
            super(R.layout.item_affairs_hot_matter_list, data);
            this.dtoList = data;
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, GovAffairListDTO item) {
            helper.setText(R.id.item_affairs_hot_matter_list_content_tv, item.getServiceName());
            helper.setOnClickListener(R.id.item_affairs_hot_matter_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mode is read when the row is tapped, so the guide page gets the current mode
                    // with the item's id.
                    LinkUtils.handleAdLinks(AffairsActivity.this, CommonConfig.getThirdH5Url() + "/gov-affairs/work-guide.html?id=" + item.getId() + "&forUser=" + mode);
                }
            });
        }
    }

    /**
     * 获取主题和部门列表
     */
    private void initListData() {
        // Each refresh creates new fragment instances carrying the current mode and areaCode. Page
        // order, theme then department, must match the order of the titles below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ThemeCategoryFragment.createNew(mode, areaCode));
        fragments.add(DepartmentCategoryFragment.createNew(mode, areaCode));
        List<String> names = new ArrayList<>();
        names.add("主题分类");
        names.add("部门分类");
        mPagerAdapter = new ViewPagerAdapter(fragments, names, getSupportFragmentManager());
        // The limit equals the page count, 2, so neither page is torn down while the user swipes.
        mViewPager.setOffscreenPageLimit(names.size());
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager, names.toArray(new String[names.size()]));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bar) {/**基础搜索**/
            // The search route passes the current mode and areaCode; every other query value is
            // sent empty.
            String url = "ACComponentItemSearchGov://activity/startAction?mode=" + mode + "&areaCode=" + areaCode + "&specialType=&type=1&keyword=&positionId=&instanceId=&themeValue=&deptId=&titleName=";
            ACRouter.getACRouter().getmClient().invoke(this,new ACUri(url),new RouterCallback<Boolean>() {
                @Override
                public void callback(RouterCallback.Result<Boolean> aBoolean) {
                    boolean dd = aBoolean.getData();
                }
            });
        } else if (id == R.id.affairs_hot_matter_more) {
            // Opens the full hot-matter list for the same mode and area.
            HotMatterListActivity.startAction(this, mode, areaCode);
        } else if (id == R.id.search_bar_city_view) {
            if (areaView.getVisibility() == View.VISIBLE) {
                areaView.setVisibility(View.GONE);
            } else {
                areaView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.affairs_space_view) {
            areaView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open dropdown first; only a second press leaves the screen.
        if (areaView.getVisibility() == View.VISIBLE) {
            areaView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
