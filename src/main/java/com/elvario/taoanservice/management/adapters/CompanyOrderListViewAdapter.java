/*
 * Binds company order rows into a list view and turns each row's two action buttons into dispatch
 * and cancel actions. getView fills a row from a CompanyOrderListData.ListBean, then sets the
 * order type header, the click listeners, the button layout for the order state and the worker
 * block, in that order. A click stores the row index in currentPosition, and the shared dialog
 * listeners and the cancel request read that index later, so only one pending action is tracked at
 * a time. Dispatching is handed to the host through ItemBtnClickInterface. Cancelling calls the
 * server here, removes the row on success and then notifies ICancelOrderSuccess.
 */
package com.elvario.taoanservice.management.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CompanyOrderListViewAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, and a successful cancel removes rows from it, so the
     * caller's list loses the row too.
     */
    private ArrayList<CompanyOrderListData.ListBean> mList;
    private String TAG = "CompanyOrderListViewAdapter";
    private Context mContext;
    /**
     * Index of the row whose button was tapped last. Each click writes it, and dispatchOrder and
     * cancelOrderRequest read it, so it must still point at that row when a confirm dialog or
     * request callback runs.
     */
    public int currentPosition;
    private LayoutInflater layoutInflater;
    /**
     * Created on the first cancel and reused for later ones.
     */
    private ProgressDialog progressDialog;

    public CompanyOrderListViewAdapter(Context mContext, ArrayList<CompanyOrderListData.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Both listeners start null and are set only through setBtnClickListener and
     * setSuccessListener. Dispatching, or a successful cancel, before they are set throws
     * NullPointerException.
     */
    private ItemBtnClickInterface itemBtnClickInterface;
    private ICancelOrderSuccess iCancelOrderSuccess;

    public interface ItemBtnClickInterface {
        void onBtnClick(String account, int position);
    }

    public interface ICancelOrderSuccess {
        void cancelSuccess();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null rather than an exception, but a negative position
        // still reaches get and throws.
        if (position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        // A new row is inflated and its views looked up once. The holder is then stored in the
        // view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = layoutInflater.inflate(R.layout.company_order_list_view_item, null);
            hoder.rootView = (RelativeLayout) convertView.findViewById(R.id.rootView);
            hoder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
            hoder.orderType = (TextView) convertView.findViewById(R.id.orderType);
            hoder.orderDescribe = (TextView) convertView.findViewById(R.id.orderDescribe);
            hoder.orerStatusImg = (ImageView) convertView.findViewById(R.id.orerStatusImg);
            hoder.serviceTimeTitle = (TextView) convertView.findViewById(R.id.serviceTimeTitle);
            hoder.bottomView = (LinearLayout) convertView.findViewById(R.id.bottomView);
            hoder.orderReject = (TextView) convertView.findViewById(R.id.order_reject);
            hoder.orderReciving = (TextView) convertView.findViewById(R.id.order_reciving);
            hoder.bottomLeftLinear = (LinearLayout) convertView.findViewById(R.id.bottomLeftLinear);
            hoder.bottomRightLinear = (LinearLayout) convertView.findViewById(R.id.bottomRightLinear);
            hoder.name = (TextView) convertView.findViewById(R.id.name);
            hoder.address = (TextView) convertView.findViewById(R.id.addressTv);
            hoder.createTime = (TextView) convertView.findViewById(R.id.serviceTimeContent);
            hoder.workerHead = (SimpleDraweeView) convertView.findViewById(R.id.workerHead);
            hoder.workerName = (TextView) convertView.findViewById(R.id.workerName);
            hoder.workerPhone = (ImageView) convertView.findViewById(R.id.workerPhone);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        // The item is read straight from the list, so position must be below getCount.
        CompanyOrderListData.ListBean detailBean = mList.get(position);
        hoder.orderNo.setText(detailBean.getOrderData().getNo());
        // Each service-type name is followed by a separator. For names A and B the builder ends
        // with a separator after B, and cutting the last character leaves only the separator
        // between A and B.
        if (detailBean.getOrderData().getServiceTypes() != null) {
            hoder.orderDescribe.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < detailBean.getOrderData().getServiceTypes().size(); i++) {
                sb.append(detailBean.getOrderData().getServiceTypes().get(i).getName());
                sb.append("，");
            }
            // The guard skips the trim when the type list is empty, where substring(0, -1) would
            // throw.
            if (!TextUtils.isEmpty(sb.toString())) {
                String sbStr = sb.toString().substring(0, sb.toString().length() - 1);
                hoder.orderDescribe.setText(sbStr);
            }
        } else {
            hoder.orderDescribe.setVisibility(View.GONE);
        }
        hoder.name.setText(detailBean.getOrderData().getCustomerName());
        hoder.address.setText(detailBean.getOrderData().getServeAddressString());
        initOrderStatus(hoder, detailBean);
        // Listeners are rebuilt on every bind, so they capture this row's position and state
        // rather than those of the item the recycled view showed before.
        initListener(hoder, position, detailBean.getState());
        setViewStatus(hoder, detailBean.getState(), detailBean);
        initWorkerData(hoder, detailBean);
        return convertView;
    }

    /**
     * With no worker the name, photo and phone click are cleared, so a recycled row shows none of
     * the previous worker's data.
     */
    private void initWorkerData(ViewHoder hoder, final CompanyOrderListData.ListBean item) {
        // The photo uses the personal ID image URL and falls back to the ID face URL only when the
        // first is null. The phone listener reads the worker from the captured item at click time.
        if (item.getWorker() != null) {
            hoder.workerName.setText(item.getWorker().getFullName());
            if (item.getWorker().getPersonIdImageUrl() != null) {
                hoder.workerHead.setImageURI(item.getWorker().getPersonIdImageUrl());
            } else {
                hoder.workerHead.setImageURI(item.getWorker().getIdFaceUrl());
            }
            hoder.workerPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonTool.callPhone(mContext, item.getWorker().getMobile());
                }
            });
        } else {
            hoder.workerName.setText("");
            hoder.workerHead.setImageURI((String) null);
            hoder.workerPhone.setOnClickListener(null);
        }
    }

    /**
     * A switch on a String throws NullPointerException when the state is null. The button area and
     * the pending branch's views are shown again, as other states on a recycled view may hide them.
     */
    private void setViewStatus(ViewHoder hoder, String orderState, CompanyOrderListData.ListBean item) {
        // The dispatched branch may grey out and disable this button, so its normal colour,
        // background and enabled state are restored before every switch.
        hoder.orderReciving.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        hoder.orderReciving.setBackgroundResource(R.drawable.order_item_btn_bg);
        hoder.orderReciving.setEnabled(true);
        hoder.bottomRightLinear.setVisibility(View.VISIBLE);
        // Only fresh, dispatched and pending keep an action area. Any other state hides the
        // right-hand button group.
        switch (orderState) {
            case "fresh":
                hoder.orderReject.setVisibility(View.GONE);
                hoder.bottomLeftLinear.setVisibility(View.GONE);
                hoder.orerStatusImg.setVisibility(View.GONE);
                hoder.orderReciving.setText("分派");
                break;
            case "dispatched":
                hoder.orderReject.setVisibility(View.GONE);
                hoder.bottomLeftLinear.setVisibility(View.GONE);
                hoder.orerStatusImg.setVisibility(View.GONE);
                hoder.orderReciving.setText("改派");
                // A count above zero means a redispatch has already happened, so the button is
                // greyed and disabled. For example, a count of 1 disables it and a count of 0
                // keeps it tappable.
                if (item.getReDispatchedCount() > 0) {
                    hoder.orderReciving.setTextColor(mContext.getResources().getColor(R.color.color_BCBCBC));
                    hoder.orderReciving.setBackgroundResource(R.drawable.order_item_forbiden_btn_bg);
                    hoder.orderReciving.setEnabled(false);
                } else {
                    hoder.orderReciving.setTextColor(mContext.getResources().getColor(R.color.color_000000));
                    hoder.orderReciving.setBackgroundResource(R.drawable.order_item_btn_bg);
                    hoder.orderReciving.setEnabled(true);
                }
                break;
            case "pending":
                hoder.orderReject.setText("取消订单");
                hoder.orderReciving.setText("改派");
                hoder.bottomLeftLinear.setVisibility(View.VISIBLE);
                hoder.orderReject.setVisibility(View.VISIBLE);
                // This call comes after the cancel area is made visible, so the unAccepted
                // sub-state can hide it again. Reversing the order would leave it shown.
                initPendingViewStatus(hoder, item);
                break;
            default:
                hoder.bottomRightLinear.setVisibility(View.GONE);
                break;
        }

    }

    private void initPendingViewStatus(ViewHoder hoder, CompanyOrderListData.ListBean item) {
        // A missing state data, sub-state or code hides the status image instead of throwing on
        // the switch.
        if (item.getStateData() == null || item.getStateData().getSub() == null || item.getStateData().getSub().getCode() == null) {
            hoder.orerStatusImg.setVisibility(View.GONE);
        } else {
            hoder.orerStatusImg.setVisibility(View.VISIBLE);
            String subOrderStatus = item.getStateData().getSub().getCode();
            switch (subOrderStatus) {
                case "unWorking":
                    hoder.orerStatusImg.setImageResource(R.mipmap.weifuwu);
                    break;
                case "unEnroute":
                    hoder.orerStatusImg.setImageResource(R.mipmap.weichufa);
                    break;
                // This sub-state also removes the cancel button group, leaving only the redispatch
                // button.
                case "unAccepted":
                    hoder.orerStatusImg.setImageResource(R.mipmap.weiqiangdan);
                    hoder.bottomLeftLinear.setVisibility(View.GONE);
                    break;
                // rejected and askCancel show the same image.
                case "rejected":
                    hoder.orerStatusImg.setImageResource(R.mipmap.shegnqigaipai);
                    break;
                case "askCancel":
                    hoder.orerStatusImg.setImageResource(R.mipmap.shegnqigaipai);
                    break;
            }
        }

    }

    private void initListener(ViewHoder hoder, final int position, final String state) {
        // The cancel button acts only for pending orders. It asks for confirmation first, and
        // cancelOrderRequest runs only from the positive button.
        hoder.orderReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the dialog opens, because the confirm listener is a shared field
                // that takes no position and reads currentPosition instead.
                currentPosition = position;
                String title = "";
                String msg = "";
                switch (state) {
                    case "pending":
                        title = "取消提示";
                        msg = "确认取消该订单？\n注:取消后将不会收到改订单消息";
                        orderDialogShow(title, msg, "确定", cancelPositiveClickListener, "取消");
                        break;
                }
            }
        });
        hoder.orderReciving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = position;
                String title = "";
                String msg = "";
                switch (state) {
                    // Fresh orders dispatch at once without a dialog. Dispatched and pending
                    // orders confirm first, and any other state does nothing on tap.
                    case "fresh":
                        //分
                        dispatchOrder();
                        break;
                    case "dispatched":
                        title = "改派提示";
                        msg = "确认将此订单进行改派？\n注:改派只能进行一次，请谨慎操作！";
                        orderDialogShow(title, msg, "确定", dispatchedPositiveClickListener, "取消");
                        break;
                    case "pending":
                        title = "改派提示";
                        msg = "确认将此订单进行改派？\n注:改派只能进行一次，请谨慎操作！";
                        orderDialogShow(title, msg, "确定", dispatchedPositiveClickListener, "取消");
                        break;
                }
                Log.e(TAG, "position:" + position);
            }
        });
    }

    /**
     * One instance serves every row, so it relies on the currentPosition set by the click that
     * opened its dialog.
     */
    private DialogInterface.OnClickListener dispatchedPositiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            //改
            dispatchOrder();
        }
    };

    private void dispatchOrder() {
        // Passes the tapped index to the host with an empty account string, and the host does the
        // dispatching.
        itemBtnClickInterface.onBtnClick("", currentPosition);
    }

    private DialogInterface.OnClickListener cancelPositiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            cancelOrderRequest("取消订单成功");
        }
    };

    private void cancelOrderRequest(final String message) {
        // The progress dialog is built on the first cancel and shown again on later ones, and both
        // callbacks dismiss it.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(mContext, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        final HashMap<String, String> headMap = new HashMap<>();
        // The stored access token goes in the X-Auth-Token header of the cancel call.
        headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mContext.getApplicationContext()));
        try {
            // The order id is taken from the row at currentPosition when the request starts.
            ApiTool.conpanyOrderCancelOrder(mContext.getApplicationContext(), headMap, mList.get(currentPosition).getId(), new RestCallback() {
                @Override
                public void success(Object result) {
                    progressDialog.dismiss();
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    // Removes whichever row currentPosition indexes when the response arrives. The
                    // list then redraws and the host is told through ICancelOrderSuccess.
                    mList.remove(currentPosition);
                    notifyDataSetChanged();
                    iCancelOrderSuccess.cancelSuccess();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    // Failure keeps the row and only shows the server's error text.
                    DialogTool.showToast(mContext, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    private void orderDialogShow(String title, String msg, String positiveBtnTx, DialogInterface.OnClickListener positiveListener, String nefativeBtnTx) {
        // The negative button gets a null listener, so tapping it starts no adapter action.
        DialogTool.getAlertDialog(mContext, title, msg, positiveBtnTx, positiveListener, nefativeBtnTx, null).show();
    }

    private void initOrderStatus(ViewHoder hoder, CompanyOrderListData.ListBean item) {
        // A null order type throws on the switch. Types other than instant and booking leave the
        // header views as they were.
        String orderType = item.getOrderData().getType();
        switch (orderType) {
            case "instant":
                //即时单
                hoder.orderType.setText("即时单");
                hoder.serviceTimeTitle.setText("创建时间：");
                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_red);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_F13333));
                // Instant orders show their creation timestamp formatted by DateFormatUtils.
                // Booking orders instead show the booked on-site day and start time joined by a
                // space.
                hoder.createTime.setText(DateFormatUtils.long2StrPrecise(item.getOrderData().getCreatedTime(), true));
                break;
            case "booking":
                //预约单
                hoder.orderType.setText("预约单");
                hoder.serviceTimeTitle.setText("服务时间：");
                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_blue);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_006cff));
                hoder.createTime.setText(item.getOrderData().getBookingOnsiteBeginDay() + " " + item.getOrderData().getBookingOnsiteBeginTime());
                break;
        }
    }

    /**
     * Caches a row's views inside the row view's tag, so a recycled row is bound without new
     * lookups.
     */
    class ViewHoder {
        RelativeLayout rootView;
        TextView orderNo;
        TextView orderType;
        TextView orderDescribe;
        ImageView orerStatusImg;
        TextView serviceTimeTitle;
        LinearLayout bottomView;
        TextView orderReject;
        TextView orderReciving;
        LinearLayout bottomLeftLinear;
        LinearLayout bottomRightLinear;
        TextView name;
        TextView address;
        TextView createTime;

        SimpleDraweeView workerHead;
        TextView workerName;
        ImageView workerPhone;
    }

    /**
     * Registers the receiver of dispatch taps. It must be set before any fresh row is tapped or
     * any dispatched or pending redispatch is confirmed.
     */
    public void setBtnClickListener(ItemBtnClickInterface itemBtnClickInterface) {
        this.itemBtnClickInterface = itemBtnClickInterface;
    }

    /**
     * Registers the callback that runs after a cancelled row has been removed from the list.
     */
    public void setSuccessListener(ICancelOrderSuccess iSuccessListener) {
        this.iCancelOrderSuccess = iSuccessListener;
    }

}
