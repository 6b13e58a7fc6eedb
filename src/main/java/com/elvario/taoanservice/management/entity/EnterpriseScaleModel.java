/*
 * Pairs a size code with its display name, both set by the constructor; only getters follow, so
 * entries cannot change once built.
 */
package com.elvario.taoanservice.management.entity;

/**
 * An enterprise size and its code.
 */
public class EnterpriseScaleModel {
    private String code;
    private String name;

    public EnterpriseScaleModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
