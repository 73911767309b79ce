package com.pelnetro.bigapp.component.accomponentitemgovservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the gov tests share: a route call from a screen, the screen it starts, and waiting for the stand-in.
 */
public final class GovTests {

    private GovTests() {
    }

    /** Calls a gov route from a plain host screen; returns the router's answers. */
    public static List<RouterCallback.Result> invoke(Activity host, String route) {
        List<RouterCallback.Result> results = new ArrayList<>();
        ACRouter.getACRouter().getmClient().invoke(host, new ACUri("ACComponentItemGovService://method/" + route), results::add);
        return results;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screen the host started last, created and shown. */
    public static <T extends Activity> T open(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens opened since the last call, as leaving them would. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Runs the main looper for a while, e.g. to show that nothing more arrives. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(5);
            step();
        }
    }

    /** Runs the main looper until the condition holds, up to 10 s while the stand-in answers. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            step();
        }
    }

    /**
     * Moves the main looper's clock 100 ms on in 10 ms steps, running what falls due. A task that posts itself again
     * at once (the pull-to-refresh scroll) runs a bounded number of times per step, where idleFor would spin for ever.
     */
    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int t = 0; t < 100; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int i = 0; i < 100 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        }
    }
}
