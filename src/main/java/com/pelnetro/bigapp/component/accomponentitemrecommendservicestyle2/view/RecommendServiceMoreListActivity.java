/*
 * Shows every service of one category in a vertical list and opens a service when its row is
 * tapped. startAction packs the title, category id, instance id and base URL into the intent.
 * onCreate reads them back in initData before it calls initView, because initView starts the
 * category request that needs the id and the URL. The loaded list is kept in categoryDTO, so when
 * the router publishes on AccomponentService/serviceAccessNew the callback can re-run handleData
 * to refresh the red-point state and rebind without another request; the subscription lasts from
 * onCreate to onDestroy.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.adapter.RecommendServiceListMoreAdapter;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.RedPointComponentDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtils;

import java.util.List;

public class RecommendServiceMoreListActivity extends CommonActivity {
  private static final String KEY_URL = "KEY_URL";
  private static final String KEY_INSTANCEID = "KEY_INSTANCEID";
  /**
   * The last list from the server, annotated by handleData; it stays null until the first
   * successful response.
   */
  private List<ServiceListDTO> categoryDTO;
  private RecommendServiceListMoreAdapter adapter;
  private RecyclerView recyclerView;
  private String typeid;
  private String baseUrl;
  private String instanceId;

  /**
   * The keys "id" and "key_activity_title" are literals here and must match the strings read in
   * initData.
   */
  public static void startAction(Activity context, String instanceId, String name, String typeId, String baseUrl) {
    Intent intent = new Intent(context, RecommendServiceMoreListActivity.class);
    intent.putExtra("id", typeId);
    intent.putExtra(KEY_INSTANCEID, instanceId);
    intent.putExtra("key_activity_title", name);
    intent.putExtra(KEY_URL, baseUrl);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_service_style2_more);
    initData();
    initView();
    // Subscribed after initView so that the adapter exists before any callback can rebind it.
    ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
  }
  private void initData() {
    String title = getIntent().getStringExtra("key_activity_title");
    typeid = getIntent().getStringExtra("id");
    baseUrl = getIntent().getStringExtra(KEY_URL);
    instanceId = getIntent().getStringExtra(KEY_INSTANCEID);
    setCenterTitle(title);
  }

  private void initView() {
    adapter = new RecommendServiceListMoreAdapter();

    recyclerView = findViewById(R.id.recycle_content);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mCommonActivity);
    // 设置布局管理器
    recyclerView.setLayoutManager(layoutManager);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter passed to the listener, so the position matches the
        // data currently bound.
        ServiceListDTO dto = (ServiceListDTO) adapter.getItem(position);
        ServiceUtils.accessService(mCommonActivity, dto.getUrl(), dto.getId(), dto.getName());
      }
    });

    recyclerView.setAdapter(adapter);
    getServiceCategoryDTO();

  }

  private void getServiceCategoryDTO() {
    // Without a category id no request is sent and the list stays empty.
    if (StringUtils.isEmpty(typeid)) {
      return;
    }
    // The id is appended without encoding: for example, baseUrl B and typeid 7 give B followed by
    // /tongplatform/support/service/v1/service/category-list-service?categoryId=7.
    AppHttpUtils.getJson(mCommonActivity, baseUrl + "/tongplatform/support/service/v1/service/category-list-service?categoryId=" + typeid, new AppHttpResultHandler<Object>() {
      @Override
      public void onSuccess(Object data, JsonObject response) {
        super.onSuccess(data, response);
        if (data == null) {
          return;
        }
        // The payload is turned back into text with toString and then parsed again as a list of
        // ServiceListDTO.
        categoryDTO = (List<ServiceListDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ServiceListDTO>>() {
        }.getType());
        categoryDTO  = handleData(categoryDTO);
        adapter.setNewData(categoryDTO);
      }

    });
  }

  /**
   * Kept in a field because onDestroy must pass this same instance to unSubscribe. Only a non-null
   * result triggers a rebind, and any exception is dropped, so a failed refresh leaves the list as
   * it was.
   */
  private RouterCallback serviceAccessCallback = new RouterCallback<String>() {
    @Override
    public void callback(Result<String> result) {
      try {
        if (result.getData() != null) {
          categoryDTO  = handleData(categoryDTO);
          adapter.setNewData(categoryDTO);
        }
      } catch (Exception e) {

      }
    }
  };

  /**
   * Changes each DTO in place and returns the same list. For every service it asks
   * ServiceTipsWrapper for a red point keyed by this screen's instanceId and the service id. A hit
   * copies the red point's type, picture and content into the DTO for the adapter's showNewTag,
   * and a miss resets the type to 0. A null list is returned unchanged.
   */
  private List<ServiceListDTO> handleData(List<ServiceListDTO> data){
    if(data != null){
      for (ServiceListDTO dto:data){
        RedPointComponentDTO redDTO = ServiceTipsWrapper.getInstance(getApplicationContext()).getRedPoint(instanceId, dto.getId());
        if(redDTO != null){
          dto.setRemindStyleType(redDTO.getRemindType());
          dto.setRemindStylePicUrl(redDTO.getRemindPicId());
          dto.setRemindStyleContent(redDTO.getRemindContent());
        }else {
          dto.setRemindStyleType(0);
        }
      }
    }
    return data;
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing before super.onDestroy stops the router from calling back into an activity
    // that is being destroyed.
    ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
    super.onDestroy();
  }
}
