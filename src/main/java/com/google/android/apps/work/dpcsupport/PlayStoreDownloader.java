package com.google.android.apps.work.dpcsupport;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the Play Store by pointing the Download Manager at a managed Google Play URL.
 */
class PlayStoreDownloader extends BroadcastReceiver {

  /**
   * Formatted with DOWNLOAD_SUFFIX and appended to the app's external files directory. The first
   * instance in a process writes play-store-0.apk and the next writes play-store-1.apk.
   */
  static final String PLAY_STORE_LOCAL_DOWNLOAD_PATH
      = "/dpcsupport_download_cache/play-store-%s.apk";
  static final Uri PLAY_STORE_PROD_URI =
      Uri.parse("https://play.google.com/managed/downloadManagingApp?identifier=o1u2mkmd6taq");
  static final Uri PLAY_STORE_DEBUG_URI =
      Uri.parse("https://play.google.com/managed/downloadManagingApp?identifier=ljhflno0k3nm");
  private static final IntentFilter DOWNLOAD_COMPLETE_INTENT_FILTER =
      new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
  /**
   * 10 hours, i.e. 36,000,000 ms.
   */
  static final long PLAY_STORE_DOWNLOAD_TIMEOUT_MS =
      TimeUnit.MILLISECONDS.convert(10, TimeUnit.HOURS);
  /**
   * Process-wide counter starting at 0, so the numbering restarts with the process.
   */
  static final AtomicInteger DOWNLOAD_SUFFIX = new AtomicInteger(0);

  private final DownloadManager downloadManager;
  private final Context context;
  private final Handler backgroundHandler;
  private final PackageManager packageManager;
  private final String filePath;

  /**
   * Null until enqueue and null again after cleanup, so completion broadcasts that arrive later
   * are ignored.
   */
  private Long downloadId;
  private File downloadedFile;
  // A download failure and the download timeout can both be triggered
  // near each other. Only one callback should be called in this case.
  private boolean downloadFinished;
  private DownloadCompleteListener listener;

  /**
   * Callback used for listening to the Play Store download completing.
   */
  static interface DownloadCompleteListener {

    void onComplete(InputStream inputStream);

    void onFailure(Error errorCode);

    void onProgressChange(float progress);
  }

  PlayStoreDownloader(Context context, Handler backgroundHandler) {
    this.context = context;
    this.backgroundHandler = backgroundHandler;
    this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    this.packageManager = context.getPackageManager();

    // Select a unique filepath to download play store to. This is to ensure that when files
    // aren't cleaned up by DownloadManager after failure, that they don't reject new downloads.
    this.filePath = String
        .format(PlayStoreDownloader.PLAY_STORE_LOCAL_DOWNLOAD_PATH,
            DOWNLOAD_SUFFIX.getAndIncrement());
  }

  /**
   * Begin the Play Store download. When the download succeeds,
   * {@code listener.onComplete} will be invoked with a new {@link InputStream}. Otherwise,
   * {@code listener.onFailure} will be called with an error containing failure details.
   */
  void downloadPlayStore(final DownloadCompleteListener listener) {
    this.listener = listener;
    // Registered before the URI lookup because that lookup can call fail, and fail's cleanup
    // unregisters this receiver. Unregistering a receiver that was never registered throws.
    context.registerReceiver(this, DOWNLOAD_COMPLETE_INTENT_FILTER);
    Uri downloadUri = getPlayStoreDownloadUri();
    if (downloadUri == null) {
      return;
    }
    // Started only once a URI is found. Otherwise fail has already run.
    activateTimeout();
    String storeLocation =
        context.getApplicationContext().getExternalFilesDir(null) + this.filePath;
    downloadedFile = new File(storeLocation);

    // The cache subdirectory may not exist yet, and DownloadManager writes straight to the
    // destination file.
    downloadedFile.getParentFile().mkdirs();

    DownloadManager.Request request = new DownloadManager.Request(downloadUri)
        .setDestinationUri(Uri.fromFile(downloadedFile))
        .setVisibleInDownloadsUi(false)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
    downloadId = downloadManager.enqueue(request);

    // Poll to check for changed progress once per second until the download has finished.
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        if (!downloadFinished) {
          float progress = getDownloadProgress();
          listener.onProgressChange(progress);
          backgroundHandler.postDelayed(this, 1000);
        }
      }
    });
  }

  /**
   * Returns the URI to download the Play Store from, or null if one could not be found.
   */
  private Uri getPlayStoreDownloadUri() {
    Signature[] signatures;
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(
          "com.android.vending", PackageManager.GET_SIGNING_CERTIFICATES);
      signatures = packageInfo.signingInfo.getApkContentsSigners();
    } catch (NameNotFoundException e) {
      Log.e("dpcsupport", "Play Store was not installed", e);
      fail(Error.PLAY_STORE_NOT_FOUND);
      return null;
    }
    // The first signer that matches either known key decides the URI. For each signer the release
    // key is checked before the debug key.
    for (Signature signature : signatures) {
      if (signature.equals(Constants.PLAY_STORE_RELEASE_KEY)) {
        return PLAY_STORE_PROD_URI;
      } else if (signature.equals(Constants.PLAY_STORE_DEBUG_KEY)) {
        return PLAY_STORE_DEBUG_URI;
      }
    }
    Log.e("dpcsupport", "No matching Play Store signature found.");
    fail(Error.PLAY_STORE_SIGNATURE_MISMATCH);
    return null;
  }

  /**
   * Handler for {@link DownloadManager#ACTION_DOWNLOAD_COMPLETE} events.
   * If the download completed extracts the resulting install stream.
   * If the download failed, calls {@code listener.onFailure} with corresponding error.
   */
  private void processCompletedDownload(Long completedDownloadId) {
    // The broadcast covers every DownloadManager download. Other ids are dropped, as are the -1
    // default for a missing extra and anything arriving after cleanup has cleared downloadId.
    if (!completedDownloadId.equals(downloadId)) {
      return;  // This isn't the Play Store download completing.
    }

    int status;
    int reason;
    Cursor cursor = null;
    // Retrieve some details about the completed download
    try {
      DownloadManager.Query query = new DownloadManager.Query()
          .setFilterById(downloadId);
      cursor = downloadManager.query(query);
      cursor.moveToFirst();

      status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
      reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));

    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    // reason is only logged; every non-successful status maps to PLAY_STORE_DOWNLOAD_FAILED.
    if (status != DownloadManager.STATUS_SUCCESSFUL) {
      Log.e("dpcsupport", "Download failed with reason " + reason + ".");
      fail(Error.PLAY_STORE_DOWNLOAD_FAILED);
      return;
    }
    FileInputStream inputStream;
    try {
      inputStream = new FileInputStream(downloadedFile);
      Log.i("dpcsupport", "Completed Play Store download.");
    } catch (IOException e) {
      Log.e("dpcsupport", "Failed to open play store apk", e);
      fail(Error.PLAY_STORE_DOWNLOAD_FAILED);
      return;
    }
    success(inputStream);
  }

  /**
   * Begin the timeout timer after which the download will fail. If the download
   * succeeds in this time, cancel the failure event by calling
   * {@link #success(InputStream)}.
   */
  private void activateTimeout() {
    // This runnable is never removed. Once success or fail has set downloadFinished, its later
    // fail call returns without effect.
    backgroundHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        fail(Error.PLAY_STORE_DOWNLOAD_TIMEOUT);
      }
    }, PLAY_STORE_DOWNLOAD_TIMEOUT_MS);
  }

  /**
   * Stops listening for Play Store downloads, and cancels any in progress downloads.
   */
  private void cleanup() {
    Log.i("dpcsupport", "Cleanup Play Store download");
    context.unregisterReceiver(this);

    if (downloadId != null) {
      downloadManager.remove(downloadId);
      downloadId = null;
    }
  }

  /**
   * The listener runs before cleanup because cleanup removes the download from DownloadManager,
   * which deletes the downloaded file.
   */
  private void success(InputStream installStream) {
    if (downloadFinished) {
      // Timeout and failure, or both might occur very near each other. Only allow
      // the callback to be visited the first time.
      return;
    }
    // Set before the listener call, so any outcome triggered from inside the listener is ignored.
    downloadFinished = true;
    listener.onComplete(installStream);
    cleanup();
  }

  private void fail(Error errorCode) {
    if (downloadFinished) {
      // Timeout and installation or failure, or both might occur very near each other. Only allow
      // the callback to be visited the first time.
      return;
    }
    downloadFinished = true;
    listener.onFailure(errorCode);
    cleanup();
  }

  /**
   * Handled on the background handler so that completion, the timeout and progress polling all
   * touch downloadFinished and downloadId from the same thread.
   */
  @Override
  public void onReceive(Context context, final Intent intent) {
    // Process the completed download on the background handler.
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        processCompletedDownload(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
      }
    });
  }

  /**
   * Get the progress of the active Play Store download from the Download Manager.
   */
  private float getDownloadProgress() {
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    Cursor cursor = null;
    float progress = 0;
    try {
      cursor = downloadManager.query(query);
      cursor.moveToFirst();
      int totalBytesDownloaded =
          cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
      int totalBytesExpected =
          cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
      // The total size is not positive until DownloadManager knows it, so progress stays 0 until
      // then. Example: 5,000,000 of 20,000,000 bytes gives 0.25.
      if (totalBytesExpected > 0) {
        progress = ((float) totalBytesDownloaded) / totalBytesExpected;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    //noinspection ConstantConditions
    return progress >= 0 ? progress : 0;
  }
}
