package com.raldera.offshore.pixelate.CropImageview;

import android.graphics.Bitmap;

/**
 * Called with the cropped bitmap on success.
 */
public interface CropCallback extends Callback {

    /** Callback when success */
    void onSuccess(Bitmap cropped);

    /** Notifies error */
    void onError();
}
