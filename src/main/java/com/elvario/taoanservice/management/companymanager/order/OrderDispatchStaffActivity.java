/*
 * Hosts the list of staff already dispatched to one order under a fixed title, using the
 * BaseTitleActivity hooks for layout, title and back handling. initView reads the order id from
 * the intent and passes it to a staff fragment. After recreation it reuses the fragment already in
 * the container instead of adding another.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;

/**
 * 已经分派的员工活动
 */
public class OrderDispatchStaffActivity extends BaseTitleActivity {
    private String TAG = "OrderDispatchStaffActivity";
    private OrderDispatchStaffFragment mOrderDispatchStaffFragment;
    /**
     * 所取的数据中的orderid
     */
    private int orderId;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The order id must be read before initData, which puts it into the fragment arguments.
        getIntentData();
        initContentView();
        initData();
    }

    /**
     * 获取Intent传递的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            // Defaults to -1 when the launching intent has no "order_id" extra, and the value is
            // forwarded as is.
            orderId = getIntent().getIntExtra("order_id", -1);
        }

    }

    private void initData() {
        // A restored fragment already holds its arguments, so it is reused and no second copy is
        // added.
        if (getSupportFragmentManager().findFragmentById(R.id.framentLayout) instanceof OrderDispatchStaffFragment) {
            mOrderDispatchStaffFragment = (OrderDispatchStaffFragment) getSupportFragmentManager().findFragmentById(R.id.framentLayout);
            return;
        }
        mOrderDispatchStaffFragment = new OrderDispatchStaffFragment();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putInt("order_id", orderId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mOrderDispatchStaffFragment.setArguments(bundle);
        transaction.add(R.id.framentLayout, mOrderDispatchStaffFragment);
        transaction.commitAllowingStateLoss();
    }


    private void initContentView() {

    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_dispatch_staff;
    }

    @Override
    protected String getMyTitle() {
        return "已分派员工";
    }
}
