/*
 * Launches LiveTraversedActivity with the extras Home sends and drives the main looper's clock by
 * hand. It checks the header texts, the starting marker and zoom, the poll that runs after 20
 * seconds, the marker's turning rule, and that leaving the screen or a missing network stops it.
 */
package com.galvevel.junyr.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.galvevel.junyr.AppTest;
import com.galvevel.junyr.R;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class LiveTraversedActivityTest extends AppTest {

    private LiveTraversedActivity open() {
        loggedIn("S1001", "GVS01", "Asha Rao");
        Intent i = new Intent(app, LiveTraversedActivity.class).putExtra("lat", 12.97).putExtra("lng", 77.593)
                .putExtra("studentIdStr", "S1001").putExtra("schoolCodeStr", "GVS01")
                .putExtra("vehicleNo", "KA01AB1234").putExtra("routeNo", "R1");
        LiveTraversedActivity a = Robolectric.buildActivity(LiveTraversedActivity.class, i).setup().get();
        // One idle runs what setup posted to the main looper before the test reads the marker and
        // map.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void idleFor(int seconds) {
        // Advances the looper's clock, so delayed posts such as the poll run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String text(LiveTraversedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBusPollsAfter20sAndTheHomeArrowStopsPolling() throws Exception {
        LiveTraversedActivity a = open();
        assertEquals("Asha Rao", text(a, R.id.studentname_tv));
        assertEquals("R1", text(a, R.id.routeno_tv));
        assertEquals("KA01AB1234", text(a, R.id.vehileno_tv));
        assertEquals(new LatLng(12.97, 77.593), a.busMarker.getPosition());
        assertEquals(14f, a.map.getCameraPosition().zoom, 0f);

        // Nothing is polled before 20 s, and the HTTP reply is then delivered through the looper,
        // so waitFor is needed for lastMessage.
        idleFor(20);
        waitFor(() -> a.lastMessage != null);
        assertEquals("Central Park Gate", a.lastMessage);
        // The bearing is set by the first poll, while the marker and camera show the polled point
        // only after 10 more seconds.
        assertEquals(45f, a.busMarker.getRotation(), 0.01f);
        idleFor(10);
        LatLng bus = new LatLng(12.9716, 77.5946);
        assertEquals(bus, a.busMarker.getPosition());
        assertEquals(bus, a.map.getCameraPosition().target);

        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());
        // After finishing, a minute of looper time must leave no pending poll, so the runnable is
        // removed rather than posted again.
        idleFor(60);
        assertFalse(a.handler.hasCallbacks(a.pollRunnable));
    }

    @Test
    public void onlyMovesOver20mAreTurnedAndEachQuadrantGetsItsBearing() {
        LiveTraversedActivity a = open();
        LatLng p = a.busMarker.getPosition();
        LatLng near = new LatLng(p.latitude + 0.00017, p.longitude); // about 19 m
        // A move under 20 m updates the position but leaves the rotation at 0.
        a.moveMarker(near);
        assertEquals(near, a.busMarker.getPosition());
        assertEquals(0f, a.busMarker.getRotation(), 0f);

        // about 25 m each way: north-east, south-east, south-west, north-west
        double[][] moves = {{1, 1, 45}, {-1, 1, 135}, {-1, -1, 225}, {1, -1, 315}};
        for (double[] m : moves) {
            p = a.busMarker.getPosition();
            // Each step adds 0.00016 degrees to both coordinates with the listed signs. The
            // expected rotation rises by 90 per quadrant, clockwise from north.
            a.moveMarker(new LatLng(p.latitude + m[0] * 0.00016, p.longitude + m[1] * 0.00016));
            assertEquals(m[2], a.busMarker.getRotation(), 0.01);
        }
    }

    @Test
    public void theHomeArrowBeforeTheFirstPollStopsPolling() {
        LiveTraversedActivity a = open();
        // Leaving before the first 20 s poll must also cancel the pending poll.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idleFor(60);
        assertFalse(a.handler.hasCallbacks(a.pollRunnable));
    }

    @Test
    public void noNetworkOnResumeToastsAndGoesHome() {
        // With no active network info, the check on resume fails, which must toast and start the
        // home screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LiveTraversedActivity a = open();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
