/*
 * Shows a read-only list of activities, each row giving a status text, a date range, a title and
 * an address; no click handling is attached. getView inflates baoan_linbao_item only when no row
 * is recycled, caches its text views in a ViewHolder, and calls setData to fill them from the
 * ActivityItem at that position. The list is kept as passed, so changes made by the caller appear
 * after notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.tools.DisplayUtil;

import java.util.ArrayList;

public class BaoanLinbaoAdapter extends BaseAdapter {

    /**
     * A start of A and an end of B format to "A至B".
     */
    private static final String TIME_FORMAT = "%s至%s";

    private Context context;
    private ArrayList<ActivityItem> beansList;
    private LayoutInflater layoutInflater;
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    public BaoanLinbaoAdapter(Context context, ArrayList<ActivityItem> beansList) {
        this.context = context;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class ViewHolder {
        TextView timeTv, statusTv, nameTv, addressTv;
        LinearLayout typesLl;
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityItem getItem(int position) {
        // Returns null for positions past the end instead of throwing.
        return (position < beansList.size() ? beansList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row must be inflated; otherwise the tag of the recycled
        // row supplies the cached ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.baoan_linbao_item, null);
            viewHolder.typesLl = (LinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, beansList.get(position));

        return convertView;
    }

    private void setData(final ViewHolder viewHolder, ActivityItem bean) {

        // The status string from the item is shown as given, with no mapping.
        viewHolder.statusTv.setText(bean.getWorkerActivityState());
        viewHolder.timeTv.setText(String.format(TIME_FORMAT, bean.getStartDate(), bean.getEndDate()));
        viewHolder.nameTv.setText(bean.getTitle());
        // City, area and address are joined with no separator, and string concatenation turns a
        // null part into the text "null".
        viewHolder.addressTv.setText(bean.getCity() + bean.getArea() +
                bean.getAddress());
    }

}
