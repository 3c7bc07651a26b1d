package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener, which is not rebuilt here: every callback does nothing until
 * overridden.
 */
public abstract class AdListener {

    /**
     * Only two of the SDK's callbacks; onAdLoaded and the rest are absent.
     */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
