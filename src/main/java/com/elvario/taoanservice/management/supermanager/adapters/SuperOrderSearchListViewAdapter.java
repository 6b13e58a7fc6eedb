/*
 * Turns a list of order previews into list rows. Each row view is reused through a holder kept in
 * its tag, so findViewById runs only once per inflated view. getView sets both the text and the
 * visibility of every view the row uses, because a recycled row still carries the previous order's
 * values. The list passed in is held, not copied, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;

import java.util.ArrayList;

/**
 * List adapter for the super admin's order search results: order number, type badge, service
 * types, time and assigned worker, in the company search's rows.
 */
public class SuperOrderSearchListViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SuperOrderPreviewListData.ListBean> mList;
    private LayoutInflater layoutInflater;

    public SuperOrderSearchListViewAdapter(Context context, ArrayList<SuperOrderPreviewListData.ListBean> list) {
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
        // A position at or beyond the size gives null instead of throwing.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list, not the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            hoder = new ViewHoder();
            // Inflated with a null parent, so the ListView does not supply layout params for the
            // item's root.
            convertView = layoutInflater.inflate(R.layout.order_search_list_view_item, null);
            hoder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
            hoder.orderType = (TextView) convertView.findViewById(R.id.orderType);
            hoder.orderDescribe = (TextView) convertView.findViewById(R.id.orderDescribe);
            hoder.serviceTimeTitle = (TextView) convertView.findViewById(R.id.serviceTimeTitle);
            hoder.serviceTimeContent = (TextView) convertView.findViewById(R.id.serviceTimeContent);
            hoder.workerLayout = (RelativeLayout) convertView.findViewById(R.id.workerLayout);
            hoder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(hoder);
        } else {
            // A recycled row keeps the holder created when it was first inflated.
            hoder = (ViewHoder) convertView.getTag();
        }

        SuperOrderPreviewListData.ListBean bean = mList.get(position);
        hoder.orderNo.setText(bean.getNo());

        // Service type names joined with "，", e.g. A and B give "A，B".
        StringBuilder describe = new StringBuilder();
        if (bean.getServiceTypes() != null) {
            for (int i = 0; i < bean.getServiceTypes().size(); i++) {
                if (i > 0) describe.append("，");
                describe.append(bean.getServiceTypes().get(i).getName());
            }
        }
        // Hidden when the list is null or empty, so an empty line takes no space in the row.
        hoder.orderDescribe.setVisibility(describe.length() > 0 ? View.VISIBLE : View.GONE);
        hoder.orderDescribe.setText(describe);

        // Any type other than "booking", null included, takes the instant-order branch. Calling
        // equals on the literal avoids a NullPointerException when the type is null.
        if ("booking".equals(bean.getType())) {
            hoder.orderType.setText("预约单");
            hoder.serviceTimeTitle.setText("服务时间：");
            hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_blue);
            hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_006cff));
            // Day and time are joined with a space. Through string concatenation, a null part
            // prints as the text "null".
            hoder.serviceTimeContent.setText(bean.getBookingOnsiteBeginDay() + " " + bean.getBookingOnsiteBeginTime());
        } else {
            hoder.orderType.setText("即时单");
            hoder.serviceTimeTitle.setText("创建时间：");
            hoder.orderType.setBackgroundResource(R.drawable.order_reservation_bg_red);
            hoder.orderType.setTextColor(mContext.getResources().getColor(R.color.color_F13333));
            hoder.serviceTimeContent.setText(bean.getCreatedTime());
        }

        // The worker block shows only for an order with a named worker.
        if (bean.getWorker() != null && !TextUtils.isEmpty(bean.getWorker().getFullName())) {
            hoder.workerLayout.setVisibility(View.VISIBLE);
            hoder.name.setText(bean.getWorker().getFullName());
        } else {
            // Hidden explicitly so that a row recycled from an assigned order does not keep
            // showing that order's worker.
            hoder.workerLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Child views of one row, stored in the row's tag on first inflation.
     */
    class ViewHoder {
        TextView orderNo;
        TextView orderType;
        TextView orderDescribe;
        TextView serviceTimeTitle;
        TextView serviceTimeContent;
        RelativeLayout workerLayout;
        TextView name;
    }
}
