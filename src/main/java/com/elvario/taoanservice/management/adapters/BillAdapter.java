/*
 * Fills bill rows from a list of CompanyBillListData.ListBean: getView inflates or recycles a row,
 * and setViewData writes the service types, name, creation time and amount into its cached views.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.CompanyBillListData;
import com.elvario.taoanservice.management.tools.CommonTool;

import java.util.List;

public class BillAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	
	private List<CompanyBillListData.ListBean> mList;
	
	public BillAdapter(Context mContext,
			List<CompanyBillListData.ListBean> list) {
		this.mContext = mContext;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bill_list_item, null);
			holder.serverTypeTv = (TextView) convertView.findViewById(R.id.serverTypeTv);
			holder.moneyTv = (TextView)convertView.findViewById(R.id.moneyTv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setViewData(holder, mList.get(position));
		return convertView;
	}

	private void setViewData( ViewHolder holder, CompanyBillListData.ListBean bean) {
		setServiceTypes(holder,bean);
		holder.nameTv.setText(bean.getFullName());
		holder.timeTv.setText(bean.getCreatedTime());

		// The raw amount, 100 and 2 go to CommonTool.div, and its double result is printed with
		// Double.toString after the ￥ sign, so a whole value still shows a trailing ".0".
		String amount = "￥"+Double.toString(CommonTool.div(bean.getAmount(), 100L, 2));
		holder.moneyTv.setText(amount);
	}

	private void setServiceTypes(ViewHolder holder, CompanyBillListData.ListBean bean){
		List<CompanyBillListData.ListBean.ServiceTypesBean> serviceTypes = bean.getServiceTypes();
		// Null or empty service types set empty text explicitly, which also clears text left on a
		// recycled row.
		if (serviceTypes!=null&&serviceTypes.size()>0) {
			StringBuilder builder = new StringBuilder();
			for (CompanyBillListData.ListBean.ServiceTypesBean serviceType : serviceTypes) {
				builder.append(serviceType.getName()).append("，");
			}
			// Each name is followed by a full-width comma, and the last character is then cut off,
			// e.g. names A and B give "A，B，", shown as "A，B".
			String str= builder.toString().substring(0,builder.toString().length()-1);
			holder.serverTypeTv.setText(str);
		}else {
			holder.serverTypeTv.setText("");
		}
	}


	/**
	 * Holds the four text views found once at inflation, stored in the row's tag for reuse.
	 */
	class ViewHolder {
		TextView serverTypeTv;
		TextView moneyTv;
		TextView nameTv;
		TextView timeTv;
	}

}
