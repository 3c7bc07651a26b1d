/*
 * Checks image helpers directly: the 3x3 convolution, loading a photo scaled to the free memory,
 * and the hex MD5 text. The convolution test builds its own small bitmap; the load test sets the
 * memory class and writes a quadrant photo first.
 */
package com.raldera.offshore.pixelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;
import com.raldera.offshore.pixelate.BitmapClasses.BitmapLoader;
import com.raldera.offshore.pixelate.BitmapClasses.ConvolutionMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The image helpers that no screen reaches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelpersTest {

    @Test
    public void convolutionAveragesEachInnerPixelAndLeavesTheBorderBlank() {
        Bitmap src = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        for (int y = 0; y < 3; y++) {
            src.setPixel(2, y, Color.WHITE);
            src.setPixel(3, y, Color.WHITE);
        }
        ConvolutionMatrix blur = new ConvolutionMatrix(3);
        blur.setAll(1);
        blur.Factor = 9;
        // All nine weights are 1 and the factor is 9, so each inner pixel is the mean of its
        // neighbourhood.
        Bitmap result = ConvolutionMatrix.computeConvolution3x3(src, blur);
        // 3 and 6 white pixels of 9, plus the default offset of 1.
        assertEquals(Color.rgb(86, 86, 86), result.getPixel(1, 1));
        // At (1, 1) one white column of three counts: 3 * 255 / 9 = 85, plus 1 is 86; at (2, 1)
        // two columns count: 170 + 1 is 171.
        assertEquals(Color.rgb(171, 171, 171), result.getPixel(2, 1));
        // Border pixels have no full neighbourhood and stay 0, fully transparent.
        assertEquals(0, result.getPixel(0, 0));
        assertTrue(src.isRecycled());
    }

    @Test
    public void loadSubsamplesByTheFreeMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 24 MB is kept for buffers, so 1 MB is free; a 1024x512 photo is 2 MB: sample size 4.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(25);
        String path = Photos.write("big.png", 1024, 512, Bitmap.CompressFormat.PNG).getPath();
        Bitmap bitmap = new BitmapLoader().load(context, path);
        // 1024 / 4 = 256 and 512 / 4 = 128; the top-left quadrant stays red.
        assertEquals(256, bitmap.getWidth());
        assertEquals(128, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(10, 10));
    }

    @Test
    public void md5GivesLowercaseHexWithLeadingZeros() {
        // The byte 0x01 must show as "01", not "1".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Show_Image_Activity.md5("abc"));
    }
}
