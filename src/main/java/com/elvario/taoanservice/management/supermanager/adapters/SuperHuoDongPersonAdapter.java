/*
 * Binds activity person items to rows showing a photo, name, service-type tags, phone and a status
 * button. The constructor converts fixed sizes to pixels once; setData then fills a row, rebuilds
 * its tag labels from a comma-separated string and reattaches click listeners. Those listeners
 * report the row position to the ItemBtnCallback. The status value given at construction decides,
 * for every row alike, whether the status button shows.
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
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.interfaces.ItemBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SuperHuoDongPersonAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ActivityPersonItem> beansList;
    private LayoutInflater layoutInflater;
    private ItemBtnCallback itemBtnCallback;
    /**
     * Fixed at construction, so all rows share the same status-button visibility.
     */
    private int status;//为2时显示statusTv
    //用于type标签的创建
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;
    private Drawable person_type_pingan_bk;
    private Drawable person_type_baoan_bk;

    /**
     * Views looked up once per inflated row and kept in the row's tag.
     */
    public class ViewHolder {
        SimpleDraweeView userIconView;
        TextView statusTv;
        View lineLl;
        TextView nameTv;
        LinearLayout personTypesLl;
        WarpLinearLayout typesLl;
        TextView phoneTv;
    }

    public SuperHuoDongPersonAdapter(Context context, ArrayList<ActivityPersonItem> beansList,
                                     int status, ItemBtnCallback itemBtnCallback) {
        super();
        this.context = context;
        this.itemBtnCallback = itemBtnCallback;
        //用于type标签的创建
        DP_10 = DisplayUtil.getRawPixel(this.context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(this.context.getApplicationContext(), 3);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        person_type_pingan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);

        this.beansList = beansList;
        this.status = status;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityPersonItem getItem(int index) {
        // Past the end this returns null instead of throwing.
        return index < beansList.size() ? beansList.get(index) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Fresh rows are inflated and their views cached; recycled rows reuse the holder from the
        // tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.huodong_person_status_item, null);
            holder.userIconView = (SimpleDraweeView)convertView.findViewById(R.id.userIconView);
            holder.lineLl = (View)convertView.findViewById(R.id.lineLl);
            holder.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
            holder.personTypesLl = (LinearLayout)convertView.findViewById(R.id.personTypesLl);
            holder.typesLl = (WarpLinearLayout)convertView.findViewById(R.id.typesLl);
            holder.phoneTv = (TextView)convertView.findViewById(R.id.phoneTv);
            holder.statusTv = (TextView)convertView.findViewById(R.id.statusTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        setData(holder, beansList.get(position), position);

        return convertView;
    }

    private void setData(ViewHolder holder, final ActivityPersonItem itemBean, final int position){
        // Uses the person id image URL when it is non-null and falls back to the face URL
        // otherwise.
        holder.userIconView.setImageURI(itemBean.getPersonIdImageUrl() != null?
                itemBean.getPersonIdImageUrl() : itemBean.getIdFaceUrl());
        holder.nameTv.setText(itemBean.getFullName());

        // A recycled row still holds the previous item's tag labels, so they are cleared before
        // new ones are added; without this, tags would pile up across binds.
        holder.typesLl.removeAllViews();
        if(itemBean.getServiceTypeName() != null){
            // One label per comma-separated part: "A,B" yields the two labels "A" and "B". A null
            // name adds no labels.
            String[] typesList = itemBean.getServiceTypeName().split(",");
            for(String singelType : typesList){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView typeLabel = new TextView(context);
                typeLabel.setText(singelType);
                typeLabel.setTextColor(Color.WHITE);
                typeLabel.setTextSize(12);
                typeLabel.setBackground(context.getDrawable(R.drawable.type_bk));
                // Each label gets 10-unit horizontal and 3-unit vertical padding, 12-size white
                // text and a 10-unit left margin.
                typeLabel.setPadding( DP_10,  DP_3,  DP_10,  DP_3);

                params.setMargins(DP_10, 0, 0, 0);
                holder.typesLl.addView(typeLabel, params);
            }
        }

        holder.phoneTv.setText(itemBean.getMobile());

        // Each bind replaces the listener so the closure captures this row's current position, not
        // one from the item the view showed before.
        holder.lineLl.setOnClickListener(null);
        holder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row line reports its position through onItemClick.
                itemBtnCallback.onItemClick(position);
            }
        });

        holder.statusTv.setOnClickListener(null);
        holder.statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the status text reports the position through btnClicked, separately
                // from the row click.
                itemBtnCallback.btnClicked(position);
            }
        });

        // Only a status of exactly 2 shows the status button; any other value hides it.
        if(status == 2){
            holder.statusTv.setVisibility(View.VISIBLE);
        }else{
            holder.statusTv.setVisibility(View.GONE);
        }
    }

}
