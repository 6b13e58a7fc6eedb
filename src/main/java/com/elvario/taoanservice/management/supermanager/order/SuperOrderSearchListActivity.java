/*
 * Order search screen for the super manager. It focuses the search field, forces the keyboard open
 * and passes the typed text to an embedded SuperOrderSearchListFragment. The text is sent on the
 * keyboard's search action or a tap on the search icon. The fragment is created once, with a
 * condition model carrying the executantType extra, or reused from the fragment manager after
 * recreation.
 */
package com.elvario.taoanservice.management.supermanager.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;

/**
 * 超管订单搜索界面: hosts a SuperOrderSearchListFragment limited to the executantType extra.
 */
public class SuperOrderSearchListActivity extends AppCompatActivity {

    private EditText mOrderSearchEt;
    private SuperOrderSearchListFragment mSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        mOrderSearchEt = findViewById(R.id.searchEt);
        mOrderSearchEt.setHint("请输入订单号/关键字/员工姓名搜索");
        mOrderSearchEt.requestFocus();
        // With the field already focused, the keyboard opens as soon as the window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOrderSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a search. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is passed untrimmed, and an empty field is searched as well.
                    mSearchFragment.search(mOrderSearchEt.getText().toString());
                }
                return false;
            }
        });
        findViewById(R.id.searchImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchFragment.search(mOrderSearchEt.getText().toString());
            }
        });

        // The fragment searches only orders of the executant type it was opened for.
        OrderSearchConditionModel model = new OrderSearchConditionModel();
        model.setExecutantType(getIntent().getStringExtra("executantType"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_list_request_model", model);
        // After recreation the manager restores the old fragment with its original arguments, so
        // the new bundle is used only when none exists yet.
        mSearchFragment = (SuperOrderSearchListFragment) getSupportFragmentManager().findFragmentById(R.id.resultFrameLayout);
        if (mSearchFragment == null) {
            mSearchFragment = new SuperOrderSearchListFragment();
            mSearchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.resultFrameLayout, mSearchFragment).commitAllowingStateLoss();
        }
    }
}
