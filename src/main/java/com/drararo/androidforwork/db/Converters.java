/*
 * Gives Room conversions for values it cannot store directly. Bundles become strings through
 * BundleUtils, string lists become JSON through Gson, and the sync enums are stored as their
 * ordinal ints.
 */
package com.drararo.androidforwork.db;

import android.os.Bundle;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.utils.BundleUtils;

import java.lang.reflect.Type;
import java.util.List;

public final class Converters {
    private Converters(){}
    @TypeConverter
    public static Bundle toBundle(String value) {
        return value == null ? null : BundleUtils.deserializeBundle(value);
    }

    @TypeConverter
    public static String fromBundle(Bundle bundle) {
        return bundle == null ? null : BundleUtils.getSerializedBundle(bundle);
    }

    @TypeConverter
    public static String fromStringArray(List<String> arr) {

        Gson gson = new Gson();

        return gson.toJson(arr);
    }

    @TypeConverter
    public static List<String> getArrayFromString(String str) {
        // The anonymous TypeToken subclass keeps the List<String> element type, which would be
        // lost to erasure with a plain List.class.
        Type listType = new TypeToken<List<String>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(str, listType);
    }

    @TypeConverter
    public static int fromSyncRequestType(SyncRequest.SyncType type) {
        // The value is stored as an ordinal, so reordering or inserting SyncType constants changes
        // the meaning of rows already saved.
        return type.ordinal();
    }

    @TypeConverter
    public static SyncRequest.SyncType getSyncRequestType(int type) {
        // An int past the last constant maps to NONE instead of throwing. For example, if SyncType
        // had five constants, a stored 7 would come back as NONE.
        return type < SyncRequest.SyncType.values().length ? SyncRequest.SyncType.values()[type] : SyncRequest.SyncType.NONE;
    }

    @TypeConverter
    public static int fromSyncRequestState(SyncRequest.SyncState state) {
        return state.ordinal();
    }

    @TypeConverter
    public static SyncRequest.SyncState getSyncRequestState(int state) {
        // This converter indexes values() directly, so the stored int must be a valid SyncState
        // ordinal.
        return SyncRequest.SyncState.values()[state];
    }
}
