/*
 * Shows the student's trip history under the "Notifications" title. When the view is created it
 * reads the student id and school code from shared preferences, builds a HistoryRequest and, if a
 * network is available, shows a progress dialog and enqueues the request. HistoryResponseCallback
 * later fills historyList and dismisses progressDialog, reaching both through this fragment's
 * package-private fields.
 */
package app.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.history.HistoryRequest;
import app.util.AppUtils;

import com.google.gson.Gson;

import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;

public class HistoryFragment extends Fragment {
    /**
     * Package-private, like progressDialog, so HistoryResponseCallback can set the adapter once
     * the reply arrives.
     */
    RecyclerView historyList;
    ApiService apiService;
    ProgressDialog progressDialog;
    private SharedPreferences prefs;
    /**
     * Both default to empty strings when the preference is missing, and are then sent in the
     * request as they are.
     */
    String studentId = "";
    String schoolCode = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here.
        View view = inflater.inflate(R.layout.fragment_history, null, false);
        historyList = view.findViewById(R.id.recycler_view_history);

        // Not cancelable, so the dialog stays up until HistoryResponseCallback dismisses it on a
        // reply or a failure.
        progressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressDialogTheme);
        progressDialog.setCancelable(false);
        apiService = AppUtils.getApiService();

        prefs = getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        studentId = prefs.getString("STUDENT_ID", "");
        schoolCode = prefs.getString("SCHOOL_CODE", "");
        prefs.getString("STUDENT_NAME", "");
        historyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        final HistoryRequest request = new HistoryRequest();
        request.setStudentId(studentId);
        request.setSchoolCode(schoolCode);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Notifications");
        // With no network, no request is made, the dialog is never shown and the list stays empty.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // The request holds the student id and school code, so it is logged only where debug
            // logging is turned on for the tag.
            if (Log.isLoggable("!!!!!", Log.DEBUG))
                Log.e("!!!!!", "HISTORY REQ : " + new Gson().toJson(request));
            if (progressDialog != null)
                progressDialog.show();

            apiService.getHistory(request).enqueue(new HistoryResponseCallback(this));
        } else {
            AppUtils.showToast(getActivity(), "check your network");
        }

        // Returned at once; the list is filled later, when the enqueued call completes.
        return view;
    }
}
