package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

/**
 * 部门搜索结果
 */
public class SearchResultDepartmentListFragment extends DepartmentCategoryFragment implements IAffairsSearchFragment {

    public static SearchResultDepartmentListFragment createNew(String mode, String areaCode, String keyword, String baseUrl) {
        SearchResultDepartmentListFragment fragment = new SearchResultDepartmentListFragment();
        fragment.setKeyword(mode, areaCode, keyword, baseUrl);
        return fragment;
    }

    @Override
    public void setKeyword(String mode, String areaCode, String keyword, String baseUrl) {
        this.mode = mode;
        this.areaCode = areaCode;
        this.keyword = keyword;
        this.baseUrl = baseUrl;
    }

    @Override
    public void autoRefresh() {
        if (getView() != null) {
            loadData();
        }
    }
}
