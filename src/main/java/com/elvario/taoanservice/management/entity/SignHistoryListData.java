package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * The sign-in/sign-out records of one worker in an activity.
 */
public class SignHistoryListData {
    /**
     * list is null if the reply fills nothing, so check it before iterating.
     */
    private ArrayList<SignHistoryModel> list;

    public ArrayList<SignHistoryModel> getList() {
        return list;
    }
}
