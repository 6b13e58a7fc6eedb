/*
 * Fills one list row per ActivityItem from the list handed in, and reuses recycled rows through a
 * ViewHolder kept in the row's tag. getView inflates a row only when no convertView is offered and
 * looks up the seven text views once. setData then writes every field on each call, so a reused
 * row never keeps values from its previous item.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityItem;

import java.util.ArrayList;

/**
 * List adapter for activities waiting for review: title, address, date range, the count waiting
 * for review and the recruit, applicant and passed counts.
 */
public class RealHuodongAdapter extends BaseAdapter {

    /**
     * Two %s slots, filled with the start and end date exactly as the item returns them, joined by
     * "至".
     */
    private static final String TIME_FORMAT = "%s至%s";
    private static final String LINBAO_WAIT_NUM = "待审核：%s人";
    /**
     * Held by reference; when the caller changes this list, it must call notifyDataSetChanged for
     * the rows to follow.
     */
    private ArrayList<ActivityItem> beansList;
    private LayoutInflater layoutInflater;

    public RealHuodongAdapter(Context context, ArrayList<ActivityItem> beansList) {
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityItem getItem(int position) {
        // A position past the end gives null here instead of throwing.
        return position < beansList.size() ? beansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row pays for inflation and the findViewById lookups; the holder goes into
        // the tag so that later binds can fetch it back in the else branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.baoan_home_linbao_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            holder.numTv = (TextView) convertView.findViewById(R.id.numTv);
            holder.totalNumTv = (TextView) convertView.findViewById(R.id.totalNumTv);
            holder.applyNumTv = (TextView) convertView.findViewById(R.id.applyNumTv);
            holder.passNumTv = (TextView) convertView.findViewById(R.id.passNumTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(holder, beansList.get(position));

        return convertView;
    }

    /**
     * Sets all seven views on every bind, which matters because the row may have shown another
     * item before.
     */
    private void setData(ViewHolder holder, ActivityItem item) {
        holder.nameTv.setText(item.getTitle());
        // City, area and address are joined with no separator between them.
        holder.addressTv.setText(item.getCity() + item.getArea() + item.getAddress());
        holder.timeTv.setText(String.format(TIME_FORMAT, item.getStartDate(), item.getEndDate()));
        holder.numTv.setText(String.format(LINBAO_WAIT_NUM, item.getSubmitNum()));
        holder.totalNumTv.setText("招募人数：" + item.getRecruitNumber());
        holder.applyNumTv.setText("报名人数：" + item.getEnrollNum());
        holder.passNumTv.setText("通过人数：" + item.getApplyNum());
    }

    public class ViewHolder {
        TextView timeTv;
        TextView nameTv;
        TextView addressTv;
        TextView numTv;
        TextView totalNumTv;
        TextView applyNumTv;
        TextView passNumTv;
    }
}
