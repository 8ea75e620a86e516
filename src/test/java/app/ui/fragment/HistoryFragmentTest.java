/*
 * Exercises the history tab of MainActivity against BackendServer. Each test stores a login in
 * prefs, opens Main, switches the bottom navigation to history and waits on the main looper for
 * the HTTP reply. The tests check the rows built from the reply, the toasts for empty or unknown
 * results, that leaving tabs early only closes their dialogs, and the callback's error paths fed
 * by hand.
 */
package app.ui.fragment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvevel.junyr.AppTest;
import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Response;

public class HistoryFragmentTest extends AppTest {

    private MainActivity main;

    /**
     * openMain already waits for Home's own call. Resetting toasts afterwards means only toasts
     * raised after the switch count, and idling the looper runs the fragment transaction so
     * view_fl holds the history fragment.
     */
    private HistoryFragment openHistory(String studentId) throws Exception {
        loggedIn(studentId, "GVS01", "Name");
        main = HomeFragmentTest.openMain();
        ShadowToast.reset();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_fl);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsEachTripOfTheStudent() throws Exception {
        HistoryFragment history = openHistory("S1001");
        assertEquals("Notifications", main.getSupportActionBar().getTitle());
        // Polls because the adapter appears only after the reply is handled; S1001 has two trips.
        waitFor(() -> history.historyList.getAdapter() != null);
        RecyclerView.Adapter adapter = history.historyList.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Row 0 is created and bound by hand, so its texts can be read without the list being laid
        // out.
        RecyclerView.ViewHolder row = adapter.createViewHolder(history.historyList, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("2024-06-03", text(row.itemView, R.id.date_tv));
        assertEquals("07:40:00 Pickup\n08:05:00 Drop", text(row.itemView, R.id.pickup_tv));
        assertEquals("15:10:00 Pickup\n15:35:00 Drop", text(row.itemView, R.id.drop_tv));
        assertFalse(history.progressDialog.isShowing());
    }

    @Test
    public void noTripsOrUnknownStudentToastsTheReason() throws Exception {
        HistoryFragment history = openHistory("S1002");
        waitFor(() -> "History not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(history.historyList.getAdapter());
        HistoryFragment unknown = openHistory("S9999");
        waitFor(() -> "Student not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.progressDialog.isShowing());
    }

    @Test
    public void leavingHomeAndHistoryBeforeTheirRepliesOnlyClosesTheDialogs() throws Exception {
        loggedIn("S9999", "GVS01", "Name");
        main = HomeFragmentTest.openMain();
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        // Each tab is left at once, with its call still running.
        bar.setSelectedItemId(R.id.navigation_history);
        // executePendingTransactions makes each tab switch happen at once, so each fragment can be
        // captured before its call returns and the next tab replaces it.
        main.getSupportFragmentManager().executePendingTransactions();
        HistoryFragment history = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_fl);
        bar.setSelectedItemId(R.id.navigation_home);
        main.getSupportFragmentManager().executePendingTransactions();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_fl);
        bar.setSelectedItemId(R.id.navigation_settings);
        main.getSupportFragmentManager().executePendingTransactions();
        // Reset after the last switch, so any toast raised by the late replies would appear in the
        // final null check.
        ShadowToast.reset();
        waitFor(() -> !home.progressDialog.isShowing() && !history.progressDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void serverErrorAndFailureToastAndCloseTheDialog() throws Exception {
        HistoryFragment history = openHistory("S1001");
        waitFor(() -> history.historyList.getAdapter() != null);
        // Built directly on the fragment so that chosen responses can be fed in; the Call argument
        // is null.
        HistoryResponseCallback callback = new HistoryResponseCallback(history);
        // Showing the dialog first lets isShowing prove that each branch closes it. A 500 with an
        // empty body gives "internal server error", and an IOException gives "something went
        // wrong".
        history.progressDialog.show();
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertEquals("internal server error", ShadowToast.getTextOfLatestToast());
        assertFalse(history.progressDialog.isShowing());
        history.progressDialog.show();
        callback.onFailure(null, new IOException("down"));
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(history.progressDialog.isShowing());
    }
}
