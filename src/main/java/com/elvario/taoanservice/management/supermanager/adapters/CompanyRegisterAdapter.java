/*
 * Feeds a list view with one row per company registration record in the caller's
 * CompanyReviewModel list. getView inflates or reuses a company_register_item row and keeps its
 * child views in a ViewHolder tag. setData then writes the record's name, phone, address, submit
 * time and a company-type label, and wires clicks to the BaoanBtnCallback with the row position.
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
import com.elvario.taoanservice.management.entity.CompanyReviewModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;

public class CompanyRegisterAdapter extends BaseAdapter {

    private BaoanBtnCallback baoanBtnCallback;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Kept by reference. Each getCount and getView call reads its current size and contents.
     */
    private ArrayList<CompanyReviewModel> beansList;

    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    public CompanyRegisterAdapter(Context context, ArrayList<CompanyReviewModel> beansList, BaoanBtnCallback baoanBtnCallback) {
        this.context = context;
        this.baoanBtnCallback = baoanBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);

        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public CompanyReviewModel getItem(int position) {
        // Positions at or past the end give null. Negative positions throw from ArrayList.get.
        return (position < beansList.size()) ? beansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // No recycled row: inflate one and resolve its children once into the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.company_register_item, null);
            holder.lineLl = convertView.findViewById(R.id.lineLl);
            holder.nameTv = ((TextView) convertView.findViewById(R.id.nameTv));
            holder.typesLl = ((WarpLinearLayout) convertView.findViewById(R.id.typesLl));
            holder.phoneTv = ((TextView) convertView.findViewById(R.id.phoneTv));
            holder.addressTv = ((TextView) convertView.findViewById(R.id.addressTv));
            holder.btnOpen = ((TextView) convertView.findViewById(R.id.btnOpen));
            holder.btnClose = ((TextView) convertView.findViewById(R.id.btnClose));
            holder.timeTv = ((TextView) convertView.findViewById(R.id.timeTv));

            // Storing the holder as the tag is what lets the else branch skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reused rows hold the previous record's text, so every field is rewritten here.
        setData(holder, beansList.get(position), position);
        return convertView;
    }

    private void setData(final ViewHolder holder, final CompanyReviewModel item, final int position) {
        // Name, phone and address all come from the current application data. The address is a
        // fixed literal prefix followed by district and address, with no separator between them.
        holder.nameTv.setText(item.getApplicationData().getName());
        //phone
        holder.phoneTv.setText(item.getApplicationData().getTelephone());
        //address

       holder.addressTv.setText("上海市" + item.getApplicationData().getDistrict() + item.getApplicationData().getAddress());
        holder.timeTv.setText(item.getSubmitTimestamp());
        // Removes the label from the earlier binding so a reused row shows exactly one type label.
        holder.typesLl.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this.context);
        tv.setText(item.getApplicationData().getCompanyTypeName());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);

        tv.setBackground(this.context.getDrawable(R.drawable.type_bk));

        // The label gets DP_10 horizontal and DP_3 vertical padding, plus a DP_10 left margin
        // inside the wrapping layout.
        tv.setPadding(DP_10, DP_3, DP_10, DP_3);
        layoutParams.setMargins(DP_10, 0, 0, 0);
        holder.typesLl.addView(tv, layoutParams);


        // New listeners on every bind capture this call's position. A recycled row would otherwise
        // report the index of the record it showed before.
        holder.lineLl.setOnClickListener(null);
        holder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        holder.btnOpen.setOnClickListener(null);
        holder.btnClose.setOnClickListener(null);
        holder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets null as its first argument and the row position as the only
                // record reference.
                baoanBtnCallback.openClicked(null,position);
            }
        });
        holder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.closeClicked(null,position);
            }
        });
    }

    /**
     * Holds the row's child views between binds. lineLl is the whole clickable row.
     */
    public class ViewHolder {

        View lineLl;
        TextView nameTv;
        WarpLinearLayout typesLl;
        TextView phoneTv;
        TextView addressTv;
        TextView btnOpen;
        TextView btnClose;
        TextView timeTv;

    }
}
