/*
 * Opens MainActivity for a student already logged in through stored preferences, then checks its
 * bottom bar and its back handling. After every screen change, settle idles the main looper and
 * then waits for the latest dialog to close, so each fragment's request has ended before the next
 * assertion. The back test moves the looper clock by hand to cross the two-second window.
 */
package com.galvevel.junyr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.ui.fragment.HistoryFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.SettingsFragment;

import com.galvevel.junyr.AppTest;
import com.galvevel.junyr.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private MainActivity activity;

    @Before
    public void openMain() throws Exception {
        // Stored before the activity is built, so its setup already sees a session.
        loggedIn("S1001", "GVS01", "Asha Rao");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /** Runs the fragment's pending call to its end. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes every shown screen opened a dialog: if none was ever shown, getLatestDialog is
        // null and this throws.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private void assertShown(Class<? extends Fragment> type, String title) {
        assertEquals(type, activity.getSupportFragmentManager().findFragmentById(R.id.view_fl).getClass());
        assertEquals(title, activity.getSupportActionBar().getTitle());
    }

    @Test
    public void bottomBarSwitchesHomeHistoryAndProfile() throws Exception {
        assertShown(HomeFragment.class, "Home");
        BottomNavigationView bar = activity.findViewById(R.id.navigation);
        bar.setSelectedItemId(R.id.navigation_history);
        settle();
        // The history item is titled Notifications and the settings item Profile.
        assertShown(HistoryFragment.class, "Notifications");
        bar.setSelectedItemId(R.id.navigation_settings);
        settle();
        assertShown(SettingsFragment.class, "Profile");
        bar.setSelectedItemId(R.id.navigation_home);
        settle();
        assertShown(HomeFragment.class, "Home");
    }

    @Test
    public void backTwiceWithin2SecondsLeaves() {
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Two seconds on, the first press no longer counts, so the next press warns again instead
        // of leaving. The toast is reset so that this warning is a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
