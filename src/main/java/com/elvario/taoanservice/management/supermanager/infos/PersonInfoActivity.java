/*
 * Shows one worker's detail screen for a manager: a header with photo, name, phone, status,
 * work-type and service-type chips, plus a tab bar over a ViewPager of fragments. initView reads
 * PERSON_ID from the launching intent and requests the worker detail with the stored access token.
 * On success the work type decides personType, which shows or hides the order tab, builds the
 * pages and fills the header, in that order. setBarAndContent keeps tabs and pager in step: tab
 * clicks move the pager, and pager swipes redraw the tabs without moving it again. Page indices
 * depend on whether the order tab is visible, giving four pages or three.
 */
package com.elvario.taoanservice.management.supermanager.infos;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.OrderPagerAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.WorkerDetailContent;
import com.elvario.taoanservice.management.entity.WorkerDetailData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.fragments.PersonInfoFragment;
import com.elvario.taoanservice.management.supermanager.fragments.SuperCompanyOrderFragment;
import com.elvario.taoanservice.management.supermanager.fragments.SuperLinbaoFragment;
import com.elvario.taoanservice.management.supermanager.fragments.SuperPersonalOrderFragment;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Titled screen whose title text is set only once the worker detail has arrived.
 */
public class PersonInfoActivity extends BaseTitleActivity {
    private String title = "";
    private Drawable person_type_baoan_bk;
    private Drawable person_type_pingan_bk;
    /**
     * Pixel sizes converted from 10dp and 3dp, used for chip padding and left margins.
     */
    private int DP_10;
    private int DP_3;
    private SimpleDraweeView userIconView;
    private TextView phoneTv;
    private LinearLayout personTypesLl;
    private WarpLinearLayout typesLl;
    private TextView nameTv;
    private TextView topCompanyTv;
    private TextView statusTv;
    private Drawable type_bk;
    private View infoTv1,infoTv2,infoBar;
    private View orderTv1,orderTv2,orderBar;
    private View linbaoTv1,linbaoTv2,linbaoBar;
    private View personalTv1,personalTv2,personalBar;
    private String personId;
    /**
     * Starts as the intent extra but is overwritten from the fetched work type, so only the
     * fetched value drives tabs and pages.
     */
    private String personType;
    private ArrayList<Fragment> fragmentList;
    private OrderPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    /**
     * Latest worker detail from the server; null until the request succeeds, and read by
     * loadUserInfo and initPages only after that.
     */
    private WorkerDetailData workerDetailData;

    /**
     * Opens the zoom screen for the URL stored in the clicked view's tag; a view with no tag is
     * ignored.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag()!=null){
                Intent intent = new Intent(PersonInfoActivity.this, ZoomActivity.class);
                intent.putExtra("URL", v.getTag().toString());
                startActivity(intent);
            }

        }
    };

    /**
     * Maps each tab to a pager index. With the order tab hidden the pages are info, linbao and
     * personal, so tapping personalLi selects index 2 rather than 3.
     */
    private View.OnClickListener barListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.infoLi:
                    setBarAndContent(0,true);
                    break;
                case R.id.orderLi:
                    setBarAndContent(1,true);
                    break;
                case R.id.linbaoLi:
                    // page indices shift when the order tab is hidden
                    if(findViewById(R.id.orderLi).getVisibility()== View.VISIBLE){
                        setBarAndContent(2,true);
                    }else{
                        setBarAndContent(1,true);
                    }
                    break;
                case R.id.personalLi:
                    if(findViewById(R.id.orderLi).getVisibility()== View.VISIBLE){
                        setBarAndContent(3,true);
                    }else{
                        setBarAndContent(2,true);
                    }
                    break;
            }
        }
    };


    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected int getLayOutId() {
        return R.layout.person_info_layout;
    }

    @Override
    protected void goBack() {
        finish();
    }




    @Override
    protected void initView() {
        if(getIntent()!=null){
            // Integer.parseInt in getUserInfo throws if this extra is null or not numeric, so
            // callers must pass a numeric string.
            personId = getIntent().getStringExtra("PERSON_ID");
            personType = getIntent().getStringExtra("PERSON_TYPE");
            getUserInfo();
        }
        person_type_pingan_bk = getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk =getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        DP_10= DisplayUtil.getRawPixel(getApplicationContext(),10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(),3);
        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        userIconView = (SimpleDraweeView) findViewById(R.id.userIconView);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        personTypesLl = (LinearLayout) findViewById(R.id.personTypesLl);
        typesLl = (WarpLinearLayout) findViewById(R.id.typesLl);
        nameTv = (TextView) findViewById(R.id.nameTv);
        topCompanyTv = (TextView) findViewById(R.id.topCompanyTv);
        statusTv = (TextView) findViewById(R.id.statusTv);
        infoTv1 = findViewById(R.id.infoTv1);
        infoTv2= findViewById(R.id.infoTv2);
        infoBar = findViewById(R.id.infoBar);
        orderTv1 = findViewById(R.id.orderTv1);
        orderTv2= findViewById(R.id.orderTv2);
        orderBar = findViewById(R.id.orderBar);
        linbaoTv1 = findViewById(R.id.linbaoTv1);
        linbaoTv2 = findViewById(R.id.linbaoTv2);
        linbaoBar = findViewById(R.id.linbaoBar);
        personalTv1 = findViewById(R.id.personalTv1);
        personalTv2= findViewById(R.id.personalTv2);
        personalBar = findViewById(R.id.personalBar);
        findViewById(R.id.infoLi).setOnClickListener(barListener);
        findViewById(R.id.orderLi).setOnClickListener(barListener);
        findViewById(R.id.linbaoLi).setOnClickListener(barListener);
        findViewById(R.id.personalLi).setOnClickListener(barListener);
    }

    /**
     * Requests the worker detail with the stored access token in the X-Auth-Token header;
     * everything after the fetch depends on this callback.
     */
    private void getUserInfo(){
        HashMap<String,String> header=new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.superGetWorkerDetail(getApplicationContext(), header, Integer.parseInt(personId), new RestCallback() {
            @Override
            public void success(Object model) {
                WorkerDetailContent workerDetailContent=(WorkerDetailContent)model;
                workerDetailData=workerDetailContent.getData();
                // Work type id 1 means baoan; every other id, for example 2, becomes volunteer and
                // hides the order tab.
                if(workerDetailData.getWorkType().getId()==1)
                personType="baoan";
                else
                    personType="volunteer";
                if(personType.equals("baoan")){
                    findViewById(R.id.orderLi).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.orderLi).setVisibility(View.GONE);
                }

                // Runs before initPages, so viewPager may still be null here; setVp false avoids
                // moving the pager anyway.
                setBarAndContent(0,false);
                // Pages are built after orderLi visibility is set, so the page count matches the
                // tab indices used by barListener and setBarAndContent.
                initPages();
                loadUserInfo();

            }

            @Override
            public void failed(ErrorModel errorModel) {
                // Failures surface only as an error dialog; the header and pages stay unfilled.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), PersonInfoActivity.this);

            }
        });

    }

    /**
     * Fills the header from workerDetailData and must run after a successful fetch, since it
     * dereferences that object directly.
     */
    private void loadUserInfo(){
        Log.e("personId",personId);
        Log.e("personType",personType);
        if(personType.equals("baoan")){
            titleTv.setText("保安详情");
        }else if(personType.equals("volunteer")){
            titleTv.setText("平安志愿者详情");
        }
        // Shows personIdImageUrl when present, else idFaceUrl; the same URL goes into the tag so a
        // tap opens it zoomed.
        userIconView.setImageURI(workerDetailData.getPersonIdImageUrl()!=null?workerDetailData.getPersonIdImageUrl():workerDetailData.getIdFaceUrl());
        userIconView.setTag(workerDetailData.getPersonIdImageUrl()!=null?workerDetailData.getPersonIdImageUrl():workerDetailData.getIdFaceUrl());
        phoneTv.setText(workerDetailData.getMobile());
        nameTv.setText(workerDetailData.getFullName());
        statusTv.setText(workerDetailData.getWorkerState());

        //personType
        personTypesLl.removeAllViews();
        // The work-type chip is rebuilt from scratch because the container was just cleared, so
        // repeated loads never stack duplicate chips.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView=new TextView(this);
        textView.setText(workerDetailData.getWorkType().getWorkTypeName());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        // Chip background is chosen by comparing the work type's display name, not its id used
        // above for personType.
        if(workerDetailData.getWorkType().getWorkTypeName().equals("保安")){
            textView.setBackgroundDrawable(person_type_baoan_bk);
        }else{
            textView.setBackgroundDrawable(person_type_pingan_bk);
        }
        textView.setPadding(DP_10,DP_3,DP_10,DP_3);
        lp.setMargins(DP_10,0,0,0);
        personTypesLl.addView(textView,lp);

        //serviceType
        typesLl.removeAllViews();
        // One white chip per applied service type, each with a 10dp left margin; an empty list
        // leaves the row empty.
        for(WorkerDetailData.ApplyServiceTypeBean applyServiceTypeBean:workerDetailData.getApplyServiceType()){

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView1=new TextView(this);
            textView1.setText(applyServiceTypeBean.getServiceName());
            textView1.setTextColor(Color.WHITE);
            textView1.setTextSize(12);
            textView1.setBackground(getDrawable(R.drawable.type_bk));
            textView1.setPadding(DP_10,DP_3,DP_10,DP_3);
            lp1.setMargins(DP_10,0,0,0);
            typesLl.addView(textView1,lp1);
        }
        // A null company name hides the company line rather than showing blank text.
        if(workerDetailData.getCompanyName()==null){
            topCompanyTv.setVisibility(View.GONE);
        }else{
            topCompanyTv.setVisibility(View.VISIBLE);
            topCompanyTv.setText(workerDetailData.getCompanyName());
        }
        // The tap-to-zoom listener is attached only after the tag holds a URL.
        userIconView.setOnClickListener(onImageClickListener);

    }


    /**
     * Redraws the tab bar for page id: first hides every label and bar, then shows the Tv1 label
     * and bar of the chosen tab and the Tv2 labels of the rest. setVp true also moves the pager,
     * used for tab clicks; pager callbacks pass false because the pager is already there.
     */
    private void setBarAndContent(int id,boolean setVp){
        infoTv1.setVisibility(View.GONE);
        infoTv2.setVisibility(View.GONE);
        infoBar.setVisibility(View.GONE);
        orderTv1.setVisibility(View.GONE);
        orderTv2.setVisibility(View.GONE);
        orderBar.setVisibility(View.GONE);
        linbaoTv1.setVisibility(View.GONE);
        linbaoTv2.setVisibility(View.GONE);
        linbaoBar.setVisibility(View.GONE);
        personalTv1.setVisibility(View.GONE);
        personalTv2.setVisibility(View.GONE);
        personalBar.setVisibility(View.GONE);
        // The same id names different tabs depending on orderLi: id 1 is the order tab when it is
        // visible and the linbao tab when hidden.
        switch (id){
            case 0:
                infoBar.setVisibility(View.VISIBLE);
                infoTv1.setVisibility(View.VISIBLE);
                orderTv2.setVisibility(View.VISIBLE);
                linbaoTv2.setVisibility(View.VISIBLE);
                personalTv2.setVisibility(View.VISIBLE);
                break;
            case 1:
                if(findViewById(R.id.orderLi).getVisibility()== View.VISIBLE){
                    orderBar.setVisibility(View.VISIBLE);
                    orderTv1.setVisibility(View.VISIBLE);
                    infoTv2.setVisibility(View.VISIBLE);
                    linbaoTv2.setVisibility(View.VISIBLE);
                    personalTv2.setVisibility(View.VISIBLE);
                }else{
                    linbaoBar.setVisibility(View.VISIBLE);
                    linbaoTv1.setVisibility(View.VISIBLE);
                    infoTv2.setVisibility(View.VISIBLE);
                    orderTv2.setVisibility(View.VISIBLE);
                    personalTv2.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(findViewById(R.id.orderLi).getVisibility()== View.VISIBLE){
                    linbaoBar.setVisibility(View.VISIBLE);
                    linbaoTv1.setVisibility(View.VISIBLE);
                    infoTv2.setVisibility(View.VISIBLE);
                    orderTv2.setVisibility(View.VISIBLE);
                    personalTv2.setVisibility(View.VISIBLE);
                }else{
                    personalBar.setVisibility(View.VISIBLE);
                    personalTv1.setVisibility(View.VISIBLE);
                    infoTv2.setVisibility(View.VISIBLE);
                    orderTv2.setVisibility(View.VISIBLE);
                    linbaoTv2.setVisibility(View.VISIBLE);
                }
                break;
            // With the order tab hidden only three pages exist, so id 3 is only reached when that
            // tab is visible.
            case 3:
                if(findViewById(R.id.orderLi).getVisibility()== View.VISIBLE){
                    personalBar.setVisibility(View.VISIBLE);
                    personalTv1.setVisibility(View.VISIBLE);
                    infoTv2.setVisibility(View.VISIBLE);
                    orderTv2.setVisibility(View.VISIBLE);
                    linbaoTv2.setVisibility(View.VISIBLE);
                }

                break;
        }
        // Skipped until initPages has created the pager.
        if(setVp && viewPager!=null){
            viewPager.setCurrentItem(id);
        }
    }

    /**
     * Builds the fragment pages in tab order: info, then order only for baoan, then linbao and
     * personal.
     */
    private void initPages(){
        Bundle bundle=new Bundle();
        bundle.putString("PERSON_ID",personId);
        bundle.putString("PERSON_TYPE",personType);
        fragmentList=new ArrayList<>();
        PersonInfoFragment personInfoFragment=new PersonInfoFragment();
        // Every fragment receives this same Bundle instance, so it carries the ID, type and worker
        // detail for all of them.
        bundle.putSerializable("worker_detail", workerDetailData);
        personInfoFragment.setArguments(bundle);
        fragmentList.add(personInfoFragment);

        if(personType.equals("baoan")){
            SuperCompanyOrderFragment superCompanyOrderFragment=new SuperCompanyOrderFragment();
            superCompanyOrderFragment.setArguments(bundle);
            fragmentList.add(superCompanyOrderFragment);
        }
        SuperLinbaoFragment superLinbaoFragment=new SuperLinbaoFragment();
        superLinbaoFragment.setArguments(bundle);
        fragmentList.add(superLinbaoFragment);
        SuperPersonalOrderFragment superPersonalOrderFragment=new SuperPersonalOrderFragment();
        superPersonalOrderFragment.setArguments(bundle);
        fragmentList.add(superPersonalOrderFragment);
        viewPager=findViewById(R.id.viewPager);
        viewPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        // Swipes report the page index, which setBarAndContent resolves against orderLi visibility
        // just as the tab clicks do.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBarAndContent(position,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
