/*
 * Resets the wallet password. The phone field is filled in and locked from the stored company
 * info. A button requests a verification code for "resetWalletPassword" and starts a one-second
 * countdown. One shared TextWatcher enables the submit view only while all four fields are
 * non-empty, and submitting runs commit(), which applies the stricter checks before setPwd() sends
 * the code, phone and new password with the access token. The countdown counter M60s and pinTimer
 * are shared between pinCodeClicked() and onDestroy(), which cancels the timer.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.RegisterModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetWithDrawPwdActivity extends BaseTitleActivity {

    private EditText phoneEt,pinEt,pwdEt,pwdEt2;
    private Button pinCodeBtn;
    private Timer pinTimer;
    private View commitView;
    /**
     * Seconds left in the resend countdown. It drops by one per tick and is put back to 60 when it
     * reaches zero, so the next request starts from a full count.
     */
    private int M60s = 60;
    /**
     * Suffix appended to the countdown number in the button text.
     */
    private String seconds = "秒";

    @Override
    protected int getLayOutId() {
        return R.layout.activity_withdraw_pwd_set;
    }

    @Override
    protected String getMyTitle() {
        return "重置钱包密码";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        pinEt = (EditText) findViewById(R.id.pinEt);
        pinCodeBtn = (Button) findViewById(R.id.pinCodeBtn);
        pwdEt = (EditText) findViewById(R.id.pwdEt);
        pwdEt2 = (EditText) findViewById(R.id.pwdEt2);
        commitView = (View) findViewById(R.id.commitView);


        phoneEt.addTextChangedListener(textWatcher);
        pinEt.addTextChangedListener(textWatcher);
        pwdEt.addTextChangedListener(textWatcher);
        pwdEt2.addTextChangedListener(textWatcher);

        pinCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinCodeClicked();
            }
        });

        // This runs after the watchers are attached, so setting the phone text here also passes
        // through afterTextChanged. With the other fields empty, the submit view stays disabled.
        setPhoneData();
    }

    private void setPhoneData() {
        UploadApplyModel uploadApplyModel = SharedPreferenceTool.getCompanyInfo(ForgetWithDrawPwdActivity.this);
        // Without stored company info, the phone field stays empty and editable so the user can
        // type it.
        if (uploadApplyModel == null) {
            return;
        }

        phoneEt.setEnabled(false);
        phoneEt.setText(uploadApplyModel.getTelephone());
    }

    private void pinCodeClicked() {
        final String phone = phoneEt.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入手机号!");
            return;
        }

        if (!InfoTool.isPhoneNumber(phone)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入正确手机号！");
            return;
        }

        // The button is disabled before the request goes out, so repeated taps cannot start a
        // second timer while the countdown runs.
        pinCodeBtn.setEnabled(false);
        pinCodeBtn.setText(M60s + seconds);

        pinTimer = new Timer();
        // The first tick fires at once (delay 0) and then every 1000 ms. Tick 1 turns 60 into 59,
        // so the label moves from 60 to 59 right away, and the 60th tick brings the count to zero
        // and re-enables the button.
        pinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own background thread, so the counter changes and button
                // updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        M60s--;

                        if (M60s == 0) {
                            pinTimer.cancel();
                            M60s = 60;
                            pinCodeBtn.setText("发送验证码");
                            pinCodeBtn.setEnabled(true);
                        } else {
                            pinCodeBtn.setText("还剩" + M60s + seconds);
                        }
                    }
                });
            }
        }, 0, 1000);

        try {
            // Success is only logged, and the countdown keeps running whatever the outcome. A
            // failure shows the server's error code and message.
            ApiTool.getPincode(getApplicationContext(), phone, "resetWalletPassword", new RestCallback() {
                @Override
                public void success(Object data) {
                    Log.e("getPincode", "OK");
                }

                @Override
                public void failed(ErrorModel error) {
                    DialogTool.showError(error.getCode(), error.getError(), ForgetWithDrawPwdActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * One watcher is shared by all four fields, so any edit re-evaluates the whole form.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isOkFilled()) {
                // The listener is set again on every qualifying edit; this is harmless because a
                // view keeps only one click listener.
                commitView.setBackground(getResources().getDrawable(R.drawable.login_btn_bk));
                commitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commit();
                    }
                });
                return;
            }

            commitView.setBackground(getResources().getDrawable(R.drawable.die_btn_bk));
            // Clearing the listener makes the greyed view inert, so commit() cannot run while any
            // field is empty.
            commitView.setOnClickListener(null);
        }
    };

    /**
     * This checks only that each field has text; format and length are left to commit(). For
     * example, a 4-digit code lights up the button, and commit() then shows a toast.
     */
    private boolean isOkFilled() {
        String phone = phoneEt.getText().toString();
        String pinCode = pinEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        String pwd2 = pwdEt2.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(pinCode)) {
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            return false;
        }

        if (TextUtils.isEmpty(pwd2)) {
            return false;
        }
        return true;
    }

    /**
     * The checks run in field order and stop at the first failure, so each attempt shows one
     * toast. For example, the code "12345" fails the 6-length check before the passwords are
     * examined.
     */
    private void commit() {
        final String phone = phoneEt.getText().toString();
        String pinCode = pinEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        String pwd2 = pwdEt2.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入手机号！");
            return;
        }

        if (!InfoTool.isPhoneNumber(phone)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入正确手机号！");
            return;
        }

        if (TextUtils.isEmpty(pinCode)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入验证码！");
            return;
        }

        if (pinCode.length() != 6) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入6位验证码！");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入钱包密码！");
            return;
        }

        if (pwd.length() != 6) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "钱包密码必须为6位数字！");
            return;
        }

        if (TextUtils.isEmpty(pwd2)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "请输入确认钱包密码！");
            return;
        }

        if (pwd2.length() != 6) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "确认钱包密码必须为6位数字！");
            return;
        }

        if (!pwd.equals(pwd2)) {
            DialogTool.showToast(ForgetWithDrawPwdActivity.this, "密码和确认密码不匹配！");
            return;
        }

        setPwd(phone, pinCode, pwd);
    }

    private void setPwd(String phone, String pinCode, String pwd) {
        // The constructor takes the code, the phone and the new password, in that order.
        RegisterModel registerModel = new RegisterModel(pinCode, phone, pwd);
        // A non-cancelable progress dialog blocks the form until the callback dismisses it,
        // whether the call succeeds or fails.
        final ProgressDialog progressDialog = DialogTool.showProgress(ForgetWithDrawPwdActivity.this, null, "处理中...", false);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.walletReset(getApplicationContext(), headerMap, registerModel, new RestCallback() {
                @Override
                public void success(Object data) {
                    progressDialog.dismiss();
                    // On success the screen simply closes, without showing a message.
                    finish();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), ForgetWithDrawPwdActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pinTimer is null if no code was ever requested. Cancelling it stops pending ticks from
        // touching the views of a destroyed activity.
        if (pinTimer != null) {
            pinTimer.cancel();
        }
    }
}
