/*
 * Drives the first screens under Robolectric with native graphics: splash timing, the permission
 * screen, picking or shooting a photo into the editor, and leaving it. The helpers home, pick,
 * shoot and open each take one step. pick answers the gallery request with a content: Uri that
 * MediaStoreRow resolves to a real file. shoot writes a JPEG into the camera's EXTRA_OUTPUT
 * target. open builds the editor from the intent that home started.
 */
package com.raldera.offshore.pixelate.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldera.offshore.pixelate.Photos;
import com.raldera.offshore.pixelate.R;
import com.raldera.offshore.pixelate.Utility.Constants;
import com.raldera.offshore.pixelate.Utility.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** The start path as a new user takes it: splash, permissions, home, editor and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {
    /**
     * The order matters: the permission screen asks for these one at a time in this order, with
     * request codes 111, 112 and 113.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /** The media store as a gallery picker's content: Uri reaches it: one row with the DATA column. */
    public static class MediaStoreRow extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; pick sets it before building
         * the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row whatever the Uri or projection, so UriToUrl.get reads this
            // file path from the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void splashLogsStartsBillingAndRoutesByPermissions() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The first log under the FirebaseAnalytics tag is the splash screen's.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("Splash"));
        // At 100 ms short of the splash time nothing has started yet; the last 100 ms starts the
        // next screen.
        Photos.idle(Constants.splash_time - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Photos.idle(100);
        assertEquals(PermitionActivity.class.getName(), started(splash).getClassName());
        assertTrue(splash.isFinishing());
        // The remove-ad flag stays at its default of false after the splash.
        assertFalse(new SharedPreferenceManager(app).get_Remove_Ad());

        // With all three permissions held, the splash skips the permission screen and opens home.
        shadowOf(app).grantPermissions(ALL);
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        Photos.idle(Constants.splash_time);
        assertEquals(MainActivity.class.getName(), started(splash).getClassName());
        assertFalse(new SharedPreferenceManager(app).get_Remove_Ad());
    }

    @Test
    public void permissionsAreAskedInTurnThenContinueOpensHome() {
        PermitionActivity screen = Robolectric.buildActivity(PermitionActivity.class).setup().get();
        TextView allow = screen.findViewById(R.id.tv_allow_permission);
        Photos.tap(allow);
        int[] codes = {111, 112, 113};
        int[] rows = {R.id.camera_permission, R.id.read_contacts_permission, R.id.write_externalstorage_permission};
        // Each pass checks the pending request, then grants it, which makes the screen ask for the
        // next one.
        for (int i = 0; i < 3; i++) {
            assertEquals(ALL[i], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            assertEquals(codes[i], shadowOf(screen).getLastRequestedPermission().requestCode);
            shadowOf(app).grantPermissions(ALL[i]);
            screen.onRequestPermissionsResult(codes[i], new String[]{ALL[i]},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // Each row is done once its own permission is granted, and no row before that.
            for (int row = 0; row < 3; row++) {
                ImageView icon = screen.findViewById(rows[row]);
                // Row r shows ic_done once permission r is granted: after i = 1, rows 0 and 1 are
                // done and row 2 is not.
                assertEquals(row <= i, R.drawable.ic_done == shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals("Continue", allow.getText().toString());
        assertFalse(screen.isFinishing());

        // Drains the queue of started activities, so the next check sees only what the Continue
        // tap starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the system's permission prompts
        }
        Photos.tap(allow);
        assertEquals(MainActivity.class.getName(), started(screen).getClassName());
        assertTrue(screen.isFinishing());

        // Everything granted already: the screen goes straight on.
        screen = Robolectric.buildActivity(PermitionActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(screen).getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryAndCameraPhotosOpenInEditor() throws Exception {
        // A 1600 x 1200 photo whose EXIF says "turn a quarter clockwise": shown upright, 540 x 720.
        File turned = Photos.write("turned.jpg", 1600, 1200, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        MainActivity home = home();
        Intent editor = pick(home, turned);
        // The editor intent marks its source in "e1": 0 for gallery here, 1 for camera in shoot.
        assertEquals(0, editor.getIntExtra("e1", -1));
        open(editor);
        Bitmap photo = Photos.photo();
        // The EXIF turn makes 1600 x 1200 into 1200 x 1600, shown at 0.45 of that size: 540 x 720.
        assertEquals(540, photo.getWidth());
        assertEquals(720, photo.getHeight());
        // The bottom-left (blue) quarter turns to the top left, the top-left (red) to the top right.
        assertColor(Color.BLUE, photo.getPixel(135, 180));
        assertColor(Color.RED, photo.getPixel(405, 180));

        shoot(home);
        open(shadowOf(home).getNextStartedActivity());
        // The camera photo has no EXIF turn, so it keeps its 400 x 300 size.
        assertEquals(400, Photos.photo().getWidth());
        assertEquals(300, Photos.photo().getHeight());

        File broken = new File(app.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        // Bytes that do not decode as an image end in the error_img_not_found toast.
        open(pick(home, broken));
        assertEquals(app.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeavingAndDropsTheCameraFile() throws Exception {
        MainActivity home = home();
        File taken = shoot(home);
        Show_Image_Activity editor = open(shadowOf(home).getNextStartedActivity());

        Photos.tap(editor.findViewById(R.id.back_button));
        BackDialog dialog = (BackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog and leaves the editor and the camera file in
        // place.
        Photos.tap(dialog.negative);
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        assertTrue(taken.exists());

        Photos.tap(editor.findViewById(R.id.back_button));
        dialog = (BackDialog) ShadowDialog.getLatestDialog();
        // The positive button returns to home, finishes the editor and removes the file the camera
        // wrote.
        Photos.tap(dialog.positive);
        assertEquals(MainActivity.class.getName(), started(editor).getClassName());
        assertTrue(editor.isFinishing());
        assertFalse(taken.exists());
    }

    private MainActivity home() {
        shadowOf(app).grantPermissions(ALL);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps Gallery and answers as a picker does, with a media store Uri of the file. */
    private Intent pick(MainActivity home, File photo) {
        Photos.tap(home.findViewById(R.id.gallery_button));
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals("image/*", request.getType());
        MediaStoreRow.path = photo.getPath();
        Robolectric.buildContentProvider(MediaStoreRow.class).create("media");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Home hands the picked Uri to the editor unchanged, as the assertion below checks.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(picked, editor.getData());
        return editor;
    }

    /** Taps Camera; the camera writes a 400 x 300 photo into the file behind EXTRA_OUTPUT. */
    private File shoot(MainActivity home) throws Exception {
        Photos.tap(home.findViewById(R.id.camera_button));
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's own provider authority, so writing through the content resolver fills the file
        // that the editor later opens by its file: Uri.
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(Photos.write("shot.jpg", 400, 300, Bitmap.CompressFormat.JPEG).toPath()));
        }
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null);
        // Peeked rather than taken, so callers can still fetch this intent with
        // getNextStartedActivity.
        Intent editor = shadowOf(home).peekNextStartedActivity();
        assertEquals("file", editor.getData().getScheme());
        assertEquals(1, editor.getIntExtra("e1", -1));
        return new File(editor.getData().getPath());
    }

    private Show_Image_Activity open(Intent intent) {
        assertEquals(Show_Image_Activity.class.getName(), intent.getComponent().getClassName());
        // AsyncTasks run on the calling thread, so the photo loads during setup; the idle
        // afterwards lets posted work finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Show_Image_Activity editor = Robolectric.buildActivity(Show_Image_Activity.class, intent).setup().get();
        Photos.idle(1000);
        return editor;
    }

    private static android.content.ComponentName started(Activity activity) {
        // Takes the intent from the queue; if nothing was started, the call on null fails the
        // test.
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    private static void assertColor(int expected, int pixel) {
        // Each channel may be off by less than 40, allowing for JPEG loss.
        assertTrue(Math.abs(Color.red(expected) - Color.red(pixel)) < 40
                && Math.abs(Color.green(expected) - Color.green(pixel)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(pixel)) < 40);
    }
}
