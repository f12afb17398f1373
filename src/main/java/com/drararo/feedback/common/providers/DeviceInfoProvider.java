/*
 * Gathers facts about the device and the app: values read from content providers, the phone
 * number, the model, version strings, the Android ID and the hardware serial, plus a root check.
 * Each instance keeps the application context taken from FeedbackApplication when it is built. The
 * content-provider readers share one pattern: query, take the first row, read one column, close
 * the cursor, and fall back to null or N/A on any gap or error. getIsDeviceRooted combines three
 * separate probes.
 */
package com.drararo.feedback.common.providers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drararo.feedback.FeedbackApplication;
import com.drararo.feedback.common.preferences.SharedPreferencesContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import timber.log.Timber;

public class DeviceInfoProvider {

    /**
     * A prefix to recognise android id base on new signin logic
     */
    public final static String ANDROID_ID_SIGNIN_PREFIX = "aid!";

    /**
     * The Context to use
     */
    private final Context context;

    /**
     * The interface to access SharedPreferences container
     */
    private final SharedPreferencesContainer sharedPreferencesContainer;

    /**
     * Constructor
     */
    public DeviceInfoProvider() {
        this.context = FeedbackApplication.getInstance().getApplicationContext();
        this.sharedPreferencesContainer = new SharedPreferencesContainer();
    }

    /**
     * Returns the androidId from the GSF services provider
     *
     * @return The androidId
     */
    public String getGsfAndroidId() {
        final Uri uri = Uri.parse("content://com.google.android.gsf.gservices");
        String[] projection = {"android_id"};

        Cursor cursor = context.getContentResolver().query(uri, null, null, projection, null);
        if (cursor == null)
            return null;

        // Reads the second column of the first row and converts it from a decimal number to
        // lowercase hex, so a stored 255 becomes ff; a null cursor, no rows, fewer than two
        // columns or a value that cannot be parsed all give null.
        if (cursor.moveToFirst()) {
            if (cursor.getColumnCount() >= 2) {

                // The finally block closes the cursor on both the return path and the error path,
                // so the close after these blocks runs only when the try was never entered.
                try {
                    return Long.toHexString(Long.parseLong(cursor.getString(1)));
                }
                catch (Throwable t) {
                    Timber.e(t.getMessage());
                    return null;
                }
                finally {
                    cursor.close();
                }

            }
        }
        cursor.close();
        return null;
    }

    /**
     * Returns the Streamline 3 version name
     *
     * @return The Streamline 3 version name
     */
    public String getStreamline3VersionName() {
        final Uri uri = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/versionName");
        String[] projection = {"versionName"};

        Cursor cursor = context.getContentResolver().query(uri, null, null, projection, null);
        if (cursor == null)
            return "N/A";

        // Same pattern as the GSF reader, but it reads column zero and returns the string
        // unchanged; each fallback gives the literal N/A instead of null.
        if (cursor.moveToFirst()) {
            if (cursor.getColumnCount() >= 1) {
                try {
                    return cursor.getString(0);
                }
                catch (Throwable t) {
                    Timber.e(t.getMessage());
                    return "N/A";
                }
                finally {
                    cursor.close();
                }
            }
        }
        cursor.close();
        return "N/A";
    }

    /**
     * Returns the Streamline 3 serial number
     *
     * @return The Streamline 3 serial number
     */
    public String getStreamline3SerialNumber() {
        // Works like getStreamline3VersionName, differing only in the serialNumber path and
        // projection.
        final Uri uri = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/serialNumber");
        String[] projection = {"serialNumber"};

        Cursor cursor = context.getContentResolver().query(uri, null, null, projection, null);
        if (cursor == null)
            return "N/A";

        if (cursor.moveToFirst()) {
            if (cursor.getColumnCount() >= 1) {
                try {
                    return cursor.getString(0);
                }
                catch (Throwable t) {
                    Timber.e(t.getMessage());
                    return "N/A";
                }
                finally {
                    cursor.close();
                }
            }
        }
        cursor.close();
        return "N/A";
    }

    /**
     * Returns the Streamline 3 registered country
     *
     * @return The Streamline 3 registered country
     */
    public String getStreamline3RegisteredCountry() {
        // Works like getStreamline3VersionName, differing only in the registeredCountry path and
        // projection.
        final Uri uri = Uri.parse("content://com.drararo.androidforwork.ConnectAppContentProvider/registeredCountry");
        String[] projection = {"registeredCountry"};

        Cursor cursor = context.getContentResolver().query(uri, null, null, projection, null);
        if (cursor == null)
            return "N/A";

        if (cursor.moveToFirst()) {
            if (cursor.getColumnCount() >= 1) {
                try {
                    return cursor.getString(0);
                }
                catch (Throwable t) {
                    Timber.e(t.getMessage());
                    return "N/A";
                }
                finally {
                    cursor.close();
                }
            }
        }
        cursor.close();
        return "N/A";
    }

    /**
     * Returns the Phone Number
     *
     * @return The Phone Number
     */
    public String getPhoneNumber() {
        // Any failure, such as a SecurityException when the app lacks the required phone
        // permission, is logged as a warning and returns null.
        try {
            TelephonyManager tMgr = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            return tMgr.getLine1Number();
        }
        catch (Throwable t) {
            Timber.w(t.getMessage());
            return null;
        }
    }

    /**
     * Returns the Model Name
     *
     * @return The Model Name
     */
    public String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        // Keeps the maker from appearing twice: manufacturer Maker with model Maker Z5 gives Maker
        // Z5, and model Z5 also gives Maker Z5; the prefix test is case-sensitive.
        if (modelName.startsWith(manufacturer)) {
            return modelName;
        }
        else {
            return manufacturer + " " + modelName;
        }
    }

    /**
     * Returns the application version
     *
     * @return The application version
     */
    public String getAppVersion() {
        // Returns null when the package manager cannot find this app's own package.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the application version code
     *
     * @return The application version code
     */
    public int getAppVersionCode() {
        // Falls back to 0 in the same case.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the os version
     *
     * @return The os version
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the androidId with prefix to recognise android id base on new signin logic
     *
     * @return The androidIdWithSigninPrefix
     */
    public String getAndroidIdWithSigninPrefix() {
        // SwcApiClient.getCredentials uses this prefixed value as the identity half of its
        // credentials for products other than SFA.
        return ANDROID_ID_SIGNIN_PREFIX + getAndroidId();
    }

    /**
     * Returns the androidId
     *
     * @return The androidId
     */
    public String getAndroidId() {
        // Reads the per-device Android ID from secure settings.
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the hardware serial number
     *
     * @return The hardware serial number
     */
    public String getHardwareSerialNumber() {
        // Build.getSerial throws SecurityException when the app lacks the privileged phone-state
        // permission; that case returns an empty string, not null.
        try {
            return Build.getSerial();
        }
        catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the value by checking if the device is rooted or not
     *
     * @return The value by checking if the device is rooted or not
     */
    public boolean getIsDeviceRooted()
    {
        // Short-circuits, so a positive build-tag check skips the file scan and the which
        // processes.
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    private boolean checkRootMethod1()
    {
        // Build tags containing test-keys mean the system image was signed with test keys rather
        // than release keys.
        String buildTags = android.os.Build.TAGS;
        return (buildTags != null && buildTags.contains("test-keys"));
    }

    private boolean checkRootMethod2()
    {
        String[] paths = { "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"};

        // Returns true at the first listed su or Superuser path that exists.
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private boolean checkRootMethod3()
    {
        // Tries which at two absolute paths, then by bare name through the search path; any one of
        // them finding su is enough.
        String[] locations = { "/system/xbin/which", "/system/bin/which", "which" };
        for (String location : locations) {
            if (execWhich(location, "su")) {
                return true;
            }
        }
        return false;
    }

    private boolean execWhich(final String location, final String cmd)
    {
        boolean result = false;
        Process process = null;
        try {
            // Runs the location with su as its only argument; only the first line of standard
            // output counts, so any printed line means found and no output means not found.
            process = Runtime.getRuntime().exec(new String[]{location, cmd});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();

            if (line != null)
                result = true;
        }
        catch (Throwable e) {
            /* Intentionally ignored */
        }
        finally {
            // Any exec or read failure, such as a missing which binary, leaves result false; the
            // process is destroyed whether or not it printed anything.
            if (process != null)
                process.destroy();
        }
        return result;
    }
}
