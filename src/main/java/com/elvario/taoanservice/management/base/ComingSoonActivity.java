package com.elvario.taoanservice.management.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;

/**
 * Placeholder for a feature not yet open: shows the "TITLE", the drawable id "IMAGE_SRC" and the
 * "CONTENT" notice.
 */
public class ComingSoonActivity extends BaseTitleActivity {

    @Override
    protected int getLayOutId() {
        return R.layout.activity_coming_soon;
    }

    @Override
    protected String getMyTitle() {
        return getIntent().getStringExtra("TITLE");
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        ImageView imageIv = findViewById(R.id.imageIv);
        // A missing "IMAGE_SRC" gives 0, which leaves the image view without a drawable.
        imageIv.setImageResource(getIntent().getIntExtra("IMAGE_SRC", 0));
        TextView contentTv = findViewById(R.id.contentTv);
        contentTv.setText(getIntent().getStringExtra("CONTENT"));
    }
}
