/*
 * Binds a list of worker applications to rows showing the worker's name, current service types,
 * requested new service types, submit time and one work-type tag. Each bind rebuilds the tag and
 * rewires the row click and the open and close buttons. Each click forwards the row position to
 * the BaoanBtnCallback passed to the constructor, with null as the first argument for open and
 * close. The tag padding, margin and backgrounds are computed once in the constructor and shared
 * by all rows.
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
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;

import java.util.ArrayList;

public class SuperServiceTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BaoanUploadApplyModelContent> beansList;
    private LayoutInflater layoutInflater;
    private BaoanBtnCallback baoanBtnCallback;
    private int DP_10;
    private int DP_3;
    private Drawable person_type_baoan_bk;
    private Drawable person_type_pingan_bk;

    public SuperServiceTypeAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> beansList, BaoanBtnCallback baoanBtnCallback) {
        this.context = context;
        this.baoanBtnCallback = baoanBtnCallback;
        // The 10 dp and 3 dp sizes are converted to pixels once here instead of on every bind.
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        // The two background drawables are loaded once and reused on every row's tag.
        person_type_pingan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public BaoanUploadApplyModelContent getItem(int position) {
        return position < beansList.size() ? beansList.get(position) : null;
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
            convertView = layoutInflater.inflate(R.layout.super_service_type_item, null);
            viewHolder.lineLl = convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.personTypesLl = (LinearLayout) convertView.findViewById(R.id.personTypesLl);
            viewHolder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
            viewHolder.newSkillsTv = (TextView) convertView.findViewById(R.id.newSkillsTv);
            viewHolder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound from the list directly, so a position past the end throws here instead of
        // returning null as getItem does.
        setData(viewHolder, beansList.get(position), position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, BaoanUploadApplyModelContent baoanUploadApplyModelContent, final int position) {

        viewHolder.nameTv.setText(baoanUploadApplyModelContent.getApplicationData().getFullName());

        viewHolder.skillsTv.setText(InfoTool.serviceTypeArrayListToString(baoanUploadApplyModelContent.getApplicationData().getServiceTypes()));
        // The requested service types come from the application's update data, shown beside the
        // current ones in skillsTv.
        viewHolder.newSkillsTv.setText(InfoTool.serviceTypeArrayListToString(baoanUploadApplyModelContent.getApplicationData().getApplyUpdateData().getServiceTypes()));

        viewHolder.timeTv.setText(baoanUploadApplyModelContent.getSubmitTimestamp());

        // Clearing the container first leaves a recycled row with exactly one tag instead of
        // adding one more on each bind.
        viewHolder.personTypesLl.removeAllViews();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        // A missing work type or name gives an empty tag.
        if (baoanUploadApplyModelContent.getApplicationData().getWorkType() != null &&
                baoanUploadApplyModelContent.getApplicationData().getWorkType().getName() != null) {
            textView.setText(baoanUploadApplyModelContent.getApplicationData().getWorkType().getName());
        } else {
            textView.setText("");
        }
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12f);
        // The name "保安" gets person_type_baoan_bk and any other name gets person_type_pingan_bk;
        // when the type or name is missing, no background is set.
        if (baoanUploadApplyModelContent.getApplicationData().getWorkType() != null &&
                baoanUploadApplyModelContent.getApplicationData().getWorkType().getName() != null) {
            if (baoanUploadApplyModelContent.getApplicationData().getWorkType().getName().equals("保安")) {
                textView.setBackgroundDrawable(person_type_baoan_bk);
            } else {
                textView.setBackgroundDrawable(person_type_pingan_bk);
            }
        }
        // The tag gets 10 dp of horizontal and 3 dp of vertical padding, plus a 10 dp left margin
        // from the layout params below.
        textView.setPadding(DP_10, DP_3, DP_10, DP_3);
        llp.setMargins(DP_10, 0, 0, 0);
        viewHolder.personTypesLl.addView(textView, llp);

        viewHolder.lineLl.setOnClickListener(null);
        // Each listener is created on each bind and captures this bind's position, so a recycled
        // row reports its current position.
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
                // The first argument passed to the callback is always null here; only the position
                // identifies the row.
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
        /**
         * View for the whole row; its click is forwarded as onItemClick with the row position.
         */
        View lineLl;
        TextView nameTv;
        LinearLayout personTypesLl;
        TextView skillsTv;
        TextView newSkillsTv;
        TextView btnOpen;
        TextView btnClose;
        TextView timeTv;
    }
}
