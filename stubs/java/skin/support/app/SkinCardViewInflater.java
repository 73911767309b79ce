// Stand-in for Android-skin-support's SkinCardViewInflater (skin.support.app): the inflater for CardView; it makes no skinned views, so the default inflation applies.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCardViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
