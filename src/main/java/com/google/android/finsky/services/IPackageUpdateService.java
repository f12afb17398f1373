/*
 * Binder interface for asking a remote service to update a package by name, taking a Bundle of
 * extras and returning a Bundle. Stub is the receiving side: it decodes the package name and
 * extras, calls updatePackage and writes the result back. Proxy is the calling side and encodes
 * the same fields in the same order. Both sides must agree on the descriptor, the transaction code
 * and the field order of string followed by bundle, or the remote side reads the wrong data.
 */
package com.google.android.finsky.services;

import android.os.IInterface;
import android.os.Parcel;

public abstract interface IPackageUpdateService extends IInterface{

    android.os.Bundle updatePackage(java.lang.String packageName, android.os.Bundle extras) throws android.os.RemoteException;

    /**
     * Must be subclassed with an updatePackage implementation and registered under DESCRIPTOR to
     * receive calls.
     */
    public static abstract class Stub extends com.google.android.aidl.BaseStub implements com.google.android.finsky.services.IPackageUpdateService{

    /**
     * Transaction code of updatePackage, used by both dispatchTransaction and
     * Proxy.updatePackage.
     */
    static final int TRANSACTION_updatePackage = 2;


        private static final java.lang.String DESCRIPTOR = "com.google.android.finsky.services.IPackageUpdateService";

        public Stub() {
                super(DESCRIPTOR);
            }

        /**
         * A null binder gives null. A binder from the same process is returned directly and skips
         * marshalling, while any other binder is wrapped in a Proxy.
         */
        public static com.google.android.finsky.services.IPackageUpdateService asInterface(android.os.IBinder obj) {
                if ((obj == null)){
                        return null;
                    }
            android.os.IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if((localInterface instanceof com.google.android.finsky.services.IPackageUpdateService)){
                return ((com.google.android.finsky.services.IPackageUpdateService)localInterface);
            }
            return new com.google.android.finsky.services.IPackageUpdateService.Stub.Proxy(obj);
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                    // Codes other than updatePackage return false, so they are left unhandled.
                    if(code == TRANSACTION_updatePackage){
                        java.lang.String packageName = data.readString();
                        android.os.Bundle extras = com.google.android.aidl.Codecs.createParcelable(data,android.os.Bundle.CREATOR);
                        this.enforceNoDataAvail(data);
                        android.os.Bundle result = this.updatePackage(packageName,extras);
                        // The no-exception header goes ahead of the result so the caller can check
                        // the outcome before reading the bundle.
                        reply.writeNoException();
                        com.google.android.aidl.Codecs.writeParcelableAsReturnValue(reply,result);
                        return true;
                    }
                return false;
        }

        public static class Proxy extends com.google.android.aidl.BaseProxy implements com.google.android.finsky.services.IPackageUpdateService{

            Proxy(android.os.IBinder remote) {
                super(remote,com.google.android.finsky.services.IPackageUpdateService.Stub.DESCRIPTOR);
            }

            @Override
            public android.os.Bundle updatePackage(java.lang.String packageName, android.os.Bundle extras) throws android.os.RemoteException {
                // The interface token is written first, followed by the arguments in the order the
                // Stub reads them.
                android.os.Parcel data = this.obtainAndWriteInterfaceToken();
                data.writeString(packageName);
                com.google.android.aidl.Codecs.writeParcelable(data, extras);
                android.os.Parcel reply = this.transactAndReadException(Stub.TRANSACTION_updatePackage,data);
                android.os.Bundle result = com.google.android.aidl.Codecs.createParcelable(reply,android.os.Bundle.CREATOR);
                // The reply is recycled only after the result bundle has been read from it.
                reply.recycle();
                return result;
            }

        }

    }

}
