/*
 * Collects a phone number, SMS code, password twice and a user name for a new account, then
 * registers it through ApiTool. Any edit in the five fields re-runs an emptiness check that arms
 * or disarms the submit view; a tap on it runs full validation, copies the values into the commit
 * fields and opens RegisterNoticeDialogActivity for a result. Only a RESULT_OK from that dialog
 * under request code 1000 triggers register(), which stores the returned tokens and user type and
 * moves on to RegisterTwoActivity. The code button separately starts a countdown Timer and
 * requests a code, and onDestroy cancels that timer.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.AccountContent;
import com.elvario.taoanservice.management.entity.AccountData;
import com.elvario.taoanservice.management.entity.DeviceTags;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.RegisterModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DeviceIdUtil;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterFirstActivity extends BaseTitleActivity {
    private EditText phoneEt;
    private EditText pinEt;
    private Button pinCodeBtn;
    private EditText pwdEt;
    private EditText pwdEt2;
    private EditText accountEt;

    private View commitView;
    /**
     * Copies of the validated input taken in commit(); register() reads these instead of the live
     * fields because it runs later, from onActivityResult.
     */
    private String commitPhone;
    private String commitPincode;
    private String commitPwd;
    private String commitAccount;
    private CheckBox agreeCheckbox;

    private Timer pinTimer;
    /**
     * Remaining seconds of the code-request countdown; decremented on the UI thread and reset to
     * 60 when it reaches 0, so the next request starts from a full minute.
     */
    private int M60s = 60;
    private String seconds = "秒";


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
        accountEt = (EditText) findViewById(R.id.accountEt);
        pwdEt2 = (EditText) findViewById(R.id.pwdEt2);
        commitView = findViewById(R.id.commitView);
        agreeCheckbox = (CheckBox) findViewById(R.id.agree_checkbox);

        // All five fields share one watcher, so a change in any of them re-checks all five.
        phoneEt.addTextChangedListener(textWatcher);
        pinEt.addTextChangedListener(textWatcher);
        pwdEt.addTextChangedListener(textWatcher);
        pwdEt2.addTextChangedListener(textWatcher);
        accountEt.addTextChangedListener(textWatcher);

        pinCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinCodeClicked();
            }
        });

        // Each link opens AboutActivity with a title and a link read from SharedPreferenceTool.
        findViewById(R.id.zhengceTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAbout("隐私政策", SharedPreferenceTool.getAgreement(getApplicationContext()));
            }
        });

        findViewById(R.id.xieYiTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAbout("用户协议", SharedPreferenceTool.getPolicy(getApplicationContext()));
            }
        });

    }

    /**
     * Checks the phone number, starts the resend countdown, then asks for a code with purpose
     * "register"; the countdown keeps running even if the request fails, and a failure only shows
     * an error dialog.
     */
    private void pinCodeClicked() {
        String phoneStr = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            DialogTool.showToast(this, "请输入手机号!");
            return;
        }

        if (!InfoTool.isPhoneNumber(phoneStr)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }

        // Count down one second at a time before the code can be requested again
        pinCodeBtn.setEnabled(false);
        // The full 60 shows only briefly: the first tick runs with no delay, so the label drops to
        // 59 at once and then by one each second. After 59 ticks M60s hits 0, the timer is
        // cancelled and the button comes back about 59 seconds after the tap.
        pinCodeBtn.setText(M60s + seconds);
        pinTimer = new Timer();
        pinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on a background thread, so the counter and button are
                // touched only inside runOnUiThread.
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
            ApiTool.getPincode(getApplicationContext(), phoneStr, "register", new RestCallback() {
                @Override
                public void success(Object object) {
                    Log.e("getPincode", "OK");
                }

                @Override
                public void failed(ErrorModel error) {
                    DialogTool.showError(error.getCode(), error.getError(), RegisterFirstActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed; the countdown already started keeps running.
            e.printStackTrace();
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // When every field is non-empty the submit view gets the active background and a click
            // listener; otherwise it is dimmed and its listener removed so taps do nothing. Each
            // edit sets a fresh listener, replacing the previous one.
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
     * Gate for enabling submit only: it checks that each field is non-empty and nothing more,
     * leaving lengths, formats and the password match to commit().
     */
    private boolean isOkFilled() {
        String phoneStr = phoneEt.getText().toString();
        String pinStr = pinEt.getText().toString();
        String pwdStr = pwdEt.getText().toString();
        String pwdStr2 = pwdEt2.getText().toString();
        String accountStr = accountEt.getText().toString();

        if (TextUtils.isEmpty(phoneStr)) {
            return false;
        }

        if (TextUtils.isEmpty(pinStr)) {
            return false;
        }

        if (TextUtils.isEmpty(pwdStr)) {
            return false;
        }

        if (TextUtils.isEmpty(pwdStr2)) {
            return false;
        }

        if (TextUtils.isEmpty(accountStr)) {
            return false;
        }
        return true;
    }


    /**
     * Runs its checks in a fixed order and stops at the first failure with a toast, so the user
     * sees one problem at a time; only input passing all of them reaches the agreement check.
     */
    private void commit() {
        String phoneStr = phoneEt.getText().toString();
        String pinStr = pinEt.getText().toString();
        String pwdStr = pwdEt.getText().toString();
        String pwdStr2 = pwdEt2.getText().toString();
        String accountStr = accountEt.getText().toString();

        if (TextUtils.isEmpty(phoneStr)) {
            DialogTool.showToast(this, "请输入手机号！");
            return;
        }

        if (!InfoTool.isPhoneNumber(phoneStr)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }

        if (TextUtils.isEmpty(pinStr)) {
            DialogTool.showToast(this, "请输入验证码！");
            return;
        }

        // The code must be exactly 6 characters; "12345" and "1234567" both stop here.
        if (pinStr.length() != 6) {
            DialogTool.showToast(this, "请输入6位验证码！");
            return;
        }

        if (TextUtils.isEmpty(pwdStr)) {
            DialogTool.showToast(this, "请输入密码！");
            return;
        }

        // Both password fields need at least 6 characters; a 5-character entry stops at its own
        // field before the match check is reached.
        if (pwdStr.length() < 6) {
            DialogTool.showToast(this, "密码至少6位！");
            return;
        }

        if (TextUtils.isEmpty(pwdStr2)) {
            DialogTool.showToast(this, "请输入确认密码！");
            return;
        }

        if (pwdStr2.length() < 6) {
            DialogTool.showToast(this, "确认密码至少6位！");
            return;
        }

        if (!pwdStr.equals(pwdStr2)) {
            DialogTool.showToast(this, "密码和确认密码不匹配！");
            return;
        }

        // Length bounds are inclusive: a 5-character name fails here, while 6 and 18 characters
        // pass on to the character checks.
        if (accountStr.length() < 6 || accountStr.length() > 18) {
            DialogTool.showToast(this, "用户名长度不正确！");
            return;
        }

        // The three InfoTool checks run in this order, and each failing one shows its own message
        // about allowed characters, a required digit or a required letter.
        if (!InfoTool.isLetterOrDigits(accountStr)) {
            DialogTool.showToast(this, "请输入6-18位字母或数字组合的用户名！");
            return;
        }

        if (!InfoTool.isDigits(accountStr)) {
            DialogTool.showToast(this, "用户名至少包含一位数字！");
            return;
        }

        if (!InfoTool.isLetter(accountStr)) {
            DialogTool.showToast(this, "用户名至少包含一位字母！");
            return;
        }

        // Stored only after every check passes, so register() never sends input that failed
        // validation here.
        commitPhone = phoneStr;
        commitPincode = pinStr;
        commitPwd = pwdStr;
        commitAccount = accountStr;

        // The agreement box is checked last, after the values are stored; if it is unticked the
        // user gets a toast and nothing is sent.
        if (agreeCheckbox.isChecked()) {
            startNotice();

        } else {
            DialogTool.showToast(this, "请先勾选\'同意《用户协议》和《隐私政策》'");
        }
    }

    private void startNotice() {
        // Request code 1000 must match the one tested in onActivityResult, or a confirmed notice
        // would never lead to registration.
        Intent intent = new Intent(this, RegisterNoticeDialogActivity.class);
        startActivityForResult(intent, 1000);
    }

    private void register() {
        // Device model, OS, screen resolution and device id are sent along with the account data.
        DeviceTags deviceTags = new DeviceTags(InfoTool.getPhoneModel(), InfoTool.getOS(), InfoTool.getResolution(this), DeviceIdUtil.getDeviceId(getApplicationContext()));
        RegisterModel registerModel = new RegisterModel(commitPincode, commitPhone, commitPwd, commitAccount, deviceTags);
        // The progress dialog is dismissed in both callbacks, so each outcome clears it before
        // acting.
        final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        try {
            ApiTool.register(getApplicationContext(), registerModel, new RestCallback() {
                @Override
                public void success(Object object) {
                    progressDialog.dismiss();
                    // Treats the success object as an AccountContent; the tokens and user type are
                    // saved before nextStep() so they are in place when RegisterTwoActivity
                    // starts.
                    AccountContent accountContent = (AccountContent) object;
                    AccountData accountData = accountContent.getData();

                    SharedPreferenceTool.saveAccessToken(getApplicationContext(), accountData.getToken());
                    SharedPreferenceTool.saveRefreshToken(getApplicationContext(), accountData.getRefreshToken());
                    SharedPreferenceTool.saveAccountType(getApplicationContext(), accountData.getAccount().getUserType());

                    nextStep();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), RegisterFirstActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishing removes this screen from the back stack, so back from the next step does not
     * return to the filled form.
     */
    private void nextStep() {
        startActivity(new Intent(this, RegisterTwoActivity.class));
        finish();
    }

    private void startAbout(String title, String link) {
        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("LINK", link);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Register only once the notice dialog has been confirmed
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A cancelled dialog or any other result leaves the form as it was, and the submit
            // view can be tapped again.
            register();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the one-second ticks from posting to a destroyed activity; the null
        // check covers a screen where the code button was never tapped.
        if (pinTimer != null) {
            pinTimer.cancel();
        }
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_register_first;
    }

    @Override
    protected String getMyTitle() {
        return "账号注册";
    }


}
