/*
 * Password login screen for company manager accounts. On creation it fetches site options, stores
 * the authorization they carry, and either opens PrivacyDialogActivity for agreement (request
 * 1000) or saves the options at once. A login tap checks the inputs, posts the credentials, stores
 * the returned tokens, then requests the company status with the stored access token. Based on
 * that status it routes to the next registration step, a waiting screen, a failure screen or home.
 * progressDialog is shared by the login and status calls, and agreePrivacyData and privacyAgreed
 * carry state between the site-options callback and onActivityResult.
 */
package com.elvario.taoanservice.management.companymanager.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ForgetActivity;
import com.elvario.taoanservice.management.base.PrivacyDialogActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.register.FailPassActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterFirstActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterSuccessActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterTwoActivity;
import com.elvario.taoanservice.management.entity.AccountContent;
import com.elvario.taoanservice.management.entity.AccountData;
import com.elvario.taoanservice.management.entity.CompanyStatusContent;
import com.elvario.taoanservice.management.entity.CompanyStatusModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.LoginModel;
import com.elvario.taoanservice.management.entity.SiteOptionData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.login.SuperManagerActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Objects;

public class CompanyManagerActivity extends AppCompatActivity {
    /**
     * Intent extra key passed to ForgetActivity, always with the value COMPANY from this screen.
     */
    private static final String ROLE = "ROLE";
    private String TAG = "CompanyManagerActivity";
    private EditText phoneEt;
    private EditText pwdEt;
    private ProgressDialog progressDialog;
    /**
     * Site options held while the privacy dialog is open, so onActivityResult can save them once
     * the user agrees; null until showUserPrivacyProtocolDialog runs.
     */
    private SiteOptionData agreePrivacyData;
    // Set when the user agrees before the site options of this instance have arrived.
    private boolean privacyAgreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_manager);
        initView();
    }

    private void initView() {
        findViewById(R.id.changeRoleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRole();
            }
        });

        findViewById(R.id.changeLoginTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLogin();
            }
        });

        phoneEt = findViewById(R.id.phoneEt);
        pwdEt = findViewById(R.id.pwdEt);
        findViewById(R.id.loginView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.forgetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyManagerActivity.this, ForgetActivity.class);
                intent.putExtra(ROLE, "COMPANY");
                CompanyManagerActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.registerView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CompanyManagerActivity.this, RegisterFirstActivity.class));
            }
        });
        // Fetched once per onCreate, after every listener is bound; if this fetch fails, the only
        // way out is a dialog that finishes the activity.
        getSiteOptions();
    }

    /**
     * Checks run in order: empty account, empty password, then password length; the first failure
     * shows a toast and returns. For example, "12345" stops at the length check, while "123456"
     * reaches doLogin.
     */
    private void login() {
        String phone = phoneEt.getText().toString();
        String password = pwdEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DialogTool.showToast(this, "请输入账号！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            DialogTool.showToast(this, "请输入密码！");
            return;
        }

        if (password.length() < 6) {
            DialogTool.showToast(this, "密码至少6位！");
            return;
        }

        doLogin(phone, password);
    }

    private void getSiteOptions() {
        ApiTool.getSiteOptions(getApplicationContext(), new RestCallback() {
            @Override
            public void success(Object result) {
                SiteOptionData data = (SiteOptionData) result;
                // Authorization is stored before the privacy decision, so it is kept whether or
                // not the dialog is shown.
                SharedPreferenceTool.putAuthorization(CompanyManagerActivity.this, data.getData());
                // The prompt appears only when no privacy protocol is stored and the user has not
                // already agreed in this instance; in every other case the options are saved
                // immediately.
                if (TextUtils.isEmpty(SharedPreferenceTool.getUserPrivacyProtocol(getApplicationContext())) && !privacyAgreed) {
                    showUserPrivacyProtocolDialog(data);
                } else {
                    SharedPreferenceTool.saveSiteOptions(getApplicationContext(), data.getData());
                }
            }

            @Override
            public void failed(ErrorModel error) {
                AlertDialog dialog = DialogTool.getOKAlertDialog(CompanyManagerActivity.this, "当前网络异常,请检查您的网络！",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK finishes the screen, and the dialog can't be dismissed by an
                                // outside tap, so the user can't stay on a screen without site
                                // options.
                                CompanyManagerActivity.this.finish();
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Log.e("getSiteOptions", error.getError());
            }
        });
    }

    private void showUserPrivacyProtocolDialog(SiteOptionData data) {
        Intent intent = new Intent(this, PrivacyDialogActivity.class);
        intent.putExtra("contentUrl", data.getData().getUserPrivacyProtocol());
        intent.putExtra("userProtocolUrl", data.getData().getPolicy());
        intent.putExtra("privacyProtocol", data.getData().getAgreement());
        // Request code 1000 is the one onActivityResult checks. The field is set right after
        // launch; the result arrives later on the main thread, so it is already assigned by then.
        startActivityForResult(intent, 1000);
        agreePrivacyData = data;
    }

    /**
     * Reuses one ProgressDialog, creating it on the first call and re-showing it on later calls if
     * hidden.
     */
    private void doLogin(String phone, String password) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "登录中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        LoginModel model = new LoginModel(phone, password);
        try {
            ApiTool.companylogin(getApplicationContext(), model, new RestCallback() {
                @Override
                public void success(Object result) {
                    progressDialog.dismiss();
                    AccountContent content = (AccountContent) result;
                    AccountData data = content.getData();
                    // Tokens must be saved before getCompanyStatus, because that method reads the
                    // access token back from preferences to build its header.
                    SharedPreferenceTool.saveAccessToken(getApplicationContext(), data.getToken());
                    SharedPreferenceTool.saveMobile(getApplicationContext(), data.getAccount().getMobile());
                    SharedPreferenceTool.saveRefreshToken(getApplicationContext(), data.getRefreshToken());
                    SharedPreferenceTool.saveAccountType(getApplicationContext(), data.getAccount().getUserType());
                    getCompanyStatus();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), CompanyManagerActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getCompanyStatus() {
        HashMap<String, String> headers = new HashMap<>();
        String acc = SharedPreferenceTool.getAccessToken(getApplicationContext());
        // The access token stored by doLogin authorizes the status request.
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
                DialogTool.showError(error.getCode(), error.getError(), CompanyManagerActivity.this);
            }
        });
    }

    /**
     * Maps the server state string to an index from 0 to 5. An unrecognised string leaves -1,
     * which matches no case in the second switch, so the user simply stays on this screen.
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

        // 0 goes to RegisterTwoActivity, 1 and 2 to RegisterSuccessActivity, 3 to FailPassActivity
        // with the last audit comment, 4 checks the audit result, and 5 shows a toast.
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
            case 4:
                // The failure screen opens only when auditResult exists, has a "state" key, and
                // that value is not "approved". For example,
                // {"state":"rejected","lastAuditComment":"x"} calls openFail("x", true), and the
                // break skips openHome. A missing map or key, or {"state":"approved"}, goes home.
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

    private void openApplyWait() {
        Intent intent = new Intent(this, RegisterSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * This screen is not finished here, so back returns to the login form.
     */
    private void openFail(String comment, boolean goHome) {
        Intent intent = new Intent(this, FailPassActivity.class);
        intent.putExtra("COMMENT", comment);
        intent.putExtra("GO_HOME", goHome);
        startActivity(intent);
    }

    /**
     * Finishing keeps back from returning to the login form.
     */
    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void nextStep() {
        Intent intent = new Intent(this, RegisterTwoActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces this screen with the super manager login using a fade, and finishes so the two
     * login screens don't stack.
     */
    private void changeRole() {
        startActivity(new Intent(this, SuperManagerActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * The pin login opens on top, so this screen stays in the back stack.
     */
    private void changeLogin() {
        startActivity(new Intent(this, LoginByPincodeActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request 1000 with RESULT_OK and data is handled; a cancel does
        // nothing. A missing "isAgree" extra reads as false and finishes the screen.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            Boolean isAgree = data.getBooleanExtra("isAgree", false);
            if (isAgree) {
                if (agreePrivacyData != null) {
                    SharedPreferenceTool.saveSiteOptions(getApplicationContext(), agreePrivacyData.getData());
                } else {
                    privacyAgreed = true;
                }
            } else {
                finish();
            }
        }
    }
}
