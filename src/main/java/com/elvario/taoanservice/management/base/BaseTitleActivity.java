/*
 * Base for screens with a shared title bar. onCreate sets the subclass layout, binds the title
 * bar, and only then calls initView, so subclasses can use titleTv, rightTv and rightImg there.
 * The layout must contain titleView with titleTv, rightTv, rightImg and backView. getMyTitle is
 * read before initView, and the back control calls goBack.
 */
package com.elvario.taoanservice.management.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;

public abstract class BaseTitleActivity extends AppCompatActivity {
    protected ImageView rightImg;
    protected TextView rightTv;
    protected TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayOutId());
        initTitleView();
        initView();
    }

    protected abstract int getLayOutId();
    protected abstract String getMyTitle();
    protected abstract void goBack();
    protected abstract void initView();

    private void initTitleView () {
        View titleView = findViewById(R.id.titleView);
        rightTv = titleView.findViewById(R.id.rightTv);
        rightImg = titleView.findViewById(R.id.rightImg);
        titleTv = titleView.findViewById(R.id.titleTv);
        titleTv.setText(getMyTitle());
        titleView.findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

}
