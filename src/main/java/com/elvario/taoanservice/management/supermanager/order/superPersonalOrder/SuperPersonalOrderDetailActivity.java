/*
 * Shows the full detail of one personal service order for a supervisor and lets them cancel or
 * reassign it. The order id and list position come from the launching Intent; on every resume,
 * initData fetches the order from the server into mDetailData and then fills the common fields and
 * the state-specific sections. The state-specific fillers build on each other in a chain
 * (dispatch, accepted, en route or working, finished, paid, done), so later states also fill every
 * earlier section. Cancel and reassign report RESULT_OK with the same position back to the caller,
 * so the caller can tell which list row changed.
 */
package com.elvario.taoanservice.management.supermanager.order.superPersonalOrder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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

public class SuperPersonalOrderDetailActivity extends BaseTitleActivity {
    /**
     * 跳转至分派界面
     */
    private static final int DISPATCH_REQUEST_CODE = 1000;
    /**
     * Log tag used by the Log.e traces in the reassign button, onActivityResult and the cancel
     * flow.
     */
    private String TAG = "SuperPersonalOrderDetailActivity";

    private TextView orderNo;
    private TextView createTime;
    private TextView reciveType;
    private TextView customerName;
    private TextView serviceType;
    private TextView phoneNo;
    private TextView orderAddress;
    private TextView orderType;
    private TextView subscribeDate;
    private TextView subscribeTime;
    private LinearLayout subscribeTimelinear;
    private LinearLayout subscribleLinear;
    private TextView requiRement;
    private TextView isCharged;
    private TextView chargeAmount;
    private TextView remark;
    private TextView leftBtn;
    private TextView rightBtn;
    private TextView phoneTvTitle;
    private TextView grabEmployee;
    private ImageView grabEmployeeImg;
    private LinearLayout grabEmployeeLayout;
    private View employeeServiceLayout;
    private LinearLayout unEnrouteLayout;
    private LinearLayout employeeServiceLinear;
    private LinearLayout unWorkingLayout;
    private TextView orderCancelTime;
    private TextView dispatchTime;
    private LinearLayout endAddressLayout;
    private LinearLayout endAddressLinear;
    private TextView endAddress;
    private TextView orderPhoneNo;
    private TextView orderCallPhone;
    private TextView orderRecivTime;
    private TextView orderStartTime;
    private TextView orderStartServiceTime;
    private TextView orderServiceEndTime;
    private TextView orderProceDiscription;
    private LinearLayout orderCancelLayout;
    private LinearLayout dispatchTimeLayout;
    private LinearLayout acceptedTimeLayout;
    private LinearLayout startTimeLayout;
    private LinearLayout chargeAmountLayout;
    private TextView collectionTime;
    private TextView collectionPrice;
    private TextView endTime;
    private LinearLayout endServiceLayout;
    private LinearLayout payeeLayout;
    private LinearLayout dispatchedGoneLinear;
    private LinearLayout bottomLayout;
    private LinearLayout endTimeLayout;
    private HorizontalListView mStartHorizontalListView;
    private HorizontalListView mEndHorizontalListView;
    private MyHorizontalAdapter mStartHorizontalAdapter;
    private MyHorizontalAdapter mEndHorizontalAdapter;

    /**
     * Image URLs shown in the start-of-service strip; initWorkingData replaces this list, and the
     * item click listener reads the field at tap time so the tapped index matches the current
     * adapter data.
     */
    private List<String> serveStartImagesList = new ArrayList<>();
    /**
     * Image URLs shown in the end-of-service strip; initFinisedData replaces it, and the item
     * click listener reads the field at tap time.
     */
    private List<String> serveEndImagesList = new ArrayList<>();

    /**
     * Latest order detail from the server; stays null until the first successful load, which is
     * why every click handler checks it first.
     */
    private SuperOrderPreviewDetailData mDetailData;
    /**
     * Order id passed to the detail request; it is -1 when the launching Intent carries no "id"
     * extra.
     */
    private int id;
    /**
     * Row index from the caller, never changed here, only echoed back in result Intents; it is -1
     * when the extra is missing.
     */
    private int position;
    /**
     * Copy of the state string from the latest loaded detail.
     */
    private String state;

    /**
     * Tracks whether the employee service section is expanded; false means the next tap on
     * grabEmployeeLayout shows the section and switches the arrow icon.
     */
    private boolean isEemployeeLayoutOpen = false;
    /**
     * Created on the first cancel request and reused with show() on later ones, so only one
     * progress dialog is ever built.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_super_personal_order_detail;
    }

    @Override
    protected String getMyTitle() {
        return "订单详情";
    }

    @Override
    protected void goBack() {
        this.finish();
    }

    @Override
    protected void initView() {
        // Runs once per view setup: the extras must be read before data loads, and views must be
        // found before listeners are attached to them.
        getMyIntent();
        initContentView();
        initClickListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order on every resume, so returning from the reassign or zoom screens shows
        // fresh server state.
        initData();
    }
    private void getMyIntent() {
        // Reads only primitive extras with -1 defaults, so a missing extra gives -1 instead of an
        // exception.
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", -1);
            position = getIntent().getIntExtra("position", -1);
        }
    }

    private void initContentView() {
        orderNo = findViewById(R.id.orderNo);
        createTime = findViewById(R.id.createTime);
        reciveType = findViewById(R.id.reciveType);
        serviceType = findViewById(R.id.serviceType);
        customerName = findViewById(R.id.customerName);
        phoneNo = findViewById(R.id.phoneNo);
        phoneTvTitle = findViewById(R.id.phoneTvTitle);
        orderAddress = findViewById(R.id.orderAddress);
        orderType = findViewById(R.id.orderType);
        subscribeDate = findViewById(R.id.subscribeDate);
        subscribeTime = findViewById(R.id.subscribeTime);
        subscribleLinear = findViewById(R.id.subscribleLinear);
        subscribeTimelinear = findViewById(R.id.subscribeTimelinear);
        requiRement = findViewById(R.id.requiRement);
        isCharged = findViewById(R.id.isCharged);
        chargeAmount = findViewById(R.id.chargeAmount);
        remark = findViewById(R.id.remark);
        grabEmployee = findViewById(R.id.grabEmployee);
        grabEmployeeImg = findViewById(R.id.grabEmployeeImg);
        orderCancelTime = findViewById(R.id.orderCancelTime);
        dispatchTime = findViewById(R.id.dispatchTime);
        endAddressLayout = findViewById(R.id.endAddressLayout);
        endAddressLinear = findViewById(R.id.endAddressLinear);
        endAddress = findViewById(R.id.endAddress);
        orderPhoneNo = findViewById(R.id.orderPhoneNo);
        orderCallPhone = findViewById(R.id.orderCallPhone);
        orderRecivTime = findViewById(R.id.orderRecivTime);
        orderStartTime = findViewById(R.id.orderStartTime);
        orderStartServiceTime = findViewById(R.id.orderStartServiceTime);
        orderServiceEndTime = findViewById(R.id.orderServiceEndTime);
        orderProceDiscription = findViewById(R.id.orderProceDiscription);
        orderCancelLayout = findViewById(R.id.orderCancelLayout);
        dispatchTimeLayout = findViewById(R.id.dispatchTimeLayout);
        acceptedTimeLayout = findViewById(R.id.acceptedTimeLayout);
        startTimeLayout = findViewById(R.id.startTimeLayout);
        chargeAmountLayout = findViewById(R.id.chargeAmountLayout);
        collectionTime = findViewById(R.id.collectionTime);
        collectionPrice = findViewById(R.id.collectionPrice);
        endTime = findViewById(R.id.endTime);
        endServiceLayout = findViewById(R.id.endServiceLayout);
        payeeLayout = findViewById(R.id.payeeLayout);
        dispatchedGoneLinear = findViewById(R.id.dispatchedGoneLinear);
        bottomLayout = findViewById(R.id.bottomLayout);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        grabEmployeeLayout = findViewById(R.id.grabEmployeeLayout);
        employeeServiceLayout = findViewById(R.id.employeeServiceLayout);
        unEnrouteLayout = findViewById(R.id.unEnrouteLayout);
        employeeServiceLinear = findViewById(R.id.employeeServiceLinear);
        unWorkingLayout = findViewById(R.id.unWorkingLayout);
        endTimeLayout = findViewById(R.id.endTimeLayout);
        mStartHorizontalListView = findViewById(R.id.startHorizontalListView);
        mEndHorizontalListView = findViewById(R.id.endHorizontalListView);
    }

    private void initClickListener() {
        // Opens the tapped start image full screen in ZoomActivity; the index i is used directly
        // against serveStartImagesList, so the list must match what the adapter shows.
        mStartHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SuperPersonalOrderDetailActivity.this, ZoomActivity.class);
                intent.putExtra("URL", serveStartImagesList.get(i));
                startActivity(intent);
            }
        });
        // Same as the start strip, but the index is looked up in serveEndImagesList.
        mEndHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SuperPersonalOrderDetailActivity.this, ZoomActivity.class);
                intent.putExtra("URL", serveEndImagesList.get(i));
                startActivity(intent);
            }
        });
        grabEmployeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the employee service section: when open it hides the section and shows
                // the year_arrow icon; when closed it shows it and switches to year_arrow2, then
                // flips the flag.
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
            public void onClick(View view) {
                // Ignores taps until the detail has loaded.
                if (mDetailData == null) {
                    return;
                }
                // Maps the state string to a small code so that states sharing a message can share
                // a case; a null state would throw here, because a switch on a null String raises
                // NullPointerException.
                int flag = -1;
                switch (mDetailData.getState()) {
                    case "fresh":
                        flag = 0;
                        break;
                    case "dispatched":
                        flag = 1;
                        break;
                    case "pending":
                        flag = 2;
                        break;
                    case "accepted":
                        flag = 3;
                        break;
                    case "enroute":
                        flag = 4;
                        break;
                }
                // fresh, dispatched and pending warn that the employee can no longer accept;
                // accepted and enroute warn that service cannot continue; any other state keeps
                // flag -1 and shows no dialog.
                switch (flag) {
                    case 0:
                    case 1:
                    case 2:
                        orderDialogShow("取消提示", "取消订单操作后，员工将无法接单\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                        break;
                    case 3:
                    case 4:
                        orderDialogShow("取消提示", "取消订单操作后，员工将无法继续服务\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                        break;
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDetailData == null) {
                    return;
                }
                // Passes the order id, service address and coordinates so the selection screen can
                // find employees for this order.
                Intent intent = new Intent(SuperPersonalOrderDetailActivity.this, SuperOrderSelectPersonActivity.class);
                intent.putExtra("order_id", mDetailData.getId());
                intent.putExtra("address", mDetailData.getServeAddressString());
                intent.putExtra("lat", mDetailData.getLat());
                intent.putExtra("lng", mDetailData.getLng());
                Log.e(TAG, "rightBtn position= " + position);
                Log.e(TAG, "State = " + mDetailData.getState());
                // For fresh, pending, accepted and enroute the screen is opened for a result, so
                // onActivityResult can pass the change back; dispatched, the other state that
                // shows this button, uses startActivity, so no result comes back from that path.
                // getState() must be non-null for equals.
                if (mDetailData.getState().equals("fresh") || mDetailData.getState().equals("pending") || mDetailData.getState().equals("accepted") || mDetailData.getState().equals("enroute")) {
                    startActivityForResult(intent, DISPATCH_REQUEST_CODE);
                } else {
                    startActivity(intent);
                }
            }
        });
        phoneTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDetailData != null) {
                    CommonTool.callPhone(SuperPersonalOrderDetailActivity.this, mDetailData.getTelephone());
                }
            }
        });
        orderAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDetailData == null) {
                    return;
                }
                // A coordinate of exactly 0 counts as missing: with lat 0 and lng 120 the code
                // skips the map coordinates and falls back to the text address, if there is one.
                if (mDetailData.getLat() != 0 && mDetailData.getLng() != 0) {
                    String latitude = String.valueOf(mDetailData.getLat());
                    String longitude = String.valueOf(mDetailData.getLng());
                    CommonTool.goToAddress(SuperPersonalOrderDetailActivity.this, latitude, longitude);
                } else {
                    if (mDetailData.getServeAddressString() != null) {
                        CommonTool.goToThirdAddress(SuperPersonalOrderDetailActivity.this, mDetailData.getServeAddressString());
                    }
                }
            }
        });
        endAddressLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDetailData == null) {
                    return;
                }
                // Same rule for the destination, but the text fallback also skips an empty string
                // through TextUtils.isEmpty, while the service address above only skips null.
                if (mDetailData.getDest_lat() != 0 && mDetailData.getDest_lng() != 0) {
                    String latitude = String.valueOf(mDetailData.getDest_lat());
                    String longitude = String.valueOf(mDetailData.getDest_lng());
                    CommonTool.goToAddress(SuperPersonalOrderDetailActivity.this, latitude, longitude);
                } else {
                    if (!TextUtils.isEmpty(mDetailData.getServeDestAddressString())) {
                        CommonTool.goToThirdAddress(SuperPersonalOrderDetailActivity.this, mDetailData.getServeDestAddressString());
                    }
                }
            }
        });
    }

    /**
     * Confirm action shared by both cancel warnings; it sends the cancel request with a fixed
     * success message for the toast.
     */
    private DialogInterface.OnClickListener cancelPositiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            cancelOrderRequest("取消订单成功");
        }
    };

    private void orderDialogShow(String title, String message, String positiveBtn, DialogInterface.OnClickListener positiveClickListener, String negativeBtn) {
        // Passes null as the negative listener, so the negative button has no handler of its own
        // here.
        Dialog dialog = DialogTool.getAlertDialog(this, title, message, positiveBtn, positiveClickListener, negativeBtn, null);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DISPATCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "onActivityResult position = " + position);
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    private void initData() {
        // The access token from shared preferences goes into the X-Auth-Token header of the detail
        // request.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperOrderDetail(getApplicationContext(), headerMap, id, new RestCallback() {
            @Override
            public void success(Object object) {
                // The callback object is cast to SuperOrderPreviewDetailContent. Common fields
                // must be filled before initViewStatus, which only adjusts visibility and adds
                // state-specific fields. A null data payload leaves the screen as it was.
                SuperOrderPreviewDetailContent content = (SuperOrderPreviewDetailContent) object;
                mDetailData = content.getData();
                if (mDetailData != null) {
                    initBasicDetailData();
                    initViewStatus();
                }
            }

            @Override
            public void failed(ErrorModel error) {
                // A failed load shows the server's code and message in a dialog; mDetailData keeps
                // any earlier value, so buttons still act on the last loaded order.
                DialogTool.showError(error.getCode(), error.getError(), SuperPersonalOrderDetailActivity.this);
            }
        });
    }

    /**
     * Picks which sections show for each order state and calls the matching filler; a state not
     * listed here leaves every view with its inflated visibility and fills no state section.
     */
    private void initViewStatus() {
        switch (mDetailData.getState()) {
            case "fresh":
                dispatchTimeLayout.setVisibility(View.GONE);
                dispatchedGoneLinear.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            // A dispatched order has an assignee but has not been accepted, so the accepted-time
            // and en-route rows are hidden and only dispatch data is filled.
            case "dispatched":
                dispatchedGoneLinear.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("改派");
                leftBtn.setText("取消订单");
                employeeServiceLinear.setVisibility(View.VISIBLE);
                acceptedTimeLayout.setVisibility(View.GONE);
                unEnrouteLayout.setVisibility(View.GONE);
                initDispatchData();
                break;
            // Once accepted, reassignment is shown as a forced reassign, and the en-route row is
            // hidden because the worker has not set out yet.
            case "accepted":
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");
                employeeServiceLinear.setVisibility(View.VISIBLE);
                unEnrouteLayout.setVisibility(View.GONE);
                initAcceptedData();
                break;
            // En route adds the departure time; the working row stays hidden until service starts.
            case "enroute":
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("强制改派");
                leftBtn.setText("取消订单");
                employeeServiceLinear.setVisibility(View.VISIBLE);
                unWorkingLayout.setVisibility(View.GONE);
                initEnrounteData();
                break;
            // Pending orders depend on a sub-status code, which pendingDetailView reads to decide
            // the rest of the layout.
            case "pending":
                bottomLayout.setVisibility(View.VISIBLE);
                rightBtn.setText("改派");
                leftBtn.setText("取消订单");
                pendingDetailView();
                break;
            // No bottom buttons once work has started; the end-of-service and end-time rows are
            // hidden because the order has not finished.
            case "working":
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                endServiceLayout.setVisibility(View.GONE);
                initWorkingData();
                break;
            case "finished":
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                payeeLayout.setVisibility(View.GONE);
                initFinisedData();
                break;
            // A paid order shows collection data only when payState is also "paid"; otherwise it
            // is filled like a finished order and the payee section keeps its inflated visibility.
            case "paid":
                employeeServiceLinear.setVisibility(View.VISIBLE);
                endTimeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                if (mDetailData.getPayState() != null && mDetailData.getPayState().equals("paid")) {
                    payeeLayout.setVisibility(View.VISIBLE);
                    initPaidData();
                } else {
                    initFinisedData();
                }
                break;
            // A cancelled order shows the cancel time; initCancelData decides which worker rows
            // still apply.
            case "cancelled":
                orderCancelLayout.setVisibility(View.VISIBLE);
                employeeServiceLinear.setVisibility(View.VISIBLE);
                unWorkingLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                initCancelData();
                break;
            // done fills everything, including collection data, through initDoneData; the payee
            // section is hidden only for orders that are not charged.
            case "done":
                employeeServiceLinear.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                if (!mDetailData.isIsCharged()) {
                    payeeLayout.setVisibility(View.GONE);
                }
                initDoneData();
                break;
        }
    }

    private void pendingDetailView() {
        // Each level of stateData, sub and code is checked for null; if any is missing, the
        // pending view only gets the button texts set above.
        if (mDetailData.getStateData() != null) {
            if (mDetailData.getStateData().getSub() != null) {
                if (mDetailData.getStateData().getSub().getCode() != null) {
                    int flag = -1;
                    switch (mDetailData.getStateData().getSub().getCode()) {
                        case "askCancel":
                            flag = 0;
                            break;
                        case "rejected":
                            flag = 1;
                            break;
                        case "unAccepted":
                            flag = 2;
                            break;
                        case "unEnroute":
                            flag = 3;
                            break;
                        case "unWorking":
                            flag = 4;
                            break;
                    }
                    // askCancel and rejected show dispatch data only; unAccepted hides the
                    // dispatched section entirely; unEnroute fills accepted data; unWorking fills
                    // en-route data. Any other code leaves flag -1 and changes nothing.
                    switch (flag) {
                        case 0:
                        case 1:
                            acceptedTimeLayout.setVisibility(View.GONE);
                            unEnrouteLayout.setVisibility(View.GONE);
                            initDispatchData();
                            break;
                        case 2:
                            dispatchedGoneLinear.setVisibility(View.GONE);
                            break;
                        case 3:
                            employeeServiceLinear.setVisibility(View.VISIBLE);
                            unEnrouteLayout.setVisibility(View.GONE);
                            initAcceptedData();
                            break;
                        case 4:
                            employeeServiceLinear.setVisibility(View.VISIBLE);
                            unWorkingLayout.setVisibility(View.GONE);
                            initEnrounteData();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds on finished data, then adds the fee collection time and amount.
     */
    private void initPaidData() {
        initFinisedData();
        collectionTime.setText(mDetailData.getReceiveFeeTime());
        // The amount shown is whatever CommonTool.div returns for the fee, 100 and 2, printed with
        // Double.toString after a yuan sign, which drops trailing zeros: a result of 12.5 shows as
        // ￥12.5, not ￥12.50.
        String str = "￥" + Double.toString(CommonTool.div(mDetailData.getReceiveFee(), 100L, 2));
        collectionPrice.setText(str);
    }

    /**
     * The last link in the filler chain: paid, finished, working, accepted and dispatch data are
     * all filled before the end time is set.
     */
    private void initDoneData() {
        initPaidData();
        endTime.setText(mDetailData.getEndTime());
    }

    private void initFinisedData() {
        // Fills the working data first so the start images and times are present too, then adds
        // the service end time, end images and the worker's service note.
        initWorkingData();
        if (mDetailData.getWorkerOrder() != null) {
            SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
            orderServiceEndTime.setText(DateFormatUtils.long2Str(workerOrderBean.getServeEndTime(), true));
            // The field is reassigned rather than filled in, so the end-strip click listener and
            // this new adapter read the same list.
            serveEndImagesList = workerOrderBean.getServeEndImages();
            mEndHorizontalAdapter = new MyHorizontalAdapter(this, serveEndImagesList);
            mEndHorizontalListView.setAdapter(mEndHorizontalAdapter);
            orderProceDiscription.setText(workerOrderBean.getServeNote());
        }
    }

    private void initWorkingData() {
        // Fills accepted data first, then adds the departure and service start times and the start
        // image strip.
        initAcceptedData();
        if (mDetailData.getWorkerOrder() != null) {
            SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
            orderStartTime.setText(DateFormatUtils.long2Str(workerOrderBean.getWaygoingTime(), true));
            orderStartServiceTime.setText(DateFormatUtils.long2Str(workerOrderBean.getServeStartTime(), true));
            // The field is reassigned before the adapter is built around it, keeping the click
            // index and the adapter in step.
            serveStartImagesList = workerOrderBean.getServeStartImages();
            mStartHorizontalAdapter = new MyHorizontalAdapter(this, serveStartImagesList);
            mStartHorizontalListView.setAdapter(mStartHorizontalAdapter);
            mStartHorizontalAdapter.notifyDataSetChanged();
        }
    }

    private void initDispatchData() {
        // The dispatch time is set even when no worker is attached; the name, phone and call
        // button are filled only when a worker exists.
        dispatchTime.setText(mDetailData.getDispatchTime());
        if (mDetailData.getWorker() != null) {
            SuperOrderPreviewDetailData.WorkerBean worker = mDetailData.getWorker();
            grabEmployee.setText(worker.getFullName());
            orderPhoneNo.setText(worker.getMobile());
            // The listener captures this load's worker, so after a reload the new listener
            // replaces the old one and calls the current worker's number.
            orderCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonTool.callPhone(SuperPersonalOrderDetailActivity.this, worker.getMobile());
                }
            });
        }
    }

    private void initAcceptedData() {
        // Every accepted-or-later state needs the dispatch data, so it is filled first; the accept
        // time is added only when a worker order exists.
        initDispatchData();
        if (mDetailData.getWorkerOrder() != null) {
            orderRecivTime.setText(DateFormatUtils.long2Str(mDetailData.getWorkerOrder().getAcceptTime(), true));
        }
    }

    private void initEnrounteData() {
        // Adds the departure time on top of accepted data; working data sets the same field again,
        // so either path shows it.
        initAcceptedData();
        if (mDetailData.getWorkerOrder() != null) {
            SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
            orderStartTime.setText(DateFormatUtils.long2Str(workerOrderBean.getWaygoingTime(), true));
        }
    }

    private void initCancelData() {
        // A worker with a non-empty name means the order was assigned before it was cancelled;
        // otherwise the whole dispatched section is hidden.
        if (mDetailData.getWorker() != null && !TextUtils.isEmpty(mDetailData.getWorker().getFullName())) {
            initAcceptedData();
            // An accept time of 0 or no worker order means it was never accepted, so that row is
            // hidden after initAcceptedData has filled it.
            if (mDetailData.getWorkerOrder() == null || mDetailData.getWorkerOrder().getAcceptTime() == 0) {
                acceptedTimeLayout.setVisibility(View.GONE);
            }
            // The departure time shows only when it is positive; otherwise its row is hidden.
            if (mDetailData.getWorkerOrder() != null && mDetailData.getWorkerOrder().getWaygoingTime() > 0) {
                SuperOrderPreviewDetailData.WorkerOrderBean workerOrderBean = mDetailData.getWorkerOrder();
                orderStartTime.setText(DateFormatUtils.long2Str(workerOrderBean.getWaygoingTime(), true));
            } else {
                startTimeLayout.setVisibility(View.GONE);
            }
            orderCancelTime.setText(mDetailData.getCancelTime());
        } else {
            dispatchedGoneLinear.setVisibility(View.GONE);
        }
    }

    private void initBasicDetailData() {
        // Sets the fields shared by every state. setBookingDayLayout and setTypeData both call
        // getType().equals, so a null type would throw here.
        state = mDetailData.getState();
        orderNo.setText(mDetailData.getNo());
        createTime.setText(mDetailData.getCreatedTime());
        // The receive type is always "个人" (personal) on this screen.
        reciveType.setText("个人");
        setServiceTypes();
        setBookingDayLayout();
        customerName.setText(mDetailData.getCustomerName());
        phoneNo.setText(mDetailData.getTelephone());
        orderAddress.setText(mDetailData.getServeAddressString());
        if (!TextUtils.isEmpty(mDetailData.getServeDestAddressString())) {
            endAddress.setText(mDetailData.getServeDestAddressString());
        } else {
            endAddressLayout.setVisibility(View.GONE);
        }
        requiRement.setText(mDetailData.getRequirement());
        // The same isIsCharged flag decides the yes/no label and whether the amount row shows; the
        // amount goes through the same CommonTool.div and Double.toString path as the collected
        // fee.
        isCharged.setText(mDetailData.isIsCharged() ? "是" : "否");
        if (mDetailData.isIsCharged()) {
            chargeAmountLayout.setVisibility(View.VISIBLE);
            String charge = "￥" + Double.toString(CommonTool.div(mDetailData.getChargeAmount(), 100L, 2));
            chargeAmount.setText(charge);
        } else {
            chargeAmountLayout.setVisibility(View.GONE);
        }
        remark.setText(mDetailData.getRemark());
        setTypeData();
    }

    private void setBookingDayLayout() {
        // Only booking orders fill the date and time ranges; other types leave them untouched, and
        // setTypeData later hides those rows for instant orders.
        if (!mDetailData.getType().equals("booking")) {
            return;
        }
        // Joins begin and end with "~", so times 09:00 and 12:00 give "09:00~12:00"; a null part
        // is appended as the text "null" by StringBuilder.
        StringBuilder subscribleDate = new StringBuilder();
        subscribleDate.append(mDetailData.getBookingOnsiteBeginDay());
        subscribleDate.append("~");
        subscribleDate.append(mDetailData.getBookingOnsiteEndDay());
        StringBuilder subscribleTime = new StringBuilder();
        subscribleTime.append(mDetailData.getBookingOnsiteBeginTime());
        subscribleTime.append("~");
        subscribleTime.append(mDetailData.getBookingOnsiteEndTime());
        subscribeDate.setText(subscribleDate.toString());
        subscribeTime.setText(subscribleTime.toString());
    }

    private void setServiceTypes() {
        List<SuperOrderPreviewDetailData.ServiceTypesBean> serviceTypes = mDetailData.getServiceTypes();
        // A null or empty list leaves the service type text as it was.
        if (serviceTypes != null && serviceTypes.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (SuperOrderPreviewDetailData.ServiceTypesBean serviceTypesBean : serviceTypes) {
                stringBuilder.append(serviceTypesBean.getName());
                stringBuilder.append("，");
            }
            // Each name is followed by a full-width comma, and the last character is dropped:
            // names A and B build "A，B，", which becomes "A，B".
            String serviceTypes_string = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            serviceType.setText(serviceTypes_string);
        }
    }

    private void setTypeData() {
        // Only "instant" is labeled as an instant order and hides the booking rows; any other type
        // is labeled as a booking order.
        if (mDetailData.getType().equals("instant")) {
            orderType.setText("即时单");
            subscribleLinear.setVisibility(View.GONE);
            subscribeTimelinear.setVisibility(View.GONE);
        } else {
            orderType.setText("预约单");
        }
    }

    /**
     * Sends the cancel request for the loaded order; mDetailData must be non-null, which the
     * cancel button's null check ensures before the dialog can appear. The argument is the toast
     * text shown on success.
     */
    private void cancelOrderRequest(String string) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(SuperPersonalOrderDetailActivity.this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        OrderRequestModel orderModel = new OrderRequestModel();
        // The request carries an empty DeviceBean set on the model.
        OrderRequestModel.DeviceBean deviceBean = new OrderRequestModel.DeviceBean();
        orderModel.setDevice(deviceBean);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.superOrderCancelOrder(getApplicationContext(), headerMap, mDetailData.getId(), orderModel, new RestCallback() {
                @Override
                public void success(Object object) {
                    // On success the dialog is dismissed, a toast is shown, and RESULT_OK with the
                    // row position is set for the caller; the screen stays open and is not
                    // reloaded, so it keeps showing the old state until the next resume.
                    progressDialog.dismiss();
                    Toast.makeText(SuperPersonalOrderDetailActivity.this, string, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(Activity.RESULT_OK, intent);
                }

                @Override
                public void failed(ErrorModel error) {
                    // On failure only the server's error text is shown as a toast, and the result
                    // is left unchanged.
                    progressDialog.dismiss();
                    DialogTool.showToast(SuperPersonalOrderDetailActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
