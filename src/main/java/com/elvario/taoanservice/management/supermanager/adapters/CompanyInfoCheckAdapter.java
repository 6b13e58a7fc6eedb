/*
 * Feeds a list view with one row per company review record taken from the caller's
 * CompanyReviewModel list. getView inflates a company_register_item row, or reuses one, and caches
 * its child views in a ViewHolder stored as the row's tag. It then hands the holder to setData,
 * which fills in the name, phone, address, time and one company-type label. For phone and address,
 * a non-null value from the applied basic-info update is shown in place of the current value.
 * Clicks on the row, the open button and the close button go to the BaoanBtnCallback along with
 * the row position.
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

public class CompanyInfoCheckAdapter extends BaseAdapter {

    /**
     * Receives every row click. The listeners in setData call it with the clicked position, so the
     * receiver looks the record up by index in the same list.
     */
    private BaoanBtnCallback baoanBtnCallback;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Kept by reference, not copied. getCount and getView read it on every call, so changes to the
     * caller's list show up once the list view redraws.
     */
    private ArrayList<CompanyReviewModel> beansList;

    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    public CompanyInfoCheckAdapter(Context context, ArrayList<CompanyReviewModel> beansList, BaoanBtnCallback baoanBtnCallback) {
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
        // Returns null for a position at or past the end instead of throwing. A negative position
        // still reaches ArrayList.get and throws.
        return (position < beansList.size()) ? beansList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available. Inflate one and look up its
        // children once, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new CompanyInfoCheckAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.company_register_item, null);
            holder.lineLl = convertView.findViewById(R.id.lineLl);
            holder.nameTv = ((TextView) convertView.findViewById(R.id.nameTv));
            holder.typesLl = ((WarpLinearLayout) convertView.findViewById(R.id.typesLl));
            holder.phoneTv = ((TextView) convertView.findViewById(R.id.phoneTv));
            holder.addressTv = ((TextView) convertView.findViewById(R.id.addressTv));
            holder.btnOpen = ((TextView) convertView.findViewById(R.id.btnOpen));
            holder.btnClose = ((TextView) convertView.findViewById(R.id.btnClose));
            holder.timeTv = ((TextView) convertView.findViewById(R.id.timeTv));
            // The else branch depends on this tag holding the holder.
            convertView.setTag(holder);
        } else {
            holder = (CompanyInfoCheckAdapter.ViewHolder) convertView.getTag();
        }

        // Rebinds every field even for a reused row, because that row still shows the previous
        // record.
        setData(holder, beansList.get(position), position);

        return convertView;
    }

    private void setData(final ViewHolder holder, final CompanyReviewModel item, final int position) {
        holder.nameTv.setText(item.getApplicationData().getName());
        //phone
        if (null != item.getApplicationData().getApplyUpdateBasicInfo().getTelephone()){
            holder.phoneTv.setText(item.getApplicationData().getApplyUpdateBasicInfo().getTelephone());
        }else{
            holder.phoneTv.setText(item.getApplicationData().getTelephone());
        }

        //address
        String address;
        String city = item.getApplicationData().getApplyUpdateBasicInfo().getCity();
        String district = item.getApplicationData().getApplyUpdateBasicInfo().getDistrict();
        String addressStr = item.getApplicationData().getApplyUpdateBasicInfo().getAddress();
        String city0 = item.getApplicationData().getCity();
        String district0 = item.getApplicationData().getDistrict();
        String addressStr0 = item.getApplicationData().getAddress();
        // Each part takes the applied value if it is non-null, otherwise the current value, and
        // the parts are joined with no separator. Example: applied city A, applied district null
        // with current district B, and applied address C give ABC.
        address = "";
        if(city != null){
            address = address + city;
        }else{
            address = address + city0;
        }
        if(district != null){
            address = address + district;
        }else{
            address = address + district0;
        }
        if(addressStr != null){
            address = address + addressStr;
        }else{
            address = address + addressStr0;
        }


        holder.addressTv.setText(address);
        holder.timeTv.setText(item.getSubmitTimestamp());
        // Clears labels from the previous binding. Without this, a reused row would gain one more
        // type label on each rebind.
        holder.typesLl.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this.context);
        tv.setText(item.getApplicationData().getCompanyTypeName());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setBackground(this.context.getDrawable(R.drawable.type_bk));
        tv.setPadding(DP_10, DP_3, DP_10, DP_3);
        layoutParams.setMargins(DP_10, 0, 0, 0);
        holder.typesLl.addView(tv, layoutParams);

        // Listeners are set on every bind so the captured position matches the record now shown,
        // not the one the recycled row held before.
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
                // Both buttons pass null as the first callback argument, so the position alone
                // identifies the record.
                baoanBtnCallback.openClicked(null, position);
            }
        });
        holder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.closeClicked(null, position);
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
        TextView phoneTv;
        TextView addressTv;
        TextView btnOpen;
        TextView btnClose;
        TextView timeTv;

    }
}
