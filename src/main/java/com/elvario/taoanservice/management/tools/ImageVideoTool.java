/*
 * Launches the image picker in camera-only or gallery mode, shows an image in a zoomable Fresco
 * view, and starts the system video recorder. Picker photos are saved under FileTool.getFileDir(),
 * and results come back through the caller's onActivityResult under the request code it passed.
 * For video, recordVideo first gets a target file, then launches the recorder with
 * CAPTURE_VIDEO_CODE and returns that file. The caller must keep that file to find the recording
 * when the result with that code arrives.
 */
package com.elvario.taoanservice.management.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.zoomable.DoubleTapGestureListener;
import com.elvario.taoanservice.management.zoomable.ZoomableDraweeView;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageVideoTool {
    /**
     * Request code used by every recordVideo overload; callers match it in onActivityResult.
     */
    public static final int CAPTURE_VIDEO_CODE = 1982;

    /**
     * Camera-only capture: the picker writes the photo into the app file directory and reports
     * back under requestCode.
     */
    public static void startTakePhoto(Activity context, int requestCode) {
        ImagePicker.cameraOnly()
                .imageFullDirectory(FileTool.getFileDir().getAbsolutePath())
                .start(context, requestCode);
    }

    public static void startTakePhoto(Fragment context, int requestCode) {
        ImagePicker.cameraOnly()
                .imageFullDirectory(FileTool.getFileDir().getAbsolutePath())
                .start(context, requestCode);
    }

    /**
     * Opens the gallery in single-select mode with a camera tile. The argument must be an Activity
     * or a Fragment, the only two types handled. images is passed to the picker as the
     * already-selected set.
     */
    public static void startPickImages(Object fragment, ArrayList<Image> images, int requestCode) {
        ImagePicker config = null;
        if (fragment instanceof Activity) {
            config = ImagePicker.create((Activity) fragment);
        } else if (fragment instanceof Fragment) {
            config = ImagePicker.create((Fragment) fragment);
        }

        config.returnMode(ReturnMode.ALL)
                .toolbarImageTitle("选择或拍照")
                .toolbarDoneButtonText("完成")
                .toolbarArrowColor(Color.WHITE)
                .includeVideo(false)
                .single()
                .showCamera(true)
                .imageFullDirectory(FileTool.getFileDir().getAbsolutePath())
                .origin(images)
                .enableLog(false)
                .start(requestCode);
    }

    /**
     * Turns off long-press and routes taps to a double-tap listener that forwards single taps to
     * listener, then loads url through a new Fresco controller.
     */
    public static void zoomImage(ZoomableDraweeView zoomableView, String url, DoubleTapGestureListener.OnSingleClickListener listener) {
        zoomableView.setIsLongpressEnabled(false);
        DoubleTapGestureListener doubleTapGestureListener = new DoubleTapGestureListener(zoomableView);
        doubleTapGestureListener.setOnSingleClick(listener);
        zoomableView.setTapListener(doubleTapGestureListener);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(url).build();
        zoomableView.setController(controller);
    }

    /**
     * Returns the file handed to the recorder as its output; keep it to read the video once
     * CAPTURE_VIDEO_CODE comes back.
     */
    public static File recordVideo(Fragment fragment) throws IOException {
        File newFile = FileTool.makeVideoFile();
        fragment.startActivityForResult(getRecordVideoIntent(fragment.getContext(), newFile), CAPTURE_VIDEO_CODE);
        return newFile;
    }

    public static File recordVideo(Activity activity) throws IOException {
        File newFile = FileTool.makeVideoFile();
        activity.startActivityForResult(getRecordVideoIntent(activity, newFile), CAPTURE_VIDEO_CODE);
        return newFile;
    }

    private static Intent getRecordVideoIntent(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // EXTRA_DURATION_LIMIT is in seconds, so recordings stop at 30 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        // The recorder gets a content URI from the app's FileProvider and permission to write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
