/*
 * Logs a student in from a student id and school code. The login button is wired to a
 * LoginClickListener holding this activity. requestPermissionsAndLogin asks Dexter for seven
 * runtime permissions, and only when all are granted does it read the two fields and build a
 * LoginRequest. That request carries device details, a Firebase push token and the IS_FIRST_TIME
 * flag from MY_PREFS. It is sent only after validateInputs and the network check pass, with
 * showProgress first and a LoginCallback holding this activity for the reply.
 */
package com.galvevel.junyr.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.tracker.core.models.login.LoginRequest;
import app.api.ApiService;
import app.util.AppUtils;
import com.google.gson.Gson;

import com.galvevel.junyr.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class LoginActivity extends AppCompatActivity {

    EditText studentIdInput,schoolCodeInput;
    Button loginButton;
    ProgressDialog progressDialog;
    Context context;

    ApiService apiService;

    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * These stay empty strings unless READ_PHONE_STATE is granted when the permission report
     * arrives.
     */
    String  osVersion="",deviceModel="",platform="",deviceId="";

    private final static String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context= this;

        apiService = AppUtils.getApiService();

        prefs = getApplicationContext().getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Not cancelable, so the user cannot dismiss it with back while it is showing.
        progressDialog = new ProgressDialog(context,R.style.CustomProgressDialogTheme);
        progressDialog.setCancelable(false);

        studentIdInput = findViewById(R.id.studentId_et);
        schoolCodeInput = findViewById(R.id.schoolCode_et);

        loginButton = findViewById(R.id.btn_go);

        loginButton.setOnClickListener(new LoginClickListener(this));

    }

    /**
     * Checks the student id first and stops at the first blank field, so with both empty only the
     * student-id message shows. Whitespace-only input counts as blank, though the untrimmed text
     * is what the request carries.
     */
    private boolean  validateInputs(String studentId, String schoolCode){

        boolean isValid = true;

        if(studentId == null || studentId.trim().length()==0) {
            Toast.makeText(context,"Student Id is required",Toast.LENGTH_SHORT).show();
            isValid = false;
        }else if(schoolCode == null || schoolCode.trim().length() == 0){
            Toast.makeText(context,"School code is required",Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        return isValid;
    }

    final void requestPermissionsAndLogin() {

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // If any of the seven permissions is denied, no login request is built or sent.
                if (report.areAllPermissionsGranted()) {

                    String studentId = studentIdInput.getText().toString();
                    String schoolCode = schoolCodeInput.getText().toString();

                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // READ_PHONE_STATE is checked again before getDeviceId reads the device
                    // identifier; Build supplies the OS release, the maker and the model.
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        osVersion = Build.VERSION.RELEASE;
                        deviceModel = Build.MANUFACTURER + " - " + Build.MODEL;
                        platform = "Android";
                        deviceId = tm.getDeviceId();
                    }

                    // Firebase
                    String fcmToken = "";
                    try{
                        FirebaseApp firebaseApp = FirebaseApp.initializeApp(LoginActivity.this);
                        Log.e("FIRE BASE","  : "+firebaseApp);
                        if(firebaseApp!=null){
                            fcmToken = FirebaseInstanceId.getInstance().getToken();
                            if (Log.isLoggable("FCM Token", Log.DEBUG)) Log.e("FCM Token","  : "+fcmToken);
                        }
                    }catch (Exception e){
                        Log.e("FIRE BASE","  : "+e);
                    }

                    // Defaults to true when the key has never been stored.
                    boolean isFirstTime = prefs.getBoolean("IS_FIRST_TIME", true);

                    Log.e("LOGIN","  isFirstTime: "+isFirstTime);

                    final LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setStudentId(studentId);
                    loginRequest.setSchoolCode(schoolCode);
                    loginRequest.setDeviceId(deviceId);
                    loginRequest.setDeviceModel(deviceModel);
                    loginRequest.setOsVersion(osVersion);
                    loginRequest.setPlatform(platform);
                    loginRequest.setFirebaseToken(fcmToken);
                    loginRequest.setFirstTime(isFirstTime);

                    // The request holds the ids and the push token: logged only where debug logging
                    // is turned on for the tag.
                    if (Log.isLoggable("!!!!!", Log.DEBUG)) {
                        Log.e("!!!!!","LOGIN REQ : "+loginRequest.toString());
                        String strJSONObject = new Gson().toJson(loginRequest);

                        Log.e("!!!!!","LOGIN REQ : "+strJSONObject);
                    }

                    // Validation runs after the request is built, so device and token lookups
                    // happen even for blank input; a blank field stops the login here with a
                    // toast.
                    if (validateInputs(studentId, schoolCode)) {

                        if (AppUtils.isNetworkAvailable(context)) {
                            showProgress();
                            apiService.login(loginRequest).enqueue(new LoginCallback(LoginActivity.this));
                        } else {
                            AppUtils.showToast(context, "check your network");
                        }
                    }

                }
                if (report.isAnyPermissionPermanentlyDenied()) {
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing lets the system permission dialog appear even where a rationale would
                // otherwise be shown first.
                token.continuePermissionRequest();
            }
        }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Some Error! ",Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Both do nothing while the dialog is null; showProgress is called just before the login
     * request is enqueued.
     */
    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();

    }
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }


}
