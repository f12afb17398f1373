/*
 * Grants the app's own requested dangerous permissions through DevicePolicyManager when the app is
 * device owner, and otherwise does nothing. getRuntimePermissions reads the package's requested
 * permissions and keeps only those that isRuntimePermission reports as dangerous.
 * autoGrantRequestedPermissionsToSelf then sets each of them to granted, except location
 * permissions on S and later, which follow the AutoGrantLocationPermissions choice. A
 * SecurityException during the loop ends processing and is reported through the server logger.
 */
package com.drararo.androidforwork.utils;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * The Helper related to system permissions
 */

public final class PermissionsHelper {
    /** Auto-grant location permissions? */
    public enum AutoGrantLocationPermissions { GRANTED, DENIED, NO_CHANGE }

    private PermissionsHelper() {
        // Prevent instantiation of this class
    }

    /**
     * Automatically grants all requested runtime permissions to the device administrator app itself,
     * when running as Device Owner.
     *
     * @param context   the context
     * @param grantLocation whether to auto-grant location permissions, or deny them, or do not change them
     */
    public static void autoGrantRequestedPermissionsToSelf(Context context, AutoGrantLocationPermissions grantLocation) {
        // Changing grant states needs device owner rights; without them the method returns before
        // touching any permission.
        if (!AfwUtils.isDeviceOwner(context)) {
            return;
        }

        try {
            String packageName = context.getPackageName();
            DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
            ComponentName deviceAdmin = AfwDeviceAdminReceiver.getComponentName(context);

            for (String permission : getRuntimePermissions(context, packageName)) {
                // Before S, location permissions are not singled out, so they are granted like any
                // other dangerous permission whatever grantLocation says.
                boolean isLocationPermission = MiscUtils.isAtLeastS()
                    && (permission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION));

                // Every non-location permission defaults to granted; only the location switch
                // below can change this.
                int grantState = DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED;

                if (isLocationPermission) {
                     switch (grantLocation) {
                        case GRANTED:
                            grantState = DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED;
                            break;
                        case DENIED:
                            grantState = DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED;
                            break;
                        // This continue moves on to the next permission in the for loop, not just
                        // out of the switch, so no state is read or written for this permission.
                        case NO_CHANGE:
                            // Do not change permission grant state for location permissions
                            continue;
                    }
                }

                // Reading the current state first avoids a set call when nothing would change. For
                // example, with DENIED and fine location already denied, only the "already denied"
                // line is logged.
                if (dpm.getPermissionGrantState(deviceAdmin, packageName, permission) == grantState) {
                    Timber.d("Permission already %s: %s",
                        grantState == DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED ? "granted" : "denied",
                        permission);
                } else {
                    // setPermissionGrantState is called inside the log arguments, so its boolean
                    // result is only logged, and a false result does not stop the loop.
                    Timber.d("Auto-%s %s, success: %b",
                        grantState == DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED ? "grant" : "deny",
                        permission,
                        dpm.setPermissionGrantState(deviceAdmin, packageName, permission, grantState));
                }
            }
        }
        catch (SecurityException ex) {
            // A SecurityException stops the remaining permissions from being processed, while
            // those already set keep their new state.
            Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().unexpectedException(ex);
        }
    }

    /** @return List of all requested runtime (dangerous) permissions. */
    public static List<String> getRuntimePermissions(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<String> runtimePermissions = new ArrayList<>();
        PackageInfo pi;

        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException ex) {
            // An unknown package yields an empty list instead of an exception, so the caller's
            // loop simply does nothing.
            return runtimePermissions;
        }

        if ((pi != null) && (pi.requestedPermissions != null)) {
            for (String permission : pi.requestedPermissions) {
                // The result keeps the order of the package's requested permissions.
                if (isRuntimePermission(pm, permission)) {
                    runtimePermissions.add(permission);
                }
            }
        }

        return runtimePermissions;
    }

    /** @return whether the permission is a runtime (dangerous) permission. */
    private static boolean isRuntimePermission(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // getProtection returns only the base protection level, so extra protection flags on a
            // dangerous permission do not change the result.
            if ((info != null) && (info.getProtection() == PermissionInfo.PROTECTION_DANGEROUS)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ex1) {
            // Unknown permissions are not treated as runtime permissions
        }

        // Permissions the package manager does not know, or that are not dangerous, fall through
        // to false.
        return false;
    }


}
