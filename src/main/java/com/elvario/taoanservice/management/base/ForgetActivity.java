/*
 * Runs a password reset for a phone account: the user requests an SMS verification code, fills in
 * the code and a new password twice, and submits. A single TextWatcher on the four inputs turns
 * the commit view on or off. commit validates the input and passes it to resetPwd, which picks the
 * company or super-manager endpoint from the role extra. A java.util.Timer drives a countdown on
 * the code button through runOnUiThread and is cancelled in onDestroy.
 */
package com.elvario.taoanservice.management.base;

import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.RegisterModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends BaseTitleActivity {
    /**
     * Intent extra key under which the caller passes the account role; it is read once in
     * initView.
     */
    private static final String ROLE = "ROLE";
    private EditText phoneEt;
    private EditText pinEt;
    private Button pinCodeBtn;
    private EditText pwdEt;
    private EditText pwdEt2;
    private View commitView;

    private String role;
    private Timer pinTimer;
    /**
     * Seconds left on the resend countdown; it is changed only inside runOnUiThread and is set
     * back to 60 when it reaches zero, so a later click starts a full count again.
     */
    private int M60s = 60;
    private String seconds = "秒";


    @Override
    protected int getLayOutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected String getMyTitle() {
        return "设置密码";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // Read here so resetPwd can choose an endpoint later: exactly "COMPANY" selects the
        // company call, and any other value selects the super-manager call.
        role = getIntent().getStringExtra(ROLE);

        phoneEt = (EditText) findViewById(R.id.phoneEt);
        pinEt = (EditText) findViewById(R.id.pinEt);
        pinCodeBtn = (Button) findViewById(R.id.pinCodeBtn);
        pwdEt = (EditText) findViewById(R.id.pwdEt);
        pwdEt2 = (EditText) findViewById(R.id.pwdEt2);
        commitView = findViewById(R.id.commitView);

        // One watcher is shared by all four fields, so an edit in any of them re-evaluates whether
        // the commit view is active.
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
    }

    /**
     * Checks the phone number before anything else, so an empty or malformed number shows a toast
     * and neither starts the countdown nor sends a request.
     */
    private void pinCodeClicked() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DialogTool.showToast(this, "请输入手机号!");
            return;
        }
        if (!InfoTool.isPhoneNumber(phone)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }
        // The button stays disabled until the countdown ends, which blocks repeat code requests in
        // the meantime.
        pinCodeBtn.setEnabled(false);
        pinCodeBtn.setText(M60s + seconds);
        pinTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once and shows 59, the tick at 58 s
        // shows 1, and the tick at 59 s reaches 0, cancels the timer and re-enables the button.
        pinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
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
            // The code request is sent after the countdown has started; on failure only the
            // server's message is shown and the countdown keeps running.
            ApiTool.getPincode(getApplicationContext(), phone, "resetPassword", new RestCallback() {
                @Override
                public void success(Object response) {
                    Log.e("getPincode", "OK");
                }

                @Override
                public void failed(ErrorModel error) {
                    DialogTool.showToast(ForgetActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // With all four fields non-empty, the commit view gets the active background and a
            // click listener; otherwise the listener is removed, so taps on it do nothing.
            if (isOkFilled()) {
                commitView.setBackground(getResources().getDrawable(R.drawable.login_btn_bk));
                commitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commit();
                    }
                });
            } else {
                commitView.setBackground(getResources().getDrawable(R.drawable.die_btn_bk));
                commitView.setOnClickListener(null);
            }
        }
    };

    /**
     * Only checks that each field is non-empty; format, length and match rules are left to commit.
     */
    private boolean isOkFilled() {
        String phone = phoneEt.getText().toString();
        String pin = pinEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        String pwd2 = pwdEt2.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(pin)) {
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
     * Runs the checks in a fixed order and stops at the first failure with its toast, so only one
     * message shows at a time.
     */
    private void commit() {
        String phone = phoneEt.getText().toString();
        String pin = pinEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        String pwd2 = pwdEt2.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            DialogTool.showToast(this, "请输入手机号！");
            return;
        }
        if (!InfoTool.isPhoneNumber(phone)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }
        if (TextUtils.isEmpty(pin)) {
            DialogTool.showToast(this, "请输入验证码！");
            return;
        }
        // The code must be exactly 6 characters; for example "12345" stops here.
        if (pin.length() != 6) {
            DialogTool.showToast(this, "请输入6位验证码！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            DialogTool.showToast(this, "请输入密码！");
            return;
        }
        // Both passwords need at least 6 characters; "abc123" and "abc124" pass these checks but
        // fail the equality test below.
        if (pwd.length() < 6) {
            DialogTool.showToast(this, "密码至少6位！");
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            DialogTool.showToast(this, "请输入确认密码！");
            return;
        }
        if (pwd2.length() < 6) {
            DialogTool.showToast(this, "确认密码至少6位！");
            return;
        }
        if (!pwd.equals(pwd2)) {
            DialogTool.showToast(this, "密码和确认密码不匹配！");
            return;
        }
        resetPwd(phone, pin, pwd);
    }

    /**
     * Both branches build the same model from pin, phone and password and differ only in the
     * ApiTool method they call.
     */
    private void resetPwd(String phone, String pin, String pwd) {
        if (role.equals("COMPANY")) {
            RegisterModel forgetModel = new RegisterModel(pin, phone, pwd);
            // The progress dialog is dismissed in both success and failed, so it closes whatever
            // the server's answer.
            final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
            try {
                ApiTool.companyResetPwd(getApplicationContext(), forgetModel, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        progressDialog.dismiss();
                        DialogTool.showToast(ForgetActivity.this, "重置密码成功！");
                        // On success the activity closes and the user returns to the screen that
                        // opened it.
                        finish();
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        progressDialog.dismiss();
                        DialogTool.showToast(ForgetActivity.this, error.getError());
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            RegisterModel forgetModel = new RegisterModel(pin, phone, pwd);
            final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
            try {
                ApiTool.superResetPwd(getApplicationContext(), forgetModel, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        progressDialog.dismiss();
                        DialogTool.showToast(ForgetActivity.this, "重置密码成功！");
                        finish();
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        progressDialog.dismiss();
                        DialogTool.showToast(ForgetActivity.this, error.getError());
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the timer thread no longer posts updates to pinCodeBtn after the
        // activity is destroyed.
        if (pinTimer != null) {
            pinTimer.cancel();
        }
    }
}
