/*
 * ListView adapter for company search results held as ListBean. Each row shows the name, a fixed
 * "保安公司" tag, the phone number and the address, plus either an open or a close button depending on
 * isEnabled. getView reuses rows through ViewHolder, and setData rebinds all fields and listeners
 * on every call. Row taps report the position to BaoanBtnCallback. Open and close taps also pass
 * the row's SwipeMenuLayout, so the caller gets the row's swipe view along with the position.
 */
package com.elvario.taoanservice.management.supermanager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListData;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

public class CompanyAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> beansList;
    private LayoutInflater layoutInflater;
    private int DP_10;
    private int DP_3;
    /**
     * Loaded once here; setData fetches a fresh type_bk drawable for each tag instead.
     */
    private Drawable type_bk;
    private BaoanBtnCallback baoanBtnCallback;

    public CompanyAdapter(Context c, ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> list, BaoanBtnCallback baoanBtnCallback) {
        this.context = c;
        this.baoanBtnCallback = baoanBtnCallback;
        DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
        type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        beansList = list;
        layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly, so changes to it need notifyDataSetChanged.
        return beansList.size();
    }

    @Override
    public SuperOrderSearchCompanyPreviewListData.ListBean getItem(int position) {
        if (position < beansList.size()) {
            return beansList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Inflates company_item only when no recycled row is given and caches its views, including
        // the swipe layout, in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.company_item, null);
            viewHolder.outView = (SwipeMenuLayout) convertView.findViewById(R.id.outView);
            viewHolder.lineLl = (View) convertView.findViewById(R.id.lineLl);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
            viewHolder.phoneTv = (TextView) convertView.findViewById(R.id.phoneTv);
            viewHolder.addressTv = (TextView) convertView.findViewById(R.id.addressTv);
            viewHolder.btnOpen = (Button) convertView.findViewById(R.id.btnOpen);
            viewHolder.btnClose = (Button) convertView.findViewById(R.id.btnClose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SuperOrderSearchCompanyPreviewListData.ListBean obj = beansList.get(position);
        setData(viewHolder, obj, position);
        return convertView;
    }

    /**
     * viewHolder and position are final because the click listeners below capture them.
     */
    private void setData(final ViewHolder viewHolder, SuperOrderSearchCompanyPreviewListData.ListBean obj, final int position) {
        viewHolder.nameTv.setText(obj.getName());

        // Cleared before adding the single fixed tag, so a reused row ends up with exactly one
        // tag.
        viewHolder.typesLl.removeAllViews();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView typeTv = new TextView(context);
        typeTv.setText("保安公司");
        typeTv.setTextColor(Color.WHITE);
        typeTv.setTextSize(12);
        typeTv.setBackground(context.getDrawable(R.drawable.type_bk));
        typeTv.setPadding(DP_10, DP_3, DP_10, DP_3);
        llp.setMargins(DP_10, 0, 0, 0);
        viewHolder.typesLl.addView(typeTv, llp);

        viewHolder.phoneTv.setText(obj.getTelephone());
        viewHolder.addressTv.setText(obj.getAddress());

        viewHolder.lineLl.setOnClickListener(null);
        // Captures this call's position, so a recycled row reports the entry it now shows.
        viewHolder.lineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baoanBtnCallback.onItemClick(position);
            }
        });

        // An enabled company shows only the close button, and a disabled one only the open button.
        // Both listeners are cleared first, so a reused row that switches state keeps no old
        // listener on the hidden button. For an enabled row at position 2, tapping close calls
        // closeClicked(outView, 2).
        if (obj.isEnabled()) {
            viewHolder.btnOpen.setVisibility(View.GONE);
            viewHolder.btnClose.setVisibility(View.VISIBLE);
            viewHolder.btnOpen.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(null);
            viewHolder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
                    baoanBtnCallback.openClicked(viewHolder.outView, position);
                }
            });
        }
    }

    /**
     * Caches one row's views so findViewById runs only when the row is first inflated.
     */
    public class ViewHolder {
        SwipeMenuLayout outView;
        View lineLl;
        TextView nameTv, phoneTv, addressTv;
        WarpLinearLayout typesLl;
        Button btnOpen, btnClose;
    }
}
