/*
 * Binds a list of BaoanUploadApplyModelContent entries to rows showing an applicant's name,
 * current and requested skill tags, submission time, one work-type chip and a wrapped row of
 * service-type chips. getView inflates a row or reuses one, caches its child views in a ViewHolder
 * kept as the row's tag, then hands it to setData to fill. Taps on the row, the open button and
 * the close button are passed, with the row position, to the BaoanBtnCallback given at
 * construction; the adapter never changes the list itself.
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
import com.elvario.taoanservice.management.entity.ServiceTypeModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;

import java.util.ArrayList;

public class PersonTagAdapter extends BaseAdapter {

    /**
     * Receives every row tap and button press; it is used without a null check, so the constructor
     * must be given one.
     */
    private BaoanBtnCallback baoanBtnCallback;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, so a caller that changes the list must call notifyDataSetChanged before
     * the rows reflect it.
     */
    private ArrayList<BaoanUploadApplyModelContent> beansList;
    private Context context;
    /**
     * Pixel values from DisplayUtil, computed once in the constructor and reused as chip padding
     * and left margin on every bind.
     */
    private int DP_10;
    private int DP_3;
    /**
     * Loaded once from the application context; the same Drawable objects are set as the work-type
     * chip background on every row.
     */
    private Drawable person_type_pingan_bk;
    private Drawable person_type_baoan_bk;
    private Drawable type_bk;

    public PersonTagAdapter(Context mContext, ArrayList<BaoanUploadApplyModelContent> beansList, BaoanBtnCallback baoanBtnCallback) {
        context = mContext;
        this.baoanBtnCallback = baoanBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        person_type_pingan_bk = context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk = context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        type_bk = context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public BaoanUploadApplyModelContent getItem(int position) {
        // Only the upper bound is checked: a position at or past the end yields null, while a
        // negative position still reaches beansList.get and throws.
        if (position < beansList.size())
            return beansList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are looked up once and cached in the holder.
        if (null == rowView) {
            holder = new ViewHolder();
            rowView = layoutInflater.inflate(R.layout.person_tag_item, null);
            holder.lineLl = rowView.findViewById(R.id.lineLl);
            holder.nameTv = rowView.findViewById(R.id.nameTv);
            holder.personTypesLl = rowView.findViewById(R.id.personTypesLl);
            holder.typesLl = rowView.findViewById(R.id.typesLl);
            holder.skillsTv = rowView.findViewById(R.id.skillsTv);
            holder.newSkillsTv = rowView.findViewById(R.id.newSkillsTv);
            holder.btnOpen = rowView.findViewById(R.id.btnOpen);
            holder.btnClose = rowView.findViewById(R.id.btnClose);
            holder.timeTv = rowView.findViewById(R.id.timeTv);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, because a recycled row still shows the previous
        // item's content.
        setData(holder, beansList.get(position), position);
        return rowView;

    }

    private void setData(ViewHolder holder, BaoanUploadApplyModelContent data, final int position) {
        holder.nameTv.setText(data.getApplicationData().getFullName());
        // Null tag lists fall back to fixed placeholder text. getApplicationData and
        // getApplyUpdateData are dereferenced without checks, so they must not be null.
        String skills = data.getApplicationData().getSkillTags() != null ? InfoTool.skillArrayListToString(data.getApplicationData().getSkillTags()) : "未设置技能";
        String newSkills = data.getApplicationData().getApplyUpdateData().getTags() != null ? InfoTool.skillArrayListToString(data.getApplicationData().getApplyUpdateData().getTags()) : "未设置新技能";
        holder.skillsTv.setText(skills);
        holder.newSkillsTv.setText(newSkills);
        holder.timeTv.setText(data.getSubmitTimestamp());
        // A recycled row still holds chips from its previous item; without clearing, chips would
        // pile up each time the row is reused.
        holder.personTypesLl.removeAllViews();
        LinearLayout.LayoutParams personLinePms = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A new TextView is built on each bind, so when the work type or its name is missing the
        // chip keeps empty text and no background, not one left over from an earlier item.
        TextView personTypeTv = new TextView(this.context);
        if (data.getApplicationData().getWorkType() != null && data.getApplicationData().getWorkType().getName() != null) {
            personTypeTv.setText(data.getApplicationData().getWorkType().getName());
        } else {
            personTypeTv.setText("");
        }
        personTypeTv.setTextColor(Color.WHITE);
        personTypeTv.setTextSize(12);
        if (data.getApplicationData().getWorkType() != null && data.getApplicationData().getWorkType().getName() != null) {
            // A name equal to "保安" picks person_type_baoan_bk; any other non-null name picks
            // person_type_pingan_bk.
            if (data.getApplicationData().getWorkType().getName().equals("保安")) {
                personTypeTv.setBackgroundDrawable(person_type_baoan_bk);
            } else
                personTypeTv.setBackgroundDrawable(person_type_pingan_bk);
        }

        // If DP_10 were 20 and DP_3 were 6, the chip would get 20 px left and right padding, 6 px
        // top and bottom, and sit 20 px from the previous child.
        personTypeTv.setPadding(DP_10, DP_3, DP_10, DP_3);
        personLinePms.setMargins(DP_10, 0, 0, 0);
        holder.personTypesLl.addView(personTypeTv, personLinePms);

        holder.typesLl.removeAllViews();
        // One chip per service type. An empty list leaves typesLl empty, but getServiceTypes must
        // not return null, since the for-each loop would throw.
        for (ServiceTypeModel serviceTypeModel : data.getApplicationData().getServiceTypes()) {
            LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            TextView type = new TextView(this.context);
            type.setText(serviceTypeModel.getName());
            type.setTextColor(Color.WHITE);
            type.setTextSize(12);
            // Each chip gets its own drawable loaded from the resource, not the cached type_bk
            // field.
            type.setBackground(context.getDrawable(R.drawable.type_bk));
            type.setPadding(DP_10, DP_3, DP_10, DP_3);
            pms.setMargins(DP_10, 0, 0, 0);
            holder.typesLl.addView(type, pms);
        }
        // Listeners are replaced on each bind so that a reused row reports the position it
        // currently shows, which is captured through the final parameter.
        holder.lineLl.setOnClickListener(null);
        holder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        holder.btnOpen.setOnClickListener(null);
        holder.btnClose.setOnClickListener(null);

        holder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first callback argument is always null here; only the position identifies
                // the item.
                baoanBtnCallback.openClicked(null, position);
            }
        });


        holder.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoanBtnCallback.closeClicked(null, position);
            }
        });

    }

    /**
     * Child views of one row, found once at inflation and reused for as long as the row is
     * recycled.
     */
    public class ViewHolder {
        View lineLl;
        LinearLayout personTypesLl;
        WarpLinearLayout typesLl;
        TextView nameTv;
        TextView skillsTv;
        TextView newSkillsTv;
        TextView btnOpen;
        TextView btnClose;
        TextView timeTv;
    }

}
