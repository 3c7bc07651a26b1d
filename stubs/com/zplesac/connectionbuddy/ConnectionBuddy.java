package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

/**
 * Replacement of the ConnectionBuddy library for this project: answers from the device's active
 * network.
 */
public class ConnectionBuddy {

    private static final ConnectionBuddy INSTANCE = new ConnectionBuddy();
    private Context context;

    public static ConnectionBuddy getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // This stub answers at once from the active network's state, where the library makes a
        // network request to check for a response.
        if (network != null && network.isConnected()) {
            listener.onResponseObtained();
        } else {
            listener.onNoResponse();
        }
    }
}
