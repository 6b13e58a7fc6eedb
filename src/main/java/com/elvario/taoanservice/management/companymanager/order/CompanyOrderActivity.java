/*
 * Runs the company order screen. It has three swipeable order lists kept in step with a tab strip,
 * a row of order-type shortcuts that each open OrderClassifyListActivity, and a side drawer that
 * filters the visible list by type and date range. currentIndex is the shared pointer to the
 * visible page: swipes, tab clicks, reset and filtrate all read or write it, and it indexes
 * fragmentList directly. Each resume requests the fresh and pending counts, and a response with
 * data rebuilds the tab strip while keeping the current selection.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.OrderPagerAdapter;
import com.elvario.taoanservice.management.entity.CompanyFreshAndPendingNumModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.TabLayoutModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DatePickerUtil;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.MyTabLayoutView;
import com.elvario.taoanservice.management.views.datepicker.CustomDatePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyOrderActivity extends AppCompatActivity implements MyTabLayoutView.ItemClick {

    private String TAG = "CompanyOrderActivity";

    private ImageView filtrateImg;
    private ImageView searchImg;
    private TextView mTitleTv;
    private LinearLayout mBackView;
    private DrawerLayout drawerLayout;
    private MyTabLayoutView mTableLayout;
    private LinearLayout mOrderTypeLinear;

    private RadioGroup mFiltrateGroup;
    private RadioButton mAllBtn;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private OrderPagerAdapter viewPagerAdapter;
    /**
     * Receives the order_from extra. getStringExtra can return null, which TextUtils.isEmpty
     * treats the same as an empty string.
     */
    private String from="";

    private ImageView mFiltrateHinddenBtn;
    private LinearLayout mStartTimeLinear;
    private LinearLayout mEndTimeLinear;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mResetTv;
    private TextView mFiltrateTv;

    private CustomDatePicker mStartCustomDatePicker;
    private CustomDatePicker mEndCustomDatePicker;

    /**
     * Index of the visible page, from 0 to 2. It follows the order of fragmentList and of the tabs
     * built in initSumFreshAndPendingNum. Page swipes and tab clicks both update it.
     */
    private int currentIndex = 0;
    /**
     * Order type chosen in the drawer: empty for all, otherwise booking or instant. It only
     * reaches a list when the filter button runs filtrate.
     */
    private String filtrateType = "";
    private List<TabLayoutModel> mTabList;

    /**
     * Shortcut conditions. Index i here matches the inflated view at index i in mTypeViewList.
     */
    private ArrayList<OrderSearchConditionModel> mTypeList = new ArrayList<>();

    private List<View> mTypeViewList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_order);
        // getIntentData must run before initData so that initViewPager opens on the chosen page.
        // initView must run before the other init steps, because they all use the looked-up views.
        getIntentData();
        initView();
        initData();
        initTimeData();
        initListener();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("order_from");
        }

        // Opening from elsewhere jumps straight to the pending tab
        if (!TextUtils.isEmpty(from)) {
            // Index 2 is the third entry of fragmentList, the list built with state pending.
            currentIndex = 2;
        }
    }

    private void initView() {
        mTitleTv = findViewById(R.id.titleTv);
        mTitleTv.setText("公司订单");

        mBackView = findViewById(R.id.backView);

        mOrderTypeLinear=findViewById(R.id.orderTypeLinear);

        mTableLayout = findViewById(R.id.my_table_layout_view);

        mFiltrateGroup = findViewById(R.id.filtrateGroup);

        viewPager = findViewById(R.id.viewPager);

        filtrateImg = findViewById(R.id.filtrateImg);
        searchImg = findViewById(R.id.searchImg);
        drawerLayout = findViewById(R.id.drawerLayout);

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
        initOrderTypleData();
        initViewPager();
    }



    /**
     * Builds four shortcut conditions and one inflated item per condition. Each view carries its
     * condition as its tag, so the one shared click listener can read it back. The third condition
     * matches several states through inStates rather than a single state, which is why it is
     * assembled with setters instead of the four-argument constructor.
     */
    private void initOrderTypleData(){

        mTypeList.add(new OrderSearchConditionModel("已接单","accepted", "company",R.mipmap.yibaoming));
        mTypeList.add(new OrderSearchConditionModel("已出发", "enroute", "company",R.mipmap.weikaishi));
        ArrayList<String> list=new ArrayList<>();
        list.add("working");
        list.add("paid");
        list.add("finished");
        OrderSearchConditionModel model=new OrderSearchConditionModel();
        model.setInStates(list);
        model.setExecutantType("company");
        model.setTitle("进行中");
        model.setImgRes(R.mipmap.jingxingzhong);
        mTypeList.add(model);
        mTypeList.add(new OrderSearchConditionModel("已结束","done" , "company",R.mipmap.yiwancheng));



        // One params object with weight 1 is shared by every item, so in a horizontal row each
        // item takes an equal share of the width.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight=1;
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i=0;i<mTypeList.size();i++){

            // Inflating with a null parent drops the root layout attributes, so the params are set
            // explicitly below.
            View view = inflater.inflate(R.layout.company_order_type_item, null);
            TextView titleTv=view.findViewById(R.id.typeTitle);
            ImageView img=view.findViewById(R.id.typeImg);
            titleTv.setText(mTypeList.get(i).getTitle());
            img.setImageResource(mTypeList.get(i).getImgRes());
            view.setLayoutParams(params);
            view.setTag(mTypeList.get(i));
            view.setOnClickListener(typeOnClickListener);

            mTypeViewList.add(view);
        }

        // Items are added in the same order as mTypeList, so the row order matches the condition
        // order.
        for (int i=0;i<mTypeList.size();i++){
            mOrderTypeLinear.addView(mTypeViewList.get(i));
        }

    }

    /**
     * Reads back the condition stored as the tag in initOrderTypleData. It passes it under
     * order_list_request_model, the same key the list fragments read from their arguments.
     */
    private View.OnClickListener typeOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderSearchConditionModel searchConditionModel = (OrderSearchConditionModel) v.getTag();

            Intent intent=new Intent(CompanyOrderActivity.this,OrderClassifyListActivity.class);
            intent.putExtra("order_list_request_model",searchConditionModel);
            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        getCompanyFreshAndPendingNum();
    }

    /**
     * Public because CompanyOrderListFragment calls it after an order is cancelled. The saved
     * access token goes in the X-Auth-Token header. A response with data rebuilds the tabs, and a
     * failure shows an error dialog.
     */
    public void getCompanyFreshAndPendingNum() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.getCompanyFreshAndPendingNum(getApplicationContext(), headerMap, new RestCallback() {
            @Override
            public void success(Object data) {
                CompanyFreshAndPendingNumModel companyFreshAndPendingNumModel = (CompanyFreshAndPendingNumModel) data;
                if (companyFreshAndPendingNumModel != null && companyFreshAndPendingNumModel.getData() != null) {
                    initSumFreshAndPendingNum(companyFreshAndPendingNumModel.getData());
                }
            }

            @Override
            public void failed(ErrorModel errorBean) {
                DialogTool.showError(errorBean.getCode(), errorBean.getError(), CompanyOrderActivity.this);
            }
        });
    }

    /**
     * Rebuilds all three tab models in fragmentList order. A count shows only when it is above
     * zero: freshTotal 3 gives the badge text "3", while freshTotal 0 gives an empty string. The
     * second tab never shows a count.
     */
    private void initSumFreshAndPendingNum(CompanyFreshAndPendingNumModel.DataBean data) {

        mTabList = new ArrayList<>();
        if (data.getFreshTotal() > 0) {
            mTabList.add(new TabLayoutModel("未分派", data.getFreshTotal() + ""));
        } else {
            mTabList.add(new TabLayoutModel("未分派", ""));
        }

        mTabList.add(new TabLayoutModel("已分派", ""));

        if (data.getPendingTotal() > 0) {
            mTabList.add(new TabLayoutModel("待处理", data.getPendingTotal() + ""));
        } else {
            mTabList.add(new TabLayoutModel("待处理", ""));
        }

        mTableLayout.setOnItemClickListener(this);
        // Passing currentIndex keeps the selected tab where the user left it when the strip is
        // rebuilt on resume.
        mTableLayout.setData(CompanyOrderActivity.this, mTabList, currentIndex);

    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        initPagerData();
        viewPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // currentIndex comes from getIntentData, so a launch that carries order_from opens the
        // third page.
        viewPager.setCurrentItem(currentIndex);

        // The listener is attached after setCurrentItem, so the initial page does not trigger
        // reset.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a swipe, the tab strip and currentIndex follow the new page. reset then
                // clears the drawer and hands the new page back its base condition, so a filter
                // set on one page does not carry over to another.
                mTableLayout.setViewChange(position);
                currentIndex = position;
                reset();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates one list fragment per tab. Each gets a base condition with a single state and
     * executant type company. The order in which they are added fixes the index mapping: 0 fresh,
     * 1 dispatched, 2 pending.
     */
    private void initPagerData() {

        CompanyOrderListFragment freshFragment = new CompanyOrderListFragment();
        Bundle bundleFresh = new Bundle();
        OrderSearchConditionModel conditionModel=new OrderSearchConditionModel("fresh","company");
        bundleFresh.putSerializable("order_list_request_model", conditionModel);

        freshFragment.setArguments(bundleFresh);

        CompanyOrderListFragment dispatchedFragment = new CompanyOrderListFragment();
        Bundle bundleDispatched = new Bundle();
        OrderSearchConditionModel conditionModel2=new OrderSearchConditionModel("dispatched","company");
        bundleDispatched.putSerializable("order_list_request_model", conditionModel2);

        dispatchedFragment.setArguments(bundleDispatched);

        CompanyOrderListFragment pendingFragment = new CompanyOrderListFragment();
        Bundle bundlePending = new Bundle();
        OrderSearchConditionModel conditionModel3=new OrderSearchConditionModel("pending","company");
        bundlePending.putSerializable("order_list_request_model", conditionModel3);
        pendingFragment.setArguments(bundlePending);

        fragmentList.add(freshFragment);
        fragmentList.add(dispatchedFragment);
        fragmentList.add(pendingFragment);
    }

    private void initTimeData() {

        // Each picker is bound to its text view, and that text is what filtrate later reads. Both
        // start empty, so an untouched field yields an empty date string.
        mStartCustomDatePicker = DatePickerUtil.initTimerPicker(CompanyOrderActivity.this, mStartTimeTv);
        mEndCustomDatePicker = DatePickerUtil.initTimerPicker(CompanyOrderActivity.this, mEndTimeTv);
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

        filtrateImg.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.END));

        mFiltrateHinddenBtn.setOnClickListener(v -> drawerLayout.closeDrawers());

        // Reads group.getCheckedRadioButtonId. During reset's clearCheck this gives -1, which
        // falls to the default branch and leaves filtrateType alone; reset then sets filtrateType
        // itself.
        mFiltrateGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            switch (checkedRadioButtonId) {
                case R.id.allBtn:
                    filtrateType = "";
                    break;
                case R.id.yuyueBtn:
                    filtrateType = "booking";
                    break;
                case R.id.jishiBtn:
                    filtrateType = "instant";
                    break;
                default:
                    break;
            }
        });

        mStartTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at DatePickerUtil.currentTime. filtrate reads the result from the text
                // view bound in initTimeData.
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
                Intent intent = new Intent(CompanyOrderActivity.this, OrderSearchListActivity.class);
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

    /**
     * Returns the drawer controls to their defaults and gives the visible page its base condition
     * back through resetData. The page uses that condition on its next loadData.
     */
    private void reset() {
        mFiltrateGroup.clearCheck();
        // Checking allBtn after clearCheck fires the change listener again, which leaves
        // filtrateType empty for the all option.
        mAllBtn.setChecked(true);
        filtrateType = "";
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");

        CompanyOrderListFragment listFragment = (CompanyOrderListFragment) fragmentList.get(currentIndex);
        listFragment.resetData();
    }

    /**
     * Closes the drawer and sends a new condition holding the type and both dates to the visible
     * page. The fragment adds its own state filter before loading.
     */
    private void filtrate() {
        drawerLayout.closeDrawers();
        CompanyOrderListFragment listFragment = (CompanyOrderListFragment) fragmentList.get(currentIndex);

        String startTime = mStartTimeTv.getText().toString();
        String endTime = mEndTimeTv.getText().toString();

        // The picker shows dates with '/', the API expects '-'
        String fromDate = "";
        String toDate = "";
        // Only non-empty text is converted. An empty field passes through as an empty string.
        if(!TextUtils.isEmpty(startTime)){
            fromDate = startTime.replaceAll("/", "-");
        }else{
            fromDate=startTime;
        }
        if(!TextUtils.isEmpty(endTime)){
            toDate = endTime.replace("/", "-");
        }else {
            toDate=endTime;
        }

        Log.e(TAG, "filtrateType = " + filtrateType);


        // A new model is built on each call because loadSearchData keeps and modifies the object
        // it receives.
        OrderSearchConditionModel conditionModel = new OrderSearchConditionModel();
        conditionModel.setType(filtrateType);
        conditionModel.setFromDate(fromDate);
        conditionModel.setToDate(toDate);

        listFragment.loadSearchData(conditionModel);
    }

    @Override
    public void onItemClickListener(int position, View view) {
        // Called by MyTabLayoutView on a tab click. When the page actually changes, setCurrentItem
        // fires onPageSelected, which also runs reset.
        currentIndex = position;
        viewPager.setCurrentItem(position);
    }
}
