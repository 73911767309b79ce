/*
 * Shows a monthly history screen. On create it loads the list of available rank months from the
 * server, shows the first month as the heading and adds a
 * SnapshotWindCloudStarObserverHistoryItemFragment for that month. Picking another month in a
 * year-month dialog updates the heading and asks the same fragment to reload. The loaded month
 * list is shared by the load callback and the dialog, which uses its first and last entries as the
 * selectable range.
 */
package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot.windcloudboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemsnapshot.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.view.picker.DatePicker;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SnapshotWindCloudHistoryListActivity extends CommonActivity {

    /**
     * Launches this screen with no extras; all of its data comes from the rank-date request.
     */
    public static void startAction(Activity activity) {
        Intent intent = new  Intent(activity, SnapshotWindCloudHistoryListActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Added once after the month list loads. It stays null if loading fails, and month changes
     * then only update the heading.
     */
    private SnapshotWindCloudStarObserverHistoryItemFragment mFragmentContent;

    private TextView mTextDate;
    private TextView backBtn;
    private DatePicker datePicker;

    /**
     * Parsed from the rank-date response. Index 0 is treated as the newest month (initial
     * selection and range end) and the last entry as the oldest (range start).
     */
    private List<RankDate> rankDateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the request starts, because its success callback writes to
        // the date text.
        setContentView(R.layout.activity_snapshot_windcloud_history);
        initView();
        initData();
    }

    private void initData() {
        String url = CommonConfig.getUrl("/tongplatform/business/snapshot/v1/snapshot/rank-date");
        AppHttpUtils.getJson(this, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject resultObj) {
                super.onSuccess(data, resultObj);
                // The data arrives as a generic Object, so it is turned back into text and parsed
                // into RankDate entries.
                rankDateList = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<RankDate>>(){}.getType());
                // A null or empty list makes the first lookup throw, and the catch then leaves the
                // screen with no heading text and no fragment.
                try {
                    String year = rankDateList.get(0).getYear();
                    String month = rankDateList.get(0).getMonth();
                    showDateText(year, month);
                    mFragmentContent = SnapshotWindCloudStarObserverHistoryItemFragment.createNew(year, month);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_scrollview, mFragmentContent);
                    // commitAllowingStateLoss lets the add go through even if the callback runs
                    // after the activity has saved its state.
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {}
            }
        });
    }

    private void initView() {
        mTextDate = findViewById(R.id.text_date);
        backBtn = findViewById(R.id.back_btn);
        findViewById(R.id.layout_select_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeMonthDialog();
            }
        });
        findViewById(R.id.snapshot_windcloud_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.startAction(mCommonActivity, InnochinaServiceConfig.RULE_ARTICLE_ID,
                        CommonConfig.getServiceUrl() + "/tongplatform/business/content/v1/article-recomm/%1$s");
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showChangeMonthDialog() {
        // The picker is built and its range is fixed only on first open. Later opens reuse it, so
        // a month list that arrives after that first open does not change the range.
        if (datePicker == null) {
            // 1: 年月选择模式
            datePicker = new DatePicker(mCommonActivity, DatePicker.YEAR_MONTH);
            datePicker.setHasUpToNow(false);
            datePicker.setTitleText("选择日期");

            Calendar cal = Calendar.getInstance(Locale.CHINA);
            // Fallback range when no month list is loaded: the previous month back to six months
            // before it. Calendar months are zero-based, hence the +1. For example, opened in
            // March, the end is February and the start is August of the previous year.
            cal.add(Calendar.MONTH, -1);
            int yearEnd = cal.get(Calendar.YEAR);
            int monthEnd = cal.get(Calendar.MONTH) + 1;
            cal.add(Calendar.MONTH, -6);
            int yearStart = cal.get(Calendar.YEAR);
            int monthStart = cal.get(Calendar.MONTH) + 1;
            if (rankDateList != null && rankDateList.size() > 0) {
                // The values are overwritten in order, so a parse failure keeps the calendar
                // fallback only for the fields not yet assigned.
                try {
                    yearEnd = Integer.valueOf(rankDateList.get(0).getYear());
                    monthEnd = Integer.valueOf(rankDateList.get(0).getMonth());
                    yearStart = Integer.valueOf(rankDateList.get(rankDateList.size() - 1).getYear());
                    monthStart = Integer.valueOf(rankDateList.get(rankDateList.size() - 1).getMonth());
                } catch (Exception e) {}
            }
            datePicker.setRangeEnd(yearEnd, monthEnd);
            datePicker.setRangeStart(yearStart, monthStart);
            // Preselects the newest month, matching the heading shown after loading.
            datePicker.setSelectedItem(yearEnd, monthEnd);

            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    changeMonth(year, month);
                }
            });
        }
        datePicker.show();
    }

    private void changeMonth(String year, String month) {
        showDateText(year, month);
        if (mFragmentContent != null) {
            mFragmentContent.changeData(year, month);
        }
    }

    private void showDateText(String year, String month) {
        // The year and month strings are joined unchanged, so the month appears exactly as the
        // response or the picker supplies it.
        mTextDate.setText(year + "年" + month +"月");
    }

    /**
     * Gson target for one entry of the rank-date response, with year and month kept as strings.
     */
    private static class RankDate {

        /** 年 */
        private String year;

        /** 月 */
        private String month;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
