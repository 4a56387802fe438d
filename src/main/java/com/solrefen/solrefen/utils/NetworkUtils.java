/*
 * Reads connectivity state from the platform ConnectivityManager obtained through the application
 * instance. getActiveNetworkType is the core check, and isConnected builds on it by treating -1 as
 * offline.
 */
package com.solrefen.solrefen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrefen.solrefen.SolreFenApplication;

public class NetworkUtils {


    public static ConnectivityManager getConnectivityManager(){
        return (ConnectivityManager) SolreFenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getActiveNetworkInfo2(){
        return getConnectivityManager().getActiveNetworkInfo();
    }

    public static int getActiveNetworkType() {
        NetworkInfo networkInfo = getActiveNetworkInfo2();
        // A network that is only connecting counts as no network and gives -1;
        // isConnectedOrConnecting accepts that state.
        if (networkInfo != null && networkInfo.isConnected()) {
            // The value is one of the ConnectivityManager TYPE_ constants, such as TYPE_WIFI.
            return networkInfo.getType();
        } else {
            return -1;
        }
    }

    public static boolean isConnected(){
        return getActiveNetworkType() != -1;
    }

    public static boolean isConnectedOrConnecting(){
        // Gets the same system service through the app context instead of through
        // getConnectivityManager.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)SolreFenApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
