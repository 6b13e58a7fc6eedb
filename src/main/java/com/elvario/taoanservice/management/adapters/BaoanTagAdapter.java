/*
 * Supplies an AdapterView with one row per BaoanUploadApplyModelContent, showing the applicant's
 * name, current and requested skill tags, submission time and a row of service-type chips built at
 * bind time. getView inflates or recycles a row, then setData fills it and wires three click
 * targets (the lineLl area, btnOpen and btnClose) that report only the row position to the shared
 * BaoanBtnCallback. The list is kept by reference, so the caller owns it and the rows follow its
 * current contents once the adapter is told of changes.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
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

public class BaoanTagAdapter extends BaseAdapter
{

	/**
	 * Same list object the caller passed in; getCount and getView read it directly, so edits made
	 * by the caller take effect after notifyDataSetChanged.
	 */
	private ArrayList<BaoanUploadApplyModelContent> beansList;
	private LayoutInflater layoutInflater;
	private Drawable type_bk;
	/**
	 * Pixel sizes from DisplayUtil.getRawPixel for 10 and 3, computed once here and reused as chip
	 * padding and margin on every bind.
	 */
	private int DP_10;
	private int DP_3;

	private Context context;
	private BaoanBtnCallback baoanBtnCallback;

	/**
	 * The callback must be non-null, because every click listener calls it without a check.
	 */
	public BaoanTagAdapter(Context context, ArrayList<BaoanUploadApplyModelContent> beans,
						   BaoanBtnCallback baoanBtnCallback)
	{
		this.context = context;
		this.baoanBtnCallback = baoanBtnCallback;
		DP_10 = DisplayUtil.getRawPixel(context.getApplicationContext(), 10.0F);
		DP_3 = DisplayUtil.getRawPixel(context.getApplicationContext(), 3.0F);
		type_bk = this.context.getApplicationContext().getResources()
				.getDrawable(R.drawable.type_bk);
		beansList = beans;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return beansList.size();
	}

	@Override
	public BaoanUploadApplyModelContent getItem(int location)
	{
		// An index at or past the end yields null instead of throwing; a negative index still
		// reaches ArrayList.get and throws.
		if(location < beansList.size())
		{
			return beansList.get(location);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are looked up once and cached in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.baoan_tag_item, null);

			holder.lineLl = (View) convertView.findViewById(R.id.lineLl);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.typesLl = (WarpLinearLayout) convertView
					.findViewById(R.id.typesLl);

			holder.skillsTv = (TextView) convertView.findViewById(R.id.skillsTv);
			holder.newSkillsTv = (TextView) convertView.findViewById(R.id.newSkillsTv);

			holder.btnOpen = (TextView) convertView.findViewById(R.id.btnOpen);
			holder.btnClose = (TextView) convertView.findViewById(R.id.btnClose);

			holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly rather than through getItem, so position must be inside the
		// list.
		setData(holder, beansList.get(position), position);
		return convertView;
	}

	private void setData(ViewHolder holder, BaoanUploadApplyModelContent bean, final int position)
	{
		// getApplicationData, and later getApplyUpdateData, are dereferenced without checks and
		// must be non-null for every item.
		holder.nameTv.setText(bean.getApplicationData().getFullName());

		// Fallback text is shown only when the tag list is null; an empty but non-null list is
		// still passed to InfoTool.
		String skills = "未设置技能";
		if(bean.getApplicationData().getSkillTags() != null)
		{
			skills = InfoTool.skillArrayListToString(bean.getApplicationData().getSkillTags());
		}

		String newSkillsStr = "未设置新技能";
		if(bean.getApplicationData().getApplyUpdateData().getTags() != null)
		{
			newSkillsStr = InfoTool.skillArrayListToString(bean.getApplicationData().getApplyUpdateData().getTags());
		}

		holder.skillsTv.setText(skills);
		holder.newSkillsTv.setText(newSkillsStr);

		holder.timeTv.setText(bean.getSubmitTimestamp());

		// A recycled row still holds the previous item's chips, so they are cleared first; without
		// this, chips would pile up across binds.
		holder.typesLl.removeAllViews();
		if (bean.getApplicationData().getServiceTypes() != null)
		{
			for (ServiceTypeModel bean2 : bean.getApplicationData().getServiceTypes())
			{
				// Each service type becomes its own chip: white 12sp text on the type_bk
				// background, padded DP_10 left and right and DP_3 top and bottom, with a DP_10
				// left margin.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView tv = new TextView(context);
				tv.setText(bean2.getName());
				tv.setTextColor(0xffffffff);
				tv.setTextSize(12);
				tv.setBackground(context.getDrawable(R.drawable.type_bk));
				tv.setPadding(DP_10, DP_3, DP_10, DP_3);
				layoutParams.setMargins(DP_10, 0, 0, 0);
				holder.typesLl.addView(tv, layoutParams);
			}
		}

		// Listeners capture the position of this bind, so they are replaced every time; a recycled
		// row then reports its new position instead of the old one.
		holder.lineLl.setOnClickListener(null);
		holder.lineLl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				baoanBtnCallback.onItemClick(position);
			}
		});

		holder.btnOpen.setOnClickListener(null);
		holder.btnClose.setOnClickListener(null);

		holder.btnOpen.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The first argument is always null here, so receivers can identify the row only
				// by position.
				baoanBtnCallback.openClicked(null, position);
			}
		});
		holder.btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				baoanBtnCallback.closeClicked(null, position);
			}
		});

	}

	public class ViewHolder
	{
		View lineLl;
		TextView nameTv;
		WarpLinearLayout typesLl;
		TextView skillsTv;
		TextView newSkillsTv;
		TextView btnOpen;
		TextView btnClose;
		TextView timeTv;
	}
}
