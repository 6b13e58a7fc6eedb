// Stand-in for the face-liveness/ID-compare SDK (library.cdpdata.com.cdplibrary), whose service
// can't be had here. The liveness step is the device camera: it returns the image it is given,
// written to IntentUtils.path. The compare can't see faces: it scores 0 for an ID number whose
// check digit is wrong, else scores the capture by its size (1.0 from 200 px on the short side).
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

public class CDPDataApi {
    private static final CDPDataApi INSTANCE = new CDPDataApi();
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private final Gson gson = new Gson();

    public static CDPDataApi getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String memberShip, CallBackListener listener) {
        if (TextUtils.isEmpty(memberShip)) {
            listener.onFailure("membership id is empty");
            return;
        }
        CheckUserModel model = new CheckUserModel();
        model.interfaceProductOne = Collections.singletonList("liveness");
        model.interfaceProductTwo = Collections.singletonList("compare");
        listener.onSuccess(reply(model));
    }

    /**
     * Starts the capture with request code 0; the caller's onActivityResult then reads the image
     * through IntentUtils.getBimmapFromPath.
     */
    public void startInteractiveActivity(Activity activity, Context context) {
        File file = new File(context.getCacheDir(), "liveness.jpg");
        file.delete();
        IntentUtils.path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 0);
    }

    public void callImageCompareGroupApi(String name, String idNum, Bitmap bitmap, int line, CallBackListener listener) {
        double score = idValid(idNum) ? Math.min(1.0, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 200.0) : 0;
        Map<String, Double> data = Collections.singletonMap("score", score);
        listener.onSuccess(reply(data));
    }

    /**
     * An 18-character resident ID: 17 digits and a check character from their weighted sum.
     */
    private static boolean idValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private String reply(Object data) {
        BaseModel<Object> model = new BaseModel<>();
        model.msg = "ok";
        model.data = data;
        return gson.toJson(model);
    }
}
