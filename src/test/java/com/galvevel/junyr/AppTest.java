/*
 * Base for the app's Robolectric tests. Before each test it starts BackendServer on the port given
 * by the backend.port system property, and it stops the server afterwards. It also gives
 * subclasses the app's MY_PREFS preferences, a way to store a login, and waitFor.
 */
package com.galvevel.junyr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against the backend stand-in on the port that api.base.url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(Integer.getInteger("backend.port"));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
    }

    /** Stores the login that LoginCallback would store for this student. */
    protected void loggedIn(String studentId, String schoolCode, String name) {
        // commit writes synchronously, so the activity created next already sees the login.
        prefs().edit().putBoolean("LOGGED_IN", true).putString("STUDENT_ID", studentId)
                .putString("SCHOOL_CODE", schoolCode).putString("STUDENT_NAME", name).commit();
    }

    /** Lets the main looper run the HTTP callbacks until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds. Each round idles the main looper
        // so that Retrofit callbacks posted there can run. A condition that is still false at the
        // end fails the test with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
