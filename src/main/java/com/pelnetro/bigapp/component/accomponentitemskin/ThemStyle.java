package com.pelnetro.bigapp.component.accomponentitemskin;

/**
 * 主题方案：0 默认，1 红色，2 灰色
 */
public class ThemStyle {
    private int themeScheme;

    public int getThemeScheme() {
        return themeScheme;
    }

    public void setThemeScheme(int themeScheme) {
        this.themeScheme = themeScheme;
    }
}
