/*
 * Tests the home tab and provides helpers the other fragment tests share. openMain launches
 * MainActivity and waits until Home's live-data call is handled, jpeg makes a blank image of a
 * chosen size, and shownWidth reads the width back from an ImageView. Because width survives JPEG
 * encoding, it tells which stored picture a view shows. The tests cover the student's name and
 * photo, the bus position from the reply, the Go Live extras, the unknown-student and no-network
 * toasts, and the exit dialog.
 */
package app.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.galvevel.junyr.AppTest;
import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.LiveTraversedActivity;
import com.galvevel.junyr.activities.LoginActivity;
import com.galvevel.junyr.activities.MainActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTest {

    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB bitmap compressed at quality 90; only the pixel size matters, e.g. jpeg(4,
        // 3) decodes back to a 4 by 3 image.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static int shownWidth(android.widget.ImageView view) {
        // Throws ClassCastException if the view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** Opens Main as the app does and lets Home's live-data call finish. */
    static MainActivity openMain() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so Home is already in
        // view_fl when it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_fl);
        // Home's progress dialog closing is the sign that its reply has been handled, so callers
        // can assert on its results right away.
        waitFor(() -> !home.progressDialog.isShowing());
        return main;
    }

    private MainActivity main;

    private HomeFragment openHome() throws InterruptedException {
        main = openMain();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_fl);
    }

    @Test
    public void homeShowsStudentAndBusThenGoLiveOpensLive() throws Exception {
        loggedIn("S1001", "GVS01", "Asha Rao");
        // The photo is stored as a Base64 JPEG with the student id as its key; its width of 4 is
        // checked after Home loads it.
        prefs().edit().putString("S1001", Base64.encodeToString(jpeg(4, 3), Base64.DEFAULT)).commit();
        HomeFragment home = openHome();
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.studentName)).getText().toString());
        assertEquals(4, shownWidth(home.profileImage));

        assertEquals(12.9716, home.busMarker.getPosition().latitude, 1e-9);
        assertEquals(77.5946, home.busMarker.getPosition().longitude, 1e-9);
        assertEquals(12.9716, home.map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(77.5946, home.map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(15f, home.map.getCameraPosition().zoom, 0f);
        assertEquals("KA01AB1234", home.vehicleNo);
        assertEquals("R1", home.routeNo);

        home.goLiveButton.performClick();
        // getNextStartedActivity pops the intent that Go Live started; its extras must carry the
        // bus position, student, school, vehicle and route.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveTraversedActivity.class.getName(), live.getComponent().getClassName());
        Bundle x = live.getExtras();
        assertEquals(12.9716, x.getDouble("lat"), 1e-9);
        assertEquals(77.5946, x.getDouble("lng"), 1e-9);
        assertEquals("S1001", x.getString("studentIdStr"));
        assertEquals("GVS01", x.getString("schoolCodeStr"));
        assertEquals("KA01AB1234", x.getString("vehicleNo"));
        assertEquals("R1", x.getString("routeNo"));
    }

    @Test
    public void unknownStudentOrNoNetworkToastsAndGoLiveStartsNothing() throws Exception {
        loggedIn("S9999", "GVS01", "Nobody");
        HomeFragment home = openHome();
        // No wait is needed here, because openMain returned only after the dialog closed.
        assertEquals("Student not found", ShadowToast.getTextOfLatestToast());
        home.goLiveButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no active network info, AppUtils.isNetworkAvailable returns false, and the fresh
        // Main built by the next openHome must report this as a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openHome();
        assertEquals("check your network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksThenNoKeepsTheLoginAndYesLogsOut() throws Exception {
        loggedIn("S1001", "GVS01", "Asha Rao");
        HomeFragment home = openHome();
        RoboMenu menu = new RoboMenu(main);
        // The menu is built by hand into a RoboMenu so that findItem(R.id.exit) returns an item to
        // select.
        home.onCreateOptionsMenu(menu, main.getMenuInflater());

        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.exit)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        // "No" must leave LOGGED_IN true and must not write IS_FIRST_TIME at all.
        assertTrue(prefs().getBoolean("LOGGED_IN", false));
        assertFalse(prefs().contains("IS_FIRST_TIME"));
        assertFalse(main.isFinishing());

        home.onOptionsItemSelected(menu.findItem(R.id.exit));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        // The defaults passed are true, so false here proves that "Yes" stored false for both
        // keys; it must then open Login and finish Main.
        assertFalse(prefs().getBoolean("LOGGED_IN", true));
        assertFalse(prefs().getBoolean("IS_FIRST_TIME", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
