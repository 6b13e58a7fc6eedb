/*
 * Binds a list of ActivityItem records to rows of the super_huodong_all_item layout for a list
 * widget. getView inflates a row only when no recycled view is passed in, caches the row's child
 * views in a ViewHolder kept as the view tag, and then calls setData. setData writes the text
 * fields and picks a corner badge from the item's worker state flag. The five badge drawables are
 * loaded once in the constructor and shared by every row. The adapter keeps the caller's list
 * reference, so after changing that list the caller must call notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityItem;

import java.util.ArrayList;

public class SuperHuodongAllAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private ArrayList<ActivityItem> beansList;
    /**
     * Has two %s slots, one for the start date and one for the end date, joined by 至, so values A
     * and B display as "A至B".
     */
    private final static String TIME_FORMAT = "%s至%s";
    private Drawable shenghe; //审核的角标
    private Drawable canyu; //参与中的角标
    private Drawable activity_auto;//自动上线的角标
    private Drawable activity_unset; //未开始的角标
    private Drawable early_down; //提前下线的角标


    /**
     * Resources and the inflater are fetched once here, and the context is not stored, so each
     * later bind reuses these objects instead of looking them up again.
     */
    public SuperHuodongAllAdapter(Context context, ArrayList<ActivityItem> beansList) {
        shenghe = context.getResources().getDrawable(R.mipmap.shenghe);
        canyu = context.getResources().getDrawable(R.mipmap.canyu);
        activity_auto = context.getResources().getDrawable(R.mipmap.activity_auto);
        activity_unset = context.getResources().getDrawable(R.mipmap.activity_unset);
        early_down = context.getResources().getDrawable(R.mipmap.early_down);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityItem getItem(int position) {
        // A position past the end gives null instead of throwing, but a negative position still
        // reaches ArrayList.get and throws.
        return position < beansList.size() ? beansList.get(position) : null;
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
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // child lookups are cached in the tag. A reused row then skips findViewById.
        if (convertView == null) {
            hoder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.super_huodong_all_item, null);
            hoder.timeTv = view.findViewById(R.id.timeTv);
            hoder.nameTv = view.findViewById(R.id.nameTv);
            hoder.addressTv = view.findViewById(R.id.addressTv);
            hoder.totalNumTv = view.findViewById(R.id.totalNumTv);
            hoder.applyNumTv = view.findViewById(R.id.applyNumTv);
            hoder.passNumTv = view.findViewById(R.id.passNumTv);
            hoder.jiaoBiaoIv = view.findViewById(R.id.jiaoBiaoIv);
            view.setTag(hoder);
        } else {
            view = convertView;
            hoder = (ViewHolder) view.getTag();
        }
        // This indexes the list directly, unlike getItem, so position must lie within the list.
        ActivityItem item = beansList.get(position);
        setData(hoder, item);
        return view;
    }

    public class ViewHolder {
        TextView timeTv;
        TextView nameTv;
        TextView addressTv;
        TextView totalNumTv;
        TextView applyNumTv;
        TextView passNumTv;
        ImageView jiaoBiaoIv;
    }


    @SuppressLint("SetTextI18n")
    private void setData(ViewHolder hoder, ActivityItem item) {
        hoder.nameTv.setText(item.getTitle());
        // City, area and address are joined with no separator between them.
        hoder.addressTv.setText(item.getCity() + item.getArea() + item.getAddress());
        hoder.timeTv.setText(String.format(TIME_FORMAT, item.getStartDate(), item.getEndDate()));
        hoder.totalNumTv.setText("招募人数：" + item.getRecruitNumber());
        hoder.applyNumTv.setText("报名人数：" + item.getEnrollNum());
        // The pass count comes from getApplyNum, while the enrolment line above uses getEnrollNum.
        hoder.passNumTv.setText("通过人数：" + item.getApplyNum());
        // The badge is hidden first because a recycled row still shows the previous item's badge.
        // Only the flags "8", "1", "2" and "10" make it visible again, so an empty or any other
        // flag leaves the row with no badge. For example, flag "2" sets activity_auto as the
        // background and shows it.
        hoder.jiaoBiaoIv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getWorkerStateFlag())) {
            if (item.getWorkerStateFlag().equals("8")) {
                hoder.jiaoBiaoIv.setBackground(shenghe);
                hoder.jiaoBiaoIv.setVisibility(View.VISIBLE);
            } else if (item.getWorkerStateFlag().equals("1")) {
                hoder.jiaoBiaoIv.setBackground(activity_unset);
                hoder.jiaoBiaoIv.setVisibility(View.VISIBLE);
            } else if (item.getWorkerStateFlag().equals("2")) {
                hoder.jiaoBiaoIv.setBackground(activity_auto);
                hoder.jiaoBiaoIv.setVisibility(View.VISIBLE);
            } else if (item.getWorkerStateFlag().equals("10")) {
                hoder.jiaoBiaoIv.setBackground(early_down);
                hoder.jiaoBiaoIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
