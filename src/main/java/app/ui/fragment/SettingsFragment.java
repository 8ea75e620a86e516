/*
 * Profile screen that shows the student, school and parent details and the profile image saved in
 * shared preferences, and lets the user replace the image. Tapping the image asks for the camera
 * permission; a chooser dialog then requests camera and storage permissions through
 * PermissionsListener, which calls openCamera or openGallery. The picker returns through
 * onActivityResult to submit, which calls onImagesChosen to show the image and store it as Base64
 * under the student id. The camera path in imagePath survives recreation through the instance
 * state.
 */
package app.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.kbeanie.multipicker.core.ImagePickerImpl;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SettingsFragment extends Fragment implements ImagePickerCallback {
    private SharedPreferences prefs;
    /**
     * Taken again from prefs in onImagesChosen before each write.
     */
    private SharedPreferences.Editor editor;
    /**
     * Both pickers are kept as fields so that onActivityResult hands the result to the picker that
     * was started; each is rebuilt there if null.
     */
    private ImagePicker galleryManager;
    private CameraImagePicker cameraManager;
    /**
     * Holds the camera's output path from pickImage, then the chosen file's path once
     * onImagesChosen runs.
     */
    private String imagePath = "";
    /**
     * The last image stored, as Base64 text.
     */
    private String encodedImage = "";
    ImageView profileImage;

    TextView studentNameView;
    TextView schoolNameView;
    TextView parentNameView;
    TextView parentContactView;

    String studentName = "";
    String schoolName = "";
    String parentName = "";
    String parentContact = "";
    /**
     * The key under which the profile image is stored; it is empty when the preference is missing.
     */
    String studentId = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, null, false);

        // Each step has its own try, so an exception in one still lets the next one run.
        try {
            studentNameView = view.findViewById(R.id.studentName_tv);
            schoolNameView = view.findViewById(R.id.schoolName_tv);
            parentNameView = view.findViewById(R.id.parent_name_tv);
            parentContactView = view.findViewById(R.id.parent_mobile_tv);

            profileImage = view.findViewById(R.id.profileImage);

        } catch (Exception e) {

        }
        try {
            prefs = getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);

            studentName = prefs.getString("STUDENT_NAME", "");
            schoolName = prefs.getString("SCHOOL_NAME", "");
            parentName = prefs.getString("PARENT_NAME", "");
            parentContact = prefs.getString("PARENT_CONTACT", "");
            studentId = prefs.getString("STUDENT_ID", "");

        } catch (Exception e) {

        }

        try {
            studentNameView.setText(studentName);
            schoolNameView.setText(schoolName);
            parentNameView.setText(parentName);
            parentContactView.setText(parentContact);

            // Uses the same Base64-under-student-id format as HomeFragment. An empty stored value
            // decodes to no bytes and leaves the layout's image in place.
            String encodedProfileImage = prefs.getString(studentId, "");
            byte[] decodedString = Base64.decode(encodedProfileImage, Base64.DEFAULT);
            if (decodedString != null && decodedString.length != 0) {
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                Bitmap bmp = Bitmap.createBitmap(decodedByte);
                profileImage.setImageBitmap(bmp);
            }
        } catch (Exception e) {

        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Profile");

        // Tapping the image is the only way into the photo-change flow.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                com.karumi.dexter.listener.single.PermissionListener permissionlistener = new com.karumi.dexter.listener.single.PermissionListener() {


                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        try {
                            showPhotoChooser();
                        } catch (Exception e) {
                            Log.e("FIRE BASE EXP", "  : " + e);
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        response.isPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request so the system prompt appears.
                        token.continuePermissionRequest();
                    }


                };

                // Only the camera permission is asked for first. When it is granted, the chooser
                // opens and asks for all three permissions; a denial ends the flow without a
                // message.
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.CAMERA)
                        .withListener(permissionlistener).check();
            }

        });


        return view;
    }

    /**
     * Only the first chosen image is used.
     */
    public void onImagesChosen(@NonNull List<ChosenImage> imagesFile) {
        imagePath = imagesFile.get(0).getOriginalPath();
        try {
            // decodeFile returns null for a file it cannot read as an image, and then nothing is
            // shown or stored.
            if (imagePath != null) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
                if (myBitmap != null) {
                    profileImage.setImageBitmap(myBitmap);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Re-encoded as JPEG at quality 100, whatever the source format, so that this
                    // screen and HomeFragment can decode it from prefs.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    prefs = getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    editor.putString(studentId, encodedImage);
                    // commit writes synchronously, so the image is stored before HomeFragment next
                    // reads it.
                    editor.commit();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Called by PermissionsListener once the permissions are granted. The picker opens the
     * device's image picker, and after onActivityResult submits the data it reports back through
     * onImagesChosen.
     */
    final void openGallery() {
        try {
            galleryManager = new ImagePicker(this);
            galleryManager.setRequestId(1234);
            galleryManager.shouldGenerateMetadata(true);
            galleryManager.shouldGenerateThumbnails(true);
            galleryManager.setImagePickerCallback(this);
            galleryManager.pickImage();
        } catch (Exception e) {

        }
    }


    /**
     * Opens this app's page in system settings, using a package URI built from the package name.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    /**
     * Items are matched by their text, so changing a label means changing the matching equals
     * calls below.
     */
    private void showPhotoChooser() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // place is passed to PermissionsListener as its request code: 1 opens the
                    // camera and 2 opens the gallery.
                    final int place = 1;
                    // Both options request the same three permissions; onSameThread has Dexter
                    // call the listeners on the thread that calls check.
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.CAMERA
                                    , Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionsListener(SettingsFragment.this, place)).withErrorListener(new PermissionErrorListener(SettingsFragment.this))
                            .onSameThread()
                            .check();

                } else if (items[item].equals("Choose from Gallery")) {
                    final int place = 2;
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.CAMERA
                                    , Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new PermissionsListener(SettingsFragment.this, place)).withErrorListener(new PermissionErrorListener(SettingsFragment.this))
                            .onSameThread()
                            .check();
                } else if (items[item].equals("Cancel")) {
                    // The other two items close the list dialog on their own, as item clicks on an
                    // AlertDialog do.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Shown by PermissionsListener when a permission is permanently denied, because the system
     * prompt no longer appears; the positive button leads to app settings.
     */
    final void showPermissionRationale() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Need Permissions");
        dialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        dialog.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Called by PermissionsListener with request code 1 once the permissions are granted.
     */
    final void openCamera() {

        try {
            cameraManager = new CameraImagePicker(this);
            cameraManager.setDebugglable(true);
            cameraManager.setCacheLocation(200);
            cameraManager.setImagePickerCallback(this);
            cameraManager.shouldGenerateMetadata(true);
            cameraManager.shouldGenerateThumbnails(true);
            // keeps the output path so the picker can be rebuilt in onActivityResult
            imagePath = cameraManager.pickImage();
        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the current image as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            ImagePickerImpl imageManager;
            // For a gallery result, this reuses the picker from openGallery, or makes a fresh one
            // with this callback if the fragment was recreated.
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (galleryManager == null) {
                    galleryManager = new ImagePicker(this);
                    galleryManager.setImagePickerCallback(this);
                }
                imageManager = galleryManager;

            } else {
                // Any code other than the two picker codes returns without submitting.
                if (requestCode != Picker.PICK_IMAGE_CAMERA) {
                    return;
                }
                if (cameraManager == null) {
                    cameraManager = new CameraImagePicker(this);
                    cameraManager.setImagePickerCallback(this);
                    // For example, the camera writes to imagePath and the activity is then
                    // rebuilt; onCreate restores the path, and reinitialize points the new picker
                    // at that same file.
                    cameraManager.reinitialize(this.imagePath);
                }
                imageManager = cameraManager;

            }
            // submit reads the returned data and calls onImagesChosen on this fragment.
            imageManager.submit(data);

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's output path, saved while the camera was open, for onActivityResult.
        if (savedInstanceState != null)
            imagePath = savedInstanceState.getString("imagePath", "");
        // This screen adds no options menu items.
        setHasOptionsMenu(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "imagePath" key that onCreate reads back.
        outState.putString("imagePath", imagePath);
    }

}
