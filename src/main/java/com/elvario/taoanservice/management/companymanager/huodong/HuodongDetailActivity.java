/*
 * Shows one activity passed in as a Parcelable under ITEM, with its header fields, skill labels, a
 * collapsible sub-info section and five tabs. The first tab is an info fragment given the activity
 * content and the MANAGER role. The other four are review-list fragments that share one bundle
 * holding the activity ID. initView reads the intent extras and resources and binds the header
 * views. It then calls loadData, which fills the header and only then builds the tabs through
 * initTabs. PAGE_INDEX picks the tab that opens first, and setTitle lets other code rename a tab
 * title once the tabs exist.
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
import com.elvario.taoanservice.management.companymanager.huodong.check.CompanyCheckFragment;
import com.elvario.taoanservice.management.companymanager.huodong.check.FailedFragment;
import com.elvario.taoanservice.management.companymanager.huodong.check.PassFragment;
import com.elvario.taoanservice.management.companymanager.huodong.check.SuperCheckFragment;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.elvario.taoanservice.management.views.ViewPagerFixed;

import java.util.ArrayList;

public class HuodongDetailActivity extends BaseTitleActivity {

    /**
     * Read from PAGE_INDEX, defaulting to 0; it must be between 0 and 4, or changeTitleColor
     * throws when it looks up the title.
     */
    private int pageIndex;
    private ViewPagerFixed viewPager;
    private ArrayList<String> titles;
    private WithTitleViewStatePagerAdapter viewPagerAdapter;
    private SlidingTabLayout slidingTabLayout;
    private ActivityItem activityItem;

    private int color_2D353A;
    private int color_3C82FC;
    private int color_888888;
    /**
     * 5 dp converted to pixels, used as the right margin between skill labels.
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
     * year_arrow is shown while the sub-info section is collapsed, and year_arrow2 while it is
     * expanded.
     */
    private Drawable year_arrow;
    private Drawable year_arrow2;

    @Override
    protected void goBack() {
        this.finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_huodong_detail;
    }

    @Override
    protected String getMyTitle() {
        return "活动详情";
    }

    @Override
    protected void initView() {


        pageIndex = this.getIntent().getIntExtra("PAGE_INDEX",0);
        // This is null when ITEM is missing, and loadData and initTabs read it without a check.
        activityItem = this.getIntent().getParcelableExtra("ITEM");

        // The drawables, colors and margin are loaded before initHuoDongInfo and loadData, because
        // the toggle listener and the label views use them.
        year_arrow= getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow);
        year_arrow2 = getApplicationContext().getResources().getDrawable(R.mipmap.year_arrow2);
        color_2D353A = this.getResources().getColor(R.color.color_2D353A);
        color_3C82FC = this.getResources().getColor(R.color.color_3C82FC);
        color_888888 = this.getResources().getColor(R.color.color_888888);
        DP_5 = DisplayUtil.getRawPixel(getApplicationContext(),5);
        // initHuoDongInfo binds the views that loadData writes to, so it must come first.
        initHuoDongInfo();
        loadData();
    }

    private void initHuoDongInfo(){
        yarrowIv = (ImageView) this.findViewById(R.id.yarrowIv);
        nameTv = (TextView) this.findViewById(R.id.nameTv);
        dateTv = (TextView) this.findViewById(R.id.dateTv);
        timeTv = (TextView) this.findViewById(R.id.timeTv);
        baoMingStartTimeTv = (TextView) this.findViewById(R.id.baoMingStartTimeTv);
        baoMingEndTimeTv = (TextView) this.findViewById(R.id.baoMingEndTimeTv);
        addressTv = (TextView) this.findViewById(R.id.addressTv);
        flowLayout = (FlowLayout)this.findViewById(R.id.flowLayout);
        subInfoLl  = this.findViewById(R.id.subInfoLl);
        this.findViewById(R.id.openCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the section between visible and gone and swaps the arrow to
                // match.
                if(subInfoLl.getVisibility()==View.VISIBLE){
                    subInfoLl.setVisibility(View.GONE);
                    yarrowIv.setBackgroundDrawable(year_arrow);
                }else{
                    subInfoLl.setVisibility(View.VISIBLE);
                    yarrowIv.setBackgroundDrawable(year_arrow2);
                }
            }
        });
    }

    /**
     * Works only after initTabs has assigned slidingTabLayout, and i must be a valid tab index
     * from 0 to 4.
     */
    public void setTitle(int i,String title){
        slidingTabLayout.getTitleTextViews().get(i).setText(title);
    }

    private void initTabs(){
        titles = new ArrayList<>();
        titles.add("活动详情");
        titles.add("待审核");
        titles.add("复审中");
        titles.add("已通过");
        titles.add("未通过");

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // This bundle belongs only to the info tab; the review tabs get a separate one.
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT",activityItem.getContent());
        bundle.putString("ROLE","MANAGER");
        HuodongInfoFragment huodongInfoFragment = new HuodongInfoFragment();
        huodongInfoFragment.setArguments(bundle);
        fragmentList.add(huodongInfoFragment);

        // A single Bundle instance holding ID is passed to all four review fragments through
        // setArguments.
        bundle = new Bundle();
        bundle.putInt("ID",activityItem.getId());


        CompanyCheckFragment gczxFragment = new CompanyCheckFragment();
        gczxFragment.setArguments(bundle);





        fragmentList.add(gczxFragment);

        SuperCheckFragment qxFragment = new SuperCheckFragment();
        qxFragment.setArguments(bundle);
        fragmentList.add(qxFragment);

        PassFragment passFragment = new PassFragment();
        passFragment.setArguments(bundle);
        fragmentList.add(passFragment);


        FailedFragment failedFragment = new FailedFragment();
        failedFragment.setArguments(bundle);
        fragmentList.add(failedFragment);



        viewPager = (ViewPagerFixed)this.findViewById(R.id.viewPager);

        viewPagerAdapter = new WithTitleViewStatePagerAdapter(getSupportFragmentManager(),fragmentList,titles);

        // A limit of 5 on five pages keeps every tab's fragment created once built.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(viewPagerAdapter);

        slidingTabLayout = (SlidingTabLayout)this.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setDividerColors(Color.TRANSPARENT);
        // The starting tab is colored directly because the page-change listener is only registered
        // afterward.
        changeTitleColor(pageIndex);
        viewPager.setCurrentItem(pageIndex);
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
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
     * Unlike the list screen, this version does not store the index and starts no search; it only
     * recolors the titles.
     */
    private void changeTitleColor(int index){
        for(TextView tv:slidingTabLayout.getTitleTextViews()){
            tv.setTextColor(color_2D353A);
        }

        TextView curentTv= slidingTabLayout.getTitleTextViews().get(index);
        curentTv.setTextColor(color_3C82FC);
    }


    private void loadData(){
        nameTv.setText(activityItem.getTitle());
        // Example: a start date A and end date B show as A, then the separator, then B; the times
        // below are joined the same way with a dash.
        dateTv.setText(activityItem.getStartDate()+" 至 "+activityItem.getEndDate());
        timeTv.setText(activityItem.getStartTime()+" - "+activityItem.getEndTime());
        baoMingStartTimeTv.setText(activityItem.getEnrollStartTime());
        baoMingEndTimeTv.setText(activityItem.getEnrollEndTime());
        // City, area and address are joined with no separator.
        addressTv.setText(activityItem.getCity()+activityItem.getArea()+activityItem.getAddress());
        // Labels are added only when skillName is non-empty; "a,b" becomes two labels, a trailing
        // comma adds none because split drops trailing empty strings, but "a,,b" yields an empty
        // middle label.
        if(!TextUtils.isEmpty(activityItem.getSkillName())){
            String[] labels = activityItem.getSkillName().split(",");
            for(String label:labels){
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                tv.setText(label);
                tv.setTextColor(color_888888);
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER);
                // Only a right margin is set, so labels are spaced horizontally and the FlowLayout
                // handles wrapping.
                lp.setMargins(0, 0, DP_5, 0);
                flowLayout.addView(tv, lp);
            }
        }
        // Tabs are built at the end, after the header is filled, and initTabs reads activityItem's
        // content and ID.
        initTabs();
    }

}
