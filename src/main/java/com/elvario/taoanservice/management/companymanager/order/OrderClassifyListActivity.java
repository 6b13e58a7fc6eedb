/*
 * Shows a company order list for one category, with a right-side drawer for filtering by order
 * type and date range. onCreate reads the condition model from the launching intent, builds the
 * views, attaches or reuses the list fragment, sets up two date pickers and then wires the
 * listeners. That order matters because the title, the fragment arguments and the listeners each
 * need what the earlier steps set. The radio group keeps the chosen type in filtrateType. The
 * filter button reads it with the two date text views and hands a fresh condition model to the
 * fragment, while reset returns every control to its default and asks the fragment to reset.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.tools.DatePickerUtil;
import com.elvario.taoanservice.management.views.datepicker.CustomDatePicker;

/**
 * 公司管理后台中的订单流程处理的列表页面
 */
public class OrderClassifyListActivity extends AppCompatActivity {

    private LinearLayout mBackView;
    private ImageView filtrateImg;
    private ImageView searchImg;
    private CompanyOrderListFragment mCompanyOrderListFragment;
    /**
     * Order type sent with a filter: empty for all types, otherwise "instant" or "booking". Only
     * the radio group listener and the reset button write it.
     */
    private String filtrateType = "";
    private DrawerLayout drawerLayout;
    private RadioGroup mFiltrateGroup;
    private ImageView mFiltrateHinddenBtn;
    private LinearLayout mStartTimeLinear;
    private LinearLayout mEndTimeLinear;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private CustomDatePicker mStartCustomDatePicker; //开始时间选择器
    private CustomDatePicker mEndCustomDatePicker;   //结束时间选择器
    private TextView mResetTv;
    private TextView mFiltrateTv;
    private RadioButton mAllBtn;
    /**
     * 获取到的条件
     */
    private OrderSearchConditionModel orderSearchConditionModel;
    private TextView mTitleTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_classify);
        // Must run first: initView reads the title from this model and initData passes it on to
        // the fragment.
        getIntentData();
        initView();
        initData();
        initTimeData();
        initListener();
    }

    /**
     * 获取携带的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            // Read under the key "order_list_request_model", the same key initData uses for the
            // fragment's arguments.
            orderSearchConditionModel = (OrderSearchConditionModel) getIntent().getSerializableExtra("order_list_request_model");
        }
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        // The page title comes from the caller's condition model rather than a fixed string.
        mTitleTv.setText(orderSearchConditionModel.getTitle());
        mBackView = findViewById(R.id.backView);
        filtrateImg = findViewById(R.id.filtrateImg);
        searchImg = findViewById(R.id.searchImg);
        drawerLayout = findViewById(R.id.drawerLayout);
        mFiltrateGroup = findViewById(R.id.filtrateGroup);
        mFiltrateHinddenBtn = findViewById(R.id.filtrateHinddenBtn);
        mStartTimeLinear = findViewById(R.id.startTimeLinear);
        mEndTimeLinear = findViewById(R.id.endTimeLinear);
        mStartTimeTv = findViewById(R.id.startTimeTv);
        mEndTimeTv = findViewById(R.id.endTimeTv);
        mResetTv = findViewById(R.id.resetTv);
        mFiltrateTv = findViewById(R.id.filtrateTv);
        mAllBtn = findViewById(R.id.allBtn);
    }

    private void initData() {
        // After the activity is recreated, the fragment manager restores the fragment in the
        // container by itself. The existing instance is reused so a second copy is not added on
        // top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.framentLayout) instanceof CompanyOrderListFragment) {
            mCompanyOrderListFragment = (CompanyOrderListFragment) getSupportFragmentManager().findFragmentById(R.id.framentLayout);
            return;
        }
        mCompanyOrderListFragment = new CompanyOrderListFragment();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putSerializable("order_list_request_model", orderSearchConditionModel);
        mCompanyOrderListFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.framentLayout, mCompanyOrderListFragment);
        // Commits without throwing even if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 初始化时间控件
     */
    private void initTimeData() {
        // Each picker is handed its own text view. The filter button later reads the dates from
        // these text views, not from the pickers.
        mStartCustomDatePicker = DatePickerUtil.initTimerPicker(this, mStartTimeTv);
        mEndCustomDatePicker = DatePickerUtil.initTimerPicker(this, mEndTimeTv);
        // Empty text means no date bound, so a filter applied before any date is picked sends
        // empty from and to dates.
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
    }

    private void initListener() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //打开侧滑栏
        filtrateImg.setOnClickListener((v) -> drawerLayout.openDrawer(Gravity.END));


        //关闭侧滑栏
        mFiltrateHinddenBtn.setOnClickListener((v) -> drawerLayout.closeDrawers());

        //分组监听器
        mFiltrateGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Reads the group's current selection. When clearCheck fires this with -1, no case
            // matches and filtrateType keeps its previous value.
            int id = group.getCheckedRadioButtonId();
            switch (id) {
                case R.id.allBtn:
                    filtrateType = "";
                    break;
                case R.id.jishiBtn:
                    filtrateType = "instant";
                    break;
                case R.id.yuyueBtn:
                    filtrateType = "booking";
                    break;
            }
        });


        /**
         * 点击时间设置
         */
        mStartTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open at the shared DatePickerUtil.currentTime value rather than at
                // the date already shown in the text view.
                mStartCustomDatePicker.show(DatePickerUtil.currentTime);
            }
        });

        mEndTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEndCustomDatePicker.show(DatePickerUtil.currentTime);
            }
        });


        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the keyword search screen without extras, so filters set in this drawer
                // are not carried over.
                Intent intent = new Intent(OrderClassifyListActivity.this, OrderSearchListActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 重置
         */
        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置成初始状态
                mFiltrateGroup.clearCheck();
                // clearCheck alone leaves no button selected. Checking the all button restores the
                // default and fires the listener, which also sets filtrateType to empty.
                mAllBtn.setChecked(true);
                filtrateType = "";
                mStartTimeTv.setText("");
                mEndTimeTv.setText("");
                // Clearing the controls does not change the list by itself, so the fragment is
                // asked to reset its own data too.
                mCompanyOrderListFragment.resetData();
            }
        });

        /**
         * 筛选
         */
        mFiltrateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap both closes the drawer and runs the filtered search.
                drawerLayout.closeDrawers();
                String startDate=mStartTimeTv.getText().toString();
                String endDate=mEndTimeTv.getText().toString();
                if(!TextUtils.isEmpty(startDate))
                {
                     // Slashes in the displayed dates become hyphens before sending, so a text
                     // like "a/b/c" is sent as "a-b-c". replaceAll treats "/" as a regex, but a
                     // slash has no special meaning there, so it acts the same as replace on the
                     // end date.
                     startDate=startDate.replaceAll("/","-");
                }
                if(!TextUtils.isEmpty(endDate))
                {
                    endDate=endDate.replace("/","-");

                }
                // This new local model shadows the field and carries only the type and the dates.
                // The title and any other condition from the launching intent are not part of the
                // filter request.
                OrderSearchConditionModel orderSearchConditionModel = new OrderSearchConditionModel();

                orderSearchConditionModel.setType(filtrateType);
                orderSearchConditionModel.setFromDate(startDate);
                orderSearchConditionModel.setToDate(endDate);

                mCompanyOrderListFragment.loadSearchData(orderSearchConditionModel);
            }
        });

    }


}
