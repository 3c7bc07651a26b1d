package cn.Ragnarok;

import android.graphics.Bitmap;

/**
 * Replacement of the image filter library for this project. Only the style the code asks for is
 * made: 6, pixelation with a block size; any other style gives an unchanged copy.
 */
public class BitmapFilter {

    public static final int PIXELATE_STYLE = 6;

    public static Bitmap changeStyle(Bitmap bitmap, int style, Object... options) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Any other style gives back an unchanged copy in this stub, unlike the library, which
        // applies the filter that style names.
        if (style != PIXELATE_STYLE) {
            return result;
        }
        int block = Math.max(1, (Integer) options[0]);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int p = pixels[y * width + x];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                }
                int n = (bottom - top) * (right - left);
                int mean = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = mean;
                    }
                }
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
