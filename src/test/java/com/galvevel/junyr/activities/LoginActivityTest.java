/*
 * Drives LoginActivity's form under Robolectric. go fills the student id and school code fields
 * and clicks the button, and each test then checks the toast, the progress dialog, the stored
 * preferences or the activity started next. A good login must finish the activity, open
 * MainActivity and store the profile. The failure test stops the shared server part way through,
 * so its steps depend on their order: refusal, then HTTP 500, then no server, then no network.
 */
package com.galvevel.junyr.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.galvevel.junyr.AppTest;
import com.galvevel.junyr.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private LoginActivity activity;

    @Before
    public void openLogin() {
        // Granted before the activity is built, so they are already held when its setup runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void go(String studentId, String schoolCode) {
        // Clearing the toast makes the next assertion see only this click. In the blank-field
        // test, the second 'Student Id is required' check would otherwise pass on the first
        // click's toast.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.studentId_et)).setText(studentId);
        ((EditText) activity.findViewById(R.id.schoolCode_et)).setText(schoolCode);
        activity.findViewById(R.id.btn_go).performClick();
    }

    @Test
    public void goLogsInStoresTheProfileAndOpensMain() throws Exception {
        go("S1001", "GVS01");
        // Login completes asynchronously, so the test polls until the activity starts finishing
        // instead of checking right after the click.
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getBoolean("LOGGED_IN", false));
        assertEquals("S1001", prefs().getString("STUDENT_ID", null));
        assertEquals("Asha Rao", prefs().getString("STUDENT_NAME", null));
        assertEquals("GVS01", prefs().getString("SCHOOL_CODE", null));
        assertEquals("Green Valley School", prefs().getString("SCHOOL_NAME", null));
        assertEquals("Kiran Rao", prefs().getString("PARENT_NAME", null));
        assertEquals("9000000001", prefs().getString("PARENT_CONTACT", null));
        assertFalse(prefs().getBoolean("IS_FIRST_TIME", true));
        // Neither the request's ids nor the profile's contact reach the system log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("S1001") || item.msg.contains("9000000001"));
        }
    }

    @Test
    public void emptyOrBlankFieldsAreReportedInOrderAndNothingIsSent() {
        // With both fields blank the student id message wins, so that field is checked first;
        // spaces alone count as empty.
        go("", "");
        assertEquals("Student Id is required", ShadowToast.getTextOfLatestToast());
        go("  ", "GVS01");
        assertEquals("Student Id is required", ShadowToast.getTextOfLatestToast());
        go("S1001", "  ");
        assertEquals("School code is required", ShadowToast.getTextOfLatestToast());
        // No progress dialog was ever opened, so refused input never starts a request.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Goes, sees the progress dialog, then waits for the message and the dialog to close. */
    private void goExpecting(String message) throws Exception {
        go("S9999", "GVS01");
        // Checked right after the click, before any waiting: the dialog opens at once and the
        // request's result comes later.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusalsAndErrorsShowTheirMessageAndCloseTheDialog() throws Exception {
        // This is the message BackendServer sends when no student matches the id and school code.
        goExpecting("Invalid student id or school code");
        // A refusal writes nothing to the preferences, not even LOGGED_IN=false.
        assertFalse(prefs().contains("LOGGED_IN"));

        server.stop();
        // Binds the port named by the backend.port property, which the stopped server left free,
        // so the next login gets a 500 for every request.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port")), 0);
        failing.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            goExpecting("internal server error");
        } finally {
            // Stopped even when the assertion fails, so the port is not left bound.
            failing.stop(0);
        }

        // Nothing listens on the port now: the shared server was stopped above and the failing one
        // just now, so the request itself fails.
        goExpecting("something went wrong");

        // With no active network the refusal is immediate. The toast is checked right after the
        // click, with no waiting, and no dialog is left showing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        go("S1001", "GVS01");
        assertEquals("check your network", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }
}
