/*
 * Tests the settings tab: the profile details read from prefs, and the photo chooser that opens
 * when the profile image is tapped. A photo from the gallery or the camera must be both shown and
 * stored as Base64 under the student id. This must also hold when the fragment is rebuilt while
 * the camera is open. A storage permission denied for good must lead to the app's system settings
 * page. Image widths of 4, 8 and 6 tell the prefilled, gallery and camera pictures apart.
 */
package app.ui.fragment;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvevel.junyr.AppTest;
import com.galvevel.junyr.R;
import com.galvevel.junyr.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.DexterActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class SettingsFragmentTest extends AppTest {

    private MainActivity main;
    private SettingsFragment settings;

    /**
     * item is the chooser index: 0 for Take Photo, 1 for Choose from Gallery. granted lists the
     * permissions already held before anything asks for them.
     */
    private void openProfileAndChoose(int item, String... granted) throws Exception {
        shadowOf(app).grantPermissions(granted);
        loggedIn("S1001", "GVS01", "Asha Rao");
        // The extra profile fields and a 4 by 3 photo give the settings screen details to show and
        // an existing picture to replace.
        prefs().edit().putString("SCHOOL_NAME", "Green Valley School").putString("PARENT_NAME", "Kiran Rao")
                .putString("PARENT_CONTACT", "9000000001")
                .putString("S1001", Base64.encodeToString(HomeFragmentTest.jpeg(4, 3), Base64.DEFAULT)).commit();
        main = HomeFragmentTest.openMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_settings);
        ShadowLooper.idleMainLooper();
        settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.view_fl);
        settings.profileImage.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo!", shadowOf(chooser).getTitle());
        assertEquals(Arrays.asList("Take Photo", "Choose from Gallery", "Cancel"), Arrays.asList(shadowOf(chooser).getItems()));
        // Idling lets the chosen item's work run, so the next started activity or permission
        // request is ready to inspect.
        shadowOf(chooser).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks both the view and prefs, so a photo that is shown but not saved, or saved but not
     * shown, fails.
     */
    private void assertPhotoStored(int width) {
        assertEquals(width, HomeFragmentTest.shownWidth(settings.profileImage));
        byte[] stored = Base64.decode(prefs().getString("S1001", ""), Base64.DEFAULT);
        assertEquals(width, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
    }

    @Test
    public void profileShowsDetailsAndStoresPhotoFromGallery() throws Exception {
        openProfileAndChoose(1, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertEquals("Asha Rao", ((TextView) main.findViewById(R.id.studentName_tv)).getText().toString());
        assertEquals("Green Valley School", ((TextView) main.findViewById(R.id.schoolName_tv)).getText().toString());
        assertEquals("Kiran Rao", ((TextView) main.findViewById(R.id.parent_name_tv)).getText().toString());
        assertEquals("9000000001", ((TextView) main.findViewById(R.id.parent_mobile_tv)).getText().toString());
        assertEquals(4, HomeFragmentTest.shownWidth(settings.profileImage));

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // The content resolver is told to open an 8 by 6 JPEG for this uri, which the result then
        // hands to the fragment as the picked image.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(HomeFragmentTest.jpeg(8, 6)));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertPhotoStored(8);
    }

    @Test
    public void takePhotoStoresTheCameraPicture() throws Exception {
        openProfileAndChoose(0, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera is expected to write to EXTRA_OUTPUT, so the test writes a 6 by 5 JPEG to
        // that path itself and returns no data intent.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), HomeFragmentTest.jpeg(6, 5));
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertPhotoStored(6);
    }

    /**
     * MediaStore's scan of the camera's output file, which Android runs for this app's target SDK
     * before the camera starts: here it answers with the file's own uri.
     */
    public static class MediaScan extends ContentProvider {
        /**
         * Ignores the method name and extras: arg is taken as a file path and returned as a file
         * uri under EXTRA_STREAM. The other overrides do nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPhotoIsKeptWhenTheProfileIsRecreatedWhileTheCameraIsOpen() throws Exception {
        // Registered under MediaStore's authority, so calls made to MediaStore during the camera
        // step reach MediaScan.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        openProfileAndChoose(0, CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Uri out = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The profile is saved and built anew while the camera is open, as the system does.
        Fragment.SavedState state = main.getSupportFragmentManager().saveFragmentInstanceState(settings);
        settings = new SettingsFragment();
        settings.setInitialSavedState(state);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.view_fl, settings).commitNow();
        Files.write(new File(out.getPath()).toPath(), HomeFragmentTest.jpeg(6, 5));
        // The result goes straight to the new instance with no data intent, so the new instance
        // has to find the picture itself.
        settings.onActivityResult(4222, Activity.RESULT_OK, null);
        assertPhotoStored(6);
    }

    @Test
    public void permanentlyDeniedStorageOffersAppSettings() throws Exception {
        // Only CAMERA is granted, so choosing the gallery makes Dexter ask for the storage
        // permissions through its own activity, which the test builds from the started intent.
        openProfileAndChoose(1, CAMERA);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();

        AlertDialog need = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(need).getTitle());
        // The positive button must open this app's details page, addressed by a package: uri built
        // from its own package name.
        need.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }
}
