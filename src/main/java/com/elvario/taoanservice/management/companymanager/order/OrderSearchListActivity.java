/*
 * Order search screen with an input field, a cancel button and a search icon above a container
 * that holds the result fragment. onCreate builds the views, focuses the field with the keyboard
 * shown, wires the listeners and then attaches or reuses the result fragment. Both the keyboard
 * search action and the search icon pass the current text to that fragment's search method. Cancel
 * simply closes the screen.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;

/**
 * 订单搜索界面
 */
public class OrderSearchListActivity extends AppCompatActivity {


    private EditText mOrderSearchEt;
    private TextView mOrderCancenTv;
    private ImageView mOrderSearchImg;
    private FrameLayout mResultFrameLayout;
    private Fragment mSearchFragment;
    private String status;
    /**
     * 执行人身份
     */
    private String executantType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initView();
        initSoftInputEdt();
        initOnclickListener();
        initData();
    }

    /**
     * 获取数据初始化界面
     */
    private void initView() {
        mOrderSearchEt = findViewById(R.id.searchEt);
        mOrderSearchEt.setHint("请输入订单号/关键字/员工姓名搜索");
        mOrderCancenTv = findViewById(R.id.cancelTv);
        mOrderSearchImg = findViewById(R.id.searchImg);
        mResultFrameLayout = findViewById(R.id.resultFrameLayout);
    }

    private void initSoftInputEdt() {
        // Focus must be allowed in touch mode so requestFocus can put the cursor in the field
        // before the user taps it.
        mOrderSearchEt.setFocusable(true);
        mOrderSearchEt.setFocusableInTouchMode(true);
        // 请求获取焦点
        mOrderSearchEt.requestFocus();
        // 调用系统输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initOnclickListener() {
        mOrderCancenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置软键盘的搜索触发事件
        mOrderSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // mSearchFragment is set in initData, which runs in onCreate before any key or
                    // click can arrive. The cast assumes the container holds an
                    // OrderSearchListFragment.
                    OrderSearchListFragment mOrderSearchListFragment = (OrderSearchListFragment) mSearchFragment;
                    mOrderSearchListFragment.search(mOrderSearchEt.getText().toString());
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });

        //设置搜索的监听事件
        mOrderSearchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSearchListFragment mOrderSearchListFragment = (OrderSearchListFragment) mSearchFragment;
                // The text is sent as typed, so an empty field searches with an empty keyword.
                mOrderSearchListFragment.search(mOrderSearchEt.getText().toString());
            }
        });
    }

    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any fragment restored into the container after recreation is reused, whatever its type,
        // instead of adding another.
        mSearchFragment = fragmentManager.findFragmentById(R.id.resultFrameLayout);
        if (mSearchFragment != null) {
            return;
        }
        mSearchFragment = new OrderSearchListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.resultFrameLayout, mSearchFragment);
        transaction.commitAllowingStateLoss();
    }
}
