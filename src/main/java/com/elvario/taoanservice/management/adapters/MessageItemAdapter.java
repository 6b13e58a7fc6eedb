/*
 * Shows message list entries as rows with a type icon, a title, an unread dot, a time and a
 * content text. getView reuses rows through a ViewHolder kept in the tag, picks the icon by
 * comparing the message type with fixed strings, and shows the unread dot unless the state is
 * "read". The caller's list is used directly.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.MessageListData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MessageItemAdapter extends BaseAdapter{

    private ArrayList<MessageListData.ListBean> beansList;
    private LayoutInflater layoutInflater;

    public MessageItemAdapter(Context context, ArrayList<MessageListData.ListBean> beansList){
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public MessageListData.ListBean getItem(int position) {
        // Positions at or past the list size give null instead of throwing.
        return position < beansList.size() ? beansList.get(position) : null;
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
            convertView = layoutInflater.inflate(R.layout.message_item,null);
            holder.msgIv = (SimpleDraweeView)convertView.findViewById(R.id.msgIv);
            holder.notReadIv = (ImageView)convertView.findViewById(R.id.notReadIv);
            holder.titleTv = (TextView)convertView.findViewById(R.id.titleTv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.timeTv);
            holder.contentTv = (TextView)convertView.findViewById(R.id.contentTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        MessageListData.ListBean data = beansList.get(position);

        // "system" and "ticket" share the system icon, "activity" and "order" each have their own,
        // and any other type falls back to the system icon. Every branch sets the title the same
        // way.
        if(data.getType().equals("system") || data.getType().equals("ticket")){
            holder.msgIv.setBackgroundResource(R.mipmap.sys_msg);
            holder.titleTv.setText(data.getTitle());
        }else if(data.getType().equals("activity")){
            holder.msgIv.setBackgroundResource(R.mipmap.linbao_msg);
            holder.titleTv.setText(data.getTitle());
        }else if(data.getType().equals("order")){
            holder.msgIv.setBackgroundResource(R.mipmap.order_msg);
            holder.titleTv.setText(data.getTitle());
        }else {
            holder.msgIv.setBackgroundResource(R.mipmap.sys_msg);
            holder.titleTv.setText(data.getTitle());
        }

        // Only the exact state "read" hides the dot, and any other value, such as "unread", shows
        // it.
        holder.notReadIv.setVisibility((data.getState().equals("read")) ? View.GONE : View.VISIBLE);
        holder.timeTv.setText(data.getCreatedTime());
        holder.contentTv.setText(data.getContent());

        return convertView;
    }

    class ViewHolder{
        SimpleDraweeView msgIv;
        ImageView notReadIv;
        TextView titleTv;
        TextView contentTv;
        TextView timeTv;

    }
}
