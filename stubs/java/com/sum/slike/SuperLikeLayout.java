// Stand-in for the SuperLike animation library's SuperLikeLayout (animation view, not served): an empty layout.
package com.sum.slike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperLikeLayout extends FrameLayout {
    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartSpeed(int speed) {
    }

    public void launch(int x, int y) {
    }
}
