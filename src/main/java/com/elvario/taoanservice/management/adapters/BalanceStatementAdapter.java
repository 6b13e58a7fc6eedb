/*
 * Binds a list of balance-statement entries to list rows that show the creation time, a signed
 * amount and a type label. getView inflates balance_statement_list_item only when no recycled row
 * is offered, caches its three TextViews in a ViewHolder kept as the row's tag, and then fills
 * them from the entry at that position. Amounts are divided by 100 to two places through
 * CommonTool.div before display. The list is stored as passed rather than copied, so the caller
 * changes it and then calls notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.BalanceStatementListData;
import com.elvario.taoanservice.management.tools.CommonTool;

import java.util.List;

public class BalanceStatementAdapter extends BaseAdapter {

    private String TAG = BalanceStatementAdapter.class.getSimpleName();
    private Context mContext;
    private List<BalanceStatementListData.ListBean> mList;
    private LayoutInflater mInflater;


    public BalanceStatementAdapter(Context context, List<BalanceStatementListData.ListBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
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
        ViewHolder viewHolder = null;
        // A null convertView means a new row must be inflated; otherwise the recycled row's tag
        // already holds its ViewHolder, so the findViewById lookups are skipped.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.balance_statement_list_item, null);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BalanceStatementListData.ListBean listBean = mList.get(position);
        viewHolder.date.setText(listBean.getCreatedTime());
        // Only values above zero get a leading "+" and the accent colour; zero and negatives take
        // the else branch with the red colour and no added sign. For example, 1500 shows as "+"
        // followed by div(1500, 100, 2).
        if (listBean.getAmount() > 0) {
            viewHolder.amount.setText("+" + CommonTool.div(listBean.getAmount(), 100, 2));
            viewHolder.amount.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.amount.setText("" + CommonTool.div(listBean.getAmount(), 100, 2));
            viewHolder.amount.setTextColor(mContext.getResources().getColor(R.color.color_EE3134));
        }

        // getType() is dereferenced, so a null type throws. Any value other than the two known
        // strings clears the label, so a recycled row does not keep the previous entry's text.
        if (listBean.getType().equals("outgoing")) {//提现
            viewHolder.type.setText("提现");
        } else if (listBean.getType().equals("income")) {//进账
            viewHolder.type.setText("进账");
        } else {
            viewHolder.type.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView date;
        TextView type;
        TextView amount;
    }


}
