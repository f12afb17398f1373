package com.drararo.androidforwork.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Simple helper to deal with Android locking. Used to prevent device from succumbing to the doze
 * mode when long-running operations are performed.
 */
public final class LockHelper {

    private static final String POWER_LOCK_NAME = "myapp:StreamlinePowerLock";
    private static final String WIFI_LOCK_TAG = "StreamlineWifiLock";
    /**
     * Created on first use and shared by every caller. They stay null if the system service is
     * unavailable.
     */
    private static PowerManager.WakeLock powerLock;
    private static WifiManager.WifiLock wifiLock;
    /**
     * 45 * 60 * 1000 = 2,700,000 ms.
     */
    private static final int LOCK_TIMEOUT = 45*60*1000; // 45 minutes

    private LockHelper() {
        //Prevent instantiation of this class
    }

    private static synchronized PowerManager.WakeLock getPowerLock(Context context) {
        if (null == powerLock) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            if (null != powerManager) {
                powerLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, POWER_LOCK_NAME);
                // Reference-counted, so each acquire needs its own release before the lock is
                // really let go.
                powerLock.setReferenceCounted(true);
            }
        }

        return powerLock;
    }

    private static synchronized WifiManager.WifiLock getWifiLock(Context context) {
        if (null == wifiLock) {
            // Taken from the application context so the long-lived lock does not hold on to a
            // caller's Activity.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (null != manager) {
                wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, WIFI_LOCK_TAG);
                wifiLock.setReferenceCounted(true);
            }
        }

        return wifiLock;
    }

    /**
     * Method should be used whenever a long running operation is started. Respective locks are
     * reference-counted so it's the responsibility of the caller to make sure to call
     * releaseLocks as many times as acquire method was called.
     *
     *
     * @param context The context
     */
    public static void acquireLocks(Context context) {
        //WakeLock locks for max of 45 minutes
        getWifiLock(context).acquire();
        // The wake lock drops by itself after 45 minutes even without a release. The WiFi lock has
        // no timeout.
        getPowerLock(context).acquire(LOCK_TIMEOUT);
    }

    /**
     * Method should be used whenever all doze mode locks can be released. Respective locks are
     * reference-counted so it's the responsibility of the caller to make sure to call this method
     * as many times as acquire method was called.
     *
     *
     * @param context The context
     */
    public static void releaseLocks(Context context) {
        WifiManager.WifiLock wifiLock = getWifiLock(context);

        // Releasing a lock that is not held throws. This check turns an extra release, or one
        // after the wake lock timed out, into a no-op.
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

        PowerManager.WakeLock powerLock = getPowerLock(context);
        if (powerLock.isHeld()) {
            powerLock.release();
        }
    }
}
