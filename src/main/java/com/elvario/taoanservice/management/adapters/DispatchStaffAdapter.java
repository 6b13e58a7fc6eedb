/*
 * Lists company workers by name for dispatch, with two actions per row. Tapping the phone area
 * dials the worker's mobile through CommonTool, and tapping the name opens BaoanInfoActivity with
 * the worker id in the BAOAN_ID extra. Views are cached in a holder kept in each row's tag, and
 * listeners are rebound on every bind.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.entity.CompanyWorkerListData;
import com.elvario.taoanservice.management.tools.CommonTool;

import java.util.List;

public class DispatchStaffAdapter extends BaseAdapter {
    private List<CompanyWorkerListData.ListBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private String TAG = "DispatchStaffAdapter";

    public DispatchStaffAdapter(Context context, List<CompanyWorkerListData.ListBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check is made here, so an index outside the list throws.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dispatch_staff_adapter_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.phoneImg = (ImageView) convertView.findViewById(R.id.phoneImg);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.phoneTv);
            holder.phoneLinear = (LinearLayout) convertView.findViewById(R.id.phoneLinear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CompanyWorkerListData.ListBean itemBean = mList.get(position);
        holder.nameTv.setText(itemBean.getWorker().getFullName());
        // Rebinding the listeners here makes a recycled row act on its current worker rather than
        // the one it showed before.
        initOnclickListener(holder, itemBean);
        return convertView;
    }

    private void initOnclickListener(ViewHolder holder, final CompanyWorkerListData.ListBean itemBean) {
        holder.phoneLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The worker is read from the captured item at tap time, not at bind time.
               CommonTool.callPhone(mContext,itemBean.getWorker().getMobile());
            }
        });
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BaoanInfoActivity.class);
                // The extra key is a plain string, so any reader must use BAOAN_ID exactly.
                intent.putExtra("BAOAN_ID", itemBean.getWorker().getId());
                mContext.startActivity(intent);
            }
        });
    }


    class ViewHolder {
        TextView nameTv;
        ImageView phoneImg;
        TextView phoneTv;
        LinearLayout phoneLinear;
    }

}
