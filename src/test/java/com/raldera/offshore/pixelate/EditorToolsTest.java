/*
 * Drives the editor's flip, adjust, pixel effect, save and share tools through their buttons on a
 * 200x100 photo with red, green, blue and white quadrants. Each test opens the editor, confirms
 * the starting crop, then taps the tool buttons and drags the bars with the shared touch helpers.
 * The photo the crop view holds is read back after each step and checked by its pixels, or by
 * whether it is still the same bitmap object. The save and share tests read the written file, the
 * toasts shown and the intent started.
 */
package com.raldera.offshore.pixelate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;
import com.raldera.offshore.pixelate.CropImageview.CropImageView;
import com.raldera.offshore.pixelate.Utility.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The editor's flip, adjust, pixel effect, save and share tools, driven through its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    private Show_Image_Activity activity;

    @Before
    public void openPhoto() throws Exception {
        activity = Photos.openEditor(Photos.write("tools.png", 200, 100, Bitmap.CompressFormat.PNG), 0);
        tap(R.id.iv_cropdone);
    }

    private void tap(int id) {
        Photos.tap(activity.findViewById(id));
    }

    /**
     * The touch points are fractions of the bar's width and height, so 0.5f is its middle whatever
     * its size; the name of the operation that the drag selected is returned.
     */
    private String drag(int id, float fromX, float fromY, float toX, float toY) {
        View bar = activity.findViewById(id);
        Photos.touch(bar, MotionEvent.ACTION_DOWN, fromX * bar.getWidth(), fromY * bar.getHeight());
        Photos.touch(bar, MotionEvent.ACTION_MOVE, toX * bar.getWidth(), toY * bar.getHeight());
        Photos.touch(bar, MotionEvent.ACTION_UP, toX * bar.getWidth(), toY * bar.getHeight());
        Photos.idle(100);
        return ((TextView) activity.findViewById(R.id.coloroperation_name)).getText().toString();
    }

    @Test
    public void flipsMirrorThePhoto() {
        tap(R.id.rotetion_menu);
        // This button swaps top and bottom: the quadrants become blue, white over red, green, so
        // (10, 10) is blue and (190, 10) is white.
        tap(R.id.flip_horizontal);
        Photos.idle(1000);
        assertEquals(Color.BLUE, Photos.photo().getPixel(10, 10));
        assertEquals(Color.WHITE, Photos.photo().getPixel(190, 10));
        // This then swaps left and right: white, blue over green, red.
        tap(R.id.flip_vertical);
        Photos.idle(1000);
        assertEquals(Color.WHITE, Photos.photo().getPixel(10, 10));
        assertEquals(Color.RED, Photos.photo().getPixel(190, 90));
        // The flips change the bitmap, not the view's own rotation.
        assertEquals(0f, Show_Image_Activity.mCropView.getRotationY(), 0f);

        // A photo that could not be opened leaves nothing to flip.
        activity = Photos.openEditor(new File(activity.getCacheDir(), "missing.png"), 0);
        tap(R.id.rotetion_menu);
        tap(R.id.flip_horizontal);
        tap(R.id.flip_vertical);
        // An editor opened on a file that does not exist shows no drawable, and the flips leave it
        // that way.
        assertNull(Show_Image_Activity.mCropView.getDrawable());
    }

    @Test
    public void adjustBarsChangeThePhotoAndOkKeepsItCloseRestoresIt() {
        tap(R.id.adjustment_opration);
        // A sideways drag from 10% to the middle of the first bar; red stays at 255 and green
        // rises above 20, while the blue quadrant keeps its blue at 255.
        assertEquals("Brightness", drag(R.id.seekBar1, 0.1f, 0.5f, 0.5f, 0.5f));
        int red = Photos.photo().getPixel(10, 10);
        assertEquals(255, Color.red(red));
        assertTrue(Color.green(red) > 20 && Color.blue(Photos.photo().getPixel(10, 90)) == 255);

        // The contrast bar is dragged upward from 90% of its height to the top, which lowers green
        // in the red quadrant below its brightened value.
        assertEquals("Contrast", drag(R.id.seekBar2, 0.5f, 0.9f, 0.5f, 0f));
        int spread = Photos.photo().getPixel(10, 10);
        assertTrue(Color.red(spread) == 255 && Color.green(spread) < Color.green(red));

        // Saturation at the top of its bar leaves all three channels equal, a grey.
        assertEquals("Saturation", drag(R.id.seekBar3, 0.5f, 0.5f, 0.5f, 0f));
        int grey = Photos.photo().getPixel(10, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        Bitmap adjusted = Photos.photo();
        tap(R.id.ok_britness);
        // OK keeps the adjusted bitmap itself as the photo.
        assertSame(adjusted, Photos.photo());
        tap(R.id.adjustment_opration);
        drag(R.id.seekBar1, 0.1f, 0.5f, 0.9f, 0.5f);
        assertNotSame(adjusted, Photos.photo());
        tap(R.id.close_adjustment);
        // A new brightness change makes a new bitmap, but close returns to the bitmap that was
        // kept by OK.
        assertSame(adjusted, Photos.photo());
    }

    private View lastEffectCell() {
        ViewGroup list = activity.findViewById(R.id.recyclerview_effects);
        // The list's first child holds one row, which holds all 63 effect cells.
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(63, row.getChildCount());
        return row.getChildAt(62).findViewById(R.id.iv_effect);
    }

    @Test
    public void effectsRowHolds63CellsAndDoneBakesTheOverlayCancelDropsIt() {
        Bitmap found = Photos.photo();
        tap(R.id.pixelate_button);
        Photos.tap(lastEffectCell());
        assertEquals(View.VISIBLE, Show_Image_Activity.iv_effect.getVisibility());
        // Cancel drops the chosen effect and keeps the bitmap that was there before.
        tap(R.id.iv_cancel);
        assertSame(found, Photos.photo());

        tap(R.id.pixelate_button);
        Photos.tap(lastEffectCell());
        tap(R.id.iv_done);
        Bitmap baked = Photos.photo();
        // Done replaces the photo with one as wide as the editor's photo area.
        assertEquals(activity.findViewById(R.id.rl_main).getWidth(), baked.getWidth());
        RectF image = CropImageView.mImageRect_setin_screchview;
        // Three quarters across and down the photo rectangle is inside the white quadrant.
        int white = baked.getPixel((int) (image.left + image.width() * 0.75f), (int) (image.top + image.height() * 0.75f));
        // The translucent overlay tints the white quadrant.
        assertTrue(Math.min(Color.red(white), Math.min(Color.green(white), Color.blue(white))) < 215);
    }

    /**
     * Asserts that exactly one file is in the folder, that it is a JPEG the size of the photo
     * area, and that the given number of toasts has been shown, the latest telling that the photo
     * was saved.
     */
    private File savedIn(File dir, int toasts) throws Exception {
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        View photoArea = activity.findViewById(R.id.rl_main);
        assertEquals(photoArea.getWidth(), saved.getWidth());
        assertEquals(photoArea.getHeight(), saved.getHeight());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.photo_saved_to_gallery), ShadowToast.getTextOfLatestToast());
        return files[0];
    }

    @Test
    public void saveWritesTheScreenAsJpegWithAdsRemovedAndThroughTheAd() throws Exception {
        // With ads removed, the picture goes to the app's own files folder; with ads on and
        // external storage mounted, it goes to external storage, and it is the second save toast.
        new SharedPreferenceManager(activity).set_Remove_Ad(true);
        tap(R.id.download_image);
        savedIn(new File(activity.getFilesDir(), "Pixel Photo Editor"), 1);

        new SharedPreferenceManager(activity).set_Remove_Ad(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(R.id.download_image);
        savedIn(new File(Environment.getExternalStorageDirectory(), "Pixel Photo Editor"), 2);
    }

    @Test
    public void saveKeepsEveryEarlierPhoto() throws Exception {
        File dir = new File(activity.getFilesDir(), "Pixel Photo Editor");
        assertTrue(dir.mkdirs());
        // Ten thousand one-byte files named 0.jpg to 9999.jpg: the new save must take a name none
        // of them has.
        for (int n = 0; n < 10000; n++) {
            Files.write(new File(dir, n + ".jpg").toPath(), new byte[]{1});
        }
        tap(R.id.download_image);
        File[] files = dir.listFiles();
        assertEquals(10001, files.length);
        int kept = 0;
        for (File file : files) {
            kept += file.length() == 1 ? 1 : 0;
        }
        // Every earlier file still has its one byte, so none was overwritten.
        assertEquals(10000, kept);
    }

    @Test
    public void aFailedSaveIsToldAndNothingIsShared() throws Exception {
        // A file where the folder belongs: no photo can be written into it.
        assertTrue(new File(activity.getFilesDir(), "Pixel Photo Editor").createNewFile());
        tap(R.id.download_image);
        assertEquals(activity.getString(R.string.photo_not_saved), ShadowToast.getTextOfLatestToast());
        // Sharing after a failed save shows one more toast and starts nothing.
        tap(R.id.shar_button);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersTheSavedFileThroughTheProvider() throws Exception {
        tap(R.id.shar_button);
        File saved = savedIn(new File(activity.getFilesDir(), "Pixel Photo Editor"), 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent carrying a content URI from the app's provider, and
        // reading that URI gives back exactly the bytes of the saved file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.raldera.offshore.pixelate.provider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }
}
