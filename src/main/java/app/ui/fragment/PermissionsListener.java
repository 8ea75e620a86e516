/*
 * Receives the result of SettingsFragment's camera and storage permission request. When every
 * permission is granted, it opens the camera or gallery picker by request code; a permanent denial
 * shows the settings dialog instead.
 */
package app.ui.fragment;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class PermissionsListener implements MultiplePermissionsListener {

    final SettingsFragment fragment;
    /**
     * 1 selects the camera; any other value, such as 2 from the chooser, selects the gallery.
     */
    final int requestCode;

    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            if (requestCode == 1) {
                fragment.openCamera();
            } else {
                fragment.openGallery();
            }
        }
        // Checked separately from the grant, so a permanent denial always leads to the dialog that
        // points to app settings.
        if (report.isAnyPermissionPermanentlyDenied()) {
            fragment.showPermissionRationale();
        }
    }

    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues so the system permission prompt is shown rather than the request stopping
        // here.
        token.continuePermissionRequest();
    }

    PermissionsListener(SettingsFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }
}
