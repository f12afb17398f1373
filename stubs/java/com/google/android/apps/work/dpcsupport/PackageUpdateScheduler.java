/*
 * Stand-in for a helper of Google's DPC support library that the tree lacks, with only the
 * members its callers here call. It asks the Play Store's package update service
 * (IPackageUpdateService; the service is named after its interface) to update a package; the
 * update counts as scheduled once the call returns.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback.Error;
import com.google.android.finsky.services.IPackageUpdateService;

class PackageUpdateScheduler {
    private static final ComponentName UPDATE_SERVICE = new ComponentName(
            "com.android.vending", "com.google.android.finsky.services.PackageUpdateService");

    private final Context context;
    private final Handler backgroundHandler;

    PackageUpdateScheduler(Context context, Handler backgroundHandler) {
        this.context = context;
        this.backgroundHandler = backgroundHandler;
    }

    void updatePackage(final WorkingEnvironmentCallback callback, final String packageName,
            WorkingEnvironmentOptions options) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                backgroundHandler.post(() -> {
                    IPackageUpdateService service = IPackageUpdateService.Stub.asInterface(binder);
                    try {
                        if (service == null) {
                            throw new RemoteException("No package update service");
                        }
                        service.updatePackage(packageName, new Bundle());
                        callback.onSuccess();
                    } catch (RemoteException | RuntimeException e) {
                        callback.onFailure(Error.PLAY_SERVICES_OUTDATED, e);
                    } finally {
                        context.unbindService(this);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(new Intent().setComponent(UPDATE_SERVICE), connection,
                Context.BIND_AUTO_CREATE)) {
            callback.onFailure(Error.PLAY_SERVICES_OUTDATED);
        }
    }
}
