/*
 * Factory helpers for Android alert, edit and progress dialogs plus short toasts, with fixed
 * Chinese captions for the common cases. The builder methods return created dialogs without
 * showing them, while the 401 helper and showProgress show at once. showError routes a response
 * code: 401 produces a non-cancelable notice whose button logs the user out through
 * TakeOrdersTool, and any other code becomes a toast. The default variants fill fixed title and
 * button text into getAlertDialog.
 */
package com.elvario.taoanservice.management.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elvario.taoanservice.management.R;

public class DialogTool {


    private static final String LOGIN_TASK = "LOGIN_TASK";
    private static final String MESSAGE = "要保存数据吗?";
    private static final String TITLE = "提示信息";
    private static final String CONFIRM_NOTICE = "确定";
    private static final String CANCEL_NOTICE = "取消";
    private static final String YES = "是";
    private static final String NO = "否";
    private static final String OTHER = "其它";
    private static final String NO_LIMIT = "不限";
    private static final String PASSWORD_NOTICE = "请登录";
    private static AlertDialog passwordDialog;


    /**
     * Generic two-button dialog; okL runs on the positive button and cancelL on the negative one,
     * and a null listener leaves that button only closing the dialog.
     */
    public static AlertDialog getAlertDialog(Context context, String title, String msg, String okW,
                                             DialogInterface.OnClickListener okL,
                                             String cancelW,
                                             DialogInterface.OnClickListener cancelL) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(okW, okL).setNegativeButton(cancelW, cancelL).create();
    }

    public static AlertDialog getDefaultAlertDialog(Context context,
                                                    DialogInterface.OnClickListener okL,
                                                    DialogInterface.OnClickListener cancelL) {
        // Fixed save-data prompt with the fixed title and yes/no labels.
        return getAlertDialog(context, TITLE, MESSAGE, YES, okL, NO, cancelL);
    }

    public static AlertDialog getDefaultAlertDialog2(Context context,
                                                    String msg,
                                                     DialogInterface.OnClickListener okL,
                                                     DialogInterface.OnClickListener cancelL) {
        // Same fixed title, but with the caller's message and confirm/cancel labels.
        return getAlertDialog(context, TITLE, msg, CONFIRM_NOTICE, okL, CANCEL_NOTICE, cancelL);
    }

    public static AlertDialog getOKAlertDialog(Context context, String msg,
                                               String okWord,
                                               DialogInterface.OnClickListener okL) {
        // Single-button dialog with the fixed title; unlike the overload below it keeps the
        // builder's default cancelability, so the back key can close it without running okL.
        return new AlertDialog.Builder(context).setTitle(TITLE).setMessage(msg).setPositiveButton(okWord, okL).create();
    }

    public static AlertDialog getOKAlertDialog(Context context, String title, String msg,
                                               String okWord,
                                               DialogInterface.OnClickListener okL) {
        // setCancelable(false) means the user can close this dialog only with its button, which
        // runs okL.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(okWord, okL).setCancelable(false).create();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int source) {
        // source is a string resource id, not message text.
        Toast.makeText(context, source, Toast.LENGTH_SHORT).show();
    }

    public static AlertDialog getEditDialog(Context context, String title, String msg, EditText view, String okWord, DialogInterface.OnClickListener okL, String cancelWord, DialogInterface.OnClickListener cancelL) {
        // The caller supplies the EditText and reads its content in okL; the dialog carries the
        // app logo icon.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setIcon(R.mipmap.logo2)
                .setView(view)
                .setPositiveButton(okWord, okL)
                .setNegativeButton(cancelWord, cancelL).create();
    }


    public static void show401ErrorDialog(Context context, DialogInterface.OnClickListener listener) {
        // Uses the non-cancelable overload, so the session-expired notice can only be left through
        // the button and its listener.
        DialogTool.getOKAlertDialog(context, "提醒", "您的秘钥已过期，请重新登录！", "好的", listener).show();
    }

    public static ProgressDialog showProgress(Context context, String message, String subMsg, boolean cancelable) {
        // Shown at once as indeterminate; the caller keeps the returned dialog to dismiss it.
        return ProgressDialog.show(context, message, subMsg, true, cancelable);
    }


    /**
     * context is final so the button listener can use it later to log out.
     */
    public static void showError(int code, String msg, final Context context) {
        if (code == 401) {
            show401ErrorDialog(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TakeOrdersTool.logOut(context);
                }
            });
        } else {
            DialogTool.showToast(context, msg);
        }
    }

}
