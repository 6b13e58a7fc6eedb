/*
 * Feeds a list view with one row per service-area change request from the caller's
 * CompanyReviewModel list. getView inflates or reuses a company_service_area_item row and caches
 * its child views in a ViewHolder tag. setData then shows the company name, the current and
 * applied service areas as text, the submit time and a company-type label. Row, open and close
 * clicks are forwarded to the BaoanBtnCallback with the row position.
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
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;

public class CompanyServiceAreaAdapter extends BaseAdapter {

    private BaoanBtnCallback baoanBtnCallback;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Kept by reference. Its size and contents are read on each getCount and getView call.
     */
    private ArrayList<CompanyReviewModel> beansList;

    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    public CompanyServiceAreaAdapter(Context context, ArrayList<CompanyReviewModel> beansList, BaoanBtnCallback baoanBtnCallback) {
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
        // Gives null for a position at or past the end rather than throwing. A negative position
        // still throws.
        return (position < beansList.size()) ? beansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes when records move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only when there is no recycled view is a row inflated and its children looked up. Reused
        // rows get the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // This layout has old-area and new-area fields in place of the phone and address
            // fields.
            convertView = layoutInflater.inflate(R.layout.company_service_area_item, null);
            holder.lineLl = convertView.findViewById(R.id.lineLl);
            holder.nameTv = ((TextView) convertView.findViewById(R.id.nameTv));
            holder.typesLl = ((WarpLinearLayout) convertView.findViewById(R.id.typesLl));
            holder.oldAreaTv = ((TextView) convertView.findViewById(R.id.oldAreaTv));
            holder.newAreaTv = ((TextView) convertView.findViewById(R.id.newAreaTv));
            holder.btnOpen = ((TextView) convertView.findViewById(R.id.btnOpen));
            holder.btnClose = ((TextView) convertView.findViewById(R.id.btnClose));
            holder.timeTv = ((TextView) convertView.findViewById(R.id.timeTv));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound because a reused row still shows an earlier record.
        setData(holder, beansList.get(position), position);
        return convertView;
    }

    private void setData(final ViewHolder holder, final CompanyReviewModel item, final int position) {
        holder.nameTv.setText(item.getApplicationData().getName());
        //oldArea
        String oldAdress = InfoTool.zoneArrayListToString(item.getApplicationData().getCurrentServiceAreas());
        String newAdress = InfoTool.zoneArrayListToString(item.getApplicationData().getApplyServiceAreas());

        holder.oldAreaTv.setText(oldAdress);
        holder.newAreaTv.setText(newAdress);

        holder.timeTv.setText(item.getSubmitTimestamp());
        // Clears the earlier binding's label. Otherwise reused rows would collect one more type
        // label per bind.
        holder.typesLl.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this.context);
        tv.setText(item.getApplicationData().getCompanyTypeName());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setBackground(this.context.getDrawable(R.drawable.type_bk));
        // Label sizing uses the precomputed DP_10 and DP_3 values, so no conversion is done per
        // row.
        tv.setPadding(DP_10, DP_3, DP_10, DP_3);
        layoutParams.setMargins(DP_10, 0, 0, 0);
        holder.typesLl.addView(tv, layoutParams);


        // Listeners are replaced on each bind so the final position captured here matches the
        // record now in the row.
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
                // null is passed as the first argument, so the receiver has to use the position to
                // find the record in its list.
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
     * Caches the row's child views. lineLl is the clickable row area.
     */
    public class ViewHolder {

        View lineLl;
        TextView nameTv;
        WarpLinearLayout typesLl;
        TextView oldAreaTv;
        TextView newAreaTv;
        TextView btnOpen;
        TextView btnClose;
        TextView timeTv;

    }
}
