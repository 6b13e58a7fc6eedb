/*
 * Shows a list of image URLs as picture cells for a horizontal list. getView inflates a cell once,
 * keeps its SimpleDraweeView in a ViewHolder on the tag, and loads the URL at the given position
 * into it on every bind.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvario.taoanservice.management.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyHorizontalAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mUrlList;

    public MyHorizontalAdapter(Context mContext, List<String> urlList){
        this.mContext = mContext;
        this.mUrlList = urlList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the URLs arrive.
        return mUrlList == null ? 0 : mUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mUrlList.size() ? mUrlList.get(position) : null;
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
            convertView = mInflater.inflate(R.layout.horizontal_adapter_item,null);
            holder.simpleDraweeView = (SimpleDraweeView)convertView.findViewById(R.id.picView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The URL string is passed straight to SimpleDraweeView.setImageURI, which loads it.
        holder.simpleDraweeView.setImageURI(mUrlList.get(position));
        return convertView;
    }

    class ViewHolder{
        SimpleDraweeView simpleDraweeView;
    }
}
