/*
 * Shows a worker's profile header above three pager tabs (info, order and linbao) backed by
 * fragments. initView reads BAOAN_ID, APPLY_ID and FROM, binds the tab headers, builds the pages,
 * and then requests the worker record. The header is filled by loadUserInfo only after that
 * request succeeds. setBarAndContent keeps the tab headers in step with the pager: a header tap
 * moves the pager, and a swipe updates the headers without moving the pager again. Tapping the
 * avatar opens ZoomActivity with the image URL kept in the view's tag.
 */
package com.elvario.taoanservice.management.base;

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
import com.elvario.taoanservice.management.base.fragments.BaoanInfoFragment;
import com.elvario.taoanservice.management.base.fragments.BaoanLinbaoFragment;
import com.elvario.taoanservice.management.base.fragments.BaoanOrderFragment;
import com.elvario.taoanservice.management.entity.BaoAnInfoContent;
import com.elvario.taoanservice.management.entity.BaoAnInfoModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.ConstantUtil;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class BaoanInfoActivity extends BaseTitleActivity {
    private String title = "";

    private SimpleDraweeView userIconView;
    private TextView phoneTv;
    private WarpLinearLayout typesLl;
    private TextView nameTv;
    private TextView topCompanyTv;
    private TextView statusTv;
    /**
     * Pixel sizes from DisplayUtil.getRawPixel for 10 and 3, used as the padding and left margin
     * of each service-type chip.
     */
    private int DP_10, DP_3;
    private Drawable type_bk;
    /**
     * Both are -1 when the extra is absent, and they are passed unchanged to the fragments and the
     * request.
     */
    private int baoanId, applyId;
    private String from;
    /**
     * Each tab has two labels and a bar: the Tv1 label and the bar show while the tab is selected,
     * and the Tv2 label shows while it is not.
     */
    private View infoTv1, infoTv2, infoBar,
            orderTv1, orderTv2, orderBar,
            linbaoTv1, linbaoTv2, linbaoBar;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private OrderPagerAdapter viewPagerAdapter;
    /**
     * Null until getWorkerInfo succeeds, and loadUserInfo runs only after it is set.
     */
    private BaoAnInfoModel baoAnInfoModel;

    @Override
    protected int getLayOutId() {
        return R.layout.baoan_info_layout;
    }

    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        baoanId = getIntent().getIntExtra("BAOAN_ID", -1);
        applyId = getIntent().getIntExtra("APPLY_ID", -1);
        from = getIntent().getStringExtra("FROM");
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3);
        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        userIconView = findViewById(R.id.userIconView);
        phoneTv = findViewById(R.id.phoneTv);
        typesLl = findViewById(R.id.typesLl);
        nameTv = findViewById(R.id.nameTv);
        topCompanyTv = findViewById(R.id.topCompanyTv);
        statusTv = findViewById(R.id.statusTv);
        infoTv1 = findViewById(R.id.infoTv1);
        infoTv2 = findViewById(R.id.infoTv2);
        infoBar = findViewById(R.id.infoBar);
        orderTv1 = findViewById(R.id.orderTv1);
        orderTv2 = findViewById(R.id.orderTv2);
        orderBar = findViewById(R.id.orderBar);
        linbaoTv1 = findViewById(R.id.linbaoTv1);
        linbaoTv2 = findViewById(R.id.linbaoTv2);
        linbaoBar = findViewById(R.id.linbaoBar);
        findViewById(R.id.infoLi).setOnClickListener(barListener);
        findViewById(R.id.orderLi).setOnClickListener(barListener);
        findViewById(R.id.linbaoLi).setOnClickListener(barListener);
        // scroll is false because viewPager is assigned only in initPages on the next line, so it
        // is still null at this point.
        setBarAndContent(0, false);
        initPages();
        // The request is asynchronous, so the header fields stay empty until the success callback
        // runs.
        getBaoAnInfo();
    }

    private void loadUserInfo() {
        Log.e("baoanId", baoanId + "");
        // A worker type name equal to the security-guard label gives the security-guard detail
        // title, and any other type gets the volunteer detail title.
        if (baoAnInfoModel.getWorkerTypeName().equals("保安")) {
            titleTv.setText("保安详情");
        } else {
            titleTv.setText("平安志愿者详情");
        }
        // The person ID image URL is used when it is non-null, with the face URL as fallback; the
        // same choice goes into the tag that onImageClickListener reads.
        userIconView.setImageURI(baoAnInfoModel.getPersonIdImageUrl() != null ? baoAnInfoModel.getPersonIdImageUrl() : baoAnInfoModel.getIdFaceUrl());
        userIconView.setTag( baoAnInfoModel.getPersonIdImageUrl() != null ? baoAnInfoModel.getPersonIdImageUrl() : baoAnInfoModel.getIdFaceUrl());
        phoneTv.setText(baoAnInfoModel.getMobile());
        nameTv.setText(baoAnInfoModel.getFullName());
        // The status text comes from ConstantUtil.getWorkerState, which combines the online state
        // and the working state.
        String statusStr = ConstantUtil.getWorkerState(baoAnInfoModel.getOnlineState(), baoAnInfoModel.getWorkingState());
        statusTv.setText(statusStr);
        // Old chips are removed first, so running this method again does not add duplicates.
        typesLl.removeAllViews();
        // Service type names come as one comma-separated string, one chip each: "A,B" gives two
        // chips. An empty string still yields one empty chip, because splitting "" returns a
        // single empty element.
        String[] typesArray = baoAnInfoModel.getServiceTypeName().split(",");
        for (String typeName : typesArray) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(this);
            textView.setText(typeName);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12f);
            textView.setBackground(getDrawable(R.drawable.type_bk));
            textView.setPadding(DP_10, DP_3, DP_10, DP_3);
            // Only a left margin of DP_10 is set, which spaces each chip from the previous one.
            param.setMargins(DP_10, 0, 0, 0);
            typesLl.addView(textView, param);
        }
        // The company row is hidden only when the name is null, so an empty name still shows an
        // empty row.
        if (baoAnInfoModel.getCompanyName() == null) {
            topCompanyTv.setVisibility(View.GONE);
        } else {
            topCompanyTv.setVisibility(View.VISIBLE);
            topCompanyTv.setText(baoAnInfoModel.getCompanyName());
        }
        userIconView.setOnClickListener(onImageClickListener);
    }

    /**
     * Maps each tab header to its pager position (0 info, 1 order, 2 linbao) and scrolls the pager
     * there.
     */
    private View.OnClickListener barListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.infoLi:
                    //基本信息
                    setBarAndContent(0, true);
                    break;
                case R.id.orderLi:
                    //接单信息
                    setBarAndContent(1, true);
                    break;
                case R.id.linbaoLi:
                    //领包信息
                    setBarAndContent(2, true);
                    break;
            }
        }
    };

    /**
     * Hides all nine header views, then shows the selected tab's Tv1 and bar plus the other tabs'
     * Tv2. Positions outside 0 to 2 leave every view hidden. Pass scroll false when the pager
     * already shows the position.
     */
    private void setBarAndContent(int position, boolean scroll) {
        infoTv1.setVisibility(View.GONE);
        infoTv2.setVisibility(View.GONE);
        infoBar.setVisibility(View.GONE);
        orderTv1.setVisibility(View.GONE);
        orderTv2.setVisibility(View.GONE);
        orderBar.setVisibility(View.GONE);
        linbaoTv1.setVisibility(View.GONE);
        linbaoTv2.setVisibility(View.GONE);
        linbaoBar.setVisibility(View.GONE);
        switch (position) {
            case 0:
                infoTv1.setVisibility(View.VISIBLE);
                orderTv2.setVisibility(View.VISIBLE);
                linbaoTv2.setVisibility(View.VISIBLE);
                infoBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                infoTv2.setVisibility(View.VISIBLE);
                orderTv1.setVisibility(View.VISIBLE);
                linbaoTv2.setVisibility(View.VISIBLE);
                orderBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                infoTv2.setVisibility(View.VISIBLE);
                orderTv2.setVisibility(View.VISIBLE);
                linbaoTv1.setVisibility(View.VISIBLE);
                linbaoBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // onPageSelected calls back in with scroll false, so a header tap and the page change do
        // not trigger each other without end.
        if (scroll) viewPager.setCurrentItem(position);
    }

    /**
     * Pages are added in the order info, order, linbao, matching positions 0, 1 and 2 in
     * setBarAndContent and barListener. Only the info page also receives APPLY_ID and FROM.
     */
    private void initPages() {
        fragmentList = new ArrayList<>();
        //基本信息
        BaoanInfoFragment baoanInfoFragment = new BaoanInfoFragment();
        Bundle infoBundle = new Bundle();
        infoBundle.putInt("BAOAN_ID", baoanId);
        infoBundle.putInt("APPLY_ID", applyId);
        infoBundle.putString("FROM", from);
        baoanInfoFragment.setArguments(infoBundle);
        fragmentList.add(baoanInfoFragment);
        //接单信息
        BaoanOrderFragment baoanOrderFragment = new BaoanOrderFragment();
        Bundle orderBundle = new Bundle();
        orderBundle.putInt("BAOAN_ID", baoanId);
        baoanOrderFragment.setArguments(orderBundle);
        fragmentList.add(baoanOrderFragment);
        //领包信息
        BaoanLinbaoFragment baoanLinbaoFragment = new BaoanLinbaoFragment();
        Bundle linbaoBundle = new Bundle();
        linbaoBundle.putInt("BAOAN_ID", baoanId);
        baoanLinbaoFragment.setArguments(linbaoBundle);
        fragmentList.add(baoanLinbaoFragment);
        viewPager = findViewById(R.id.viewPager);
        viewPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // A swipe only updates the header views, since the pager is already on this
                // position.
                setBarAndContent(position, false);
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    private void getBaoAnInfo() {
        Log.e("BaoanInfoActivity","id" + baoanId);
        HashMap<String, String> headers = new HashMap<>();
        // The request is authorised with the stored access token in the X-Auth-Token header.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getWorkerInfo(getApplicationContext(), headers, baoanId, new RestCallback() {
            @Override
            public void success(Object t) {
                // The callback is expected to deliver a BaoAnInfoContent for this request.
                BaoAnInfoContent content = (BaoAnInfoContent)t;
                baoAnInfoModel = content.getData();
                loadUserInfo();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                // On failure the error is shown and the header stays unfilled, with no retry.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), BaoanInfoActivity.this);
            }
        });
    }

    /**打开大图*/
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is null when both image URLs were null, and in that case the tap does
            // nothing.
            if (v.getTag() != null) {
                Intent intent = new Intent(BaoanInfoActivity.this, ZoomActivity.class);
                intent.putExtra("URL", v.getTag().toString());
                startActivity(intent);
            }
        }
    };
}
