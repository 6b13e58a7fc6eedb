/*
 * Shows the strings from the LIST extra as a tappable list. It returns the tapped item's position
 * as the INDEX extra with RESULT_OK, then finishes. The index refers into the LIST array the
 * caller passed. Leaving with back sets no result, so the caller gets RESULT_CANCELED.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;

public class SingleChooseDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_choose);
        ListView chooseLv = findViewById(R.id.chooseLv);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_expandable_list_item_1,
                android.R.id.text1,
                getIntent().getStringArrayExtra("LIST"));
        chooseLv.setAdapter(arrayAdapter);
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("INDEX", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
