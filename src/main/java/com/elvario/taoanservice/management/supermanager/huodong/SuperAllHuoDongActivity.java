/*
 * Shows activities split into eight status tabs, with one search box shared across all tabs. The
 * tabs sit over a ViewPager that holds one SuperHuodongAllFragment per status, numbered 1 to 8 in
 * tab order. The base class supplies the title, the layout and back handling through the
 * overrides. A search runs on the IME search action, on the clear button, or when the selected
 * page changes. Each search passes the box's current text to the fragment on the current page.
 * pageIndex and changeTitleColor keep the selected tab's title highlighted.
 */
package com.elvario.taoanservice.management.supermanager.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.WithTitleViewStatePagerAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.supermanager.fragments.SuperHuodongAllFragment;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.elvario.taoanservice.management.views.ViewPagerFixed;

import java.util.ArrayList;

public class SuperAllHuoDongActivity extends BaseTitleActivity {

    private EditText search_et;
    private ImageView clear_btn;

    private SlidingTabLayout slidingTabLayout;
    private ViewPagerFixed viewPager;

    private ArrayList<Fragment> fragmentList;
    private WithTitleViewStatePagerAdapter viewPagerAdapter;
    /**
     * Position of the highlighted tab. It is set to 0 in initView and updated only by
     * changeTitleColor.
     */
    private int pageIndex;

    private int color_2D353A, color_3C82FC;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_huodong_all;
    }

    @Override
    protected String getMyTitle() {
        return "临保活动";
    }

    @Override
    protected void initView() {
        // Colours are read before initTabs, because initTabs calls changeTitleColor, which applies
        // them.
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);
        pageIndex = 0;
        initSearchEt();
        initTabs();
    }

    private void initSearchEt() {
        clear_btn = findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the box and searching again reloads the current page with an empty
                // keyword; afterTextChanged then hides this button.
                search_et.setText(null);
                startSearch();
            }
        });

        search_et = findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed by returning true; any other action returns
                // false and gets the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);
                    startSearch();

                    return true;
                }
                return false;
            }
        });
    }

    private void initTabs() {
        // The order of the titles must match the fragment order: the title at index k pairs with
        // STATUS k + 1, so the first title gets 1 and the eighth gets 8.
        ArrayList<String> mTitles = new ArrayList<String>();
        mTitles.add("未上线");
        mTitles.add("报名未开始");
        mTitles.add("报名中");
        mTitles.add("报名已结束");
        mTitles.add("未开始活动");
        mTitles.add("进行中活动");
        mTitles.add("已结束活动");
        mTitles.add("已下线");

        fragmentList = new ArrayList<Fragment>();
        // i runs from 1 to 8, giving eight fragments, the same count as the titles.
        for (int i = 1; i < 9; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("STATUS", i);
            SuperHuodongAllFragment fragment = new SuperHuodongAllFragment();
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        viewPager = findViewById(R.id.viewPager);
        viewPagerAdapter = new WithTitleViewStatePagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        // A limit of 8 covers all seven other pages, so the pager keeps every page's fragment
        // attached instead of destroying it when it is off screen.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(viewPagerAdapter);
        slidingTabLayout = findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setDividerColors(Color.TRANSPARENT);
        // Highlights the first tab and shows its page, since pageIndex was just set to 0.
        changeTitleColor(pageIndex);
        viewPager.setCurrentItem(pageIndex);
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                changeTitleColor(i);
                startSearch();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 修改标题颜色
     * @param i
     */
    private void changeTitleColor(int i) {
        // Every title is reset, then only position i is coloured. For example, i = 2 highlights
        // the third title.
        pageIndex = i;
        for (TextView tv : slidingTabLayout.getTitleTextViews()) {
            tv.setTextColor(color_2D353A);
        }
        slidingTabLayout.getTitleTextViews().get(i).setTextColor(color_3C82FC);
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        String keyWord = search_et.getText().toString();
        // The pager's current item doubles as the index into fragmentList, because the adapter was
        // built from this same list in the same order.
        SuperHuodongAllFragment fragment = (SuperHuodongAllFragment)fragmentList.get(viewPager.getCurrentItem());
        fragment.startSearch(keyWord);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button is visible only while the box contains text.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };
}
