package com.zplesac.connectionbuddy.interfaces;

/**
 * Replacement of ConnectionBuddy's listener for this project: told whether the device has a network
 * connection.
 */
public interface NetworkRequestCheckListener {

    void onResponseObtained();

    void onNoResponse();
}
