package com.drararo.androidforwork.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * This class has a collection of methods facilitating internet connectivity checks from within the
 * app.
 */
public final class ConnectionUtils {
    /**
     * Time in ms of the last check that got a 200 response. 0 means there is no recent success, so
     * the next call always probes the network.
     */
    private static long internetConnectivityCheckTimestamp = 0;

    private ConnectionUtils() {
        //Prevent instantiation of this class
    }

    /**
     * Checks if device is connected to the internet.
     *
     * @return true if device is actively connected to the internet or in case there is not enough information
     * to determine connectivity, false otherwise
     */
    public static boolean isConnectedToTheInternet() {
        //Check connectivity no more than once per interval
        long internetConnectivityCheckTimeout = 5000;
        // Throttle: a success less than 5000 ms ago answers true without a request. For example,
        // success at t=10000 and a call at t=13000 gives 3000 < 5000, so it returns true. With the
        // timestamp at 0 the difference is the whole current time, so the network is probed.
        if (internetConnectivityCheckTimeout > System.currentTimeMillis() - internetConnectivityCheckTimestamp) {
            //Too soon to check again, assume we are online
            return true;
        }

        // Blocks for a network round trip, so callers must be off the main thread, where Android
        // refuses network access.
        try {
            URL url = new URL(getUrlToTest());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only connecting is limited to 500 ms. Reading the response code uses the
            // connection's default read timeout.
            connection.setConnectTimeout(500);
            connection.connect();
            // Only a 200 refreshes the throttle. Any other code still reports online but leaves
            // the timestamp, so the next call probes again.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                internetConnectivityCheckTimestamp = System.currentTimeMillis();
                return true;
            } else {
                Timber.w("isConnectedToTheInternet: response code :%d", connection.getResponseCode());
                //Return true even if there is a different response code, we are online in such case
                return true;
            }

        } catch (IOException e) {
            Timber.w("isConnectedToTheInternet: %s", e.getMessage());
            // Clearing the timestamp makes the next call probe at once instead of returning a
            // cached true.
            internetConnectivityCheckTimestamp = 0;
            return false;
        }
    }


    /**
     * Returns the URL used to check for internet connectivity.
     *
     * @return the URL to test
     */
    private static String getUrlToTest() {
        return "https://mybeta.vendor.example";
    }

    /**
     * Returns true if device is connected to an WiFi network or uses mobile data connection.
     *
     * @param context the context
     * @return true if connected using any kind of connection, false otherwise
     */
    public static boolean isConnectedToWifiOrMobileData(Context context) {
        // Only networks in the CONNECTED state count here.
        return isConnectedToWifiOrMobileData(context, false);
    }

    /**
     * Returns true if device is connected to an WiFi network or uses mobile data connection.
     *
     * Since this method might return true both when the network is up and when it is being set up
     * it should be used with care.
     *
     * @param context the context
     * @param anyState if set then WiFi or mobile data that is being set up may return true as well
     * @return true if connected using any kind of connection, false otherwise
     */
    public static boolean isConnectedToWifiOrMobileData(Context context, boolean anyState) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            Timber.e("isConnectedToWifiOrMobileData: connectivityManager is null");
            return false;
        }

        // Scans every network, not just the default one. The first mobile, WiFi or WiMAX network
        // in an accepted state wins; other types never count, and an empty list gives false.
        for (Network network : connectivityManager.getAllNetworks()) {
            if (network == null) {
                continue;
            }

            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

            if (networkInfo == null) {
                continue;
            }

            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE ||
                    type == ConnectivityManager.TYPE_WIFI ||
                    type == ConnectivityManager.TYPE_WIMAX) {
                NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
                // CONNECTING is accepted only when anyState is set.
                if (detailedState == NetworkInfo.DetailedState.CONNECTED ||
                        (anyState && detailedState == NetworkInfo.DetailedState.CONNECTING)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if device is connected over network (WiFi or Mobile/GPRS)
     * of the specified type.
     *
     * @param context the context
     * @return true if connected using any kind of connection, false otherwise
     */
    public static boolean isConnected(Context context, int connectivityType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            Timber.e("isConnected: connectivityManager is null");
            return false;
        }

        for (Network network : connectivityManager.getAllNetworks()) {
            if (network == null) {
                continue;
            }

            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

            if (networkInfo == null) {
                continue;
            }

            // connectivityType is compared with NetworkInfo.getType(), so it must be a
            // ConnectivityManager.TYPE_* value. Only CONNECTED counts.
            if (networkInfo.getType() == connectivityType) {
                NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
                if (detailedState == NetworkInfo.DetailedState.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the default network has WiFi transport. Every failure path returns
     * false rather than throwing.
     */
    public static boolean isConnectedWifi(final Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            Timber.e("isConnectedWifi: connectivityManager is null");
            return false;
        }
        // Only the default network is inspected, so a connected WiFi network that is not the
        // default gives false.
        final Network n = connMgr.getActiveNetwork();
        if (n == null) {
            return false;
        }

        NetworkCapabilities nc;

        try {
            nc = connMgr.getNetworkCapabilities(n);
        } catch(Exception e) {
            Timber.e("isConnectedWifi: Unable to get network capabilities (%s)", e.getMessage());
            return false;
        }

        if(nc == null) {
            Timber.e("isConnectedWifi: networkCapabilities is null");
            return false;
        }

        try {
            return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (SecurityException e) {
            Timber.e("isConnectedWifi: Unable to check network capabilities  (%s)", e.getMessage());
            return false;
        }
    }

    /**
     * Return whether any network with VPN transport exists.
     */
    public static boolean isVpnRunning(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A failure reading one network's capabilities is logged and that network skipped. The
        // scan returns true on the first network with VPN transport.
        for (Network n : cm.getAllNetworks()) {
            NetworkCapabilities nc = null;
            try {
                nc = cm.getNetworkCapabilities(n);
            } catch (Exception e) {
                Timber.e(e);
            }
            if (nc == null) continue;

            try {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }
        return false;
    }
}
