/*
 * A company manager's home screen that shows pending orders, recruitment activities, order
 * statistics and a pending-count badge, and links to the screens behind each of them. Each
 * onResume sends five server requests and does not wait for any of them to finish. Four go through
 * ApiTool and one goes through ApiUtils for the unread-message count. Each ApiTool success
 * callback passes the parsed content to a render method, which fills or rebuilds views. Each
 * failure shows an error dialog. The render methods use the views, pixel sizes, color and inflater
 * that init stores in fields, so init must run before any response is handled.
 */
package com.elvario.taoanservice.management.companymanager.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ComingSoonActivity;
import com.elvario.taoanservice.management.base.fragments.BaseFragment;
import com.elvario.taoanservice.management.companymanager.huodong.AllHuoDongActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongDetailActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongListActivity;
import com.elvario.taoanservice.management.companymanager.order.CompanyOrderActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderDetailActivity;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.CompanyOrderDataAnalysisContent;
import com.elvario.taoanservice.management.entity.CompanyOrderDataAnalysisData;
import com.elvario.taoanservice.management.entity.CompanyOrderListContent;
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SumFreshAndPendingNumModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.messages.MessagesActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.ApiUtils;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.BadgeView;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderFragment extends BaseFragment {
    /**
     * Separator color, resolved once in init and used as the background of the divider views in
     * both lists.
     */
    private int color_EEEEEE;

    private TextView systemOrder;
    private LinearLayout linbaoOrderLl;
    private TextView orderNumTv;
    private TextView avgOrderNumTv;

    /**
     * Ten dp converted to raw pixels in init; used as the left margin and horizontal padding of
     * the order-type tag.
     */
    private int DP_10;
    /**
     * Three dp in raw pixels; used as the vertical padding of the order-type tag.
     */
    private int DP_3;

    /**
     * Obtained from the application context in init; every list row is inflated with it, so rows
     * are built only after init has run.
     */
    private LayoutInflater inflater;

    private LinearLayout waitOrderListLl;
    private LinearLayout linbaoListLl;
    private LinearLayout waitOrderLl;

    private TextView waitOrderNumTv;
    private TextView linbaoNumTv;
    /**
     * Format template filled with an activity's submit number in setLinBaoData.
     */
    private static final String LINBAO_WAIT_NUM = "待审核：%s人";
    /**
     * Filled with an activity's start date and end date, in that order.
     */
    private static final String TIME_FORMAT = "%s至%s";
    private ImageView linbaoOrderSep;
    private TextView incomingTv;

    private ImageView messageIv;
    /**
     * Attached to the systemOrder view in init; initSumFreshAndPendingNum sets its text and shows
     * or hides it.
     */
    private BadgeView badge;

    private Drawable type_bk;

    /**
     * Kept as a field and reused on every resume; loadWaitOrderData sets its state to "pending"
     * before each request, so the filter is the same on every load.
     */
    private OrderSearchConditionModel orderSearchConditionModel = new OrderSearchConditionModel();

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned view itself, then binds every field to the new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        init(view);

        return view;
    }

    /**
     * Runs once per created view and rebinds every view field, so the callbacks fill whichever
     * view was created last.
     */
    private void init(View view) {
        color_EEEEEE = mActivity.getApplicationContext().getResources().getColor(R.color.color_EEEEEE);
        DP_10 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(mActivity.getApplicationContext(), 3);
        type_bk = mActivity.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);

        inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        orderNumTv = view.findViewById(R.id.orderNumTv);
        incomingTv = view.findViewById(R.id.incomingTv);
        avgOrderNumTv = view.findViewById(R.id.avgOrderNumTv);
        waitOrderNumTv = view.findViewById(R.id.waitOrderNumTv);
        linbaoNumTv = view.findViewById(R.id.linbaoNumTv);
        linbaoOrderSep = view.findViewById(R.id.linbaoOrderSep);
        waitOrderLl = view.findViewById(R.id.waitOrderLl);
        linbaoOrderLl = view.findViewById(R.id.linbaoOrderLl);
        waitOrderListLl = view.findViewById(R.id.waitOrderListLl);
        linbaoListLl = view.findViewById(R.id.linbaoListLl);

        messageIv = view.findViewById(R.id.messageIv);
        systemOrder = view.findViewById(R.id.systemOrder);
        // The badge needs the systemOrder view as its target, so it is created only after that
        // view is looked up.
        badge = new BadgeView(mActivity, systemOrder);

        view.findViewById(R.id.incomeInfoTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInfo();
            }
        });

        // Opens the full company order list with no filter extra, unlike waitOrderLl below, which
        // adds "order_from".
        view.findViewById(R.id.systemOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CompanyOrderActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.linbaoOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, AllHuoDongActivity.class);
                startActivity(intent);
            }
        });
        // Opens the same order list, but passes "order_from" = "daichuli" so that screen can tell
        // it was opened from the pending section.
        waitOrderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, CompanyOrderActivity.class);
                intent.putExtra("order_from", "daichuli");
                startActivity(intent);
            }
        });
        linbaoOrderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, HuodongListActivity.class);
                startActivity(intent);
            }
        });


        messageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MessagesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads all sections on every resume, so returning from a detail screen shows fresh data.
     * Each callback writes to its own views, so the order in which responses arrive does not
     * matter.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadWaitOrderData();
        loadLinbaoList();
        loadOrderDataAnalysis();
        ApiUtils.getUnreadMsgCount(mActivity, messageIv);
        getSumFreshAndPendingNum();
    }

    private void getSumFreshAndPendingNum() {
        HashMap<String, String> headers = new HashMap<>();
        // Every request in this class sends the stored access token in the X-Auth-Token header.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));

        ApiTool.getSumFreshAndPendingNum(mActivity.getApplicationContext(), headers,
            new RestCallback() {
                @Override
                public void success(Object response) {
                    // The callback hands back an untyped object, so it is cast to the model. The
                    // count is read only when both the model and its data are present, so a
                    // missing payload leaves the badge as it was.
                    SumFreshAndPendingNumModel model = (SumFreshAndPendingNumModel) response;
                    if (model != null && model.getData() != null) {
                        initSumFreshAndPendingNum(model.getData().getSumFreshAndPendNum());
                    }
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), mActivity);
                }
            });
    }

    private void initSumFreshAndPendingNum(int msgCount) {
        // The badge is only updated and shown when the count is positive; a count of zero or less
        // hides the badge.
        if (msgCount > 0) {
            badge.setText(msgCount + "");
            badge.show();
        } else {
            badge.hide();
        }
    }

    /**
     * Opens a placeholder screen and passes its title, image resource and body text as extras.
     */
    private void openInfo() {
        Intent intent = new Intent(mActivity, ComingSoonActivity.class);
        intent.putExtra("TITLE", "营收概况");
        intent.putExtra("IMAGE_SRC", R.mipmap.kai_piao);
        intent.putExtra("CONTENT", "您可以在此查看您的营收概况，相关功能即将开放，敬请期待！");
        startActivity(intent);
    }

    /**
     * 每次进入首页后重新加载等待中未完成的订单数据
     */
    private void loadWaitOrderData() {
        orderSearchConditionModel.setState("pending");


        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));

        // The two int arguments 1 and 2 are passed as given. The section draws every item in the
        // returned list, while its count label uses the server's total.
        ApiTool.getCompanyOrderList(mActivity.getApplicationContext(), headers, orderSearchConditionModel,
                1, 2, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        CompanyOrderListContent companyOrderListContent = (CompanyOrderListContent) response;

                        initWaitData(companyOrderListContent);
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), mActivity);
                    }
                });
    }

    private void initWaitData(CompanyOrderListContent companyOrderListContent) {
        // The count label shows the total, not the number of rows. For example, a total of 7 with
        // a two-item list shows "(7)" above two rows.
        ArrayList<CompanyOrderListData.ListBean> list = (ArrayList) companyOrderListContent.getData().getList();
        int waitNum = companyOrderListContent.getData().getTotal();
        waitOrderNumTv.setText("("+waitNum+")");

        // An empty list hides the whole section without clearing it. Old rows stay in
        // waitOrderListLl until the next non-empty response replaces them.
        if (list.size() == 0) {
            waitOrderLl.setVisibility(View.GONE );

        } else {
            waitOrderLl.setVisibility(View.VISIBLE);
            // Clears earlier rows first; without this, every onResume would append another copy of
            // the list.
            waitOrderListLl.removeAllViews();
            for (CompanyOrderListData.ListBean bean : list) {
                // Inflated with no parent; the layout params are supplied later, when the row is
                // added to waitOrderListLl.
                View orderView = inflater.inflate(R.layout.baoan_order_item, null);
                TextView orderIdTv = orderView.findViewById(R.id.orderIdTv);
                WarpLinearLayout typesLl = orderView.findViewById(R.id.typesLl);
                TextView timeTv = orderView.findViewById(R.id.timeTv);
                TextView statusTv = orderView.findViewById(R.id.statusTv);
                TextView nameTv = orderView.findViewById(R.id.nameTv);
                TextView addressTv = orderView.findViewById(R.id.addressTv);
                TextView timeTitle = orderView.findViewById(R.id.timeTitle);

                orderIdTv.setText(bean.getOrderData().getNo());
                // The worker name is set only when a worker with a non-empty full name exists;
                // otherwise nameTv keeps whatever text the layout gives it.
                if(bean.getWorker()!=null &&!TextUtils.isEmpty(bean.getWorker().getFullName()))nameTv.setText(bean.getWorker().getFullName());
                addressTv.setText(bean.getOrderData().getAddress());

                initServerTime(bean, timeTitle, timeTv);

                // Stores the bean on the row so the click listener can read the order id back from
                // the clicked view.
                orderView.setTag(bean);

                // The status label is set only when the state data, its sub-state and the label
                // are all present.
                if(bean.getStateData()!=null && bean.getStateData().getSub()!=null && !TextUtils.isEmpty(bean.getStateData().getSub().getLabel()))
                    statusTv.setText(bean.getStateData().getSub().getLabel());

                // Builds a small tag for the order type: type "booking" gets one label, and every
                // other type gets the other. The tag has a DP_10 left margin, white 12sp text and
                // the type_bk background.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DP_10, 0, 0, 0);
                TextView typeTv = new TextView(mActivity);
                if (bean.getOrderData().getType().equals("booking")) {
                    typeTv.setText("预约单");
                } else {
                    typeTv.setText("即时单");
                }
                typeTv.setTextColor(Color.WHITE);
                typeTv.setTextSize(12);
                typeTv.setBackground(mActivity.getDrawable(R.drawable.type_bk));
                typeTv.setPadding(DP_10, DP_3, DP_10, DP_3);
                typesLl.addView(typeTv, lp);

                orderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CompanyOrderListData.ListBean bean = (CompanyOrderListData.ListBean) view.getTag();
                        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                        intent.putExtra("order_id", bean.getId());
                        startActivity(intent);
                    }
                });

                ImageView sepImg = new ImageView(mActivity);
                sepImg.setBackgroundColor(color_EEEEEE);
                // Each order row is followed by a one-dp divider in color_EEEEEE.
                waitOrderListLl.addView(orderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                waitOrderListLl.addView(sepImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getRawPixel(mActivity, 1)));
            }
        }
    }

    /**
     * Chooses the time line by order type. Booking orders show the onsite begin day and begin time
     * joined by a space. All other orders show the creation time formatted by
     * DateFormatUtils.long2Str with true.
     */
    private void initServerTime(CompanyOrderListData.ListBean bean, TextView timeTitle, TextView timeTv) {
        if(bean.getOrderData().getType().equals("booking")){
            timeTitle.setText("服务时间：");
            timeTv.setText(bean.getOrderData().getBookingOnsiteBeginDay() + " " +
                    bean.getOrderData().getBookingOnsiteBeginTime());
        }else{
            timeTitle.setText("下单时间：");
            timeTv.setText(DateFormatUtils.long2Str(bean.getOrderData().getCreatedTime(), true));
        }
    }

    /**
     * Fetches the company's order statistics; the success path passes the data straight to
     * initOrderDataAnalysisData, which checks it for null.
     */
    private void loadOrderDataAnalysis(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token",SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.companyOrderDataAnalysis(mActivity.getApplicationContext(), headers, new RestCallback() {
            @Override
            public void success(Object response) {
                CompanyOrderDataAnalysisContent content = (CompanyOrderDataAnalysisContent) response;
                CompanyOrderDataAnalysisData data = content.getData();
                initOrderDataAnalysisData(data);
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(),mActivity);
            }
        });
    }

    private void initOrderDataAnalysisData(CompanyOrderDataAnalysisData data) {
        // A null payload returns early, so the three statistic views keep their previous values.
        if(data == null){
            return;
        }
        orderNumTv.setText(data.getOrderNum()+"");

        // Formatting of the received-fee total is left to CommonTool.
        CommonTool.setOrderIncomingTv(incomingTv,data.getSumReceiveFee());

        // The (int) cast drops any fractional part, so a value of 12.7 would show as "12".
        avgOrderNumTv.setText((int) data.getMonthOrderNum()+"");
    }


    /**
     * Rebuilds the activity section from the response. When the total is 0, the label is set, the
     * separator is hidden and the list is emptied. Otherwise the label shows the total and one row
     * is added for each returned item.
     */
    private void setLinBaoData(ActivityListContent activityListContent) {
        if (activityListContent.getData().getTotal() == 0) {
            linbaoNumTv.setText("(暂无)");
            linbaoOrderSep.setVisibility(View.GONE);
            linbaoListLl.removeAllViews();
        } else {
            linbaoNumTv.setText("(" + activityListContent.getData().getTotal() + ")");
            linbaoOrderSep.setVisibility(View.VISIBLE);
            // Cleared before rebuilding for the same reason as the pending-order list: otherwise
            // repeated resumes would stack duplicate rows.
            linbaoListLl.removeAllViews();
            for (ActivityItem item : activityListContent.getData().getList()) {
                View linbaoView = inflater.inflate(R.layout.baoan_home_linbao_item, null);
                linbaoView.setTag(item);
                TextView timeTv = linbaoView.findViewById(R.id.timeTv);
                TextView nameTv = linbaoView.findViewById(R.id.nameTv);
                TextView addressTv = linbaoView.findViewById(R.id.addressTv);
                TextView numTv = linbaoView.findViewById(R.id.numTv);
                TextView totalNumTv = linbaoView.findViewById(R.id.totalNumTv);
                TextView applyNumTv = linbaoView.findViewById(R.id.applyNumTv);
                TextView passNumTv = linbaoView.findViewById(R.id.passNumTv);
                nameTv.setText(item.getTitle());
                // City, area and activity state are joined with no separator and shown together in
                // the address field.
                String address = item.getCity() + item.getArea()
                        + item.getActivityState();
                addressTv.setText(address);
                timeTv.setText(String.format(TIME_FORMAT, item.getStartDate(),
                        item.getEndDate()));
                numTv.setText(String.format(LINBAO_WAIT_NUM,
                        item.getSubmitNum()));
                totalNumTv.setText("招募人数："+item.getRecruitNumber());
                applyNumTv.setText("报名人数："+item.getEnrollNum());

                // The pass-count label is filled from getApplyNum, while the enroll count fills
                // the apply label above.
                passNumTv.setText("通过人数："+item.getApplyNum());

                linbaoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, HuodongDetailActivity.class);
                        // The clicked activity travels to the detail screen as an Intent extra,
                        // together with PAGE_INDEX 1.
                        intent.putExtra("ITEM", (ActivityItem) view.getTag());
                        intent.putExtra("PAGE_INDEX",1);
                        startActivity(intent);
                    }
                });
                ImageView sepImg = new ImageView(mActivity);
                sepImg.setBackgroundColor(color_EEEEEE);
                linbaoListLl.addView(linbaoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Activity rows are separated by a five-dp divider, thicker than the one-dp
                // divider in the order list.
                linbaoListLl.addView(sepImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getRawPixel(mActivity, 5)));
            }
        }
    }

    private void loadLinbaoList() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));

        // Unlike the other requests, this one passes the activity itself rather than the
        // application context. The arguments -1, 1, null, 1 and 3 are passed as given; the section
        // draws whatever list comes back and labels it with the reported total.
        ApiTool.getCompanyActivities(mActivity, headers, -1, 1,
                null, 1, 3, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        ActivityListContent activityListContent = (ActivityListContent) response;
                        setLinBaoData(activityListContent);
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        // A failure only shows the error dialog; the section keeps the rows from
                        // the last successful load.
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(),mActivity);
                    }
                });
    }
}
