package com.pritatix.personalitydevelopment.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    /**
     * This is static and set only by the constructor, so an instance must be created before
     * isConnectingToInternet() is called.
     */
    private static Context mContext;

    // constructor
    public ConnectionDetector(Context c) {
        this.mContext = c;
    }

    // this method is to find if internet is there or not and whether it
    // is connecting or not also

    public static boolean isConnectingToInternet() {
        boolean result = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // The check returns true as soon as any network reports CONNECTED. It returns false if
            // there is no service or no connected network.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
