/*
 * Robolectric tests of Splash_Activity, driven by advancing the main looper's clock. If the splash
 * stays in front, after 3000 ms it opens ImageSelectActivity, shows one interstitial (counted by
 * StubAds log entries) and finishes. If it is stopped before the delay, nothing happens until it
 * is restarted and resumed.
 */
package com.ut.couplephotosuit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs the main looper until done holds, for work that ends on another thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all. Each round idles the
        // main looper so callbacks posted from the other thread run, and the final assertion fails
        // the test if done never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void splashOpensHomeAfterThreeSecondsWithAnInterstitialAndFinishes() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // 2900 ms must not start anything, while 100 ms more reaches 3000 ms and must start home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // StubAds.showInterstitial writes one Log.i entry under this tag, so exactly one entry
        // means exactly one interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("StubAds").size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringSplashOpensNothingUntilReturn() {
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup().pause().stop();
        // Five seconds passes well beyond the three-second mark while stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("StubAds").isEmpty());

        // After returning, another three seconds must be enough for the splash to finish.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.get().isFinishing());
    }
}
