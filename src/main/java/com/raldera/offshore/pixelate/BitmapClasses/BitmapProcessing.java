/*
 * Reads the EXIF orientation tag of an image file and returns the bitmap redrawn upright through a
 * Matrix that turns it, mirrors it, or does both. A missing tag, the normal value or an unknown
 * value gives back the same bitmap untouched. Otherwise the input is recycled whenever a new
 * bitmap comes out, so callers must use only the returned one.
 */
package com.raldera.offshore.pixelate.BitmapClasses;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapProcessing {

    // Turns or mirrors the bitmap as the EXIF orientation of the file at path says
    public static Bitmap modifyOrientation(Bitmap bitmap, String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        // A file without the tag reads as ORIENTATION_NORMAL and falls to the default branch.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Mirrored across the top-left to bottom-right diagonal: a quarter turn, then mirrored.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            // This mirrors across the other diagonal, top-right to bottom-left: a three-quarter
            // turn, then mirrored left to right.
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }
        // The result is sized to the turned bounds, so 90 and 270 swap the sides: 4000x3000
        // becomes 3000x4000. The true flag filters the resampled pixels.
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, and recycling it then would destroy the
        // result.
        if (turned != bitmap)
            bitmap.recycle();
        return turned;
    }
}
