package com.pelnetro.common.detail;

import android.content.Context;

import com.pelnetro.backend.Backend;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.utils.AppSessionUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in for the news tests: the app's service URL points at it; a session can be signed in.
 */
public class NewsStandIn {

    public final Backend backend;

    public NewsStandIn() throws IOException {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
    }

    /** The article-detail template the news lists pass to the detail screens. */
    public static String articleUrl() {
        return CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s");
    }

    public void signIn(Context context, String userId) {
        MobileLoginResultDTO login = new MobileLoginResultDTO();
        login.setUserTokenId(backend.sessions().issue(userId, "device"));
        AppSessionUtils.getInstance().initSession(context, login);
    }

    public void stop(Context context) {
        backend.stop();
        AppSessionUtils.getInstance().invalidate(context);
    }

    /** Runs the main looper until done, for at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
