/*
 * Binds a list of super-order preview beans to rows showing the order number, service types,
 * customer, address, an order-type label and a state-dependent button bar with a corner icon.
 * getView fills the holder, then initListener wires the two buttons by the order's state and
 * setViewStatus sets labels and visibility. Both click handlers write the shared currentPosition
 * before acting. The cancel dialog's confirm button then sends a cancel request for the row at
 * that index. On success that row is removed from the list, the view refreshed and the
 * cancel-success callback told. The other button either calls the reassignment callback for
 * pending orders or starts the company-selection screen for dispatched ones.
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
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;
import com.elvario.taoanservice.management.interfaces.IReassignmentInterface;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperOrderSelectCompanyActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class SuperCompanyOrderListViewAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Holds the caller's list itself, so removing a cancelled order here also removes it from the
     * list the caller passed in.
     */
    private ArrayList<SuperOrderPreviewListData.ListBean> mList;
    private LayoutInflater layoutInflater;
    private String TAG = SuperCompanyOrderListViewAdapter.class.getSimpleName();
    /**
     * Created on the first cancel request and shown again on later ones instead of being rebuilt.
     */
    private ProgressDialog progressDialog ;
    /**
     * Index of the row whose button was tapped last; the shared dialog listener and the request
     * callback read it to find the order to cancel and the row to remove.
     */
    private int currentPosition ;
    private IReassignmentInterface iReassignmentInterface ;
    private ICancelOrderSuccess iCancelOrderSuccess ;
    public SuperCompanyOrderListViewAdapter(Context mContext , ArrayList<SuperOrderPreviewListData.ListBean> mList){
        this.mContext = mContext ;
        this.mList = mList ;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        // An index at or past the end yields null instead of an exception; a negative index still
        // reaches ArrayList.get.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    /**
     * Rows are recycled, so every view whose state varies must be set on each call; the bottom
     * view and its button bar are shown again before each state hides what it does not need.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHoder viewHoder = null ;
        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag set here.
        if(view == null){
            viewHoder = new ViewHoder();
            view = layoutInflater.inflate(R.layout.super_company_order_list_view_item, null);
            viewHoder.rootView = (RelativeLayout)view.findViewById(R.id.rootView);
            viewHoder.orderNo = (TextView)view.findViewById(R.id.orderNo);
            viewHoder.orderType = (TextView)view.findViewById(R.id.orderType);
            viewHoder.orderDescribe = (TextView)view.findViewById(R.id.orderDescribe);
            viewHoder.orerStatusImg = (ImageView)view.findViewById(R.id.orerStatusImg);
            viewHoder.orderReject = (TextView)view.findViewById(R.id.order_reject);
            viewHoder.orderReciving = (TextView)view.findViewById(R.id.order_reciving);
            viewHoder.bottomLeftLinear = (LinearLayout)view.findViewById(R.id.bottomLeftLinear);
            viewHoder.bottomRightLinear = (LinearLayout)view.findViewById(R.id.bottomRightLinear);
            viewHoder.serviceTimeTitle = (TextView)view.findViewById(R.id.serviceTimeTitle);
            viewHoder.bottomView = (LinearLayout)view.findViewById(R.id.bottomView);
            viewHoder.name = (TextView)view.findViewById(R.id.name);
            viewHoder.orderAddress = (TextView)view.findViewById(R.id.addressTv);
            viewHoder.orderCreateTime = (TextView)view.findViewById(R.id.serviceTimeContent);
            view.setTag(viewHoder);
        }else{
            viewHoder = (ViewHoder) view.getTag();
        }
        SuperOrderPreviewListData.ListBean orderListBean = mList.get(position);
        viewHoder.orderNo.setText(orderListBean.getNo());
        if(orderListBean.getServiceTypes() != null){
            viewHoder.orderDescribe.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder() ;
            // Each name is followed by a full-width comma, so two types "A" and "B" build "A，B，"
            // before the trailing separator is cut.
            for(int i = 0; i < (orderListBean.getServiceTypes().size());i++){
                stringBuilder.append(orderListBean.getServiceTypes().get(i).getName());
                stringBuilder.append("，");
            }
            String str = null ;
            // An empty type list leaves the builder empty, and then no text is set.
            if(!TextUtils.isEmpty(stringBuilder.toString())){
                // Drops the last character, which is always the separator appended after the final
                // name.
                str = stringBuilder.toString().substring(0,stringBuilder.toString().length() - 1);
                viewHoder.orderDescribe.setText(str);
            }
        }else{
            viewHoder.orderDescribe.setVisibility(View.GONE);
        }
        viewHoder.name.setText(orderListBean.getCustomerName());
        viewHoder.orderAddress.setText(orderListBean.getServeAddressString());
        // Listeners are replaced on every bind, so each closure captures this row's current
        // position and state rather than those of an earlier item shown in a recycled view.
        initListener(viewHoder,position,orderListBean.getState()) ;
        setViewStatus(viewHoder,orderListBean.getType(),orderListBean.getState(),orderListBean) ;
        return view;
    }

    /**
     * Only the states fresh, dispatched and pending give the reject button an action; for them it
     * opens the same cancel confirmation. Any other state makes the tap do nothing.
     */
    private void initListener(final ViewHoder viewHoder,final int  position ,final String status) {
        viewHoder.orderReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the dialog opens, because the confirm listener is one shared field
                // with no row argument of its own.
                currentPosition = position ;
                switch (status){
                    case "fresh" :
                        orderDialogShow("取消提示","取消订单操作后，员工将无法接单\n确认取消该订单？","确定",cancelPositiveClickListener,"取消");
                        break ;
                    case "dispatched" :
                        orderDialogShow("取消提示","取消订单操作后，员工将无法接单\n确认取消该订单？","确定",cancelPositiveClickListener,"取消");
                        break ;
                    case "pending" :
                        orderDialogShow("取消提示","取消订单操作后，员工将无法接单\n确认取消该订单？","确定",cancelPositiveClickListener,"取消");
                        break ;
                }
            }
        });
        viewHoder.orderReciving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = position ;
                switch (status){
                    case "pending" :
                        // Pending orders are handed to the reassignment callback with this row's
                        // position and an empty string; the callback must have been set through
                        // setOnClickListener.
                        iReassignmentInterface.reassignmentClick(position,"");
                        break ;
                    case "dispatched" :
                        /**
                         * 强制派单
                         *
                         * **/
                        Intent intent = new Intent(mContext, SuperOrderSelectCompanyActivity.class);
                        // The zone id is turned into a String extra by concatenation, while the
                        // order id and position are passed as they are.
                        intent.putExtra("zoneId",mList.get(position).getZoneId()+"");
                        intent.putExtra("status",status);
                        intent.putExtra("superOrderId",mList.get(position).getId());
                        intent.putExtra("position",position);
                        mContext.startActivity(intent);
                        break ;
                    // Cancelled, fresh and any other state fall through to the log line without
                    // further action.
                    case "cancelled" :
                        break ;

                }
                Log.e(TAG,"position:" + position);
            }
        });
    }


    /**
     * Supplies the callback used when a pending order's right-hand button is tapped.
     */
    public void setOnClickListener(IReassignmentInterface iReassignmentInterface){
        this.iReassignmentInterface = iReassignmentInterface ;
    }

    /**
     * Caches the row's views once per inflated row so binding does not repeat findViewById.
     */
    class ViewHoder{
        RelativeLayout rootView ;
        TextView orderNo ;
        TextView orderType ;
        TextView orderDescribe ;
        ImageView orerStatusImg ;
        TextView orderReject ;
        TextView orderReciving ;
        LinearLayout bottomLeftLinear ;
        LinearLayout bottomRightLinear ;
        TextView serviceTimeTitle ;
        LinearLayout bottomView ;
        TextView name ; //顾客姓名
        TextView orderAddress ;
        TextView orderCreateTime ;
    }

    /**
     * The type switch sets the label, its colours and the time row. Instant orders show the
     * creation time, and booking orders show the begin day and begin time joined by a space, so
     * day D and time T appear as "D T". The status switch then chooses the buttons and the corner
     * icon.
     */
    private void setViewStatus(ViewHoder viewHoder , String type ,String status,SuperOrderPreviewListData.ListBean data){
        Log.e(TAG,"status = " + status);
        switch (type){
            case "instant" :
                viewHoder.orderType.setText("即时单");
                viewHoder.serviceTimeTitle.setText("创建时间：");
                viewHoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_red);
                viewHoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_F13333));
                viewHoder.orderCreateTime.setText(data.getCreatedTime());
                break ;
            case "booking" :
                viewHoder.orderType.setText("预约单");
                viewHoder.serviceTimeTitle.setText("服务时间：");
                viewHoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_blue);
                viewHoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_006cff));
                viewHoder.orderCreateTime.setText(data.getBookingOnsiteBeginDay() + " " + data.getBookingOnsiteBeginTime());//预约时间
                break ;
        }
        // The bottom view and its button bar are shown first; a state not listed here leaves the
        // icon unchanged from the recycled row.
        viewHoder.bottomView.setVisibility(View.VISIBLE);
        viewHoder.bottomRightLinear.setVisibility(View.VISIBLE);
        switch (status){
            case "fresh" :
                // Fresh, dispatched and pending orders all hide the left part of the bar and keep
                // the two buttons, differing only in the right button's label and the icon.
                viewHoder.bottomLeftLinear.setVisibility(View.GONE);
                viewHoder.orderReciving.setText("派单");
                viewHoder.orderReject.setText("取消订单");
                break ;
            case "dispatched" :
                viewHoder.bottomLeftLinear.setVisibility(View.GONE);
                viewHoder.orderReciving.setText("强制派单");
                viewHoder.orderReject.setText("取消订单");
                /**
                 * 子状态为assigned时，显示已分派图标
                 *
                 * ***/
                if(data.getStateData() != null &&data.getStateData().getSub() != null && !TextUtils.isEmpty(data.getStateData().getSub().getCode())){
                    String subCode = data.getStateData().getSub().getCode() ;
                    if(subCode.equals("assigned")){
                        viewHoder.orerStatusImg.setVisibility(View.VISIBLE);
                        viewHoder.orerStatusImg.setImageResource(R.mipmap.yifenpai);
                    }else{
                        viewHoder.orerStatusImg.setVisibility(View.GONE);
                    }
                }else{
                    viewHoder.orerStatusImg.setVisibility(View.GONE);
                }
                break ;
            case "pending" :
                viewHoder.bottomLeftLinear.setVisibility(View.GONE);
                viewHoder.orderReciving.setText("改派");
                viewHoder.orderReject.setText("取消订单");
                // The pending corner icon is shown here, and pendingCornerMark hides it again for
                // an unknown or missing sub-code.
                viewHoder.orerStatusImg.setVisibility(View.VISIBLE);
                pendingCornerMark(viewHoder,data);
                break ;
            case "working" :
                // Working, finished and paid orders keep the bottom view but hide the button bar
                // and the icon, so no action buttons show.
                viewHoder.bottomRightLinear.setVisibility(View.GONE);
                viewHoder.orerStatusImg.setVisibility(View.GONE);
                break ;
            case "finished" :
                viewHoder.bottomRightLinear.setVisibility(View.GONE);
                viewHoder.orerStatusImg.setVisibility(View.GONE);
                break ;
            case "paid" :
                viewHoder.bottomRightLinear.setVisibility(View.GONE);
                viewHoder.orerStatusImg.setVisibility(View.GONE);
                break ;
            case "cancelled" :
                // Cancelled orders hide the entire bottom view, buttons included.
                viewHoder.bottomView.setVisibility(View.GONE);
                viewHoder.orerStatusImg.setVisibility(View.GONE);
                break ;
        }
    }

    /**
     * 待施工状态，角标显示
     * **/
    private void pendingCornerMark(ViewHoder viewHoder ,SuperOrderPreviewListData.ListBean data){
        /**
         * 显示小标
         * **/
        if(data.getStateData() != null &&data.getStateData().getSub() != null && !TextUtils.isEmpty(data.getStateData().getSub().getCode())){
            String subCode = data.getStateData().getSub().getCode() ;
            switch (subCode){
                case "unAccepted":
                    viewHoder.orerStatusImg.setImageResource(R.mipmap.weiqiangdan);
                    break ;
                case "unEnroute": //未出发
                    viewHoder.orerStatusImg.setImageResource(R.mipmap.weichufa);
                    break ;
                case "unWorking" : //未服务
                    viewHoder.orerStatusImg.setImageResource(R.mipmap.weifuwu);
                    break ;
                case "rejected":
                // Both sub-codes share one icon.
                case "askCancel" : //已拒绝/请求取消
                    viewHoder.orerStatusImg.setImageResource(R.mipmap.shegnqigaipai);
                    break ;
                case "unAssigned" : //未分派->未派单
                    viewHoder.orerStatusImg.setImageResource(R.mipmap.weifenpai);
                    break ;
                // An unlisted sub-code hides the icon that the caller had just made visible.
                default:
                    viewHoder.orerStatusImg.setVisibility(View.GONE);
            }

        }else{
            viewHoder.orerStatusImg.setVisibility(View.GONE);
        }
    }

    /**
     * 点击取消订单dialog确定后执行操作
     *
     * **/
    private DialogInterface.OnClickListener cancelPositiveClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The message passed here becomes the toast shown once the cancel request succeeds.
            cancelOrderRequest("取消订单成功");
        }
    };

    /**
     * Sends the cancel request for the order at currentPosition, with a request body holding only
     * an empty device bean. The stored access token goes in the X-Auth-Token header. Progress
     * stays on screen until either callback dismisses it.
     */
    private void cancelOrderRequest(final  String message){
        if(progressDialog == null){
            progressDialog = DialogTool.showProgress(mContext,null,"处理中...",false);
        }else{
            progressDialog.show();
        }
        OrderRequestModel modelData = new OrderRequestModel();
        OrderRequestModel.DeviceBean deviceBean = new OrderRequestModel.DeviceBean();
        modelData.setDevice(deviceBean);
        HashMap<String,String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mContext.getApplicationContext())) ;
        try {
            // The order id is taken from mList at the moment the request is made.
            ApiTool.superOrderCancelOrder(mContext.getApplicationContext(), header, mList.get(currentPosition).getId(), modelData, new RestCallback() {
                @Override
                public void success(Object result) {
                    progressDialog.dismiss();
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                    // The row is removed before notifyDataSetChanged so the list redraws without
                    // it. The success listener is then called, and it must have been set through
                    // setSuccessListener.
                    mList.remove(currentPosition);
                    notifyDataSetChanged();
                    iCancelOrderSuccess.cancelSuccess();
                }

                @Override
                public void failed(ErrorModel ex) {
                    // On failure the list is left unchanged and the server's error text is shown
                    // as a toast.
                    progressDialog.dismiss();
                    DialogTool.showToast(mContext,ex.getError());

                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is only printed; neither callback
            // runs.
            e.printStackTrace();
        }

    }
    /**
     * 订单点击取消按钮
     * **/
    private void orderDialogShow(String title, String message, String positiveBtnTitle , DialogInterface.OnClickListener positiveBtnClick , String netaviveBtnTitle){
        // The negative button gets a null listener, so cancelling the dialog triggers no request.
        DialogTool.getAlertDialog(mContext,title,message,positiveBtnTitle,positiveBtnClick,netaviveBtnTitle,null).show();
    }

    /**
     * Notified after a cancelled order has been removed from the list.
     */
    public interface ICancelOrderSuccess{//取消订单
        void cancelSuccess();
    }

    public void setSuccessListener(ICancelOrderSuccess iCancelOrderSuccess){
        this.iCancelOrderSuccess = iCancelOrderSuccess ;
    }
}
