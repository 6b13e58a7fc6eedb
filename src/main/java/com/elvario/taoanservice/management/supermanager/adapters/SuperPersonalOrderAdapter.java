package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;

import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;

import java.util.ArrayList;

/**
 * A person's orders on the super admin's person page: the same preview rows as a company's orders.
 */
public class SuperPersonalOrderAdapter extends SuperCompanyOrderAdapter {

    /**
     * Adds nothing to the company adapter, so any change to its rows or click handling shows up
     * here too.
     */
    public SuperPersonalOrderAdapter(Context context, ArrayList<SuperOrderPreviewListData.ListBean> beansList) {
        super(context, beansList);
    }
}
