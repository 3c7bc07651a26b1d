package com.raldera.offshore.pixelate.CropImageview;

/**
 * Base type shared by the crop, load and save callbacks.
 */
public interface Callback /* Inherited callbacks */ {

    /** Notifies error */
    void onError();
}
