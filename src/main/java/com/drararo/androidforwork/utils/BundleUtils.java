/*
 * Converts a Bundle to a Base64 string and back by writing it into a Parcel, gzip-compressing the
 * marshalled bytes and Base64-encoding them. deserializeBundle reverses the steps in the opposite
 * order. Both methods print the stack trace and return null on an IOException.
 */
package com.drararo.androidforwork.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BundleUtils {
    private BundleUtils() {

    }

    public static String getSerializedBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutput = new GZIPOutputStream(new BufferedOutputStream(output));
            gzipOutput.write(parcel.marshall());
            // Closing the gzip stream writes its trailer and flushes the buffered stream; reading
            // output before this would give incomplete data.
            gzipOutput.close();
            return Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The Parcel is recycled on every path, including the null return.
            parcel.recycle();
        }
        return null;
    }

    public static Bundle deserializeBundle(String serialized) {
        Parcel parcel = Parcel.obtain();
        try {

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            GZIPInputStream gzipInput
                    = new GZIPInputStream(new ByteArrayInputStream(
                    Base64.decode(serialized, Base64.DEFAULT)));

            int n;
            while ((n = gzipInput.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            gzipInput.close();

            byte[] bytes = output.toByteArray();
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end, so it is reset to 0 before
            // readBundle.
            parcel.setDataPosition(0);
            return parcel.readBundle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
        return null;
    }
}
