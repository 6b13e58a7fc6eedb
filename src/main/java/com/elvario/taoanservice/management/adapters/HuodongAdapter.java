/*
 * Shows a list of LinBaoModel records as rows with a name, an address, a date range, a
 * pending-review count and the recruit, apply and pass totals. getView inflates a row once, caches
 * its text views in a ViewHolder on the tag and reuses it, and setData writes every field from the
 * model at that position. The adapter keeps the caller's list and does not copy it.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.LinBaoModel;
import com.elvario.taoanservice.management.tools.InfoTool;

import java.util.ArrayList;

public class HuodongAdapter extends BaseAdapter{

    /**
     * Joins the formatted start and end dates, so "A" and "B" become "A至B".
     */
    private static final String TIME_FORMAT = "%s至%s";
    /**
     * The %s is filled with the model's pending-review count.
     */
    private static final String LINBAO_WAIT_NUM = "待审核：%s人";
    private ArrayList<LinBaoModel> beansList;
    private LayoutInflater layoutInflater;

    public HuodongAdapter(Context context, ArrayList<LinBaoModel> beansList){
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public LinBaoModel getItem(int position) {
        // Positions at or past the list size give null instead of throwing.
        return position < beansList.size() ? beansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.baoan_home_linbao_item,null);
            holder.timeTv = (TextView)convertView.findViewById(R.id.timeTv);
            holder.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
            holder.addressTv = (TextView)convertView.findViewById(R.id.addressTv);
            holder.numTv = (TextView)convertView.findViewById(R.id.numTv);
            holder.totalNumTv = (TextView)convertView.findViewById(R.id.totalNumTv);
            holder.applyNumTv = (TextView)convertView.findViewById(R.id.applyNumTv);
            holder.passNumTv = (TextView)convertView.findViewById(R.id.passNumTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Every view is rewritten on each bind, so recycled rows show no stale values.
        setData(holder,beansList.get(position));

        return convertView;
    }

    private void setData(ViewHolder holder,LinBaoModel model){
        holder.nameTv.setText(model.getName());
        holder.addressTv.setText(model.getAddress());
        // Both ends are passed through InfoTool.getYearMonthDay2 before they are put into
        // TIME_FORMAT.
        String startTime = InfoTool.getYearMonthDay2(model.getStartTime());
        String endTime = InfoTool.getYearMonthDay2(model.getEndTime());
        holder.timeTv.setText(String.format(TIME_FORMAT,startTime,endTime));
        holder.numTv.setText(String.format(LINBAO_WAIT_NUM,model.getWaitCheckNum()));
        // The counts are joined to fixed labels, so a total of 30 shows as "招募人数：30".
        holder.totalNumTv.setText("招募人数：" + model.getTotalNum());
        holder.applyNumTv.setText("报名人数：" + model.getApplyNum());
        holder.passNumTv.setText("通过人数：" + model.getPassNum());
    }

    public class ViewHolder{
        TextView timeTv;
        TextView nameTv;
        TextView addressTv;
        TextView numTv;
        TextView totalNumTv;
        TextView applyNumTv;
        TextView passNumTv;
    }
}
