/*
 * Shows one activity from the ITEM parcelable as a summary header above a four-tab pager. initView
 * reads the extras and resources, initHuoDongInfo binds the header views and the expand toggle,
 * and loadData fills the header and builds the skill labels. loadData then calls initTabs, which
 * builds the fragments, the pager and the tab strip. slidingTabLayout stays null until initTabs
 * has run, so setTitle and changeTitleColor only work after it. The selected tab title is blue and
 * the others are dark.
 */
package com.elvario.taoanservice.management.supermanager.huodong;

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
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.supermanager.fragments.SuperCheckHuodongFragment;
import com.elvario.taoanservice.management.supermanager.fragments.SuperFailedFragment;
import com.elvario.taoanservice.management.supermanager.fragments.SuperPassFragment;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.elvario.taoanservice.management.views.ViewPagerFixed;

import java.util.ArrayList;

/**
 * Shows one activity passed in as the ITEM parcelable, with a collapsible summary and four tabs:
 * info plus the super manager's three review states.
 */
public class SuperHuodongDetailActivity extends BaseTitleActivity {

    /**
     * Starting tab from PAGE_INDEX. initTabs uses it once, for both the pager and the title
     * colours.
     */
    private int pageIndex;
    private ViewPagerFixed viewPager;
    private ArrayList<String> titles;
    private WithTitleViewStatePagerAdapter viewPagerAdapter;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Read from the ITEM extra with no null check, so opening this screen without it fails at the
     * first getter in loadData.
     */
    private ActivityItem activityItem;

    /**
     * Resolved once in initView: dark for unselected tab titles, blue for the selected one, grey
     * for skill labels.
     */
    private int color_2D353A;
    private int color_3C82FC;
    private int color_888888;
    /**
     * 5dp in whole pixels, used as the right margin after each skill label.
     */
    private int DP_5;

    private ImageView yarrowIv;
    private TextView nameTv;
    private TextView dateTv;
    private TextView timeTv;
    private TextView baoMingStartTimeTv;
    private TextView baoMingEndTimeTv;
    private TextView addressTv;
    private FlowLayout flowLayout;
    private View subInfoLl;

    /**
     * year_arrow is shown when the summary is collapsed and year_arrow2 when it is expanded.
     */
    private Drawable year_arrow;
    private Drawable year_arrow2;

    @Override
    protected void goBack() {
        this.finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_huodong_detail;
    }

    @Override
    protected String getMyTitle() {
        return "活动详情";
    }

    @Override
    protected void initView() {
        // PAGE_INDEX selects the starting tab and must be 0 to 3, the range of the four titles.
        pageIndex = this.getIntent().getIntExtra("PAGE_INDEX", 0);
        activityItem = this.getIntent().getParcelableExtra("ITEM");

        // Drawables and colours are loaded before initHuoDongInfo and loadData, because the toggle
        // listener and the label builder read these fields.
        year_arrow = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow);
        year_arrow2 = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow2);
        color_2D353A = this.getResources().getColor(R.color.color_2D353A);
        color_3C82FC = this.getResources().getColor(R.color.color_3C82FC);
        color_888888 = this.getResources().getColor(R.color.color_888888);
        // The cast truncates the pixel value, e.g. 5dp at density 1.5 is 7.5 and becomes 7.
        DP_5 = DisplayUtil.getRawPixel(getApplicationContext(), 5);
        // initHuoDongInfo must come first, since loadData writes into the views it looks up.
        initHuoDongInfo();
        loadData();
    }

    private void initHuoDongInfo() {
        yarrowIv = (ImageView) this.findViewById(R.id.yarrowIv);
        nameTv = (TextView) this.findViewById(R.id.nameTv);
        dateTv = (TextView) this.findViewById(R.id.dateTv);
        timeTv = (TextView) this.findViewById(R.id.timeTv);
        baoMingStartTimeTv = (TextView) this.findViewById(R.id.baoMingStartTimeTv);
        baoMingEndTimeTv = (TextView) this.findViewById(R.id.baoMingEndTimeTv);
        addressTv = (TextView) this.findViewById(R.id.addressTv);
        flowLayout = (FlowLayout) this.findViewById(R.id.flowLayout);
        subInfoLl = this.findViewById(R.id.subInfoLl);
        // Any visibility other than VISIBLE, INVISIBLE included, counts as collapsed, so the next
        // tap shows the summary and sets the expanded arrow.
        this.findViewById(R.id.openCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Called by the review tabs to show their counts; i must be below four.
     */
    public void setTitle(int i, String title) {
        // get(i) throws for i outside the four titles.
        slidingTabLayout.getTitleTextViews().get(i).setText(title);
    }

    private void initTabs() {
        // Title order must match fragmentList order, because the adapter pairs them by position.
        titles = new ArrayList<>();
        titles.add("活动详情");
        titles.add("待审核");
        titles.add("已通过");
        titles.add("未通过");

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The SUPER role with the id lets the info tab offer 上线/下线.
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", activityItem.getContent());
        bundle.putString("ROLE", "SUPER");
        bundle.putInt("ID", activityItem.getId());
        HuodongInfoFragment huodongInfoFragment = new HuodongInfoFragment();
        huodongInfoFragment.setArguments(bundle);
        fragmentList.add(huodongInfoFragment);

        // One Bundle object holding only the id is given to all three review fragments.
        bundle = new Bundle();
        bundle.putInt("ID", activityItem.getId());

        SuperCheckHuodongFragment checkFragment = new SuperCheckHuodongFragment();
        checkFragment.setArguments(bundle);
        fragmentList.add(checkFragment);

        SuperPassFragment passFragment = new SuperPassFragment();
        passFragment.setArguments(bundle);
        fragmentList.add(passFragment);

        SuperFailedFragment failedFragment = new SuperFailedFragment();
        failedFragment.setArguments(bundle);
        fragmentList.add(failedFragment);

        viewPager = (ViewPagerFixed) this.findViewById(R.id.viewPager);
        viewPagerAdapter = new WithTitleViewStatePagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        // A limit of 4 is more than the three other pages, so every fragment is created up front
        // and kept, even for tabs the user never opens.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(viewPagerAdapter);

        slidingTabLayout = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setDividerColors(Color.TRANSPARENT);
        // Called directly because the page listener is only registered afterwards, so
        // setCurrentItem here does not recolour the titles.
        changeTitleColor(pageIndex);
        viewPager.setCurrentItem(pageIndex);
        // Registered on the tab layout rather than the pager. Only onPageSelected acts.
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                changeTitleColor(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Resets every title to dark, then marks the one at index blue. index must be within the title
     * views.
     */
    private void changeTitleColor(int index) {
        for (TextView tv : slidingTabLayout.getTitleTextViews()) {
            tv.setTextColor(color_2D353A);
        }
        slidingTabLayout.getTitleTextViews().get(index).setTextColor(color_3C82FC);
    }

    private void loadData() {
        nameTv.setText(activityItem.getTitle());
        // Start and end date joined with " 至 ". A null getter shows as the text "null" through
        // string concatenation.
        dateTv.setText(activityItem.getStartDate() + " 至 " + activityItem.getEndDate());
        timeTv.setText(activityItem.getStartTime() + " - " + activityItem.getEndTime());
        baoMingStartTimeTv.setText(activityItem.getEnrollStartTime());
        baoMingEndTimeTv.setText(activityItem.getEnrollEndTime());
        // City, area and address are joined with no separator, and a null part shows as "null".
        addressTv.setText(activityItem.getCity() + activityItem.getArea() + activityItem.getAddress());
        // Skill names come as one comma-separated string, e.g. "a,b" gives two labels. split keeps
        // empty parts between commas, so "a,,b" adds an empty label.
        if (!TextUtils.isEmpty(activityItem.getSkillName())) {
            String[] labels = activityItem.getSkillName().split(",");
            for (String label : labels) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                tv.setText(label);
                tv.setTextColor(color_888888);
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER);
                // Only a right margin is set, so labels sit 5dp apart on each row of the
                // FlowLayout.
                lp.setMargins(0, 0, DP_5, 0);
                flowLayout.addView(tv, lp);
            }
        }
        // Tabs come last: the review tabs may call setTitle once they load.
        initTabs();
    }
}
