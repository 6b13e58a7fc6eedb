/*
 * Binds a list of order summaries to rows that show the order number, service types, customer,
 * address, time, a type tag, a status badge and the assigned worker, with two action buttons per
 * row. getView fills a ViewHoder, wires the buttons through initListener, then setViewStatus sets
 * labels and visibility from the order type and state string. A click records the row in
 * currentPosition. The cancel button opens a confirmation dialog whose positive button calls
 * cancelOrderRequest, which uses that stored position for the request and for removing the row on
 * success. The reassign callback and the cancel-success listener are set from outside and are
 * called directly, so they must be set before the matching clicks or a successful cancel.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderRequestModel;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData.ListBean;
import com.elvario.taoanservice.management.interfaces.IReassignmentInterface;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperOrderSelectPersonActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class SuperPersonalOrderListViewAdapter extends BaseAdapter {

    private String TAG = SuperPersonalOrderListViewAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Held by reference, not copied; a successful cancel removes an entry from it, so the caller's
     * list shrinks as well.
     */
    private ArrayList<ListBean> mList;
    private LayoutInflater layoutInflater;
    private IReassignmentInterface iReassignmentInterface;       // 重派按钮回调接口对象

    private ICancelOrderSuccess iCancelOrderSuccess;   // 取消订单回调接口对象
    private ProgressDialog progressDialog;


    // 当前操作的列表位置
    private int currentPosition;

    public SuperPersonalOrderListViewAdapter(Context mContext, ArrayList<ListBean> list) {
        this.mContext = mContext;
        this.mList = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is past the end, e.g. position 5 in a
        // 5-item list.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder hoder;

        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // is reused, so every field set below must be set again on each bind.
        if (null == convertView) {
            hoder = new ViewHoder();

            convertView = layoutInflater.inflate(R.layout.super_personal_order_list_view_item, null);


            // 基础数据
            hoder.rootView = (RelativeLayout) convertView.findViewById(R.id.rootView);
            hoder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
            hoder.orderType = (TextView) convertView.findViewById(R.id.orderType);
            hoder.orderDescribe = (TextView) convertView.findViewById(R.id.orderDescribe);

            hoder.orerStatusImg = (ImageView) convertView.findViewById(R.id.orerStatusImg);

            // 按钮
            hoder.orderReject = (TextView) convertView.findViewById(R.id.order_reject);
            hoder.orderReciving = (TextView) convertView.findViewById(R.id.order_reciving);

            hoder.bottomLeftLinear = (LinearLayout) convertView.findViewById(R.id.bottomLeftLinear);
            hoder.bottomRightLinear = (LinearLayout) convertView.findViewById(R.id.bottomRightLinear);

            // 底部布局
            hoder.serviceTimeTitle = (TextView) convertView.findViewById(R.id.serviceTimeTitle);
            hoder.bottomView = (LinearLayout) convertView.findViewById(R.id.bottomView);

            hoder.name = (TextView) convertView.findViewById(R.id.name);
            hoder.orderAddress = (TextView) convertView.findViewById(R.id.addressTv);
            hoder.orderCreateTime = (TextView) convertView.findViewById(R.id.serviceTimeContent);

            hoder.workerHeadImg = (SimpleDraweeView) convertView.findViewById(R.id.workerHeadImg);
            hoder.workerName = (TextView) convertView.findViewById(R.id.workerName);
            hoder.workerPhone = (ImageView) convertView.findViewById(R.id.workerPhone);
            hoder.workerType = (TextView) convertView.findViewById(R.id.workerType);


            // Storing the holder on the view lets a recycled row skip the findViewById lookups.
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // 设置值
        ListBean item = mList.get(position);

        // The values below overwrite whatever a recycled row last showed.
        hoder.orderNo.setText(item.getNo());


        // 服务类型
        if (null != item.getServiceTypes()) {
            hoder.orderDescribe.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < item.getServiceTypes().size(); j++) {
                builder.append(item.getServiceTypes().get(j).getName());
                builder.append("，");
            }

            if (!TextUtils.isEmpty(builder.toString())) {
                // Drops the one trailing separator, e.g. "A，B，" becomes "A，B".
                String s = builder.toString().substring(0, builder.toString().length() - 1);
                hoder.orderDescribe.setText(s);
            }
        } else {
            hoder.orderDescribe.setVisibility(View.GONE);
        }

        // 客户信息
        hoder.name.setText(item.getCustomerName());
        hoder.orderAddress.setText(item.getServeAddressString());

        // Listeners capture this row's position and state, so each bind replaces the previous
        // row's handlers.
        initListener(hoder, position, item.getState());

        // Visibility is set per state, so a recycled row shows the views its current state
        // needs.
        setViewStatus(hoder, item.getType(), item.getState(), item);
        return convertView;
    }


    /**
     * 按钮回调
     *
     * @param hoder
     * @param position 序号
     */
    private void initListener(ViewHoder hoder, final int position, final String status) {


        // For the states "fresh", "dispatched" and "pending" the left button opens the same cancel
        // confirmation; any other state does nothing on click.
        hoder.orderReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so the dialog's positive handler, which gets no position of its own,
                // knows which order to cancel.
                currentPosition = position;

                // 根据不同的状态
                switch (status) {
                    case "fresh":       // 新订单

                        orderDialogShow("取消提示", "取消订单操作后，员工将无法接单\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                        break;
                    case "dispatched":   // 已派单

                        orderDialogShow("取消提示", "取消订单操作后，员工将无法接单\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                        break;
                    case "pending":     // 已接单
                        orderDialogShow("取消提示", "取消订单操作后，员工将无法接单\n确认取消该订单？", "确定", cancelPositiveClickListener, "取消");
                        break;

                    default:
                        break;
                }
            }
        });

        // The right button reassigns for "fresh" and "pending" and picks a worker for
        // "dispatched".
        hoder.orderReciving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;

                switch (status) {
                    // "fresh" falls through to the "pending" branch, so both call the reassignment
                    // callback with the position and an empty string.
                    case "fresh":
                    case "pending":
                        // 改派
                        iReassignmentInterface.reassignmentClick(position, "");

                        break;
                    case "dispatched":           // 已派单 选择员工
                        // The selection screen gets the order id, address and coordinates of the
                        // row at the clicked position.
                        Intent intent = new Intent(mContext, SuperOrderSelectPersonActivity.class);
                        intent.putExtra("order_id", mList.get(position).getId());
                        intent.putExtra("address", mList.get(position).getServeAddressString());
                        intent.putExtra("lat", mList.get(position).getLat());
                        intent.putExtra("lng", mList.get(position).getLng());
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }


                Log.e(TAG, "position:" + position);
            }
        });
    }

    /**
     * 设置重派按钮回调
     *
     * @param iReassignmentInterface iReassignmentInterface
     */
    public void setOnClickListener(IReassignmentInterface iReassignmentInterface) {
        // Needed before a "fresh" or "pending" row's right button is clicked, since that handler
        // calls this object without a check.
        this.iReassignmentInterface = iReassignmentInterface;
    }

    /**
     * 设置Item视图的状态显示
     *
     * @param orderType 订单类型
     * @param status    订单状态
     * @param item      订单数据
     */
    private void setViewStatus(final ViewHoder hoder, String orderType, String status, ListBean item) {

        Log.e(TAG, "status = " + status);

        // 根据订单类型
        switch (orderType) {
            // Instant orders show the creation time and a red tag; booking orders show the booking
            // day and time joined by a space and a blue tag.
            case "instant":   // 即时单
                hoder.orderType.setText("即时单");
                hoder.serviceTimeTitle.setText("创建时间：");

                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_red);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_F13333));

                hoder.orderCreateTime.setText(item.getCreatedTime());
                break;
            case "booking":    // 预约单
                hoder.orderType.setText("预约单");
                hoder.serviceTimeTitle.setText("服务时间：");

                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_blue);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_006cff));

                hoder.orderCreateTime.setText(item.getBookingOnsiteBeginDay() + " " + item.getBookingOnsiteBeginTime());
                break;
        }

        // 根据不同的状态
        hoder.bottomView.setVisibility(View.VISIBLE);
        // The bottom area was set visible just above because "cancelled" hides it and a recycled
        // row may come from a cancelled order.
        switch (status) {
            case "fresh":   // 新订单

                // New orders have no worker yet, so the badge and the worker area on the left are
                // hidden.
                hoder.orerStatusImg.setVisibility(View.GONE);
                hoder.bottomLeftLinear.setVisibility(View.GONE);
                hoder.orderReciving.setText("派单");
                hoder.orderReject.setText("取消订单");


                break;
            case "dispatched":   // 已派单

                hoder.orerStatusImg.setVisibility(View.GONE);
                // Dispatched and pending rows show the worker area and fill it from the order's
                // worker.
                hoder.bottomLeftLinear.setVisibility(View.VISIBLE);

                hoder.orderReciving.setText("改派");
                hoder.orderReject.setText("取消订单");

                // 填充员工信息
                initWorkerInfo(hoder, item);


                break;
            case "pending":     // 已接单

                // The badge is shown here, but pendingCornerMark may hide it again when there is
                // no usable sub-state code.
                hoder.orerStatusImg.setVisibility(View.VISIBLE);
                hoder.bottomLeftLinear.setVisibility(View.VISIBLE);
                hoder.orderReciving.setText("改派");
                hoder.orderReject.setText("取消订单");

                // Must run after the badge is made visible, since it only hides the badge or sets
                // its image.
                pendingCornerMark(hoder, item);

                // 填充员工信息
                initWorkerInfo(hoder, item);


                break;
            case "cancelled":    // 已取消

                hoder.orerStatusImg.setVisibility(View.GONE);
                // Hiding the whole bottom area also hides both buttons, so cancelled rows offer no
                // action.
                hoder.bottomView.setVisibility(View.GONE);          // 已取消 隐藏 员工设备信息

                break;

            default:
                // Unknown states only show the worker area; labels and badge visibility are left
                // as set earlier.
                hoder.bottomLeftLinear.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 员工信息
     */
    private void initWorkerInfo(ViewHoder hoder, final ListBean item) {
        // 填充员工信息
        if (item.getWorker() != null) {
            // Nothing here runs when there is no worker. The avatar uses personIdImageUrl and
            // falls back to idFaceUrl when that is null.
            hoder.workerName.setText(item.getWorker().getFullName());
            // 员工头像
            hoder.workerHeadImg.setImageURI(item.getWorker().getPersonIdImageUrl() != null ? item.getWorker().getPersonIdImageUrl() : item.getWorker().getIdFaceUrl());


            // The mobile number is read when the phone icon is clicked, not when the row is bound.
            hoder.workerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTool.callPhone(mContext, item.getWorker().getMobile());
                }
            });

            // 设置员工类型
            if (item.getWorker().getWorkerTypeId() == 1) {
                hoder.workerType.setText("保安");
                hoder.workerType.setBackgroundResource(R.drawable.worker_type_baoan_bg);

            } else if (item.getWorker().getWorkerTypeId() == 2) {
                hoder.workerType.setText("志愿者");
                hoder.workerType.setBackgroundResource(R.drawable.worker_type_zhiyuanzhe_bg);

            }
        }
    }

    /**
     * 待服务 右上角 图文 角标
     *
     * @param hoder
     * @param item
     */
    private void pendingCornerMark(ViewHoder hoder, ListBean item) {

        // A badge image is picked only when stateData, its sub object and a non-empty code all
        // exist; otherwise the badge is hidden.
        if (item.getStateData() != null && item.getStateData().getSub() != null && !TextUtils.isEmpty(item.getStateData().getSub().getCode())) {

            // 改派失败、未抢单、未出发、未服务
            String stateCode = item.getStateData().getSub().getCode();
            switch (stateCode) {

                // "askCancel" and "rejected" use the same image.
                case "askCancel":                   // 询问取消

                    hoder.orerStatusImg.setImageResource(R.mipmap.shegnqigaipai); // 请求改派

                    break;
                case "rejected":                   // 订单拒绝

                    hoder.orerStatusImg.setImageResource(R.mipmap.shegnqigaipai); // 请求改派

                    break;
                case "unAccepted":               // 未抢单

                    hoder.orerStatusImg.setImageResource(R.mipmap.weiqiangdan);   //未抢单

                    break;
                case "unEnroute":                // 未出发

                    hoder.orerStatusImg.setImageResource(R.mipmap.weichufa);   // 未出发

                    break;
                case "unWorking":               // 未服务

                    hoder.orerStatusImg.setImageResource(R.mipmap.weifuwu);   // 未服务

                    break;

                // Any code not listed here hides the badge.
                default:
                    hoder.orerStatusImg.setVisibility(View.GONE);

                    break;
            }

        } else {
            hoder.orerStatusImg.setVisibility(View.GONE);
        }
    }

    /**
     * 取消订单对话框
     */
    private DialogInterface.OnClickListener cancelPositiveClickListener = new DialogInterface.OnClickListener() {
        // Runs when the confirmation dialog's positive button is pressed and passes the toast text
        // shown on success.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 执行取消订单网络操作
            cancelOrderRequest("取消订单成功");
        }
    };


    /**
     * 取消订单
     */
    private void cancelOrderRequest(final String message) {

        // The progress dialog is created on the first cancel and reshown on later ones, so one
        // instance is reused.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(mContext, null, "处理中...", false);
        } else {
            progressDialog.show();
        }


        // 构建Body对象
        OrderRequestModel orderParams = new OrderRequestModel();
        // The request body carries only a new, empty-constructed device object.
        orderParams.setDevice(new OrderRequestModel.DeviceBean());

        // 头部参数
        HashMap<String, String> headerMap = new HashMap<>();
        // The stored access token is sent as the X-Auth-Token header.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mContext.getApplicationContext()));

        try {
            // The order id comes from the row saved in currentPosition when the cancel button was
            // clicked.
            ApiTool.superOrderCancelOrder(mContext.getApplicationContext(), headerMap, mList.get(currentPosition).getId(), orderParams, new RestCallback() {
                @Override
                public void success(Object object) {

                    progressDialog.dismiss();

                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                    // The row is removed from the shared list, then notifyDataSetChanged redraws
                    // the list.
                    mList.remove(currentPosition);
                    notifyDataSetChanged();

                    // Called without a null check, so the success listener must be set before any
                    // cancel succeeds.
                    iCancelOrderSuccess.cancelSuccess();    // 通知取消订单成功

                }

                @Override
                public void failed(ErrorModel errorModel) {

                    // On failure the list is left unchanged and the server's error text is shown.
                    progressDialog.dismiss();

                    DialogTool.showToast(mContext, errorModel.getError());
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示带有两个button的Alert对话框
     */
    @SuppressWarnings("all")
    private void orderDialogShow(String title, String
            btn_text_middle, String btn_left, DialogInterface.OnClickListener leftClick, String btn_right) {
        // Only the left button gets a handler; the right button is given a null listener.
        DialogTool.getAlertDialog(mContext, title, btn_text_middle, btn_left, leftClick, btn_right, null).show();
    }


    /**
     * 视图
     */
    class ViewHoder {

        /**
         * Views found once when a row is inflated and reused on every later bind of that row.
         */
        private RelativeLayout rootView;                                // 根布局
        private TextView orderNo;                                       // 订单编号
        private TextView orderType;                                     // 订单类型 ---即时 / 预约
        private TextView orderDescribe;                                 // 订单描述

        private ImageView orerStatusImg;                                // 订单状态 --角标图片
        private TextView orderReject;                                   // 取消订单按钮
        private TextView orderReciving;                                 // 派单 / 改派按钮

        private LinearLayout bottomLeftLinear;                        // 底部左侧视图
        private LinearLayout bottomRightLinear;                        // 底部右侧视图

        private TextView serviceTimeTitle;
        private LinearLayout bottomView;                                // 底部布局

        private TextView name;                                          // 客户姓名
        private TextView orderAddress;                                  // 订单地址
        private TextView orderCreateTime;                               // 下单时间

        private SimpleDraweeView workerHeadImg;                         // 员工头像
        private TextView workerName;                                    // 员工姓名
        private TextView workerType;                                    // 员工类型
        private ImageView workerPhone;                                  // 员工电话

    }

    // 接口 取消订单成功 接口

    public void setSuccessListener(ICancelOrderSuccess iCancelOrderSuccess) {
        // Needed before any cancel succeeds, because the success path calls this listener
        // directly.
        this.iCancelOrderSuccess = iCancelOrderSuccess;
    }

    /**
     * Lets the host react after a cancelled order has already been removed from the list.
     */
    public interface ICancelOrderSuccess {

        /**
         * 取消订单成功
         */
        void cancelSuccess();
    }

}
