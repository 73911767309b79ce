package com.pelnetro.bigapp.component.accomponentitemauthcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.Await;
import com.pelnetro.bigapp.component.AuthStandIn;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivityNew;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuthCenterTest extends AuthStandIn {

    /** The auth centre shows the stand-in's levels; the ID-card level goes on to ACComponentItemAuthPersonal. */
    @Test
    public void startActionShowsTheLevelsAndPersonalAuthOpensTheIdCardForm() {
        signIn("u-center");
        invoke("ACComponentItemAuthCenter://method/startAction?areaServiceCode=-1", null);
        AuthCenterActivityNew center = Robolectric.buildActivity(AuthCenterActivityNew.class, started(host, AuthCenterActivityNew.class)).setup().get();
        LinearLayout levels = center.findViewById(R.id.ll_auth_list);
        Await.until(() -> levels.getChildCount() == 2);
        assertEquals("未认证", text(center.findViewById(android.R.id.content), R.id.tv_current_leave));
        assertEquals("L1 实名认证", text(levels.getChildAt(0), R.id.tv_leave_name));
        assertEquals("立即认证", text(levels.getChildAt(0), R.id.tv_auth_status));
        assertEquals("L2 人脸认证", text(levels.getChildAt(1), R.id.tv_leave_name));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        levels.getChildAt(0).performClick();
        Await.until(() -> shadowOf(center).peekNextStartedActivity() != null);
        started(center, FaceCertificationUploadPhotoActivity.class);
    }

    /** True once the user is verified; until then the personal-auth guide is shown and nothing answers. */
    @Test
    public void personalAuthInfoIsTrueWhenVerifiedElseShowsTheGuide() {
        signIn("u-guide");
        Boolean[] answer = new Boolean[1];
        RouterCallback<Boolean> callback = result -> answer[0] = result.getData();
        invoke("ACComponentItemAuthCenter://method/getPersonalAuthInfo", callback);
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.pelnetro.common.R.id.button_ok) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(answer[0]);

        area.review("u-guide", "张三", "11010519491231002X", null);
        invoke("ACComponentItemAuthCenter://method/getPersonalAuthInfo", callback);
        Await.until(() -> answer[0] != null);
        assertTrue(answer[0]);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
