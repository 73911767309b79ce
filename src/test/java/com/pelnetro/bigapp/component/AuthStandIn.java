package com.pelnetro.bigapp.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.AuthArea;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The auth tests' common ground: the backend stand-in, a signed-in user and a host screen that invokes routes.
 */
public abstract class AuthStandIn {

    protected final Context context = ApplicationProvider.getApplicationContext();
    protected Backend backend;
    protected AuthArea area;
    protected Activity host;

    @Before
    public void startStandIn() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
        area = backend.area(AuthArea.class);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopStandIn() {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    protected void signIn(String userId) {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue(userId, "device-" + userId));
        login.setIdentityType(1);
        AppSessionUtils.getInstance().initSession(context, login);
    }

    protected void invoke(String uri, RouterCallback callback) {
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri(uri), callback);
    }

    /** The screen the host was last asked to start, which must be of the given class. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
