/*
 * Lists company employees, each row wrapped in a SwipeMenuLayout and showing the name,
 * service-type tags, skills, a status text and either an open or a close button. getView inflates
 * baoan_item once per recycled row, caches its views in a ViewHolder, and hands binding to
 * setData. On every bind, setData rebuilds the tag row and rewires all click listeners. Row clicks
 * reach BaoanBtnCallback.onItemClick with the position. The open and close clicks also pass the
 * row's SwipeMenuLayout. Which button shows depends on bean.isEnabled(): an enabled employee gets
 * Close and a disabled one gets Open.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListData;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.ConstantUtil;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class BaoanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CompanyEmployeesListData.ListBean> beansList;
    private BaoanBtnCallback baoanBtnCallback;
    private LayoutInflater layoutInflater;
    /**
     * Pixel sizes for 10dp and 3dp, computed once through DisplayUtil.getRawPixel and reused as
     * padding and margins for every tag view.
     */
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    public BaoanAdapter(Context context, ArrayList<CompanyEmployeesListData.ListBean> beansList, BaoanBtnCallback baoanBtnCallback) {
        this.context = context;
        this.baoanBtnCallback = baoanBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        this.beansList = beansList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public CompanyEmployeesListData.ListBean getItem(int position) {
        return (position < beansList.size() ? beansList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.baoan_item, null);
            viewHolder.outView = (SwipeMenuLayout) convertView.findViewById(R.id.outView);
            viewHolder.lineLl = convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
            viewHolder.btnOpen = (Button) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (Button) convertView.findViewById(R.id.btnClose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, beansList.get(position), position);

        return convertView;
    }

    private void setData(final ViewHolder viewHolder, CompanyEmployeesListData.ListBean bean, final int position) {
        viewHolder.nameTv.setText(bean.getFullName());
        // A non-empty skill list is turned into a list of skill names inside an anonymous
        // ArrayList subclass's initializer, then joined by InfoTool.arrayListToString. A null or
        // empty list shows the placeholder 未设置技能 instead.
        String skill = (bean.getSkillTags() != null && bean.getSkillTags().size() > 0) ? InfoTool.arrayListToString(new ArrayList<String>() {{
            for (CompanyEmployeesListData.ListBean.SkillTagsBean skillTagsBean : bean.getSkillTags()) {
                add(skillTagsBean.getSkillName());
            }
        }}) : "未设置技能";
        viewHolder.skillsTv.setText(skill);

        // The status label is derived from both the online state and the working state through
        // ConstantUtil.getWorkerState.
        String statusTxt = ConstantUtil.getWorkerState(bean.getOnlineState(), bean.getWorkingState());
        viewHolder.statusTv.setText(statusTxt);

        // Clearing first is required because a recycled row still holds the previous entry's tags;
        // without it the tags would pile up. getServiceTypes() is iterated directly, so it must
        // not be null.
        viewHolder.typesLl.removeAllViews();
        for (CompanyEmployeesListData.ListBean.ServiceTypesBean serviceTypesBean : bean.getServiceTypes()) {
            // Each service type becomes a new TextView with white 12sp text on the type_bk
            // background. It is padded 10dp horizontally and 3dp vertically, with a 10dp left
            // margin that spaces it from the tag before it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(context);
            textView.setText(serviceTypesBean.getName());
            textView.setTextColor(0xffffffff);
            textView.setTextSize(12);
            textView.setBackground(context.getDrawable(R.drawable.type_bk));
            textView.setPadding(DP_10, DP_3, DP_10, DP_3);
            layoutParams.setMargins(DP_10, 0, 0, 0);
            viewHolder.typesLl.addView(textView, layoutParams);
        }

        // The row's click listener is replaced on every bind so it reports this bind's position
        // rather than one captured by an earlier bind of the same recycled view.
        viewHolder.lineLl.setOnClickListener(null);
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.onItemClick(position);
            }
        });
        // Both listeners are cleared before the visible one is set, so the hidden button of a
        // recycled row never keeps a listener pointing at another position.
        if (bean.isEnabled()) {
            viewHolder.btnOpen.setVisibility(View.GONE);
            viewHolder.btnClose.setVisibility(View.VISIBLE);

            viewHolder.btnOpen.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    baoanBtnCallback.closeClicked(viewHolder.outView, position);
                }
            });
        } else {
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
     * Holds one row's views so they are looked up only when the row is first inflated.
     */
    public class ViewHolder {
        SwipeMenuLayout outView;
        View lineLl;
        TextView nameTv, skillsTv, statusTv;
        Button btnOpen, btnClose;
        WarpLinearLayout typesLl;
    }

}
