package com.pelnetro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    private final CommonActivity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();

    @Test
    public void fontSizeNotifyRescalesTheTextOfAnOpenPage() {
        ViewAttributeHelper.init(activity);
        activity.setContentView(R.layout.recycler_view_blank_tip);
        TextView tip = activity.findViewById(R.id.blank_tip_tv);
        float size = tip.getTextSize();
        try {
            ViewAttributeHelper.setFontMultipleNotify(1.5f);
            assertEquals(size * 1.5f, tip.getTextSize(), 0.01f);
        } finally {
            ViewAttributeHelper.setFontMultiple(1.0f);
        }
    }

    @Test
    public void permissionResultReachesTheListenerThroughThePage() {
        List<String> got = new ArrayList<>();
        PermissionUtils.OnPermissionResultListener listener = new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                got.add("granted");
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
                got.add("denied " + permissions[0]);
            }
        };
        PermissionUtils.requestPermission(activity, PermissionUtils.READ_CAMERA, listener);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.requestPermission(activity, PermissionUtils.READ_CAMERA, listener);
        assertEquals(List.of("denied " + Manifest.permission.CAMERA, "granted"), got);
    }
}
