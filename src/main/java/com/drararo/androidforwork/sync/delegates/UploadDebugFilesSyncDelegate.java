/*
 * Uploads gzipped pcap and logcat captures from the app cache directory, one request per file, and
 * skips the whole run while either capture is still recording. A filename-to-URL map is persisted
 * with Paper so it survives between runs: it is pruned to the files still on disk, then consulted
 * per file to decide between requesting a fresh upload URL and reusing a stored one. A file that
 * fails once is kept and marked in the map; on its next attempt it is deleted whatever the
 * outcome, so each file gets at most two tries.
 */
package com.drararo.androidforwork.sync.delegates;

import android.content.Context;
import android.os.Bundle;

import com.drararo.androidforwork.models.FileUploadGenerateUrl;
import com.drararo.androidforwork.models.FileUploadGeneratedUrl;
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate;
import com.drararo.androidforwork.sync.SyncError;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncResult;
import com.drararo.androidforwork.utils.LogcatHelper;
import com.drararo.androidforwork.utils.MiscUtils;
import com.drararo.androidforwork.utils.PcapHelper;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class UploadDebugFilesSyncDelegate extends ExceptionSafeAbstractSyncDelegate {

    private static final String FILENAME_URL_MAP_FILENAME = "pcap_logcat_filename_url_map";
    // marks a file whose previous upload attempt failed
    private static final String UNKNOWN_URL = "UNKNOWN";
    /**
     * Keyed by file name; a value is either a server-issued upload URL or UNKNOWN_URL, and a
     * missing key means the file has not been tried yet.
     */
    private Map<String, String> mFilenameUrlMap;

    public UploadDebugFilesSyncDelegate(Context appContext) {
        super(appContext, SyncRequest.SyncType.UPLOAD_DEBUG_FILES);
        try {
            // A read failure is logged and replaced by an empty map, so every file is then treated
            // as a first attempt.
            mFilenameUrlMap = Paper.book().read(FILENAME_URL_MAP_FILENAME, new HashMap<String, String>());
        } catch (RuntimeException e) {
            Timber.e(e);
            mFilenameUrlMap = new HashMap<>();
        }
    }

    private void saveFilenameUrlMap() {
        try {
            Paper.book().write(FILENAME_URL_MAP_FILENAME, mFilenameUrlMap);
        } catch (RuntimeException e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onExceptionSafeSync(SyncResult result, Bundle bundle) {

        if (LogcatHelper.isRunning() || PcapHelper.isRunning()) {
            Timber.w("the delegate does not upload pcap/logcat files if the logging is still enabled");
            return;
        }

        // listFiles returns null when the cache directory cannot be listed, which
        // removeObsoleteEntriesFromMap handles by dropping the whole stored map.
        File[] files = getContext().getCacheDir().listFiles((dir, name) ->
                name.endsWith("pcap") || name.endsWith("logcat"));

        // Pruning runs before uploading so that only entries for files still on disk influence
        // retry decisions.
        removeObsoleteEntriesFromMap(files);

        if (files != null) {
            for (File file : files) {
                uploadFileAndHandleErrors(file, result);
            }
        }
    }

    private void uploadFileAndHandleErrors(File file, SyncResult result) {

        // The value read here is kept unchanged for the decisions below even though uploadFile may
        // add an entry for this file during the call.
        String url = mFilenameUrlMap.get(file.getName());
        SyncResult uploadResult = new SyncResult();
        uploadResult.syncError = SyncError.NONE;
        try {
            uploadFile(file, url, uploadResult);
        } catch (IOException e) {
            uploadResult.syncError = SyncError.API_ERROR;
        } catch (Throwable t) {
            uploadResult.syncError = SyncError.APP_ERROR;
        }

        if (SyncError.NONE != uploadResult.syncError) {
            onFailedToUploadFile(file);
            // Only a first attempt copies its error into the shared result, so a file that keeps
            // failing is reported once rather than on every sync.
            if (url == null) {
                result.syncError = uploadResult.syncError; // report only the first failed attempt for this file
                result.error = uploadResult.error;
                result.apiResponse = uploadResult.apiResponse;
            }
        }

        // A success, or any attempt after the first, deletes the file; a first failure keeps it
        // for one more try on the next sync.
        if ((SyncError.NONE == uploadResult.syncError) || (url != null)) {
            Timber.w("deleting file: %s", file.getName());
            if (!file.delete()) {
                Timber.e("failed to delete file: %s", file.getName());
            }
        }
    }

    private void removeObsoleteEntriesFromMap(File[] files) {
        if (files != null) {
            Set<String> availableFilenames = new HashSet<>();
            for (File f : files) {
                availableFilenames.add(f.getName());
            }
            Iterator<Map.Entry<String, String>> iterator = mFilenameUrlMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!availableFilenames.contains(entry.getKey())) {
                    iterator.remove();
                }
            }
            saveFilenameUrlMap();
        } else {
            mFilenameUrlMap.clear();
            // With no listing available, the in-memory map and its stored copy are both discarded.
            Paper.book().delete(FILENAME_URL_MAP_FILENAME);
        }
    }

    private void onFailedToUploadFile(File file) {
        // An existing entry, such as a URL stored during a failed first attempt, is left alone so
        // that the URL is reused next time.
        if (!mFilenameUrlMap.containsKey(file.getName())) {
            mFilenameUrlMap.put(file.getName(), UNKNOWN_URL);
            saveFilenameUrlMap();
        }
    }

    private void uploadFile(File file, String url, SyncResult result) throws IOException {

        // Both a first attempt and a retry whose earlier URL request failed ask the server for a
        // new URL; a stored real URL skips this request.
        if ((url == null) || url.equals(UNKNOWN_URL)) {
            FileUploadGenerateUrl req = new FileUploadGenerateUrl(file.getName());
            Response<FileUploadGeneratedUrl> response = getApi()
                    .getLogcatPcapUploadUrl(req).execute();

            FileUploadGeneratedUrl responseBody = getReadyToProcessResponse(result, response);
            // When getReadyToProcessResponse yields null, the file is not sent and whatever it
            // recorded in result decides the outcome.
            if (responseBody == null) {
                return;
            }

            // Only a first attempt stores the new URL; on an UNKNOWN_URL retry the file is deleted
            // afterwards anyway, so there is nothing to keep.
            if (url == null) {
                mFilenameUrlMap.put(file.getName(), responseBody.getUrl());
                saveFilenameUrlMap();
            }

            url = responseBody.getUrl();
        }

        gzipAndPutFile(file, url, result);
    }

    private void gzipAndPutFile(File file, String url, SyncResult result) throws IOException {

        // The whole compressed file is held in memory as a single byte array before it is sent.
        byte[] bytes = MiscUtils.gzipFileContent(file);

        RequestBody requestBody = RequestBody.create(bytes, MediaType.parse("binary/octet-stream"));

        Response<ResponseBody> response = retrofitApiClient.getRestApiService().uploadPcapLogcatFile(url, requestBody).execute();

        checkResponse(result, response);
    }
}
