/*
 * Supplies images for HTML text shown in a TextView. Each image first appears as a placeholder
 * sized to the screen width, while an AsyncTask downloads the real bitmap. If the download
 * succeeds, the task adds the bitmap as a second level of the same drawable and resizes it. It
 * then resets the TextView's text so the view lays out again with the new image.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class MyImageGetter implements Html.ImageGetter {
    private TextView mTv;
    private int screenW;

    private Drawable empty;

    public MyImageGetter(Context context, TextView tv, int screenW) {
        mTv = tv;
        this.screenW = screenW;
        empty = context.getResources().getDrawable(R.mipmap.reg_img_holder);
    }

    @Override
    public Drawable getDrawable(final String source) {
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, empty);
        float scale = 1.0f;
        // With scale 1 this is just the placeholder width, so heightWidthRate is height over
        // width; a 200x100 placeholder at screenW 1080 gives bounds of 1080x540.
        float preEmptyRate = (float) empty.getIntrinsicWidth() / scale;

        float heightWidthRate = (float) empty.getIntrinsicHeight() / preEmptyRate;
        drawable.setBounds(0, 0, screenW, (int) (screenW * heightWidthRate));
        new LoadImage().execute(source, drawable);
        return drawable;

    }

    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            // Keeps the drawable that getDrawable returned, so onPostExecute can switch its level.
            mDrawable = (LevelListDrawable) params[1];
            try {
                InputStream is = new URL(source).openStream();
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any load failure returns null, which leaves the placeholder in place.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                // Width over height: an 800x600 bitmap gives 1.333, so at screenW 1080 the bounds
                // become 1080x810.
                float scale = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                mDrawable.setBounds(0, 0, screenW, (int) (screenW / scale));
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView measure the resized drawable.
                CharSequence t = mTv.getText();
                mTv.setText(t);
            }
        }
    }
}
