/*
 * Binds BaoanUploadApplyModelContent application records to person_pic_item rows, using the same
 * pattern: getView inflates a row only when none is recycled, caches its views in a ViewHolder
 * tag, and calls setData. setData reads everything through getApplicationData() and fills the
 * name, the skill text, the submit time, a work-type badge, service chips and two SimpleDraweeView
 * images that are loaded from URL strings. The open and close buttons are both wired on every bind
 * and report the position to the BaoanBtnCallback with a null view, because this row has no swipe
 * layout. Null work types are guarded here, but the application data, the service list and the
 * photo lookup must be present.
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class PersonPicAdapter extends BaseAdapter {
    private Context context;
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;
    private Drawable person_type_pingan_bk;
    private Drawable person_type_baoan_bk;

    private ArrayList<BaoanUploadApplyModelContent> beansList;
    private BaoanBtnCallback baoanBtnCallback;
    private LayoutInflater layoutInflater;

    public PersonPicAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> beansList, BaoanBtnCallback btnCallback) {
        this.context = context;
        this.baoanBtnCallback = btnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);

        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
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
    public BaoanUploadApplyModelContent getItem(int i) {
        // Only indexes at or past the end return null; for example, with two records getItem(2)
        // gives null.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and view lookups run only for a new row; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.person_pic_item, null);
            viewHolder.lineLl = convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.personTypesLl = (LinearLayout) convertView.findViewById(R.id.personTypesLl);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
            viewHolder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            viewHolder.idCardView1 = (SimpleDraweeView) convertView.findViewById(R.id.idCardView1);
            viewHolder.idCardView2 = (SimpleDraweeView) convertView.findViewById(R.id.idCardView2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // beansList is read directly, so position must be a valid index.
        setData(viewHolder, beansList.get(position), position);

        return convertView;
    }

    private void setData(ViewHolder viewHolder, BaoanUploadApplyModelContent listBean, int position) {

        //设置姓名
        viewHolder.nameTv.setText(listBean.getApplicationData().getFullName());

        //设置技能
        String skillsStr = "未设置技能";
        // Only null is checked, so an empty skill list still goes to
        // InfoTool.skillArrayListToString, and its result replaces the default text.
        if (listBean.getApplicationData().getSkillTags() != null) {
            ArrayList skillsArr = listBean.getApplicationData().getSkillTags();
            skillsStr = InfoTool.skillArrayListToString(skillsArr);
        }
        viewHolder.skillsTv.setText(skillsStr);

        //设置时间
        viewHolder.timeTv.setText(listBean.getSubmitTimestamp());

        //设置工种信息
        viewHolder.personTypesLl.removeAllViews();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textView2 = new TextView(context);
        // With no work type or no name, the badge gets empty text and, at the second check, no
        // background, because the TextView is newly created on every bind.
        if (listBean.getApplicationData().getWorkType() != null && listBean.getApplicationData().getWorkType().getName() != null) {
            textView2.setText(listBean.getApplicationData().getWorkType().getName());
        } else {
            textView2.setText("");
        }
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(12);
        if (listBean.getApplicationData().getWorkType() != null && listBean.getApplicationData().getWorkType().getName() != null) {
            // An exact "保安" match uses the person_type_baoan_bk field; any other non-null name
            // uses person_type_pingan_bk.
            if (listBean.getApplicationData().getWorkType().getName().equals("保安")) {
                //保安
                textView2.setBackgroundDrawable(person_type_baoan_bk);
            } else {
                textView2.setBackgroundDrawable(person_type_pingan_bk);
            }
        }

        textView2.setPadding(DP_10, DP_3, DP_10, DP_3);
        layoutParams2.setMargins(DP_10, 0, 0, 0);
        viewHolder.personTypesLl.addView(textView2, layoutParams2);

        //设置服务类型
        viewHolder.typesLl.removeAllViews();
        // getServiceTypes() must not be null; each chip shows serviceName when it is set and falls
        // back to name, so a model with only a name still gets a label.
        for (ServiceTypeModel tmpType : listBean.getApplicationData().getServiceTypes()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView textView = new TextView(context);
            if (tmpType.getServiceName() != null) {
                textView.setText(tmpType.getServiceName());
            } else {
                textView.setText(tmpType.getName());
            }
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setBackground(context.getDrawable(R.drawable.type_bk));

            textView.setPadding(DP_10, DP_3, DP_10, DP_3);
            layoutParams.setMargins(DP_10, 0, 0, 0);
            viewHolder.typesLl.addView(textView, layoutParams);
        }

        // The first image is loaded from the URL in the application data's getPersonIdImageUrl().
        viewHolder.idCardView1.setImageURI(listBean.getApplicationData().getPersonIdImageUrl());


        // The second image URL is looked up under the key "personIdImageUrl" in
        // getApplyUpdateData().getPersonPhoto() and cast to String; every step of this chain must
        // be non-null.
        viewHolder.idCardView2.setImageURI((String) listBean.getApplicationData().getApplyUpdateData().getPersonPhoto().get("personIdImageUrl"));

        // The row listener is replaced on each bind so that a reused row reports its current
        // position.
        viewHolder.lineLl.setOnClickListener(null);
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        // Both buttons stay wired whatever the record's state, and each passes null as the view
        // since no SwipeMenuLayout exists in this row.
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

    /**
     * Holds the looked-up child views of one person_pic_item row; here the buttons are plain
     * TextViews.
     */
    public class ViewHolder {
        View lineLl;
        TextView nameTv;
        WarpLinearLayout typesLl;
        LinearLayout personTypesLl;
        TextView skillsTv;
        SimpleDraweeView idCardView1;
        SimpleDraweeView idCardView2;
        TextView timeTv;
        TextView btnOpen;
        TextView btnClose;
    }
}
