/*
 * Gathers device, app and environment details as plain values. These include IDs and version
 * strings read from content providers, telephony and Settings, build and package metadata, and a
 * root check. Each getter runs on its own against the application context taken at construction.
 * Most getters turn a missing or failed read into null, "N/A", an empty string or 0 instead of
 * throwing. The root check chains three tests and stops at the first that reports root.
 */
package com.drararo.reportproblem.common.providers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drararo.reportproblem.ReportProblemApplication;
import com.drararo.reportproblem.common.preferences.SharedPreferencesContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import timber.log.Timber;

public class DeviceInfoProvider {
    /**
     * Prepended as-is by getAndroidIdWithSigninPrefix; the ID after it is not altered.
     */
    public static final String ANDROID_ID_SIGNIN_PREFIX = "aid!";

    private final Context context;
    private final SharedPreferencesContainer sharedPreferencesContainer;

    /**
     * Takes the context from the application singleton, so ReportProblemApplication must be
     * initialised before any provider is built.
     */
    public DeviceInfoProvider() {
        context = ReportProblemApplication.getInstance().getApplicationContext();
        sharedPreferencesContainer = new SharedPreferencesContainer(context);
    }

    /**
     * Reads the android_id row from the gservices content provider and returns it as hex. The
     * value comes from column 1, so no rows or fewer than two columns yield null. A stored "255"
     * becomes "ff", and "-1" becomes "ffffffffffffffff" (two's complement). A non-numeric or null
     * value fails parseLong and also yields null.
     */
    public String getGsfAndroidId() {
        String hexAndroidId;

        Uri uri = Uri.parse("content://com.google.android.gsf.gservices");
        final String idKey = "android_id";
        String[] params = {idKey};

        Cursor cursor =  context.getContentResolver().query(uri, null, null, params, null);
        if (cursor == null)
            return null;

        // Closed here because the try/finally below only covers the read itself.
        if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
            cursor.close();
            return null;
        }

        try {
            hexAndroidId = Long.toHexString(Long.parseLong(cursor.getString(1)));
        } catch (Throwable e) {
            Timber.e(e.getMessage());
            return null;
        } finally {
            // Also runs on the catch's early return, so the cursor is closed on every path past
            // the checks.
            cursor.close();
        }

        return hexAndroidId;
    }

    /**
     * Asks ConnectAppContentProvider for its versionName row and returns column 0. It returns
     * "N/A" when the query gives a null cursor or no rows, or the read throws. The serial number
     * and registered country getters below follow the same pattern with a different path and
     * selection key.
     */
    public String getStreamline3VersionName() {
        String versionName = "N/A";
        Uri uri = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/versionName");
        final String idKey = "versionName";
        String[] params = {idKey};

        Cursor cursor =  context.getContentResolver().query(uri, null, null, params, null);
        if (cursor == null)
            return versionName;

        if (!cursor.moveToFirst() || cursor.getColumnCount() < 1) {
            cursor.close();
            return versionName;
        }

        try {
            versionName = cursor.getString(0);
        } catch (Throwable e) {
            Timber.e(e.getMessage());
            return versionName;
        } finally {
            cursor.close();
        }

        return versionName;
    }

    public String getStreamline3SerialNumber() {
        String serialNumber = "N/A";
        Uri uri = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/serialNumber");
        final String idKey = "serialNumber";
        String[] params = {idKey};

        Cursor cursor =  context.getContentResolver().query(uri, null, null, params, null);
        if (cursor == null)
            return serialNumber;

        if (!cursor.moveToFirst() || cursor.getColumnCount() < 1) {
            cursor.close();
            return serialNumber;
        }

        try {
            serialNumber = cursor.getString(0);
        } catch (Throwable e) {
            Timber.e(e.getMessage());
            return serialNumber;
        } finally {
            cursor.close();
        }

        return serialNumber;
    }

    public String getStreamline3RegisteredCountry() {
        String registeredCountry = "N/A";
        Uri uri = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/registeredCountry");
        final String idKey = "registeredCountry";
        String[] params = {idKey};

        Cursor cursor =  context.getContentResolver().query(uri, null, null, params, null);
        if (cursor == null)
            return registeredCountry;

        if (!cursor.moveToFirst() || cursor.getColumnCount() < 1) {
            cursor.close();
            return registeredCountry;
        }

        try {
            registeredCountry = cursor.getString(0);
        } catch (Throwable e) {
            Timber.e(e.getMessage());
            return registeredCountry;
        } finally {
            cursor.close();
        }

        return registeredCountry;
    }

    /**
     * Returns the line-1 number, or null when the call throws, for example for a missing
     * phone-state permission.
     */
    public String getPhoneNumber() {
        try {
            TelephonyManager tMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tMgr.getLine1Number();
        } catch (Throwable e) {
            Timber.w(e.getMessage());
        }
        return null;
    }

    /**
     * Avoids repeating the maker: MANUFACTURER "Acme" with MODEL "X1" gives "Acme X1", but MODEL
     * "Acme X1" is returned unchanged. The prefix test is case-sensitive, so "acme X1" still gets
     * "Acme " prepended.
     */
    public String getDeviceModelName() {
        String device = Build.MANUFACTURER;
        String model = Build.MODEL;

        return (model.startsWith(device)) ? model : device + " " + model;
    }

    /**
     * Version name from this app's own PackageInfo; null only if the package lookup fails.
     */
    public String getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as getAppVersion, returning 0 when the package is not found.
     */
    public int getAppVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * String concatenation turns a null ID into "aid!null"; a non-null ID is appended unchanged.
     */
    public String getAndroidIdWithSigninPrefix() {
        return ANDROID_ID_SIGNIN_PREFIX + getAndroidId();
    }

    public String getAndroidId() {
        return Settings.Secure.getString(
            context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the empty string, not null, when reading the serial throws SecurityException for
     * lack of permission.
     */
    public String getHardwareSerialNumber() {
        String serialNumber = "";
        try {
            serialNumber = Build.getSerial();
        } catch (SecurityException exception) {
            // Permission missing.
            exception.printStackTrace();
        }

        return serialNumber;
    }

    /**
     * Short-circuit order runs the cheapest test first: build tags, then file probes, then
     * spawning processes. Later tests run only when earlier ones find nothing.
     */
    public boolean getIsDeviceRooted() {
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    private boolean checkRootMethod1(){
        String buildTags = Build.TAGS;
        // Build.TAGS may be null, hence the guard before contains.
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * True as soon as any listed path exists; only existence is checked, the file is neither
     * opened nor run.
     */
    private boolean checkRootMethod2() {
        String[] filePathsToCheck = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su", "/su/bin/su"};

        for (String filePath : filePathsToCheck){
            if (new File(filePath).exists()){
                return true;
            }
        }

        return false;
    }

    private boolean checkRootMethod3() {
        // The last entry has no path, so exec resolves it through the search path if the absolute
        // locations fail.
        String[] locationsToCheck = {"/system/xbin/which", "/system/bin/which", "which"};
        for (String location : locationsToCheck) {
            if (execWhich(location, "su")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs "<location> <command>" and treats any first line of output as proof the command exists.
     * A missing binary makes exec throw, leaving the result false. The process is destroyed in
     * finally either way.
     */
    private boolean execWhich (String locationToCheck, String command) {
        Process process = null;
        boolean commandExist = false;
        try {
            process = Runtime.getRuntime().exec(new String[]{locationToCheck, command});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Blocks until the process writes a line or closes its output.
            if (in.readLine() != null) {
                commandExist = true;
            }
        } catch (Throwable e) {
            // Command could not be run; treat as not found
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return commandExist;
    }
}
