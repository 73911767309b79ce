package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

/**
 * 主题搜索结果
 */
public class SearchResultThemeListFragment extends ThemeCategoryFragment implements IAffairsSearchFragment {

    public static SearchResultThemeListFragment createNew(String mode, String areaCode, String keyword, String baseUrl) {
        SearchResultThemeListFragment fragment = new SearchResultThemeListFragment();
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
