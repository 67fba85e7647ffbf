/*
 * Reports on the active network from ConnectivityManager. isNetworkConnected treats no active
 * network, or an exception while looking it up, as disconnected. isMobileConnected also requires
 * the active network to be of mobile type, but lets lookup exceptions propagate.
 */
package mobi.melteren.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Returns null when no network is active, so callers must check before use.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = null;
        try{
            networkInfo = getActiveNetworkInfo(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return (networkInfo == null) ? false : networkInfo.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
