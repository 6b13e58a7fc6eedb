/*
 * Binds application entries to list rows. Each row shows the applicant's name, the current service
 * types as text and as tag labels, the requested service types from the update data, a submission
 * time, and open and close buttons. getView inflates or reuses a row, and setData refills every
 * field. setData then attaches click listeners that report only the row position to the
 * BaoanBtnCallback given to the constructor. The receiver maps that position back to an entry, so
 * the list must not change between display and click without notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.adapters;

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

public class BaoanOrderTypeAdapter extends BaseAdapter {
  private ArrayList<BaoanUploadApplyModelContent> beansList;
  private LayoutInflater layoutInflater;
  private Context context;
  private int DP_10;
  private int DP_3;
  private Drawable type_bk;
  /**
   * Receives row clicks and open and close presses. It is called without a null check, so it must
   * be non-null.
   */
  private BaoanBtnCallback baoanBtnCallback;


  public BaoanOrderTypeAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> _list, BaoanBtnCallback _baoanBtnCallback) {
    this.context = context;
    this.baoanBtnCallback = _baoanBtnCallback;
    this.DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10);
    this.DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3);
    this.type_bk = this.context.getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
    beansList = _list;
    layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return beansList.size();
  }

  @Override
  public BaoanUploadApplyModelContent getItem(int position) {
    // A position at or past the end returns null instead of throwing.
    return position < beansList.size() ? beansList.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;

    // Inflation and the findViewById lookups happen only for new rows. Recycled rows get their
    // holder back from the tag.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = layoutInflater.inflate(R.layout.baoan_order_type_item, null);

      holder.lineLl = (View) convertView.findViewById(R.id.lineLl);
      holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
      holder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
      holder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
      holder.newSkillsTv = (TextView) convertView.findViewById(R.id.newSkillsTv);
      holder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
      holder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
      holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }

    // The position is passed on so the click listeners can capture it.
    setData(holder, beansList.get(position), position);

    return convertView;
  }

  private void setData(ViewHolder holder, final BaoanUploadApplyModelContent data, final int position){
    holder.nameTv.setText(data.getApplicationData().getFullName());
    // The current service types are shown as text through InfoTool. The requested ones from the
    // update data go in the next field, or empty text when there is no update data.
    holder.skillsTv.setText(InfoTool.serviceTypeArrayListToString(data.getApplicationData().getServiceTypes()));
    // An application without update data or service types shows empty text instead of throwing
    // while binding.
    holder.newSkillsTv.setText(data.getApplicationData().getApplyUpdateData() != null ? InfoTool.serviceTypeArrayListToString(data.getApplicationData().getApplyUpdateData().getServiceTypes()) : "");
    holder.timeTv.setText(data.getSubmitTimestamp());

    // Labels are rebuilt on every bind: old ones are cleared, then one label is added per current
    // service type. The loop is skipped when the list is null. For example, two types give two
    // labels, each padded DP_10 by DP_3 with a DP_10 left margin.
    holder.typesLl.removeAllViews();
    if (data.getApplicationData().getServiceTypes() != null)
    for(ServiceTypeModel type: data.getApplicationData().getServiceTypes()){
      LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      TextView tv = new TextView(context);
      tv.setText(type.getName());
      tv.setTextColor(Color.WHITE);
      tv.setTextSize(12);
      tv.setBackground(context.getDrawable(R.drawable.type_bk));
      tv.setPadding(DP_10, DP_3, DP_10, DP_3);
      lpLine.setMargins(DP_10,0,0,0);
      holder.typesLl.addView(tv, lpLine);
    }

    // Listeners are replaced on every bind because a recycled row still holds closures that
    // captured an older position. The new closures capture this row's position.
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
        // The first argument is null and only the position is passed, so the receiver must look up
        // the entry itself.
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
   * Per-row view cache kept as the row's tag. lineLl is the whole-row click target.
   */
  public class ViewHolder {
    TextView nameTv;
    WarpLinearLayout typesLl;
    TextView skillsTv;
    TextView newSkillsTv;
    TextView btnOpen;
    TextView btnClose;
    TextView timeTv;
    View lineLl;
  }
}
