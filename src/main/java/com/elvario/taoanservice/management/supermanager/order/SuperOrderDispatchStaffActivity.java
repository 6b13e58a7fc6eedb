/*
 * Hosts the fragment that lists the companies an order has been dispatched to. It passes the order
 * id from the intent ("order_id", -1 when absent) into the fragment's arguments. The base title
 * activity drives the layout, title and back handling through the overridden hooks.
 */
package com.elvario.taoanservice.management.supermanager.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;

public class SuperOrderDispatchStaffActivity extends BaseTitleActivity {
    private String TAG = "OrderDispatchStaffActivity";

    private int orderId;
    private SuperOrderDispatchStaffFragment mOrderDispatchStaffFragment;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_dispatch_staff;
    }

    @Override
    protected String getMyTitle() {
        return "已分配公司";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The intent must be read before initData so the fragment gets the order id.
        getIntentData();
        initContentView();
        initData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("order_id", -1);
        }
    }

    private void initData() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.framentLayout);
        // A fragment already in the container, as after recreation, is reused instead of adding a
        // second one.
        if (existing instanceof SuperOrderDispatchStaffFragment) {
            mOrderDispatchStaffFragment = (SuperOrderDispatchStaffFragment) existing;
            return;
        }
        mOrderDispatchStaffFragment = new SuperOrderDispatchStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        mOrderDispatchStaffFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.framentLayout, mOrderDispatchStaffFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initContentView() {

    }
}
