package com.drararo.androidforwork.utils;

import androidx.annotation.Nullable;

import com.drararo.androidforwork.sync.SyncRequest.SyncType;

import io.paperdb.Paper;

import java.util.WeakHashMap;

import timber.log.Timber;

// caches configuration data in memory, backed by Paper storage
public final class ConfHelper {
    /**
     * Created lazily on first getInstance call, which is synchronized so only one instance is ever
     * made.
     */
    private static ConfHelper mInstance = null;
    /**
     * Keys are held weakly, so an entry can disappear. getConf then reloads it from Paper.
     */
    private final WeakHashMap<SyncType, Object> mLocalConfCache = new WeakHashMap<>();

    public static synchronized ConfHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ConfHelper();
        }
        return mInstance;
    }

    private ConfHelper() {

    }

    // Get configuration from memory cache
    // We use paper to cache configuration on disk and reduce memory consumption
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T> T getConf(final SyncType key) {
        Object confObject = null;
        if (mLocalConfCache.containsKey(key)) {
            try {
                confObject = castObjectToCustomType(mLocalConfCache.get(key));
            } catch (ClassCastException e) {
                Timber.e("getConf: %s", e.getMessage());
            }
        }
        if (confObject != null) {
            return (T) confObject;
        }

        try {
            try {
                confObject = Paper.book().read(String.valueOf(key.getValue()));
            } catch (OutOfMemoryError e) {
                // the data may be larger than can safely be loaded into memory,
                // so it is removed in order not to cause problems the next time
                Paper.book().delete(String.valueOf(key.getValue()));
            }

            if (confObject != null) {
                mLocalConfCache.put(key, confObject);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Timber.e("getConf: ex: %s", e.getMessage());
        }

        return (T) confObject;
    }

    /**
     * A null conf is stored only in memory, and the disk copy is left unchanged. getConf then
     * falls back to that disk copy.
     */
    public synchronized void updateConf(final SyncType key, final Object conf) {
        mLocalConfCache.put(key, conf);
        if (key != null && conf != null) {
            try {
                Paper.book().delete(String.valueOf(key.getValue()));
                Paper.book().write(String.valueOf(key.getValue()), conf);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T castObjectToCustomType(Object object) {
        return (T) object;
    }
}
