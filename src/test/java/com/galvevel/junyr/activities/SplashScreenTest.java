/*
 * Launches SplashScreen from the launcher intent and moves the main looper's clock by hand to
 * check its delayed switch. It opens Login by default, Main when LOGGED_IN is stored, and nothing
 * when the splash is destroyed first. The switch must land between 3900 and 4100 ms after launch.
 */
package com.galvevel.junyr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.galvevel.junyr.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashScreenTest extends AppTest {

    private long start;

    /** Starts the splash from the launcher's intent. */
    private ActivityController<SplashScreen> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), intent.getComponent().getClassName());
        start = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashScreen.class, intent).setup();
    }

    private void idleUntil(long ms) {
        // ms counts from launch, not from now: idleUntil(3900) followed by idleUntil(4100)
        // advances 3900 ms and then only 200 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + ms - SystemClock.uptimeMillis()));
    }

    private static String next(SplashScreen s) {
        Intent i = shadowOf(s).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void after4SecondsOpensLoginAndFinishes() {
        SplashScreen splash = launch().get();
        idleUntil(3900);
        assertNull(next(splash));
        idleUntil(4100);
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInOpensMain() {
        // commit writes synchronously, so the flag is in place before the splash starts.
        prefs().edit().putBoolean("LOGGED_IN", true).commit();
        SplashScreen splash = launch().get();
        idleUntil(4100);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingWithin4SecondsStartsNothing() {
        // Destroyed at once, then idled a full second past the switch time.
        ActivityController<SplashScreen> splash = launch().pause().stop().destroy();
        idleUntil(5000);
        assertNull(next(splash.get()));
    }
}
