/*
 * Holds one person record for the sample lists: identity and contact strings, status, type and
 * level with a separate newLevel, a forbidden flag, three image links, the paired lists
 * types/applyTypes and skills/newSkills, and a submit time. Getters exist only for id, name,
 * personType, level, newLevel, types and submmitTime; the other fields are written through setters
 * alone. Every setter stores its argument as given, with no checks.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * A person as the sample (mock) lists show it.
 */
public class IconModel {
    private String id;
    private String name;
    private String company;
    /**
     * age is a String, so it cannot be compared or summed without parsing it first.
     */
    private String age;
    private String sex;
    private String phone;
    private String status;
    private String personType;
    private String level;
    /**
     * level and newLevel are separate fields; setting one never changes the other.
     */
    private String newLevel;
    private boolean forbidden;
    private String imageUrl;
    private String idCardUrl;
    private String workingPicUrl;
    private ArrayList<String> types;
    private ArrayList<String> applyTypes;
    private ArrayList<String> skills;
    private ArrayList<String> newSkills;
    private long submmitTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNewLevel() {
        return newLevel;
    }

    public void setNewLevel(String newLevel) {
        this.newLevel = newLevel;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public void setWorkingPicUrl(String workingPicUrl) {
        this.workingPicUrl = workingPicUrl;
    }

    public ArrayList<String> getTypes() {
        return types;
    }

    /**
     * Keeps the caller's list by reference, and getTypes returns that same object, so a change
     * made through either side is seen by both.
     */
    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

    public void setApplyTypes(ArrayList<String> applyTypes) {
        this.applyTypes = applyTypes;
    }

    public void setSkills(ArrayList<String> skills) {
        this.skills = skills;
    }

    public void setNewSkills(ArrayList<String> newSkills) {
        this.newSkills = newSkills;
    }

    public long getSubmmitTime() {
        return submmitTime;
    }

    public void setSubmmitTime(long submmitTime) {
        this.submmitTime = submmitTime;
    }
}
