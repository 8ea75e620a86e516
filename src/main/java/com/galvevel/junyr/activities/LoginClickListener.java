/*
 * Forwards each click on its view to the owning LoginActivity's requestPermissionsAndLogin,
 * keeping no other state.
 */
package com.galvevel.junyr.activities;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPermissionsAndLogin();
    }
}
