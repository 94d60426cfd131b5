package it.altebex.trackme.data.model;

import io.realm.RealmObject;

/**
 * Realm-stored position; all records are deleted when tracking stops from the notification.
 */
public class LocationRecord extends RealmObject {

    public Double latitude;
    public Double longitude;
    public int index;

    public LocationRecord() {
    }
}
