// Stand-in for Android-skin-support's SkinCompatManager (skin.support): records the current skin name and reports loads to the listener; no resources are swapped.
package skin.support;

import android.app.Application;

import skin.support.app.SkinLayoutInflater;

/**
 * 换肤管理：记录当前皮肤名，加载结果通过 SkinLoaderListener 回调
 */
public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private String skinName = "";

    public static SkinCompatManager withoutActivity(Application application) {
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    /**
     * 重新应用当前皮肤
     */
    public void loadSkin() {
        loadSkin(skinName, null, 1);
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        this.skinName = skinName == null ? "" : skinName;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        skinName = "";
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}
