/*
 * Builds a combined search results page as a vertical stack of sections, one per requested result
 * type, each showing at most three matching rows plus a "more" button. When the view is created,
 * every recognised type gets its own section, and that section's search starts at once. Services,
 * news, matters, handle-affairs and one-thing searches are JSON POSTs. The office-flow types
 * (send, receiving, manage, issue, to-do, done) are component-router calls that return a JSON
 * list. Each response updates the shared noDataCount tally and calls onDataChange, which shows the
 * empty view only once every section has come back empty or failed. autoRefresh bumps
 * searchGeneration so that late responses from an older round are dropped.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.ReplaceKeyWorldUtils;
import com.pelnetro.bigapp.component.accomponentsearch.SearchPageActivity;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.bigapp.component.accomponentsearch.dto.HandleAffairsDTO;
import com.pelnetro.bigapp.component.accomponentsearch.dto.MatterListDTO;
import com.pelnetro.bigapp.component.accomponentsearch.dto.OneThingListDTO;
import com.pelnetro.bigapp.component.accomponentsearch.dto.SearchListDTO;
import com.pelnetro.bigapp.component.accomponentsearch.dto.ServiceListDTO;
import com.pelnetro.bigapp.component.accomponentsearch.params.ArticleAppPageSearchParams;
import com.pelnetro.bigapp.component.accomponentsearch.params.SearchParams;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：综合搜索结果-多种类型列表
 */
public class SearchResultMultipleListFragment extends CommonFragment implements ISearchFragment {



    /**
     * Event object posted on the default EventBus to report this page's load state. onLoadingData
     * posts it with -2, onHasNoData with 8 and onHasData with 0, and subscribers read the number
     * through getValue.
     */
    public  class  CommonRefreshEvent {
        private int value=0;

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //服务
    public static  final  int TYPE_SERVICE=1;
    /**
     * The *_STR strings are the section keys. They come in through the scopes list, key viewMap,
     * select the branch in renderData and are handed to OnClickMoreListener.onClikc. The int codes
     * are used only when a tapped office-flow row chooses its detail route in getOASearchList.
     */
    public static  final String TYPE_SERVICE_STR="service";
    //新闻资讯
    public static  final  int TYPE_NEWS=2;
    public static  final String TYPE_NEWS_STR="news";
    //发文
    public static  final  int TYPE_SEND=3;
    public static  final String TYPE_SEND_STR="ACComponentItemSend";
    //收文待办
    public static  final  int TYPE_RECEIVING=4;
    public static  final String TYPE_RECEIVING_STR="ACComponentItemReceiving";
    //事项管理
    public static  final  int TYPE_MANAGE=5;
    public static  final String TYPE_MANAGE_STR="ACComponentThingsManage";
    //议题管理
    public static  final  int TYPE_ISSUSE=6;
    public static  final String TYPE_ISSUSE_STR="ACComponentItemIssue";
    //我的待办
    public static  final  int TYPE_WAITINGEXEC_TODO=7;
    /**
     * To-do and done have separate keys although one component serves both through different
     * methods. The key lets getOASearchList label their rows and pick their detail route.
     */
    public static  final String TYPE_WAITINGEXEC_TODO_STR="ACComponentItemWaitingExec_TODO";
    //我的已办
    public static  final  int TYPE_WAITINGEXEC_DONE=8;
    public static  final String TYPE_WAITINGEXEC_DONE_STR="ACComponentItemWaitingExec_DONE";
    //事项
    public static  final  int TYPE_MATTER=9;
    public static  final String TYPE_MATTER_STR="matter";

    /**
     * These two keys have no int code. Their sections get a more-button listener only from their
     * own response handlers, and only when more than three results arrive.
     */
    public static final String TYPE_HANDLE_AFFAIRS = "handleAffairs";//办事
    public static final String TYPE_ONE_THING="oneThing";//一件事
    /**根视图**/
    private View view;

    /**上下文**/
    private Context context;

    /**
     * Configures a new instance before it is attached: keyword and endpoints first, then the
     * scopes list, then the more-button callback. The scopes list must not be null, because
     * setScpoes reads its size. All of these must be set before onCreateCustomView runs, since
     * bindViews reads them to start the first round of searches.
     */
    public static final SearchResultMultipleListFragment createNew(String keyword, String baseUrl,
                                                                   String positionId, List<String> scpoes, OnClickMoreListener onClickMoreListener) {
        SearchResultMultipleListFragment LFragment = new SearchResultMultipleListFragment();
        LFragment.setKeyword(keyword, baseUrl, positionId);
        LFragment.setScpoes(scpoes);
        LFragment.setOnClickMoreListener(onClickMoreListener);
        return LFragment;
    }
    /**关键字**/
    private String searchStr="";
    /**
     * Prefix for the service, matter and news POST URLs, and also passed as a query value to the
     * office-flow components. The one-thing and handle-affairs searches use the fixed search head
     * instead.
     */
    private String baseUrl="";
    /**
     * Used only as a query value in the office-flow router URLs.
     */
    private String positionId;
    /**布局加载器**/
    private LayoutInflater inflater;
    /**声明控件**/
    private LinearLayout listItem;
    /**
     * Holds one item_check_more section view per recognised scope, in the order the scopes list
     * gives.
     */
    private LinearLayout contentLL;
    /**布局点击监听器**/
    private OnClickMoreListener onClickMoreListener;
    /** 需要显示的区域 **/
    private List<String> scpoes;
    /**设置需要显示的区域**/
    private void setScpoes(List<String> scpoes) {
        this.scpoes = scpoes;
        // Provisional count of sections expected to report. bindViews replaces it with the number
        // of sections actually mapped, so a scope name renderData does not know cannot keep the
        // empty view from appearing.
        DEFAULT_LOADING_COUNT = scpoes.size();
    }
    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the fragment's view is created. noDataCount is cleared before bindViews
        // because bindViews starts fresh requests whose callbacks count from zero.
        view=inflater.inflate(R.layout.fragment_search_result_multiple,container,false);
        context=getContext();
        this.inflater = inflater;
        noDataCount = 0;
        bindViews();
        return view;
    }

    /**
     *  加载控件
     */
    private void bindViews() {
        // Each scope gets a section that stays hidden until its data arrives. renderData starts
        // that section's request before the view is added. The view joins contentLL and viewMap
        // only when renderData recognises the type, so an unknown key adds no view and sends no
        // request.
        contentLL = view.findViewById(R.id.search_result_multiple_view);
        // With an empty scopes list nothing is inflated and DEFAULT_LOADING_COUNT keeps the value
        // setScpoes gave it.
        if(this.scpoes!=null&&this.scpoes.size()>0){
            contentLL.removeAllViews();
            for(String resultType:this.scpoes){
                View listItem = inflater.inflate(R.layout.item_check_more, contentLL, false);
                listItem.setVisibility(View.GONE);
                boolean itemDataIsNotNull = renderData(resultType,listItem);
                if (itemDataIsNotNull) {
                    viewMap.put(resultType, listItem);
                    contentLL.addView(listItem);
                }
            }
            // Example: scopes [service, news, foo] give DEFAULT_LOADING_COUNT 3 from setScpoes,
            // but only two sections are mapped. The count becomes 2, so onDataChange shows the
            // empty view after two empty reports.
            DEFAULT_LOADING_COUNT = viewMap.size();
        }

    }

    /**
     * Sets the section title and starts that type's search into listItem. For every type except
     * handle-affairs and one-thing, it also installs a more-button listener that reports the type
     * key. Returns false for an unrecognised key without sending any request. autoRefresh calls it
     * again on sections already attached; that replaces their listeners, and the new response
     * rebuilds their rows.
     */
    private boolean renderData(String resultType, View listItem) {
        TextView textTitle = listItem.findViewById(R.id.text_title);
        switch (resultType){
            case TYPE_SERVICE_STR:
                textTitle.setText("服务");
                // The keyword used is searchStr at the moment of the call. Changing it through
                // setKeyword does not rerun anything until autoRefresh or a new view creation.
                getService(listItem,searchStr);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_SERVICE_STR);
                        }
                    }
                });;
                break;
            case TYPE_NEWS_STR:
                textTitle.setText("资讯");
                getNews(listItem,searchStr);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_NEWS_STR);
                        }
                    }
                });;
                break;
            case TYPE_SEND_STR:
                textTitle.setText("发文");
                // Office-flow sections build a router URI that carries the keyword. They pass the
                // section key so the response handler can choose the row labels and the detail
                // route.
                getOASearchList(listItem,getSendUrl(searchStr),TYPE_SEND_STR);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_SEND_STR);
                        }
                    }
                });;
                break;
            case TYPE_RECEIVING_STR:
                textTitle.setText("收文");
                getOASearchList(listItem,getRevievingUrl(searchStr),TYPE_RECEIVING_STR);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_RECEIVING_STR);
                        }
                    }
                });;
                break;
            case TYPE_MANAGE_STR:
                textTitle.setText("事件");
                getOASearchList(listItem,getmanageUrl(searchStr),TYPE_MANAGE_STR);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_MANAGE_STR);
                        }
                    }
                });;
                break;
            case TYPE_ISSUSE_STR:
                textTitle.setText("议题");
                getOASearchList(listItem,getissuseUrl(searchStr),TYPE_ISSUSE_STR);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_ISSUSE_STR);
                        }
                    }
                });;
                break;
            case TYPE_WAITINGEXEC_TODO_STR:
                textTitle.setText("待办");
                getOASearchList(listItem,getWaitingExecTodoUrl(searchStr),TYPE_WAITINGEXEC_TODO_STR);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_WAITINGEXEC_TODO_STR);
                        }
                    }
                });;
                break;
            case TYPE_WAITINGEXEC_DONE_STR:
                textTitle.setText("已办");
                getOASearchList(listItem,getWaitingExecDoneUrl(searchStr),TYPE_WAITINGEXEC_DONE_STR);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_WAITINGEXEC_DONE_STR);
                        }
                    }
                });;
                break;
            case TYPE_MATTER_STR:
                textTitle.setText("事项");
                getMatters(listItem,searchStr);
                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onClickMoreListener!=null){
                            onClickMoreListener.onClikc(TYPE_MATTER_STR);
                        }
                    }
                });;
                break;
            // No more-button listener is set here; getHandleAffairs and getOneThing set it only
            // when their result list is longer than three.
            case TYPE_HANDLE_AFFAIRS:
                textTitle.setText("办事");
                getHandleAffairs(listItem,searchStr);
                break;
            case TYPE_ONE_THING:
                textTitle.setText("一件事");
                getOneThing(listItem,searchStr);
                break;
            // Unknown keys fall through to false, and bindViews then drops the inflated view.
            default:
                return false;
        }
        return true;
    }

    /**
     * 获取一件事
     * @param listItem
     */
    private void getOneThing(View listItem,String keyword){
        // Captures the round number now. Each callback compares it with searchGeneration and
        // returns early if autoRefresh has since started a newer round, so an old response cannot
        // replace rows or change noDataCount.
        final int generation = searchGeneration;
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        // Posts to the fixed search head rather than baseUrl. The handler's result object is
        // turned back into JSON text with toString and parsed into a typed list through a Gson
        // TypeToken.
        AppHttpUtils.postJson(context, ContactsUrl.SEARCH_HEAD + ContactsUrl.SEARCH_ONE_THING, GsonUtil.objectToJSON(searchParams),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);
                        if (generation != searchGeneration) {
                            return;
                        }
                        // A null payload and an empty list each count as one no-data report: the
                        // section is hidden, the tally rises by one, and onDataChange decides
                        // whether every section is now empty.
                        if (o==null){
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        List<OneThingListDTO> oneThingListDTOS = (List<OneThingListDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<OneThingListDTO>>() {
                        }.getType());
                        if (oneThingListDTOS == null || oneThingListDTOS.size() == 0) {
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        // onDataChange runs before onHasData, so the empty view is hidden as soon
                        // as one section has rows.
                        onDataChange();
                        listItem.setVisibility(View.VISIBLE);
                        LinearLayout data_list = listItem.findViewById(R.id.list_data);
                        // Old rows are cleared and the more button hidden on every success, so a
                        // refresh with fewer results leaves no stale rows or button behind.
                        data_list.removeAllViews();
                        listItem.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                        onHasData();
                        // Example: five results add rows for the first three. On the fourth, count
                        // is 4, so the more button is shown, given its listener and the loop
                        // stops. Three or fewer results leave the button hidden.
                        int count = 0;
                        for (OneThingListDTO oneThingListDTO : oneThingListDTOS) {
                            count++;
                            if (count > 3) {
                                listItem.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(onClickMoreListener!=null){
                                            onClickMoreListener.onClikc(TYPE_ONE_THING);
                                        }
                                    }

                                });
                                break;
                            }
                            // Inflated with a null parent, so root layout attributes that need a
                            // parent are not applied when the row is added to data_list.
                            View service = inflater.inflate(R.layout.item_search_result_one_thing,null);
                            TextView service_name = service.findViewById(R.id.search_service_name);
                            service_name.setText(oneThingListDTO.getOnethingname());
                            TextView remark = service.findViewById(R.id.search_service_remark);
                            remark.setText(oneThingListDTO.getRemark());
                            data_list.addView(service);
                            service.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener captures this row's DTO, so each row opens its
                                    // own mobile link through LinkUtils.
                                    LinkUtils.handleAdLinks(getActivity(), oneThingListDTO.getMobile_yjsjd_url());
                                }
                            });
                            ReplaceKeyWorldUtils.replace(getActivity(), service_name, keyword);
                        }

                    }

                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        // A stale failure still calls the superclass handler but leaves the tally
                        // alone. A current failure counts as an empty section, just like a null or
                        // empty result.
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
     * 获取办事
     */
    private void getHandleAffairs(View listItem,String keyword) {
        // Follows the same flow as getOneThing, with three differences: the keyword goes in
        // through setItemName, not setKeyword; each row shows task name, department and task type;
        // and both name and department are passed to ReplaceKeyWorldUtils.
        final int generation = searchGeneration;
        SearchParams searchParams = new SearchParams();
        searchParams.setItemName(keyword);
        AppHttpUtils.postJson(context, ContactsUrl.SEARCH_HEAD + ContactsUrl.SEARCH_HANDLE_AFFAIRS, GsonUtil.objectToJSON(searchParams),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);
                        if (generation != searchGeneration) {
                            return;
                        }
                        if (o==null){
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        List<HandleAffairsDTO> handleAffairsDTOS = (List<HandleAffairsDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<HandleAffairsDTO>>() {
                        }.getType());
                        if (handleAffairsDTOS == null || handleAffairsDTOS.size() == 0) {
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        onDataChange();
                        listItem.setVisibility(View.VISIBLE);
                        LinearLayout data_list = listItem.findViewById(R.id.list_data);
                        data_list.removeAllViews();
                        listItem.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                        onHasData();
                        int count = 0;
                        for (HandleAffairsDTO handleAffairsDTO : handleAffairsDTOS) {
                            count++;
                            if (count > 3) {
                                listItem.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                                listItem.findViewById(R.id.button_check_more).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(onClickMoreListener!=null){
                                            onClickMoreListener.onClikc(TYPE_HANDLE_AFFAIRS);
                                        }
                                    }

                                });
                                break;
                            }
                            // Inflated from mActivity rather than the fragment's stored inflater.
                            // The cast requires the layout's root to be a ViewGroup.
                            ViewGroup service = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.item_handle_affairs, null);
                            TextView service_name = (TextView) service.findViewById(R.id.dept_name_tv);
                            service_name.setText(handleAffairsDTO.getTaskName());
                            TextView remark = service.findViewById(R.id.detail_tv);
                            remark.setText(handleAffairsDTO.getDeptName());
                            TextView type_tv = service.findViewById(R.id.type_tv);
                            type_tv.setText(handleAffairsDTO.getTaskType());
                            data_list.addView(service);
                            service.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LinkUtils.handleAdLinks(mActivity, handleAffairsDTO.getTaskUrl());
                                }
                            });
                            // Hides the divider on the last row shown. Example: two results hide
                            // it on row 2 because count equals the size. Seven results hide it on
                            // row 3, the last row before the limit.
                            if (count == 3 || count == handleAffairsDTOS.size()) {
                                service.findViewById(R.id.line).setVisibility(View.GONE);
                            }
                            ReplaceKeyWorldUtils.replace(getActivity(), service_name, keyword);
                            ReplaceKeyWorldUtils.replace(getActivity(), remark, keyword);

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
     * 发文Url
     * @param keywork
     * @return
     */
    private String getSendUrl(String keywork){
        return "ACComponentItemSend://method/getSearchResultView?keywork="+keywork+"&baseUrl="+baseUrl+"&positionId="+positionId;
    }

    /**
     * 收文Url
     * @param keywork
     * @return
     */
    private String getRevievingUrl(String keywork){
        return "ACComponentItemReceiving://method/getSearchResultView?keywork="+keywork+"&baseUrl="+baseUrl+"&positionId="+positionId;
    }
    /**
     * 事项Url
     * @param keywork
     * @return
     */
    private String getmanageUrl(String keywork){
        return "ACComponentThingsManage://method/getSearchResultView?keywork="+keywork+"&baseUrl="+baseUrl+"&positionId="+positionId;
    }

    /**
     * 议题Url
     * @param keywork
     * @return
     */
    private String getissuseUrl(String keywork){
        return "ACComponentItemIssue://method/getSearchResultView?keywork="+keywork+"&baseUrl="+baseUrl+"&positionId="+positionId;
    }

    /**
     * 待办Url
     * @param keywork
     * @return
     */
    private String getWaitingExecTodoUrl(String keywork){
        // To-do and done both use the ACComponentItemWaitingExec scheme; only the method path
        // differs, getSearchResultTodoView here and getSearchResultDoneView below.
        return "ACComponentItemWaitingExec://method/getSearchResultTodoView?keywork="+keywork+"&baseUrl="+baseUrl+"&positionId="+positionId;
    }
    /**
     * 已办Url
     * @param keywork
     * @return
     */
    private String getWaitingExecDoneUrl(String keywork){
        return "ACComponentItemWaitingExec://method/getSearchResultDoneView?keywork="+keywork+"&baseUrl="+baseUrl+"&positionId="+positionId;
    }

    /**
     * 通过组件路由获取OA类搜索结果
     */
    private void getOASearchList(View listItem, String url, String type) {
        // Asks another app component, through the router, for its search results on url. Only
        // callback is overridden, so both success and failure arrive there. On success, the
        // result's data is a JSON list of SearchListDTO.
        final int generation = searchGeneration;
        ACRouter.getACRouter().getmClient().invoke(this.mContext, new ACUri(url), new RouterCallback<String>() {
            @Override
            public void callback(RouterCallback.Result<String> result) {
            if (generation != searchGeneration) {
                return;
            }
            // A null result or a non-zero code counts as no data, like an empty list.
            if(result==null||result.getCode()!=0){
                listItem.setVisibility(View.GONE);
                noDataCount++;
                onDataChange();
                return;
            }
            // getData is parsed directly as JSON text, while the HTTP searches first call toString
            // on the result object.
            List<SearchListDTO> searchListDTOS= (List<SearchListDTO>) GsonUtil.jsonToBean(result.getData(), new TypeToken<List<SearchListDTO>>(){}.getType());
                if (null==searchListDTOS || searchListDTOS.size()==0){
                    listItem.setVisibility(View.GONE);
                    noDataCount++;
                    onDataChange();
                    return;
                }
                // Unlike the HTTP searches, onDataChange and onHasData run here only after the
                // rows are built and the section is made visible.
                LinearLayout data_list = listItem.findViewById(R.id.list_data);
                listItem.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                data_list.removeAllViews();
                int i=0;
                for(SearchListDTO searchListDTO:searchListDTOS){
                    // The row is inflated before the limit check. On the fourth entry a view is
                    // inflated but not added, the more button is shown and the loop ends.
                    View itemView = inflater.inflate(R.layout.item_search_send_list,
                            data_list, false);
                    i++;
                    if(i>3){
                        listItem.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                        break;
                    }
                    TextView titleTv = itemView.findViewById(R.id.item_receiving_list_content_tv);
                    titleTv.setText(searchListDTO.getTitle());
                    // To-do and done rows prefix the two lower lines with document-type and
                    // application-date labels. Every other office-flow section shows file source
                    // and time without labels.
                    if ("ACComponentItemWaitingExec_DONE".equals(type)
                            || "ACComponentItemWaitingExec_TODO".equals(type)) {
                        TextView dateTv = itemView.findViewById(R.id.item_receiving_list_source_tv);
                        dateTv.setText("文件类型：" + searchListDTO.getType());
                        TextView typeTv = itemView.findViewById(R.id.item_receiving_list_time_tv);
                        typeTv.setText("申请日期：" + searchListDTO.getTime());
                    } else {
                        TextView dateTv = itemView.findViewById(R.id.item_receiving_list_source_tv);
                        dateTv.setText(searchListDTO.getFileSource());
                        TextView typeTv = itemView.findViewById(R.id.item_receiving_list_time_tv);
                        typeTv.setText(searchListDTO.getTime());
                    }


                    // Tapping a row maps the section key to its int code, then builds a router URI
                    // for that component's detail page from the row's id and sign flag.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = "";
                            int type1Code = 0;
                            switch (type) {
                                case "ACComponentItemReceiving":
                                    type1Code = TYPE_RECEIVING;
                                    break;
                                case "ACComponentItemSend":
                                    type1Code = TYPE_SEND;
                                    break;
                                case "ACComponentThingsManage":
                                    type1Code = TYPE_MANAGE;
                                    break;
                                case "ACComponentItemIssue":
                                    type1Code = TYPE_ISSUSE;
                                    break;
                                case "ACComponentItemWaitingExec_TODO":
                                    type1Code = TYPE_WAITINGEXEC_TODO;
                                    break;
                                case "ACComponentItemWaitingExec_DONE":
                                    type1Code = TYPE_WAITINGEXEC_DONE;
                                    break;
                                default:
                                    type1Code = -1;
                                    break;
                            }
                            // A key that matches no case yields -1, which no case here handles, so
                            // url stays the empty string.
                            switch (type1Code) {
                                case TYPE_MANAGE:
                                    // This local type shadows the section key parameter and only
                                    // supplies the &type= query value. Example: a row whose
                                    // getType is "10037" gets type=4, and any other value gets
                                    // type=-100.
                                    String type = "";
                                    if ("10037".equals(searchListDTO.getType())) {
                                        type = "4";
                                    } else {
                                        type = "-100";
                                    }
                                    url = "ACComponentThingsManage://method/startDetailPage?id=" + searchListDTO.getId() + "&needSign=" +
                                            searchListDTO.isNeedSign() + "&type=" + type;
                                    break;
                                case TYPE_RECEIVING:
                                    url = "ACComponentItemReceiving://method/startDetailPage?id=" + searchListDTO.getId() + "&needSign=" +
                                            searchListDTO.isNeedSign();
                                    break;
                                case TYPE_SEND:
                                    url = "ACComponentItemSend://method/startDetailPage?id=" + searchListDTO.getId() + "&needSign=" +
                                            searchListDTO.isNeedSign();
                                    break;
                                case TYPE_ISSUSE:
                                    // Issue rows also pass the row's signId besides id and
                                    // needSign.
                                    url = "ACComponentItemIssue://method/startDetailPage?id=" + searchListDTO.getId() + "&needSign=" +
                                            searchListDTO.isNeedSign() + "&signId=" + searchListDTO.getSignId();
                                    break;
                                case TYPE_WAITINGEXEC_TODO:
                                    // typeCode 16 opens the confirm-sign dialog instead of
                                    // navigating and sets url to null. Code 15 goes to the meeting
                                    // component's sign-in route with the row id. Any other code
                                    // opens the waiting-exec detail page with docId, id and
                                    // typeCode.
                                    if (searchListDTO.getTypeCode() == 16) {
                                        showConfirmSignDialog(getActivity(), searchListDTO.getDocId(), searchListDTO.getId(), -800, -1, "");
                                        url = null;
                                    } else if (searchListDTO.getTypeCode() == 15) {
                                        url = "ACComponentItemMeetingManageJiangLe://method/doRealQianshouFromSearchView?id=" + searchListDTO
                                                .getId();
                                    } else {
                                        url = "ACComponentItemWaitingExec://method/startDetailPage?docId=" + searchListDTO.getDocId() + "&id=" +
                                                searchListDTO.getId() + "&typeCode=" + searchListDTO.getTypeCode();
                                    }

                                    break;
                                case TYPE_WAITINGEXEC_DONE:
                                    url = "ACComponentItemWaitingExec://method/startDetailPage?docId=" + searchListDTO.getDocId() + "&id=" +
                                            searchListDTO.getId() + "&typeCode=" + searchListDTO.getTypeCode();
                                    break;
                            }
                            // The router's callback is left empty; nothing reads the navigation
                            // result.
                            ACRouter.getACRouter().getmClient().invoke(getActivity(), new ACUri(url), new RouterCallback<Fragment>() {
                                @Override
                                public void callback(RouterCallback.Result<Fragment> result) {

                                }
                            });
                        }
                    });
                    data_list.addView(itemView);
                }
                // The section becomes visible only after its rows are in place.
                listItem.setVisibility(View.VISIBLE);
                onDataChange();
                onHasData();
            }
        });

    }

    /**
     * 获取服务
     */
    private void getService(View listItem,String keyword) {
        // Posts to baseUrl plus the service path. It uses the same generation check, empty
        // handling and three-row limit as the other HTTP searches, and the more button's listener
        // was already set by renderData.
        final int generation = searchGeneration;
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        AppHttpUtils.postJson(context, baseUrl + ContactsUrl.SEARCH_SERVICE, GsonUtil.objectToJSON(searchParams),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);
                        if (generation != searchGeneration) {
                            return;
                        }
                        if (o==null){
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        List<ServiceListDTO> serviceListDTOS = (List<ServiceListDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<ServiceListDTO>>() {
                        }.getType());
                        // An empty list counts as no data and hides the section.
                        if (serviceListDTOS == null || serviceListDTOS.size() == 0) {
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        onDataChange();
                        listItem.setVisibility(View.VISIBLE);
                        LinearLayout data_list = listItem.findViewById(R.id.list_data);
                        data_list.removeAllViews();
                        listItem.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                        onHasData();
                        int count = 0;
                        for (ServiceListDTO serviceListDTO : serviceListDTOS) {
                            count++;
                            if (count > 3) {
                                listItem.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                                break;
                            }
                            // Inflated against data_list with attachToRoot false, so the row keeps
                            // its layout params, and added after showService has bound it.
                            View service = inflater.inflate(R.layout.item_search_result_service, data_list, false);
                            showService(service, serviceListDTO);
                            ReplaceKeyWorldUtils.replace(getActivity(), (TextView) service.findViewById(R.id.search_service_name), keyword);
                            data_list.addView(service);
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
     * Shows the service name and makes the whole row open the service through ServiceUtils,
     * passing its url, id and name.
     */
    private void showService(View item, final ServiceListDTO serviceListDTO) {
        TextView service_name = item.findViewById(R.id.search_service_name);
        service_name.setText(serviceListDTO.getName());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceUtils.accessService(mActivity, serviceListDTO.getUrl(), serviceListDTO.getId(), serviceListDTO.getName());
            }
        });

    }

    /**
     * 获取事项
     */
    private void getMatters(View listItem,String keyword) {
        // Posts to baseUrl plus the matters path. Rows reuse the service row layout, and unlike
        // services, ReplaceKeyWorldUtils is not applied to their names.
        final int generation = searchGeneration;
        SearchParams searchParams = new SearchParams();
        searchParams.setKeyword(keyword);
        AppHttpUtils.postJson(context, baseUrl + ContactsUrl.SEARCH_MATTERS, GsonUtil.objectToJSON(searchParams),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);
                        if (generation != searchGeneration) {
                            return;
                        }
                        if (o==null){
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        List<MatterListDTO> matterListDTOS = (List<MatterListDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<MatterListDTO>>() {
                        }.getType());
                        if (matterListDTOS == null || matterListDTOS.size() == 0) {
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        onDataChange();
                        listItem.setVisibility(View.VISIBLE);
                        LinearLayout data_list = listItem.findViewById(R.id.list_data);
                        data_list.removeAllViews();
                        listItem.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                        onHasData();
                        int count = 0;
                        for (MatterListDTO matterListDTO : matterListDTOS) {
                            count++;
                            if (count > 3) {
                                listItem.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                                break;
                            }
                            View matter = inflater.inflate(R.layout.item_search_result_service, data_list, false);
                            showMatter(matter, matterListDTO);
                            data_list.addView(matter);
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
     * A tap first invokes the login component route. The matter link opens only when that route's
     * result data is Boolean true, so a null or false result opens nothing.
     */
    private void showMatter(View item, final MatterListDTO matterListDTO) {
        TextView service_name = (TextView) item.findViewById(R.id.search_service_name);
        service_name.setText(matterListDTO.getName());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if (result.getData() != null && result.getData()) {
                            LinkUtils.handleAdLinks(getActivity(), matterListDTO.getUrl());
                        }
                    }

                });
            }
        });
    }

    /**
     * 获取新闻
     */
    private void getNews(View listItem,String keyword) {
        // Sends the keyword as keywords in ArticleAppPageSearchParams to baseUrl plus the news
        // path. Each row is drawn by NewsViewWrapper.
        final int generation = searchGeneration;
        ArticleAppPageSearchParams searchParams = new ArticleAppPageSearchParams();
        searchParams.setKeywords(keyword);
        AppHttpUtils.postJson(context, baseUrl + ContactsUrl.SEARCH_NEWS, GsonUtil.objectToJSON(searchParams),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);
                        if (generation != searchGeneration) {
                            return;
                        }
                        if (o==null){
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }
                        List<ArticleListDTO> articleListDTOList = (List<ArticleListDTO>) GsonUtil.jsonToBean(o.toString(), new TypeToken<List<ArticleListDTO>>() {
                        }.getType());
                        if (articleListDTOList == null || articleListDTOList.size() == 0) {
                            listItem.setVisibility(View.GONE);
                            noDataCount++;
                            onDataChange();
                            return;
                        }

                        onDataChange();
                        listItem.setVisibility(View.VISIBLE);
                        LinearLayout data_list = listItem.findViewById(R.id.list_data);
                        data_list.removeAllViews();
                        listItem.findViewById(R.id.button_check_more).setVisibility(View.GONE);
                        onHasData();
                        int count = 0;
                        for (ArticleListDTO articleListDTO : articleListDTOList) {
                            count++;
                            if (count > 3) {
                                listItem.findViewById(R.id.button_check_more).setVisibility(View.VISIBLE);
                                break;
                            }
                            // Whether view counts show is read from a string resource compared
                            // with "true", and it is read again for every row.
                            boolean showViewCount = "true".equals(mContext.getString(R.string.search_news_handle_read));
                            NewsViewWrapper newsViewWrapper = new NewsViewWrapper(mActivity, showViewCount);
                            newsViewWrapper.renderView(inflater, articleListDTO, data_list);
                            // Takes the last child of data_list as the row renderView just
                            // appended, then passes its tv_content text to ReplaceKeyWorldUtils.
                            View news = data_list.getChildAt(data_list.getChildCount() - 1);
                            TextView content = (TextView) news.findViewById(R.id.tv_content);
                            ReplaceKeyWorldUtils.replace(getActivity(), content, keyword);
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
     * Sections in the current round that reported no rows or failed. It is reset by
     * onCreateCustomView, by autoRefresh, and by onDataChange once it reaches
     * DEFAULT_LOADING_COUNT.
     */
    private int noDataCount = 0;
    /**
     * Round number. autoRefresh increments it, and each request captures it so callbacks from
     * earlier rounds return early.
     */
    private int searchGeneration = 0;
    /**
     * Sections expected to report in a round; 3 holds only until setScpoes and bindViews set it.
     */
    private int DEFAULT_LOADING_COUNT = 3;

    /** 每个子模块的view **/
    private Map<String,View> viewMap = new HashMap<>();

    @Override
    public void setKeyword(String keyword, String baseUrl, String positionId) {
        this.searchStr=keyword;
        this.baseUrl=baseUrl;
        this.positionId=positionId;
    }

    @Override
    public void autoRefresh() {
        // Before the view exists there are no sections to refresh, so the call does nothing.
        if (this.view == null) {
            return;
        }
        // Incrementing first marks every in-flight callback from the previous round as stale
        // before the new requests capture the new number.
        searchGeneration++;
        if(viewMap.size()>0){
            for(Map.Entry<String, View> item: viewMap.entrySet()){
                renderData(item.getKey(),item.getValue());
            }
        }
        // Clears the tally for the new round; reports from the previous round no longer reach it
        // because their callbacks are now stale.
        noDataCount = 0;
        onLoadingData();
    }
    public void  setOnClickMoreListener(OnClickMoreListener onClickMoreListener){
        this.onClickMoreListener=onClickMoreListener;
    }


    /**
     * Callback for a section's more button. It receives that section's key string, such as service
     * or news.
     */
    public interface OnClickMoreListener{
        /**
         * 更多
         */
        public void onClikc(String type);

    }


    /**
     * Example: with three sections, two empty reports leave noDataCount at 2, so the empty view is
     * hidden. A third brings it to 3, which resets the tally, posts the no-data event and shows
     * the empty view. Calls from a section with rows always hide it unless the tally happens to
     * match.
     */
    private void onDataChange() {
        if (noDataCount == DEFAULT_LOADING_COUNT) {
            noDataCount = 0;
            onHasNoData();
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Posted by autoRefresh after new requests are started, carrying -2.
     */
    private void onLoadingData(){
        CommonRefreshEvent commonRefreshEvent=new CommonRefreshEvent();
        commonRefreshEvent.setValue(-2);
        EventBus.getDefault().post(commonRefreshEvent);
    }

    private void onHasNoData() {
        CommonRefreshEvent commonRefreshEvent=new CommonRefreshEvent();
        commonRefreshEvent.setValue(8);
        EventBus.getDefault().post(commonRefreshEvent);
    }
    private void onHasData() {
        CommonRefreshEvent commonRefreshEvent=new CommonRefreshEvent();
        commonRefreshEvent.setValue(0);
        EventBus.getDefault().post(commonRefreshEvent);
    }

    /**
     * Builds the blank-state view with the common blank image and the search tip text.
     */
    @Override
    public View initEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_blank_tip, null, false);
        ((ImageView) view.findViewById(R.id.blank_iv)).setImageResource(R.drawable.img_blank_common);
            ((TextView) view.findViewById(R.id.blank_tip_tv)).setText(R.string.blank_account_search);
        // Tapping the blank view reruns every section through autoRefresh.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
        return view;
    }

    /**
     * 确认签收弹框
     *
     * @param context
     * @param docId    收发文id
     * @param id       签收id
     * @param position
     */
    public void showConfirmSignDialog(final Context context, final String docId, final String id, int typeCode, final int position, final String listDTOStr) {
        // The cancel handler does nothing. Confirm passes every argument unchanged to
        // doTransferQianShou.
        new CustomDialog.Builder(context)
                .setTitle("是否确认签收?")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doTransferQianShou(context, docId, id, typeCode, position, listDTOStr);
                    }
                })
                .create().show();

    }

    /**
     * 流转签收
     *
     * @param context
     * @param docId    收发文id
     * @param id       签收id
     * @param position
     */
    public void doTransferQianShou(final Context context, final String docId, String id, int typeCode, final int position, final String listDTOStr) {
        // Sends a GET to the sign-in endpoint under the common service URL, with id appended as
        // the last path segment.
        String signUrl = CommonConfig.getServiceUrl() + "/tongplatform/business/government-enterprise/affairs/v1/flow/doc-sign-in/";
        AppHttpUtils.getJson(context, signUrl + id, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object jsonPrimitive, JsonObject jsonObject) {
                // Success means the response's string form is exactly "true". It shows a toast,
                // calls initTabs on the host activity cast to SearchPageActivity, so this fragment
                // must be hosted there, and routes to the document transfer detail for docId.
                // Anything else only shows the failure toast.
                if ("true".equals(jsonPrimitive.toString())) {
                    ToastUtils.show(context, "签收成功");
                    ((SearchPageActivity)getActivity()).initTabs();
                    String url="ACComponentItemDocumentTransfer://method/startDetailAction?id="+docId;
                    ACRouter.getACRouter().getmClient().invoke(context, new ACUri(url), new RouterCallback() {
                        @Override
                        public void callback(Result result) {

                        }
                    });
                } else {
                    ToastUtils.show(context, "签收失败");
                }
            }

        }, "");
    }


}
