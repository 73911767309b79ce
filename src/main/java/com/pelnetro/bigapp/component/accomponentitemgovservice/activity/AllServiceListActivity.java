package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.AllServiceFragment;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 区域服务：可按地区、部门和跑动次数筛选的事项列表
 */
public class AllServiceListActivity extends CommonActivity {

    /**
     * 列表顶部广告位
     */
    private static final String POSITION_ID = "gov_all_service";

    private String areaServiceCode;
    private String mode;
    private String areaCode;
    private String themeValue;
    private String deptValue;

    public static void startAction(Activity activity, String mode, String areaCode, String themeValue, String deptValue) {
        startAction(null, activity, mode, areaCode, themeValue, deptValue);
    }

    public static void startAction(String areaServiceCode, Activity activity, String mode, String areaCode, String themeValue, String deptValue) {
        Intent intent = new Intent(activity, AllServiceListActivity.class);
        intent.putExtra("areaServiceCode", areaServiceCode);
        intent.putExtra("mode", mode);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("themeValue", themeValue);
        intent.putExtra("deptValue", deptValue);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_fragment_container);
        setCenterTitle("区域服务");
        areaServiceCode = getIntent().getStringExtra("areaServiceCode");
        mode = getIntent().getStringExtra("mode");
        areaCode = getIntent().getStringExtra("areaCode");
        themeValue = getIntent().getStringExtra("themeValue");
        deptValue = getIntent().getStringExtra("deptValue");
        if (savedInstanceState == null) {
            AllServiceFragment fragment = AllServiceFragment.createNew(new AllServiceFragment(), POSITION_ID);
            fragment.getArguments().putString("mode", mode);
            fragment.getArguments().putString("areaCode", areaCode);
            fragment.getArguments().putString("themeValue", themeValue);
            fragment.getArguments().putString("deptValue", deptValue);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, fragment)
                    .commit();
        }
    }
}
