/*
 * Checks the crop view's framing, cropping, ratio, circle and rotate tools on a 400x300 photo
 * whose quadrants are red, green, blue and white, so the colour at a corner of the result shows
 * which part of the photo was kept. Each test reads the photo rectangle that the crop view
 * publishes in a static field and uses it to turn photo pixels into screen touches. The ratio
 * tools are reached by tapping the crop tool, then the ratio list, then a ratio, and the crop is
 * kept with the crop-ok or crop-done button.
 */
package com.raldera.offshore.pixelate.CropImageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;
import com.raldera.offshore.pixelate.Photos;
import com.raldera.offshore.pixelate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Cropping and turning the photo in the editor, on a 400x300 photo with coloured quadrants. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    private Show_Image_Activity editor;
    private RectF image; // the fitted photo on screen

    @Before
    public void openPhoto() throws Exception {
        // The field is static and outlives each test, so it is cleared first; the value read back
        // after opening then comes from this editor only.
        CropImageView.mImageRect_setin_screchview = null;
        editor = Photos.openEditor(Photos.write("crop.png", 400, 300, Bitmap.CompressFormat.PNG), 0);
        image = CropImageView.mImageRect_setin_screchview;
    }

    /** Drags on the crop view between two points given in the photo's own pixels. */
    private void drag(float fromX, float fromY, float toX, float toY) {
        // Screen pixels per photo pixel, which works because the photo fills the view's width;
        // with a view 800 wide, s is 2 and photo point (200, 150) lands at image.left + 400,
        // image.top + 300.
        float s = image.width() / 400f;
        CropImageView view = Show_Image_Activity.mCropView;
        Photos.touch(view, MotionEvent.ACTION_DOWN, image.left + fromX * s, image.top + fromY * s);
        Photos.touch(view, MotionEvent.ACTION_MOVE, image.left + toX * s, image.top + toY * s);
        Photos.touch(view, MotionEvent.ACTION_UP, image.left + toX * s, image.top + toY * s);
    }

    private void tap(int id) {
        Photos.tap(editor.findViewById(id));
    }

    /**
     * Crops the current photo to the largest frame of the chosen ratio; a second call works on the
     * result of the first.
     */
    private void cropWith(int ratioButton) {
        tap(R.id.crop_function);
        tap(R.id.croplistview);
        tap(ratioButton);
        tap(R.id.ok_crop);
    }

    @Test
    public void photoRectIsPublishedAndTextLayerLaidOverIt() {
        assertNotNull(image);
        // The 4:3 photo fits the view's width, so its height is three quarters of that width, and
        // the spare height is split equally above and below.
        int side = Show_Image_Activity.mCropView.getWidth();
        assertEquals(side, image.width(), 0.5f);
        assertEquals(side * 3f / 4, image.height(), 0.5f);
        assertEquals((Show_Image_Activity.mCropView.getHeight() - image.height()) / 2, image.top, 0.5f);
        ViewGroup.MarginLayoutParams text =
                (ViewGroup.MarginLayoutParams) editor.findViewById(R.id.myframe).getLayoutParams();
        // The text layer starts where the photo starts, cut to a whole pixel.
        assertEquals((int) image.top, text.topMargin);
    }

    @Test
    public void cropDoneAfterDraggingCornerToMiddleKeepsLeftHalf() {
        // Pulls the bottom-right corner to the middle of the bottom edge, so the frame covers x
        // 0..200 of the photo: red on top and blue at the bottom.
        drag(400, 300, 200, 300);
        Photos.tap(editor.findViewById(R.id.iv_cropdone));
        Bitmap photo = Photos.photo();
        assertEquals(200, photo.getWidth());
        assertEquals(300, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(0, 0));
        assertEquals(Color.BLUE, photo.getPixel(199, 299));
    }

    @Test
    public void ratioButtonsCropToLargestFrameOfTheirRatio() {
        cropWith(R.id.SQUARE);
        Bitmap photo = Photos.photo();
        assertEquals(300, photo.getWidth());
        assertEquals(300, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(0, 0)); // centred: x 50..350 of the photo
        assertEquals(Color.WHITE, photo.getPixel(299, 299));

        // The photo is now 300x300, so the widest 16:9 frame is 300 wide and about 169 high.
        cropWith(R.id.btn16_9);
        photo = Photos.photo();
        assertEquals(300, photo.getWidth());
        assertEquals(16 / 9f, photo.getWidth() / (float) photo.getHeight(), 0.02f);

        // On the 300x169 photo, 7:5 is limited by the height: about 236x169, so the height stays
        // near 300 * 9 / 16.
        cropWith(R.id.btn17_5);
        photo = Photos.photo();
        assertEquals(7 / 5f, photo.getWidth() / (float) photo.getHeight(), 0.02f);
        assertEquals(Math.round(300 * 9 / 16f), photo.getHeight(), 1);
    }

    @Test
    public void circleCropIsTransparentOutsideTheCircle() {
        // The circle sits in the centred 300x300 square, so its corners fall outside it and are
        // fully transparent, while (100, 100) is photo (150, 100), red, and (200, 200) is photo
        // (250, 200), white.
        cropWith(R.id.CIRCLE);
        Bitmap photo = Photos.photo();
        assertEquals(300, photo.getWidth());
        assertEquals(300, photo.getHeight());
        assertEquals(0, Color.alpha(photo.getPixel(0, 0)));
        assertEquals(0, Color.alpha(photo.getPixel(299, 299)));
        assertEquals(Color.RED, photo.getPixel(100, 100));
        assertEquals(Color.WHITE, photo.getPixel(200, 200));
    }

    @Test
    public void closeCropLeavesThePhoto() {
        Bitmap before = Photos.photo();
        tap(R.id.crop_function);
        tap(R.id.croplistview);
        tap(R.id.SQUARE);
        tap(R.id.close_crop);
        // Closing keeps the very same bitmap object, not just an equal one.
        assertSame(before, Photos.photo());
        // With cropping off, touches no longer move the frame.
        drag(200, 150, 400, 150);
        Bitmap square = Show_Image_Activity.mCropView.getCroppedBitmap();
        // Had the frame moved 200 pixels to the right, it would stop at x 100..400, and this pixel
        // would be photo (249, 0), which is green.
        assertEquals(Color.RED, square.getPixel(149, 0)); // photo (199, 0): the frame did not move
    }

    @Test
    public void rotateTurnsThePhotoAndBack() {
        tap(R.id.rotetion_menu);
        // A quarter turn clockwise puts red, from the top left, in the top right, and blue, from
        // the bottom left, in the top left.
        tap(R.id.rotate_clockwise);
        Photos.idle(300);
        Bitmap photo = Photos.photo();
        assertEquals(300, photo.getWidth());
        assertEquals(400, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(299, 0));
        assertEquals(Color.BLUE, photo.getPixel(0, 0));
        // The published rectangle follows the turned photo: scaled to a height of 400 it is 300
        // wide.
        assertEquals(300, CropImageView.mImageRect_setin_screchview.width() * 400
                / CropImageView.mImageRect_setin_screchview.height(), 1);

        tap(R.id.rotate_anticlkwise);
        Photos.idle(300);
        photo = Photos.photo();
        assertEquals(400, photo.getWidth());
        assertEquals(300, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(0, 0));
        assertEquals(Color.WHITE, photo.getPixel(399, 299));
    }

    @Test
    public void resizedFrameKeepsRatioAndMovedFrameStaysOnThePhoto() {
        tap(R.id.crop_function);
        tap(R.id.croplistview);
        tap(R.id.SQUARE); // frame x 50..350, y 0..300
        drag(350, 300, 250, 280); // in by 100 and 20: a square between the two
        Bitmap crop = Show_Image_Activity.mCropView.getCroppedBitmap();
        // The top-left corner stays at (50, 0), so the frame is now x 50..290, y 0..240.
        assertEquals(240, crop.getWidth());
        assertEquals(240, crop.getHeight());

        // A frame of 240 can go no further than x 160..400, y 60..300.
        drag(150, 100, 2000, 2000); // moved far past the bottom right: stops at the edges
        crop = Show_Image_Activity.mCropView.getCroppedBitmap();
        assertEquals(240, crop.getWidth());
        assertEquals(Color.GREEN, crop.getPixel(239, 0)); // photo (399, 60)
        assertEquals(Color.WHITE, crop.getPixel(239, 239)); // photo (399, 299)

        // The drag starts on the moved frame's top-left corner; the square is held to 300, the
        // photo's height, so it ends at x 100..400, y 0..300.
        drag(160, 60, -2000, -2000); // top-left corner far out: the square grows only to the photo
        crop = Show_Image_Activity.mCropView.getCroppedBitmap();
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(0, 0)); // photo (100, 0)
        assertEquals(Color.GREEN, crop.getPixel(299, 0));
    }
}
