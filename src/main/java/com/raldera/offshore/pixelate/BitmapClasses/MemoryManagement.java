/*
 * Estimates usable memory in megabytes as the app's heap memory class minus 24, never below 1, so
 * BitmapLoader never divides by zero.
 */
package com.raldera.offshore.pixelate.BitmapClasses;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {

    public static float free(Context context){
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        int free_mem = am.getMemoryClass() - 24;

        if (free_mem < 1)free_mem=1;
        return free_mem;//free memory - temporary buffer objects
    }
}
