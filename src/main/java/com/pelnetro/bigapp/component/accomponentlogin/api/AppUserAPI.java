/*
 * Wraps the account-related HTTP calls of the login component as single asynchronous requests
 * through AppHttpUtils: SMS and captcha codes, phone registration, password reset and change,
 * phone change, and one-field profile edits. Each public method builds a parameter object or
 * JsonObject and joins an endpoint path to the base URL held in the shared static mServiceUrl. It
 * then sends the request with an anonymous AppHttpResultHandler, which forwards the outcome to the
 * caller's AppResultHandler. Callers get the one instance through getInstance, which also sets
 * that base URL, so it must be called with the right URL before any request method. A successful
 * phone registration is handed to AppLoginAPI to finish the login.
 */
package com.pelnetro.bigapp.component.accomponentlogin.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentlogin.params.BindPhoneParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.CheckGraphicVerificationCodeParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.CheckMobilePhoneHolderParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.PhoneExParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.UserPhoneParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.UserRegisterParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.UserResetPasswordParams;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.core.entity.params.base.EditFieldValueParams;
import com.pelnetro.innochina.core.entity.params.base.PhoneParams;
import com.pelnetro.innochina.entity.params.user.ChangePwdParams;

import java.util.List;

/**
 * Eagerly created singleton whose request methods return nothing; each one reports back only
 * through the handler passed in, and only after the response arrives.
 */
public class AppUserAPI {
	//修改电话
	public static final String TELE_PHONE_URL = "user/changeTelephone";
	//修改邮箱
	public static final String EMAIL_URL = "user/changeEmail";
	//修改邮编
	public static final String POST_CODE_URL = "user/changeZipCode";
	//修改详细地址
	public static final String ADDRESS_DETAIL_URL = "user/changeAddressDetail";
	//修改地址
	public static final String Address_URL = "user/changeProvinceAndCity";

	/**
	 * Created when the class loads and never replaced, so every getInstance call returns this same
	 * object; the private constructor below keeps any other instance from being made.
	 */
	private static AppUserAPI instance = new AppUserAPI();
	private AppUserAPI(){}

	/**
	 * Base URL put in front of every endpoint. It is static and shared, so all later requests use
	 * whatever the latest getInstance call stored, including the AppLoginAPI lookup made when a
	 * registration response arrives.
	 */
	private static String mServiceUrl;

	public static synchronized AppUserAPI getInstance(String serviceUrl) {
		// Overwritten on every call; synchronized only orders these writes and does not tie a URL
		// to a caller. Example: getInstance(a) followed by getInstance(b) sends requests from both
		// callers to b.
		mServiceUrl = serviceUrl;
		return instance;
	}

	/**
	 * @Title: 系统用户相关接口
	 */
	/**
	 *  获取登录手机验证码
	 * @param context   上下文
	 * @param phone     手机号码
	 * @param appUserResultHandler 回调函数
	 *
	 */
	public void getLoginVertifyCode(Context context,String identityType,String phone,String unid,final AppResultHandler appUserResultHandler,String ... tag){
		// Only the first vararg is used, as the request tag given to AppHttpUtils; with no tag, or
		// a null array, the request goes out with a null tag and any extra tags are ignored. The
		// same tag handling recurs in most methods below.
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		PhoneExParams phoneParams = new PhoneExParams();
		phoneParams.setPhone(phone);
		phoneParams.setIdentityType(identityType);
		phoneParams.setUnid(unid);
		// The endpoint path begins with a slash and is concatenated straight onto mServiceUrl, so
		// a base URL that ends in a slash would give a double slash.
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/base/user-sso/v1/user/send-login-sms",phoneParams,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					// An exception thrown by the caller's onSuccess is caught here and turned into
					// the no-argument onFail(), so a callback error reaches the caller as a
					// failure instead of escaping into the HTTP layer.
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				// The caller's onFail(JsonObject) decides: true marks the error handled and skips
				// the base class's default failure handling, while false, or a null handler, falls
				// through to super.onFail.
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				// System failures go to the same onFail(JsonObject) as business failures, so the
				// caller cannot tell the two apart; the true/false rule is the same as for onFail.
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}

	/**
	 *  获取校验用户手机号持有人验证码
	 * @param context   上下文
	 * @param phone     手机号码
	 * @param appUserResultHandler 回调函数
	 *
	 */
	public void getVertifyMobilePhoneHolderCode(Context context,String username,String phone,final AppResultHandler appUserResultHandler,String ... tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// The body is a raw JsonObject instead of a params class; Gson's addProperty stores a JSON
		// null for a null username or phone.
		JsonObject param=new JsonObject();
		param.addProperty("username",username);
		param.addProperty("phone",phone);
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/common/third-party-extranet/v1/xjbt/get-captcha",param,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}

	/**
	 *   发送验证码通用接口
	 * @param context   上下文
	 * @param phone     手机号码
	 * @param appUserResultHandler 回调函数
	 *
	 */
	public void getCommonVertifyCode(Context context,String identityType,String phone,final AppResultHandler appUserResultHandler,String ... tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// Unlike the login-code request, no unid is set on these params; only the phone and
		// identity type are filled.
		PhoneExParams phoneParams = new PhoneExParams();
		phoneParams.setPhone(phone);
		phoneParams.setIdentityType(identityType);
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/common/third-party-extranet/v1/sms/common-vertify-code",phoneParams,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}

	/**
	 *  获取第三方登录绑定手机所需的验证码
	 * @param context  上下文
	 * @param phone    手机号码
	 * @param appUserResultHandler 回调函数
	 *
	 */
	public void getBindVertifyCode(Context context,Integer thirdLoginType,String phone,final AppResultHandler appUserResultHandler,String ... tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// thirdLoginType is an Integer and is sent as given, including null.
		BindPhoneParams params = new BindPhoneParams();
		params.setPhone(phone);
		params.setThirdLoginType(thirdLoginType);
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/base/user-sso/v1/user/get-bind-phone-vertify-code",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}

	/**
	 *  获取注册账号所需的手机验证码
	 * @param context  上下文
	 * @param phone 手机号码
	 * @param appUserResultHandler 回调函数
	 *
	 */
	public void getRegisterVertifyCode(Context context,String identityType,String phone,final AppResultHandler appUserResultHandler,String ...tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		UserPhoneParams params = new UserPhoneParams();
		params.setPhone(phone);
		// The same phone value is written to both the phone and the number fields of the body.
		params.setNumber(phone);
		params.setIdentityType(identityType);
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/base/user-info/v1/user/get-register-vertify-code",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}

	/**
	 * 手机注册用户并且登录
	 * @param context  上下文
	 * @param phone 手机号码
	 * @param password 密码
	 * @param pushClientIdKey  推送ClientId的key
	 * @param vertifyCode 验证码
	 * @param  identityType 标识类型
	 * @param registerSiteName 用户注册站点名称
	 * @param appUserResultHandler 回调函数
	 */

	public void phoneRegisterAndLogin(final Context context,String phone,String password,String vertifyCode,String pushClientIdKey,String identityType,String registerSiteName,
			final AppResultHandler appUserResultHandler,UserRegisterParams userRegisterInfo,String inviterId,String... tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// A fresh params object is built instead of sending userRegisterInfo, so from that object
		// only the fields copied below reach the server.
		UserRegisterParams params = new UserRegisterParams();
		params.setRegisterSiteName(registerSiteName);
		params.setIdentityType(identityType);
		params.setPhone(phone);
		// The password goes through SystemUtils.getPwdSecret before sending, as it does in
		// resetPassword and changePassword, so the plain text is not placed in the body.
		params.setPwd(SystemUtils.getPwdSecret(password));
		params.setVertifyCode(vertifyCode);
		// inviterId is carried in the account field of the request.
		params.setAccount(inviterId);
		// With a null userRegisterInfo, only the phone, password, code, identity type, site name
		// and inviter are sent. Otherwise these organisation, contact and region fields are copied
		// over one by one.
		if(userRegisterInfo != null) {
			params.setCorpAddress(userRegisterInfo.getCorpAddress());
			params.setCardNo(userRegisterInfo.getCardNo());
			params.setOrgType(userRegisterInfo.getOrgType());
			params.setRealName(userRegisterInfo.getRealName());
			params.setCorpName(userRegisterInfo.getCorpName());
			params.setCreditCode(userRegisterInfo.getCreditCode());
			params.setLinkPerson(userRegisterInfo.getLinkPerson());
			params.setLinkPhone(userRegisterInfo.getLinkPhone());
			params.setProvince(userRegisterInfo.getProvince());
			params.setCity(userRegisterInfo.getCity());
			params.setArea(userRegisterInfo.getArea());
		}
		// The push client id is read from SharedPreferences under the key the caller gives; with
		// nothing stored, the empty-string default is sent. The cast requires the stored value to
		// be a String.
		params.setPushClientId((String)SharedPreferencesUtil.get(context, pushClientIdKey, ""));
		AppHttpUtils.postJson(context, mServiceUrl+"/tongplatform/base/user-sso/v1/user/phone-register-and-login", params, new AppHttpResultHandler<JsonObject>() {
			@Override
			public void onSuccess(JsonObject result, JsonObject originalData) {
				// The response goes to AppLoginAPI.loginOnSucess together with the caller's
				// handler, so whether and how that handler hears of success depends on that
				// method. context is cast to Activity, so it must be an Activity or the cast
				// throws ClassCastException.
				AppLoginAPI.getInstance(mServiceUrl).loginOnSucess((Activity) context,result,appUserResultHandler);
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null&&appUserResultHandler.onFail(jsonObject)){
					return true;
				}
				return super.onSysFail(jsonObject);
			}
		},tagBack);
	}
	/**
	 *   获取修改手机帐号所需的手机验证码
	 * @param context 上下文
	 * @param phone  手机号码
	 * @param tag  请求标识
	 *
	 */
	public void getChangePhonePwdVertifyCode(Context context,String phone,final AppResultHandler appUserResultHandler,String ...tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		PhoneParams params = new PhoneParams();
		params.setPhone(phone);
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/base/user-info/v1/user/get-change-phone-account-vertify-code",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				// Here failures call the no-argument onFail() and then always run super.onFail, so
				// the caller learns of the failure but cannot stop the default handling.
				// changePhone, commonCodeVeritfy, getForgotPwdVertifyCode and changeValue follow
				// the same rule.
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}


	/**
	 *  修改用户帐号之手机帐号
	 * @param context 上下文
	 * @param phone 手机号码
	 * @param vertifyCode 验证码
	 * @param  tag  请求标识
	 *
	 */
	public void changePhone(Context context,String phone,String vertifyCode,final AppResultHandler appUserResultHandler,String ...tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		PhoneParams params = new PhoneParams();
		params.setPhone(phone);
		params.setVertifyCode(vertifyCode);
		// Sent with PUT instead of POST, as changePassword is; the body holds the new phone and
		// its SMS code.
		AppHttpUtils.putJson(context,mServiceUrl+"/tongplatform/base/user-info/v1/user/change-phone-account",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}

	/**
	 * 用户注册通用验证码验证
	 * @param context 上下文
	 * @param phone 手机号码
	 * @param vertifyCode 验证码
	 */
	public void commonCodeVeritfy(Context context,String phone,String vertifyCode,final AppResultHandler appUserResultHandler,String ...tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		PhoneParams params = new PhoneParams();
		params.setPhone(phone);
		params.setVertifyCode(vertifyCode);
		// The phone and code are posted for checking; the caller learns the outcome only through
		// onSuccess or the no-argument onFail.
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/common/third-party-extranet/v1/sms/common-code-veritfy",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}



	/**
	 *  用户忘记密码所需的手机验证码
	 * @param context 上下文
	 * @param  phone 手机号码
	 * @param  identityType  标识类型
	 * @param  verifyImageKey 图形验证码的key
	 * @param  verifyImageCode 图形验证码
	 * @param  tag  请求标识
	 *
	 */
	public void getForgotPwdVertifyCode(Context context,String identityType,String phone,String verifyImageKey,String verifyImageCode,final AppResultHandler appUserResultHandler,String ...tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// The phone is written to both phone and userMobile, and the graphic captcha key and code
		// travel in the same body.
		PhoneExParams params=new PhoneExParams();
		params.setPhone(phone);
		params.setVerifyImageCode(verifyImageCode);
		params.setVerifyImageKey(verifyImageKey);
		params.setIdentityType(identityType);
		params.setUserMobile(phone);
		// The business type code is fixed to "2" on every call of this method and cannot be set by
		// callers.
		params.setBzTypeCode("2");
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/common/third-party-extranet/v1/xjbt/send-register-sms",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appUserResultHandler!=null){
					try{
						appUserResultHandler.onSuccess(result);
					}catch(Exception e){
						appUserResultHandler.onFail();
					}
				}
			}
			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appUserResultHandler!=null){
					appUserResultHandler.onFail();
				}
				return super.onSysFail(jsonObject);
			}

		},tagBack);
	}


	/**
	 *  用户忘记密码重置密码，通过短信的方式
	 * @param context 上下文
	 * @param phone 手机号码
	 * @param vertifyCode 验证码
	 * @param newPassword 新密码
	 * @param identityType 身份类型
	 */
	public void resetPassword(Context context,String phone,String vertifyCode,String newPassword,String identityType,String verifyImageKey,String verifyImageCode, final AppResultHandler appResultHandler,String... tag){
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		UserResetPasswordParams userResetPasswordParams = new UserResetPasswordParams();
		userResetPasswordParams.setVerifyImageKey(verifyImageKey);
		userResetPasswordParams.setVerifyImageCode(verifyImageCode);
		// Only the new password goes through getPwdSecret; the SMS code and captcha values are
		// sent as given.
		userResetPasswordParams.setNewPwd(SystemUtils.getPwdSecret(newPassword));
		userResetPasswordParams.setVertifyCode(vertifyCode);
		userResetPasswordParams.setPhone(phone);
		userResetPasswordParams.setIdentityType(identityType);
		AppHttpUtils.postJson(context, mServiceUrl+"/tongplatform/base/user-sso/v1/user/reset-pwd-by-sms", userResetPasswordParams, new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				// This onSuccess has no try/catch, so an exception from the caller's callback
				// propagates out of this handler instead of becoming onFail.
				if(appResultHandler != null) {
					appResultHandler.onSuccess(result);
				}
			}

			@Override
			public boolean onFail(JsonObject jsonObject) {
				// With a handler present, its onFail(JsonObject) result is returned directly, so
				// super.onFail runs only when no handler was given, whatever the handler returns.
				// onSysFail below follows the same rule.
				if(appResultHandler != null){
					return appResultHandler.onFail(jsonObject);
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appResultHandler != null){
					return appResultHandler.onFail(jsonObject);
				}
				return super.onSysFail(jsonObject);
			}
		},tagBack);
	}


	/**
	 * 用户修改密码
	 * @param context 上下文
	 * @param oldPassword 老密码
	 * @param newPassword 新密码
	 * @param appResultHandler 返回结果处理
	 */
	public void changePassword(Context context,String oldPassword,String newPassword,final AppResultHandler appResultHandler,String ... tag){
		// Both the old and the new password go through getPwdSecret before they are placed in the
		// params.
		ChangePwdParams params = new ChangePwdParams();
		params.setNewPwd(SystemUtils.getPwdSecret(newPassword));
		params.setOldPwd(SystemUtils.getPwdSecret(oldPassword));
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// Only onSuccess is overridden, so every failure is left to AppHttpResultHandler's own
		// onFail and onSysFail, and the caller's handler is not told.
		AppHttpUtils.putJson(context,mServiceUrl+"/tongplatform/base/user-info/v1/user/change-pwd",params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appResultHandler != null) {
					appResultHandler.onSuccess(result);
				}
			}
		},tagBack);
	}

	/**
	 * 修改昵称
	 * @param context 上下文
	 * @param nickname 昵称
	 * @param appResultHandler 返回结果处理
	 */
	public void changeNickname(Context context, String nickname,AppResultHandler appResultHandler,String ... tag){
		// Delegates to changeValue with mServiceUrl plus a relative path that has no leading
		// slash; the nickname becomes the single value field of the body. The next three wrappers
		// differ only in the path.
		changeValue(context,mServiceUrl+"user/changeNickname",nickname,appResultHandler,tag);
	}
	/**
	 * 修改简介
	 * @param context 上下文
	 * @param introduction 简介
	 * @param appResultHandler 返回结果处理
	 */
	public void changeIntroduction(Context context, String introduction,AppResultHandler appResultHandler,String ... tag){
		changeValue(context,mServiceUrl+"user/changeIntroduction",introduction,appResultHandler,tag);
	}
	/**
	 * 修改性别
	 * @param context 上下文
	 * @param gender 性别
	 * @param appResultHandler 返回结果处理
	 */
	public void changeGender(Context context, String gender,AppResultHandler appResultHandler,String ... tag){
		changeValue(context,mServiceUrl+"user/changeGender",gender,appResultHandler,tag);
	}
	/**
	 * 修改相片
	 * @param context 上下文
	 * @param photo 相片
	 * @param appResultHandler 返回结果处理
	 */
	public void changePhoto(Context context, String photo,AppResultHandler appResultHandler,String ... tag){
		changeValue(context,mServiceUrl+"user/changePhoto",photo,appResultHandler,tag);
	}

	/**
	 * 修改详细地址
	 * @param context 上下文
	 * @param  addressDetail  修改地址
	 * @param appResultHandler 返回结果处理
	 */
	public void changeAddressDetail(Context context, String addressDetail,AppResultHandler appResultHandler,String ... tag){
		// Uses the ADDRESS_DETAIL_URL constant instead of an inline path; the request is otherwise
		// the same as the other field edits.
		changeValue(context,mServiceUrl+ADDRESS_DETAIL_URL,addressDetail,appResultHandler,tag);
	}
	/**
	 * 修改字段信息
	 * @param context 上下文
	 * @param url 请求链接
	 * @param value 修改的字段值
	 * @param appResultHandler 返回结果处理
	 */
	public void changeValue(Context context, String url, String value,final AppResultHandler appResultHandler,String ... tag){
		// url is used exactly as given, with no base URL added, so a caller must pass a full
		// address; the wrappers above build it from mServiceUrl.
		String tagBack = null;
		if(tag != null && tag.length > 0) {
			tagBack = tag[0];
		}
		// Whatever field the URL targets, the body has the same shape, a single value property.
		EditFieldValueParams params = new EditFieldValueParams();
		params.setValue(value);
		AppHttpUtils.postJson(context,url,params,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appResultHandler != null) {
					appResultHandler.onSuccess(result);
				}
			}

			@Override
			public boolean onFail(JsonObject jsonObject) {
				if(appResultHandler != null){
					appResultHandler.onFail();
				}
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				if(appResultHandler != null){
					appResultHandler.onFail();
				}
				return super.onSysFail(jsonObject);
			}
		},tagBack);
	}

	/**
	 * 获取用户信息
	 * @param context 上下文
	 * @param appResultHandler 返回结果处理
	 */
	public void getUserBaseDTO(Context context,final AppResultHandler appResultHandler){
		BaseParams baseParams = new BaseParams();
		// An empty BaseParams is posted with no tag, and only onSuccess is overridden, so only
		// success reaches the caller's handler.
		AppHttpUtils.postJson(context,mServiceUrl+"user/getUserBaseDTO",baseParams,new AppHttpResultHandler<JsonObject>() {
			@Override
			public void onSuccess(JsonObject result, JsonObject originalData) {
				if(appResultHandler != null) {
					appResultHandler.onSuccess(result);
				}
			}
		});
	}
	/**
	 * 获取用户注册站点信息
	 * @param context        上下文
	 * @param appResultHandler 返回结果处理
	 */
	public void getRegistrationSite(Context context, AppHttpResultHandler<List<String>> appResultHandler){
		// A GET request sent with an empty-string tag instead of null. The caller's handler is
		// itself an AppHttpResultHandler, so it receives both the parsed list and the raw
		// response.
		AppHttpUtils.getJson(context, mServiceUrl+"/tongplatform/base/user-info/v1/user/list-register-site-name", new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appResultHandler!=null){
					// The result is turned back into JSON text with toString, and Gson parses it
					// into a List<String>, with the TypeToken keeping the element type. Example: a
					// result of ["a","b"] gives a two-element list.
					List<String> data=(List<String>)GsonUtil.jsonToBean(result.toString(),new TypeToken<List<String>>(){}.getType());
					appResultHandler.onSuccess(data,originalData);
				}
			}

			// Failures here get only the base-class default handling; the caller's handler is
			// never consulted for onFail or onSysFail.
			@Override
			public boolean onFail(JsonObject jsonObject) {
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				return super.onSysFail(jsonObject);
			}
		},"");
	}
	/**
	 *   获取修改密码短信验证码
	 * @param context  上下文
	 * @param checkGraphicVerificationCodeParams  请求参数实体
	 * @param appResultHandler  相应回调
	 *
	 */
	public void checkGraphicVerificationCode(final Context context,final AppResultHandler appResultHandler,CheckGraphicVerificationCodeParams checkGraphicVerificationCodeParams) {

		BaseParams baseParams = new BaseParams();
		// The caller's checkGraphicVerificationCodeParams object is posted unchanged as the body,
		// and no tag is passed to postJson.
		AppHttpUtils.postJson(context,mServiceUrl+"/tongplatform/common/third-party-extranet/v1/xjbt/reset-pwd-send-sms", checkGraphicVerificationCodeParams,new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject originalData) {
				if(appResultHandler != null) {
					appResultHandler.onSuccess(result);
				}
			}

			@Override
			public boolean onFail(JsonObject jsonObject) {
				// The caller's onFail(JsonObject) is called, but its return value is ignored, so
				// super.onFail always runs after it.
				if(appResultHandler != null) {
					appResultHandler.onFail(jsonObject);
				}
				return super.onFail(jsonObject);
			}
			// System failures are not forwarded to the caller; they get only the default handling.
			@Override
			public boolean onSysFail(JsonObject jsonObject) {

				return super.onSysFail(jsonObject);
			}

		});
	}

	/**
	 *  用户身份证验证
	 * @param context 上下文
	 * @param  appUserResultHandler 回调函数
	 * @param  tag  请求标识
	 *
	 */
	public void checkMobilePhoneHolder(Context context,CheckMobilePhoneHolderParams checkMobilePhoneHolderParams, final AppResultHandler appUserResultHandler,String tag){

		// The tag is a single String here instead of varargs and is passed straight through, null
		// included; the body is the caller's CheckMobilePhoneHolderParams unchanged.
		AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/common/third-party-extranet/v1/xjbt/valid-three-element", checkMobilePhoneHolderParams, new AppHttpResultHandler<Object>() {
					@Override
					public void onSuccess(Object result, JsonObject originalData) {
						appUserResultHandler.onSuccess(result);
					}

					@Override
					public boolean onFail(JsonObject jsonObject) {
						// Same rule as in getLoginVertifyCode: true from the caller means handled
						// and skips super, written here with nested ifs.
						if (appUserResultHandler != null) {
							if (appUserResultHandler.onFail(jsonObject)) {
								return true;
							}
						}
						return super.onFail(jsonObject);
					}

					@Override
					public boolean onSysFail(JsonObject jsonObject) {
						if (appUserResultHandler != null) {
							if (appUserResultHandler.onFail(jsonObject)) {
								return true;
							}
						}
						return super.onSysFail(jsonObject);
					}
				}, tag);

	}


}
