/*
 * Mutable holder for one person's map marker: an id, a type string and a coordinate pair, each
 * stored and read through plain accessors with no checks.
 */
package com.elvario.taoanservice.management.entity;

/**
 * A person's position on the map and kind (保安 or 志愿者).
 */
public class PersonLocModel {
    private String id;
    private String type;
    /**
     * Both coordinates are primitive doubles, so a marker whose setters were never called sits at
     * 0.0, 0.0 instead of reading as missing.
     */
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
