package com.raldera.offshore.pixelate.CropImageview;

/**
 * A callback for loading an image
 */
public interface LoadCallback extends Callback {

    /** Called when load image is succeed */
    void onSuccess();

    /** Notifies error */
    void onError();
}
