/*
 * Shows a list of ActivityItem records as rows with a title, a joined address, a date range,
 * counts and an optional corner badge. The two badge drawables are loaded once in the constructor
 * and used for every row. getView reuses rows through a ViewHolder kept in the tag, and setData
 * fills the row, picking the badge from the item's worker state flag.
 */
package com.elvario.taoanservice.management.adapters;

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

public class HuodongAllAdapter extends BaseAdapter{

    private static final String TIME_FORMAT = "%s至%s";
    private ArrayList<ActivityItem> beansList;
    private LayoutInflater layoutInflater;
    /**
     * The badge images: shenghe is shown for flag "8" and canyu for flag "9".
     */
    private Drawable shenghe, canyu;

    public HuodongAllAdapter(Context context, ArrayList<ActivityItem> beansList){
        shenghe = context.getResources().getDrawable(R.mipmap.shenghe);
        canyu = context.getResources().getDrawable(R.mipmap.canyu);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityItem getItem(int position) {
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
            convertView = layoutInflater.inflate(R.layout.huodong_all_item,null);
            holder.timeTv = (TextView)convertView.findViewById(R.id.timeTv);
            holder.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
            holder.addressTv = (TextView)convertView.findViewById(R.id.addressTv);
            holder.totalNumTv = (TextView)convertView.findViewById(R.id.totalNumTv);
            holder.applyNumTv = (TextView)convertView.findViewById(R.id.applyNumTv);
            holder.passNumTv = (TextView)convertView.findViewById(R.id.passNumTv);
            holder.jiaoBiaoIv = (ImageView)convertView.findViewById(R.id.jiaoBiaoIv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        setData(holder,beansList.get(position));

        return convertView;
    }

    private void setData(ViewHolder holder,ActivityItem item){
        holder.nameTv.setText(item.getTitle());
        // City, area and address are joined with no separator.
        holder.addressTv.setText(item.getCity() + item.getArea() + item.getAddress());
        // Start and end dates are used as given, with no reformatting, for example "A" and "B"
        // give "A至B".
        holder.timeTv.setText(String.format(TIME_FORMAT,item.getStartDate(),item.getEndDate()));
        holder.totalNumTv.setText("招募人数：" + item.getRecruitNumber());
        // The applied-count row takes getEnrollNum, while the passed-count row below takes
        // getApplyNum.
        holder.applyNumTv.setText("报名人数：" + item.getEnrollNum());
        holder.passNumTv.setText("通过人数：" + item.getApplyNum());
        // The badge is hidden first because a recycled row may still show the badge of its last
        // item. Only flags "8" and "9" bring it back, and an empty or any other flag leaves it
        // hidden.
        holder.jiaoBiaoIv.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getWorkerStateFlag())){
            if(item.getWorkerStateFlag().equals("8")){
                holder.jiaoBiaoIv.setBackground(shenghe);
                holder.jiaoBiaoIv.setVisibility(View.VISIBLE);
            }else if(item.getWorkerStateFlag().equals("9")){
                holder.jiaoBiaoIv.setBackground(canyu);
                holder.jiaoBiaoIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ViewHolder{
        TextView timeTv;
        TextView nameTv;
        TextView addressTv;
        TextView totalNumTv;
        TextView applyNumTv;
        TextView passNumTv;
        ImageView jiaoBiaoIv;
    }
}
