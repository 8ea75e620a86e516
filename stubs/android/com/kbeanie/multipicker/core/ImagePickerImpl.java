// Stand-in for the picker library's ImagePickerImpl (unusable here): copies or finds the image.
package com.kbeanie.multipicker.core;

import android.content.Intent;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public abstract class ImagePickerImpl extends PickerManager {
    private final int pickerType;
    private ImagePickerCallback callback;
    protected String path;

    protected ImagePickerImpl(Fragment fragment, int pickerType) {
        super(fragment);
        this.pickerType = pickerType;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    // No metadata or thumbnails are made here: only the original file is reported.
    public void shouldGenerateMetadata(boolean generateMetadata) {
    }

    public void shouldGenerateThumbnails(boolean generateThumbnails) {
    }

    public void reinitialize(String path) {
        this.path = path;
    }

    @Override
    public void submit(Intent data) {
        File file = pickerType == Picker.PICK_IMAGE_CAMERA ? new File(path) : newImageFile();
        if (pickerType != Picker.PICK_IMAGE_CAMERA) {
            try (var in = fragment.requireActivity().getContentResolver()
                    .openInputStream(data.getData())) {
                Files.copy(in, file.toPath());
            } catch (Exception e) {
                // A failed copy is only logged and no callback runs, whereas the library's
                // callbacks also have onError for such failures.
                Log.e("ImagePickerImpl", "Could not copy the image", e);
                return;
            }
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(file.getAbsolutePath())));
    }
}
