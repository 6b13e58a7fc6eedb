/*
 * Shows one activity item received in the launching Intent. The screen has a header with its
 * title, dates, times, enrollment window and address, plus a collapsible sub-section toggled by a
 * button. It also shows a row of skill tags and two tabs holding a content fragment and a
 * statistics fragment. initView reads the extras and resources and binds the header views;
 * loadData then fills them and builds the tabs. The PAGE_INDEX extra picks which tab opens first,
 * and the highlighted tab title follows the pager's selected page.
 */
package com.elvario.taoanservice.management.companymanager.huodong;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.lankton.flowlayout.FlowLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.WithTitleViewStatePagerAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.base.fragments.HuodongInfoFragment;
import com.elvario.taoanservice.management.companymanager.huodong.fragments.HuoDongStatisticsFragment;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.elvario.taoanservice.management.views.ViewPagerFixed;

import java.util.ArrayList;

public class HuodongOnWorkingDetailActivity extends BaseTitleActivity {

    private View subInfoLl;
    private ImageView yarrowIv;
    private TextView nameTv;
    private TextView dateTv;
    private TextView timeTv;
    private TextView baoMingStartTimeTv;
    private TextView baoMingEndTimeTv;
    private TextView addressTv;
    private FlowLayout flowLayout;

    private SlidingTabLayout slidingTabLayout;
    private ViewPagerFixed viewPager;
    private WithTitleViewStatePagerAdapter viewPagerAdapter;

    private ActivityItem activityItem;
    /**
     * Tab to open first; it defaults to 0, the detail tab, and must be 0 or 1 because only two
     * tabs exist.
     */
    private int pageIndex;

    private Drawable year_arrow;
    private Drawable year_arrow2;
    private int color_2D353A;
    private int color_3C82FC;
    private int color_888888;
    /**
     * Right margin placed after each skill tag, computed once from DisplayUtil.getRawPixel for 5.
     */
    private int DP_5;

    @Override
    protected void goBack() {
        finish();
    }

    /**
     * Resources are read before initHuoDongInfo and loadData because the toggle listener and the
     * tag building use them. initHuoDongInfo must precede loadData, which writes into the views it
     * binds.
     */
    @Override
    protected void initView() {
        pageIndex = getIntent().getIntExtra("PAGE_INDEX", 0);
        activityItem = getIntent().getParcelableExtra("ITEM");

        year_arrow = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow);
        year_arrow2 = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow2);
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);
        color_888888 = getResources().getColor(R.color.color_888888);
        DP_5 = DisplayUtil.getRawPixel(getApplicationContext(), 5);

        initHuoDongInfo();
        loadData();
    }

    private void initHuoDongInfo() {
        yarrowIv = findViewById(R.id.yarrowIv);
        nameTv = findViewById(R.id.nameTv);
        dateTv = findViewById(R.id.dateTv);
        timeTv = findViewById(R.id.timeTv);
        baoMingStartTimeTv = findViewById(R.id.baoMingStartTimeTv);
        baoMingEndTimeTv = findViewById(R.id.baoMingEndTimeTv);
        addressTv = findViewById(R.id.addressTv);
        flowLayout = ((FlowLayout) findViewById(R.id.flowLayout));
        subInfoLl = findViewById(R.id.subInfoLl);

        findViewById(R.id.openCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sub-section; year_arrow marks it collapsed and year_arrow2 marks it
                // expanded.
                if (subInfoLl.getVisibility() == View.VISIBLE) {
                    subInfoLl.setVisibility(View.GONE);
                    yarrowIv.setBackgroundDrawable(year_arrow);
                } else {
                    subInfoLl.setVisibility(View.VISIBLE);
                    yarrowIv.setBackgroundDrawable(year_arrow2);
                }
            }
        });
    }

    /**
     * Titles and fragments are added in the same order, so index 0 is the detail tab and index 1
     * is the statistics tab.
     */
    private void initTabs() {
        ArrayList<String> titles = new ArrayList<String>() {
            {
                add("活动详情");
                add("活动统计");
            }
        };

        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", activityItem.getContent());
        // The detail fragment receives only the content text and a fixed MANAGER role.
        bundle.putString("ROLE", "MANAGER");
        HuodongInfoFragment huodongInfoFragment = new HuodongInfoFragment();
        huodongInfoFragment.setArguments(bundle);
        fragments.add(huodongInfoFragment);

        Bundle bundle2 = new Bundle();
        // The statistics fragment gets the item id and its start and end dates.
        bundle2.putInt("ID", activityItem.getId());
        bundle2.putString("START_DAY", activityItem.getStartDate());
        bundle2.putString("END_DAY", activityItem.getEndDate());
        HuoDongStatisticsFragment huoDongStatisticsFragment = new HuoDongStatisticsFragment();
        huoDongStatisticsFragment.setArguments(bundle2);
        fragments.add(huoDongStatisticsFragment);


        viewPager = findViewById(R.id.viewPager);
        viewPagerAdapter = new WithTitleViewStatePagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);

        slidingTabLayout = findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setDividerColors(Color.TRANSPARENT);
        // Coloring is applied by hand before the listener is attached, so the tab shown first is
        // highlighted even though onPageSelected has not run for it.
        changeTitleColor(pageIndex);
        viewPager.setCurrentItem(pageIndex);

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                changeTitleColor(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Resets every title to the normal color, then highlights the one at index; index must be a
     * valid tab position.
     */
    private void changeTitleColor(int index) {
        for (TextView titleTextView : slidingTabLayout.getTitleTextViews()) {
            titleTextView.setTextColor(color_2D353A);
        }
        slidingTabLayout.getTitleTextViews().get(index).setTextColor(color_3C82FC);
    }

    /**
     * Fills the header from activityItem and then builds the tabs, so the tabs exist only after
     * the header text is set.
     */
    private void loadData() {
        nameTv.setText(activityItem.getTitle());
        dateTv.setText(activityItem.getStartDate() + " 至 " + activityItem.getEndDate());
        timeTv.setText(activityItem.getStartTime() + " - " + activityItem.getEndTime());
        baoMingStartTimeTv.setText(activityItem.getEnrollStartTime());
        baoMingEndTimeTv.setText(activityItem.getEnrollEndTime());
        // City, area and address are joined directly, with no separator between them.
        addressTv.setText(activityItem.getCity() + activityItem.getArea() + activityItem.getAddress());
        if (!TextUtils.isEmpty(activityItem.getSkillName())) {
            // Skill names arrive as one comma-separated string: for example, "A,B" becomes two
            // tags, and an empty or null string adds none.
            String[] splits = activityItem.getSkillName().split(",");
            for (final String str : splits) {
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView typeBtn = new TextView(this);
                typeBtn.setText(str);
                typeBtn.setTextColor(color_888888);
                typeBtn.setTextSize(14);
                typeBtn.setGravity(Gravity.CENTER);
                // Only a right margin is set, so tags sit DP_5 apart and the last tag in a row
                // also carries it.
                mlp.setMargins(0, 0, DP_5, 0);
                flowLayout.addView(typeBtn, mlp);
            }
        }
        initTabs();
    }


    /**
     * Layout and title are supplied to BaseTitleActivity through these overrides.
     */
    @Override
    protected int getLayOutId() {
        return R.layout.activity_huodong_detail;
    }

    @Override
    protected String getMyTitle() {
        return "活动详情";
    }
}
