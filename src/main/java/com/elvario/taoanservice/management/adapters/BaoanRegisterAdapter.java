/*
 * Binds registration application entries to list rows. Each row shows the applicant's name, the
 * applied skills, a submission time, tag labels for the applied service types, and open and close
 * buttons. getView inflates or reuses a row and caches its views in a ViewHolder, and setData
 * rewrites every field on each bind. The row, open and close buttons report only the row position
 * to the BaoanBtnCallback. The list is held by reference, so any change to it must be followed by
 * notifyDataSetChanged.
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

public class BaoanRegisterAdapter extends BaseAdapter {
  private ArrayList<BaoanUploadApplyModelContent> beansList;
  private LayoutInflater layoutInflater;
  private Context context;
  private int DP_10;
  private int DP_3;
  private Drawable type_bk;
  /**
   * Receiver of row and button clicks. It is called without a null check, so it must be non-null.
   */
  private BaoanBtnCallback baoanBtnCallback;


  public BaoanRegisterAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> _list, BaoanBtnCallback _baoanBtnCallback) {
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

    // A null convertView means a new row: the layout is inflated and the child lookups are cached.
    // Otherwise the cached holder is read back from the tag.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = layoutInflater.inflate(R.layout.baoan_register_item, null);


      holder.lineLl = (View) convertView.findViewById(R.id.lineLl);
      holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
      holder.typesLl = (WarpLinearLayout) convertView.findViewById(R.id.typesLl);
      holder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
      holder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
      holder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);
      holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }

    setData(holder, beansList.get(position), position);

    return convertView;
  }

  private void setData(ViewHolder holder, final BaoanUploadApplyModelContent data, final int position){
    holder.nameTv.setText(data.getApplicationData().getFullName());
    // The not-set text stays when the applied skills are null or empty, so InfoTool only receives
    // non-empty lists. For example, zero skills show the default, while two skills show InfoTool's
    // string built from both.
    String skills = "未设置技能";
    if (data.getApplicationData().getApplySkills() != null && data.getApplicationData().getApplySkills().size() > 0){
      skills = InfoTool.skillArrayListToString(data.getApplicationData().getApplySkills());
    }
    holder.skillsTv.setText(skills);
    holder.timeTv.setText(data.getSubmitTimestamp());

    holder.typesLl.removeAllViews();
    // Labels come from the applied service types and use getServiceName. The other adapters use
    // getName on the current types instead. A null list adds no labels, but the clear above still
    // empties the recycled row.
    ArrayList<ServiceTypeModel> typeArray = data.getApplicationData().getApplyServiceType();
    if (typeArray != null) {
      for(ServiceTypeModel type: typeArray){
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setText(type.getServiceName());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setBackground(context.getDrawable(R.drawable.type_bk));
        tv.setPadding(DP_10, DP_3, DP_10, DP_3);
        lpLine.setMargins(DP_10,0,0,0);
        holder.typesLl.addView(tv, lpLine);
      }
    }

    // Listeners are replaced on every bind because a recycled row still carries closures that
    // captured an older position.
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
    TextView btnOpen;
    TextView btnClose;
    TextView timeTv;
    View lineLl;
  }
}
