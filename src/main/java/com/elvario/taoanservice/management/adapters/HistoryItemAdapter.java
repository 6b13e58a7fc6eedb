/*
 * Shows sign history records, one per row, with each record's state, created time and address
 * placed as returned by SignHistoryModel, with no formatting.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SignHistoryModel;

import java.util.ArrayList;

public class HistoryItemAdapter extends BaseAdapter {

    private ArrayList<SignHistoryModel> beansList;
    private LayoutInflater layoutInflater;

    public HistoryItemAdapter(Context mContext, ArrayList<SignHistoryModel> beansList) {
        this.beansList = beansList;
        // Taken from the given context's layout inflater service; only the inflater is kept, not
        // the context.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public SignHistoryModel getItem(int i) {
        // An index past the end returns null instead of throwing, but a negative index still
        // throws.
        if (i < beansList.size()) {
            return beansList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its three text views looked up once, then the holder is kept
        // in the tag for reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.huodong_sign_history_item, null);
            viewHolder.typeTv = view.findViewById(R.id.typeTv);
            viewHolder.timeTv = view.findViewById(R.id.timeTv);
            viewHolder.addressTv = view.findViewById(R.id.addressTv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SignHistoryModel bean = beansList.get(i);
        setData(viewHolder, bean);
        return view;
    }

    private void setData(ViewHolder hoder, SignHistoryModel bean) {
        // All three fields are set on every bind, so a recycled row never keeps a previous
        // record's text.
        hoder.typeTv.setText(bean.getState());
        hoder.timeTv.setText(bean.getCreatedTime());
        hoder.addressTv.setText(bean.getAddress());
    }

    public class ViewHolder {
        TextView typeTv; //签到、签退
        TextView timeTv;//时间
        TextView addressTv;//地址
    }
}
