/*
 * Takes all four device strings in one constructor and offers no getters or setters, so an
 * instance is fixed once built.
 */
package com.elvario.taoanservice.management.entity;

/**
 * The phone a company registers from.
 */
public class DeviceTags {
    private String model;
    private String os;
    private String resolution;
    private String deviceId;

    public DeviceTags(String model, String os, String resolution, String deviceId) {
        this.model = model;
        this.os = os;
        this.resolution = resolution;
        this.deviceId = deviceId;
    }
}
