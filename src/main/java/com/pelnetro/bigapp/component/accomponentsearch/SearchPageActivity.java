/*
 * Runs a search screen: a keyword typed into the input, or picked from search history, hot
 * keywords or prefix suggestions, goes to search(), which records history, switches to the result
 * layout and pushes the keyword into every result fragment of a tabbed ViewPager. bindViews loads
 * the module options, wires the input and builds the tabs once, after which initTabs only re-keys
 * and refreshes the existing fragments. Typing schedules a suggestion request on the activity
 * handler after a one-second pause, and search() cancels any pending request so suggestions never
 * cover fresh results. History is stored as a JSON list of strings in SharedPreferences under a
 * per-user key, and mLastSearchKey is shared between search() and the text watcher so text set by
 * code does not reopen suggestions.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.pelnetro.bigapp.component.accomponentsearch.adapter.ViewPagerFragmentPagerAdapter;
import com.pelnetro.bigapp.component.accomponentsearch.bean.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentsearch.bean.CustomOptionsDTO;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultMattersListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultMultipleListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultNewsListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultOneThingListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultServiceListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SerchHandleAffairsFragment;
import com.pelnetro.bigapp.component.accomponentsearch.params.KeywordPrefixParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.event.SearchPageRefreshEvent;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.AutoFixViewGroup;
import com.pelnetro.common.view.BaseInputLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener only for the site selector label; every other view gets its own
 * anonymous listener.
 */
public class SearchPageActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Prefix of the history preference key; getSpKeySearchHistory appends the logged-in user id,
     * so user "42" reads "SP_KEY_SEARCH_HISTORY42" and a logged-out session uses the bare prefix.
     */
    private static final String SP_KEY_SEARCH_HISTORY = "SP_KEY_SEARCH_HISTORY";
    private static final int TABLAYOT_INDICATOR_LENGTH = 10;

    /**
     * Container for suggestion rows, nested inside layoutSearchRele and refilled by
     * renderSearchRele.
     */
    private LinearLayout listViewSearchRele;
    /**
     * layoutSearchTips holds hot keywords and history, layoutSearchResult holds the tabs;
     * showResult, hideResult and renderSearchRele switch between these and layoutSearchRele.
     */
    private View layoutSearchHistory, layoutSearchTips, layoutSearchResult, layoutSearchRele;
    /**
     * Holds one row per history entry in reverse list order, because addSearchItemView inserts at
     * index 0; entry i of mSearchHistory is child size-1-i, and the remove methods depend on that
     * mirror.
     */
    private LinearLayout mSearchHistoryListview;

    private Context mContext;
    /**
     * 搜索历史
     */
    private List<String> mSearchHistory = new ArrayList<>();
    /**
     * Tab titles; each is added to mTabNamesList next to the fragment of the matching scope.
     */
    private String titleMultiple = "综合";
    private String titleService = "服务";
    private String titleMatter = "事项";
    private String titleNews = "资讯";
    private String titleSend = "发文";
    private String titleReceiving = "收文";
    private String titleManage = "事件";
    private String titleIssuse = "议题";
    private String titleWaitingExecTodo = "待办";
    private String titleWaitingExecDone = "已办";
    private String titleOneThing = "一件事";
    /**
     * 标题
     */
    private String[] mTabNames = new String[]{
            titleMultiple,
            titleService,
            titleNews,
    };
    /**
     * Kept parallel to mListFragment: title i labels fragment i, and initViewPager turns it into
     * mTabNames for the adapter.
     */
    private List<String> mTabNamesList = new ArrayList<>();
    /**
     * 界面Fragment
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private BaseInputLinearLayout input;
    /**
     * Last keyword passed to search(); afterTextChanged compares the edited text against it to
     * tell code-set text from user typing, and hideResult and later edits reset it to "".
     */
    private String mLastSearchKey = "";
    /**
     * Base address handed to every result fragment and to the routed fragment requests.
     */
    private String baseUrl = ContactsUrl.SEARCH_HEAD;
    
    /**
     * Set by isShowSearch from the options; because bindViews forces the history option on, it is
     * true after onCreate.
     */
    private boolean showHistoryFlag;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    /**
     * Lets the "searchword" extra trigger an automatic search only on the first initViewPager
     * call.
     */
    private boolean isFirst = true;
    /**
     * Scope ids in tab order after the combined tab; filled with defaults by initViewPager when
     * null or empty, and read by getIndex to map a scope to a page.
     */
    private List<String> scpoes = null;//跳转fragment
    private ComponentNavigationDTO componentNavigationDTO;

    /**
     * Read before bindViews, because isShowSearch in bindViews may call getHotKeyword, which
     * appends it to the request URL.
     */
    private String mPositionId;
    private TextView site_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before the receiver is registered, since netReceiver dereferences
        // componentNavigationDTO, which bindViews guarantees is non-null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        mPositionId = getIntent().getStringExtra("positionId");
        site_tv = (TextView) findViewById(R.id.site_tv);
        site_tv.setOnClickListener(this);
        bindViews();
        EventBus.getDefault().register(this);
        // Paired with unregisterReceiver in onDestroy; Android throws IllegalArgumentException
        // when unregistering a receiver that was never registered, so the two calls must stay
        // matched.
        registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));

        //记录埋点
        ACRouter.getACRouter().getmClient().invoke(
                getApplicationContext(),
                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SERVICE&extraParamsJsonStr="),
                new RouterCallback() {
                    // The statistics event is fire-and-forget; its result is ignored.
                    @Override
                    public void callback(RouterCallback.Result result) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy so no EventBus event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    /**
     * Builds the whole screen once; besides wiring the views it ends by creating the tabs, hiding
     * results, applying the options and drawing history, in that order.
     */
    private void bindViews() {
        if (getIntent() != null) {
            String instanceId = getIntent().getStringExtra("KEY_INSTANCE_ID");
            //模块配置信息
            if (!StringUtil.isEmpty(instanceId)) {
                // Looks for a ready config object first and falls back to parsing the stored
                // config string for the same instance id.
                componentNavigationDTO = (ComponentNavigationDTO) ModuleManager.getConfig(instanceId);
                if (componentNavigationDTO == null) {
                    componentNavigationDTO = GsonUtil.jsonToBean(ModuleManager.getConfigStr(instanceId), ComponentNavigationDTO.class);
                }
            }
        }
        // Without an instance id or config, an empty DTO with empty options is used, so later
        // getOptions() calls never see a null DTO or null options.
        if (componentNavigationDTO == null) {
            componentNavigationDTO = new ComponentNavigationDTO();
            CustomOptionsDTO customOptionsDTO = new CustomOptionsDTO();
            componentNavigationDTO.setOptions(customOptionsDTO);
        }
        //始终开启搜索历史
        componentNavigationDTO.getOptions().setSearchHistory(true);

        // Application context, used for inflating hot keyword rows and for router calls that must
        // not hold the activity.
        mContext = getApplicationContext();
        layoutSearchTips = findViewById(R.id.layout_search_tips);
        layoutSearchResult = findViewById(R.id.layout_search_result);
        layoutSearchRele = findViewById(R.id.search_rele_sv);
        listViewSearchRele = layoutSearchRele.findViewById(R.id.prefix_result_ll);
        // Dragging over the suggestion list closes the keyboard; the touch listener returns false
        // so scrolling still works.
        listViewSearchRele.setOnTouchListener(hideSoftInputListener);
        mSearchHistoryListview = (LinearLayout) findViewById(R.id.list_search_history);
        layoutSearchHistory = findViewById(R.id.layout_search_history);
        input = (BaseInputLinearLayout) findViewById(R.id.search_input_ll);
        input.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.getEditText().setSingleLine();
        String defaultHint = getIntent().getStringExtra("");
        // A non-empty hint extra replaces the default hint; the "keyword" extra read further down
        // can override it again.
        if (!TextUtils.isEmpty(defaultHint)) {
            input.getEditText().setHint(defaultHint);
            Selection.setSelection(input.getEditText().getText(), input.getEditText().getText().length());
        } else {
            input.getEditText().setHint("搜索感兴趣的内容");
        }
        input.getIconClearInput().setTextColor(getResources().getColor(R.color.toolbarTextHint));
        // Handles the search key on the keyboard, as the IME action was set to search above.
        input.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP makes one press run one search instead of two (down and
                // up).
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    String key = input.getEditTextContent().intern();
                    // With an empty field the hint itself becomes the query, so a suggested hint
                    // can be searched with one key press.
                    if (StringUtils.isEmpty(key)) {
                        CharSequence hint = input.getEditText().getHint();
                        if (!StringUtils.isEmpty(hint)) {
                            search(hint.toString());
                            // search() has already set mLastSearchKey to the hint, so the
                            // afterTextChanged fired by this setText sees equal text and hides
                            // suggestions instead of requesting them.
                            input.getEditText().setText(hint);
                            input.getEditText().setSelection(input.getEditTextContent().length());
                            input.getEditText().clearFocus();
                        }
                    } else {
                        search(key);
                    }
                }
                // Returning false leaves the key event to the EditText's default handling.
                return false;
            }
        });
        // 搜索改变事件
        input.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Decides between suggestions and the idle screen after every edit, whether typed or
            // set by code.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    // Example: tapping history item "tax" runs search("tax"), then setText("tax")
                    // arrives here equal to mLastSearchKey and suggestions stay hidden; typing
                    // "taxi" afterwards differs, so suggestions for "taxi" are requested and the
                    // key is cleared.
                    if (editable.toString().equals(mLastSearchKey)) {
                        hideSearchRele();
                    } else {
                        showSearchRele(editable.toString());
                        mLastSearchKey = "";
                    }
                } else {
                    // Clearing the field returns to the tips layout with history and hot keywords.
                    hideResult();
                    hideSearchRele();
                }
            }
        });
        input.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a non-empty field asks for suggestions again for its current text.
                if (!StringUtils.isEmpty(input.getEditText().getText())) {
                    showSearchRele(input.getEditText().getText().toString());
                }
            }
        });
        SystemUtils.setTextCursor(input.getEditText(), R.drawable.shape_cursor_white);
        //获取默认占位词
        if (getIntent() != null) {
            String keyword = getIntent().getStringExtra("keyword");
            if (!StringUtils.isEmpty(keyword)) {
                // The "keyword" extra wins over any hint set earlier in this method.
                input.getEditText().setHint(keyword);
            }
        }
        findViewById(R.id.fragment_fit_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                SystemUtils.hideSoftInput(mCommonActivity, 0);
                finish();
            }
        });

        mTabLayout = (SlidingTabLayout) findViewById(R.id.personal_info_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.personal_info_viewpager);

        // mListFragment is still empty here, so initTabs builds the pager; isShowSearch must
        // precede showSearchHistory because that method reads showHistoryFlag.
        initTabs();
        hideResult();
        isShowSearch();
        showSearchHistory();
    }

    /**
     * Cache-then-network: a cached list under the request URL is shown at once, then the network
     * result replaces it only when the JSON differs from the cache.
     */
    private void getHotKeyword() {
        String url = ContactsUrl.SEARCH_HEAD + ContactsUrl.SEARCH_HOT+mPositionId;
        String cache = PageCache.get(this).getString(url);
        if (cache != null) {
            List<String> list = GsonUtil.jsonToBean(cache, new TypeToken<List<String>>() {
            }.getType());
            showHotKeyword(list);
        }
        AppHttpUtils.getJson(this, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                // A null body keeps whatever the cache already showed.
                if (o == null) {
                    return;
                }
                String json = o.toString();
                PageCache pageCache = PageCache.get(getApplicationContext());
                // Comparing against the cache skips saving and rebuilding the chips when nothing
                // changed.
                if (!pageCache.equals(json, pageCache.getString(url))) {
                    pageCache.saveString(url, json);
                    List<String> list = GsonUtil.jsonToBean(json, new TypeToken<List<String>>() {
                    }.getType());
                    showHotKeyword(list);
                }
            }
        });
    }

    /**
     * A null or empty list leaves the section as it was; a non-empty list makes it visible and
     * rebuilds every chip from scratch.
     */
    private void showHotKeyword(List<String> list) {
        if (list != null && list.size() != 0) {
            View layoutHotKeyword = findViewById(R.id.layout_hot_keyword);
            layoutHotKeyword.setVisibility(View.VISIBLE);
            AutoFixViewGroup viewGroup = findViewById(R.id.viewgroup_keywor_list);
            viewGroup.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (final String item : list) {
                View view = inflater.inflate(R.layout.item_search_hot, viewGroup, false);
                TextView textKeyword = (TextView) view.findViewById(R.id.text_keyword);
                textKeyword.setText(item);
                viewGroup.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same sequence as history and suggestion taps: search first, so
                        // mLastSearchKey matches the text set next and no suggestion request
                        // follows.
                        search(item);
                        input.getEditText().setText(item);
                        input.getEditText().setSelection(input.getEditTextContent().length());
                        input.getEditText().clearFocus();
                    }
                });
            }
        }
    }

    /**
     * Hiding the suggestion layout here keeps suggestions from covering new results.
     */
    private void showResult() {
        layoutSearchTips.setVisibility(View.GONE);
        layoutSearchResult.setVisibility(View.VISIBLE);
        hideSearchRele();
    }

    private void hideResult() {
        // Resetting the key means retyping the previous query after clearing the field still
        // fetches suggestions.
        mLastSearchKey = "";
        layoutSearchTips.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.GONE);
    }

    /**
     * Reloads history from preferences and rebuilds all rows; the section stays hidden when
     * history is off or nothing has been stored.
     */
    private void showSearchHistory() {
        String spKeySearchHistory = getSpKeySearchHistory();
        String searchHistory = (String) SharedPreferencesUtil.get(this, spKeySearchHistory, "");
        if (!showHistoryFlag || StringUtils.isEmpty(searchHistory)) {
            layoutSearchHistory.setVisibility(View.GONE);
        } else {
            layoutSearchHistory.setVisibility(View.VISIBLE);
            findViewById(R.id.button_clear_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showClearHistoryDialog();
                }
            });
            // Replaces the in-memory list with the stored one, so the stored JSON is the source of
            // truth after each redraw.
            mSearchHistory = GsonUtil.jsonToBean(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            // A stored "[]", as left by clearing or removing the last entry, parses to an empty
            // list and hides the section.
            if (mSearchHistory.size() == 0) {
                layoutSearchHistory.setVisibility(View.GONE);
                return;
            }
            // Old rows go first; otherwise each redraw would stack a second copy under the first.
            mSearchHistoryListview.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (final String item : mSearchHistory) {
                addSearchItemView(inflater, item);
            }
        }
    }

    /**
     * Builds one history row: tapping the row searches it, tapping its delete button removes just
     * that entry.
     */
    private void addSearchItemView(LayoutInflater inflater, final String item) {
        View view = inflater.inflate(R.layout.item_search_history, mSearchHistoryListview, false);
        TextView textSearchItem = (TextView) view.findViewById(R.id.text_search_item);
        textSearchItem.setText(item);
        view.findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeSearchHistory(item);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(item);
                input.getEditText().setText(item);
                input.getEditText().setSelection(input.getEditTextContent().length());
                input.getEditText().clearFocus();
            }
        });
        // Inserting at the top shows the newest entry first, since the list stores the newest
        // last.
        mSearchHistoryListview.addView(view, 0);
    }

    /**
     * On confirm, the stored list is emptied, rows are removed, and showSearchHistory then reads
     * "[]" and hides the section.
     */
    private void showClearHistoryDialog() {
        new CustomDialog.Builder(this).setTitle("确认删除全部历史记录？").setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
     * Order matters: the key is recorded before the text watcher fires, pending suggestion
     * requests are cancelled, history is updated, and only then are the fragments refreshed with
     * the new key.
     */
    private void search(String key) {
        mLastSearchKey = key;
        // Removes every pending callback on this handler, including a queued suggestion request
        // that would otherwise show suggestions over the results.
        getHandler().removeCallbacksAndMessages(null);
        input.getEditText().clearFocus();
        SystemUtils.hideSoftInput(this, input.getEditText(), 0);
        if (showHistoryFlag) {
            addSearchHistory(key);
        }
        showResult();
        // Tabs already exist by now, so this pushes mLastSearchKey into every fragment and
        // refreshes them.
        initTabs();
        //记录埋点
        ACRouter.getACRouter().getmClient().invoke(
                mContext,
                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SUCCESS&extraParamsJsonStr="),
                new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {

                    }
                });
    }

    private String getSpKeySearchHistory() {
        // A logged-out user gets an empty id, so all logged-out sessions share one history.
        String id = AppSessionUtils.getInstance().isLogin(this) ? AppSessionUtils.getInstance().getLoginInfo(this).getUserId() : "";
        return SP_KEY_SEARCH_HISTORY + id;
    }

    /**
     * Keeps the history free of duplicates and capped at ten entries, with the newest last, then
     * saves and redraws it.
     */
    private void addSearchHistory(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // Removing an existing copy first moves a repeated query to the newest slot: searching "c"
        // in [a, b, c, d] gives [a, b, d, c].
        removeSearchHistory(key);
        // At ten entries the oldest, index 0, is dropped: [a..j] plus "k" becomes [b..k]; its row
        // is the bottom one, at child size-1.
        if (mSearchHistory.size() >= 10) {
            mSearchHistoryListview.removeViewAt(mSearchHistory.size() - 1);
            mSearchHistory.remove(0);
        }
        mSearchHistory.add(key);
        SharedPreferencesUtil.save(this, getSpKeySearchHistory(), GsonUtil.getJsonStr(mSearchHistory));
        showSearchHistory();
    }

    /**
     * Removes the first matching entry and its mirrored row, then always re-saves the list, even
     * when nothing matched.
     */
    private void removeSearchHistory(String key) {
        int index = -1;
        for (int i = 0; i < mSearchHistory.size(); i++) {
            String item = mSearchHistory.get(i);
            if (item.equals(key)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // Rows are mirrored, so for [a, b, c] removing "b" (index 1) removes child 3-1-1 = 1.
            mSearchHistoryListview.removeViewAt(mSearchHistory.size() - 1 - index);
            mSearchHistory.remove(index);
        }
        SharedPreferencesUtil.save(this, getSpKeySearchHistory(), GsonUtil.getJsonStr(mSearchHistory));
        if (mSearchHistory.size() == 0) {
            layoutSearchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Clears only the data and the stored list; the caller removes the rows.
     */
    private void clearSearchHistory() {
        mSearchHistory.clear();
        SharedPreferencesUtil.save(this, getSpKeySearchHistory(), GsonUtil.getJsonStr(mSearchHistory));
    }

    /**
     * The first call builds the pager; later calls return to the first tab and re-key every
     * existing fragment without rebuilding.
     */
    public void initTabs() {
        if (mListFragment == null || mListFragment.size() == 0) {
            initViewPager();
            initTabLayout();
        } else {
            mViewPager.setCurrentItem(0);
            if (mListFragment != null && mListFragment.size() > 0) {
                String keyword = mLastSearchKey;
                for (Fragment fragment : mListFragment) {
                    // Every fragment in mListFragment, routed ones included, must implement
                    // ISearchFragment, or this cast throws ClassCastException.
                    ISearchFragment searchFragment = (ISearchFragment) fragment;
                    searchFragment.setKeyword(keyword, baseUrl,mPositionId);
                    searchFragment.autoRefresh();
                }

            }
        }
        hideSearchRele();
    }

    /**
     * 对ViewPager进行配置
     */
    private void initViewPager() {
        // Clears and refills both parallel lists, seeding new fragments with the current input
        // text, then binds them to a new adapter.
        FragmentManager manager = getSupportFragmentManager();
        mListFragment.clear();//用来装载要显示的fragmet
        mTabNamesList.clear();
        String keyWord = input.getEditTextContent();
        //默认搜索范围
        if (scpoes == null || scpoes.size() == 0) {
            // Default scopes; with the combined tab in front they give five tabs: combined,
            // service, handleAffairs, news and oneThing.
            scpoes = new ArrayList<>();
            scpoes.add("service");
            scpoes.add("handleAffairs");
            scpoes.add("news");
            scpoes.add("oneThing");
        }

        // The combined tab is added first so it is always page 0, the offset getIndex accounts for
        // with its +1.
        handleMultScpoes(scpoes, keyWord);
        for (String scope : scpoes) {
            handleScopes(scope, keyWord);
        }
        mTabNames = new String[mTabNamesList.size()];
        mTabNames = mTabNamesList.toArray(mTabNames);
        ViewPagerFragmentPagerAdapter mViewPagerAdapter = new ViewPagerFragmentPagerAdapter(manager, mListFragment, mTabNames);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Setting the offscreen limit to the page count keeps every page attached instead of
        // recreating pages while the user swipes.
        mViewPager.setOffscreenPageLimit(mListFragment.size());
        mViewPager.setCurrentItem(0);

        // Runs only once; an incoming "searchword" fills the input and is searched 500 ms later,
        // after which an optional "type" extra selects its tab.
        if (isFirst) {
            isFirst = false;
            if (getIntent() != null) {
                final String content = getIntent().getStringExtra("searchword");
                if (!StringUtils.isEmpty(content)) {
                    // This setText fires afterTextChanged while mLastSearchKey is "", which queues
                    // a suggestion request for one second later; the search at 500 ms cancels it.
                    input.getEditText().setText(content);
                    input.getEditText().setSelection(input.getEditTextContent().length());
                    input.getEditText().clearFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search(content);
                            String type = getIntent().getStringExtra("type");
                            if (!TextUtils.isEmpty(type)) {
                                jumpFragment(type, scpoes);
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * 综合搜索结果
     *
     * @param scpoes
     * @param keyWord
     */
    private void handleMultScpoes(final List<String> scpoes, String keyWord) {
        // The combined tab exists only when there are at least two scopes; its "more" listener
        // jumps to the tab of the given type.
        if (scpoes == null) {
            return;
        }
        if (scpoes.size() > 1) {
            SearchResultMultipleListFragment.OnClickMoreListener listener = new SearchResultMultipleListFragment.OnClickMoreListener() {
                @Override
                public void onClikc(String type) {
                    jumpFragment(type, scpoes);
                }
            };
            mListFragment.add(SearchResultMultipleListFragment.createNew(keyWord, baseUrl, mPositionId, scpoes, listener));
            mTabNamesList.add(titleMultiple);
        }
    }

    /**
     * Maps a scope type to its page through getIndex; a type not listed leaves the current page
     * unchanged.
     */
    public void jumpFragment(String type, List<String> scpoes) {
        switch (type) {
            case "service":
                mViewPager.setCurrentItem(getIndex(scpoes, "service"));
                break;
            case "matter":
                mViewPager.setCurrentItem(getIndex(scpoes, "matter"));
                break;
            case "news":
                mViewPager.setCurrentItem(getIndex(scpoes, "news"));
                break;
            case "ACComponentItemSend":
                mViewPager.setCurrentItem(getIndex(scpoes, "ACComponentItemSend"));
                break;
            case "ACComponentItemReceiving":
                mViewPager.setCurrentItem(getIndex(scpoes, "ACComponentItemReceiving"));
                break;
            case "ACComponentThingsManage":
                mViewPager.setCurrentItem(getIndex(scpoes, "ACComponentThingsManage"));
                break;
            case "ACComponentItemIssue":
                mViewPager.setCurrentItem(getIndex(scpoes, "ACComponentItemIssue"));
                break;
            case "ACComponentItemWaitingExec_TODO":
                mViewPager.setCurrentItem(getIndex(scpoes, "ACComponentItemWaitingExec_TODO"));
                break;
            case "ACComponentItemWaitingExec_DONE":
                mViewPager.setCurrentItem(getIndex(scpoes, "ACComponentItemWaitingExec_DONE"));
                break;
            case "handleAffairs":
                mViewPager.setCurrentItem(getIndex(scpoes, "handleAffairs"));
                break;
            case "oneThing":
                mViewPager.setCurrentItem(getIndex(scpoes, "oneThing"));
                break;
        }
    }

    /**
     * Page of a scope is its list position plus one because page 0 is the combined tab; with
     * [service, handleAffairs, news, oneThing], "news" at index 2 gives page 3, and an unknown key
     * gives page 1.
     */
    private int getIndex(List<String> services, String key) {
        int mainStart = services.size();

        for (int i = 0; i < mainStart; i++) {
            String str = services.get(i);
            if (str.equals(key)) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * 根据scpoe进行不同fragment的展示
     *
     * @param scpoe
     * @param keyword
     */
    private void handleScopes(String scpoe, String keyword) {
        // Local scopes add their fragment and title at once; routed scopes add them inside the
        // router callback, and an unknown scope adds nothing.
        switch (scpoe) {
            case "service":
                mListFragment.add(SearchResultServiceListFragment
                        .createNew(keyword, baseUrl));
                mTabNamesList.add(titleService);
                break;
            case "matter":
                mListFragment.add(SearchResultMattersListFragment
                        .createNew(keyword, baseUrl));
                mTabNamesList.add(titleMatter);
                break;
            case "news":
                mListFragment.add(SearchResultNewsListFragment
                        .createNew(keyword, baseUrl));
                mTabNamesList.add(titleNews);
                break;
            case "ACComponentItemSend":
                // The query is assembled by plain concatenation of the keyword, base URL and
                // position id.
                String url_send = "ACComponentItemSend://method/getSearchResultFragment" +
                        "?keywork=" + keyword +
                        "&baseUrl=" + baseUrl +
                        "&positionId=" + mPositionId;
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(
                                mContext, new ACUri(url_send),
                                new RouterCallback<Fragment>() {
                                    @Override
                                    public void callback(Result<Fragment> result) {
                                        // Fragment and title are appended together and only on
                                        // code 0, keeping list and title indices paired; on any
                                        // other result the tab is simply absent.
                                        if (result != null && result.getCode() == 0) {
                                            Fragment sendFragment = result.getData();
                                            mListFragment.add(sendFragment);
                                            mTabNamesList.add(titleSend);
                                        }
                                    }
                                });

                break;
            case "ACComponentItemReceiving":
                String url_receving = "ACComponentItemReceiving://method/getSearchResultFragment" +
                        "?keywork=" + keyword +
                        "&baseUrl=" + baseUrl +
                        "&positionId=" + mPositionId;
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(
                                mContext, new ACUri(url_receving),
                                new RouterCallback<Fragment>() {
                                    @Override
                                    public void callback(Result<Fragment> result) {
                                        if (result != null && result.getCode() == 0) {
                                            Fragment sendFragment = result.getData();
                                            mListFragment.add(sendFragment);
                                            mTabNamesList.add(titleReceiving);
                                        }
                                    }
                                });
                break;
            case "ACComponentThingsManage":
                String url_manage = "ACComponentThingsManage://method/getSearchResultFragment" +
                        "?keywork=" + keyword +
                        "&baseUrl=" + baseUrl +
                        "&positionId=" + mPositionId;
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(
                                mContext, new ACUri(url_manage),
                                new RouterCallback<Fragment>() {
                                    @Override
                                    public void callback(Result<Fragment> result) {
                                        if (result != null && result.getCode() == 0) {
                                            Fragment sendFragment = result.getData();
                                            mListFragment.add(sendFragment);
                                            mTabNamesList.add(titleManage);
                                        }
                                    }
                                });
                break;
            case "ACComponentItemIssue":
                String url_issuse = "ACComponentItemIssue://method/getSearchResultFragment" +
                        "?keywork=" + keyword +
                        "&baseUrl=" + baseUrl +
                        "&positionId=" + mPositionId;
                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(
                                mContext, new ACUri(url_issuse),
                                new RouterCallback<Fragment>() {
                                    @Override
                                    public void callback(Result<Fragment> result) {
                                        if (result != null && result.getCode() == 0) {
                                            Fragment sendFragment = result.getData();
                                            mListFragment.add(sendFragment);
                                            mTabNamesList.add(titleIssuse);
                                        }
                                    }
                                });
                break;
            case "ACComponentItemWaitingExec_TODO":
                // To-do and done results both come from the same route target, differing only by
                // method path.
                String url_todo = "ACComponentItemWaitingExec://method/getSearchResultTodoFragment" +
                        "?keywork=" + keyword +
                        "&baseUrl=" + baseUrl +
                        "&positionId=" + mPositionId;

                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(
                                mContext, new ACUri(url_todo),
                                new RouterCallback<Fragment>() {
                                    @Override
                                    public void callback(Result<Fragment> result) {
                                        if (result != null && result.getCode() == 0) {
                                            Fragment sendFragment = result.getData();
                                            mListFragment.add(sendFragment);
                                            mTabNamesList.add(titleWaitingExecTodo);
                                        }
                                    }
                                });
                break;
            case "ACComponentItemWaitingExec_DONE":
                String url_done = "ACComponentItemWaitingExec://method/getSearchResultDoneFragment" +
                        "?keywork=" + keyword +
                        "&baseUrl=" + baseUrl +
                        "&positionId=" + mPositionId;

                ACRouter.getACRouter()
                        .getmClient()
                        .invoke(
                                mContext, new ACUri(url_done),
                                new RouterCallback<Fragment>() {
                                    @Override
                                    public void callback(Result<Fragment> result) {
                                        if (result != null && result.getCode() == 0) {
                                            Fragment sendFragment = result.getData();
                                            mListFragment.add(sendFragment);
                                            mTabNamesList.add(titleWaitingExecDone);
                                        }
                                    }
                                });
                break;

            case "handleAffairs":
                // This fragment receives only the keyword, and its tab title is a literal rather
                // than one of the title fields.
                SerchHandleAffairsFragment handleAffairsFragment = SerchHandleAffairsFragment.createNew(keyword);
                mListFragment.add(handleAffairsFragment);
                mTabNamesList.add("办事");
                break;
            case "oneThing":
                SearchResultOneThingListFragment searchResultOneThingListFragment = SearchResultOneThingListFragment.createNew(keyword,baseUrl);
                mListFragment.add(searchResultOneThingListFragment);
                mTabNamesList.add(titleOneThing);
                break;
        }
    }

    /**
     * 动态对TabLayout进行配置
     */
    private void initTabLayout() {
        // With at most one page a tab strip is pointless, so it is hidden; it is still bound to
        // the pager.
        if (mListFragment.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        mTabLayout.setViewPager(mViewPager);
    }

    @Subscribe
    public void onEventMainThread(SearchResultMultipleListFragment.CommonRefreshEvent event) {
        // A null tab layout means bindViews has not finished, so the event is ignored.
        if (mTabLayout == null) {
            return;
        }
        // 0 clears the empty and loading views, -2 shows loading (with 30000 passed when the app
        // type is "3"), and any other value only hides loading.
        if (event.getValue() == 0) {
            hideEmptyView();
            hideLoadingView();
        } else if (event.getValue() == -2) {
            if ("3".equals(CommonConfig.appType)) {
                showLoadingView(30000);
            }else{
                showLoadingView();
            }
        } else {
            hideLoadingView();
        }
    }

    @Subscribe
    public void onEventMainThread(SearchPageRefreshEvent event) {
        // Rebuilds nothing; initTabs reuses the existing fragments and refreshes them with
        // mLastSearchKey.
        initTabs();
    }

    @Override
    public View initEmptyView() {
        View contentView = LayoutInflater.from(mCommonContext).inflate(R.layout.recycler_view_blank_tip, null, false);
        contentView.setBackgroundColor(getResources().getColor(R.color.backgroundGrey));
        ImageView iv = (ImageView) contentView.findViewById(R.id.blank_iv);
        iv.setImageResource(R.drawable.img_blank_common);
        TextView tv = (TextView) contentView.findViewById(R.id.blank_tip_tv);
        tv.setText(R.string.blank_account_search);
        // The empty listener consumes taps on the blank view so they do not reach views beneath
        // it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return contentView;
    }

    /**
     * Debounce: each call cancels the pending request and schedules a new one a second later, so
     * typing "t", "ta", "tax" within a second sends only "tax".
     */
    private void showSearchRele(final String prefix) {
        getHandler().removeCallbacksAndMessages(null);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String url = ContactsUrl.SEARCH_HEAD + ContactsUrl.GET_SEARCH_KEYWORD_PREFIX;
                KeywordPrefixParams params = new KeywordPrefixParams();
                params.setPrefix(prefix);
                AppHttpResultHandler handler = new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject response) {
                        super.onSuccess(o, response);
                        List<String> list = null;
                        // A null or empty body becomes a null list, which renderSearchRele treats
                        // as no suggestions.
                        if (o != null && !StringUtils.isEmpty(o.toString())) {
                            list = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<String>>() {
                            }.getType());
                        }
                        renderSearchRele(list, prefix);
                    }
                };
                AppHttpUtils.postJson(mCommonActivity, url, GsonUtil.objectToJSON(params), handler);
            }
        }, 1000);
    }

    /**
     * No suggestions hide the layout; otherwise it replaces both the tips and the results layout
     * and rebuilds every row.
     */
    private void renderSearchRele(final List<String> list, final String prefix) {
        if (list == null || list.size() == 0) {
            hideSearchRele();
        } else {
            layoutSearchRele.setVisibility(View.VISIBLE);
            layoutSearchTips.setVisibility(View.GONE);
            layoutSearchResult.setVisibility(View.GONE);
            listViewSearchRele.removeAllViews();
            for (final String item : list) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_match
                        , listViewSearchRele, false);
                // 高亮匹配的前缀，按普通文本替换
                String html = item.replace(prefix, "<font color='#ff3b30'>" + prefix + "</font>");
                TextView textSearchRele = (TextView) view.findViewById(R.id.text_search_relative);
                // String.replace works on literal text and replaces every occurrence, so "tax tax"
                // with prefix "tax" gets both copies coloured, and Html.fromHtml then renders the
                // font tags.
                textSearchRele.setText(Html.fromHtml(html));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // search() runs before setText so the text watcher sees the matching key
                        // and keeps suggestions closed.
                        search(item);
                        input.getEditText().setText(item);
                        input.getEditText().setSelection(input.getEditTextContent().length());
                        input.getEditText().clearFocus();
                    }
                });
                listViewSearchRele.addView(view);
            }
        }
    }

    private void hideSearchRele() {
        layoutSearchRele.setVisibility(View.GONE);
    }

    /**
     * Closes the keyboard only on ACTION_MOVE, so a plain tap on a suggestion still reaches its
     * click listener.
     */
    private View.OnTouchListener hideSoftInputListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                SystemUtils.hideSoftInput(SearchPageActivity.this, 0);
            }
            // Returning false lets the view keep handling the touch, including scrolling.
            return false;
        }
    };

    /**
     * Applies the module options: the hot keyword option decides between fetching keywords and
     * hiding that section, and the history option sets showHistoryFlag.
     */
    public void isShowSearch() {
        if (componentNavigationDTO != null) {
            Log.i("Infog", "componentNavigationDTO.getOptions().getHotKeyword():" + componentNavigationDTO.getOptions().isHotKeyword());
            if (componentNavigationDTO.getOptions().isHotKeyword()) {
                getHotKeyword();
            } else {
                findViewById(R.id.layout_hot_keyword).setVisibility(View.GONE);
            }
            if (componentNavigationDTO.getOptions().isSearchHistory()) {
                showHistoryFlag = true;
                layoutSearchHistory.setVisibility(View.VISIBLE);
            } else {
                showHistoryFlag = false;
                layoutSearchHistory.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On the reconnect broadcast, hot keywords are fetched again when the option is on, since a
     * request sent while offline may have failed.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //网络状态变化的时候重新请求一次
            if (componentNavigationDTO.getOptions().isHotKeyword()) {
                getHotKeyword();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, so the label shows a new site after returning from site selection.
        SiteDTO siteDTO= SiteInfoUtils.getSaveSiteInfo(mContext);
        if (siteDTO!=null){
            site_tv.setText(siteDTO.getAreaName());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        // Either site id opens site selection.
        if (viewId==R.id.site_ll||R.id.site_tv==viewId){
            startSiteSelect();
        }
    }

    private void startSiteSelect() {
        SiteSelectActivity.startAction(mCommonActivity);
    }
}
