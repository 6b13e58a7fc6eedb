/*
 * Company manager login by phone number and SMS code, built on BaseTitleActivity's layout, title,
 * back and initView hooks. Tapping the code button checks the phone, starts a 60-second countdown
 * on the button and asks the server for a "login" code. A shared text watcher makes the commit
 * view clickable only while both fields are non-empty. Commit checks the inputs, logs in, stores
 * the tokens, fetches the company status with the access token and routes by state the same way as
 * the password screen. The countdown timer is cancelled in onDestroy.
 */
package com.elvario.taoanservice.management.companymanager.login;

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
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.register.FailPassActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterSuccessActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterTwoActivity;
import com.elvario.taoanservice.management.entity.AccountContent;
import com.elvario.taoanservice.management.entity.AccountData;
import com.elvario.taoanservice.management.entity.CompanyStatusContent;
import com.elvario.taoanservice.management.entity.CompanyStatusModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.LoginModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LoginByPincodeActivity extends BaseTitleActivity {
    private EditText phoneEt;
    private EditText pinEt;
    private Button pinCodeBtn;
    private View commitView;
    private Timer pinTimer;
    private ProgressDialog progressDialog;
    /**
     * Seconds left in the countdown; decremented once per tick on the UI thread and reset to 60
     * when it reaches 0.
     */
    private int M60s = 60;
    /**
     * Unit suffix appended to the countdown number on the button.
     */
    private String seconds = "秒";

    @Override
    protected int getLayOutId() {
        return R.layout.activity_login_pincode;
    }

    @Override
    protected String getMyTitle() {
        return "登录";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        phoneEt = findViewById(R.id.phoneEt);
        pinEt = findViewById(R.id.pinEt);
        pinCodeBtn = findViewById(R.id.pinCodeBtn);
        commitView = findViewById(R.id.commitView);
        // Both fields share one watcher, so any edit to either field re-evaluates the commit view.
        phoneEt.addTextChangedListener(textWatcher);
        pinEt.addTextChangedListener(textWatcher);

        pinCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinCodeClicked();
            }
        });
    }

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

        // The button is disabled before the timer starts, so repeated taps can't start a second
        // timer; it is re-enabled only when the count reaches 0.
        pinCodeBtn.setEnabled(false);
        pinCodeBtn.setText(M60s + seconds);
        pinTimer = new Timer();
        // Delay 0 and period 1000 make the first tick fire at once, so the label moves from 60 to
        // 59 immediately. Ticks run on the timer thread and post to the UI thread, so M60s and the
        // button are touched only there. After the 60th tick the count hits 0, the timer is
        // cancelled and the label is restored.
        pinTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        M60s--;
                        if (M60s == 0) {
                            pinTimer.cancel();
                            pinCodeBtn.setText("发送验证码");
                            M60s = 60;
                            pinCodeBtn.setEnabled(true);
                            return;
                        }
                        pinCodeBtn.setText("还剩" + M60s + seconds);

                    }
                });

            }
        }, 0, 1000);

        // The code request is sent after the countdown starts; a failure shows the server's error
        // as a toast, and the countdown keeps running.
        try {
            ApiTool.getPincode(getApplicationContext(), phone, "login", new RestCallback(){
                @Override
                public void success(Object result) {
                    Log.e("getPincode", "OK");

                }

                @Override
                public void failed(ErrorModel error) {
                    DialogTool.showToast(LoginByPincodeActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When both fields are filled, the background switches and a click listener is
            // attached; otherwise the listener is removed, so taps do nothing.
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
     * Only emptiness is checked here; phone format and code length are checked in commit.
     */
    private boolean isOkFilled() {
        String phone = phoneEt.getText().toString();
        String pin = pinEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(pin)) {
            return false;
        }

        return true;
    }

    /**
     * Checks run in order: empty phone, phone format through InfoTool, empty code, then a length
     * of exactly 6. For example, "12345" and "1234567" both stop at the last check.
     */
    private void commit() {
        String phone = phoneEt.getText().toString();
        String pin = pinEt.getText().toString();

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

        if (pin.length() != 6) {
            DialogTool.showToast(this, "请输入6位验证码！");
            return;
        }

        login(phone, pin);



    }

    private void login(String phone, String pin) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "登录中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        // The model carries the mobile number and SMS code rather than a password.
        LoginModel model = new LoginModel();
        model.setMobile(phone);
        model.setCode(pin);
        try {
            ApiTool.companyLoginByMobile(getApplicationContext(), model, new RestCallback() {
                @Override
                public void success(Object result) {
                    progressDialog.dismiss();
                    AccountContent content = (AccountContent) result;
                    AccountData data = content.getData();
                    // Unlike the password screen, the mobile is not saved. The token is saved
                    // before getCompanyStatus, which reads it back for the header.
                    SharedPreferenceTool.saveAccessToken(getApplicationContext(), data.getToken());
                    SharedPreferenceTool.saveRefreshToken(getApplicationContext(), data.getRefreshToken());
                    SharedPreferenceTool.saveAccountType(getApplicationContext(), data.getAccount().getUserType());
                    getCompanyStatus();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), LoginByPincodeActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getCompanyStatus() {
        HashMap<String, String> headers = new HashMap<>();
        String acc = SharedPreferenceTool.getAccessToken(getApplicationContext());
        headers.put("X-Auth-Token", acc);
        ApiTool.getCompanyStatus(getApplicationContext(), headers, new RestCallback() {
            @Override
            public void success(Object result) {
                progressDialog.dismiss();
                CompanyStatusContent content = (CompanyStatusContent) result;
                checkStatus(content.getData());
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(), error.getError(), LoginByPincodeActivity.this);
            }
        });
    }

    /**
     * Same routing as the password screen; an unrecognised state leaves -1 and nothing happens.
     */
    private void checkStatus(CompanyStatusModel model) {
        int state = -1;
        switch (model.getState()) {
            case "register":
                state = 0;
                break;
            case "apply":
                state = 1;
                break;
            case "paused":
                state = 2;
                break;
            case "reject":
                state = 3;
                break;
            case "normal":
                state = 4;
                break;
            case "archive":
                state = 5;
                break;
        }

        switch (state) {
            case 0:
                nextStep();
                break;
            case 1:
            case 2:
                openApplyWait();
                break;
            case 3:
                String comment = model.getLastAuditComment();
                openFail(comment, false);
                break;
            // A non-"approved" audit state such as {"state":"rejected"} opens the failure screen
            // with goHome true, and the break skips openHome. Without the map or key, the user
            // goes home.
            case 4:
                if (model.getAuditResult() != null) {
                    if (model.getAuditResult().containsKey("state")) {
                        Object state1 = model.getAuditResult().get("state");
                        if (!(Objects.equals(state1, "approved"))) {
                            String comment1 = (String) model.getAuditResult().get("lastAuditComment");
                            openFail(comment1, true);
                            break;
                        }
                    }
                }
                openHome();
                break;
            case 5:
                DialogTool.showToast(this, "当前账号已暂停使用！");
                break;

        }
    }

    private void nextStep() {
        Intent intent = new Intent(this, RegisterTwoActivity.class);
        startActivity(intent);
        finish();
    }

    private void openApplyWait() {
        Intent intent = new Intent(this, RegisterSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the password screen, this screen finishes after opening the failure screen.
     */
    private void openFail(String comment, boolean goHome) {
        Intent intent = new Intent(this, FailPassActivity.class);
        intent.putExtra("COMMENT", comment);
        intent.putExtra("GO_HOME", goHome);
        startActivity(intent);
        finish();
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes activities above an existing HomeActivity in the task; this screen
        // itself is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting updates to this destroyed screen's button.
        if (pinTimer != null) {
            pinTimer.cancel();
        }
    }
}
