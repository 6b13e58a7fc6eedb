package com.elvario.taoanservice.management.entity;

/**
 * A company with its order count, in the sample (mock) data.
 */
public class CompanyModel {
    /**
     * Every field has a setter, and none is read back by this class.
     */
    private String id;
    private String name;
    private String address;
    private int orderNum;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
