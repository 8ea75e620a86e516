/*
 * Handles the trip-history reply for HistoryFragment. On a 2xx reply with status "001", it puts
 * the trips into the fragment's list through a HistoryAdapter. Other statuses, empty trip lists
 * and HTTP errors each show a toast, and then the fragment's progress dialog is dismissed. A
 * failed call closes the dialog and shows a toast only while the fragment is still attached.
 */
package app.ui.fragment;

import android.util.Log;
import android.widget.Toast;

import app.history.HistoryResponse;
import app.ui.adapter.HistoryAdapter;
import app.util.AppUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class HistoryResponseCallback implements Callback<HistoryResponse> {

    /**
     * Gives access to the fragment's list, dialog and activity for as long as the call runs.
     */
    final HistoryFragment fragment;

    @Override
    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

        // The screen was left before the reply came: there is no activity to show it in, so only
        // the dialog closes.
        if (fragment.getActivity() == null) {
            if (fragment.progressDialog != null)
                fragment.progressDialog.dismiss();
            return;
        }
        if (response.isSuccessful()) {
            final HistoryResponse historyResponse = response.body();
            Log.e("!!!!!", "HISTORY RES : " + new Gson().toJson(historyResponse));
            // The status is compared ignoring case; any other value shows the server's own message
            // as a toast.
            if (historyResponse.getStatus().equalsIgnoreCase("001")) {
                final List datalist = historyResponse.getStinfo().getTrips();
                // A null or empty trip list gives a "History not found" toast and no adapter, so
                // any list shown earlier stays.
                if (null!=datalist && !datalist.isEmpty()) {
                    HistoryAdapter historyAdapter = new HistoryAdapter(fragment.getActivity(), datalist);
                    Log.e("datalist size", "" + datalist.size());
                    fragment.historyList.setAdapter(historyAdapter);
                    fragment.historyList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

                } else {
                    Toast.makeText(fragment.getActivity(), "History not found", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(fragment.getActivity(), historyResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // isSuccessful is false for codes outside 200–299, and then the body is not read at
            // all.
            AppUtils.showToast(fragment.getActivity(), "internal server error");
        }
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<HistoryResponse> call, Throwable t) {
        // Dismissed before the activity check, so the dialog closes even when the screen has been
        // left.
        if (fragment.progressDialog != null)
            fragment.progressDialog.dismiss();
        t.printStackTrace();
        if (fragment.getActivity() != null)
            AppUtils.showToast(fragment.getActivity(), "something went wrong");
    }


    HistoryResponseCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
