/*
 * Builds a ListView over the caller's list and uses it as the popup's content. Clicks pass
 * straight to the caller's listener with the row position, which indexes that same list.
 */
package com.elvario.taoanservice.management.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvario.taoanservice.management.entity.WorkerTypeModel;

import java.util.List;

/**
 * Drop-down list in a popup, one row per filter choice showing its name; a tap goes to the given
 * listener, which dismisses the popup itself.
 */
public class SpinerPopWindow<T extends WorkerTypeModel> extends PopupWindow {

    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The platform row layout is a single TextView. Its text is replaced because
                // ArrayAdapter would otherwise show the item's toString().
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getTypeName());
                return row;
            }
        });
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable lets a touch outside the popup close it,
        // and focusable lets the popup take the back key.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
