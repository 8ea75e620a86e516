/*
 * Retrofit callback for the login request of LoginActivity. On status "001" it stores the login
 * flags and profile fields through the activity's preferences editor, commits them, opens
 * MainActivity and closes the login screen; other statuses and HTTP errors show a toast, and the
 * progress indicator is then dismissed.
 */
package com.galvevel.junyr.activities;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.data.api.model.login.LoginResponse;
import app.data.api.model.login.StudentProfile;
import app.util.AppUtils;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<LoginResponse> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        if( response.isSuccessful() ) {

            LoginResponse authResponse = response.body();
            // The profile is fetched before the status check but only dereferenced in the success
            // branch, so a failed login that carries no profile still gets this far.
            StudentProfile profile = authResponse.getProfile();

            // The profile holds the parent's name and contact: logged only where debug logging is
            // turned on for the tag.
            if (Log.isLoggable("!!!!!", Log.DEBUG)) {
                Gson gson = new Gson();

                Log.e("!!!!!","LOGIN RES : "+gson.toJson(authResponse));
                Log.e("!!!!!","PROFILE RES : "+gson.toJson(profile));
            }

            if( authResponse.getStatus().equalsIgnoreCase("001") ) {

                // LOGGED_IN set true and IS_FIRST_TIME set false mark the session; the six profile
                // strings go under fixed keys.
                activity.prefsEditor.putBoolean("LOGGED_IN", true);
                activity.prefsEditor.putString("STUDENT_ID", profile.getStudentId());
                activity.prefsEditor.putString("STUDENT_NAME", profile.getStudentName());
                activity.prefsEditor.putString("SCHOOL_CODE", profile.getSchoolCode());
                activity.prefsEditor.putString("SCHOOL_NAME", profile.getSchoolName());
                activity.prefsEditor.putString("PARENT_NAME", profile.getParentName());
                activity.prefsEditor.putString("PARENT_CONTACT", profile.getParentContact());
                activity.prefsEditor.putBoolean("IS_FIRST_TIME", false);

                // commit writes synchronously, so the values are stored before MainActivity
                // starts.
                activity.prefsEditor.commit();

                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // finish drops the login screen from the back stack, so Back from MainActivity
                // does not return to it.
                activity.finish();

            }else {
                Toast.makeText(activity.context, authResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }else {
            AppUtils.showToast(activity.context, "internal server error");
        }

        activity.dismissProgress();
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        activity.dismissProgress();
        t.printStackTrace();
        AppUtils.showToast(activity.context, "something went wrong");
    }
}
