/*
 * Declares the feedback component's router service. Each method is bound under the "method" URI
 * path and implemented by ImplementMethod. @RouterParam names the key each argument is looked up
 * by when a caller invokes the method through the router. startActionV2 reads its hint and limit
 * under the keys placeholder and maxCount, not under its Java parameter names.
 */
package com.pelnetro.bigapp.component.accomponentitemfeedback;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {
	/**
	 * Its implementation ignores both arguments and never calls the callback.
	 */
	@RouterUri("method")
	@RouterImp(impClass = ImplementMethod.class)
	void onReceiveConfigData(RouterCallback routerCallback, @RouterParam("componentConfig") String componentConfig);


	/**
	 * Answers with the feedback fragment for instanceId, or with a code-1 result carrying the
	 * error message.
	 */
	@RouterUri("method")
	@RouterImp(impClass = ImplementMethod.class)
	void getView(@RouterParam("context") Context context, RouterCallback<Fragment> routerCallback, @RouterParam("instanceId") String instanceId);


	/**
	 * 意见反馈（登录后打开意见反馈页面）
	 *
	 * @param context        上下文
	 * @param routerCallback 返回结果
	 */
	@RouterUri("method")
	@RouterImp(impClass = ImplementMethod.class)
	void startPage(@RouterParam("context") Context context, RouterCallback<Boolean> routerCallback);

	/**
	 * 提交意见反馈
	 *
	 * @param context        上下文
	 * @param routerCallback 返回结果
	 */
	@RouterUri("method")
	@RouterImp(impClass = ImplementMethod.class)
	void startAction(@RouterParam("context") Context context, RouterCallback routerCallback);

	/**
	 * 提交意见反馈
	 * @param context        上下文
	 * @param routerCallback 返回结果
	 * @param hint  提示语
	 * @param remainWordCount   最大字数
	 * @param areaServiceCode   区域code
	 */
	@RouterUri("method")
	@RouterImp(impClass = ImplementMethod.class)
	void startActionV2(@RouterParam("context") Context context, RouterCallback routerCallback, @RouterParam("placeholder") String hint, @RouterParam("maxCount") int remainWordCount, @RouterParam("areaServiceCode") String areaServiceCode);

	/**
	 * 打开反馈详情
	 * @param context
	 * @param routerCallback
	 * @param id
	 */
	@RouterUri("method")
	@RouterImp(impClass = ImplementMethod.class)
	void startDetail(@RouterParam("context") Context context, RouterCallback routerCallback, @RouterParam("id") String id);
}
