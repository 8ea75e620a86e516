// Stand-in for the picker library's ImagePicker (unusable here): picks from the gallery.
package com.kbeanie.multipicker.api;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.kbeanie.multipicker.core.ImagePickerImpl;

public final class ImagePicker extends ImagePickerImpl {
    public ImagePicker(Fragment fragment) {
        super(fragment, Picker.PICK_IMAGE_DEVICE);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(intent, Picker.PICK_IMAGE_DEVICE);
    }
}
