/*
 * Exposes the auth center component's router entry points: storing component config, handing out
 * the view fragment, opening activities and showing the guide dialog. Config JSON from
 * onReceiveConfigData is parsed and kept in ModuleManager under its instance id, and getView then
 * looks a fragment up through ModuleManager by the string it receives. Methods that need an
 * Activity return early for any other context.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivityNew;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.PersonalAuthSuccessDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.AuthCenterGuideUtils;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.AuthCenterMessageUtils;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.view.AuthCenterViewFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

public class ImplementMethod {

  public void onReceiveConfigData(Context context, final RouterCallback<View> callback, String param) {
    Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + param);
    ComponentConfigLoader.handleAppConfig(param);
    // The TypeToken names the generic type CommonModuleDTO<OptionsDTO>, so nested options are
    // parsed as OptionsDTO; the result is cast to the raw type.
    CommonModuleDTO dto = (CommonModuleDTO) GsonUtil.jsonToBean(param, new TypeToken<CommonModuleDTO<OptionsDTO>>() {
    }.getType());
    // Keyed by the instance id carried in the JSON, so a later lookup by that id reaches this
    // config.
    ModuleManager.setConfig(dto.getInstanceId(), dto);
  }


  public void getView(Context context, RouterCallback<Fragment> route, String param) {
    RouterCallback.Result<Fragment> result;
    try {
      // Any exception during lookup falls to the catch, so the callback is still called once
      // either way.
      AuthCenterViewFragment authCenterViewFragment = ModuleManager.getModule(param, AuthCenterViewFragment.class);
      // Code 0 with no message marks success; the catch below reports code 1 with the exception
      // message and a null fragment.
      result = new RouterCallback.Result<>(0, null, authCenterViewFragment);
    } catch (Exception e) {
      e.printStackTrace();
      result = new RouterCallback.Result<>(1, e.getMessage(), null);
    }
    route.callback(result);
  }

  public void startAuthCenter(Context context, RouterCallback<Boolean> callback, String param) {
    AuthCenterActivityNew.startAction(context);
  }

  //新实名认证页面
  public void startAction(Context context, RouterCallback<Boolean> callback) {
    AuthCenterActivityNew.startAction(context);
  }

  /**
   * 提示弹窗
   *
   * @param context  context
   * @param callback 返回参数
   * @param param    参数
   */
  public void showGuideDialog(Context context, RouterCallback<Boolean> callback, String param) {
    // For a non-Activity context the callback is never called, so the caller gets no answer.
    if (!(context instanceof Activity)) {
      return;
    }
    AuthCenterGuideUtils.showGuideDialog((Activity) context, param, callback);
  }

  public void startPageFromNotify(Context context, RouterCallback<Boolean> callback, String param) {
    AuthCenterMessageUtils.startpage(context, param, callback);
  }

  /**
   * 个人实名已通过时回调 true，否则弹出认证引导
   */
  public void getPersonalAuthInfo(Context context, RouterCallback<Boolean> callback) {
    // As in showGuideDialog, a non-Activity context ends here without calling the callback.
    if (!(context instanceof Activity)) {
      return;
    }
    AuthCenterGuideUtils.getUserAuthInfo((Activity) context, callback);
  }

  public void startSuccessPersonal(Context context, RouterCallback<Boolean> callback) {
    PersonalAuthSuccessDetailActivity.startAction(context);
  }

  public void updateData(String s) {
  }

}
