package com.drararo.androidforwork.utils;

import android.content.Context;
import android.os.FileObserver;

import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import timber.log.Timber;

/**
 * A simple wrapper for adb logcat functionality.
 */
public final class LogcatHelper {

    /**
     * 20,000,000 bytes.
     */
    public static final int DEFAULT_MAX_SIZE = 20000000; //20MB

    private static Process mProcess;
    private static Process mKillLogcatProcess;
    private static FileObserver fileObserver;
    /**
     * Keeps the size observer from triggering the stop more than once per capture.
     */
    private static boolean isStopped;

    private LogcatHelper() {
        //Prevent instantiation of this class
    }

    /**
     * @return true if capturing debug into a log file is running, false otherwise.
     */
    public static boolean isRunning() {
        // Running means the persisted config flag is set, not that a logcat process is alive.
        return ConfManager.getInstance().isLogcatDebugOptionEnabled();
    }

    /**
     * Starts capturing adb logs into a file in the specified location. When file specified by path
     * grows above the maxSize threshold, capturing is stopped.
     *
     * @param context the context
     * @param maxSize maximum allowed size of the file
     * @return true if capturing started successfully, false otherwise
     */
    public static boolean startCapturing(Context context, int maxSize) {

        // A second start does not spawn another logcat and still reports success.
        if (isRunning()) {
            Timber.w("startCapturing: capturing is already running");
            return true;
        }

        final File log = new File(context.getCacheDir(), MiscUtils.getStandardLogcatFileName());
        // A failure here is only printed, and capturing is still attempted.
        if(!log.exists()) {
            try {
                log.createNewFile();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        return startCapturing(log,maxSize);
    }

    /**
     * Starts capturing adb logs into a file in the specified location. When file specified by path
     * grows above the fileSizeLimit threshold, capturing is stopped.
     *
     * @param file the file to track
     * @param fileSizeLimit the maximum bytes allowed for log file
     * @return true if capturing started successfully, false otherwise
     */
    private static boolean startCapturing(final File file, final int fileSizeLimit) {
        final String path = file.getAbsolutePath();
        isStopped = false;
        // Checks the size on every file event. Once the file exceeds fileSizeLimit (strictly
        // greater), capture stops and an upload is queued.
        fileObserver = new FileObserver(path) {
            @Override
            public void onEvent(int event, String path) {
                if (file.length() > fileSizeLimit && !isStopped) {
                    lockLogcatDebug(Application.Companion.getInstance(), Application.Companion.getInstance().getSyncRequestsManager());
                    isStopped = true;
                }
            }
        };

        try {
            // exec(String) splits on whitespace, so the path must contain no spaces.
            final String cmd = String.format(Locale.ENGLISH, "logcat -f %s", path);
            mProcess = Runtime.getRuntime().exec(cmd);
            // The flag is set only after exec succeeds and before watching starts, so a
            // size-triggered stop finds capture running.
            ConfManager.getInstance().setLogcatDebugOptionEnabled(true);
            fileObserver.startWatching();
        } catch (IOException e) {
            Application.Companion.getInstance().getLogToServer().unexpectedException(e);
            return false;
        }
        // A failure here is logged but does not fail the start.
        try {
            final String[] cmd = {"/system/bin/sh", "-c", "while [ -d /proc/" + android.os.Process.myPid() + " ];do sleep 1;done; killall logcat"};
            mKillLogcatProcess = Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            Application.Companion.getInstance().getLogToServer().unexpectedException(e);
        }

        Timber.d("logcat capturing has been started");
        return true;
    }

    /**
     * Does nothing when the flag is off. Otherwise it stops capture, clears the flag and queues
     * the debug file upload.
     */
    public static void lockLogcatDebug(final Context context, final SyncRequestsManager syncManager) {
        if (!isRunning())
            return;

        stopCapturing();
        ConfManager.getInstance().setLogcatDebugOptionEnabled(false);
        syncManager.syncShowStatus(SyncRequest.SyncType.UPLOAD_DEBUG_FILES, true);
    }

    /**
     * The observer is removed first so no more size events arrive while the processes are ended.
     */
    private static void stopCapturing() {
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }
        if (mProcess != null)
            mProcess.destroy();
        try {
            // Ends every logcat process the app may signal by name, not only the one in mProcess.
            Runtime.getRuntime().exec("killall logcat");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mKillLogcatProcess != null)
            mKillLogcatProcess.destroy();
        Timber.d("logcat capturing has been stopped");
    }

}
