package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;

/**
 * 部门服务：各办事部门，点击进入该部门的事项列表
 */
public class DepartmentServiceFragment extends DepartmentCategoryFragment {

    public static DepartmentServiceFragment getInstance() {
        DepartmentServiceFragment fragment = new DepartmentServiceFragment();
        fragment.mode = GovServiceConstants.MODE_TYPE_DEPT;
        fragment.areaCode = "";
        return fragment;
    }

    public void autoRefresh() {
        if (getView() != null) {
            loadData();
        }
    }
}
