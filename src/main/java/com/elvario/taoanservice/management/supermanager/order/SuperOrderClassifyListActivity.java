/*
 * Hosts the super-manager order list for one category. It reads the launch query model from the
 * intent, shows its title, and places a list fragment that gets the same model as its arguments. A
 * right-hand drawer collects a filter: all, instant or booking orders, plus an optional start and
 * end date. Applying the filter builds a fresh query model and hands it to the fragment, while
 * reset clears the drawer and points the fragment back at the launch model. The search icon opens
 * a separate search screen.
 */
package com.elvario.taoanservice.management.supermanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.tools.DatePickerUtil;
import com.elvario.taoanservice.management.views.datepicker.CustomDatePicker;

public class SuperOrderClassifyListActivity extends AppCompatActivity {
    private String TAG = SuperOrderClassifyListActivity.class.getSimpleName();

    private LinearLayout mBackView, mStartTimeLinear, mEndTimeLinear;
    private TextView mTitleTv, mStartTimeTv, mEndTimeTv, mResetTv, mFiltrateTv;
    private RadioGroup mFiltrateGroup;
    private ImageView filtrateImg, searchImg, mFiltrateHinddenBtn;
    private RadioButton mAllBtn;
    private DrawerLayout drawerLayout;
    private CustomDatePicker mStartCustomDatePicker, mEndCustomDatePicker;

    private OrderSearchConditionModel orderSearchConditionModel;
    /**
     * Set only by the radio group listener and by reset: an empty string for all orders, otherwise
     * the type sent with the next filter.
     */
    private String filtrateType = ""; //instant请求立即订单  booking请求必须是预约订单,请求必须放在为空

    private SuperOrderClassifyListFragment mOrderClassifyListFragment;

    public SuperOrderClassifyListActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_classify);

        // The order matters here. The intent model must be read before initView sets the title
        // from it and before initData passes it to the fragment, and the views must be bound
        // before the pickers and listeners that use them.
        getIntentData();
        initView();
        initData();
        initTimeData();
        initListener();
    }

    private void getIntentData() {
        if(getIntent() != null) {
            // The key matches the one the fragment reads from its arguments.
            orderSearchConditionModel = (OrderSearchConditionModel) getIntent().getSerializableExtra("order_list_request_model");
        }
    }

    private void initView() {
        mTitleTv = findViewById(R.id.titleTv);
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
        // If a list fragment already sits in the container, as after the activity is recreated, it
        // is reused so that a second copy is not added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.framentLayout) instanceof SuperOrderClassifyListFragment) {
            mOrderClassifyListFragment = (SuperOrderClassifyListFragment) getSupportFragmentManager().findFragmentById(R.id.framentLayout);
            return;
        }
        mOrderClassifyListFragment = new SuperOrderClassifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_list_request_model", orderSearchConditionModel);
        mOrderClassifyListFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.framentLayout, mOrderClassifyListFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that this transaction may be lost on a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initTimeData() {
        // Each picker is tied to its own TextView, whose current text is passed to show() when its
        // row is tapped; the fields start empty, so an unset date goes out as an empty string.
        mStartCustomDatePicker = DatePickerUtil.initTimerPicker(this, mStartTimeTv);
        mEndCustomDatePicker = DatePickerUtil.initTimerPicker(this, mEndTimeTv);
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
    }

    private void initListener() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        filtrateImg.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));

        mFiltrateHinddenBtn.setOnClickListener(view -> drawerLayout.closeDrawers());

        // The checked id is read from the group rather than from the callback argument; after
        // clearCheck no case matches, so filtrateType keeps its value.
        mFiltrateGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (radioGroup.getCheckedRadioButtonId()) {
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

        mStartTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartCustomDatePicker.show(mStartTimeTv.getText().toString());
            }
        });

        mEndTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEndCustomDatePicker.show(mEndTimeTv.getText().toString());
            }
        });

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent (SuperOrderClassifyListActivity.this, SuperOrderSearchListActivity.class);
                // Only the executant type is carried over; this screen's type and date filters are
                // not passed to the search screen.
                intent.putExtra("executantType", orderSearchConditionModel.getExecutantType());
                startActivity(intent);
            }
        });

        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        mFiltrateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawers();
                String startTime = mStartTimeTv.getText().toString();
                String endTime = mEndTimeTv.getText().toString();
                // Every '/' in the picked text becomes '-', and an empty field is left as is, so
                // an empty from or to date is sent.
                if (!TextUtils.isEmpty(startTime)) {
                    startTime = startTime.replaceAll("/", "-");
                }
                if (!TextUtils.isEmpty(endTime)) {
                    endTime = endTime.replace("/", "-");
                }
                // A new model is built on each tap; the fragment copies state, executant type and
                // in-states from the launch model into it before loading.
                OrderSearchConditionModel searchConditionModel = new OrderSearchConditionModel();
                searchConditionModel.setType(filtrateType);
                searchConditionModel.setFromDate(startTime);
                searchConditionModel.setToDate(endTime);
                mOrderClassifyListFragment.loadSearchData(searchConditionModel);
            }
        });
    }

    private void reset() {
        // Clearing and then checking allBtn fires the group listener, and filtrateType is also set
        // directly so it is empty even without a change event.
        mFiltrateGroup.clearCheck();
        mAllBtn.setChecked(true);
        filtrateType = "";
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
        // The fragment only swaps its query back to the launch model here; it uses that model on
        // its next load.
        mOrderClassifyListFragment.resetData();
    }
}
