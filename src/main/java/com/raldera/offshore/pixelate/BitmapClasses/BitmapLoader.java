/*
 * Decodes image files, given a path or a gallery Uri, into Bitmaps small enough to hold in memory.
 * Each load reads only the image bounds first, picks a power-of-two sample size, decodes, and
 * passes the result to BitmapProcessing.modifyOrientation with the same path. The size-targeted
 * variant then caps the longer side at 2800 px.
 */
package com.raldera.offshore.pixelate.BitmapClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.raldera.offshore.pixelate.Utility.UriToUrl;

public class BitmapLoader {

    // Decodes the image subsampled to roughly the required size, then caps it at 2800 px
    public Bitmap load(Context context, int[] size, String url) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        // Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(url, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int widthRequired = size[0];
        int heightRequired = size[1];

        if (height > heightRequired || width > widthRequired) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Doubles the sample size while both halved sides still exceed the target. For
            // 4000x3000 with a 1000x1000 target, the halves are 2000x1500: a sample size of 1
            // passes the check, 2 gives 750 and stops, so the image decodes at 2000x1500.
            while ((halfHeight / inSampleSize) > heightRequired
                    && (halfWidth / inSampleSize) > widthRequired) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        // Must be cleared, or the second decodeFile returns null instead of pixels.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapProcessing.modifyOrientation(BitmapFactory.decodeFile(url, options), url);

        return getResizedBitmap(bitmap, 2800);
    }

    public Bitmap load(Context context, int[] size, Uri gallery_uri) throws Exception {
        String path = UriToUrl.get(context, gallery_uri);

        // A Uri with no resolvable file path yields null rather than an exception.
        if (path != null)
            return load(context, size, path);
        else return null;
    }

    // Resize the bitmap so that its longer side is at most maxsize
    public Bitmap getResizedBitmap(Bitmap bm, int maxsize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (width > maxsize || height > maxsize) {
            // Example with maxsize 2800: 4000x3000 gives a ratio of 1.33 and becomes 2800x2100,
            // while a square image takes the else branch and becomes 2800x2800.
            float aspectRatio = width / (float) height;
            if (aspectRatio > 1) {
                height = (int) (maxsize / aspectRatio);
                width = maxsize;
            } else {
                height = maxsize;
                width = (int) (maxsize * aspectRatio);
            }
            return Bitmap.createScaledBitmap(bm, width, height, true);
        }
        return bm;
    }

    // Decodes the image with a sample size chosen from its ARGB size in MB and the available memory
    public Bitmap load(Context context, String url) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(url, options);

        // Sample size is 2 raised to floor(ARGB megabytes / free MB). A 4000x3000 image is about
        // 45.8 MB, so with 104 MB free the size is 1, and with 8 MB free it is 32.
        options.inSampleSize = (int) Math.pow(2, Math.floor((float) options.outWidth * options.outHeight * 4f / 1024 / 1024 / MemoryManagement.free(context)));
        options.inJustDecodeBounds = false;

        return BitmapProcessing.modifyOrientation(BitmapFactory.decodeFile(url, options), url);
    }
}
