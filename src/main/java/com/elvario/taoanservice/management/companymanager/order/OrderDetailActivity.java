/*
 * Shows one order's full detail to a company user and lets them dispatch it, reassign it or cancel
 * it. The order id and the list position come from the launching intent, and the detail is fetched
 * again on every onResume. Each successful fetch first fills the common fields through
 * initBasicDetailData, then initViewStatus shows or hides sections for the order state. The state
 * initializers are stacked: done calls paid, paid calls finished, finished calls working, working
 * calls accepted, and accepted calls dispatched, so later states also fill the data of earlier
 * stages. The buttons either open the staff picker for a result or show a confirmation dialog that
 * leads to the cancel request. A successful dispatch or cancel returns the list position to the
 * caller before this screen closes.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.MyHorizontalAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.CompanyOrderDetailContent;
import com.elvario.taoanservice.management.entity.CompanyOrderDetailData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.HorizontalListView;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司端订单详情展示页面
 */
public class OrderDetailActivity extends BaseTitleActivity {

    private String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Request code shared by dispatchOrder and onActivityResult. Results that come back under any
     * other code are ignored here.
     */
    private int DISPATCH_REQUEST_CODE = 1000;
    /**
     * Copied from the fetched detail in initBasicDetailData. The rightBtn handler switches on it,
     * so it always reflects the latest successful fetch.
     */
    private String state;//订单状态
    /**
     * Replaced on each successful detail fetch. The click handlers and state initializers read it
     * directly, so they depend on a fetch having already finished.
     */
    private CompanyOrderDetailData mDetailData;//订单详情数据类
    private TextView orderNo;//订单号
    private TextView createTime;//下单时间
    private TextView reciveType;//接单类型
    private TextView skillTypes;//技能
    private TextView serviceType;//服务种类
    private TextView customerName;//顾客姓名
    private TextView phoneNo;//手机号
    private TextView phoneTvTitle;//打电话
    private TextView orderAddress;//服务地点
    private TextView endAddress;//目的地
    private TextView orderType;//定单类型
    private TextView subscribeDate;//预约日期
    private TextView subscribeTime;//预约时间
    private LinearLayout subscribleLinear;//"预约日期"父Layout
    private LinearLayout subscribeTimelinear;//"预约时间"父Layout
    private TextView requiRement;//故障描述
    private TextView isCharged;//是否收费
    private TextView chargeAmount;//收费金额
    private LinearLayout chargeAmountLayout;//"收费金额"布局
    private TextView remark;//备注
    private TextView dispachTitle;//派工员工
    private TextView dispachContent;//派工员工数目
    private LinearLayout mDispatchStaffLinear;//派工员工父布局
    private MyHorizontalAdapter mStartHorizontalAdapter;//服务时水平布局
    private HorizontalListView mStartHorizontalListView;//服务时水平布局
    private MyHorizontalAdapter mEndHorizontalAdapter;//完成态时水平布局
    private HorizontalListView mEndHorizontalListView;//完成态时水平布局
    /**
     * Replaced by the worker order's start-image list in initWorkingData. Start-image taps index
     * into this field, so it must be the same list the start adapter was built from.
     */
    private List<String> serveStartImagesList = new ArrayList<>();//服务时的图片列表
    /**
     * Replaced by the worker order's end-image list in initFinisedData. End-image taps index into
     * it in the same way as the start images.
     */
    private List<String> serveEndImagesList = new ArrayList<>();//完成态时的图片列表
    /**
     * Whether employeeServiceLayout is expanded under the grab-employee row. It starts collapsed
     * and flips on every tap.
     */
    private boolean isEemployeeLayoutOpen = false;
    /**
     * The same expand flag for firstEmployeeServiceLayout under the second-employee row. It is
     * tracked separately from the first flag.
     */
    private boolean isEemployeeLayoutOpen1 = false;
    /**
     * Stays -1 when the intent has no position extra. A result is sent back to the caller only
     * when this value is zero or more.
     */
    private int position;//当前item的位置信息，返回时需要用到
    private TextView grabEmployee;//抢单人员
    private TextView grabEmployeeTitle;//抢单人员标题
    private ImageView grabEmployeeImg;//抢单人员箭头
    private TextView grabWorkerTitle1;//第一个员工(抢单)显示
    private TextView grabWorkerTitle2;//第二个员工(改派员工)是否显示

    private TextView companyOrderCallPhone;//第二个员工
    private TextView companyOrderPhoneNo;//第二个员工
    private TextView companyOrderRecivTime;//第二个员工
    private TextView companyOrderStartTime;//第二个员工
    private LinearLayout companyStartTimeLayout;//第二个员工列表中的开始服务时间布局
    private ImageView grabEmployeeImgArrow;//第二个员工
    private View firstEmployeeServiceLayout;//第二个员工服务信息
    private LinearLayout grabEmpLayout1;//第二个员工服务信息
    private LinearLayout grabEmpLayout2;//第二个员工点击此处显示服务信息
    private LinearLayout companyGrabLayout;//员工服务

    private TextView orderCallPhone;//客户电话
    private TextView orderPhoneNo;//客户手机号
    private TextView orderRecivTime;//接单时间
    private TextView orderStartTime;//出发时间
    private TextView orderStartServiceTime;//开始服务时间
    private TextView orderServiceEndTime;//结束服务时间

    private TextView collectionTime;//预计收款时间
    private TextView collectionPrice;//预计收款金额
    private TextView endTime;//结束服务时间
    private TextView orderProceDiscription;//最后达成一致说明
    private LinearLayout payeeLayout;//收款人信息

    private LinearLayout addressLinear;//点击服务地点行左侧跳转地图展示位置
    private LinearLayout workerPhoneLayout;//点击抢单人员/改派员工行右侧，拨打接单员工电话
    private LinearLayout endAddressLayout;//"服务目的地"父Layout
    private LinearLayout endAddressLinear;//点击目的地行左侧跳转地图展示位置
    private LinearLayout bottomLayout;//底部按钮布局
    private TextView leftBtn;//取消订单
    private TextView rightBtn;//分派

    private ProgressDialog progressDialog;//请求网络显示的等待提示框
    private LinearLayout dispatchedGoneLinear;//待派单
    private LinearLayout dispatchLayout;//第二个员工头部重复
    private LinearLayout grabEmployeeLayout;//第一个员工点击
    private View employeeServiceLayout;//第一个员工服务信息
    private LinearLayout unEnrouteLayout;//未出发态布局
    private LinearLayout employeeServiceLinear;//员工服务布局
    /**
     * Stays -1 when the intent has no order_id extra. It is passed to both the detail API call and
     * the cancel API call.
     */
    private int orderId;//item的order_id

    private LinearLayout unWorkingLayout;//未服务态布局直接隐藏，同时显示上面的员工服务布局
    private LinearLayout endTimeLayout;//结束时间布局
    private LinearLayout endServiceLayout;//服务结束布局
    private LinearLayout startTimeLayout;//出发时间布局，无出发时间时隐藏

    /**
     * 改派Dialog确认监听
     */
    private DialogInterface.OnClickListener dispatchedPositiveClickListener = new DialogInterface.OnClickListener() {
        // Positive button of the reassign confirmation. It opens the staff picker exactly as a
        // first dispatch does.
        @Override
        public void onClick(DialogInterface dialog, int which) {

            //跳转到派工页面
            dispatchOrder();

        }
    };

    /**
     * 取消订单Dialog确认监听
     * 发送取消订单请求
     */
    private DialogInterface.OnClickListener cancelPositiveClickListener = new DialogInterface.OnClickListener() {
        // Positive button of the cancel confirmation. The text passed in is the message the toast
        // shows once the cancel succeeds.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //发送取消订单请求
            cancelOrderRequest("取消订单成功");

        }
    };

    @Override
    protected void goBack() {
        // Closes the screen without setting a result here, so the caller gets no position back
        // from a plain back press.
        finish();
    }

    /**
     * Overrides the base setup hook in three steps, and their order matters. Intent ids are read
     * first. Views are bound before any listener is attached to them. Order data is loaded later,
     * in onResume.
     */
    @Override
    protected void initView() {

        //获取intent中的数据
        getMyIntent();
        //初始化界面
        initContentView();
        //初始化监听事件
        initClickListener();
    }

    /**
     * 获取intent中的订单id
     */
    private void getMyIntent() {
        // When an extra is missing, its value falls back to -1. If no intent were present, both
        // ints would keep their Java field default of 0.
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("order_id", -1);
            position = getIntent().getIntExtra("position", -1);
        }
    }

    @Override
    protected void onResume() {
        // The detail is refetched on every resume. Returning from the staff list, the image viewer
        // or a cancelled staff pick therefore redraws the page from fresh server data.
        super.onResume();
        //请求网络，刷新数据
        initData();
    }

    /**
     * 初始化界面
     */
    private void initContentView() {

        // Every view is looked up once here. If an id is missing from activity_order_detail, later
        // calls on that field would throw a NullPointerException.
        orderNo = (TextView) findViewById(R.id.orderNo);
        createTime = (TextView) findViewById(R.id.createTime);
        reciveType = (TextView) findViewById(R.id.reciveType);
        serviceType = (TextView) findViewById(R.id.serviceType);
        skillTypes = (TextView) findViewById(R.id.skillTypes);
        customerName = (TextView) findViewById(R.id.customerName);
        phoneNo = (TextView) findViewById(R.id.phoneNo);
        phoneTvTitle = (TextView) findViewById(R.id.phoneTvTitle);
        orderAddress = (TextView) findViewById(R.id.orderAddress);
        orderType = (TextView) findViewById(R.id.orderType);
        subscribeDate = (TextView) findViewById(R.id.subscribeDate);
        subscribeTime = (TextView) findViewById(R.id.subscribeTime);
        subscribleLinear = (LinearLayout) findViewById(R.id.subscribleLinear);
        subscribeTimelinear = (LinearLayout) findViewById(R.id.subscribeTimelinear);
        requiRement = (TextView) findViewById(R.id.requiRement);
        isCharged = (TextView) findViewById(R.id.isCharged);
        chargeAmount = (TextView) findViewById(R.id.chargeAmount);
        remark = (TextView) findViewById(R.id.remark);
        dispachTitle = (TextView) findViewById(R.id.dispachTitle);
        dispachContent = (TextView) findViewById(R.id.dispachContent);
        grabEmployee = (TextView) findViewById(R.id.grabEmployee);
        grabEmployeeImg = (ImageView) findViewById(R.id.grabEmployeeImg);
        grabWorkerTitle1 = (TextView) findViewById(R.id.grabWorkerTitle1);
        grabWorkerTitle2 = (TextView) findViewById(R.id.grabWorkerTitle2);

        companyOrderCallPhone = (TextView) findViewById(R.id.companyOrderCallPhone);
        orderPhoneNo = (TextView) findViewById(R.id.orderPhoneNo);
        orderCallPhone = (TextView) findViewById(R.id.orderCallPhone);
        orderRecivTime = (TextView) findViewById(R.id.orderRecivTime);
        orderStartTime = (TextView) findViewById(R.id.orderStartTime);
        orderStartServiceTime = (TextView) findViewById(R.id.orderStartServiceTime);
        orderServiceEndTime = (TextView) findViewById(R.id.orderServiceEndTime);
        orderProceDiscription = (TextView) findViewById(R.id.orderProceDiscription);
        payeeLayout = (LinearLayout) findViewById(R.id.payeeLayout);
        addressLinear = (LinearLayout) findViewById(R.id.addressLinear);
        workerPhoneLayout = (LinearLayout) findViewById(R.id.workerPhoneLayout);
        chargeAmountLayout = (LinearLayout) findViewById(R.id.chargeAmountLayout);
        grabEmployeeTitle = (TextView) findViewById(R.id.grabEmployeeTitle);
        grabEmployeeImgArrow = (ImageView) findViewById(R.id.grabEmployeeImgArrow);
        firstEmployeeServiceLayout = findViewById(R.id.firstEmployeeServiceLayout);
        grabEmpLayout1 = (LinearLayout) findViewById(R.id.grabEmpLayout1);
        grabEmpLayout2 = (LinearLayout) findViewById(R.id.grabEmpLayout2);
        companyGrabLayout = (LinearLayout) findViewById(R.id.companyGrabLayout);

        companyOrderPhoneNo = (TextView) findViewById(R.id.companyOrderPhoneNo);
        companyOrderRecivTime = (TextView) findViewById(R.id.companyOrderRecivTime);
        companyStartTimeLayout = (LinearLayout) findViewById(R.id.companyStartTimeLayout);
        companyOrderStartTime = (TextView) findViewById(R.id.companyOrderStartTime);
        endAddressLayout = (LinearLayout) findViewById(R.id.endAddressLayout);
        endAddressLinear = (LinearLayout) findViewById(R.id.endAddressLinear);
        endAddress = (TextView) findViewById(R.id.endAddress);
        collectionTime = (TextView) findViewById(R.id.collectionTime);
        collectionPrice = (TextView) findViewById(R.id.collectionPrice);
        endTime = (TextView) findViewById(R.id.endTime);


        dispatchedGoneLinear = (LinearLayout) findViewById(R.id.dispatchedGoneLinear);
        dispatchLayout = (LinearLayout) findViewById(R.id.dispatchLayout);
        grabEmployeeLayout = (LinearLayout) findViewById(R.id.grabEmployeeLayout);
        employeeServiceLayout = (View) findViewById(R.id.employeeServiceLayout);
        unEnrouteLayout = (LinearLayout) findViewById(R.id.unEnrouteLayout);
        employeeServiceLinear = (LinearLayout) findViewById(R.id.employeeServiceLinear);
        unWorkingLayout = (LinearLayout) findViewById(R.id.unWorkingLayout);
        endTimeLayout = (LinearLayout) findViewById(R.id.endTimeLayout);
        endServiceLayout = (LinearLayout) findViewById(R.id.endServiceLayout);
        startTimeLayout = (LinearLayout) findViewById(R.id.startTimeLayout);

        leftBtn = (TextView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);

        mDispatchStaffLinear = (LinearLayout) findViewById(R.id.dispatchStaffLinear);
        mStartHorizontalListView = (HorizontalListView) findViewById(R.id.startHorizontalListView);
        mEndHorizontalListView = (HorizontalListView) findViewById(R.id.endHorizontalListView);

    }

    /**
     * 初始化监听事件
     */
    private void initClickListener() {
        /**
         * 派工员工列表
         */
        mDispatchStaffLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入派工列表页面
                Intent intent = new Intent(OrderDetailActivity.this, OrderDispatchStaffActivity.class);
                // Uses the id from the fetched detail rather than orderId. Opening the staff list
                // therefore needs a fetch to have completed first.
                intent.putExtra("order_id", mDetailData.getId());
                startActivity(intent);
            }
        });
        /**
         * 点击服务中服务图片，跳转到查看图片位置
         */
        mStartHorizontalListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(OrderDetailActivity.this, ZoomActivity.class);
                        // The tapped index picks a URL from the list the start adapter shows. That
                        // URL is handed to ZoomActivity under the URL key.
                        intent.putExtra("URL", serveStartImagesList.get(position));
                        startActivity(intent);
                    }
                }
        );
        /**
         * 点击完成态图片
         */
        mEndHorizontalListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(OrderDetailActivity.this, ZoomActivity.class);
                        // Works the same way for the end-of-service images, reading
                        // serveEndImagesList by the tapped index.
                        intent.putExtra("URL", serveEndImagesList.get(position));
                        startActivity(intent);

                    }
                }
        );
        /**
         * 公司端，不同状态下，按钮RightBtn的不同点击事件
         */
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three states react to this button. A fresh order goes straight to the staff
                // picker. Dispatched and pending orders first ask for confirmation, because the
                // dialog warns that a reassignment can happen only once. In every other state a
                // tap does nothing.
                switch (state) {

                    case "fresh":
                        // 派单操作
                        //跳转到派工页面
                        dispatchOrder();

                        break;
                    case "dispatched":
                        // 改派操作
                        orderDialogShow("改派提示", "确认将此订单进行改派？\n注:改派只能进行一次，请谨慎操作！", "确定", dispatchedPositiveClickListener, "取消");

                        break;
                    case "pending":
                        //改派操作
                        orderDialogShow("改派提示", "确认将此订单进行改派？\n注:改派只能进行一次，请谨慎操作！", "确定", dispatchedPositiveClickListener, "取消");
                        break;
                }
            }
        });
        /**
         * 公司端，按钮leftBtn的点击事件
         */
        leftBtn.setOnClickListener(new View.OnClickListener() {
            // Cancelling always shows a confirmation dialog first. The request itself is sent only
            // from cancelPositiveClickListener.
            @Override
            public void onClick(View v) {
                //弹出取消订单确认框
                orderDialogShow("取消提示", "确认取消改订单？\n注:取消后将不会收到改订单消息", "确定", cancelPositiveClickListener, "取消");
            }
        });

        /**
         * 点击抢单人员行，列表展开状态
         */
        grabEmployeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //控制列表展开或收起
                if (isEemployeeLayoutOpen) {
                    // When the section is open, a tap collapses the service details and restores
                    // the down arrow. When it is closed, the else branch expands it and swaps in
                    // the other arrow.
                    employeeServiceLayout.setVisibility(View.GONE);
                    grabEmployeeImg.setBackgroundResource(R.mipmap.year_arrow);

                } else {
                    employeeServiceLayout.setVisibility(View.VISIBLE);
                    grabEmployeeImg.setBackgroundResource(R.mipmap.year_arrow2);
                }
                // The flag is flipped after the views change, so the next tap takes the opposite
                // branch.
                isEemployeeLayoutOpen = !isEemployeeLayoutOpen;
            }
        });
        /**
         * 点击第二个员工行(改派后有第二个员工)
         */
        grabEmpLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //控制列表展开或收起
                if (isEemployeeLayoutOpen1) {
                    // Works the same way for the second employee's service details, using its own
                    // flag and its own arrow.
                    firstEmployeeServiceLayout.setVisibility(View.GONE);
                    //第二个员工---箭头
                    grabEmployeeImgArrow.setBackgroundResource(R.mipmap.year_arrow);

                } else {
                    firstEmployeeServiceLayout.setVisibility(View.VISIBLE);
                    //第二个员工---箭头
                    grabEmployeeImgArrow.setBackgroundResource(R.mipmap.year_arrow2);

                }
                // Flipped independently of isEemployeeLayoutOpen, so each section keeps its own
                // open state.
                isEemployeeLayoutOpen1 = !isEemployeeLayoutOpen1;
            }
        });

        /**
         *   点击行右侧，拨打电话
         */
        phoneTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                if (mDetailData != null && !TextUtils.isEmpty(mDetailData.getOrderData().getTelephone())) {
                    // Dials the customer only when the detail is loaded and the customer number is
                    // non-empty.
                    CommonTool.callPhone(OrderDetailActivity.this, mDetailData.getOrderData().getTelephone());
                }
            }
        });
        addressLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击地址位置
                if (mDetailData != null) {

                    // A zero latitude or longitude counts as having no coordinates. The map opens
                    // by coordinates only when both are non-zero. Otherwise it searches by the
                    // service address text, and it does nothing if that text is null. For example,
                    // lat 31.2 with lng 0 takes the text branch.
                    if (mDetailData.getOrderData().getLat() != 0 && mDetailData.getOrderData().getLng() != 0) {
                        //按经纬度跳转到地图
                        String lat = String.valueOf(mDetailData.getOrderData().getLat());
                        String lng = String.valueOf(mDetailData.getOrderData().getLng());
                        CommonTool.goToAddress(OrderDetailActivity.this, lat, lng);
                    } else {
                        if (mDetailData.getOrderData().getServeAddressString() != null) {
                            CommonTool.goToThirdAddress(OrderDetailActivity.this, mDetailData.getOrderData().getServeAddressString());
                        }
                    }
                }
            }
        });
        /**
         * 目的地地址
         */
        endAddressLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same coordinate rule for the destination. The text fallback here also
                // skips an empty string, not just null.
                if (mDetailData != null) {
                    //按经纬度跳转到地图
                    if (mDetailData.getOrderData().getDest_lat() != 0 && mDetailData.getOrderData().getDest_lng() != 0) {

                        String lat = String.valueOf(mDetailData.getOrderData().getDest_lat());
                        String lng = String.valueOf(mDetailData.getOrderData().getDest_lng());
                        CommonTool.goToAddress(OrderDetailActivity.this, lat, lng);
                    } else {
                        if (!TextUtils.isEmpty(mDetailData.getOrderData().getServeDestAddressString())) {
                            CommonTool.goToThirdAddress(OrderDetailActivity.this, mDetailData.getOrderData().getServeDestAddressString());
                        }
                    }
                }
            }
        });
        /**
         * 服务接单人员行，点击拨打电话
         */
        workerPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //拨打电话
                if (mDetailData != null && !TextUtils.isEmpty(mDetailData.getWorker().getMobile())) {
                    // Calls the currently assigned worker's mobile, but only once the detail is
                    // loaded and the mobile is non-empty.
                    CommonTool.callPhone(OrderDetailActivity.this, mDetailData.getWorker().getMobile());
                }

            }
        });
    }

    /**
     * 分派操作
     */
    private void dispatchOrder() {

        // Passes the company id, order id and list position to the staff picker. The service
        // address and coordinates are added only when order data exists. The outcome comes back in
        // onActivityResult under DISPATCH_REQUEST_CODE.
        Intent intent = new Intent(this, OrderSelectStaffActivity.class);
        intent.putExtra("company_id", mDetailData.getCompanyId());
        intent.putExtra("order_id", mDetailData.getId());
        intent.putExtra("position", position);
        if (mDetailData.getOrderData() != null) {
            intent.putExtra("address", mDetailData.getOrderData().getServeAddressString());
            intent.putExtra("lat", mDetailData.getOrderData().getLat());
            intent.putExtra("lng", mDetailData.getOrderData().getLng());
        }
        startActivityForResult(intent, DISPATCH_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful dispatch with a known position closes this screen at once and hands the
        // position back, so the caller can refresh that row. A cancelled pick or an unknown
        // position leaves the page open, and onResume then refetches the detail.
        if (requestCode == DISPATCH_REQUEST_CODE) {
            // 派工成功，返回刷新数据
            if (resultCode == Activity.RESULT_OK && position >= 0) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 公司端请求取消订单
     */
    private void cancelOrderRequest(final String message) {

        // The progress dialog is created on the first cancel and reused for later cancels.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        // The access token travels in the params map under the X-Auth-Token key, the same way as
        // in the detail fetch.
        params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.conpanyOrderCancelOrder(getApplicationContext(), params, orderId, new RestCallback() {

                @Override
                public void success(Object response) {
                    // On success the dialog is dismissed and the caller's message is shown. The
                    // position is returned only when it is known, but the screen closes either
                    // way.
                    progressDialog.dismiss();
                    Toast.makeText(OrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (position >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure the screen stays open and shows the server's error text as a
                    // toast.
                    progressDialog.dismiss();
                    DialogTool.showToast(OrderDetailActivity.this, errorModel.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The API helper declares UnsupportedEncodingException. Here it is only printed, and
            // no callback runs.
            e.printStackTrace();
        }
    }

    /**
     * 公司端获取订单详情
     */
    private void initData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getCompanyOrderDetail(getApplicationContext(), params, orderId, new RestCallback() {

            @Override
            public void success(Object response) {

                // The response is cast to CompanyOrderDetailContent. Common fields are filled
                // before initViewStatus, because the state branches only toggle sections and add
                // stage data on top of them. A null data object leaves the whole page unchanged.
                CompanyOrderDetailContent companyOrderDetailContent = (CompanyOrderDetailContent) response;

                //初始化订单数据
                mDetailData = companyOrderDetailContent.getData();
                if (mDetailData != null) {

                    initBasicDetailData();
                    //根据订单状态加载不同的View
                    initViewStatus(mDetailData.getState());
                }


            }

            @Override
            public void failed(ErrorModel errorModel) {
                // A fetch failure goes to the shared error dialog with the server code and text.
                // mDetailData keeps its previous value, and the visible page is left as it was.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), OrderDetailActivity.this);
            }
        });

    }

    /**
     * 根据订单状态初始化界面
     */
    private void initViewStatus(String state) {

        // Each branch only shows or hides the sections it handles and does not reset the others.
        // What is visible therefore depends on the layout defaults plus whatever earlier refreshes
        // changed. An unknown state changes nothing beyond the basic fields.
        switch (state) {
            //新订单
            case "fresh":
                // A fresh order has no staff yet. Only the dispatch button is shown, and the
                // dispatch header, staff list and dispatched section are all hidden.
                bottomLayout.setVisibility(View.VISIBLE);

                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("分派");

                dispatchLayout.setVisibility(View.GONE);
                //分派Dispatch隐藏
                mDispatchStaffLinear.setVisibility(View.GONE);
                dispatchedGoneLinear.setVisibility(View.GONE);
                break;
            //已派工
            case "dispatched":
                // A dispatched order keeps the bottom bar with a single reassign button.
                // initDispatched then decides, from the reassignment count, whether that button
                // stays.
                bottomLayout.setVisibility(View.VISIBLE);

                leftBtn.setVisibility(View.GONE);
                rightBtn.setText("改派");

                dispatchedGoneLinear.setVisibility(View.GONE);

                initDispatched();
                break;
            //已接单
            case "accepted":
                // Accepted and enroute orders hide the whole bottom bar while still setting its
                // button labels.
                bottomLayout.setVisibility(View.GONE);

                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");

                employeeServiceLinear.setVisibility(View.VISIBLE);

                // The worker has accepted but has not left yet. The not-departed section is
                // hidden, and the employee block shows the accept data.
                unEnrouteLayout.setVisibility(View.GONE);

                initAcceptedData();
                break;
            //已出发
            case "enroute":
                bottomLayout.setVisibility(View.GONE);
                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");

                employeeServiceLinear.setVisibility(View.VISIBLE);
                // The worker has left. The not-serving section is hidden, and the employee block
                // shows the data up to the departure time.
                unWorkingLayout.setVisibility(View.GONE);

                initEnrounteData();
                break;
            //待处理
            case "pending":

                // Pending keeps the bottom bar. The sub-state then refines the visible sections,
                // and any quit worker is shown as a second employee.
                bottomLayout.setVisibility(View.VISIBLE);

                rightBtn.setText("改派");
                leftBtn.setText("取消订单");

                //订单状态待处理，
                //1.未分派，2.未接单，3.未出发4.未服务
                //处理方法：显示员工信息，隐藏未完成的view

                //再根据pending下的详细状态进行布局
                pendingDetailView();

                //初始化第二个员工数据,和布局
                initSecondWorkerDataAndView();

                break;
            //正在服务
            case "working":

                // The end-time and end-of-service sections are hidden because the service has not
                // ended yet.
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                endServiceLayout.setVisibility(View.GONE);
                initWorkingData();

                //初始化第二个员工数据,和布局
                initSecondWorkerDataAndView();
                break;
            //待收款
            case "finished":

                // The payee section is hidden because payment has not been collected yet. The
                // end-of-service data is still filled in.
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                payeeLayout.setVisibility(View.GONE);

                initFinisedData();

                //初始化第二个员工数据,和布局
                initSecondWorkerDataAndView();
                break;

            //已收款
            case "paid":

                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

                // PayState decides what is shown. The value "paid" shows the payee section and
                // fills the collection data through initPaidData. Any other value, including null,
                // fills only the finished data.
                if (mDetailData.getPayState() != null && mDetailData.getPayState().equals("paid")) {
                    //收款人Layout存在，显示支付时间
                    payeeLayout.setVisibility(View.VISIBLE);

                    initPaidData();
                } else {
                    //未支付，只显示已完成数据
                    initFinisedData();

                }
                //初始化第二个员工数据,和布局
                initSecondWorkerDataAndView();
                break;
            //已完成
            case "done":

                employeeServiceLinear.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);

                // isCharged controls only whether the payee section is visible. initDoneData still
                // fills the collection and end-time fields in both cases.
                if (!mDetailData.getOrderData().isIsCharged()) {

                    //收款人Layout不存在
                    payeeLayout.setVisibility(View.GONE);

                } else {
                    //收款人Layout存在
                    payeeLayout.setVisibility(View.VISIBLE);

                }
                //初始化第二个员工数据,和布局
                initSecondWorkerDataAndView();

                //结束时间,支付时间Layout显示
                initDoneData();


                break;

        }

    }

    /**
     * 订单状态待处理，
     * 1.未分派，2.未接单，3.未出发4.未服务，以及申请取消
     * 处理方法：显示员工信息，隐藏未完成的view
     */
    private void pendingDetailView() {

        // The sub-state code sits nested under stateData. A null at any level skips the whole
        // refinement, leaving only the pending buttons and the second-worker data.
        if (mDetailData.getStateData() != null && mDetailData.getStateData().getSub() != null
                && mDetailData.getStateData().getSub().getCode() != null) {

            String pendingState = mDetailData.getStateData().getSub().getCode();
            // unAccepted and unAssigned only hide the dispatched section. unWorking and askCancel
            // fill data up to departure and hide the not-serving section. unEnroute fills the
            // accept data and hides the not-departed section. Any other code changes nothing.
            switch (pendingState) {
                //1.未分派，2.未接单，3.未出发4.未服务
                case "unAccepted":
                    //分派布局隐藏
                    dispatchedGoneLinear.setVisibility(View.GONE);

                    break;
                case "unAssigned":
                    //分派布局隐藏
                    dispatchedGoneLinear.setVisibility(View.GONE);

                    break;
                case "unWorking":
                    //未服务布局隐藏，员工布局显示
                    employeeServiceLinear.setVisibility(View.VISIBLE);
                    unWorkingLayout.setVisibility(View.GONE);
                    initEnrounteData();
                    break;
                case "unEnroute":
                    //未出发布局隐藏，员工布局显示
                    employeeServiceLinear.setVisibility(View.VISIBLE);
                    unEnrouteLayout.setVisibility(View.GONE);

                    initAcceptedData();

                    break;
                case "askCancel":

                    //未服务状态布局隐藏，员工布局显示
                    employeeServiceLinear.setVisibility(View.VISIBLE);
                    unWorkingLayout.setVisibility(View.GONE);

                    initEnrounteData();
                    break;

            }

        }

    }

    /**
     * 初始化已分派数据
     */
    private void initDispatched() {

        if (mDetailData != null) {

            // Shows the number of dispatched workers in parentheses. For example, a count of 3 is
            // displayed as (3).
            dispachContent.setText("(" + mDetailData.getDispatchedWorkerCount() + ")");
            //已改派过则不能再改派
            if (mDetailData.getReDispatchedCount() > 0) {
                // A re-dispatch count above zero hides the right button, matching the dialog's
                // rule that a reassignment is allowed once. Otherwise the button is enabled and
                // shown in white text.
                rightBtn.setVisibility(View.GONE);
            } else {
                //rightBtn设置
                rightBtn.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                rightBtn.setEnabled(true);
            }

        }
    }

    /**
     * 初始化已接单数据
     */
    private void initAcceptedData() {
        //初始化已分派数据
        initDispatched();

        // The name and mobile come from the current worker object. The accept time comes from
        // workerOrder and is formatted by DateFormatUtils.long2Str.
        if (mDetailData.getWorker() != null) {
            CompanyOrderDetailData.WorkerBean worker = mDetailData.getWorker();

            //设置员工名字
            grabEmployee.setText(worker.getFullName());
            //员工手机号
            orderPhoneNo.setText(worker.getMobile());
        }

        //接单时间
        orderRecivTime.setText(DateFormatUtils.long2Str(mDetailData.getWorkerOrder().getAcceptTime(), true));

    }

    /**
     * 初始化已出发数据
     */
    private void initEnrounteData() {

        //初始化已接单数据
        initAcceptedData();

        //出发时间
        if (mDetailData.getWorkerOrder() != null && mDetailData.getWorkerOrder().getWaygoingTime() > 0) {
            // The departure row is filled only when the departure time is positive. A zero time,
            // or a missing worker order, hides the whole departure row.
            CompanyOrderDetailData.WorkerOrderBean workerOrder = mDetailData.getWorkerOrder();
            //出发时间
            orderStartTime.setText(DateFormatUtils.long2Str(workerOrder.getWaygoingTime(), true));

        } else {
            startTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化服务信息
     */
    private void initWorkingData() {
        //已接单数据初始
        initAcceptedData();

        // Unlike initEnrounteData, the departure time here is written without the positive check.
        // The start-image field is replaced so that image taps index the same list the new adapter
        // shows.
        if (mDetailData.getWorkerOrder() != null) {
            CompanyOrderDetailData.WorkerOrderBean workerOrder = mDetailData.getWorkerOrder();
            //出发时间
            orderStartTime.setText(DateFormatUtils.long2Str(workerOrder.getWaygoingTime(), true));

            //开始服务时间
            orderStartServiceTime.setText(DateFormatUtils.long2Str(workerOrder.getServeStartTime(), true));

            //进行中的订单,服务开始图片得到后，界面重绘
            serveStartImagesList = workerOrder.getServeStartImages();
            // A new adapter is built on every refresh rather than the old one being updated in
            // place.
            mStartHorizontalAdapter = new MyHorizontalAdapter(this, serveStartImagesList);
            mStartHorizontalListView.setAdapter(mStartHorizontalAdapter);
            mStartHorizontalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 第二个员工页面
     */
    private void initSecondWorkerDataAndView() {
        //case 拥有第二个员工，第一个员工总是为抢单
        //控件:
        // grabWorkerTitle1/grabWorkerTitle2
        // grabEmpLayout1/grabEmpLayout2
        // companyOrderPhoneNo/companyOrderRecivTime
        // companyOrderStartTime
        // firstEmployeeServiceLayout
        if (mDetailData.getQuitWorkerOrders() != null && mDetailData.getQuitWorkerOrders().size() > 0) {
            //"第二个员工"父Layout显示
            grabEmpLayout1.setVisibility(View.VISIBLE);
            //title显示
            grabWorkerTitle1.setText("抢单员工：");
            // Only the first entry of getQuitWorkerOrders is used. Its accept and start times are
            // strings shown as received, unlike the current worker's long timestamps, which go
            // through DateFormatUtils. The start-time row is shown only when that string is
            // non-empty.
            grabWorkerTitle2.setText("改派员工：");


            //手机号
            companyOrderPhoneNo.setText(mDetailData.getQuitWorkerOrders().get(0).getMobile());
            //接单时间
            companyOrderRecivTime.setText(mDetailData.getQuitWorkerOrders().get(0).getAcceptTime());
            //存在开始服务时间
            if (!TextUtils.isEmpty(mDetailData.getQuitWorkerOrders().get(0).getServeStartTime())) {
                //开始服务时间显示
                companyStartTimeLayout.setVisibility(View.VISIBLE);
                //开始服务时间
                companyOrderStartTime.setText(mDetailData.getQuitWorkerOrders().get(0).getServeStartTime());
            } else {
                //开始服务时间隐藏
                companyStartTimeLayout.setVisibility(View.GONE);
            }
            // A new call listener is attached on every refresh that has a quit worker, replacing
            // the previous one. It reads the first entry's mobile again at the moment of the tap.
            companyOrderCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拨打电话
                    CommonTool.callPhone(OrderDetailActivity.this, mDetailData.getQuitWorkerOrders().get(0).getMobile());
                }
            });

        }
    }


    /**
     * 初始化已完成数据
     */
    private void initFinisedData() {

        //进行中的数据
        initWorkingData();

        // Builds on initWorkingData by adding the service end time, the end images and the service
        // note.
        if (mDetailData.getWorkerOrder() != null) {
            CompanyOrderDetailData.WorkerOrderBean workerOrder = mDetailData.getWorkerOrder();

            //结束服务时间
            orderServiceEndTime.setText(DateFormatUtils.long2Str(workerOrder.getServeEndTime(), true));

            //服务结束图片得到后，界面重绘
            serveEndImagesList = workerOrder.getServeEndImages();
            // The end-image adapter is rebuilt on each refresh in the same way as the start
            // images. It is bound to serveEndImagesList so taps resolve to the URLs on screen.
            mEndHorizontalAdapter = new MyHorizontalAdapter(this, serveEndImagesList);
            mEndHorizontalListView.setAdapter(mEndHorizontalAdapter);

            //服务描述
            orderProceDiscription.setText(workerOrder.getServeNote());
        }

    }

    /**
     * 已收款数据初始
     */
    private void initPaidData() {
        //已完成数据
        initFinisedData();

        //预计收款日期
        collectionTime.setText(mDetailData.getReceiveFeeTime());
        // The fee goes through CommonTool.div with 100 and 2, is converted with Double.toString
        // and gets a ￥ prefix. If div returned 12.5, the text would be ￥12.5, because
        // Double.toString adds no padding zero. The receive-fee time is a string shown as
        // returned.
        String price = "￥" + Double.toString(CommonTool.div(mDetailData.getReceiveFee(), 100, 2));
        collectionPrice.setText(price);


    }

    /**
     * 已完成数据
     */
    private void initDoneData() {
        //已收款数据
        initPaidData();

        //完成日期
        endTime.setText(mDetailData.getEndTime());

    }

    /**
     * 显示确认弹窗
     */
    private void orderDialogShow(String title,
                                 String message,
                                 String positiveText,
                                 DialogInterface.OnClickListener positiveClickListener,
                                 String negativeText) {
        //显示弹窗
        DialogTool.getAlertDialog(OrderDetailActivity.this, title, message, positiveText, positiveClickListener, negativeText, null).show();
    }

    /**
     * 初始化数据
     */
    private void initBasicDetailData() {
        // Stored first, so the rightBtn handler switches on the same state that the later view
        // setup uses.
        state = mDetailData.getState();
        //Skills设置
        setSkills();
        //重点：类型设置
        setServiceTypes();

        //接单类型设置
        setReciveType();

        //第三步：预约日期设置
        setBookingDayLayout();

        //第九步：订单号
        orderNo.setText(mDetailData.getOrderData().getNo());
        //第十步："下单时间"行
        createTime.setText(DateFormatUtils.long2StrPrecise(mDetailData.getOrderData().getCreatedTime(), true));
        //第十一步：客户姓名
        customerName.setText(mDetailData.getOrderData().getCustomerName());
        //第十二步：客户手机号
        phoneNo.setText(mDetailData.getOrderData().getTelephone());

        //第十六步: "服务地点"
        orderAddress.setText(mDetailData.getOrderData().getServeAddressString());

        //第十六步: "目的地"
        if (!TextUtils.isEmpty(mDetailData.getOrderData().getServeDestAddressString())) {
            // A non-empty destination fills the destination row. An empty one hides it, and
            // nothing in this method shows it again, so a hidden row stays hidden on later
            // refreshes.
            endAddress.setText(mDetailData.getOrderData().getServeDestAddressString());
        } else {
            endAddressLayout.setVisibility(View.GONE);
        }
        //第十六步: "故障描述"
        requiRement.setText(mDetailData.getOrderData().getRequirement());

        //第十七步： 是否需要收费
        isCharged.setText(mDetailData.getOrderData().isIsCharged() ? "是" : "否");

        //费用
        if (mDetailData.getOrderData().isIsCharged()) {
            //显示"收费金额行"
            chargeAmountLayout.setVisibility(View.VISIBLE);

            //初始数据
            String chargePng = "￥" + Double.toString(CommonTool.div(mDetailData.getOrderData().getChargeAmount(), 100, 2));
            // The charge amount uses the same CommonTool.div(value, 100, 2) and ￥ formatting as
            // the collected fee in initPaidData.
            chargeAmount.setText(chargePng);
        } else {
            // Uncharged orders hide the amount row. The charged branch shows it again, so this row
            // does follow each refresh.
            chargeAmountLayout.setVisibility(View.GONE);
        }
        //第十八步: "备注"
        remark.setText(mDetailData.getOrderData().getRemark());

        //重点：订单类型"即时/预约"判断
        setTypeData();

    }

    /**
     * 预约单判断日期
     */
    private void setBookingDayLayout() {
        // Non-booking orders return before the date and time rows are touched. setTypeData later
        // hides those rows only for instant orders.
        if (!mDetailData.getOrderData().getType().equals("booking")) {
            return;
        }

        String date = "";
        String time = "";
        String orderBookingOnsiteBeginDay = mDetailData.getOrderData().getBookingOnsiteBeginDay();
        String orderBookingOnsiteEndDay = mDetailData.getOrderData().getBookingOnsiteEndDay();
        // Each range is built as begin plus "~" plus end. For example, begin day 5-1 and end day
        // 5-3 give "5-1~5-3". A null part appears as the text null, through Java string
        // concatenation.
        date = orderBookingOnsiteBeginDay + "~" + orderBookingOnsiteEndDay;

        String orderBookingOnsiteBeginTime = mDetailData.getOrderData().getBookingOnsiteBeginTime();
        String orderBookingOnsiteEndTime = mDetailData.getOrderData().getBookingOnsiteEndTime();
        time = orderBookingOnsiteBeginTime + "~" + orderBookingOnsiteEndTime;

        subscribeDate.setText(date);
        subscribeTime.setText(time);
    }

    /**
     * application skills重复判断
     *
     */
    private void setSkills() {
        //Skills显示判断,
        List<CompanyOrderDetailData.OrderDataBean.SkillsBean> skills = mDetailData.getOrderData().getSkills();
        // A null or empty skill list leaves the previous text untouched.
        if (skills != null && skills.size() > 0) {
            StringBuilder skillNames = new StringBuilder();
            for (CompanyOrderDetailData.OrderDataBean.SkillsBean skillsBean : skills) {

                skillNames.append(skillsBean.getName());

                skillNames.append("，");

            }
            // Each name is followed by a full-width comma, and the last character is then cut off.
            // For example, names A and B build "A，B，", which is displayed as "A，B".
            String skillNames1 = skillNames.toString().substring(0, skillNames.toString().length() - 1);

            skillTypes.setText(skillNames1);
        }
    }

    /**
     * application servicetypes重复判断
     */
    private void setServiceTypes() {
        //Servicetype显示判断
        List<CompanyOrderDetailData.OrderDataBean.ServiceTypesBean> servicetypes = mDetailData.getOrderData().getServiceTypes();
        if (servicetypes != null && servicetypes.size() > 0) {
            StringBuilder serviceNames = new StringBuilder();
            for (CompanyOrderDetailData.OrderDataBean.ServiceTypesBean serviceTypeBean : servicetypes) {

                serviceNames.append(serviceTypeBean.getName());

                serviceNames.append("，");

            }

            // Uses the same join-and-trim as setSkills. A single type "X" becomes "X，" and is
            // shown as "X".
            String serviceNames1 = serviceNames.toString().substring(0, serviceNames.toString().length() - 1);

            serviceType.setText(serviceNames1);
        }
    }

    /**
     * order订单类型重复判断
     */
    private void setTypeData() {
        //order类型 1.instant.即时，2.booking.预约
        if (mDetailData.getOrderData().getType().equals("instant")) {
            //即时单
            orderType.setText("即时单");
            // Instant orders hide both booking rows. Any type other than instant is labelled as a
            // booking order.
            subscribleLinear.setVisibility(View.GONE);
            subscribeTimelinear.setVisibility(View.GONE);

        } else {
            //预约单
            orderType.setText("预约单");
        }
    }

    /**
     * 接单类型(个人/公司)
     */
    private void setReciveType() {
        // Only "person" maps to the personal label. Every other value, including an unknown one,
        // shows the company label.
        if (mDetailData.getOrderData().getExecutantType().equals("person")) {
            //个人
            reciveType.setText("个人");
        } else {
            reciveType.setText("公司");
        }
    }

    @Override
    protected int getLayOutId() {
        // Layout resource containing every id that initContentView looks up.
        return R.layout.activity_order_detail;
    }

    @Override
    protected String getMyTitle() {
        // Fixed title text returned for the base title bar.
        return "订单详情";
    }
}
