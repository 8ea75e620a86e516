/*
 * Closes the given alert dialog when a view is clicked; HomeFragment attaches it to the exit
 * dialog's No button.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    DismissClickListener(HomeFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }
}
