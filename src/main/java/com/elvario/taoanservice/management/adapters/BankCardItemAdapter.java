/*
 * Shows the user's bank accounts as rows with the bank logo, the bank name plus the last four
 * characters of the account number, and a delete control. The bound card id is read from
 * SharedPreferenceTool once, in the constructor. The row whose id matches it is coloured 3C82FC
 * and every other row 2D353A, so a later change to the bound card only shows once a new adapter is
 * built. A delete click passes only the row position to the DeleteCallback, so removing the entry
 * from the list and refreshing the adapter are left to the caller.
 */
package com.elvario.taoanservice.management.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.BankAccountContentModel;
import com.elvario.taoanservice.management.interfaces.DeleteCallback;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BankCardItemAdapter extends BaseAdapter {

    private ArrayList<BankAccountContentModel.DataBean> beansList;
    private DeleteCallback deleteCallback;
    /**
     * Snapshot of the bound card id taken at construction; getView compares each row's id against
     * it.
     */
    private int bindCardId;
    private int color_3C82FC;
    private int color_2D353A;
    private LayoutInflater layoutInflater;

    /**
     * Uses full-width parentheses; for example, a bank name and "1234" format to name（1234）.
     */
    private static final String KUO_HAO = "%s（%s）";


    public BankCardItemAdapter(Context context, ArrayList<BankAccountContentModel.DataBean> beansList, DeleteCallback deleteCallback) {

        this.beansList = beansList;
        this.bindCardId = SharedPreferenceTool.getBindCardId(context);
        this.deleteCallback = deleteCallback;
        color_3C82FC = context.getResources().getColor(R.color.color_3C82FC);
        color_2D353A = context.getResources().getColor(R.color.color_2D353A);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return beansList.size();
    }

    @Override
    public BankAccountContentModel.DataBean getItem(int position) {
        // Returns null past the end instead of throwing, but getView indexes the list directly, so
        // it relies on positions being in range.
        return (position < beansList.size() ? beansList.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.bank_card_item, null);
            holder.delView = convertView.findViewById(R.id.delView);
            holder.logoView = (SimpleDraweeView) convertView.findViewById(R.id.logoView);
            holder.nameAndCardIdTv = (TextView) convertView.findViewById(R.id.nameAndCardIdTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankAccountContentModel.DataBean dataBean = beansList.get(position);

        // 银行卡logo
        holder.logoView.setImageURI(dataBean.getBankLogoUrl());
        // 银行卡名称+卡号
        String account = dataBean.getAccount();
        // Keeps the last four characters, so "6222020202021234" gives "1234". An account shorter
        // than four characters makes the start index negative, and substring then throws.
        String id4 = account.substring(account.length() - 4);
        holder.nameAndCardIdTv.setText(String.format(KUO_HAO, dataBean.getBankName(), id4));

        if (dataBean.getId() == bindCardId) {
            holder.nameAndCardIdTv.setTextColor(color_3C82FC);
        } else {
            holder.nameAndCardIdTv.setTextColor(color_2D353A);
        }

        holder.delView.setOnClickListener(null);
        // A new listener is set on every bind because position is captured when the row is bound;
        // a recycled row would otherwise report the position it showed earlier.
        holder.delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCallback.delete(position);
            }
        });

        return convertView;
    }

    class ViewHolder {

        SimpleDraweeView logoView;
        TextView nameAndCardIdTv;
        View delView;
    }
}
