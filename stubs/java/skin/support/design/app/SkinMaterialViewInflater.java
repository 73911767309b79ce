// Stand-in for Android-skin-support's SkinMaterialViewInflater (skin.support.design.app): the inflater for Material widgets; it makes no skinned views, so the default inflation applies.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
