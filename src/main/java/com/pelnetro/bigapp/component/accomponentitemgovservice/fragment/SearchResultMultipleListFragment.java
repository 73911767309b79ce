/*
 * Runs one keyword search against three endpoints (themes, departments and matters) and shows at
 * most three hits per section, each section with its own "more" button reported through
 * OnClickMoreListener. autoRefresh hides all sections, resets the empty counter, bumps a
 * generation number, broadcasts a loading state, then issues the three requests back to back. Each
 * response handler compares its captured generation with the current one so that replies from an
 * earlier search are dropped. Every empty or failed reply adds to noDataCount, and the third one
 * for the same search shows the empty view. Loading, has-data and no-data states are posted on the
 * default EventBus as CommonRefreshEvent values.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AllServiceListActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovAffairListDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovDeptDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovThemeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.AllMatterListParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.GovSearchParams;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultMultipleListFragment extends CommonFragment implements IAffairsSearchFragment {

    /**
     * Cap on rows shown per section. With five results, rows 1 to 3 are added, the fourth pass
     * sees count 4 > 3, shows the "more" button and stops.
     */
    private static final int DEFAULT_LOADING_COUNT = 3;
    /**
     * Codes passed to OnClickMoreListener.onClikc to tell which section's "more" button was
     * tapped.
     */
    public static final int TYPE_THEME = 1;
    public static final int TYPE_DEPARTMENT = 2;
    public static final int TYPE_MATTER = 3;

    private LinearLayout listItem;

    private Context context;
    private View view;
    /**
     * searchStr, baseUrl, mode and areaCode are only written by setKeyword and read when requests
     * are built or rows are tapped.
     */
    private String searchStr = "";
    private String baseUrl = "";
    private String mode = "";
    private String areaCode = "";
    /**
     * Number of sections that ended empty or failed for the current search. It reaches 3 only when
     * every section has nothing, and it is reset by autoRefresh and by onDataChange.
     */
    private int noDataCount = 0;
    /**
     * Bumped on each autoRefresh. Every request captures it, and a callback whose captured value
     * differs belongs to an older search and leaves the UI alone.
     */
    private int searchGeneration = 0;
    private LayoutInflater inflater;
    private View layoutTheme;
    private View layoutDepartment;
    private View layoutMatter;
    private LinearLayout listTheme;
    private LinearLayout listDepartment;
    private LinearLayout listMatter;
    private OnClickMoreListener onClickMoreListener;

    /**
     * Stores the search inputs and listener before any view exists. The first search then runs
     * from onCreateCustomView, because autoRefresh does nothing until the view is bound.
     */
    public static final SearchResultMultipleListFragment createNew(String mode, String areaCode, String searchStr, String baseUrl, OnClickMoreListener onClickMoreListener) {
        SearchResultMultipleListFragment fragment = new SearchResultMultipleListFragment();
        fragment.setKeyword(mode, areaCode, searchStr, baseUrl);
        fragment.setOnClickMoreListener(onClickMoreListener);
        return fragment;
    }

    @Override
    public View onCreateCustomView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_affairs_search_result_multiple, container, false);
        context = getContext();
        this.inflater = inflater;

        // bindViews must run before autoRefresh, which returns early while layoutTheme is still
        // null.
        bindViews();
        autoRefresh();

        return view;
    }

    /**
     * The three section layouts reuse the same child ids (list_data, text_title,
     * button_check_more), so each lookup is scoped to its own section view rather than the root.
     */
    private void bindViews() {
        layoutTheme = view.findViewById(R.id.affairs_search_layout_result_theme);
        layoutDepartment = view.findViewById(R.id.affairs_search_layout_result_department);
        layoutMatter = view.findViewById(R.id.affairs_search_layout_result_matter);

        listTheme = (LinearLayout) layoutTheme.findViewById(R.id.list_data);
        listDepartment = (LinearLayout) layoutDepartment.findViewById(R.id.list_data);
        listMatter = (LinearLayout) layoutMatter.findViewById(R.id.list_data);

        ((TextView) layoutTheme.findViewById(R.id.text_title)).setText("主题");
        ((TextView) layoutDepartment.findViewById(R.id.text_title)).setText("部门");
        ((TextView) layoutMatter.findViewById(R.id.text_title)).setText("事项");

        // A tap with no listener set is ignored. Otherwise the section's TYPE_ code is passed on.
        layoutTheme.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClikc(TYPE_THEME);
                }
            }
        });

        layoutDepartment.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClikc(TYPE_DEPARTMENT);
                }
            }
        });

        layoutMatter.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClikc(TYPE_MATTER);
                }
            }
        });
    }

    /**
     * Posts keyword and mode to the theme search. On a current non-empty reply it fills the theme
     * section, and on empty, null or failed replies it counts toward noDataCount.
     */
    private void getTheme(String searchStr) {
        // Captured at request time so the callbacks can detect that a newer search has started.
        final int generation = searchGeneration;
        GovSearchParams params = new GovSearchParams();
        params.setKeyword(searchStr);
        params.setForUser(mode);

        AppHttpUtils.postJson(context, baseUrl + GovServiceConstants.SEARCH_THEME, GsonUtil.objectToJSON(params), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                // The statistics event is sent on every success, before the generation check, so
                // stale replies are counted too. The router callback ignores its result.
                ACRouter.getACRouter().getmClient()
                        .invoke(
                                getActivity(),
                                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SUCCESS&extraParamsJsonStr="),
                                new RouterCallback() {
                                    @Override
                                    public void callback(Result result) {
                                    }
                                });
                // Stale reply: a newer autoRefresh has already reset the sections and counter.
                if (generation != searchGeneration) {
                    return;
                }
                // A successful call with no body counts the same as an empty list.
                if (o == null) {
                    noDataCount++;
                    onDataChange();
                    return;
                }

                // The payload is re-serialized with toString and parsed as a list of GovThemeDTO.
                List<GovThemeDTO> list = (List<GovThemeDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovThemeDTO>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    noDataCount++;
                    onDataChange();
                    return;
                }
                // noDataCount was not raised on this path, so it is at most 2 here and this call
                // only hides the empty view.
                onDataChange();
                layoutTheme.setVisibility(View.VISIBLE);
                // Clears rows left from a previous search before adding the new ones.
                listTheme.removeAllViews();
                // The "more" button stays hidden unless the loop below finds more than
                // DEFAULT_LOADING_COUNT items.
                layoutTheme.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                // Broadcasts View.VISIBLE so listeners leave the loading state.
                onHasData();
                int count = 0;
                for (GovThemeDTO themeDTO : list) {
                    count++;
                    if (count > DEFAULT_LOADING_COUNT) {
                        layoutTheme.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                        break;
                    }

                    final View itemView = inflater.inflate(R.layout.item_search_result_theme, listTheme, false);
                    showTheme(itemView, themeDTO);
                    listTheme.addView(itemView);
                }
            }

            // Failures count toward noDataCount only for the current search. The base handler runs
            // and its result is returned in both branches.
            @Override
            public boolean onFail(JsonObject jsonObject) {
                if (generation != searchGeneration) {
                    return super.onFail(jsonObject);
                }
                noDataCount++;
                onDataChange();
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                if (generation != searchGeneration) {
                    return super.onSysFail(jsonObject);
                }
                noDataCount++;
                onDataChange();
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * Binds the theme name and opens AllServiceListActivity filtered by the theme's value, with an
     * empty department argument.
     */
    private void showTheme(View view, final GovThemeDTO govThemeDTO) {
        ((TextView) view.findViewById(R.id.search_service_name)).setText(govThemeDTO.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllServiceListActivity.startAction(getActivity(), mode, areaCode, govThemeDTO.getValue(), "");
            }
        });
    }

    /**
     * Same flow as getTheme, but the department search also sends areaCode, and rows are bound by
     * showDepartment.
     */
    private void getDepartment(String searchStr) {
        final int generation = searchGeneration;
        GovSearchParams params = new GovSearchParams();
        params.setKeyword(searchStr);
        params.setForUser(mode);
        params.setAreaCode(areaCode);

        AppHttpUtils.postJson(context, baseUrl + GovServiceConstants.SEARCH_DEPARTMENT, GsonUtil.objectToJSON(params), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                ACRouter.getACRouter().getmClient()
                        .invoke(
                                getActivity(),
                                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SUCCESS&extraParamsJsonStr="),
                                new RouterCallback() {
                                    @Override
                                    public void callback(Result result) {
                                    }
                                });
                if (generation != searchGeneration) {
                    return;
                }
                if (o == null) {
                    noDataCount++;
                    onDataChange();
                    return;
                }

                List<GovDeptDTO> list = (List<GovDeptDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovDeptDTO>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    noDataCount++;
                    onDataChange();
                    return;
                }
                // Hides the empty view, since this section has data.
                onDataChange();
                layoutDepartment.setVisibility(View.VISIBLE);
                listDepartment.removeAllViews();
                layoutDepartment.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                onHasData();
                int count = 0;
                for (GovDeptDTO govDeptDTO : list) {
                    count++;
                    if (count > DEFAULT_LOADING_COUNT) {
                        layoutDepartment.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                        break;
                    }

                    final View itemView = inflater.inflate(R.layout.item_search_result_theme, listDepartment, false);
                    showDepartment(itemView, govDeptDTO);
                    listDepartment.addView(itemView);
                }
            }

            // Same counting rule as the theme failure handlers.
            @Override
            public boolean onFail(JsonObject jsonObject) {
                if (generation != searchGeneration) {
                    return super.onFail(jsonObject);
                }
                noDataCount++;
                onDataChange();
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                if (generation != searchGeneration) {
                    return super.onSysFail(jsonObject);
                }
                noDataCount++;
                onDataChange();
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * Reuses the theme row layout. A tap opens AllServiceListActivity with an empty theme argument
     * and the department id, the reverse of showTheme.
     */
    private void showDepartment(View view, final GovDeptDTO departmentDTO) {
        ((TextView) view.findViewById(R.id.search_service_name)).setText(departmentDTO.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllServiceListActivity.startAction(getActivity(), mode, areaCode, "", departmentDTO.getId());
            }
        });
    }

    /**
     * Same flow as getTheme, using AllMatterListParams, where the area code goes into
     * setAffairsAreaCode.
     */
    private void getMatter(String searchStr) {
        final int generation = searchGeneration;
        AllMatterListParams params = new AllMatterListParams();
        params.setForUser(mode);
        params.setAffairsAreaCode(areaCode);
        params.setKeyword(searchStr);

        AppHttpUtils.postJson(context, baseUrl + GovServiceConstants.SEARCH_MATTER, GsonUtil.objectToJSON(params), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                ACRouter.getACRouter().getmClient()
                        .invoke(
                                getActivity(),
                                new ACUri("ACComponentItemStatistics://method/setEvent?eventId=SEARCH_SUCCESS&extraParamsJsonStr="),
                                new RouterCallback() {
                                    @Override
                                    public void callback(Result result) {
                                    }
                                });
                if (generation != searchGeneration) {
                    return;
                }
                if (o == null) {
                    noDataCount++;
                    onDataChange();
                    return;
                }

                List<GovAffairListDTO> list = (List<GovAffairListDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<GovAffairListDTO>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    noDataCount++;
                    onDataChange();
                    return;
                }
                // Hides the empty view, since this section has data.
                onDataChange();
                layoutMatter.setVisibility(View.VISIBLE);
                listMatter.removeAllViews();
                layoutMatter.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                onHasData();
                int count = 0;
                for (GovAffairListDTO govAffairListDTO : list) {
                    count++;
                    if (count > DEFAULT_LOADING_COUNT) {
                        layoutMatter.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                        break;
                    }

                    final View itemView = inflater.inflate(R.layout.item_search_result_theme, listMatter, false);
                    showMatter(itemView, govAffairListDTO);
                    listMatter.addView(itemView);
                }
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                if (generation != searchGeneration) {
                    return super.onFail(jsonObject);
                }
                noDataCount++;
                onDataChange();
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                if (generation != searchGeneration) {
                    return super.onSysFail(jsonObject);
                }
                noDataCount++;
                onDataChange();
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * Shows the matter's service name. A tap opens a guide page built from the configured H5 base
     * URL with the matter id and mode as forUser.
     */
    private void showMatter(View view, final GovAffairListDTO govAffairListDTO) {
        ((TextView) view.findViewById(R.id.search_service_name)).setText(govAffairListDTO.getServiceName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.handleAdLinks(getActivity(), CommonConfig.getThirdH5Url() + "/gov-affairs/work-guide.html?id=" + govAffairListDTO.getId() + "&forUser=" + mode);
            }
        });
    }

    /**
     * Only stores the new inputs. The search itself runs on the next autoRefresh call.
     */
    @Override
    public void setKeyword(String mode, String areaCode, String searchStr, String baseUrl) {
        this.searchStr = searchStr;
        this.baseUrl = baseUrl;
        this.mode = mode;
        this.areaCode = areaCode;
    }

    @Override
    public void autoRefresh() {
        // Before the view is created there is nothing to update; onCreateCustomView triggers the
        // first search later.
        if (view == null) {
            return;
        }
        if (layoutTheme == null) {
            return;
        }
        // Sections stay hidden until their own request returns data, so a section with no results
        // is never shown.
        layoutTheme.setVisibility(View.GONE);
        layoutDepartment.setVisibility(View.GONE);
        layoutMatter.setVisibility(View.GONE);

        // Order matters: the counter and generation are reset before any request goes out, so
        // every callback of this search sees a fresh count and a matching generation.
        noDataCount = 0;
        searchGeneration++;
        // Posts the loading state, -2, before the three requests start.
        onLoadingData();

        getTheme(searchStr);
        getDepartment(searchStr);
        getMatter(searchStr);
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    /**
     * Fires the empty state when the count hits 3, the number of sections. For example, theme
     * empty (1), department fails (2), matter empty (3) resets the count to 0, posts View.GONE and
     * shows the empty view. Any lower count only hides it.
     */
    private void onDataChange() {
        if (noDataCount == 3) {
            noDataCount = 0;
            onHasNoData();
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * -2 is the loading value described on CommonRefreshEvent.value.
     */
    private void onLoadingData() {
        CommonRefreshEvent event = new CommonRefreshEvent();
        event.setValue(-2);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts View.GONE to mark that no section has data.
     */
    private void onHasNoData() {
        CommonRefreshEvent event = new CommonRefreshEvent();
        event.setValue(View.GONE);
        EventBus.getDefault().post(event);
    }

    private void onHasData() {
        CommonRefreshEvent event = new CommonRefreshEvent();
        event.setValue(View.VISIBLE);
        EventBus.getDefault().post(event);
    }

    /**
     * Builds the blank-result view. A tap on it reruns autoRefresh with the stored inputs.
     */
    @Override
    public View initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_blank_tip, null, false);
        ((ImageView) emptyView.findViewById(R.id.blank_iv)).setImageResource(R.drawable.img_blank_common);
        ((TextView) emptyView.findViewById(R.id.blank_tip_tv)).setText(R.string.blank_account_search);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        return emptyView;
    }

    /**
     * Receives TYPE_THEME, TYPE_DEPARTMENT or TYPE_MATTER from the section whose "more" button was
     * tapped.
     */
    public interface OnClickMoreListener {
        void onClikc(int type);
    }

    /**
     * Event posted on the default EventBus to report the load state. As a non-static inner class,
     * each instance is created inside this fragment and holds a reference to it. The default value
     * 0 equals View.VISIBLE.
     */
    public class CommonRefreshEvent {
        /**
         * 数据加载结果View的状态
         * {@link android.view.View#GONE}
         * {@link android.view.View#VISIBLE}
         * -2:正在加载
         */
        private int value = 0;

        public CommonRefreshEvent() {
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
