/*
 * Runs one task in the shape of AsyncTask: onPreExecute on the calling thread, doInBackground on a
 * single worker thread, then onPostExecute posted to the main looper. The cancelled flag is shared
 * by cancel, which may run on any thread, and by the main-thread check before onPostExecute.
 */
package com.drararo.androidforwork.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * AsyncTask's shape on an executor: doInBackground runs on a background thread, onPostExecute
 * on the main thread, unless the task was cancelled.
 */
public abstract class AsyncTaskExecutorService<Params, Progress, Result> {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile so that a cancel from one thread is seen by the main-thread check.
     */
    private volatile boolean cancelled = false;
    private Future<?> future;

    protected abstract Result doInBackground(Params params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    public void execute(final Params params) {
        onPreExecute();
        future = executor.submit(() -> {
            final Result result = doInBackground(params);
            handler.post(() -> {
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        // Shutdown lets the submitted task finish but rejects any later submit, so execute works
        // only once per instance.
        executor.shutdown();
    }

    public void cancel() {
        cancelled = true;
        if (future != null) {
            // true interrupts the worker if doInBackground is still running; a result that was
            // already posted still meets the flag and is dropped.
            future.cancel(true);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
