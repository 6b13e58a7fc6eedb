package com.elvario.taoanservice.management.entity;

/**
 * Body of an order cancel request; it carries only the device object.
 */
public class OrderRequestModel {
    /**
     * device stays null unless setDevice is called.
     */
    private DeviceBean device;

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * An empty class: the device it carries holds no data.
     */
    public static class DeviceBean {
    }
}
