// Stand-in for the picker library's CameraImagePicker (unusable here): takes a photo.
package com.kbeanie.multipicker.api;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import com.kbeanie.multipicker.core.ImagePickerImpl;
import java.io.File;
import java.io.IOException;

public final class CameraImagePicker extends ImagePickerImpl {
    public CameraImagePicker(Fragment fragment) {
        super(fragment, Picker.PICK_IMAGE_CAMERA);
    }

    public String pickImage() {
        File file = newImageFile();
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, Picker.PICK_IMAGE_CAMERA);
        return path;
    }
}
