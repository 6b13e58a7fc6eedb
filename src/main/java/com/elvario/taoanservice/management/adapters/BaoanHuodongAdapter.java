/*
 * Lists the people enrolled in an activity: name, gender, an age derived from the ID number, staff
 * level, skill name, enrolment time and service-type tags. The showControl flag is fixed at
 * construction and decides for every row whether the two separators and the button bar are shown.
 * getView inflates baoan_huodong_item only when no row is recycled, caches its views in a
 * ViewHolder, and lets setData bind the entry. Row, open and close clicks go to BaoanBtnCallback
 * with the row position. The open and close callbacks pass null as the view argument, because this
 * layout has no swipe menu.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;

public class BaoanHuodongAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ActivityPersonItem> beansList;
    private BaoanBtnCallback baoanBtnCallback;
    private LayoutInflater layoutInflater;
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;
    /**
     * Same value for all rows; changing it requires a new adapter.
     */
    private boolean showControl;

    public BaoanHuodongAdapter(Context context, ArrayList<ActivityPersonItem> beansList, boolean showControl, BaoanBtnCallback baoanBtnCallback) {
        this.context = context;
        this.showControl = showControl;
        this.baoanBtnCallback = baoanBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Here btnOpen and btnClose are TextViews, and both are always wired; their visibility is
     * controlled through btnsLl.
     */
    public class ViewHolder {
        View lineLl;
        TextView nameTv, skillsTv, btnOpen, btnClose, timeTv;
        WarpLinearLayout typesLl;
        ImageView sep1, sep2;
        LinearLayout btnsLl;
        TextView sexTv, ageTv, levelTv;
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public ActivityPersonItem getItem(int position) {
        return (position < beansList.size() ? beansList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.baoan_huodong_item, null);
            viewHolder.lineLl = convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
            viewHolder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.sep1 = (ImageView) convertView.findViewById(R.id.sep1);
            viewHolder.sep2 = (ImageView) convertView.findViewById(R.id.sep2);
            viewHolder.btnsLl = (LinearLayout) convertView.findViewById(R.id.btnsLl);
            viewHolder.sexTv = (TextView) convertView.findViewById(R.id.sexTv);
            viewHolder.ageTv = (TextView) convertView.findViewById(R.id.ageTv);
            viewHolder.levelTv = (TextView) convertView.findViewById(R.id.levelTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, beansList.get(position), position);

        return convertView;
    }

    private void setData(final ViewHolder viewHolder, ActivityPersonItem bean, final int position) {
        // Both branches set all three views explicitly, so the result does not depend on the
        // visibility defaults of the inflated layout.
        if (showControl) {
            viewHolder.sep1.setVisibility(View.VISIBLE);
            viewHolder.sep2.setVisibility(View.VISIBLE);
            viewHolder.btnsLl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sep1.setVisibility(View.GONE);
            viewHolder.sep2.setVisibility(View.GONE);
            viewHolder.btnsLl.setVisibility(View.GONE);
        }

        viewHolder.nameTv.setText(bean.getFullName());
        // Only the string "1" maps to 男; every other value, including an empty one, shows 女. A
        // null gender throws.
        viewHolder.sexTv.setText(bean.getGender().equals("1") ? "男" : "女");
        // The age shown is computed from the ID card number by InfoTool.IdNOToAge rather than read
        // from a field.
        viewHolder.ageTv.setText(InfoTool.IdNOToAge(bean.getIdcardNo()));
        viewHolder.levelTv.setText(bean.getStaffLevel());
        viewHolder.skillsTv.setText(bean.getSkillName());
        viewHolder.timeTv.setText(bean.getEnrollTime());

        // Tags come from a comma-separated string, so "A,B" gives two tags and "A,B," also gives
        // two, because split drops trailing empty parts. An empty string or "A,,B" yields an empty
        // tag.
        viewHolder.typesLl.removeAllViews();
        for (String type : bean.getServiceTypeName().split(",")) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setText(type);
            textView.setTextColor(0xffffffff);
            textView.setTextSize(12);
            textView.setBackground(context.getDrawable(R.drawable.type_bk));
            textView.setPadding(DP_10, DP_3, DP_10, DP_3);
            layoutParams.setMargins(DP_10, 0, 0, 0);
            viewHolder.typesLl.addView(textView, layoutParams);
        }

        viewHolder.lineLl.setOnClickListener(null);
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        // Both buttons are rewired on every bind, even when showControl hides them, so that a
        // recycled row always reports its current position.
        viewHolder.btnOpen.setOnClickListener(null);
        viewHolder.btnClose.setOnClickListener(null);
        viewHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.openClicked(null, position);
            }
        });

        viewHolder.btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                baoanBtnCallback.closeClicked(null, position);
            }
        });
    }

}
