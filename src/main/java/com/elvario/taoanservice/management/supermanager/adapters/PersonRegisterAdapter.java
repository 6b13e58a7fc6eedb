/*
 * Binds BaoanUploadApplyModelContent registration records to person_register_item rows, reusing
 * rows through a ViewHolder kept in each view's tag. getView inflates only when no row is
 * recycled, and setData then rewrites the name, the skills, the submit time, the work-type badge,
 * the company row and the service chips. Unlike the search list, the badge background and the
 * company row depend on whether a company name is present, not on the work-type name. Both buttons
 * are wired on every bind and report the position with a null view to the BaoanBtnCallback given
 * to the constructor.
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

public class PersonRegisterAdapter extends BaseAdapter {
    private Context context;
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;
    private Drawable person_type_pingan_bk;
    private Drawable person_type_baoan_bk;

    private ArrayList<BaoanUploadApplyModelContent> beansList;
    private BaoanBtnCallback baoanBtnCallback;
    private LayoutInflater layoutInflater;

    public PersonRegisterAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> beansList, BaoanBtnCallback btnCallback) {
        this.context = context;
        this.baoanBtnCallback = btnCallback;
        // Pixel values for 10 dp and 3 dp are computed once here and reused as padding and margin
        // for every badge and chip.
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
        // An index at or past the end yields null; with four records, getItem(4) returns null.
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
        // A new row is inflated and its views are looked up only when the list offers no recycled
        // view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.person_register_item, null);
            viewHolder.lineLl = convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.personTypesLl = (LinearLayout) convertView.findViewById(R.id.personTypesLl);
            viewHolder.companyLl = (LinearLayout) convertView.findViewById(R.id.companyLl);
            viewHolder.companyTv = (TextView) convertView.findViewById(R.id.companyTv);
            viewHolder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
            viewHolder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // beansList is read directly, so position must be within the list.
        setData(viewHolder, beansList.get(position), position);

        return convertView;
    }

    /**
     * Every field is rewritten on each call, because a recycled holder still shows whatever record
     * it was last bound to.
     */
    private void setData(ViewHolder viewHolder, BaoanUploadApplyModelContent listBean, int position) {

        //设置姓名
        viewHolder.nameTv.setText(listBean.getApplicationData().getFullName());

        //设置技能
        String skillsStr = "未设置技能";
        // The default text stays when applySkills is null or empty; otherwise
        // InfoTool.skillArrayListToString builds the text from that list.
        if (listBean.getApplicationData().getApplySkills() != null && listBean.getApplicationData().getApplySkills().size() > 0) {
            ArrayList skillsArr = listBean.getApplicationData().getApplySkills();
            skillsStr = InfoTool.skillArrayListToString(skillsArr);
        }
        viewHolder.skillsTv.setText(skillsStr);
        //设置时间
        viewHolder.timeTv.setText(listBean.getSubmitTimestamp());

        //设置工种信息
        viewHolder.personTypesLl.removeAllViews();
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView textView2 = new TextView(context);
        // The badge text comes from getWorkTypeName(), so getWorkType() must be non-null for every
        // record.
        textView2.setText(listBean.getApplicationData().getWorkType().getWorkTypeName());
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(12);
        // Any non-null company name, even an empty one, selects the person_type_baoan_bk field and
        // shows the company row; null selects person_type_pingan_bk and hides it.
        if (null != listBean.getApplicationData().getCompanyName()) {
            //保安
            textView2.setBackgroundDrawable(person_type_baoan_bk);
            viewHolder.companyLl.setVisibility(View.VISIBLE);
            viewHolder.companyTv.setText(listBean.getApplicationData().getCompanyName());
        } else {
            textView2.setBackgroundDrawable(person_type_pingan_bk);
            viewHolder.companyLl.setVisibility(View.GONE);
        }

        textView2.setPadding(DP_10, DP_3, DP_10, DP_3);
        layoutParams2.setMargins(DP_10, 0, 0, 0);
        viewHolder.personTypesLl.addView(textView2, layoutParams2);

        //设置服务类型
        viewHolder.typesLl.removeAllViews();
        // getApplyServiceType() must not be null; each entry becomes one chip labelled with its
        // serviceName, and an empty list leaves typesLl cleared.
        for (ServiceTypeModel tmpType : listBean.getApplicationData().getApplyServiceType()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView textView = new TextView(context);
            textView.setText(tmpType.getServiceName());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setBackground(context.getDrawable(R.drawable.type_bk));

            textView.setPadding(DP_10, DP_3, DP_10, DP_3);
            layoutParams.setMargins(DP_10, 0, 0, 0);
            viewHolder.typesLl.addView(textView, layoutParams);
        }

        // The row listener is replaced so that a reused row reports this call's position instead
        // of an earlier one.
        viewHolder.lineLl.setOnClickListener(null);
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        // Both buttons are cleared and rewired every time, each passing null as the view together
        // with the position.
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
     * Caches the child views of one person_register_item row, including the company row that
     * setData shows or hides.
     */
    public class ViewHolder {
        View lineLl;
        TextView nameTv;
        WarpLinearLayout typesLl;
        LinearLayout personTypesLl;
        LinearLayout companyLl;
        TextView skillsTv;
        TextView companyTv;
        TextView timeTv;
        TextView btnOpen;
        TextView btnClose;
    }
}
