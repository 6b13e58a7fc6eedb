/*
 * Binds SuperOrderPreviewListData.ListBean orders to rows showing status, order number, customer
 * name, address, a labelled time and a single chip for the order kind. getView inflates a row or
 * reuses one, with a ViewHolder kept as its tag. setData fills the text fields and then calls
 * initTypeView, which uses the order's type to choose both the time label and the chip. The
 * adapter only displays data and sets no click handling.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;

public class SuperCompanyOrderAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference and read directly by getCount and getView, so changes appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<SuperOrderPreviewListData.ListBean> beansList;
    private Context context;
    /**
     * Pixel values computed once and used as chip padding and as the chip's left margin.
     */
    private int DP_6;
    private int DP_3;
    private Drawable type_bk;

    public SuperCompanyOrderAdapter(Context mContext, ArrayList<SuperOrderPreviewListData.ListBean> beansList) {
        context = mContext;
        DP_6 = DisplayUtil.getRawPixel(context.getApplicationContext(), 6);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk = context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public SuperOrderPreviewListData.ListBean getItem(int position) {
        // Only the upper bound is checked: a position past the end yields null, while a negative
        // one reaches beansList.get and throws.
        if (position < beansList.size())
            return beansList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // With no row to recycle, one is inflated and its views are cached in the holder, so later
        // reuses skip the lookups.
        if (null == rowView) {
            holder = new ViewHolder();
            rowView = layoutInflater.inflate(R.layout.super_company_order_item, null);
            holder.orderIdTv = rowView.findViewById(R.id.orderIdTv);
            holder.typesLl = rowView.findViewById(R.id.typesLl);
            holder.timeTv = rowView.findViewById(R.id.timeTv);
            holder.statusTv = rowView.findViewById(R.id.statusTv);
            holder.nameTv = rowView.findViewById(R.id.nameTv);
            holder.addressTv = rowView.findViewById(R.id.addressTv);
            holder.timeTitle = rowView.findViewById(R.id.timeTitle);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are fully rebound because a recycled convertView may still show a different order.
        SuperOrderPreviewListData.ListBean bean = beansList.get(position);
        setData(holder, bean);
        return rowView;

    }

    private void setData(ViewHolder holder, SuperOrderPreviewListData.ListBean data) {
        holder.statusTv.setText(data.getStateDesc());
        holder.orderIdTv.setText(data.getNo());
        holder.nameTv.setText(data.getCustomerName());
        holder.addressTv.setText(data.getAddress());
        // Cleared first so that a recycled row ends with only this order's chip; initTypeView then
        // adds exactly one.
        holder.typesLl.removeAllViews();
        initTypeView(holder, data);
    }

    private void initTypeView(ViewHolder holder, SuperOrderPreviewListData.ListBean data) {
        // getType must not be null, since equals is called on it. A type of exactly "booking"
        // shows the service-time label with the booking begin day and begin time joined by one
        // space; any other value shows the order-time label with the creation time.
        if (data.getType().equals("booking")) {
            holder.timeTitle.setText("服务时间：");
            holder.timeTv.setText(data.getBookingOnsiteBeginDay() + " " + data.getBookingOnsiteBeginTime());
        }
        else{
            holder.timeTitle.setText("下单时间：");
            holder.timeTv.setText(data.getCreatedTime());
        }
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        TextView type = new TextView(this.context);
        // The same test as the time label picks the chip text, so the label and the chip always
        // agree for an order.
        if (data.getType().equals("booking"))
            type.setText("预约单");
        else
            type.setText("即时单");
        type.setTextColor(Color.WHITE);
        type.setTextSize(10);
        // A new drawable is loaded from the resource for each chip; the cached type_bk field is
        // not used here.
        type.setBackground(context.getDrawable(R.drawable.type_bk));
        // Uses text size 10 and DP_6 for the horizontal padding and the left margin, with DP_3 for
        // the vertical padding.
        type.setPadding(DP_6, DP_3, DP_6, DP_3);
        pms.setMargins(DP_6, 0, 0, 0);
        holder.typesLl.addView(type, pms);
    }


    /**
     * Child views of one order row, looked up once at inflation and reused while the row is
     * recycled.
     */
    public class ViewHolder {
        WarpLinearLayout typesLl;
        TextView nameTv;
        TextView statusTv;
        TextView orderIdTv;
        TextView addressTv;
        TextView timeTitle;
        TextView timeTv;
    }

}
