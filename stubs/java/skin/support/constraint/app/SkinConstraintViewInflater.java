// Stand-in for Android-skin-support's SkinConstraintViewInflater (skin.support.constraint.app): the inflater for ConstraintLayout; it makes no skinned views, so the default inflation applies.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
