/*
 * Binds application entries to list rows that also carry two images. Each row shows the name, a
 * skills line, a submission time, tag labels for the current service types and two
 * SimpleDraweeView images loaded from URLs in the application data. getView inflates or reuses a
 * row and caches its views in a ViewHolder, and setData refills every field on each bind. The row,
 * open and close buttons report only the row position to the BaoanBtnCallback. The receiver
 * resolves the entry from that position, so the list must stay in step with what is displayed.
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BaoanPicAdapter extends BaseAdapter {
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


  public BaoanPicAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> _list, BaoanBtnCallback _baoanBtnCallback) {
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

    if (convertView == null) {
      holder = new ViewHolder();
      convertView = layoutInflater.inflate(R.layout.baoan_pic_item, null);


      holder.lineLl = (View) convertView.findViewById(R.id.lineLl);
      holder.idCardView1 = (SimpleDraweeView) convertView.findViewById(R.id.idCardView1);
      holder.idCardView2 = (SimpleDraweeView) convertView.findViewById(R.id.idCardView2);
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

    // Binding runs for new and recycled rows alike, so setData must overwrite every field, images
    // included.
    setData(holder, beansList.get(position), position);

    return convertView;
  }

  private void setData(ViewHolder holder, final BaoanUploadApplyModelContent data, final int position){
    holder.nameTv.setText(data.getApplicationData().getFullName());
    // Default text when skill tags are null. A non-null but empty list still goes through InfoTool
    // and shows whatever that helper returns for no elements.
    String skills = "未设置技能";
    if (data.getApplicationData().getSkillTags() != null){
      skills = InfoTool.skillArrayListToString(data.getApplicationData().getSkillTags());
    }
    holder.skillsTv.setText(skills);
    holder.timeTv.setText(data.getSubmitTimestamp());

    // A recycled row's old labels are removed before one label is added per current service type.
    // A null list leaves the row with no labels.
    holder.typesLl.removeAllViews();
    if (data.getApplicationData().getServiceTypes() != null) {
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
    }

    // Setting a URI on every bind makes Fresco load the new image, replacing what a recycled row
    // still shows.
    holder.idCardView1.setImageURI(data.getApplicationData().getPersonIdImageUrl());
    // The second image comes from the update data's person photo map under the key
    // "personIdImageUrl". This requires the update data and the photo map to be present, and the
    // stored value to be a String or null, for the cast to succeed.
    holder.idCardView2.setImageURI((String)data.getApplicationData().getApplyUpdateData().getPersonPhoto().get("personIdImageUrl"));

    // New closures capture this row's position in place of those left on a recycled row.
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
   * Per-row view cache kept as the row's tag. idCardView1 and idCardView2 hold the two images
   * bound in setData.
   */
  public class ViewHolder {
    SimpleDraweeView idCardView1;
    SimpleDraweeView idCardView2;
    TextView nameTv;
    WarpLinearLayout typesLl;
    TextView skillsTv;
    TextView btnOpen;
    TextView btnClose;
    TextView timeTv;
    View lineLl;
  }
}
