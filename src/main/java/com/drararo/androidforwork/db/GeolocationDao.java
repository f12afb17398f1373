/*
 * Declares the Room queries for the Geolocation table: insert one row and get its id, read every
 * row, and delete every row.
 */
package com.drararo.androidforwork.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.drararo.androidforwork.models.api.Geolocation;

import java.util.List;

/**
 * Locations collected between two uploads.
 */
@Dao
public interface GeolocationDao {

    /**
     * Returns the new row id; an id of 0 lets SQLite assign one.
     */
    @Insert
    long addGeolocation(Geolocation geolocation);

    @Query("SELECT * FROM Geolocation")
    List<Geolocation> getGeolocations();

    @Query("DELETE FROM Geolocation")
    void removeGeolocations();
}
