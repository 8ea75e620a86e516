// Stand-in for the picker library's PickerManager (unusable here).
package com.kbeanie.multipicker.core;

import android.content.Intent;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import java.io.File;

public abstract class PickerManager {
    protected final Fragment fragment;

    protected PickerManager(Fragment fragment) {
        this.fragment = fragment;
    }

    // The request codes are fixed (Picker), files go to the app's storage and nothing is logged,
    // so these three settings change nothing here.
    public void setRequestId(int requestId) {
    }

    public void setCacheLocation(int cacheLocation) {
    }

    public void setDebugglable(boolean debugglable) {
    }

    public abstract void submit(Intent data);

    protected File newImageFile() {
        var context = fragment.requireActivity();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
