/*
 * Describes one selectable person tied to an order, using the order id and position, an executant
 * id, a name, a person type and a checked flag. It implements Serializable, so instances can go
 * through Java serialization. That works here because every field is an int, a String or a
 * boolean.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;

public class SuperOrderSelectPeronListModel implements Serializable {
    private int orderId;
    private int orderPosition;
    private int executantId;
    private String name;

    private String personType;

    /**
     * Starts as false for a new instance and changes only through setChecked, independently of the
     * identifying fields above.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public int getExecutantId() {
        return executantId;
    }

    public void setExecutantId(int executantId) {
        this.executantId = executantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
