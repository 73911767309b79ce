/*
 * Shows one submitted feedback and how it was handled. It reads the id extra, fetches the detail
 * for that id, and fills the page. The page holds a completed or in-progress marker chosen from
 * the status, the text, the submit time and a vertical list of handling records. A loading view
 * covers the page during the request, an error view replaces it on failure, and refresh repeats
 * the request.
 */
package com.pelnetro.bigapp.component.accomponentitemfeedback.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemfeedback.R;
import com.pelnetro.bigapp.component.accomponentitemfeedback.dto.FeedbackDetailV2DTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/**
 * description ：意见反馈详情
 */
public class FeedbackDetailV2Activity extends CommonActivity {
    private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity_detailv2, R.layout.layout_toolbar_normal);
        if (getIntent() != null) {
            // mId stays null when there is no intent; it is appended to the request URL as is.
            mId = getIntent().getStringExtra("id");
        }
        setCenterTitle("意见反馈详情");
		getData();
	}

	private void getData(){
		showLoadingView();
		String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/user-feedbacks/detail/" + mId);
		AppHttpUtils.getJson(mCommonActivity, url, new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object result, JsonObject data) {
				super.onSuccess(result, data);
				// The parsed bean is drawn before the loading view is removed.
				FeedbackDetailV2DTO dto = GsonUtil.jsonToBean(result.toString(), FeedbackDetailV2DTO.class);
				showDetail(dto);
                hideLoadingView();
			}

			@Override
			public boolean onFail(JsonObject data) {
                showErrorView();
				return super.onFail(data);
			}

			@Override
			public boolean onSysFail(JsonObject data) {
				showErrorView();
				return super.onSysFail(data);
			}
		});
	}

	private void showDetail(FeedbackDetailV2DTO dto){
		// Only status "0" shows the completed marker. Any other value, null included, shows the
		// in-progress one, since TextUtils.equals is null-safe.
		if (TextUtils.equals("0",dto.getStatus())){
			findViewById(R.id.complete_process).setVisibility(View.VISIBLE);
			findViewById(R.id.loading_process).setVisibility(View.GONE);
		}else {
			findViewById(R.id.loading_process).setVisibility(View.VISIBLE);
			findViewById(R.id.complete_process).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.text_content)).setText(dto.getContent());
		((TextView)findViewById(R.id.text_time)).setText("提交时间："+dto.getSumbitTimeStr());
		List<FeedbackDetailV2DTO.AcceptRecordDTOBean> acceptRecordDTOBeans = dto.getAcceptRecordDTO();
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.process_ll);
		// Cleared first so a refresh replaces the rows instead of appending a second copy.
		linearLayout.removeAllViews();
		if (acceptRecordDTOBeans != null && acceptRecordDTOBeans.size() > 0){
			int size = acceptRecordDTOBeans.size();
			for (int i = 0; i < size;i++){
				FeedbackDetailV2DTO.AcceptRecordDTOBean bean = acceptRecordDTOBeans.get(i);
				View view = LayoutInflater.from(mCommonContext).inflate(R.layout.item_feedback_progress,null);
				linearLayout.addView(view);
				// The last row hides its connector line. With three records, i = 2 gives i + 1 ==
				// 3, so only the third row loses it.
				if (i+1 == acceptRecordDTOBeans.size()){
					view.findViewById(R.id.line).setVisibility(View.GONE);
				}
				((TextView)view.findViewById(R.id.content_tv)).setText(bean.getRemark());
				((TextView)view.findViewById(R.id.time_tv)).setText("处理时间："+bean.getOperTime());
			}
		}

	}

    @Override
    public void refresh() {
        super.refresh();
        // Re-runs the whole fetch, which shows the loading view again and redraws the rows.
        getData();
    }
}
