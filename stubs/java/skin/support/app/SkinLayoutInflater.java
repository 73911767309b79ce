// Stand-in for Android-skin-support's SkinLayoutInflater (skin.support.app): creates skinnable views by tag name.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
