/*
 * Shows each city search result as a single text row holding its name, reusing rows through a
 * one-field ViewHolder.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.CitySearchContentData;

import java.util.List;

public class CitySearchAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes to this list decide what
     * getCount and getView return after the adapter is notified.
     */
    private List<CitySearchContentData.DataBean.ListBean> mList;
    private LayoutInflater inflater;
    private Context context;

    public CitySearchAdapter(Context context,List<CitySearchContentData.DataBean.ListBean> mList) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated only when none is available for reuse; otherwise the cached holder
        // avoids repeating the findViewById lookup.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.city_search_list_item, null);
            holder.cityName = (TextView) view.findViewById(R.id.cityTv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text is set on every call, so a reused row never keeps the previous city's name.
        holder.cityName.setText(mList.get(i).getName());
        return view;
    }

    class ViewHolder {
        TextView cityName;
    }
}
