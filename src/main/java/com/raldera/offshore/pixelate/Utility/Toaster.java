/*
 * Shows a short toast whose text comes from a string resource id.
 */
package com.raldera.offshore.pixelate.Utility;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void make(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
