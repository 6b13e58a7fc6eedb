/*
 * Mutable record of one worker's identity, skills, company, position and avatar URL, filled
 * through setters and read through getters with no validation. It is Serializable, and every field
 * type qualifies: primitives, Strings and an ArrayList of Strings.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A worker shown on the dispatch map; passed between screens as an Intent extra.
 */
public class StaffIntroModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class's structure.
     */
    private int id;
    private String name;
    /**
     * getTypeList returns the stored list itself rather than a copy, so changes a caller makes to
     * it show up in this model.
     */
    private ArrayList<String> typeList;
    private String skill;
    private String type;
    private String companyName;
    /**
     * Coordinates default to 0.0 when never set.
     */
    private double latitude;
    private double longitude;
    private String headurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<String> typeList) {
        this.typeList = typeList;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }
}
