/*
 * Binds a list of SuperSearchPersonListData.ListBean records to rows of a list widget, reusing
 * each inflated row through a ViewHolder kept as the row view's tag. getView inflates person_item
 * only when no recycled view is passed in, then hands the holder and record to setData. setData
 * rewrites the whole row each time: the name, the joined skill names, the work-state text, a
 * work-type badge, the service-type chips and the open/close buttons. Recycled rows can come back
 * at any position, so setData empties the badge and chip containers and replaces every listener
 * before filling them. Row taps and both buttons do no work here; they pass the row position to
 * the BaoanBtnCallback given to the constructor.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListData;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.ConstantUtil;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class PersonAdapter extends BaseAdapter {
    private Context context;
    private String TAG = "PersonAdapter";

    /**
     * Pixel sizes for 10 dp and 3 dp, converted once in the constructor by DisplayUtil; every
     * badge and chip uses DP_10 as its horizontal padding and left margin and DP_3 as its vertical
     * padding.
     */
    private int DP_10;
    private int DP_3;
    private Drawable person_type_pingan_bk;
    private Drawable person_type_baoan_bk;
    private Drawable type_bk;

    /**
     * The constructor stores the caller's list as it is, and getCount and getView read it
     * directly, so it must not be null; items added or removed by the owner show up here.
     */
    private ArrayList<SuperSearchPersonListData.ListBean> beansList;
    private BaoanBtnCallback baoanBtnCallback;
    private LayoutInflater layoutInflater;

    public PersonAdapter(Context context, ArrayList<SuperSearchPersonListData.ListBean> beansList, BaoanBtnCallback btnCallback) {
        this.context = context;
        this.baoanBtnCallback = btnCallback;
        // The application context is used for pixel conversion and for loading drawables, so these
        // values do not depend on the activity's lifetime.
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);

        person_type_pingan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);

        this.beansList = beansList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public SuperSearchPersonListData.ListBean getItem(int i) {
        // Only indexes at or past the end are caught: with three items, getItem(3) returns null
        // instead of throwing.
        if (i < beansList.size()) {
            return beansList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so an id follows the slot and not the record once
        // the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new row is inflated and
        // its child views are looked up once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.person_item, null);
            viewHolder.outView = (SwipeMenuLayout) convertView.findViewById(R.id.outView);
            viewHolder.lineLl = convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.personTypesLl = (LinearLayout) convertView.findViewById(R.id.personTypesLl);
            viewHolder.companyLl = (LinearLayout) convertView.findViewById(R.id.companyLl);
            viewHolder.companyTv = (TextView) convertView.findViewById(R.id.companyTv);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
            viewHolder.btnOpen = (Button) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (Button) convertView.findViewById(R.id.btnClose);
            // Storing the holder as the tag lets the else branch skip findViewById when the row is
            // reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This reads beansList directly rather than calling getItem, so the position must be
        // inside the list.
        setData(viewHolder, beansList.get(position), position);

        return convertView;
    }

    /**
     * Sets every visible field of the row, because a recycled holder still shows the previous
     * record until each view is overwritten.
     */
    private void setData(ViewHolder viewHolder, SuperSearchPersonListData.ListBean listBean, int position) {

        // The status view's tag keeps the enabled flag as the string "true" or "false".
        viewHolder.statusTv.setTag(String.valueOf(listBean.isEnabled()));
        //设置姓名
        viewHolder.nameTv.setText(listBean.getFullName());

        //设置技能
        String skillsStr = "未设置技能";
        // A null or empty skill list keeps the default text; otherwise each tag's skill name is
        // gathered and joined by InfoTool.arrayListToString, so two tags give one string built
        // from both names.
        if (listBean.getSkillTags() != null && listBean.getSkillTags().size() > 0) {
            ArrayList tmpSkillsList = new ArrayList<>();
            for (SuperSearchPersonListData.ListBean.SkillTagsBean skillTagsBean : listBean.getSkillTags()) {
                tmpSkillsList.add(skillTagsBean.getSkillName());
            }
            skillsStr = InfoTool.arrayListToString(tmpSkillsList);
        }
        viewHolder.skillsTv.setText(skillsStr);
        //设置工作状态
        String status = ConstantUtil.getWorkerState(listBean.getOnlineState(), listBean.getWorkingState());
        // The displayed state comes from ConstantUtil.getWorkerState, which combines the online
        // state and the working state.
        viewHolder.statusTv.setText(status);
        //设置工种信息
        viewHolder.personTypesLl.removeAllViews();
        // personTypesLl has just been emptied, so a reused row gets exactly one badge;
        // getWorkType() and its name must be non-null for the next lines.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textView2 = new TextView(context);
        textView2.setText(listBean.getWorkType().getName());
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(12);
        // Only an exact match with "保安" uses the person_type_baoan_bk field and shows the company
        // row with the company name; any other work type uses person_type_pingan_bk and hides the
        // company row.
        if (listBean.getWorkType().getName().equals("保安")) {
            //保安
            textView2.setBackgroundDrawable(person_type_baoan_bk);
            viewHolder.companyLl.setVisibility(View.VISIBLE);
            viewHolder.companyTv.setText(listBean.getCompanyName());
        } else {
            textView2.setBackgroundDrawable(person_type_pingan_bk);
            viewHolder.companyLl.setVisibility(View.GONE);
        }

        textView2.setPadding(DP_10, DP_3, DP_10, DP_3);
        layoutParams2.setMargins(DP_10, 0, 0, 0);
        viewHolder.personTypesLl.addView(textView2, layoutParams2);

        //设置服务类型
        viewHolder.typesLl.removeAllViews();
        // A null or empty service list leaves typesLl empty after the removeAllViews above;
        // otherwise one chip is added per service name.
        if (listBean.getServiceTypes() != null && listBean.getServiceTypes().size() > 0) {
            ArrayList tmpServiceList = new ArrayList<>();
            for (SuperSearchPersonListData.ListBean.ServiceTypesBean serviceTypesBean : listBean.getServiceTypes()) {
                tmpServiceList.add(serviceTypesBean.getName());
            }
            if (tmpServiceList.size() > 0) {

                for (String tmpType : (ArrayList<String>) tmpServiceList) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    final TextView textView = new TextView(context);
                    textView.setText(tmpType);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(12);
                    // Each chip loads its own type_bk drawable through context.getDrawable instead
                    // of sharing the field loaded in the constructor.
                    textView.setBackground(context.getDrawable(R.drawable.type_bk));

                    textView.setPadding(DP_10, DP_3, DP_10, DP_3);
                    layoutParams.setMargins(DP_10, 0, 0, 0);
                    viewHolder.typesLl.addView(textView, layoutParams);

                }
            }
        }


        // The old listener is replaced because this view may have been bound to another position;
        // the new listener captures this call's position.
        viewHolder.lineLl.setOnClickListener(null);
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.onItemClick(position);
            }
        });


        Log.e(TAG, "isEnabled = " + listBean.isEnabled());
        // The enabled flag decides which single button is shown: an enabled record shows close, a
        // disabled one shows open.
        if (listBean.isEnabled()) {
            //是打开 那么显示close
            viewHolder.btnOpen.setVisibility(View.GONE);
            viewHolder.btnClose.setVisibility(View.VISIBLE);

            // Both listeners are cleared before one is set, so a button hidden on a reused row
            // does not keep a callback for an earlier position.
            viewHolder.btnOpen.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "isEnabled onClicked");
                    // The row's SwipeMenuLayout is passed along with the position.
                    baoanBtnCallback.closeClicked(viewHolder.outView, position);
                }
            });
        } else {
            //是关闭状态 那么显示open
            viewHolder.btnOpen.setVisibility(View.VISIBLE);
            viewHolder.btnClose.setVisibility(View.GONE);

            viewHolder.btnOpen.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(null);

            viewHolder.btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baoanBtnCallback.openClicked(viewHolder.outView, position);
                }
            });
        }
    }

    /**
     * Caches the child views of one inflated person_item row; one instance is stored in the tag of
     * each row view.
     */
    public class ViewHolder {
        SwipeMenuLayout outView;
        View lineLl;
        TextView nameTv;
        WarpLinearLayout typesLl;
        LinearLayout personTypesLl;
        LinearLayout companyLl;
        TextView skillsTv;
        TextView statusTv;
        TextView companyTv;
        Button btnOpen;
        Button btnClose;
    }
}
