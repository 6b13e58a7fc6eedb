/*
 * Hosts BalanceStatementFragment in the framentLayout container and supplies the screen title and
 * layout to BaseTitleActivity.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;

public class BalanceStatementActivity extends BaseTitleActivity {
    private BalanceStatementFragment balanceStatementFragment;
    private String TAG = "BalanceStatementActivity";

    @Override
    protected int getLayOutId() {
        return R.layout.activity_balance_statement;
    }

    @Override
    protected String getMyTitle() {
        return "余额明细";
    }

    @Override
    protected void goBack() { finish(); }

    @Override
    protected void initView() {
        initData();
    }

    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager may already hold the fragment, so
        // it is reused instead of adding a second copy on top.
        if (manager.findFragmentById(R.id.framentLayout) instanceof BalanceStatementFragment) {
            balanceStatementFragment = (BalanceStatementFragment) manager.findFragmentById(R.id.framentLayout);
            return;
        }
        balanceStatementFragment = new BalanceStatementFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.framentLayout, balanceStatementFragment);
        // Commits even if state has already been saved, accepting that the add may be lost in that
        // case.
        transaction.commitAllowingStateLoss();
    }
}
