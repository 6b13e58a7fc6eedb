/*
 * Wraps a list of ZoneModel entries. The list is null until setList is called, and getList returns
 * that same instance.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class ZoneModelData {
    private ArrayList<ZoneModel> list;

    public ArrayList<ZoneModel> getList() {
        return list;
    }

    public void setList(ArrayList<ZoneModel> list) {
        this.list = list;
    }
}
