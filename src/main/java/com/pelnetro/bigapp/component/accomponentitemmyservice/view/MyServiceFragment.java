/*
 * Shows the services recommended for a configured position. Each load first draws any response
 * cached under the request URL, then fetches the same URL over HTTP and re-renders and re-caches
 * on success. initView flattens each category into a top spacer, a header, its list rows or padded
 * grid cells, and a bottom spacer, then installs a new MyServiceAdapter on a two-column grid. A
 * system failure with nothing cached shows an error view, and tapping it retries the load.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemmyservice.R;
import com.pelnetro.bigapp.component.accomponentitemmyservice.adapter.MyServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationRecommendDTO;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.MyServiceConfigDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyServiceFragment extends BaseFragment<MyServiceConfigDTO> {

    private final static String TAG = MyServiceFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private GridItemDecoration mDivider;
    //定义列数
    private int column = 2;
    /**
     * Read from the config options in onCreateCustomView and appended to the default URL as the
     * positionId query parameter.
     */
    private String mPositionId;

    /**
     * Hidden at the start of every load and shown only on a system failure when nothing is cached.
     */
    private View layout_error;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_my_service, container, false);
        mRecyclerView = contentView.findViewById(R.id.recycle_service);
        layout_error = contentView.findViewById(R.id.layout_error);
        ImageView imgError = contentView
                .findViewById(R.id.recycleview_view_error_tip_img);
        imgError.setImageResource(R.drawable.img_blank_network_error);

        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyService();
            }
        });

        // This must be set before getMyService runs, because the default URL embeds it;
        // layout_error must also be found by then, since the load hides it first.
        mPositionId = getConfigDto().getOptions().getPositionId();
        getMyService();

        return contentView;
    }

    /**
     *  获取列表数据
     */
    private void getMyService() {
        layout_error.setVisibility(View.GONE);
        final String serviceUrl = CommonConfig.getServiceUrl()
                + "/tongplatform/support/service/v1/application-recommend/list-resource-category-recommend?positionId="
                + mPositionId;

        String serviceUrlFinal = serviceUrl;

        // A non-empty serviceUrl option replaces the default endpoint entirely, so no positionId
        // is appended to it.
        if(!TextUtils.isEmpty(getConfigDto().getOptions().getServiceUrl())){
            serviceUrlFinal = CommonConfig.getServiceUrl() + getConfigDto().getOptions().getServiceUrl();
        }

        // The final URL is also the cache key, so a cached copy is drawn at once and the network
        // result later replaces it. A failure while rendering the cached copy is swallowed, and
        // the request still goes out.
        String json = PageCache.get(getContext()).getString(serviceUrlFinal);
        if (json != null) {
            try {
                initView(json);
            }catch (Exception ex){

            }
        }

        String finalServiceUrl = serviceUrlFinal;
        AppHttpUtils.getJson(getContext(), serviceUrlFinal,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object responseData,JsonObject rawData) {
                        // Rendering happens before caching, so the screen updates even if saving
                        // the string throws.
                        initView(responseData);

                        try {

                            PageCache.get(getContext()).saveString(finalServiceUrl, responseData.toString());
                        } catch (Exception ex){

                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject rawData) {
                        try {
                            // If a cached copy is already on screen, the error view stays hidden.
                            if (PageCache.get(getContext()).getString(finalServiceUrl) == null) {
                                layout_error.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception ex){

                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(JsonObject rawData) {

                        return true;
                    }
                });
    }

    /**
     * Flat adapter list from the latest initView call; each render replaces it with a new list.
     */
    List<ApplicationCategoryRcmdDTO> listNew;

    private void initView(Object responseData) {
        List<ApplicationCategoryRcmdDTO> categories = GsonUtil.jsonToBean(responseData.toString(),
                        new TypeToken<List<ApplicationCategoryRcmdDTO>>() {
                        }.getType());
        listNew = new ArrayList<>();
        listNew.clear();
        for (int i = 0; i < categories.size(); i++) {
            int listStyle = categories.get(i).getListStyle();
            //不是列表样式设置
            if (listStyle != 1) {
                //如果金刚位数量不能整除列数 则进行填充
                int size = categories.get(i).getApplicationRecommendList().size();
                // Grid categories are padded with empty ApplicationRecommendDTO entries until the
                // count is a multiple of column. For example, with 5 items, 5 % 2 = 1, so 2 - 1 =
                // 1 filler is added, giving 6. The parsed list itself is changed, so the header
                // built below reports the padded size.
                if (size % column != 0) {
                    int paddingCount = column - size% column;//需要填充的数量
                    for (int j = 0; j < paddingCount; j++) {
                        ApplicationRecommendDTO applicationRecommendDTO = new ApplicationRecommendDTO();
                        categories.get(i).getApplicationRecommendList().add(applicationRecommendDTO);
                    }
                }
            }
            //添加头部空白占位View
            ApplicationCategoryRcmdDTO headerTop = new ApplicationCategoryRcmdDTO(MyServiceAdapter.TYPE_ITEM_HEAD, null, listStyle);
            // Each category becomes a TYPE_ITEM_HEAD spacer, then a header item carrying the name,
            // style, item count and displayed flag, then its items, then a TYPE_ITEM_BOTTOM
            // spacer.
            listNew.add(headerTop);
            //添加头部
            ApplicationCategoryRcmdDTO aapCat = new ApplicationCategoryRcmdDTO(true, categories.get(i).getName(), categories.get(i).getListStyle(), categories.get(i).getApplicationRecommendList().size());
            aapCat.setDisplayed( categories.get(i).getDisplayed());
            listNew.add(aapCat);

            for (int j = 0; j < categories.get(i).getApplicationRecommendList().size(); j++) {
                if( categories.get(i).getListStyle() == 1){
                    ApplicationCategoryRcmdDTO aapCat2 = new ApplicationCategoryRcmdDTO(MyServiceAdapter.TYPE_ITEM_LIST, categories.get(i).getApplicationRecommendList().get(j), listStyle);
                    if (j  == categories.get(i).getApplicationRecommendList().size()-1) {
                        aapCat2.setLast(true);
                    }
                    listNew.add(aapCat2);
                }else{
                    ApplicationCategoryRcmdDTO aapCat2 = new ApplicationCategoryRcmdDTO(MyServiceAdapter.TYPE_ITEM_GRID, categories.get(i).getApplicationRecommendList().get(j), listStyle);
                    // The last two grid cells, which form one row while column is 2, are flagged
                    // last. With 6 cells, for example, that is j = 4 and 5. List rows flag only
                    // their final entry.
                    if (j  == categories.get(i).getApplicationRecommendList().size()-1 || j  == categories.get(i).getApplicationRecommendList().size() -2) {
                        aapCat2.setLast(true);
                    }
                    listNew.add(aapCat2);
                }

            }

            //添加尾部
            ApplicationCategoryRcmdDTO headerBottom = new ApplicationCategoryRcmdDTO(MyServiceAdapter.TYPE_ITEM_BOTTOM, null, listStyle);
            listNew.add(headerBottom);
        }
        // Every render builds a new adapter and layout manager, so the network render replaces the
        // adapter set up by the cached render.
        MyServiceAdapter myServiceAdapter = new MyServiceAdapter(listNew);
        // column also sets the span count here, but the adapter hard-codes a full-width span of 2,
        // so the two values must change together.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
        mRecyclerView.setAdapter(myServiceAdapter);
        if (mDivider != null) {
            mRecyclerView.removeItemDecoration(mDivider);
        }
        myServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ApplicationCategoryRcmdDTO item = (ApplicationCategoryRcmdDTO) adapter.getData().get(position);
                // Headers, spacer rows (whose t is null) and entries with an empty resource id do
                // nothing when tapped.
                if (!item.isHeader) {
                    if( item.t == null){
                        return;
                    }

                    if(StringUtil.isEmpty(item.t.getResourceId())){
                        return;
                    }

                    // Only the resource id is copied into the ServiceListDTO, and the source
                    // module is set before the access call.
                    ServiceListDTO service = new ServiceListDTO();
                    service.setId(item.t.getResourceId());
                    ServiceUtils.setSourseModule("ACComponentItemMyService");
                    ServiceUtils.accessService(getActivity(), "/tongplatform/support/service/v1/service/access-support-service/", service, new ServiceUtils.OnServiceAccessListener() {
                        @Override
                        public void success() {

                        }
                    }) ;
                }
            }
        });
    }

    /**
     * Public reload that repeats the cache-then-network sequence of getMyService.
     */
    public void updateData() {
        getMyService();
    }

}
