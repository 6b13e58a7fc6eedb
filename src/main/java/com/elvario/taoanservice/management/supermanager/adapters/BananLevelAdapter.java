/*
 * ListView adapter for level-change entries held as IconModel. Each row shows a name, the old and
 * new level, the submit time, a person-type tag and a row of type tags. Taps on the row and on its
 * open and close buttons report the row position to BaoanBtnCallback. getView inflates
 * baoan_level_item only when no recycled row is given and caches its views in ViewHolder. setData
 * rebinds every field each time and clears the tag containers first, so reused rows never keep
 * tags from earlier entries. The list is held by reference, so caller changes appear after
 * notifyDataSetChanged.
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
import com.elvario.taoanservice.management.entity.IconModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;
import java.util.Date;

public class BananLevelAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<IconModel> beansList;
    private LayoutInflater layoutInflater;
    /**
     * Pixel sizes for 10 and 3 units from DisplayUtil.getRawPixel, computed once and used for tag
     * padding and left margins.
     */
    private int DP_10;
    private int DP_3;
    private Drawable person_type_baoan_bk, person_type_pingan_bk, type_bk;
    /**
     * Receives row taps and open/close taps with the row position.
     */
    private BaoanBtnCallback baoanBtnCallback;

    public BananLevelAdapter(Context c, ArrayList<IconModel> list, BaoanBtnCallback baoanBtnCallback) {
        this.context = c;
        this.baoanBtnCallback = baoanBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        person_type_pingan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        beansList = list;
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so its size must not change without notifying the
        // adapter.
        return beansList.size();
    }

    /**
     * Returns null for an index past the end instead of throwing; a negative index still reaches
     * ArrayList.get and throws.
     */
    @Override
    public IconModel getItem(int position) {
        if (position < beansList.size()) {
            return beansList.get(position);
        } else {
            return null;
        }
    }

    /**
     * The position serves as the id, so ids are not stable when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A null convertView means a fresh row: inflate it and cache its views in a ViewHolder on
        // the tag. Otherwise reuse the cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.baoan_level_item, null);
            viewHolder.lineLl = (View) convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.personTypesLl = (LinearLayout) convertView.findViewById(R.id.personTypesLl);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.oldLevelTv = (TextView) convertView.findViewById(R.id.oldLevelTv);
            viewHolder.newLevelTv = (TextView) convertView.findViewById(R.id.newLevelTv);
            viewHolder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IconModel obj = beansList.get(position);
        setData(viewHolder, obj, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, IconModel obj, final int position) {
        viewHolder.nameTv.setText(obj.getName());

        // A missing level is replaced by placeholder text. "级" is appended in both cases, so level
        // "3" displays as "3级".
        String oldLevel = (obj.getLevel() != null) ? obj.getLevel() : "未设置等级";
        String newLevel = (obj.getNewLevel() != null) ? obj.getNewLevel() : "未设置新等级";

        viewHolder.oldLevelTv.setText(oldLevel+"级");
        viewHolder.newLevelTv.setText(newLevel+"级");
        // getSubmmitTime is passed to Date, which takes it as milliseconds since the epoch.
        viewHolder.timeTv.setText(InfoTool.getYearMonthDayHourMinute(new Date(obj.getSubmmitTime())));

        // Cleared before adding, since a recycled row still holds the tag from its previous entry.
        viewHolder.personTypesLl.removeAllViews();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView personTv = new TextView(context);
        personTv.setText(obj.getPersonType());
        personTv.setTextColor(Color.WHITE);
        personTv.setTextSize(12);
        // The exact text "保安" selects one background; any other person type gets the other
        // drawable.
        if (obj.getPersonType().equals("保安")) {
            personTv.setBackgroundDrawable(person_type_baoan_bk);
        } else {
            personTv.setBackgroundDrawable(person_type_pingan_bk);
        }
        personTv.setPadding(DP_10, DP_3, DP_10, DP_3);
        llp.setMargins(DP_10, 0, 0, 0);
        viewHolder.personTypesLl.addView(personTv, llp);

        viewHolder.typesLl.removeAllViews();
        // One white, 12-size tag per string in getTypes, each with the same padding and a 10-unit
        // left margin.
        for (String str : obj.getTypes()) {
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView typeTv = new TextView(context);
            typeTv.setText(str);
            typeTv.setTextColor(Color.WHITE);
            typeTv.setTextSize(12);
            typeTv.setBackground(context.getDrawable(R.drawable.type_bk));
            typeTv.setPadding(DP_10, DP_3, DP_10, DP_3);
            llp.setMargins(DP_10, 0, 0, 0);
            viewHolder.typesLl.addView(typeTv, llp);
        }

        viewHolder.lineLl.setOnClickListener(null);
        // The listener captures this call's position, so a recycled row reports the entry it now
        // shows.
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        viewHolder.btnOpen.setOnClickListener(null);
        viewHolder.btnClose.setOnClickListener(null);
        viewHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open and close callbacks get null as the view argument; only the position
                // identifies the entry.
                baoanBtnCallback.openClicked(null, position);
            }
        });
        viewHolder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoanBtnCallback.closeClicked(null, position);
            }
        });
    }

    public class ViewHolder {
        View lineLl;
        TextView nameTv, oldLevelTv, newLevelTv, btnOpen, btnClose, timeTv;
        LinearLayout personTypesLl;
        WarpLinearLayout typesLl;
    }
}
