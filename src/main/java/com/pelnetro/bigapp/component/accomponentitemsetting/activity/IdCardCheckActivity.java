/*
 * Runs an identity check that confirms the name, ID card number, phone number and codes belong to
 * the same person. On creation it loads the user's base info: a real-name auth status of 0 shows
 * an empty view with a prompt, and any other status fills the read-only name and ID card fields.
 * The user types a phone number, an SMS code requested through the verify-code widget, and the
 * text of an image captcha whose key DTO is kept as the captcha ImageView's tag. Saving runs local
 * checks, then the server's image-code check, and only if that passes the holder check. A passing
 * holder check returns the phone under "KEY_DATA" with RESULT_OK; a rejected or failed check
 * clears the captcha text and fetches a new image.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.ImageVerifyCodeDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.UserInfo;
import com.pelnetro.bigapp.component.accomponentitemsetting.params.CheckGraphicVerificationCodeParams;
import com.pelnetro.bigapp.component.accomponentitemsetting.params.CheckMobilePhoneHolderParams;
import com.pelnetro.bigapp.component.accomponentitemsetting.view.VerifyCodeLinearLayout;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.imageloader.UniversalImageLoader;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdCardUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 身份证验证的页面
 */
public class IdCardCheckActivity extends CommonActivity {

	private Button mGetVerifyCodeBT; //获取短信验证码的按钮
	private VerifyCodeLinearLayout mVerifyCodeCusLL; // 验证码的自定义控件
	private EditText mVerifyCodeET; // 验证码
	/**
	 * Holds the ID card number; it is filled only from the server's base info and is disabled, and
	 * checkUserInfo reads it back.
	 */
	private BaseInputLinearLayout baseInputLinearLayout;
	private BaseInputLinearLayout registerUsernameNameLl;//请输入姓名
	private BaseInputLinearLayout registerEtPhoneLl;//请输入手机号
	BaseInputLinearLayout send_sms_image_verification_code_bill;//请输入图形验证码
	/**
	 * Its tag carries the ImageVerifyCodeDTO from the last captcha fetch that succeeded, and stays
	 * null until one does; checkInfo will not submit while it is null.
	 */
	ImageView send_sms_login_image_verification_code_iv;//看不清,请点击图片

	/**
	 * Started for a result so the caller gets RESULT_OK and the verified phone under "KEY_DATA".
	 */
	public static void startAction(Activity context, int requestCode) {
		context.startActivityForResult(new Intent(context, IdCardCheckActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_card_check);
		initView();
		// getData runs after initView because its success callback writes into the input fields
		// that initView binds.
		getData();
	}

	/**
	 * Parsed base info from the last successful getMyBaseInfo call; it is null until that call
	 * returns.
	 */
	private UserInfo userHomeBaseInfoDTO;

	/**
	 * Shows the loading view, then picks the screen state from the reply: auth status 0 gives the
	 * empty view and any other status fills the fields. A failure hides the empty view and shows
	 * the error view instead.
	 */
	private void getData() {
		showLoadingView();
		AppUserAPI.getMyBaseInfo(mCommonActivity, new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object s, JsonObject jsonObject) {
				super.onSuccess(s, jsonObject);
				// The result is turned back into a string and parsed with Gson, so it must have
				// the JSON shape of UserInfo.
				userHomeBaseInfoDTO = GsonUtil.jsonToBean(s.toString(), UserInfo.class);
				hideLoadingView();
				if (userHomeBaseInfoDTO.getAuthStatus() == 0) {
					showEmptyView();
				} else {
					showBaseInfo(userHomeBaseInfoDTO);
				}
			}

			@Override
			public boolean onFail(JsonObject jsonObject) {
				hideEmptyView();
				showErrorView();
				return super.onFail(jsonObject);
			}

			@Override
			public boolean onSysFail(JsonObject jsonObject) {
				hideEmptyView();
				showErrorView();
				return onFail(jsonObject);
			}
		});
	}

	@Override
	public View initEmptyView() {
		// Replaces the default blank tip with the real-name prompt, which is shown when auth
		// status is 0.
		View stateView = super.initEmptyView();
		TextView tv = (TextView) stateView.findViewById(R.id.blank_tip_tv);
		tv.setText("您未通过实名认证，请到认证中心完成实名认证");
		return stateView;
	}

	private void showBaseInfo(UserInfo userHomeBaseInfoDTO) {
		registerUsernameNameLl.getEditText().setText(userHomeBaseInfoDTO.getName());
		baseInputLinearLayout.getEditText().setText(userHomeBaseInfoDTO.getIdCard());
	}

	private void initView() {
		setCenterTitle("身份验证");
		baseInputLinearLayout = (BaseInputLinearLayout) findViewById(R.id.layout_input);
		// Name and ID card are not editable, so the holder check always sends the values the
		// server returned.
		baseInputLinearLayout.getEditText().setEnabled(false);
		registerUsernameNameLl = (BaseInputLinearLayout) findViewById(R.id.register_username_name_ll);
		registerUsernameNameLl.getEditText().setEnabled(false);
		registerEtPhoneLl = (BaseInputLinearLayout) findViewById(R.id.register_et_phone_ll);
		send_sms_image_verification_code_bill = (BaseInputLinearLayout) findViewById(R.id.send_sms_image_verification_code_bill);
		send_sms_login_image_verification_code_iv = (ImageView) findViewById(R.id.send_sms_login_image_verification_code_iv);
		send_sms_login_image_verification_code_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getImageVerifyCodeInfo((ImageView) v);
			}
		});
		// Fetches the first captcha right away so the tag can be set before the user saves; each
		// tap on the image fetches a new one and replaces the tag.
		getImageVerifyCodeInfo(send_sms_login_image_verification_code_iv);


		mVerifyCodeCusLL = (VerifyCodeLinearLayout) findViewById(R.id.register_verifycode_cus_ll);
		mVerifyCodeET = mVerifyCodeCusLL.getVerifyCodeET();
		mGetVerifyCodeBT = mVerifyCodeCusLL.getGetVerifyCodeBT();
		mGetVerifyCodeBT.setEnabled(true);
		// The widget's SMS request gets the displayed name and the phone exactly as typed; the
		// phone is not validated before this call.
		mGetVerifyCodeBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取验证码
				mVerifyCodeCusLL.getVertifyMobilePhoneHolderCode(registerUsernameNameLl.getEditTextContent(),registerEtPhoneLl.getEditTextContent());
			}
		});
		findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInfo();
			}
		});
	}

	/**
	 * Checks run in order: phone format, SMS code not empty, captcha tag present, captcha text not
	 * empty. The first check that fails shows its toast and stops, and the server is called only
	 * when all four pass.
	 */
	private void checkInfo() {
		if (ValidUtils.isPhoneValid(registerEtPhoneLl.getEditTextContent())) {
			//文本状态不为空
			if (!TextUtils.isEmpty(mVerifyCodeET.getText().toString())) {
				Object tag = send_sms_login_image_verification_code_iv.getTag();
				if (tag != null) {
					//文本不为空
					if (!TextUtils.isEmpty(send_sms_image_verification_code_bill.getEditTextContent())) {
						checkGraphicVerificationCode();
					} else {
						ToastUtils.show(mCommonActivity, "请输入图形验证码");
					}
				} else {
					ToastUtils.show(mCommonActivity, "请重新获取图形验证码");
				}
			} else {
				ToastUtils.show(mCommonActivity, R.string.hint_validate_code);
			}
		} else {
			//请输入正确的手机号
			ToastUtils.show(mCommonActivity, "请输入正确的手机号");
		}
	}

	/**
	 * Sends the phone, the captcha key from the tag and the typed captcha text to the server; the
	 * holder check runs only once the image code passes.
	 */
	private void checkGraphicVerificationCode() {
		CheckGraphicVerificationCodeParams checkGraphicVerificationCodeParams=new CheckGraphicVerificationCodeParams();
		checkGraphicVerificationCodeParams.setPhone(registerEtPhoneLl.getEditTextContent());
		Object tag = send_sms_login_image_verification_code_iv.getTag();
		// The tag is checked again here, so this method cannot cast a null tag even when it is
		// called without checkInfo.
		if (tag==null){
			ToastUtils.show(mCommonActivity, "请重新获取图形验证码");
			return;
		}
		ImageVerifyCodeDTO imageVerifyCodeDTO=(ImageVerifyCodeDTO)tag;
		String codeVal=send_sms_image_verification_code_bill.getEditTextContent();
		checkGraphicVerificationCodeParams.setVerifyImageKey(imageVerifyCodeDTO.getVerifyImageKey());
		checkGraphicVerificationCodeParams.setVerifyImageCode(codeVal);
		// The holder check runs only once the image code passes; a failed image code is cleared
		// and a new image fetched, so the next attempt uses a fresh key.
		AppUserAPI.getInstance(CommonConfig.getServiceUrl()).checkGraphicVerificationCode(mCommonActivity, new AppResultHandler() {
			public boolean onSuccess(Object o) {
				checkUserInfo();
				return super.onSuccess(o);
			}

			public boolean onFail(Object o) {
				send_sms_image_verification_code_bill.getEditText().setText("");
				getImageVerifyCodeInfo(send_sms_login_image_verification_code_iv);
				return super.onFail(o);
			}

			public boolean onFail() {
				return super.onFail();
			}
		}, checkGraphicVerificationCodeParams);
	}

	/*校验姓名、手机号、身份证号及验证码是否属于同一持有人*/
	final void checkUserInfo() {

		// The phone is captured as a final local, so the success callback returns exactly the
		// number that was checked.
		final String name=registerUsernameNameLl.getEditTextContent();
		final String phone=registerEtPhoneLl.getEditTextContent();
		final String idCard=baseInputLinearLayout.getEditTextContent();

		CheckMobilePhoneHolderParams checkPhoneHolderEntity=new CheckMobilePhoneHolderParams();
		checkPhoneHolderEntity.setName(name);
		checkPhoneHolderEntity.setPhone(phone);
		checkPhoneHolderEntity.setIdCardNumber(idCard);
		// Sends the same image key and typed code that the graphic check accepted, together with
		// the SMS code from the widget.
		ImageVerifyCodeDTO imageVerifyCodeDTO=(ImageVerifyCodeDTO)send_sms_login_image_verification_code_iv.getTag();
		String verifyCode=send_sms_image_verification_code_bill.getEditTextContent();
		checkPhoneHolderEntity.setVerifyImageKey(imageVerifyCodeDTO.getVerifyImageKey());
		checkPhoneHolderEntity.setVerifyImageCode(verifyCode);
		checkPhoneHolderEntity.setYzmCode(mVerifyCodeET.getText().toString());


		AppUserAPI.getInstance(CommonConfig.getServiceUrl()).checkMobilePhoneHolder(mCommonActivity, checkPhoneHolderEntity, new AppResultHandler() {
				@Override
				public boolean onSuccess(Object o) {
					// Boolean.valueOf treats only "true" (in any letter case) as a pass; any other
					// reply, such as "false" or "1", takes the rejection branch.
					if (Boolean.valueOf(o.toString())){
						Intent intent = new Intent();
						intent.putExtra("KEY_DATA", phone);
						// The caller receives the checked phone under "KEY_DATA" before the screen
						// closes.
						setResult(Activity.RESULT_OK, intent);
						finish();
					}else {
						// A rejected holder check loads a new captcha and clears the old text, so
						// the next attempt has to enter the new image's code.
						getImageVerifyCodeInfo(send_sms_login_image_verification_code_iv);
						send_sms_image_verification_code_bill.getEditText().setText("");
						ToastUtils.show(mCommonActivity, "核验不通过,请检查输入信息");
					}

					return super.onSuccess(o);
				}

				@Override
				public boolean onFail(Object o) {
					// A failed request also resets the captcha, in the same way as a rejection.
					send_sms_image_verification_code_bill.getEditText().setText("");
					getImageVerifyCodeInfo(send_sms_login_image_verification_code_iv);
					return super.onFail(o);
				}
			},"");
	}

	/**
	 * Requests a captcha with type argument "1". On success it stores the DTO as the view's tag
	 * and then loads the image from its URL. Nothing is overridden for failure, so the previous
	 * tag, or null, stays in place.
	 */
	final void getImageVerifyCodeInfo(final ImageView imageView) {
		AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getImageVerifyCodeInfoAndKey(mCommonActivity, "1", new AppHttpResultHandler<ImageVerifyCodeDTO>() {
			@Override
			public void onSuccess(ImageVerifyCodeDTO imageVerifyCodeDTO, JsonObject jsonObject) {
				super.onSuccess(imageVerifyCodeDTO, jsonObject);
				// The tag is set before the image is displayed, so the key is already present when
				// the image finishes loading.
				imageView.setTag(imageVerifyCodeDTO);
				UniversalImageLoader.displayImage(imageVerifyCodeDTO.getVerifyImageUrl(),
						imageView, new UniversalImageLoader.CommonImageLoadingListener());
			}
		});
	}

	/**
	 * 校验身份证号
	 */
	private void checkIdCardNumber() {
		final String idCardNumber = baseInputLinearLayout.getEditTextContent();
		if (TextUtils.isEmpty(idCardNumber)) {
			ToastUtils.show(mCommonActivity, "请输入身份证号");
			return;
		}
		if (new IdCardUtil(idCardNumber).isCorrect() != 0) {
			ToastUtils.show(mCommonActivity, "请输入正确的身份证号");
			return;
		}
		AppUserAPI.getInstance(CommonConfig.getServiceUrl()).checkIdCard(mCommonActivity, idCardNumber, new AppResultHandler() {
			@Override
			public boolean onSuccess(Object o) {
				if (Boolean.valueOf(o.toString())) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					ToastUtils.show(mCommonActivity, "身份证校验失败");
				}
				return super.onSuccess(o);
			}
		});
	}
}
