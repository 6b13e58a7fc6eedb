/*
 * Binds company order entries to list rows. getView inflates a row the first time, or reuses a
 * recycled one, and caches its child views in a ViewHolder. setData then copies the status,
 * number, name and address into the row. initTypeView fills the time line and a single tag label,
 * choosing between two forms by whether the order type equals "booking". The adapter keeps the
 * caller's list by reference, so any change to that list must be followed by notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.adapters;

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
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;

import java.util.ArrayList;

public class BaoanOrderAdapter extends BaseAdapter {
  private ArrayList<CompanyOrderListData.ListBean> beansList;
  private LayoutInflater layoutInflater;
  private Context context;
  /**
   * Pixel values that DisplayUtil.getRawPixel returns for 6 and 3. They are computed once here and
   * reused as the padding and left margin of every row's tag label.
   */
  private int DP_6;
  private int DP_3;
  private Drawable type_bk;


  public BaoanOrderAdapter(Context context, ArrayList<CompanyOrderListData.ListBean> _list) {
    this.context = context;
    this.DP_6 = DisplayUtil.getRawPixel(context.getApplicationContext(), 6);
    this.DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
    this.type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
    beansList = _list;
    layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return beansList.size();
  }

  @Override
  public CompanyOrderListData.ListBean getItem(int position) {
    // A position at or past the end returns null instead of throwing. A negative position still
    // reaches ArrayList.get.
    return position < beansList.size() ? beansList.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    // The id is just the row position. BaseAdapter reports unstable ids by default, so ids are not
    // expected to follow an entry when the list is reordered.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;

    // A null convertView means no recycled row is available. The layout is inflated and its child
    // views are looked up once, and the holder stored as the tag lets later reuses skip
    // findViewById.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = layoutInflater.inflate(R.layout.baoan_order_item, null);

      holder.orderIdTv = (TextView) convertView.findViewById(R.id.orderIdTv);
      holder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
      holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
      holder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
      holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
      holder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
      holder.timeTitle = (TextView) convertView.findViewById(R.id.timeTitle);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }

    // Binding runs for new and recycled rows alike. Every field must therefore be set on each
    // call, or a recycled row would keep the previous entry's value.
    setData(holder, beansList.get(position));

    return convertView;
  }

  private void setData(ViewHolder holder, final CompanyOrderListData.ListBean data){
    holder.statusTv.setText(data.getStateDesc());
    holder.orderIdTv.setText(data.getOrderData().getNo());
    holder.nameTv.setText(data.getOrderData().getName());
    holder.addressTv.setText(data.getOrderData().getAddress());

    // A recycled row still holds the tag label of its previous entry. Clearing first keeps exactly
    // one label per row.
    holder.typesLl.removeAllViews();
    initTypeView(holder, data);
  }

  private void initTypeView(ViewHolder holder, final CompanyOrderListData.ListBean data){
    // The comparison is exact and case-sensitive, and it requires a non-null type. "booking" gets
    // the service-time label with the on-site begin day and time joined by one space. Any other
    // value gets the order-time label with the formatted creation time.
    if (data.getOrderData().getType().equals("booking")){
      holder.timeTitle.setText("服务时间：");
      holder.timeTv.setText(data.getOrderData().getBookingOnsiteBeginDay() + " " + data.getOrderData().getBookingOnsiteBeginTime());
    }else {
      holder.timeTitle.setText("下单时间：");
      holder.timeTv.setText(DateFormatUtils.long2Str(data.getOrderData().getCreatedTime(), true));
    }

    // A fresh label view and wrap-content params are built on each bind. The DP_6 left margin
    // spaces the label inside typesLl.
    LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    TextView tv = new TextView(context);
    // This is the same type test as above, so the label text always agrees with the time line:
    // booking orders get the booking label and every other type gets the immediate label.
    if (data.getOrderData().getType().equals("booking")){
      tv.setText("预约单");
    }else {
      tv.setText("即时单");
    }
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(10);
    tv.setBackground(context.getDrawable(R.drawable.type_bk));
    tv.setPadding(DP_6, DP_3, DP_6, DP_3);
    lpLine.setMargins(DP_6,0,0,0);
    holder.typesLl.addView(tv, lpLine);
  }

  /**
   * Per-row cache of child views, stored as the row's tag. One holder belongs to one inflated row
   * for that row's whole life.
   */
  public class ViewHolder {
    TextView orderIdTv;
    WarpLinearLayout typesLl;
    TextView timeTv;
    TextView statusTv;
    TextView nameTv;
    TextView addressTv;
    TextView timeTitle;

  }
}
