/*
 * Wraps a list of CompanyTypeModel. The getter returns the stored list itself, which is null until
 * set.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class CompanyTypeData {
    private ArrayList<CompanyTypeModel> list;

    public ArrayList<CompanyTypeModel> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyTypeModel> list) {
        this.list = list;
    }
}
