/*
 * Asks for an ID card number and verifies it: the save button rejects an empty or badly formed
 * number locally, then asks the server. A "true" reply returns RESULT_OK to the caller and closes
 * the screen; any other reply shows a failure toast and leaves the screen open.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.IdCardUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 身份证验证页面
 */
public class LeadIdCardCheckActivity extends CommonActivity {

	private BaseInputLinearLayout baseInputLinearLayout;

	/**
	 * Started for a result; on success the caller gets RESULT_OK with no extra data.
	 */
	public static void startAction(Activity context, int requestCode) {
		context.startActivityForResult(new Intent(context, LeadIdCardCheckActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_id_card_check);
		initView();
	}

	private void initView() {
		setCenterTitle("身份证验证");
		baseInputLinearLayout = (BaseInputLinearLayout) findViewById(R.id.layout_input);
		findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkIdCardNumber();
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
		// isCorrect returns 0 for a well-formed number; any other value stops here with a toast,
		// before any network call.
		if (new IdCardUtil(idCardNumber).isCorrect() != 0) {
			ToastUtils.show(mCommonActivity, "请输入正确的身份证号");
			return;
		}
		AppUserAPI.getInstance(CommonConfig.getServiceUrl()).checkIdCard(mCommonActivity, idCardNumber, new AppResultHandler() {
			@Override
			public boolean onSuccess(Object o) {
				// Only a reply of "true" (in any letter case) counts as verified.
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
