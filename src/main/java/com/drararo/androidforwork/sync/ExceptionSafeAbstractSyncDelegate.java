/*
 * Wraps a subclass's onExceptionSafeSync so that onSync never lets an exception out. Each failure
 * kind is turned into fields on the SyncResult or, for security failures, into a prompt shown to
 * the user.
 */
package com.drararo.androidforwork.sync;

import android.content.Context;
import android.os.Bundle;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.utils.MiscUtils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public abstract class ExceptionSafeAbstractSyncDelegate extends AbstractSyncDelegate {

    public ExceptionSafeAbstractSyncDelegate(Context context,
            SyncRequest.SyncType syncType) {
        super(context, syncType);
    }

    public ExceptionSafeAbstractSyncDelegate(Context context,
            SyncRequest.SyncType syncType, List<String> baseTags) {
        super(context, syncType, baseTags);
    }

    @Override
    public void onSync(SyncResult result, Bundle extras) {
        try {
            onExceptionSafeSync(result, extras);
        } catch (IOException e) {
            e.printStackTrace();
            Timber.w(e);
            result.syncError = SyncError.API_ERROR;
            String errorMessage = String.format(getContext().getString(R.string.api_error_network), e.getMessage());
            result.error = errorMessage;
        } catch (SecurityException e) {
            MiscUtils.showDpcIsNotDeviceAdminActivity(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
            Timber.w(e);
            result.syncError = SyncError.APP_ERROR;
            result.error = e.getMessage();
            logToServer.unexpectedException(e, getBaseTags());
        }
    }

    /**
     * @throws IOException
     *             on network issue only. Any other exception is reported as an app error and logged to the server.
     */
    protected abstract void onExceptionSafeSync(SyncResult result, Bundle extras) throws IOException;

}
