/*
 * Lets the signed-in user set a wallet password after entering a verification code sent to their
 * stored mobile number. initView locks the phone field and attaches one shared TextWatcher to the
 * code field and both password fields, so the commit view reacts only while all three are
 * non-empty. Requesting a code starts a one-second countdown on the code button. commit validates
 * the input and then calls setPwd, which sends it with the auth token; on success the screen moves
 * on to AddWalletAccountActivity. onDestroy cancels the countdown timer.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SetWithDrawPwdActivity extends BaseTitleActivity {

    private EditText phoneEt;

    private EditText pinEt;

    private Button pinCodeBtn;

    private Timer pinTimer;

    /**
     * Countdown value in seconds, shared by the click handler and the timer ticks. It is reset to
     * 60 when it reaches zero, so the next request starts a full countdown.
     */
    private int remainingSeconds = 60;

    /**
     * Unit suffix appended after the countdown number on the code button.
     */
    private String seconds = "秒";

    private EditText pwdEt;

    private EditText pwdEt2;

    private View commitView;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_withdraw_pwd_set;
    }

    @Override
    protected String getMyTitle() {
        return "设置钱包密码";
    }

    @Override
    protected void initView() {
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        pinEt = (EditText) findViewById(R.id.pinEt);
        pinCodeBtn = (Button) findViewById(R.id.pinCodeBtn);
        pwdEt = (EditText) findViewById(R.id.pwdEt);
        pwdEt2 = (EditText) findViewById(R.id.pwdEt2);
        commitView = findViewById(R.id.commitView);

        // The phone number comes from stored preferences and the field is disabled and greyed out,
        // so the code is requested for, and the password set against, the stored number.
        String mobile = SharedPreferenceTool.getMobile(getApplicationContext());
        phoneEt.setText(mobile);
        phoneEt.setEnabled(false);
        phoneEt.setTextColor(getResources().getColor(R.color.color_BCBCBC));

        pinEt.addTextChangedListener(textWatcher);
        pwdEt.addTextChangedListener(textWatcher);
        pwdEt2.addTextChangedListener(textWatcher);

        pinCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinCodeClicked();
            }
        });
    }

    private void pinCodeClicked() {
        String phone = phoneEt.getText().toString();

        // The button is disabled before the timer starts, so repeat taps cannot start a second
        // timer while one is running.
        pinCodeBtn.setEnabled(false);
        pinCodeBtn.setText(remainingSeconds + seconds);
        pinTimer = new Timer();
        // With delay 0 and period 1000 ms the first tick runs at once, so the label goes from 60
        // to 59 straight away. After 59 ticks (about 58 s) the value reaches 0, the timer is
        // cancelled and the button is re-enabled.
        pinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread. Posting to the UI thread
                // lets it update the button and keeps remainingSeconds changed on one thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        remainingSeconds--;
                        if (remainingSeconds == 0) {
                            pinTimer.cancel();
                            remainingSeconds = 60;
                            pinCodeBtn.setText("发送验证码");
                            pinCodeBtn.setEnabled(true);
                        } else {
                            pinCodeBtn.setText("还剩" + remainingSeconds + seconds);
                        }
                    }
                });
            }
        }, 0, 1000);

        try {
            // The code request is sent after the countdown has started; its failure branch shows
            // an error dialog and leaves the timer running.
            ApiTool.getPincode(getApplicationContext(), phone, "walletPassword", new RestCallback() {
                @Override
                public void success(Object obj) {
                    Log.e("getPincode", "OK");
                }

                @Override
                public void failed(ErrorModel error) {
                    DialogTool.showError(error.getCode(), error.getError(), SetWithDrawPwdActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every edit re-evaluates the form. When it is filled, a commit click handler is attached with
     * the active background; otherwise the handler is removed and the inactive background is
     * shown.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isOkFilled()) {
                commitView.setBackground(getResources().getDrawable(R.drawable.login_btn_bk));
                commitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * Checks only that the code and both passwords are non-empty; length and matching rules are
     * left to commit.
     */
    private boolean isOkFilled() {
        String pin = pinEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        String pwd2 = pwdEt2.getText().toString();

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
     * Checks run in field order and stop at the first failure with a toast: the code must be
     * present and 6 characters, then the password, then the confirmation, and finally both
     * passwords must be equal. For example, 123456 with confirmation 123465 passes every length
     * check and is rejected only by the equality check.
     */
    private void commit() {
        String phone = phoneEt.getText().toString();
        String pin = pinEt.getText().toString();
        String pwd = pwdEt.getText().toString();
        String pwd2 = pwdEt2.getText().toString();

        if (TextUtils.isEmpty(pin)) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "请输入验证码！");
            return;
        }
        if (pin.length() != 6) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "请输入6位验证码！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "请输入钱包密码！");
            return;
        }
        if (pwd.length() != 6) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "钱包密码必须为6位数字！");
            return;
        }
        if (TextUtils.isEmpty(pwd2)) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "请输入确认钱包密码！");
            return;
        }
        if (pwd2.length() != 6) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "确认钱包密码必须为6位数字！");
            return;
        }
        if (!pwd.equals(pwd2)) {
            DialogTool.showToast(SetWithDrawPwdActivity.this, "密码和确认密码不匹配！");
            return;
        }

        setPwd(phone, pin, pwd);
    }

    private void setPwd(String phone, String pin, String pwd) {
        RegisterModel registerModel = new RegisterModel(pin, phone, pwd);
        // The progress dialog is not cancellable; both callback branches dismiss it.
        final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);

        HashMap <String, String> map = new HashMap<String, String>();
        // The access token stored for the session is sent as the X-Auth-Token header with the
        // activation request.
        map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        try {
            ApiTool.walletActive(getApplicationContext(), map, registerModel, new RestCallback() {
                @Override
                public void success(Object obj) {
                    progressDialog.dismiss();
                    // After activation the user goes straight to AddWalletAccountActivity, and
                    // this screen is finished so Back does not return to it.
                    setWalletAccount();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), SetWithDrawPwdActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void setWalletAccount() {
        Intent intent = new Intent(this, AddWalletAccountActivity.class);
        startActivity(intent);
        finish();
    }

    private void openMyWallet() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so they no longer post UI updates after the activity is gone.
        // pinTimer is null if no code was ever requested.
        if (pinTimer != null) {
            pinTimer.cancel();
        }
    }
}
