/*
 * Shows one company-level order fetched from the server and lets the manager cancel it, reassign
 * it to another company, open staff dispatch, call the customer or worker, view service photos and
 * open the start or destination address in a map. The order id and a list position arrive as
 * intent extras. Every onResume refetches the detail, then initBasicDetailData fills the fields
 * every order has and initViewStatus shows or hides sections by order state. It then calls a chain
 * of fill methods in which each later stage first runs the earlier one (done, paid, finished,
 * working, accepted). mDetailData holds the latest response; the button, phone and address
 * handlers check it and do nothing until it is set, and a successful cancel or reassignment sets
 * RESULT_OK carrying the original position without closing the screen.
 */
package com.elvario.taoanservice.management.supermanager.order.superCompanyOrder;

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
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderRequestModel;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewDetailContent;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewDetailData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderDispatchStaffActivity;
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

public class SuperCompanyOrderDetailActivity extends BaseTitleActivity {
    private TextView orderNo;
    private TextView createTime;
    private TextView reciveType;
    private TextView serviceType;
    private TextView customerName;
    private TextView phoneNo;
    private TextView phoneTvTitle;
    private ImageView phoneImg;
    private TextView orderAddress;
    private TextView orderType;
    private TextView subscribeDate;
    private TextView subscribeTime;
    private LinearLayout subscribleLinear;
    private LinearLayout subscribeTimelinear;
    private TextView requiRement;
    private TextView isCharged;
    private TextView chargeAmount;
    private TextView remark;
    private TextView dispachTitle;
    private TextView dispachContent;
    private TextView grabEmployee;
    private TextView reassignmentCompany;
    private ImageView grabEmployeeImg;
    private TextView orderCancelTime;
    private TextView orderPhoneNo;
    private TextView orderCallPhone;
    private TextView orderRecivTime;
    private TextView orderStartTime;
    private TextView orderStartServiceTime;
    private TextView orderServiceEndTime;
    private TextView orderProceDiscription;
    private LinearLayout orderCancelLayout;
    private LinearLayout startTimeLayout;
    private LinearLayout endAddressLayout;
    private LinearLayout endAddressLinear;
    private TextView endAddress;
    private TextView subordinateCompanies;
    private TextView collectionTime;
    private TextView collectionPrice;
    private TextView endTime;
    private LinearLayout endServiceLayout;
    private LinearLayout payeeLayout;
    private LinearLayout dispatchedGoneLinear;
    private LinearLayout bottomLayout;

    private TextView leftBtn;
    private TextView rightBtn;
    private LinearLayout dispatchLayout;
    private LinearLayout reassignmentCompanyLayout;
    private LinearLayout grabEmployeeLayout;
    private View employeeServiceLayout;
    private LinearLayout unEnrouteLayout;
    private LinearLayout employeeServiceLinear;
    private LinearLayout unWorkingLayout;
    private LinearLayout endTimeLayout;
    private LinearLayout chargeAmountLayout;

    /**
     * Order id from the "id" extra, -1 when absent; used for the detail request and sent as
     * order_id to staff dispatch, while cancel and reassignment use the id of the loaded detail
     * instead.
     */
    private int id;
    /**
     * Caller's list position from the "position" extra, -1 when absent; it is only echoed back in
     * result intents. The leftBtn handler and pendingDetailView declare locals of the same name
     * that shadow this field.
     */
    private int position;
    /**
     * Latest order detail; null until the first successful fetch and replaced by each onResume
     * reload.
     */
    private SuperOrderPreviewDetailData mDetailData;
    private String TAG = "SuperOrderDetailActivity";

    // 开始服务图片集合
    private List<String> serveStartImagesList = new ArrayList<>();
    // 结束服务图片集合
    private List<String> serveEndImagesList = new ArrayList<>();
    private MyHorizontalAdapter mStartHorizontalAdapter;
    private MyHorizontalAdapter mEndHorizontalAdapter;
    private HorizontalListView mStartHorizontalListView;
    private HorizontalListView mEndHorizontalListView;
    private LinearLayout dispatchStaffLinear;
    /**
     * Request code for the reassignment screen; onActivityResult reacts to this code alone.
     */
    private static final int DISPATCH_REQUEST_CODE = 1000;

    /**
     * Tracks whether the last tap opened the employee service section; starting false means the
     * first tap shows it.
     */
    private boolean isEemployeeLayoutOpen = false;
    private String state;
    public static final int CANCEL_RESULT_CODE = 10;
    public static final int DISPATCH_RESULT_CODE = 11;
    /**
     * Created by the first cancel request and reused, via show(), by later ones.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_company_order_detail;
    }

    @Override
    protected String getMyTitle() {
        return "订单详情";
    }

    @Override
    protected void goBack() {
        // Finishes without calling setResult, so the caller receives whatever result an earlier
        // successful cancel or reassignment set, or RESULT_CANCELED if none did.
        finish();
    }

    @Override
    protected void initView() {
        getMyIntent();
        // Views must be bound before initClickListener runs, because it calls setOnClickListener
        // on these fields and a still-null field would throw.
        initContentView();
        initClickListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initView reloads the page every time it returns to the
        // foreground, for example after the reassignment, staff dispatch or zoom screens close.
        initData();
    }

    private void getMyIntent() {
        if (getIntent() != null) {
            // Both extras fall back to -1 when missing; the detail request is still made with that
            // id.
            id = getIntent().getIntExtra("id", -1);
            position = getIntent().getIntExtra("position", -1);
        }
    }

    private void initContentView() {
        orderNo = (TextView) findViewById(R.id.orderNo);
        createTime = (TextView) findViewById(R.id.createTime);
        reciveType = (TextView) findViewById(R.id.reciveType);
        serviceType = (TextView) findViewById(R.id.serviceType);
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
        reassignmentCompany = (TextView) findViewById(R.id.reassignmentCompany);
        grabEmployeeImg = (ImageView) findViewById(R.id.grabEmployeeImg);
        orderCancelTime = (TextView) findViewById(R.id.orderCancelTime);
        orderPhoneNo = (TextView) findViewById(R.id.orderPhoneNo);
        orderCallPhone = (TextView) findViewById(R.id.orderCallPhone);
        orderRecivTime = (TextView) findViewById(R.id.orderRecivTime);
        orderStartTime = (TextView) findViewById(R.id.orderStartTime);
        orderStartServiceTime = (TextView) findViewById(R.id.orderStartServiceTime);
        orderServiceEndTime = (TextView) findViewById(R.id.orderServiceEndTime);
        orderProceDiscription = (TextView) findViewById(R.id.orderProceDiscription);
        orderCancelLayout = (LinearLayout) findViewById(R.id.orderCancelLayout);
        startTimeLayout = (LinearLayout) findViewById(R.id.startTimeLayout);
        endAddressLayout = (LinearLayout) findViewById(R.id.endAddressLayout);
        endAddressLinear = (LinearLayout) findViewById(R.id.endAddressLinear);
        endAddress = (TextView) findViewById(R.id.endAddress);
        subordinateCompanies = (TextView) findViewById(R.id.subordinateCompanies);
        collectionTime = (TextView) findViewById(R.id.collectionTime);
        collectionPrice = (TextView) findViewById(R.id.collectionPrice);
        endTime = (TextView) findViewById(R.id.endTime);
        endServiceLayout = (LinearLayout) findViewById(R.id.endServiceLayout);
        payeeLayout = (LinearLayout) findViewById(R.id.payeeLayout);
        dispatchedGoneLinear = (LinearLayout) findViewById(R.id.dispatchedGoneLinear);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        leftBtn = (TextView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        dispatchLayout = (LinearLayout) findViewById(R.id.dispatchLayout);
        reassignmentCompanyLayout = (LinearLayout) findViewById(R.id.reassignmentCompanyLayout);
        grabEmployeeLayout = (LinearLayout) findViewById(R.id.grabEmployeeLayout);
        employeeServiceLayout = findViewById(R.id.employeeServiceLayout);
        unEnrouteLayout = (LinearLayout) findViewById(R.id.unEnrouteLayout);
        employeeServiceLinear = (LinearLayout) findViewById(R.id.employeeServiceLinear);
        unWorkingLayout = (LinearLayout) findViewById(R.id.unWorkingLayout);
        endTimeLayout = (LinearLayout) findViewById(R.id.endTimeLayout);
        chargeAmountLayout = (LinearLayout) findViewById(R.id.chargeAmountLayout);
        dispatchStaffLinear = (LinearLayout) findViewById(R.id.dispatchStaffLinear);
        mStartHorizontalListView = (HorizontalListView) findViewById(R.id.startHorizontalListView);
        mEndHorizontalListView = (HorizontalListView) findViewById(R.id.endHorizontalListView);
    }

    private void initClickListener() {
        dispatchStaffLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener does not wait for the detail to load and passes the intent id, not
                // mDetailData's id, as order_id.
                Intent intent = new Intent(SuperCompanyOrderDetailActivity.this, SuperOrderDispatchStaffActivity.class);
                intent.putExtra("order_id", id);
                startActivity(intent);
            }
        });

        mStartHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到原图查看
                Intent intent = new Intent(SuperCompanyOrderDetailActivity.this, ZoomActivity.class);
                // The list field is read at tap time, so after a reload the index points into the
                // same list the current adapter was built from.
                intent.putExtra("URL", serveStartImagesList.get(position));
                startActivity(intent);
            }
        });

        mEndHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到原图查看
                Intent intent = new Intent(SuperCompanyOrderDetailActivity.this, ZoomActivity.class);
                intent.putExtra("URL", serveEndImagesList.get(position));
                startActivity(intent);
            }
        });

        grabEmployeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between collapsed and expanded, swapping the arrow icon to match, then
                // inverts the flag so the next tap does the opposite.
                if (isEemployeeLayoutOpen) {
                    employeeServiceLayout.setVisibility(View.GONE);
                    grabEmployeeImg.setBackgroundResource(R.mipmap.year_arrow);
                } else {
                    employeeServiceLayout.setVisibility(View.VISIBLE);
                    grabEmployeeImg.setBackgroundResource(R.mipmap.year_arrow2);
                }
                isEemployeeLayoutOpen = !isEemployeeLayoutOpen;
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailData != null) {
                    String status = mDetailData.getState();
                    // States are first grouped: dispatched and pending become 0 and 1, accepted
                    // and enroute 2 and 3; fresh, cancelled or any other state keep -1, so the
                    // second switch opens no dialog.
                    int position = -1;
                    switch (status) {
                        case "dispatched":
                            position = 0;
                            break;
                        case "pending":
                            position = 1;
                            break;
                        case "accepted":
                            position = 2;
                            break;
                        case "enroute":
                            position = 3;
                            break;
                        default:
                            break;
                    }
                    switch (position) {
                        case 0:
                        case 1:
                            // Groups 0 and 1 get the message that staff can no longer take the
                            // order, groups 2 and 3 the one that staff can no longer continue
                            // service; both confirm through the same cancel listener.
                            orderDialogShow("取消提示", "取消订单操作后，员工将无法接单\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                            break;
                        case 2:
                        case 3:
                            orderDialogShow("取消提示", "取消订单操作后，员工将无法继续服务\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                            break;
                    }
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailData != null) {
                    Intent intent = new Intent(SuperCompanyOrderDetailActivity.this, SuperOrderSelectCompanyActivity.class);
                    // Concatenating with "" turns the zone id into a String extra, so the
                    // receiving screen has to read it as a String.
                    intent.putExtra("zoneId", "" + mDetailData.getZoneId());
                    intent.putExtra("status", mDetailData.getState());
                    intent.putExtra("superOrderId", mDetailData.getId());
                    // Only pending, accepted and enroute wait for a result; from dispatched or
                    // fresh the screen opens without a request code, so its result never reaches
                    // onActivityResult.
                    if (mDetailData.getState().equals("pending") || mDetailData.getState().equals("accepted") || mDetailData.getState().equals("enroute")) {
                        startActivityForResult(intent, DISPATCH_REQUEST_CODE);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });

        phoneTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailData != null) {
                    // Dials the customer's telephone from the loaded detail, not the text shown in
                    // phoneNo.
                    CommonTool.callPhone(SuperCompanyOrderDetailActivity.this, mDetailData.getTelephone());
                }
            }
        });

        orderAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailData != null){
                    // Coordinates are used only when both are non-zero; for example lat 0 with lng
                    // 116.4 falls through to the address text. This branch checks that text only
                    // for null, whereas the destination handler below also skips an empty string.
                    if (mDetailData.getLat() != 0 && mDetailData.getLng() != 0) {
						// 传后台给的位置
						String lat = String.valueOf(mDetailData.getLat());
						String lng = String.valueOf(mDetailData.getLng());
						CommonTool.goToAddress(SuperCompanyOrderDetailActivity.this, lat, lng);
					} else if (mDetailData.getServeAddressString() != null) {
						// 跳入手机三方地图
						CommonTool.goToThirdAddress(SuperCompanyOrderDetailActivity.this, mDetailData.getServeAddressString());
					}
                }
            }
        });

        endAddressLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailData != null) {
                    // Same choice for the destination: both destination coordinates non-zero opens
                    // them directly, otherwise a non-empty destination address is handed to an
                    // external map app.
                    if (mDetailData.getDest_lat() != 0 && mDetailData.getDest_lng() != 0 ){
                        // 传后台给的位置
                        String lat = String.valueOf(mDetailData.getDest_lat());
                        String lng = String.valueOf(mDetailData.getDest_lng());
                        CommonTool.goToAddress(SuperCompanyOrderDetailActivity.this, lat, lng);
                    }else if (!TextUtils.isEmpty(mDetailData.getServeDestAddressString())){
                        CommonTool.goToThirdAddress(SuperCompanyOrderDetailActivity.this, mDetailData.getServeDestAddressString());
                    }
                }
            }
        });
    }

    /**
     * Shared positive action of both cancel dialogs; it passes the toast text shown once the
     * server confirms the cancel.
     */
    private DialogInterface.OnClickListener cancelPositiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancelOrderRequest("取消订单成功");
        }
    };

    private void orderDialogShow(String title, String message, String posiBtn, DialogInterface.OnClickListener posiListener, String navBtn) {
        // Builds and shows a new dialog on each call, passing null as the negative button's
        // listener.
        DialogTool.getAlertDialog(this, title, message, posiBtn, posiListener, navBtn, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the reassignment request is forwarded, as RESULT_OK with the stored
        // position. The screen stays open; since onActivityResult runs before onResume, the
        // following onResume reloads the detail.
        switch (requestCode) {
            case DISPATCH_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        break;
                }
                break;
        }
    }

    private void initData() {
        HashMap<String, String> headerMap = new HashMap<>();
        // Every request carries the stored access token in the X-Auth-Token header.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperOrderDetail(getApplicationContext(), headerMap, id, new RestCallback() {
            @Override
            public void success(Object result) {
                // The result is cast without a check, so the callback must deliver a
                // SuperOrderPreviewDetailContent.
                SuperOrderPreviewDetailContent detailModel = (SuperOrderPreviewDetailContent) result;
                mDetailData = detailModel.getData();
                // A null payload leaves the previous screen untouched. The basic pass must come
                // first because the state pass hides further sections on top of the ones it set.
                if (mDetailData != null) {
                    initBasicDetailData();
                    initViewStatus();
                }
            }

            @Override
            public void failed(ErrorModel error) {
                // Failures show an error dialog built from the error's code and message;
                // mDetailData keeps its previous value.
                DialogTool.showError(error.getCode(), error.getError(), SuperCompanyOrderDetailActivity.this);
            }
        });
    }

    /**
     * 显示UI布局
     */
    private void initViewStatus() {
        // Each case only sets the sections it names; a state not listed leaves the layout as
        // initBasicDetailData left it. The state string must be non-null, since switching on a
        // null String throws NullPointerException.
        switch (mDetailData.getState()) {
            // The staff dispatch entry and the dispatched section are hidden; the buttons' texts
            // are not set here, and leftBtn opens no dialog for this state.
            case "fresh":  // 未派单
                dispatchStaffLinear.setVisibility(View.GONE);
                dispatchedGoneLinear.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case "dispatched": // 已派单(公司)
                dispatchedGoneLinear.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");
                break;
            // An accepted order shows the employee section without the en-route rows and fills
            // only worker and acceptance data.
            case "accepted":  // 已接单
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");
                employeeServiceLinear.setVisibility(View.VISIBLE);
                unEnrouteLayout.setVisibility(View.GONE);
                initAcceptedData();
                break;
            // An en-route order hides the not-yet-working rows and adds the departure time to the
            // accepted data.
            case "enroute":  //已上路
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");
                employeeServiceLinear.setVisibility(View.VISIBLE);
                unWorkingLayout.setVisibility(View.GONE);
                initEnrounteData();
                break;
            // Pending shows the buttons with the plain reassignment label, then refines the
            // sections by the sub-state code.
            case "pending":   //待处理
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("改派");
                leftBtn.setText("取消订单");
                pendingDetailView();
                break;
            // From working onward the buttons are hidden, so these orders can no longer be
            // cancelled or reassigned here.
            case "working": // 已开工
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                endServiceLayout.setVisibility(View.GONE);
                initWorkingData();
                break;
            case "finished":  // 完成服务
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                payeeLayout.setVisibility(View.GONE);
                initFinisedData();
                break;
            case "paid":  // 已收费
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // The paid state shows payment collection only when payState is also "paid";
                // otherwise it fills up to the finished stage and payeeLayout keeps whatever
                // visibility it had.
                if (mDetailData.getPayState() != null && mDetailData.getPayState().equals("paid")) {
                    payeeLayout.setVisibility(View.VISIBLE);
                    initPaidData();
                } else {
                    initFinisedData();
                }
                break;
            // A cancelled order shows its cancel section and then decides in initCancelData
            // whether any worker data exists to display.
            case "cancelled":  //已取消
                orderCancelLayout.setVisibility(View.VISIBLE);
                employeeServiceLinear.setVisibility(View.VISIBLE);
                unWorkingLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                initCancelData();
                break;
            case "done":   // 完成订单
                employeeServiceLinear.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                // The collection fields are always filled through initDoneData, but the section is
                // shown only for charged orders.
                if (!mDetailData.isIsCharged()) {
                    payeeLayout.setVisibility(View.GONE);
                } else {
                    payeeLayout.setVisibility(View.VISIBLE);
                }
                initDoneData();
                break;
        }
    }

    private void pendingDetailView() {
        // Nothing changes unless stateData, its sub object and the code are all non-null.
        if (mDetailData.getStateData() != null && mDetailData.getStateData().getSub() != null && mDetailData.getStateData().getSub().getCode() != null) {
            String code = mDetailData.getStateData().getSub().getCode();
            int position = -1;
            // Sub-codes map to groups 0 to 5; an unknown code keeps -1 and matches no case,
            // leaving the plain pending layout.
            switch (code) {
                case "askCancel":   //请求取消
                    position = 0;
                    break;
                case "rejected":  //已拒单
                    position = 1;
                    break;
                case "unAssigned":  //待分配
                    position = 2;
                    break;
                case "unAccepted":   //待接单
                    position = 3;
                    break;
                case "unEnroute":   //待上路
                    position = 4;
                    break;
                case "unWorking":   //待开工
                    position = 5;
                    break;
            }
            switch (position) {
                case 0:
                case 1:
                    // Ask-cancel and rejected show the name of the company order the request came
                    // from, in place of the dispatched section.
                    reassignmentCompanyLayout.setVisibility(View.VISIBLE);
                    dispatchedGoneLinear.setVisibility(View.GONE);
                    reassignmentCompany.setText(mDetailData.getCompanyOrder().getName());
                    break;
                case 2:
                    dispatchedGoneLinear.setVisibility(View.GONE);
                    break;
                case 3:
                    dispatchedGoneLinear.setVisibility(View.GONE);
                    // Waiting for acceptance hides the dispatched section; the buttons are already
                    // visible from the pending case.
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Waiting to set out is displayed exactly like the accepted state.
                    employeeServiceLinear.setVisibility(View.VISIBLE);
                    unEnrouteLayout.setVisibility(View.GONE);
                    initAcceptedData();
                    break;
                case 5:
                    // Waiting to start work is displayed exactly like the en-route state.
                    employeeServiceLinear.setVisibility(View.VISIBLE);
                    unWorkingLayout.setVisibility(View.GONE);
                    initEnrounteData();
                    break;
            }
        }
    }

    private void initPaidData() {
        // Runs the whole finished chain first, then adds the collection time and amount.
        initFinisedData();
        collectionTime.setText(mDetailData.getReceiveFeeTime());
        // The received fee goes to CommonTool.div with divisor 100 and scale 2; Double.toString
        // prints the quotient, so a quotient of 15.0 shows as "￥15.0", not "￥15.00".
        String charge = "￥" + Double.toString(CommonTool.div(mDetailData.getReceiveFee(), 100L, 2));
        collectionPrice.setText(charge);
    }

    private void initDoneData() {
        initPaidData();
        // Done adds only the end time on top of the paid fields, whether or not the order was
        // charged.
        endTime.setText(mDetailData.getEndTime());
    }

    private void initFinisedData() {
        // Runs the working stage first, then adds the service end time, end photos and service
        // note.
        initWorkingData();
        if (mDetailData.getWorkerOrder() != null) {
            SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
            orderServiceEndTime.setText(DateFormatUtils.long2Str(workerOrderBean.getServeEndTime(), true));
            // The field is replaced rather than filled, so the end-photo click handler reads this
            // new list.
            serveEndImagesList = workerOrderBean.getServeEndImages();
            // A fresh adapter over the new list keeps the adapter's items and the click handler's
            // get(position) on the same list.
            mEndHorizontalAdapter = new MyHorizontalAdapter(SuperCompanyOrderDetailActivity.this, serveEndImagesList);
            mEndHorizontalListView.setAdapter(mEndHorizontalAdapter);
            orderProceDiscription.setText(workerOrderBean.getServeNote());
        }
    }

    private void initWorkingData() {
        // Working adds the departure time, service start time and start photos on top of the
        // accepted data.
        initAcceptedData();
        if (mDetailData.getWorkerOrder() != null) {
            SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
            orderStartTime.setText(DateFormatUtils.long2Str(workerOrderBean.getWaygoingTime(), true));
            orderStartServiceTime.setText(DateFormatUtils.long2Str(workerOrderBean.getServeStartTime(), true));
            // Replacing the field keeps the start-photo click handler and the new adapter on the
            // same list.
            serveStartImagesList = workerOrderBean.getServeStartImages();
            mStartHorizontalAdapter = new MyHorizontalAdapter(SuperCompanyOrderDetailActivity.this, serveStartImagesList);
            mStartHorizontalListView.setAdapter(mStartHorizontalAdapter);
            mStartHorizontalAdapter.notifyDataSetChanged();
        }
    }

    private void initAcceptedData() {
        // Worker name, company and phone are filled only when a worker is attached; the acceptance
        // time below is filled independently.
        if (mDetailData.getWorker() != null) {
            final SuperOrderPreviewDetailData.WorkerBean datasBean = mDetailData.getWorker();
            grabEmployee.setText(datasBean.getFullName());
            if (mDetailData.getCompany() != null) {
                subordinateCompanies.setText(mDetailData.getCompany().getName());
            }
            orderPhoneNo.setText(datasBean.getMobile());
            // Registered anew on each load; the final bean captured here is that load's worker, so
            // the number dialled matches the one displayed.
            orderCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTool.callPhone(SuperCompanyOrderDetailActivity.this, datasBean.getMobile());
                }
            });
        }
        if (mDetailData.getWorkerOrder() != null) {
            // The acceptance time is formatted from the worker order even when no worker object
            // came back.
            orderRecivTime.setText(DateFormatUtils.long2Str(mDetailData.getWorkerOrder().getAcceptTime(), true));
        }
    }

    private void initEnrounteData() {
        // En-route adds only the departure time on top of the accepted data.
        initAcceptedData();
        if (mDetailData.getWorkerOrder() != null) {
            SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
            orderStartTime.setText(DateFormatUtils.long2Str(workerOrderBean.getWaygoingTime(), true));
        }
    }

    private void initCancelData() {

        // A cancelled order counts as having been taken only if a worker with a non-empty full
        // name is attached.
        if (mDetailData.getWorker() != null && !TextUtils.isEmpty(mDetailData.getWorker().getFullName())) {
            initAcceptedData(); // 接单后的数据
            // A departure time of 0 or less means the worker never set out, so its row is hidden
            // instead of showing a formatted zero.
            if (mDetailData.getWorkerOrder() != null && mDetailData.getWorkerOrder().getWaygoingTime() > 0) {
                SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
                orderStartTime.setText(DateFormatUtils.long2Str(workerOrderBean.getWaygoingTime(), true));
            } else startTimeLayout.setVisibility(View.GONE);
            // The cancel time is filled only in this branch; without a worker it stays at the
            // layout's default text.
            orderCancelTime.setText(mDetailData.getCancelTime());
        } else {
            // With no worker the whole dispatched section is hidden.
            dispatchedGoneLinear.setVisibility(View.GONE);
        }
    }

    private void initBasicDetailData() {
        // Copies the state string into a field; the view logic reads it from mDetailData directly.
        state = mDetailData.getState();
        orderNo.setText(mDetailData.getNo());
        createTime.setText(mDetailData.getCreatedTime());
        reciveType.setText("公司");
        dispachTitle.setText("已分配公司");
        // The dispatched company count is wrapped in parentheses, e.g. a count of 3 shows "(3)".
        dispachContent.setText("(" + mDetailData.getDispatchedCompanyCount() + ")");
        setServiceTypes();
        setBookingDayLayout();
        customerName.setText(mDetailData.getCustomerName());
        phoneNo.setText(mDetailData.getTelephone());
        orderAddress.setText(mDetailData.getServeAddressString());
        //终点位置
        if (!TextUtils.isEmpty(mDetailData.getServeDestAddressString())) {
            endAddress.setText(mDetailData.getServeDestAddressString());
        } else {
            endAddressLayout.setVisibility(View.GONE);
        }
        requiRement.setText(mDetailData.getRequirement());
        // Shows "是" for a charged order and "否" otherwise, and shows the amount row only when
        // charged.
        isCharged.setText(mDetailData.isIsCharged() ? "是" : "否");
        if (mDetailData.isIsCharged()) {
            chargeAmountLayout.setVisibility(View.VISIBLE);
            // Same conversion as the received fee: CommonTool.div with divisor 100 and scale 2,
            // printed by Double.toString with a "￥" prefix.
            String charge = "￥" + Double.toString(CommonTool.div(mDetailData.getChargeAmount(), 100L, 2));
            chargeAmount.setText(charge);
        } else {
            chargeAmountLayout.setVisibility(View.GONE);
        }
        remark.setText(mDetailData.getRemark());
        // Runs last, after setBookingDayLayout, so the instant type can hide the booking rows that
        // method may have filled.
        setTypeData();

    }

    private void setBookingDayLayout() {
        // Only "booking" orders get the date and time ranges, each built as begin "~" end; other
        // types leave these texts unchanged.
        if (mDetailData.getType().equals("booking")) {
            String data = mDetailData.getBookingOnsiteBeginDay() + "~" + mDetailData.getBookingOnsiteEndDay();
            String time = mDetailData.getBookingOnsiteBeginTime() + "~" + mDetailData.getBookingOnsiteEndTime();
            subscribeDate.setText(data);
            subscribeTime.setText(time);
        }
    }

    private void setServiceTypes() {
        List<SuperOrderPreviewDetailData.ServiceTypesBean> serviceTypes = mDetailData.getServiceTypes();
        if (serviceTypes != null && serviceTypes.size() > 0) {
            StringBuilder typesBuild = new StringBuilder();
            for (SuperOrderPreviewDetailData.ServiceTypesBean bean : serviceTypes) {
                typesBuild.append(bean.getName()).append("，");
            }
            // Every name is followed by a full-width comma and the last character is dropped, e.g.
            // names A and B give "A，B，" and then "A，B". An empty or null list leaves the text
            // unchanged.
            String type = typesBuild.toString().substring(0, typesBuild.toString().length() - 1);
            serviceType.setText(type);
        }
    }

    private void setTypeData() {
        // Any type other than "instant", booking included, is labelled as a reservation order and
        // keeps its booking rows visible.
        if (mDetailData.getType().equals("instant")) {
            orderType.setText("即时单");
            subscribleLinear.setVisibility(View.GONE);
            subscribeTimelinear.setVisibility(View.GONE);
        } else {
            orderType.setText("预约单");
        }
    }

    private void cancelOrderRequest(final String message) {
        // The first call creates and shows the non-cancelable progress dialog; later calls show
        // the same instance again.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(SuperCompanyOrderDetailActivity.this, null, "处理中...", false);
        } else progressDialog.show();
        OrderRequestModel model = new OrderRequestModel();
        // The cancel body carries only a new, empty device object.
        model.setDevice(new OrderRequestModel.DeviceBean());
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            // Uses the id of the loaded detail; the dialog that leads here opens only when
            // mDetailData is non-null.
            ApiTool.superOrderCancelOrder(getApplicationContext(), headerMap, mDetailData.getId(), model, new RestCallback() {
                @Override
                public void success(Object result) {
                    // Success closes the progress dialog, shows the toast and sets RESULT_OK with
                    // position, but neither finishes nor reloads; the new state appears on the
                    // next onResume.
                    progressDialog.dismiss();
                    Toast.makeText(SuperCompanyOrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("position",position);
                    setResult(RESULT_OK, intent);

                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showToast(SuperCompanyOrderDetailActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The encoding exception is only printed; no toast or dialog is shown for it.
            e.printStackTrace();
        }

    }
}
