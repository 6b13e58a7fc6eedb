/*
 * Adapts a list of company list beans to rows that show each entry's name and its super-dispatch
 * time, reusing recycled rows through a holder kept in the view tag.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SuperOrderCompanyListData;

import java.util.List;

public class SuperDispatchStaffAdapter extends BaseAdapter {
    private Context mContext ;
    private List<SuperOrderCompanyListData.ListBean> mList ;
    private LayoutInflater mInflater ;
    private String TAG = SuperDispatchStaffAdapter.class.getSimpleName();
    public SuperDispatchStaffAdapter(Context context , List<SuperOrderCompanyListData.ListBean> mList){
        this.mContext = context ;
        this.mList = mList ;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // No bounds check here, so an index outside the list throws from List.get.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null ;
        // A row is inflated and its two text views looked up only when no recycled view is passed
        // in; otherwise the holder comes back from the tag.
        if(view == null){
            viewHolder = new ViewHolder() ;
            view = mInflater.inflate(R.layout.super_dispatch_staff_adapter_item,null);
            viewHolder.nameTv = (TextView)view.findViewById(R.id.nameTv);
            viewHolder.time = (TextView)view.findViewById(R.id.time);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        SuperOrderCompanyListData.ListBean listBean = mList.get(i);
        // Logs each entry's name at error level on every bind.
        Log.e(TAG,"name = " + listBean.getName());
        viewHolder.nameTv.setText(listBean.getName());
        // The dispatch time is shown exactly as the bean returns it, with no formatting.
        viewHolder.time.setText(listBean.getSuperDispatchTime());
        return view;
    }

    class ViewHolder {
        TextView nameTv ;
        TextView time ;
    }
}
