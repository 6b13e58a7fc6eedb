/*
 * Pairs a page of company tickets with an int total; with only getters, an unfilled instance gives
 * null and 0.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * One page of company tickets.
 */
public class CompanyListData {
    private ArrayList<CompanyReviewModel> list;
    private int total;

    public ArrayList<CompanyReviewModel> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
