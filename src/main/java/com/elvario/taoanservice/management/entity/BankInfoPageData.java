/*
 * Wraps the list of banks to choose from under a single list field.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

/**
 * The list of banks.
 */
public class BankInfoPageData {
    private ArrayList<BankInfoItem> list;

    public ArrayList<BankInfoItem> getList() {
        return list;
    }
}
