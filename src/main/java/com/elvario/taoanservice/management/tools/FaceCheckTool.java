/*
 * Wraps the CDPDataApi face service: init registers with a membership id and checks the reply, and
 * startFaceCompare validates inputs before sending a name, ID number and photo for comparison.
 * Both turn the library's string callbacks into the app's own callbacks by parsing JSON with the
 * library's GsonUtils, passing on either the useful data or an error message. showErrorMessage
 * turns numeric error codes into toasts of string resources. A static progress dialog reporting a
 * comparison in progress is held between showLoading and hideLoading.
 */
package com.elvario.taoanservice.management.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ImageCompareModel;
import com.elvario.taoanservice.management.interfaces.FaceCheckInitCallback;
import com.elvario.taoanservice.management.interfaces.FaceCompareCallback;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.GsonUtils;

public class FaceCheckTool {

    private static final String memberShip = "YOUR_MEMBERSHIP_ID";
    private static final int FACE_LINE_2 = 2;
    /**
     * Created on the first showLoading call and reused afterwards, so it stays bound to the
     * context of that first call.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Reports success only when the response parses with non-null data. A null model or null data
     * is reported through onError.
     */
    public static void init(Context context, final FaceCheckInitCallback faceCheckInitCallback) {
        CDPDataApi.getInstance().init(context, memberShip, new CallBackListener() {
            @Override
            public void onSuccess(String result) {
                // The library parses the reply into a BaseModel wrapping CheckUserModel.
                BaseModel<CheckUserModel> baseModel = GsonUtils.getInstance().fromJson(result, CheckUserModel.class);
                if (baseModel == null || baseModel.data == null) {
                    // The message is the raw reply when parsing gave no model, otherwise the
                    // server's msg field.
                    faceCheckInitCallback.onError(baseModel == null ? result : baseModel.msg);
                    return;
                }
                if (baseModel.data.interfaceProductOne != null) {
                    baseModel.data.interfaceProductOne.size();
                }
                if (baseModel.data.interfaceProductTwo != null) {
                    baseModel.data.interfaceProductTwo.size();
                }
                faceCheckInitCallback.onSuccess();
            }

            @Override
            public void onFailure(String errorMsg) {
                faceCheckInitCallback.onError(errorMsg);
            }
        });
    }

    /**
     * Built non-cancelable, including for outside touches, so the user cannot dismiss it while a
     * comparison runs; later calls reuse and re-show the same dialog.
     */
    private static void showLoading(final Context mContext) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(mContext, null, "比对进行中...", true, false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private static void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Checks name, then ID number, then photo; the first missing one is reported with its own
     * message and no request is sent. For example, an empty name together with a null bitmap
     * reports only the name error.
     */
    public static void startFaceCompare(Context context, String userName, String idNum, Bitmap bitmap, final FaceCompareCallback faceCompareCallback) {
        if (TextUtils.isEmpty(userName)) {
            faceCompareCallback.onError("姓名为空!");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            faceCompareCallback.onError("身份证号码为空!");
            return;
        }
        if (bitmap == null) {
            faceCompareCallback.onError("比对照片为空!");
            return;
        }
        // FACE_LINE_2 is passed through unchanged as the fourth argument of the group comparison
        // call.
        CDPDataApi.getInstance().callImageCompareGroupApi(userName, idNum, bitmap, FACE_LINE_2, new CallBackListener() {
            @Override
            public void onSuccess(String s) {
                BaseModel<ImageCompareModel> baseModel = GsonUtils.getInstance().fromJson(s, ImageCompareModel.class);
                // baseModel itself is null-checked here, as in init.
                if (baseModel != null && baseModel.data != null) {
                    // The score is forwarded raw; any pass or fail decision is left to the
                    // callback.
                    faceCompareCallback.onSuccess(baseModel.data.score);
                } else {
                    faceCompareCallback.onError(baseModel == null ? s : baseModel.msg);
                }
            }

            @Override
            public void onFailure(String s) {
                faceCompareCallback.onError(s);
            }
        });
    }


    /**
     * Maps an error code to a string resource and toasts it. Codes 8, 17 and 18 share the license
     * message, while codes without a case, such as 1, 13, 15, 21 or anything above 23, leave
     * textResourceId at -1 and show nothing.
     */
    public static void showErrorMessage(int code, Context context) {
        int textResourceId = -1;
        switch (code) {
            case 22:
                textResourceId = R.string.invalid_arguments;
                break;
            case 0:
                textResourceId = R.string.txt_error_canceled;
                break;
            case 2:
                textResourceId = R.string.txt_error_permission;
                break;
            case 3:
                textResourceId = R.string.txt_error_camera;
                break;
            case 4:
                textResourceId = R.string.txt_error_license_not_found;
                break;
            case 5:
                textResourceId = R.string.txt_error_state;
                break;
            case 7:
                textResourceId = R.string.txt_error_license_package_name;
                break;
            case 6:
                textResourceId = R.string.txt_error_license_expire;
                break;
            case 8:
            case 17:
            case 18:
                textResourceId = R.string.txt_error_license;
                break;
            case 9:
                textResourceId = R.string.txt_error_timeout;
                break;
            case 10:
                textResourceId = R.string.txt_error_model;
                break;
            case 11:
                textResourceId = R.string.txt_error_model_not_found;
                break;
            case 12:
                textResourceId = R.string.error_api_key_secret;
                break;
            case 14:
                textResourceId = R.string.error_server;
                break;
            case 16:
                textResourceId = R.string.txt_error_action_over;
                break;
            case 19:
                textResourceId = R.string.txt_error_face_cover_detecting;
                break;
            case 20:
                textResourceId = R.string.txt_error_server_timeout;
                break;
            case 23:
                textResourceId = R.string.txt_error_action_fail;
                break;
        }

        // Android resource ids are positive, so -1 works as the no-match marker.
        if (textResourceId > -1) {
            DialogTool.showToast(context, textResourceId);
        }
    }

}
