package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;

import com.elvario.taoanservice.management.adapters.BaoanHuodongAdapter;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;

import java.util.ArrayList;

/**
 * The super admin's rows of people in an activity: the same rows and buttons as the company's.
 */
public class SuperPersonHuodongAdapter extends BaoanHuodongAdapter {

    /**
     * Adds no behaviour: rows and buttons work exactly as in BaoanHuodongAdapter.
     */
    public SuperPersonHuodongAdapter(Context context, ArrayList<ActivityPersonItem> beansList, boolean showControl, BaoanBtnCallback baoanBtnCallback) {
        super(context, beansList, showControl, baoanBtnCallback);
    }
}
