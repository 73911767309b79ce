package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovDeptDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.SearchResultDepartmentListFragment;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 模糊搜索预约事项：按部门名称搜索地区的办事部门，点击进入部门预约
 */
public class AllDepartmentActivity extends CommonActivity {

    private String areaServiceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_department);
        setCenterTitle("模糊搜索预约事项");
        areaServiceCode = getIntent().getStringExtra("areaServiceCode");
        ReservationDeptFragment fragment = new ReservationDeptFragment();
        fragment.setKeyword(GovServiceConstants.MODE_TYPE_DEPT, areaServiceCode, "", GovServiceConstants.SEARCH_HEAD);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment).commit();
        EditText searchEt = findViewById(R.id.all_department_search_et);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            fragment.setKeyword(GovServiceConstants.MODE_TYPE_DEPT, areaServiceCode, v.getText().toString().trim(), GovServiceConstants.SEARCH_HEAD);
            fragment.autoRefresh();
            return true;
        });
    }

    /**
     * 部门搜索结果，点击进入该部门的预约
     */
    public static class ReservationDeptFragment extends SearchResultDepartmentListFragment {

        @Override
        protected void onDeptClick(GovDeptDTO dept) {
            Intent intent = new Intent(getActivity(), AffairsReservationActivity.class);
            intent.putExtra("id", dept.getId());
            intent.putExtra("title", dept.getName());
            startActivity(intent);
        }
    }
}
