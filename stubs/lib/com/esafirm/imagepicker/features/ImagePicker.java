// Stand-in for com.esafirm:imagepicker's features.ImagePicker. Picking is the device's part: start
// sends the system's pick (or capture) intent, and the file it hands back in the result Intent's
// data Uri is the picked image. The look-and-feel options of the real picker are accepted and
// have nothing to act on here.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {
    private Activity activity;
    private Fragment fragment;
    private boolean cameraOnly;

    public static ImagePicker create(Activity activity) {
        ImagePicker picker = new ImagePicker();
        picker.activity = activity;
        return picker;
    }

    public static ImagePicker create(Fragment fragment) {
        ImagePicker picker = new ImagePicker();
        picker.fragment = fragment;
        return picker;
    }

    public static ImagePicker cameraOnly() {
        ImagePicker picker = new ImagePicker();
        picker.cameraOnly = true;
        return picker;
    }

    /**
     * The first image of a pick result, or null when the result carries none.
     */
    public static Image getFirstImageOrNull(Intent data) {
        Uri uri = data == null ? null : data.getData();
        return uri == null ? null : new Image(uri.getPath());
    }

    public ImagePicker returnMode(ReturnMode mode) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker toolbarDoneButtonText(String text) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker includeVideo(boolean include) {
        return this;
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker imageFullDirectory(String path) {
        return this;
    }

    public ImagePicker origin(ArrayList<Image> images) {
        return this;
    }

    public ImagePicker enableLog(boolean enable) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        this.activity = activity;
        start(requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        start(requestCode);
    }

    public void start(int requestCode) {
        Intent intent = cameraOnly ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (activity != null) activity.startActivityForResult(intent, requestCode);
        else fragment.startActivityForResult(intent, requestCode);
    }
}
