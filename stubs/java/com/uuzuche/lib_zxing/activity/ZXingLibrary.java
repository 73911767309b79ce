// Stand-in for zxing-library's ZXingLibrary (com.uuzuche.lib_zxing.activity): library set-up; the stand-in needs none.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
