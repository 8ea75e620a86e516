/*
 * Home screen with the student's name, stored profile image, a map and a go-live button. On view
 * creation it reads ids from shared preferences and asks for the map asynchronously. If online, it
 * enqueues a live-data request; LiveDataCallback then writes the bus position, vehicle number and
 * route number into this fragment's fields and draws a marker. The go-live button passes those
 * fields on to LiveTraversedActivity. The options menu's exit item opens a confirm dialog wired to
 * LogoutClickListener and DismissClickListener.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.livedata.LiveDataRequest;
import app.util.AppUtils;

import com.google.gson.Gson;

import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.LiveTraversedActivity;
import com.galvevel.junyr.activities.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

public class HomeFragment extends Fragment implements OnMapReadyCallback {
    Button goLiveButton;
    TextView studentNameView;

    ProgressDialog progressDialog;
    /**
     * Created in onCreateView; LogoutClickListener writes the logout flags through it, so it
     * relies on the view having been created.
     */
    @SuppressLint("CommitPrefEdits")
    SharedPreferences.Editor editor;
    ApiService apiService;
    private SharedPreferences prefs;

    GoogleMap map;
    /**
     * 0.0 stands for no position yet; LiveDataCallback sets both from the reply, and the go-live
     * button checks them.
     */
    double lat = 0.00;
    double lng = 0.00;

    /**
     * Both are set by LiveDataCallback: busName to the vehicle number, and busMarker to the marker
     * it adds.
     */
    String busName;
    Marker busMarker;

    ImageView profileImage;

    String studentId = "";
    String schoolCode = "";
    String vehicleNo = "";
    String routeNo = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, null, false);

        studentNameView = view.findViewById(R.id.studentName);
        goLiveButton = view.findViewById(R.id.btnGoLive);
        profileImage = view.findViewById(R.id.imgProfile);
        progressDialog = new ProgressDialog(getActivity(), R.style.CustomProgressDialogTheme);
        progressDialog.setCancelable(false);
        goLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), LiveTraversedActivity.class);

                // Both must be non-zero. Before a successful reply, or with lat 12.9 and lng 0.0,
                // the tap does nothing.
                if (lat != 0.0 && lng != 0.0) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", lat);
                    bundle.putDouble("lng", lng);
                    // The extras keys differ from the preference keys (studentIdStr and
                    // schoolCodeStr), so the receiving activity must read these names.
                    bundle.putString("studentIdStr", studentId);
                    bundle.putString("schoolCodeStr", schoolCode);
                    bundle.putString("vehicleNo", vehicleNo);
                    bundle.putString("routeNo", routeNo);
                    i.putExtras(bundle);

                    startActivity(i);
                }
            }
        });

        apiService = AppUtils.getApiService();

        prefs = getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        editor= prefs.edit();
        studentId = prefs.getString("STUDENT_ID", "");
        studentNameView.setText(prefs.getString("STUDENT_NAME", ""));
        schoolCode = prefs.getString("SCHOOL_CODE", "");

        // The profile image is stored as Base64 text under the student id as key, and
        // SettingsFragment writes it. With nothing stored, the decoded array is empty and the
        // layout's image stays.
        String encodedProfileImage = prefs.getString(studentId, "");
        byte[] decodedString = Base64.decode(encodedProfileImage, Base64.DEFAULT);
        if (decodedString != null && decodedString.length != 0) {
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            Bitmap bmp = Bitmap.createBitmap(decodedByte);
            profileImage.setImageBitmap(bmp);
        }
        // Asked for before the live-data call, so onMapReady sets map before LiveDataCallback draws on it.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        LiveDataRequest liveDataRequest = new LiveDataRequest();

        liveDataRequest.setSchoolCode(schoolCode);
        liveDataRequest.setStudentId(studentId);
        // The request holds the student id and school code, so it is logged only where debug
        // logging is turned on for the tag.
        if (Log.isLoggable("!!!!!", Log.DEBUG))
            Log.e("!!!!!", "LIVE DATA REQ : " + new Gson().toJson(liveDataRequest));
        // Offline, no request is made, so no marker is drawn and lat and lng stay 0.0, which
        // leaves the go-live button inert.
        if (AppUtils.isNetworkAvailable(getActivity())) {

            if (progressDialog != null)
                progressDialog.show();
            // The callback writes into this fragment's fields, so they hold the reply's values
            // only after it returns.
            apiService.getLiveData(liveDataRequest).enqueue(new LiveDataCallback(this));
        } else {
            AppUtils.showToast(getActivity(), "check your network");
        }

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Home");

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the exit item is handled here; false for other items lets other handlers receive
        // them.
        if (id == R.id.exit) {
            final AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
            View mView = getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);
            Button btnYes = mView.findViewById(R.id.btn_yes);
            Button btnNo = mView.findViewById(R.id.btn_no);

            mBuilder.setView(mView);
            final AlertDialog dialog = mBuilder.create();
            // Both button listeners get this dialog so that either one can close it.
            dialog.show();

            btnYes.setOnClickListener(new LogoutClickListener(this, dialog));

            btnNo.setOnClickListener(new DismissClickListener(this, dialog));

            return true;
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the exit item is added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
