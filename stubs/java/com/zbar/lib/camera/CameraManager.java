// Stand-in for the ZBar scanner module's CameraManager (com.zbar.lib.camera, not served): there is no camera, so the torch switches do nothing.
package com.zbar.lib.camera;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager get() {
        return INSTANCE;
    }

    public void openLight() {
    }

    public void offLight() {
    }
}
