/*
 * Binds a list of activity participant items into rows showing a photo, name, service-type chips,
 * a mobile number and an optional status button. getView reuses a recycled row through the
 * ViewHolder kept in the view's tag, then setData fills that row from the item at the given
 * position. Taps on the phone text, the row line and the status button go to the ItemBtnCallback
 * with the row position, so the owning screen decides what happens. The status value given at
 * construction applies to every row and decides whether the status button shows.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lankton.flowlayout.FlowLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.interfaces.ItemBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HuoDongBaoanAdapter extends BaseAdapter{

    private ArrayList<ActivityPersonItem> beansList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Chip padding and margin sizes, converted from dp to pixels once here so that each bind
     * reuses them.
     */
    private int DP_10;
    private int DP_5;
    private int DP_3;
    private Drawable type_bk;
    private int status;

    private ItemBtnCallback itemBtnCallback;

    /**
     * The list is kept by reference, so the caller changes it and then notifies the adapter. A
     * status of 2 is the only value that shows the status button in each row.
     */
    public HuoDongBaoanAdapter(Context context, ArrayList<ActivityPersonItem> beansList, int status, ItemBtnCallback itemBtnCallback){
        this.context = context;
        this.itemBtnCallback = itemBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(),10.0f);
        DP_5 = DisplayUtil.getRawPixel(context.getApplicationContext(),5.0f);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(),3.0f);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        this.status = status;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityPersonItem getItem(int position) {
        // Positions at or past the list size give null instead of throwing.
        return position < beansList.size() ? beansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the item, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.huodong_baoan_status_item,null);
            holder.userIconView = (SimpleDraweeView)convertView.findViewById(R.id.userIconView);
            holder.lineLl = convertView.findViewById(R.id.lineLl);
            holder.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
            holder.typesLl = (FlowLayout)convertView.findViewById(R.id.typesLl);
            holder.phoneTv = (TextView)convertView.findViewById(R.id.phoneTv);
            holder.statusTv = (TextView)convertView.findViewById(R.id.statusTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // setData overwrites every field and listener, so nothing from the row's previous item
        // carries over.
        setData(holder,beansList.get(position),position);

        return convertView;
    }

    private void setData(ViewHolder holder,ActivityPersonItem item,final int position){
        // The face image URL is used only when the ID image URL is null. An empty ID URL is still
        // passed through as it is.
        holder.userIconView.setImageURI(item.getPersonIdImageUrl() != null ? item.getPersonIdImageUrl() : item.getIdFaceUrl());
        holder.nameTv.setText(item.getFullName());
        // A recycled row still holds the chips of its last item, so they are cleared before new
        // ones are added.
        holder.typesLl.removeAllViews();

        if(item.getServiceTypeName() != null){
            // A name list such as "A,B" gives two chips, each in white 12sp text on the type_bk
            // background with a 5dp gap to its right.
            String[] typesDatas = item.getServiceTypeName().split(",");
            for(String typeName:typesDatas){
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(context);
                tv.setText(typeName);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(12);
                tv.setBackground(context.getDrawable(R.drawable.type_bk));
                tv.setPadding(DP_10,DP_3,DP_10,DP_3);
                params.setMargins(0, 0, DP_5, 0);
                holder.typesLl.addView(tv, params);
            }
        }

        holder.phoneTv.setText(item.getMobile());
        // Listeners are set again on each bind so that a recycled row reports its current
        // position, not the one it was first built for.
        holder.phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemBtnCallback.onCall(position);
            }
        });

        holder.lineLl.setOnClickListener(null);
        holder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    itemBtnCallback.onItemClick(position);
            }
        });

        holder.statusTv.setOnClickListener(null);
        holder.statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    itemBtnCallback.btnClicked(position);
            }
        });

        // Visibility is set in both branches because a recycled row may carry the other state.
        if(status == 2){
            holder.statusTv.setVisibility(View.VISIBLE);
        }else{
            holder.statusTv.setVisibility(View.GONE);
        }

    }

    public class ViewHolder{
        SimpleDraweeView userIconView;
        View lineLl;
        TextView nameTv;
        FlowLayout typesLl;
        TextView phoneTv;
        TextView statusTv;
    }
}
