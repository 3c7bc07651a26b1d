package com.raldera.offshore.pixelate.CropImageview;

import android.net.Uri;

/**
 * A callback class for saving a cropped image
 */
public interface SaveCallback extends Callback {

    /** Callback when success */
    void onSuccess(Uri uri);

    /** Notifies error */
    void onError();
}
