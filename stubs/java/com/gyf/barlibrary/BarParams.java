// Stand-in for ImmersionBar 2.x BarParams (com.gyf.barlibrary): the status-bar settings collected before init().
package com.gyf.barlibrary;

import android.graphics.Color;
import android.view.View;

public class BarParams {
    int statusBarColor = Color.TRANSPARENT;
    boolean darkFont;
    boolean fits;
    View titleBarView;
}
