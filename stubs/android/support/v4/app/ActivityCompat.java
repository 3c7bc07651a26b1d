package android.support.v4.app;

import android.app.Activity;

/**
 * Replacement of the support library's ActivityCompat for this project: each call hands on to the
 * framework's own.
 */
public class ActivityCompat {

    /**
     * No check for API levels below 23, unlike the support library.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
