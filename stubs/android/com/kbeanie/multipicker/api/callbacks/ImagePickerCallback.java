// Stand-in for the picker library's ImagePickerCallback (unusable here).
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import java.util.List;

public interface ImagePickerCallback {
    /**
     * Only onImagesChosen; the library's callback also declares onError.
     */
    void onImagesChosen(List<ChosenImage> images);
}
