/*
 * Shows company order list entries as rows with an order number, a comma-joined service
 * description, a type badge with a time line, and the worker's name when one is assigned. getView
 * reuses rows through a ViewHoder kept in the tag, then calls initOrderStatus, initViewVisibility
 * and initListener in that order to fill the row. The order type chooses both the badge style and
 * which time is shown.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;

import java.util.ArrayList;

public class OrderSearchListViewAdapter extends BaseAdapter {
    private String TAG = OrderSearchListViewAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<CompanyOrderListData.ListBean> mList;
    private LayoutInflater layoutInflater;

    public OrderSearchListViewAdapter(Context context,ArrayList<CompanyOrderListData.ListBean> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size give null instead of throwing.
        return (position < mList.size() )? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = layoutInflater.inflate(R.layout.order_search_list_view_item, null);
            hoder.rootView = (LinearLayout) convertView.findViewById(R.id.rootView);
            hoder.orderNo= (TextView) convertView.findViewById(R.id.orderNo);
            hoder.orderType= (TextView) convertView.findViewById(R.id.orderType);
            hoder.orderDescribe= (TextView) (convertView.findViewById(R.id.orderDescribe));
            hoder.serviceTimeTitle= (TextView) convertView.findViewById(R.id.serviceTimeTitle);
            hoder.serviceTimeContent= (TextView) (convertView.findViewById(R.id.serviceTimeContent));

            hoder.workerLayout = (RelativeLayout) convertView.findViewById(R.id.workerLayout);
            hoder.name = (TextView) (convertView.findViewById(R.id.name));

            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        CompanyOrderListData.ListBean listBean = mList.get(position);
        // The order number comes from the nested order data, which must be present for every
        // entry.
        hoder.orderNo.setText(listBean.getOrderData().getNo());

        //订单描述
        if (listBean.getOrderData().getServiceTypes() != null) {
            hoder.orderDescribe.setVisibility(View.VISIBLE);
            StringBuilder describeStr = new StringBuilder();
            // Each service type name is followed by a full-width comma, so "A" and "B" build
            // "A，B，".
            for (int i=0;i<listBean.getOrderData().getServiceTypes().size();i++){
                describeStr.append(listBean.getOrderData().getServiceTypes().get(i).getName());
                describeStr.append("，");
            }
            // The final separator is cut off, turning "A，B，" into "A，B". An empty list leaves the
            // text view as it was while it stays visible.
            if (!TextUtils.isEmpty(describeStr.toString())){
                String describeStrTemp = describeStr.toString().substring(0,describeStr.toString().length() - 1);
                hoder.orderDescribe.setText(describeStrTemp);
            }
        } else {
            hoder.orderDescribe.setVisibility(View.GONE);
        }

        initOrderStatus(hoder, listBean);

        //初始化view
        initViewVisibility(hoder, listBean);

        //初始化监听
        initListener(hoder);

        return convertView;
    }

    private void initViewVisibility(ViewHoder hoder, CompanyOrderListData.ListBean listBean) {

        //工人布局
        if (listBean.getWorker() != null && !TextUtils.isEmpty(listBean.getWorker().getFullName())) {
                hoder.workerLayout.setVisibility(View.VISIBLE);
                hoder.name.setText(listBean.getWorker().getFullName());
            } else {
                hoder.workerLayout.setVisibility(View.GONE);
            }
    }

    /**
     * 初始化订单状态
     */
    private void initOrderStatus(ViewHoder hoder, CompanyOrderListData.ListBean listBean) {
        // "instant" shows a red badge and the formatted creation time. "booking" shows a blue
        // badge and the booking start day and time joined by a space. Any other type leaves these
        // views unchanged.
        String orderType = listBean.getOrderData().getType();
        switch (orderType) {
            case "instant":
                hoder.orderType.setText("即时单");
                hoder.serviceTimeTitle.setText("创建时间：");
                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_red);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_F13333));
                // The creation time is formatted by DateFormatUtils.long2StrPrecise with the flag
                // true.
                hoder.serviceTimeContent.setText(DateFormatUtils.long2StrPrecise(listBean.getOrderData().getCreatedTime(),true));
                break;
            case "booking":
                hoder.orderType.setText("预约单");
                hoder.serviceTimeTitle.setText("服务时间：");
                hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_blue);
                hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_006cff));
                hoder.serviceTimeContent.setText(listBean.getOrderData().getBookingOnsiteBeginDay() + " " + listBean.getOrderData().getBookingOnsiteBeginTime());
                break;
        }
    }

    private void initListener(ViewHoder hoder) {
    }

    class ViewHoder {
        LinearLayout rootView;
        TextView orderNo;
        TextView orderType;
        TextView orderDescribe;
        TextView serviceTimeTitle;
        TextView serviceTimeContent;
        RelativeLayout workerLayout;
        TextView name;
    }
}
