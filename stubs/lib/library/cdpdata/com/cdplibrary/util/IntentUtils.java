// Stand-in for the face-liveness/ID-compare SDK (library.cdpdata.com.cdplibrary): reads back the
// image the liveness step saved.
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class IntentUtils {
    /**
     * File the last liveness step writes its image to; set by CDPDataApi.startInteractiveActivity.
     */
    public static String path;

    public static Bitmap getBimmapFromPath() {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
