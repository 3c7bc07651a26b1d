package com.raldera.offshore.pixelate.Utility;

/**
 * The tests also read splash_time to wait out the splash.
 */
public class Constants {

    // How long the splash screen stays before routing on, in milliseconds.
    public static final int splash_time = 2000;
}
