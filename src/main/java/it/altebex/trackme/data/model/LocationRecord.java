/*
 * A Realm-stored point with latitude, longitude and an integer id. When tracking is cancelled from
 * the service notification, every row of this class is deleted in one transaction.
 */
package it.altebex.trackme.data.model;

import io.realm.RealmObject;

public class LocationRecord extends RealmObject {

    public Double latitude;
    public Double longitude;
    public int id;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public LocationRecord() {
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setId(int id) {
        this.id = id;
    }
}
