/*
 * Shows order previews with order number, service names, customer, address, order type, state and
 * worker details, plus action buttons that depend on the state. getView binds each row,
 * initListener attaches click handlers that capture the row's position and state, and
 * setViewStatus sets labels and visibility by type and state. A cancel tap stores the row index in
 * currentPosition and opens a confirm dialog; on confirm, cancelOrderRequest sends the cancel call
 * and removes that row on success. A reassign tap is forwarded to the IReassignmentInterface
 * registered through setOnClickListener, which must be set before such taps happen.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderRequestModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;
import com.elvario.taoanservice.management.interfaces.IReassignmentInterface;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class SuperOrderClassifyListViewAdapter  extends BaseAdapter {
    private Context mContext;
    private ArrayList<SuperOrderPreviewListData.ListBean> mList;
    LayoutInflater layoutInflater;
    private String TAG = SuperOrderClassifyListViewAdapter.class.getSimpleName();
    public int REQUEST_CODE = 100;
    private ProgressDialog progressDialog;
    /**
     * Index of the row whose action button was tapped last. Both click handlers write it, and
     * cancelOrderRequest reads it after the dialog is confirmed, which is how the request knows
     * which row the tap came from.
     */
    private int currentPosition;
    private OrderSearchConditionModel orderStatusTypeEntity;
    private IReassignmentInterface iReassignmentInterface;

    public SuperOrderClassifyListViewAdapter(Context context, ArrayList<SuperOrderPreviewListData.ListBean> lists, OrderSearchConditionModel orderStatusTypeEntity) {
        mContext = context;
        mList = lists;
        this.orderStatusTypeEntity = orderStatusTypeEntity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null, but a negative position still throws from
        // ArrayList.get.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        View view;
        // A null convertView leads to a new inflated row with its child views cached on the tag. A
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            hoder = new ViewHoder();
            view = layoutInflater.inflate(R.layout.super_order_classify_list_view_item, null);
            hoder.rootView = view.findViewById(R.id.rootView);
            hoder.orderNo = view.findViewById(R.id.orderNo);
            hoder.orderType = view.findViewById(R.id.orderType);
            hoder.orderDescribe = view.findViewById(R.id.orderDescribe);
            hoder.orderAddress = view.findViewById(R.id.addressTv);
            hoder.orderCreateTime = view.findViewById(R.id.serviceTimeContent);
            hoder.orderReject = view.findViewById(R.id.order_reject);
            hoder.orderReciving = view.findViewById(R.id.order_reciving);
            hoder.bottomLeftLinear = view.findViewById(R.id.bottomLeftLinear);
            hoder.bottomRightLinear = view.findViewById(R.id.bottomRightLinear);
            hoder.serviceTimeTitle = view.findViewById(R.id.serviceTimeTitle);
            hoder.bottomView = view.findViewById(R.id.bottomView);
            hoder.name=view.findViewById(R.id.name);

            hoder.workerHeadImg = view.findViewById(R.id.workerHeadImg);
            hoder.workerName = view.findViewById(R.id.workerName);
            hoder.workerPhone = view.findViewById(R.id.workerPhone);
            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (ViewHoder) view.getTag();
        }
        final SuperOrderPreviewListData.ListBean bean = mList.get(position);
        hoder.orderNo.setText(bean.getNo());
        // When service types exist, each name is appended with a full-width comma and the last
        // character is cut off. For example, names A and B build "A，B，" and display "A，B". An
        // empty type list builds an empty string, so setText is skipped.
        if (bean.getServiceTypes() != null) {
            hoder.orderDescribe.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bean.getServiceTypes().size(); i++) {
                builder.append(bean.getServiceTypes().get(i).getName());
                builder.append("，");
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                String text = builder.toString().substring(0, builder.toString().length() - 1);
                hoder.orderDescribe.setText(text);
            }
        } else {
            hoder.orderDescribe.setVisibility(View.GONE);
        }
        hoder.name.setText(bean.getCustomerName());
        hoder.orderAddress.setText(bean.getServeAddressString());
        // Listeners are reattached on every bind so that a recycled row's buttons act on the
        // current position and state, not those of the item it showed before.
        initListener(hoder, position, bean.getState(), bean.getExecutantType());
        setViewStatus(hoder, bean);
        return view;
    }

    /**
     * The handlers capture position, status and executantType at bind time. Only the "accepted"
     * and "enroute" states react, so taps in any other state do nothing.
     */
    private void initListener(ViewHoder hoder, final int position, final String status, final String executantType) {
        hoder.orderReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPosition = position;
                switch (status) {
                    case "accepted":
                    case "enroute"://取消订单
                        // Confirming runs cancelPositiveClickListener. The negative button is
                        // given a null listener.
                        orderDialogShow("取消提示", "取消订单操作后，员工将无法接单\n确认取消该订单？","确定",cancelPositiveClickListener,"取消");
                        break;
                }
            }
        });

        hoder.orderReciving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                switch (status) {
                    case "accepted"://强制派单
                    case "enroute"://强制改派
                        // Called without a null check, so setOnClickListener must have registered
                        // a callback before a reassign tap.
                        iReassignmentInterface.reassignmentClick(position, executantType);
                        break;
                }
            }
        });
    }

    /**
     * Registers the callback the reassign button forwards to, together with the row position and
     * executant type.
     */
    public void setOnClickListener(IReassignmentInterface iReassignmentInterface) {
        this.iReassignmentInterface = iReassignmentInterface;
    }

    private void setViewStatus(ViewHoder hoder, SuperOrderPreviewListData.ListBean bean) {
        int orderTypeStatus;//0:即时单，1:预约单
        // bean.getType() must not be null, because a switch on a null String throws
        // NullPointerException. Any type other than "instant" or "booking" maps to -1, which
        // matches no case below, so the type label and time text are not set.
        switch (bean.getType()) {
            case "instant":
                orderTypeStatus = 0;
                break;
            case "booking":
                orderTypeStatus = 1;
                break;
            default:
                orderTypeStatus = -1;
                break;
        }
        switch (orderTypeStatus) {
            case 0://即时单
                hoder.orderType.setText("即时单");
                hoder.serviceTimeTitle.setText("创建时间：");
                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_red);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_F13333));
                hoder.orderCreateTime.setText(bean.getCreatedTime());
                break;
            case 1://预约单
                hoder.orderType.setText("预约单");
                hoder.serviceTimeTitle.setText("服务时间：");
                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_blue);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_006cff));
                // The booking time shown is the begin day and the begin time joined by one space.
                hoder.orderCreateTime.setText(bean.getBookingOnsiteBeginDay() + " " + bean.getBookingOnsiteBeginTime());
                break;
        }

        int orderStatus;
        // bean.getState() must not be null, for the same reason as the type switch. An unknown
        // state maps to -1, and no case below runs for it.
        switch (bean.getState()) {
            case "accepted"://待服务
                orderStatus = 0;
                break;
            case "enroute"://前往中
                orderStatus = 1;
                break;
            case "working"://服务中
                orderStatus = 2;
                break;
            case "finished"://待支付
                orderStatus = 3;
                break;
            case "paid"://已支付
                orderStatus = 4;
                break;
            case "done"://结束
                orderStatus = 5;
                break;

            default:
                orderStatus = -1;
        }
        switch (orderStatus) {
            case 0://待服务
                // "accepted" and "enroute" both show the right-hand actions with the same cancel
                // label. Only the reassign label differs, which matches the click handlers
                // treating both states the same.
                hoder.bottomRightLinear.setVisibility(View.VISIBLE);
                hoder.orderReciving.setText("强制派单");
                hoder.orderReject.setText("取消订单");
                initWorkerInfo(hoder, bean);
                break;
            case 1://前往中
                hoder.bottomRightLinear.setVisibility(View.VISIBLE);
                hoder.orderReciving.setText("强制改派");
                hoder.orderReject.setText("取消订单");
                initWorkerInfo(hoder, bean);
                break;
            case 2://服务中
            case 3://待支付
            case 4://已支付
            case 5://结束
                // The right-hand actions are hidden here and shown again in the accepted and
                // enroute branches.
                hoder.bottomRightLinear.setVisibility(View.GONE);
                initWorkerInfo(hoder, bean);
                break;
        }
    }

    /**
     * Does nothing when no worker is attached. The avatar uses getPersonIdImageUrl and falls back
     * to getIdFaceUrl only when that is null. A phone tap dials the number returned by getMobile
     * at click time.
     */
    private void initWorkerInfo(ViewHoder hoder, final SuperOrderPreviewListData.ListBean item) {
        if (item.getWorker() != null) {
            hoder.workerName.setText(item.getWorker().getFullName());
            hoder.workerHeadImg.setImageURI(item.getWorker().getPersonIdImageUrl() != null ? item.getWorker().getPersonIdImageUrl():item.getWorker().getIdFaceUrl());
            hoder.workerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonTool.callPhone(mContext, item.getWorker().getMobile());
                }
            });
        }
    }

    /**
     * Positive action of the cancel dialog. It passes the toast text to show once the cancel call
     * succeeds.
     */
    private DialogInterface.OnClickListener cancelPositiveClickListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            cancelOrderRequest("取消订单成功");
        }
    };

    private void orderDialogShow(String title, String message, String buttonTextYes , DialogInterface.OnClickListener positiveClickListener , String buttonTextNo) {
        DialogTool.getAlertDialog(mContext, title, message, buttonTextYes, positiveClickListener, buttonTextNo, null).show();
    }

    //取消订单
    private void cancelOrderRequest(final String message) {
        // The progress dialog is created on the first cancel and only shown again on later
        // cancels.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(mContext, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        // The request body carries an empty device bean.
        OrderRequestModel bean = new OrderRequestModel();
        OrderRequestModel.DeviceBean device = new OrderRequestModel.DeviceBean();
        bean.setDevice(device);
        HashMap<String, String> headers = new HashMap<>();
        // The stored access token is sent in the X-Auth-Token header.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mContext.getApplicationContext()));
        try {
            // The order id comes from the row at currentPosition when the request is sent.
            ApiTool.superOrderCancelOrder(mContext.getApplicationContext(), headers, mList.get(currentPosition).getId(), bean, new RestCallback() {
                @Override
                public void success(Object result) {
                    // On success the dialog is dismissed and the toast shown. The row at
                    // currentPosition is then removed from the list, which is the caller's list,
                    // and notifyDataSetChanged redraws the remaining rows.
                    progressDialog.dismiss();
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    if (currentPosition >= 0) {
                        mList.remove(currentPosition);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void failed(ErrorModel error) {
                    // On failure the dialog is dismissed and the error text from ErrorModel is
                    // shown as a toast. The list is left unchanged.
                    progressDialog.dismiss();
                    DialogTool.showToast(mContext, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's child views in the view tag so that recycled rows skip findViewById.
     */
    class ViewHoder {
        LinearLayout rootView;
        TextView orderNo;
        TextView orderType;
        TextView orderDescribe;
        TextView orderAddress;
        TextView orderCreateTime;
        TextView orderReject;
        TextView orderReciving;
        LinearLayout bottomLeftLinear;
        LinearLayout bottomRightLinear;
        TextView serviceTimeTitle;
        LinearLayout bottomView;
        TextView name;

        SimpleDraweeView workerHeadImg;
        TextView workerName;
        ImageView workerPhone;
    }

}
