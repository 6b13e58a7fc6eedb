/*
 * Holds a sample message filled only through setters: an int id, a type, a read flag, content and
 * a creation time kept as a String; read is false until set.
 */
package com.elvario.taoanservice.management.entity;

/**
 * A sample message built locally.
 */
public class MessageModel {
    private int id;
    private String type;
    private boolean read;
    private String content;
    private String createdTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
