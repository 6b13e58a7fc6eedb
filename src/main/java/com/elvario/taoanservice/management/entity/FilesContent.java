/*
 * Extends ErrorModel with a data field holding a list of FileInfo, null until set.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class FilesContent extends ErrorModel {

    private ArrayList<FileInfo> data;

    public ArrayList<FileInfo> getData() {
        return data;
    }

    public void setData(ArrayList<FileInfo> data) {
        this.data = data;
    }
}
