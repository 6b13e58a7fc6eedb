/*
 * Shows activities in six status tabs with one shared search box, and sends the box's text to
 * whichever tab is showing. Each tab is a HuodongAllFragment built with its own STATUS argument. A
 * search runs when the user presses the keyboard's search action, taps the clear button or
 * switches tabs, and it always goes to the page the pager currently shows. initView resolves the
 * two title colors before building the tabs, because changeTitleColor paints the titles with them
 * while initTabs runs. pageIndex holds the selected tab, and the clear button is shown only while
 * the box has text.
 */
package com.elvario.taoanservice.management.companymanager.huodong;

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
import com.elvario.taoanservice.management.companymanager.huodong.fragments.HuodongAllFragment;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.views.SlidingTabLayout;
import com.elvario.taoanservice.management.views.ViewPagerFixed;

import java.util.ArrayList;

public class AllHuoDongActivity extends BaseTitleActivity {

    /**
     * Starts at 0, so the first tab is selected and highlighted when the screen opens;
     * changeTitleColor updates it on every selection.
     */
    private int pageIndex = 0;
    private ViewPagerFixed viewPager;
    private ArrayList<Fragment> fragmentList;
    private WithTitleViewStatePagerAdapter viewPagerAdapter;
    private SlidingTabLayout slidingTabLayout;

    /**
     * Title colors for unselected and selected tabs, resolved once in initView.
     */
    private int color_2D353A;
    private int color_3C82FC;



    private ImageView clear_btn;
    private EditText search_et;



    @Override
    protected void goBack() {
        this.finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_huodong_all;
    }

    @Override
    protected String getMyTitle() {
        return "临保活动";
    }

    @Override
    protected void initView() {

        // Must be resolved before initTabs runs, since changeTitleColor paints the titles with
        // these values during tab setup.
        color_2D353A = this.getResources().getColor(R.color.color_2D353A);
        color_3C82FC = this.getResources().getColor(R.color.color_3C82FC);

        initSearchEt();
        initTabs();
    }


    private void initSearchEt(){
        clear_btn = (ImageView)this.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the box, which fires afterTextChanged and hides this
                // button; the following search then reloads the current tab with an empty keyword.
                search_et.setText(null);
                startSearch();
            }
        });

        search_et = (EditText)this.findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so their default
                // handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    InputTools.HideKeyboard(search_et);
                    startSearch();
                    return true;
                }
                return false;
            }});
    }

    private void initTabs(){
        ArrayList<String> titles = new ArrayList<>();
        titles.add("报名未开始");
        titles.add("报名中");
        titles.add("报名已结束");
        titles.add("未开始活动");
        titles.add("进行中活动");
        titles.add("已结束活动");

        fragmentList = new ArrayList<>();


        // i runs from 2 to 7, giving six fragments with STATUS 2 through 7 in the same order as
        // the titles, so tab 0 gets STATUS 2 and tab 5 gets STATUS 7; changing the title count
        // means changing this range too.
        for(int i=2;i<8;i++){
            Bundle bundle = new Bundle();
            bundle.putInt("STATUS",i);
            HuodongAllFragment f = new HuodongAllFragment();
            f.setArguments(bundle);
            fragmentList.add(f);
        }
        viewPager = (ViewPagerFixed)this.findViewById(R.id.viewPager);

        viewPagerAdapter = new WithTitleViewStatePagerAdapter(getSupportFragmentManager(),fragmentList,titles);

        // A limit of 6 on six pages keeps every page's fragment created once built, so startSearch
        // can call whichever one is current.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(viewPagerAdapter);

        slidingTabLayout = (SlidingTabLayout)this.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setDividerColors(Color.TRANSPARENT);
        // The starting tab's title is colored directly because the page-change listener is only
        // registered a few lines later.
        changeTitleColor(pageIndex);
        viewPager.setCurrentItem(pageIndex);
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                changeTitleColor(index);
                startSearch();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Resets every title to the unselected color, then highlights index; index must be below the
     * title count or get throws.
     */
    private void changeTitleColor(int index){
        pageIndex = index;
        for(TextView tv:slidingTabLayout.getTitleTextViews()){
            tv.setTextColor(color_2D353A);
        }

        TextView curentTv= slidingTabLayout.getTitleTextViews().get(index);
        curentTv.setTextColor(color_3C82FC);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(search_et.getText().toString())){
                clear_btn.setVisibility(View.GONE);
            }else{
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * The cast holds because initTabs adds only HuodongAllFragment instances; the target is the
     * pager's current item rather than pageIndex.
     */
    private void startSearch(){
        String keyWord = search_et.getText().toString();
        HuodongAllFragment f =(HuodongAllFragment) fragmentList.get(viewPager.getCurrentItem());
        f.startSearch(keyWord);
    }

}
