package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Replacement of the support library's ContextCompat for this project: each call hands on to the
 * framework's own.
 */
public class ContextCompat {

    /**
     * No fallback below API 23, unlike the support library.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
