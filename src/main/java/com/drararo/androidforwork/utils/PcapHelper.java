package com.drararo.androidforwork.utils;

import android.content.Context;
import android.os.FileObserver;

import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * A simple wrapper for pcap capturing functionality.
 */
public final class PcapHelper {
    /**
     * 20,000,000 bytes.
     */
    public static final int DEFAULT_MAX_SIZE = 20_000_000; //20MB

    private static FileObserver fileObserver;
    private static boolean isStopped;

    private PcapHelper() {
        //Prevent instantiation of this class
    }

    /**
     * @return true if capturing debug into a pcap file is running, false otherwise.
     */
    public static boolean isRunning() {
        return ConfManager.getInstance().isPcapDebugOptionEnabled();
    }

    /**
     * Starts capturing network traffic into a pcap file in the cache directory. When the file
     * grows to the fileSizeLimit threshold, capturing is stopped.
     *
     * @param context the context
     * @param fileSizeLimit the maximum bytes allowed for pcap file
     * @return true if capturing started successfully, false otherwise
     */
    public static boolean startPcapCapturing(Context context, final int fileSizeLimit) {
        // The firewall service writes the capture, so without it nothing starts and the flag is
        // left untouched.
        if (!FirewallService.Companion.getRunning()) {
            Timber.e("startPcapCapturing: the firewall service is not started");
            return false;
        }

        // Already capturing counts as success.
        if (isRunning()) {
            Timber.e("startPcapCapturing: the capturing is already running");
            return true;
        }

        final File pcap = new File(context.getCacheDir(), MiscUtils.getStandardPcapFileName());
        // Unlike logcat capturing, failing to create the file aborts the start.
        if(!pcap.exists()) {
            try {
                pcap.createNewFile();
            } catch(IOException e) {
                Timber.e("startPcapCapturing: %s", e.getMessage());
                return false;
            }
        }

        final String pcapFilePath = pcap.getAbsolutePath();

        isStopped = false;
        fileObserver = new FileObserver(pcapFilePath) {
            @Override
            public void onEvent(int event, String path) {
                // Stops at or above the limit. The firewall service is also given the same limit.
                if ((pcap.length() >= fileSizeLimit) && !isStopped) {
                    stopPcapCapturing(Application.Companion.getInstance(), Application.Companion.getInstance().getSyncRequestsManager());
                    //Limit the number of times we force the stop
                    isStopped = true;
                }
            }
        };

        // The flag is set before watching and before the firewall starts writing, so the first
        // size event sees capture as running.
        ConfManager.getInstance().setPcapDebugOptionEnabled(true);
        fileObserver.startWatching();
        //Let firewall capture into the pcap file
        FirewallService.Companion.startPcapCapturing(Application.Companion.getInstance(), pcapFilePath, fileSizeLimit);

        return true;
    }


    /**
     * Stops capturing the pcap file.
     */
    public static void stopPcapCapturing(final Context context, final SyncRequestsManager syncManager) {
        // Returns early when the flag is off, so repeated stops queue the upload only once.
        if (!ConfManager.getInstance().isPcapDebugOptionEnabled()) {
            return;
        }

        // The flag is cleared first, so a stop triggered by the observer during this call returns
        // early.
        ConfManager.getInstance().setPcapDebugOptionEnabled(false);

        //Let the firewall stop writing the pcap file
        FirewallService.Companion.sendFirewallAction(Application.Companion.getInstance(), FirewallService.ACTION_STOP_PCAP);

        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }

        syncManager.syncShowStatus(SyncRequest.SyncType.UPLOAD_DEBUG_FILES, true);
    }
}
