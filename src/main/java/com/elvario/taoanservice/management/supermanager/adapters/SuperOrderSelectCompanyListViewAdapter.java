/*
 * Shows companies as rows with a check box and keeps the ticked ones in selectList. That list
 * outlives row recycling, because every getView rebuilds the tick state from it. A click adds or
 * removes the row's bean and then passes the same selectList object to the listener. A listener
 * that keeps this reference therefore sees later ticks, and resetSelectList empties it as well.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Company rows for dispatching a super order, each with a check box. Ticking or unticking a box
 * hands the whole selection (always the same list object, in ticking order) to the listener.
 */
public class SuperOrderSelectCompanyListViewAdapter extends BaseAdapter {

    private ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> mList;
    /**
     * Membership is tested with contains and remove, so it goes by ListBean's equals. A row counts
     * as ticked only if an equal bean is in this list.
     */
    private List<SuperOrderSearchCompanyPreviewListData.ListBean> selectList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ICompanySelectedInterface iCompanySelectedInterface;

    public SuperOrderSelectCompanyListViewAdapter(Context context, ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> list) {
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.super_order_select_company_item, null);
            holder.selectCb = (CheckBox) convertView.findViewById(R.id.selectCb);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.phoneTv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SuperOrderSearchCompanyPreviewListData.ListBean bean = mList.get(position);
        holder.nameTv.setText(bean.getName());
        holder.phoneTv.setText(bean.getTelephone());
        holder.addressTv.setText(bean.getAddress());
        // The state is set before the click listener is attached. setChecked does not fire an
        // OnClickListener, so restoring a recycled row never changes the selection.
        holder.selectCb.setChecked(selectList.contains(bean));
        // Each bind attaches a new listener that captures this row's bean and replaces the one
        // left from the row's previous item.
        holder.selectCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the check box has already toggled, so isChecked gives
                // the new state.
                if (((CheckBox) v).isChecked()) selectList.add(bean);
                else selectList.remove(bean);
                if (iCompanySelectedInterface != null) iCompanySelectedInterface.companySelected(selectList);
            }
        });
        return convertView;
    }

    public void setOnCompanySelectListener(ICompanySelectedInterface iCompanySelectedInterface) {
        this.iCompanySelectedInterface = iCompanySelectedInterface;
    }

    /**
     * Unticks every row.
     */
    public void resetSelectList() {
        selectList.clear();
        // Rebinds the visible rows so their boxes untick. The listener is not called here.
        notifyDataSetChanged();
    }

    class ViewHolder {
        CheckBox selectCb;
        TextView nameTv;
        TextView phoneTv;
        TextView addressTv;
    }

    public interface ICompanySelectedInterface {
        void companySelected(List<SuperOrderSearchCompanyPreviewListData.ListBean> selectList);
    }
}
