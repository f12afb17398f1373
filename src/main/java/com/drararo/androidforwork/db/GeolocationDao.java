package com.drararo.androidforwork.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.drararo.androidforwork.models.api.Geolocation;

import java.util.List;

/**
 * Locations collected between two uploads.
 */
@Dao
public interface GeolocationDao {

    @Insert
    long addGeolocation(Geolocation geolocation);

    @Query("SELECT * FROM Geolocation")
    List<Geolocation> getGeolocations();

    @Query("DELETE FROM Geolocation")
    void removeGeolocations();

    /**
     * Removes these rows (by id), e.g. the ones just uploaded; rows stored since then stay.
     */
    @Delete
    void removeGeolocations(List<Geolocation> geolocations);
}
