/*
 * Logs out from HomeFragment's exit dialog. It clears the login and first-time flags in shared
 * preferences, opens LoginActivity, closes the dialog and finishes the current activity.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.galvevel.junyr.activities.LoginActivity;

class LogoutClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        fragment.editor.putBoolean("LOGGED_IN", false);
        fragment.editor.putBoolean("IS_FIRST_TIME", false);
        // commit writes synchronously, so the flags are stored before LoginActivity starts.
        fragment.editor.commit();
        Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(i);
        // Dismissed before finish so the dialog does not outlive its activity.
        dialog.dismiss();
        fragment.getActivity().finish();
    }

    LogoutClickListener(HomeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
