/*
 * Company-order hub screen. It has a row of shortcut tiles that open a classified order list, and
 * a ViewPager of three order-list fragments driven by a tab bar. There is also a right-side drawer
 * for filtering by order type and date range, plus a search button. onCreate builds views, tiles,
 * pages, date pickers and listeners in that order. Each onResume refetches the pending count and
 * rebuilds the tab bar with it. currentIndex ties the selected tab to the fragment that reset()
 * and filtrate() act on. Filter choices live in filtrateType and the two date text views until
 * they are turned into a search condition.
 */
package com.elvario.taoanservice.management.supermanager.order.superCompanyOrder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.OrderPagerAdapter;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SuperCompanyFreshAndPendingModel;
import com.elvario.taoanservice.management.entity.TabLayoutModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderClassifyListActivity;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderSearchListActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DatePickerUtil;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.MyTabLayoutView;
import com.elvario.taoanservice.management.views.datepicker.CustomDatePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperCompanyOrderActivity extends AppCompatActivity implements MyTabLayoutView.ItemClick {

    private String TAG = "SuperCompanyOrderActivity";

    private TextView mTitleTv;
    private LinearLayout mBackView;
    private LinearLayout mOrderTypeLinear;

    private MyTabLayoutView mTableLayout;
    private RadioGroup mFiltrateGroup;
    private RadioButton mAllBtn;
    private ViewPager viewPager;
    private ImageView filtrateImg;
    private ImageView searchImg;
    private DrawerLayout drawerLayout;
    private ImageView mFiltrateHinddenBtn;
    private LinearLayout mStartTimeLinear;
    private LinearLayout mEndTimeLinear;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mResetTv;
    private TextView mFiltrateTv;

    private ArrayList<Fragment> fragmentList;
    private OrderPagerAdapter viewPagerAdapter;
    /**
     * Index of the selected page. Tabs and fragmentList share this order: 0 dispatched, 1 pending,
     * 2 cancelled.
     */
    private int currentIndex = 0;

    /**
     * Order-type filter value. The empty string means all types; otherwise it holds "instant" or
     * "booking".
     */
    private String filtrateType = "";

    /**
     * Conditions for the shortcut tiles, in display order. mTypeViewList holds the matching tile
     * views at the same indexes.
     */
    private ArrayList<OrderSearchConditionModel> mTypeList = new ArrayList<>();
    private List<View> mTypeViewList = new ArrayList<>();


    private CustomDatePicker mStartCustomDatePicker;
    private CustomDatePicker mEndCustomDatePicker;
    private List<TabLayoutModel> mTabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_company_order);
        // initView must run first because every later init step dereferences the views it looks
        // up.
        initView();
        initData();
        initTimeData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mTitleTv.setText("公司订单");
        mBackView = (LinearLayout) findViewById(R.id.backView);
        mOrderTypeLinear = (LinearLayout) findViewById(R.id.orderTypeLinear);
        mTableLayout = (MyTabLayoutView) findViewById(R.id.my_table_layout_view);
        mFiltrateGroup = (RadioGroup) findViewById(R.id.filtrateGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        filtrateImg = (ImageView) findViewById(R.id.filtrateImg);
        searchImg = (ImageView) findViewById(R.id.searchImg);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mFiltrateHinddenBtn = (ImageView) findViewById(R.id.filtrateHinddenBtn);
        mStartTimeLinear = (LinearLayout) findViewById(R.id.startTimeLinear);
        mEndTimeLinear = (LinearLayout) findViewById(R.id.endTimeLinear);
        mStartTimeTv = (TextView) findViewById(R.id.startTimeTv);
        mEndTimeTv = (TextView) findViewById(R.id.endTimeTv);
        mResetTv = (TextView) findViewById(R.id.resetTv);
        mFiltrateTv = (TextView) findViewById(R.id.filtrateTv);
        mAllBtn = (RadioButton) findViewById(R.id.allBtn);
    }

    private void initData() {
        initOrderTypleData();
        initViewPager();
    }

    private void initOrderTypleData() {
        mTypeList.add(new OrderSearchConditionModel("已抢单", "accepted", "company", R.mipmap.yibaoming));
        mTypeList.add(new OrderSearchConditionModel("已出发", "enroute", "company", R.mipmap.weikaishi));
        // This tile covers several states at once, so it uses an inStates list instead of a single
        // status.
        ArrayList<String> list = new ArrayList<>();
        list.add("working");
        list.add("paid");
        list.add("finished");
        OrderSearchConditionModel model = new OrderSearchConditionModel();
        model.setInStates(list);
        model.setExecutantType("company");
        model.setTitle("进行中");
        model.setImgRes(R.mipmap.jingxingzhong);
        mTypeList.add(model);
        mTypeList.add(new OrderSearchConditionModel("已结束", "done", "company", R.mipmap.yiwancheng));
        // One params object is shared by all tiles. Weight 1 with full size makes the four tiles
        // split the row evenly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (int i = 0; i < mTypeList.size(); i++) {
            View view = layoutInflater.inflate(R.layout.company_order_type_item, null);
            TextView mTypeTitleTv = view.findViewById(R.id.typeTitle);
            ImageView mTypeImg = view.findViewById(R.id.typeImg);
            mTypeTitleTv.setText(mTypeList.get(i).getTitle());
            mTypeImg.setImageResource(mTypeList.get(i).getImgRes());
            view.setLayoutParams(layoutParams);
            // Each tile carries its own condition as its tag, so one shared click listener can
            // tell the tiles apart.
            view.setTag(mTypeList.get(i));
            view.setOnClickListener(typeOnClickListener);
            mTypeViewList.add(view);
        }
        // Tiles are added only after all are built, in the same order as mTypeList.
        for (int i = 0; i < mTypeList.size(); i++) {
            mOrderTypeLinear.addView(mTypeViewList.get(i));
        }
    }

    private View.OnClickListener typeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the condition stored by setTag when the tile was built.
            OrderSearchConditionModel model = (OrderSearchConditionModel) v.getTag();
            Intent intent = new Intent(SuperCompanyOrderActivity.this, SuperOrderClassifyListActivity.class);
            intent.putExtra("order_list_request_model", model);
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the pending badge is refreshed after returning from a detail
        // screen.
        getSuperCompanyFreshAndPendingNum();
    }

    public void getSuperCompanyFreshAndPendingNum() {
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperCompanyFreshAndPendingNum(getApplicationContext(), header, new RestCallback() {
            @Override
            public void success(Object object) {
                SuperCompanyFreshAndPendingModel data = (SuperCompanyFreshAndPendingModel) object;
                // Skips the tab update when the response or its data is null, leaving the tab bar
                // as it was.
                if (data != null) {
                    if (data.getData() != null) {
                        SuperCompanyFreshAndPendingModel.DataBean sumData = data.getData();
                        initSumFreshAndPendingNum(sumData);
                    }
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCompanyOrderActivity.this);
            }
        });
    }

    /**
     * Rebuilds the three tab entries from scratch on every call. Only the pending tab gets a
     * badge, and only when its count is positive: a pendingTotal of 3 shows "3", while 0 shows an
     * empty badge.
     */
    private void initSumFreshAndPendingNum(SuperCompanyFreshAndPendingModel.DataBean sumData) {
        mTabList = new ArrayList<>();
        mTabList.add(new TabLayoutModel("已派单", ""));
        if (sumData.getPendingTotal() > 0) {
            mTabList.add(new TabLayoutModel("待处理", sumData.getPendingTotal() + ""));
        } else{
            mTabList.add(new TabLayoutModel("待处理", ""));
        }
        mTabList.add(new TabLayoutModel("已取消", ""));
        // Click handling is attached here, so tabs respond only after the first successful count
        // request.
        mTableLayout.setOnItemClickListener(this);
        // Passing currentIndex keeps the current tab selected when the bar is rebuilt on resume.
        mTableLayout.setData(this, mTabList, currentIndex);
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        initPagerData();
        viewPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // Starts on page 0, because currentIndex starts at 0 when the activity is created.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTableLayout.setViewChange(position);
                // Updated before reset() so that reset() clears the newly selected page's
                // fragment, not the previous one.
                currentIndex = position;
                // Changing pages clears the drawer filters and resets the fragment just shown.
                reset();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initPagerData() {
        // The three fragments differ only in the status carried in the condition under
        // "order_list_request_model".
        SuperCompanyOrderListFragment listFragment1 = new SuperCompanyOrderListFragment();
        Bundle bundle1 = new Bundle();
        OrderSearchConditionModel model1 = new OrderSearchConditionModel("dispatched", "company");
        bundle1.putSerializable("order_list_request_model", model1);
        listFragment1.setArguments(bundle1);
        SuperCompanyOrderListFragment listFragment2 = new SuperCompanyOrderListFragment();
        Bundle bundle2 = new Bundle();
        OrderSearchConditionModel model2 = new OrderSearchConditionModel("pending", "company");
        bundle2.putSerializable("order_list_request_model", model2);
        listFragment2.setArguments(bundle2);
        SuperCompanyOrderListFragment listFragment3 = new SuperCompanyOrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("super_company_status", "cancelled");
        OrderSearchConditionModel model3 = new OrderSearchConditionModel("cancelled", "company");
        bundle3.putSerializable("order_list_request_model", model3);
        listFragment3.setArguments(bundle3);
        // Adding order must match the tab order built in initSumFreshAndPendingNum.
        fragmentList.add(listFragment1);
        fragmentList.add(listFragment2);
        fragmentList.add(listFragment3);
    }


    private void initTimeData() {
        // Each picker is given the text view it writes its chosen time into; filtrate() later
        // reads those text views.
        mStartCustomDatePicker = DatePickerUtil.initTimerPicker(this, mStartTimeTv);
        mEndCustomDatePicker = DatePickerUtil.initTimerPicker(this, mEndTimeTv);
        // Starts the time fields empty, which filtrate() treats as no date limit since it then
        // sends empty strings.
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
    }

    @SuppressLint("NonConstantResourceId")
    private void initListener() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        filtrateImg.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.END));
        mFiltrateHinddenBtn.setOnClickListener(view -> drawerLayout.closeDrawers());

        mFiltrateGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Maps the checked radio button to filtrateType. Any other id, such as none checked,
            // leaves the value unchanged.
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
                default:
                    break;
            }
        });

        mStartTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The search screen learns only the executant type, not any drawer filter chosen
                // here.
                Intent intent = new Intent(SuperCompanyOrderActivity.this, SuperOrderSearchListActivity.class);
                intent.putExtra("executantType", "company");
                startActivity(intent);
            }
        });

        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mFiltrateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filtrate();
            }
        });
    }

    private void reset() {
        // clearCheck and then checking "all" brings the group back to its default selection.
        mFiltrateGroup.clearCheck();
        mAllBtn.setChecked(true);
        filtrateType = "";
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
        // Casts the current page to the company list fragment, which holds as long as fragmentList
        // contains only those fragments.
        SuperCompanyOrderListFragment fragment = (SuperCompanyOrderListFragment) fragmentList.get(currentIndex);
        fragment.resetData();
    }

    private void filtrate() {
        drawerLayout.closeDrawers();
        SuperCompanyOrderListFragment fragment = (SuperCompanyOrderListFragment) fragmentList.get(currentIndex);
        String startTime = mStartTimeTv.getText().toString();
        String endTime = mEndTimeTv.getText().toString();
        // Each slash becomes a dash, so a time shown as a/b/c is sent as a-b-c. Empty values are
        // passed through unchanged.
        if (!TextUtils.isEmpty(startTime)) {
            startTime = startTime.replaceAll("/", "-");
        }
        if (!TextUtils.isEmpty(endTime)) {
            endTime = endTime.replace("/", "-");
        }
        // A new condition carries only type and dates. It does not include the page's status, so
        // combining the two is up to loadSearchData.
        OrderSearchConditionModel model = new OrderSearchConditionModel();
        model.setType(filtrateType);
        model.setFromDate(startTime);
        model.setToDate(endTime);
        fragment.loadSearchData(model);
    }

    @Override
    public void onItemClickListener(int index, View view) {
        // setCurrentItem triggers onPageSelected when the page actually changes, and that in turn
        // syncs the tab view and resets filters.
        currentIndex = index;
        viewPager.setCurrentItem(currentIndex);
    }
}
