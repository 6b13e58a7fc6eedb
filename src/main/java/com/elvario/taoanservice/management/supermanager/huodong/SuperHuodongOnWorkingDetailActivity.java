/*
 * Shows the details of one activity record passed in the launching Intent under "ITEM", opening on
 * the tab given by "PAGE_INDEX" (default 0). initView reads those extras, caches colors, arrow
 * drawables and a 5dp pixel size, and binds the header views. loadData then fills the header texts
 * and skill tags and ends by calling initTabs. initTabs builds a two-page pager, with an info
 * fragment and a statistics fragment, and links it to a sliding tab strip. The selected tab title
 * is drawn in color_3C82FC and the others in color_2D353A, and this is repainted on every page
 * selection.
 */
package com.elvario.taoanservice.management.supermanager.huodong;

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
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.supermanager.fragments.SuperHuoDongStatisticsFragment;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.elvario.taoanservice.management.views.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 活动详情页
 */
public class SuperHuodongOnWorkingDetailActivity extends BaseTitleActivity {
    private ViewPagerFixed viewPager;
    private WithTitleViewStatePagerAdapter viewPagerAdapter;
    private SlidingTabLayout slidingTabLayout;

    /**
     * Index of the tab to open first. It is used both as the pager item and as an index into the
     * tab title list, so it must be a valid index of the pages built in initTabs.
     */
    private int pageIndex;

    private int color_3C82FC;
    private int color_888888;
    private int color_2D353A;

    private ImageView yarrowIv;
    private TextView nameTv, dateTv, timeTv, baoMingStartTimeTv, baoMingEndTimeTv, addressTv;
    private FlowLayout flowLayout;
    private View subInfoLl;

    private Drawable year_arrow, year_arrow2;

    /**
     * Five dp converted to pixels by DisplayUtil; it is the right margin between skill tags.
     */
    private int DP_5;

    /**
     * Every header text, tag and both fragment argument bundles are read from this record, so the
     * code assumes the "ITEM" extra is present.
     */
    private ActivityItem activityItem;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_huodong_detail;
    }

    @Override
    protected String getMyTitle() {
        return "活动详情";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        pageIndex = getIntent().getIntExtra("PAGE_INDEX", 0);
        activityItem = getIntent().getParcelableExtra("ITEM");

        // year_arrow is shown while the sub-info block is collapsed and year_arrow2 while it is
        // expanded.
        year_arrow = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow);
        year_arrow2 = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow2);

        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);
        color_888888 = getResources().getColor(R.color.color_888888);

        // This must be computed before loadData, because the tag margins use it.
        DP_5 = DisplayUtil.getRawPixel(getApplicationContext(), 5);
        // Views are bound here first because loadData writes into them right after.
        initHuoDongInfo();

        loadData();
    }

    private void initHuoDongInfo() {
        yarrowIv = (ImageView) findViewById(R.id.yarrowIv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        baoMingStartTimeTv = (TextView) findViewById(R.id.baoMingStartTimeTv);
        baoMingEndTimeTv = (TextView) findViewById(R.id.baoMingEndTimeTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        subInfoLl = findViewById(R.id.subInfoLl);

        findViewById(R.id.openCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a VISIBLE block is collapsed; GONE or INVISIBLE both lead to the expanded
                // branch.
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
     * Called once, at the end of loadData, after the header has been filled.
     */
    private void initTabs() {

        ArrayList<String> titles = new ArrayList<>();
        titles.add("活动详情");
        titles.add("活动统计");

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The first page gets the content text, the fixed role "SUPER" and the activity id.
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", activityItem.getContent());
        bundle.putString("ROLE", "SUPER");
        bundle.putInt("ID",activityItem.getId());
        HuodongInfoFragment huodongInfoFragment = new HuodongInfoFragment();
        huodongInfoFragment.setArguments(bundle);
        fragments.add(huodongInfoFragment);


        // The second page gets the same id plus the activity's start and end dates under START_DAY
        // and END_DAY.
        Bundle bundle2 = new Bundle();
        bundle2.putInt("ID", activityItem.getId());
        bundle2.putString("START_DAY", activityItem.getStartDate());
        bundle2.putString("END_DAY", activityItem.getEndDate());
        SuperHuoDongStatisticsFragment superHuoDongStatisticsFragment = new SuperHuoDongStatisticsFragment();
        superHuoDongStatisticsFragment.setArguments(bundle2);
        fragments.add(superHuoDongStatisticsFragment);


        viewPager = (ViewPagerFixed) findViewById(R.id.viewPager);
        // Titles and fragments were added in the same order, so title i labels fragment i.
        viewPagerAdapter = new WithTitleViewStatePagerAdapter(getSupportFragmentManager(), fragments, titles);


        // With only two pages, a limit of 2 keeps both fragments created while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);

        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setDividerColors(0);

        // The page listener is attached further down, so the first selection is colored here
        // explicitly rather than through onPageSelected.
        changeTitleColor(pageIndex);

        viewPager.setCurrentItem(pageIndex);

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTitleColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * All titles are reset to the dark color and then the one at index is painted blue; for
     * example, index 1 leaves the first title dark and the second blue.
     */
    private void changeTitleColor(int index) {
        for (TextView textView : slidingTabLayout.getTitleTextViews()) {
            textView.setTextColor(color_2D353A);
        }
        slidingTabLayout.getTitleTextViews().get(index).setTextColor(color_3C82FC);
    }


    private void loadData() {
        nameTv.setText(activityItem.getTitle());
        // Dates are joined by " 至 " and times by " - "; for example, a start date A and end date B
        // display as "A 至 B".
        dateTv.setText(activityItem.getStartDate() + " 至 " + activityItem.getEndDate());
        timeTv.setText(activityItem.getStartTime() + " - " + activityItem.getEndTime());
        baoMingStartTimeTv.setText(activityItem.getEnrollStartTime());
        baoMingEndTimeTv.setText(activityItem.getEnrollEndTime());
        // City, area and address are concatenated with no separator.
        addressTv.setText(activityItem.getCity() + activityItem.getArea() + activityItem.getAddress());

        // Each comma-separated part becomes one tag; "x,y" gives two tags, and "x,,y" gives an
        // empty tag in the middle, since String.split keeps inner empty parts.
        if (!TextUtils.isEmpty(activityItem.getSkillName())) {
            String[] strs = activityItem.getSkillName().split(",");
            for (String str : strs) {
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(SuperHuodongOnWorkingDetailActivity.this);
                textView.setText(str);
                textView.setTextColor(color_888888);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                layoutParams.setMargins(0, 0, DP_5, 0);
                flowLayout.addView(textView, layoutParams);
            }
        }


        // The tabs are built only after the header is filled, so both fragments receive arguments
        // read from the same record.
        initTabs();
    }
}
