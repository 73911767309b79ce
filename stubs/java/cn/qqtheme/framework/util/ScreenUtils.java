// Stand-in for AndroidPicker's ScreenUtils (cn.qqtheme.framework 1.x): screen size in pixels.
package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    public static int heightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
