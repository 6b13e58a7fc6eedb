/*
 * Lists the names from industry search results, one text row per ListBean. getView inflates a row
 * once, keeps its single text view in a ViewHolder on the tag, and sets the name of the bean at
 * the position on every bind. The list is the caller's own reference.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.IndustrySearchContentModel;

import java.util.List;

public class IndustrySearchAdapter extends BaseAdapter{

    private List<IndustrySearchContentModel.DataBean.ListBean> mList;
    private Context context;
    private LayoutInflater inflater;

    public IndustrySearchAdapter(Context context, List<IndustrySearchContentModel.DataBean.ListBean> mList) {
        this.mList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, there is no bounds check here, so an index outside the list throws.
        return mList.get(position);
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
            convertView = inflater.inflate(R.layout.industry_search_list_item,null);
            holder.cityName = (TextView) convertView.findViewById(R.id.cityTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The name is set on every bind, so recycled rows always show the current bean.
        holder.cityName.setText(mList.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        TextView cityName;
    }
}
