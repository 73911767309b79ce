// Stand-in for Android-skin-support's SkinAppCompatViewInflater (skin.support.app): the inflater for AppCompat widgets; it makes no skinned views, so the default inflation applies.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
