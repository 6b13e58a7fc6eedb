/*
 * Binds ActivityItem records to rows of super_linbao_item, filling in the status, date range,
 * title and address. Each bind rebuilds a tag strip that holds exactly one white "临保" label.
 * getView creates or recycles the row and caches its child views in a ViewHolder on the view tag,
 * and setData then writes the item into them. The pixel sizes are computed once in the constructor
 * and reused for every label's padding and margin.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.annotation.SuppressLint;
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
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;

public class SuperLinbaoAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private ArrayList<ActivityItem> beansList;
    private Context context;
    /**
     * Computed by DisplayUtil.getRawPixel from 10 at construction. Used as the label's horizontal
     * padding and its left margin.
     */
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;
    private final static String TIME_FORMAT="%s至%s";
    /**
     * The context is kept because setData creates a new TextView and loads a drawable with it on
     * every bind.
     */
    public SuperLinbaoAdapter(Context context,ArrayList<ActivityItem> beansList){
        this.context=context;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk=this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityItem getItem(int position) {
        // A position past the end gives null, but a negative position still throws from
        // ArrayList.get.
        return position<beansList.size()?beansList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder hoder;
        View view;
        // Without a recycled view, a new row is inflated and its views are cached on the tag.
        // Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            hoder=new ViewHolder();
            view = layoutInflater.inflate(R.layout.super_linbao_item, null);
            hoder.typesLl=view.findViewById(R.id.typesLl);
            hoder.timeTv=view.findViewById(R.id.timeTv);
            hoder.statusTv=view.findViewById(R.id.statusTv);
            hoder.nameTv=view.findViewById(R.id.nameTv);
            hoder.addressTv=view.findViewById(R.id.addressTv);
            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (ViewHolder) view.getTag();
        }
        ActivityItem item=beansList.get(position);
        setData(hoder,item);
        return view;
    }

    public class ViewHolder {
        WarpLinearLayout typesLl;
        TextView timeTv;
        TextView statusTv;
        TextView nameTv;
        TextView addressTv;
    }


    private void setData(ViewHolder hoder, ActivityItem item) {
        hoder.statusTv.setText(item.getWorkerActivityState());
        hoder.timeTv.setText(String.format(TIME_FORMAT,item.getStartDate(),item.getEndDate()));
        hoder.nameTv.setText(item.getTitle());
        hoder.addressTv.setText(item.getAddress());
        // The strip is cleared first because a recycled row still holds the label from its last
        // bind. Without this, each rebind would add one more label.
        hoder.typesLl.removeAllViews();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fresh label view is built on each bind and attached to the cleared strip.
        TextView tv = new TextView(context);
        tv.setText("临保");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setBackground(this.context.getDrawable(R.drawable.type_bk));
        // The label gets DP_10 of horizontal padding and DP_3 of vertical padding. The left margin
        // of DP_10 insets it from the strip's start edge.
        tv.setPadding(DP_10, DP_3, DP_10, DP_3);
        params.setMargins(DP_10, 0, 0, 0);
        hoder.typesLl.addView(tv, params);
    }

}
