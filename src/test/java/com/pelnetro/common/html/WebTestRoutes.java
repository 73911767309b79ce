package com.pelnetro.common.html;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.ServiceStub;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test doubles for the components of other issues that the web pages route to (login, gov service, QR scan, auth
 * centre): they record the call and answer "not done", like a user who backs out. Plus waiting on the main looper.
 */
public final class WebTestRoutes {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public interface Routes extends RouterService {
        @RouterUri("method")
        @RouterImp(impClass = Recorder.class)
        void login(RouterCallback callback);

        @RouterUri("method")
        @RouterImp(impClass = Recorder.class)
        void onlineProcessing(RouterCallback callback, @RouterParam("mode") String mode, @RouterParam("serviceId") String serviceId);

        @RouterUri("method")
        @RouterImp(impClass = Recorder.class)
        void startQrcodeScan(RouterCallback callback);

        @RouterUri("method")
        @RouterImp(impClass = Recorder.class)
        void showGuideDialog(RouterCallback callback, @RouterParam("moduleId") String moduleId);
    }

    public static class Recorder {
        public void login(RouterCallback callback) {
            answer("login", callback);
        }

        public void onlineProcessing(RouterCallback callback, String mode, String serviceId) {
            answer("onlineProcessing " + serviceId + " " + mode, callback);
        }

        public void startQrcodeScan(RouterCallback callback) {
            answer("startQrcodeScan", callback);
        }

        public void showGuideDialog(RouterCallback callback, String moduleId) {
            answer("showGuideDialog " + moduleId, callback);
        }

        private static void answer(String call, RouterCallback callback) {
            calls.add(call);
            callback.callback(new RouterCallback.Result<>(0, null, false));
        }
    }

    private WebTestRoutes() {
    }

    /** Registers the recorder under these module ids; {@link #remove} takes them out again. */
    public static void register(String... modules) {
        calls.clear();
        for (final String module : modules) {
            ACRouter.getACRouter().regist(new ServiceStub<Routes>() {
                @Override
                public String initModule() {
                    return module;
                }
            });
        }
    }

    public static void remove(String... modules) {
        for (String module : modules) {
            ServiceProxyManager.getInstance().getServiceStubs().remove(module);
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
