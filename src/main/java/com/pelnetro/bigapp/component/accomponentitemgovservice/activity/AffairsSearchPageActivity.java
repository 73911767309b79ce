/*
 * Runs a government-services search screen: a text box with live keyword suggestions, a per-user
 * search history, a hot-keyword block and a tabbed result pager. Typing posts the prefix to the
 * server and lists matching keywords. A search starts from the Enter key, a suggestion, a history
 * entry or a hot keyword, and always goes through search(). search() records the keyword, saves
 * history, swaps the tips area for the results area and pushes the keyword into every result
 * fragment. The shared fields mLastSearchKey and mReleRequestSeq stop the text listener and late
 * suggestion responses from reopening suggestions once a search has started.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.IAffairsSearchFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SearchResultDepartmentListFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SearchResultMatterListFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SearchResultMultipleListFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SearchResultThemeListFragment;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.ViewPagerAdapter;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.AutoFixViewGroup;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.core.entity.params.base.KeywordPrefixParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索界面
 */
public class AffairsSearchPageActivity extends CommonActivity {

    private static final int TABLAYOT_INDICATOR_LENGTH = 10;
    private static final String SP_KEY_SEARCH_HISTORY = "SP_KEY_SEARCH_HISTORY";
    private FontIconText clearIcon;
    /**
     * 搜索框内容
     */
    private EditText input;
    /**
     * 历史搜索列表
     */
    private AutoFixViewGroup mSearchHistoryListview;
    private View layoutSearchHistory;
    /**
     * 相关搜索
     */
    private View layoutSearchRele;
    private LinearLayout listViewSearchRele;
    /**
     * 搜索提示
     */
    private View layoutSearchTips;
    /**
     * 搜索结果
     */
    private View layoutSearchResult;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Saved history, oldest first and newest last; the history views are kept in the reverse
     * order, so list index i sits at view index size - 1 - i.
     */
    private List<String> mSearchHistory = new ArrayList<>();
    /**
     * Keyword of the search in progress; when the box's new text equals it, the text watcher hides
     * suggestions instead of fetching them, and it is reset to empty once the user edits or the
     * results are hidden.
     */
    private String mLastSearchKey = "";
    /**
     * Counter for suggestion requests; each request keeps its own number, and a response is
     * dropped unless the counter still matches, so both a newer request and search() make older
     * responses stale.
     */
    private int mReleRequestSeq;
    private String titleMultiple = "综合";
    private String titleTheme = "主题";
    private String titleDepartment = "部门";
    private String titleMatter = "事项";
    /**
     * Initial tab order; initViewPager replaces this array with one built from mTabNamesList.
     */
    private String[] mTabNames = {titleMultiple, titleTheme, titleDepartment, titleMatter};
    private List<String> mTabNamesList = new ArrayList<>();
    /**
     * Result fragments in tab order; every entry is cast to IAffairsSearchFragment when a new
     * keyword is pushed.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private Context mContext;
    /**
     * 热门搜索关键词前面的id
     */
    private String mPositionId;
    /**
     * Base URL handed to the result fragments together with mode and areaCode.
     */
    private String baseUrl = GovServiceConstants.SEARCH_HEAD;
    private String mode;
    private String areaCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affairs_search_page);
        // mode selects the title below and, with areaCode, is forwarded to every result fragment;
        // positionId is only used to build the hot-keyword URL.
        mPositionId = getIntent().getStringExtra("positionId");
        mode = getIntent().getStringExtra("mode");
        areaCode = getIntent().getStringExtra("areaCode");
        if (GovServiceConstants.MODE_TYPE_PERSONAL.equals(mode)) {
            setCenterTitle("个人办事");
        } else if (GovServiceConstants.MODE_TYPE_LEAGAL.equals(mode)) {
            setCenterTitle("法人办事");
        } else {
            setCenterTitle("部门办事");
        }
        bindViews();
        // Registration here is paired with the unregister calls in onDestroy; EventBus delivers
        // CommonRefreshEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        // 注册网络监听广播
        registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));

        // Reports a statistics event through the router with eventId SEARCH_SERVICE; the callback
        // ignores its result.
        ACRouter.getACRouter().getmClient()
                .invoke(getApplicationContext(), new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SERVICE&extraParamsJsonStr="),
                        new RouterCallback() {
                            @Override
                            public void callback(Result result) {
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver here matches its registration in onCreate; calling
        // unregisterReceiver on a receiver that was never registered throws
        // IllegalArgumentException.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    private void bindViews() {
        if (getIntent() != null) {
            StringUtil.isEmpty(getIntent().getStringExtra("KEY_INSTANCE_ID"));
        }
        mContext = getApplicationContext();
        layoutSearchTips = findViewById(R.id.layout_search_tips);
        layoutSearchResult = findViewById(R.id.layout_search_result);

        layoutSearchRele = findViewById(R.id.search_rele_sv);
        listViewSearchRele = (LinearLayout) layoutSearchRele.findViewById(R.id.prefix_result_ll);
        listViewSearchRele.setOnTouchListener(hideSoftInputListener);

        mSearchHistoryListview = (AutoFixViewGroup) findViewById(R.id.list_search_history);
        layoutSearchHistory = findViewById(R.id.layout_search_history);
        input = (EditText) findViewById(R.id.common_search_tv);
        clearIcon = (FontIconText) findViewById(R.id.common_search_bar_cancle_fit);
        clearIcon.setVisibility(View.VISIBLE);
        // 光标聚集在EditText内时 键盘上"Enter"键变成"搜索"(展现). 实现软键盘搜索按钮监听
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setSingleLine();
        final String searchTip = getIntent().getStringExtra("");
        if (!TextUtils.isEmpty(searchTip)) {
            input.setHint(searchTip);

            // Moves the cursor to the end of whatever text the box holds.
            Selection.setSelection(input.getText(), input.getText().length());
        } else {
            input.setHint("请输入搜索内容");
        }

        clearIcon.setOnClickListener(view -> input.setText(""));

        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter triggers a search, so one key press runs one
                // search; returning false lets the event continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyword = input.getText().toString().trim();
                    // With an empty box the current hint is searched and copied into the box.
                    // Because search() runs before setText, mLastSearchKey already equals the new
                    // text and the watcher hides suggestions.
                    if (StringUtils.isEmpty(keyword)) {
                        CharSequence inputHint = input.getHint();
                        if (!StringUtils.isEmpty(inputHint)) {
                            search(inputHint.toString());
                            input.setText(inputHint);
                            input.setSelection(keyword.length());
                            input.clearFocus();
                        }
                    } else {
                        search(keyword);
                    }
                }
                return false;
            }
        });

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Text equal to the active search keyword was set by code after search(), so
                    // no suggestion request is sent.
                    if (s.toString().equals(mLastSearchKey)) {
                        hideSearchRele();
                    } else {
                        showSearchRele(s.toString().trim());
                        // Clearing the key after a real edit means that typing the same keyword
                        // again later is treated as new input.
                        mLastSearchKey = "";
                    }
                } else {
                    // Emptying the box closes the results and suggestions and shows the tips area
                    // again.
                    hideResult();
                    hideSearchRele();
                }
            }
        });
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(input.getText().toString())) {
                    // Tapping a box that already has text reopens suggestions for it.
                    showSearchRele(input.getText().toString().trim());
                }
            }
        });

        if (getIntent() != null) {
            // A non-empty keyword extra replaces whichever hint was set above, so it becomes the
            // keyword searched on an empty Enter.
            String keyword = getIntent().getStringExtra("keyword");
            if (!StringUtils.isEmpty(keyword)) {
                input.setHint(keyword);
            }
        }

        findViewById(R.id.common_search_bar_cancle_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SystemUtils.hideSoftInput(mCommonActivity, 0);
                finish();
            }
        });

        mTabLayout = (SlidingTabLayout) findViewById(R.id.personal_info_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.personal_info_viewpager);
        // Builds the four-tab pager once, with the still-empty box text as keyword. The results
        // area then stays hidden until the first search, which reuses these fragments.
        initTabs();
        hideResult();
        enableSearchHistory();
        showSearchHistory();
    }

    private void getHotKeyword() {
        // The same URL serves as the page-cache key, so the cached list is rendered first and the
        // network result replaces it only when it differs.
        String url = GovServiceConstants.SEARCH_HEAD + GovServiceConstants.SEARCH_HOT + mPositionId;
        // 读取缓存数据
        String cache = PageCache.get(this).getString(url);
        if (cache != null) {
            List<String> keywordList = (List<String>) GsonUtil.jsonToBean(cache, new TypeToken<List<String>>() {
            }.getType());
            showHotKeyword(keywordList);
        }
        AppHttpUtils.getJson(this, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject jsonObject) {
                if (null == result) {
                    return;
                }
                String newcache = result.toString();
                PageCache mCache = PageCache.get(getApplicationContext());
                // Equal content leaves the already rendered chips in place; different content is
                // saved and rendered.
                if (mCache.equals(newcache, mCache.getString(url))) {
                    // 缓存数据相同，不刷新界面
                } else {
                    // 写入新缓存
                    mCache.saveString(url, newcache);

                    List<String> mKeywordList = (List<String>) GsonUtil.jsonToBean(newcache, new TypeToken<List<String>>() {
                    }.getType());
                    showHotKeyword(mKeywordList);
                }
            }

        });
    }

    private void showHotKeyword(List<String> mKeywordList) {
        // A null or empty list leaves the hot-keyword block in whatever visibility the layout
        // gives it.
        if (mKeywordList == null || mKeywordList.size() == 0) {
            return;
        }
        findViewById(R.id.layout_hot_keyword).setVisibility(View.VISIBLE);
        AutoFixViewGroup mHotKeywordListview = (AutoFixViewGroup) findViewById(R.id.viewgroup_keywor_list);
        // Chips are rebuilt from scratch, so a refreshed list replaces the cached one instead of
        // adding to it.
        mHotKeywordListview.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final String item : mKeywordList) {
            View itemView = inflater.inflate(R.layout.item_search_hot, mHotKeywordListview, false);
            ((TextView) itemView.findViewById(R.id.text_keyword)).setText(item);
            mHotKeywordListview.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // search() runs before setText so the text watcher sees mLastSearchKey and
                    // does not fetch suggestions for the chosen word.
                    search(item);
                    input.setText(item);
                    input.setSelection(input.getText().toString().trim().length());
                    input.clearFocus();
                }

            });
        }
    }

    /**
     * 显示搜索结果
     */
    private void showResult() {
        layoutSearchTips.setVisibility(View.GONE);
        layoutSearchResult.setVisibility(View.VISIBLE);
        // Suggestions are closed too, so only the results remain on screen.
        hideSearchRele();
    }

    /**
     * 隐藏搜索结果
     */
    private void hideResult() {
        // Resetting the key means the next text change fetches suggestions again.
        mLastSearchKey = "";
        layoutSearchTips.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.GONE);
    }

    private void showSearchHistory() {
        // History is stored as a JSON list of strings under a key that includes the user id.
        String spSearchHistory = (String) SharedPreferencesUtil
                .get(this, getSpKeySearchHistory(), "");
        // History is shown only when the flag is set and stored history exists. enableSearchHistory()
        // must run before this in bindViews, because the flag defaults to false.
        if (showHistoryFlag && !StringUtils.isEmpty(spSearchHistory)) {
            layoutSearchHistory.setVisibility(View.VISIBLE);
            findViewById(R.id.button_clear_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClearHistoryDialog();
                }
            });
            mSearchHistory = (List<String>) GsonUtil.jsonToBean(spSearchHistory, new TypeToken<List<String>>() {
            }.getType());
            // A stored empty list hides the block even though the stored string itself was not
            // empty.
            if (mSearchHistory.size() == 0) {
                layoutSearchHistory.setVisibility(View.GONE);
                return;
            }
            mSearchHistoryListview.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            // Each view is inserted at index 0, so the newest entry shows first. Stored [a, b, c]
            // displays as c, b, a.
            for (final String item : mSearchHistory) {
                addSearchItemView(inflater, item);
            }
        } else {
            layoutSearchHistory.setVisibility(View.GONE);
        }
    }

    private void addSearchItemView(LayoutInflater inflater, final String item) {
        View itemView = inflater.inflate(R.layout.item_search_history, mSearchHistoryListview, false);
        ((TextView) itemView.findViewById(R.id.text_search_item)).setText(item);
        itemView.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only this entry and saves the list; the remaining views stay as they
                // are.
                removeSearchHistory(item);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the search first so the following setText is recognised as the active
                // keyword and opens no suggestions.
                search(item);
                input.setText(item);
                input.setSelection(input.getText().toString().trim().length());
                input.clearFocus();
            }

        });
        // Inserting at the front keeps the view order the reverse of mSearchHistory, which the
        // index arithmetic in removeSearchHistory and addSearchHistory depends on.
        mSearchHistoryListview.addView(itemView, 0);
    }

    private void showClearHistoryDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("确认删除全部历史记录？").setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list is emptied and saved, the views are dropped, and the rebuild then hides
                // the block because no entries remain.
                clearSearchHistory();
                mSearchHistoryListview.removeAllViews();
                showSearchHistory();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 开始搜索
     */
    private void search(String keyword) {
        // Must be set before callers put the keyword into the box, otherwise the text watcher
        // would request suggestions for it.
        mLastSearchKey = keyword;
        // Bumping the counter makes any suggestion response still in flight stale, so it cannot
        // cover the results.
        mReleRequestSeq++;
        input.clearFocus();
        SystemUtils.hideSoftInput(this, 0);
        if (showHistoryFlag) {
            addSearchHistory(keyword);
        }
        showResult();
        // The pager already exists after bindViews, so this pushes mLastSearchKey to every
        // fragment and refreshes each one.
        initTabs();
    }

    private String getSpKeySearchHistory() {
        String spKey = SP_KEY_SEARCH_HISTORY;
        String userId = "";
        // Logged-out users all share the bare key; a logged-in user gets the key with the user id
        // appended, keeping histories apart per account.
        if (AppSessionUtils.getInstance().isLogin(this)) {
            userId = AppSessionUtils.getInstance().getLoginInfo(this).getUserId();
        }
        return spKey + userId;
    }

    private void addSearchHistory(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // Removing an existing copy first moves a repeated keyword to the newest position instead
        // of storing it twice.
        removeSearchHistory(keyword);
        // Caps history at ten entries. With ten stored, the oldest sits at list index 0 and,
        // because the view order is reversed, at view index size - 1 = 9; both are removed before
        // the new keyword is appended.
        if (mSearchHistory.size() >= 10) {
            mSearchHistoryListview.removeViewAt(mSearchHistory.size() - 1);
            mSearchHistory.remove(0);
        }
        mSearchHistory.add(keyword);
        SharedPreferencesUtil.save(this, getSpKeySearchHistory(),
                GsonUtil.getJsonStr(mSearchHistory));
        // Rebuilds every history view from the saved JSON, so the new keyword appears at the
        // front.
        showSearchHistory();
    }

    private void removeSearchHistory(String itemStr) {
        int positionFound = -1;
        for (int i = 0; i < mSearchHistory.size(); i++) {
            if (mSearchHistory.get(i).equals(itemStr)) {
                positionFound = i;
                break;
            }
        }
        if (positionFound >= 0) {
            // Converts the list position to a view position in the reversed view order. For [a, b,
            // c], removing b at position 1 removes view 3 - 1 - 1 = 1.
            mSearchHistoryListview.removeViewAt(mSearchHistory.size()
                    - 1 - positionFound);
            mSearchHistory.remove(positionFound);
        }
        // Saves even when the keyword was not found, so the stored JSON always matches the
        // in-memory list.
        SharedPreferencesUtil.save(this, getSpKeySearchHistory(),
                GsonUtil.getJsonStr(mSearchHistory));
        if (mSearchHistory.size() == 0) {
            layoutSearchHistory.setVisibility(View.GONE);
        }
    }

    private void clearSearchHistory() {
        mSearchHistory.clear();
        SharedPreferencesUtil.save(this, getSpKeySearchHistory(),
                GsonUtil.getJsonStr(mSearchHistory));
    }

    private void initTabs() {
        // An empty fragment list means the pager has not been built yet; later calls only update
        // the existing fragments.
        if (mListFragment == null || mListFragment.size() == 0) {
            initViewPager();
            initTabLayout();
        } else {
            // Each new search starts on the first tab, the combined one when four tabs exist.
            mViewPager.setCurrentItem(0);
            if (mListFragment != null && mListFragment.size() > 0) {
                String keyword = mLastSearchKey;
                for (Fragment fragment : mListFragment) {
                    IAffairsSearchFragment affairsSearchFragment = (IAffairsSearchFragment) fragment;
                    affairsSearchFragment.setKeyword(mode, areaCode, keyword, baseUrl);
                    affairsSearchFragment.autoRefresh();
                }
            }
        }
        hideSearchRele();
    }

    private void initViewPager() {
        FragmentManager manager = getSupportFragmentManager();
        mListFragment.clear();
        mTabNamesList.clear();
        final String keyword = input.getText().toString().trim();

        // Fragments the manager already holds are reused and their titles are derived from their
        // types, so the pager is not filled with duplicates. Any type other than the first three
        // is titled as matter.
        if (manager.getFragments() != null && manager.getFragments().size() > 0 && manager.getFragments().get(0) != null) {
            mListFragment = manager.getFragments();
            for (Fragment fragment : mListFragment) {
                ((IAffairsSearchFragment) fragment).setKeyword(mode, areaCode, keyword, baseUrl);
                if (fragment instanceof SearchResultMultipleListFragment) {
                    mTabNamesList.add(titleMultiple);
                } else if (fragment instanceof SearchResultThemeListFragment) {
                    mTabNamesList.add(titleTheme);
                } else if (fragment instanceof SearchResultDepartmentListFragment) {
                    mTabNamesList.add(titleDepartment);
                } else {
                    mTabNamesList.add(titleMatter);
                }
            }
        } else {
            List<String> searchTypeList = new ArrayList<>();
            // The list was just created empty, so this branch always fills it with the three
            // scopes theme, department and matter.
            if (searchTypeList.size() == 0) {
                searchTypeList = new ArrayList<>();
                searchTypeList.add("theme");
                searchTypeList.add("department");
                searchTypeList.add("matter");
            }

            // Three scopes exceed one, so the combined tab comes first, followed by theme,
            // department and matter at indexes 1, 2 and 3, which the more listener relies on.
            handleMultScpoes(searchTypeList, keyword);
            for (String scope : searchTypeList) {
                handleScopes(scope, keyword);
            }
        }
        mTabNames = new String[mTabNamesList.size()];
        mTabNames = mTabNamesList.toArray(mTabNames);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(mListFragment,
                mTabNamesList, manager);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page attached instead of letting the pager
        // destroy distant ones.
        mViewPager.setOffscreenPageLimit(mListFragment.size());
        mViewPager.setCurrentItem(0);

    }

    /**
     * 是否多范围
     */
    private void handleMultScpoes(List<String> searchTypeList, String keyword) {
        if (searchTypeList == null) {
            return;
        }
        // The combined tab only appears when there is more than one scope.
        if (searchTypeList.size() > 1) {   // 大于1个范围才显示综合
            // 多范围搜索
            SearchResultMultipleListFragment.OnClickMoreListener onClickMoreListener = new SearchResultMultipleListFragment.OnClickMoreListener() {
                @Override
                public void onClikc(int scope) {
                    // Jumps to the tab of the tapped section, using the fixed order theme 1,
                    // department 2, matter 3.
                    switch (scope) {
                        case SearchResultMultipleListFragment.TYPE_THEME: // 主题
                            mViewPager.setCurrentItem(1);
                            break;
                        case SearchResultMultipleListFragment.TYPE_DEPARTMENT: // 部门
                            mViewPager.setCurrentItem(2);
                            break;
                        case SearchResultMultipleListFragment.TYPE_MATTER: // 事项
                            mViewPager.setCurrentItem(3);
                            break;
                        default:
                            break;
                    }
                }
            };
            SearchResultMultipleListFragment fragment = SearchResultMultipleListFragment
                    .createNew(mode, areaCode, keyword, baseUrl, onClickMoreListener);
            mListFragment.add(fragment);
            mTabNamesList.add(titleMultiple);
        }

    }

    /**
     * 单一范围
     */
    private void handleScopes(String scope, String keyword) {
        // An unknown scope string adds no fragment and no title, so the two lists stay the same
        // length.
        switch (scope) {
            case "theme": // 主题
                SearchResultThemeListFragment themeListFragment = SearchResultThemeListFragment.createNew(mode, areaCode, keyword, baseUrl);
                mListFragment.add(themeListFragment);
                mTabNamesList.add(titleTheme);
                break;
            case "department": // 部门
                SearchResultDepartmentListFragment fragment = SearchResultDepartmentListFragment.createNew(mode, areaCode, keyword, baseUrl);
                mListFragment.add(fragment);
                mTabNamesList.add(titleDepartment);
                break;
            case "matter": // 事项
                // The matter fragment is created without baseUrl; it receives one later through
                // setKeyword in initTabs.
                SearchResultMatterListFragment matterListFragment = SearchResultMatterListFragment
                        .createNew(mode, areaCode, keyword);
                mListFragment.add(matterListFragment);
                mTabNamesList.add(titleMatter);
                break;
        }

    }


    private void initTabLayout() {
        // A single page needs no tab strip, so it is hidden at one fragment or fewer.
        if (mListFragment.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }

        mTabLayout.setViewPager(mViewPager);
    }

    @Subscribe
    public void onEventMainThread(SearchResultMultipleListFragment.CommonRefreshEvent event) {
        if (mTabLayout == null) {
            return;
        }
        // The event value works as a status: View.VISIBLE hides the empty and loading views, -2
        // shows loading, and any other value hides loading. The tab strip is visible only for
        // View.VISIBLE.
        if (event.getValue() == View.VISIBLE) {
            hideEmptyView();
            hideLoadingView();
        } else if (event.getValue() == -2) {
            showLoadingView();
        } else {
            hideLoadingView();
        }
        boolean isVisible = event.getValue() == View.VISIBLE;
        mTabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public View initEmptyView() {
        View emptyView = LayoutInflater.from(mCommonContext).inflate(R.layout.recycler_view_blank_tip, null, false);
        emptyView.setBackgroundColor(getResources().getColor(R.color.backgroundGrey));
        ((ImageView) emptyView.findViewById(R.id.blank_iv)).setImageResource(R.drawable.img_blank_common);
        ((TextView) emptyView.findViewById(R.id.blank_tip_tv)).setText(R.string.blank_account_search);
        // The empty listener consumes taps on the blank view so they do nothing else.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return emptyView;
    }

    // 显示相关搜索
    private void showSearchRele(final String prefix) {

        String mUrl = GovServiceConstants.SEARCH_HEAD + GovServiceConstants.GET_SEARCH_KEYWORD_PREFIX;
        KeywordPrefixParams params = new KeywordPrefixParams();
        params.setPrefix(prefix);
        // Pre-increment stores this request's number; the handler compares against the shared
        // counter when the response arrives.
        final int requestSeq = ++mReleRequestSeq;

        AppHttpResultHandler handler = new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject jsonObject) {
                super.onSuccess(result, jsonObject);
                // A later keystroke or a search has changed the counter, so this response belongs
                // to outdated input and is ignored.
                if (requestSeq != mReleRequestSeq) {
                    return;
                }
                List<String> keywordList = null;
                // A null or empty result leaves the list null, which renderSearchRele treats as no
                // matches and hides the panel.
                if (result != null && !StringUtils.isEmpty(result.toString())) {
                    keywordList = (List<String>) GsonUtil.jsonToBean(result.toString(),
                            new TypeToken<List<String>>() {
                            }.getType());
                }
                renderSearchRele(keywordList, prefix);
            }
        };
        AppHttpUtils.postJson(this, mUrl, GsonUtil.objectToJSON(params), handler);
    }

    private void renderSearchRele(List<String> resultList, String prefix) {
        if (resultList == null || resultList.size() == 0) {
            hideSearchRele();
            return;
        }
        layoutSearchRele.setVisibility(View.VISIBLE);
        // Suggestions take over the whole area, so the tips and results are hidden while they
        // show.
        layoutSearchTips.setVisibility(View.GONE);
        layoutSearchResult.setVisibility(View.GONE);

        listViewSearchRele.removeAllViews();
        for (String text : resultList) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_match,
                    listViewSearchRele, false);
            // String.replace marks every literal occurrence of the prefix in red. For prefix 社保,
            // 社保查询 becomes <font color='#ff3b30'>社保</font>查询 before Html.fromHtml renders it.
            String relevantText = text.replace(prefix,
                    "<font color='#ff3b30'>" + prefix + "</font>");
            ((TextView) itemView.findViewById(R.id.text_search_relative))
                    .setText(Html.fromHtml(relevantText));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the other pickers: search first, then setText, so the watcher
                    // sees mLastSearchKey and closes suggestions.
                    search(text);
                    input.setText(text);
                    input.setSelection(input.getText().toString().trim().length());
                    input.clearFocus();
                }

            });
            listViewSearchRele.addView(itemView);
        }
    }

    /**
     * 隐藏相关搜索
     */
    private void hideSearchRele() {
        layoutSearchRele.setVisibility(View.GONE);
    }

    // 网络状态改变广播接收器
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    private View.OnTouchListener hideSoftInputListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dragging over the suggestion list hides the keyboard; returning false leaves the
            // touch for the scrolling view.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                SystemUtils.hideSoftInput(AffairsSearchPageActivity.this, 0);
            }
            return false;
        }
    };
    /**
     * Defaults to false; search() only records history and showSearchHistory only shows it after
     * enableSearchHistory has set it.
     */
    private boolean showHistoryFlag;

    public void enableSearchHistory() {
        showHistoryFlag = true;
        // Shows the history block right away; showSearchHistory then hides it again when nothing
        // is stored.
        layoutSearchHistory.setVisibility(View.VISIBLE);
    }
}
