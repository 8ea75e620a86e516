/*
 * Shows a generic "Error occurred!" toast in SettingsFragment's activity when Dexter reports an
 * error during the photo chooser's permission request.
 */
package app.ui.fragment;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

class PermissionErrorListener implements PermissionRequestErrorListener {

    final SettingsFragment fragment;

    @Override
    public void onError(DexterError error) {
        Toast.makeText(fragment.getActivity(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    PermissionErrorListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
