package com.elvario.taoanservice.management.zoomable;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.tools.ImageVideoTool;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Full-screen view of the image at the "URL" extra: pinch or double tap to zoom, tap to close.
 */
public class ZoomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZoomableDraweeView zoomableView = new ZoomableDraweeView(this);
        zoomableView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER makes 1x show the whole image inside the view, which is the base the pinch
        // and double-tap zoom scale from.
        zoomableView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setContentView(zoomableView);
        // finish is handed over as the action to run when the view closes.
        ImageVideoTool.zoomImage(zoomableView, getIntent().getStringExtra("URL"), this::finish);
    }
}
