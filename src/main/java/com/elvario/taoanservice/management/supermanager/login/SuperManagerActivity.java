/*
 * Runs the super-manager login screen: on creation it wires the role-switch, login and
 * forgot-password taps, then fetches site options from the server. A successful fetch always
 * stores the authorization data; the options themselves are saved only once the user has accepted
 * the privacy terms, either already on record or through PrivacyDialogActivity, whose result
 * returns through onActivityResult under request code 1000. Login checks the entered account and
 * password, calls adminLogin behind a progress dialog, stores the returned tokens and account
 * type, and replaces this screen with SuperHomeActivity.
 */
package com.elvario.taoanservice.management.supermanager.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ForgetActivity;
import com.elvario.taoanservice.management.base.PrivacyDialogActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.entity.AccountContent;
import com.elvario.taoanservice.management.entity.AccountData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.LoginModel;
import com.elvario.taoanservice.management.entity.SiteOptionData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;

public class SuperManagerActivity extends AppCompatActivity {
    /**
     * Extra key read by ForgetActivity to learn which role opened it.
     */
    private static final String ROLE = "ROLE";
    private EditText phoneEt;
    private EditText pwdEt;

    /**
     * Created on the first login attempt and reused by later attempts.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_manager);
        initView();
    }

    private void initView() {
        findViewById(R.id.changeRoleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeRole();
            }
        });

        phoneEt = findViewById(R.id.phoneEt);
        pwdEt = findViewById(R.id.pwdEt);

        findViewById(R.id.loginView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        findViewById(R.id.forgetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SuperManagerActivity.this, ForgetActivity.class);
                // "SUPER" marks this role, so the forgot-password screen knows which kind of
                // account is resetting.
                intent.putExtra(ROLE, "SUPER");
                startActivity(intent);
            }
        });
        // Called last, after every view and listener is ready.
        getSiteOptions();
    }

    private void getSiteOptions() {
        ApiTool.getSiteOptions(getApplicationContext(), new RestCallback() {
            @Override
            public void success(Object object) {
                SiteOptionData siteOptionData = (SiteOptionData) object;
                // Runs on every successful fetch before the privacy check, so the authorization
                // data is stored even if the user later declines the terms.
                SharedPreferenceTool.putAuthorization(SuperManagerActivity.this, siteOptionData.getData());
                // The dialog opens only when no privacy protocol has been saved before and the
                // user has not already agreed in this instance; otherwise the options are saved at
                // once. If the user agreed before the fetch returned, privacyAgreed is true and
                // this branch saves directly.
                if (TextUtils.isEmpty(SharedPreferenceTool.getUserPrivacyProtocol(getApplicationContext())) && !privacyAgreed) {
                    showUserPrivacyProtocolDialog(siteOptionData);
                } else {
                    SharedPreferenceTool.saveSiteOptions(getApplicationContext(),siteOptionData.getData());
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                // Without site options the screen cannot go on, so confirming the dialog closes
                // it. Disabling outside-touch cancel means only the button can dismiss the dialog.
                AlertDialog alertDialog = DialogTool.getOKAlertDialog(SuperManagerActivity.this, "当前网络异常,请检查您的网络！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SuperManagerActivity.this.finish();
                    }
                });
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                Log.e("getSiteOptions",errorModel.getError());
            }
        });
    }

    private void showUserPrivacyProtocolDialog(SiteOptionData siteOptionData) {
        Intent privacyIntent = new Intent(this, PrivacyDialogActivity.class);
        // The three extras hand the privacy, policy and agreement content from the site options to
        // the dialog screen.
        privacyIntent.putExtra("contentUrl", siteOptionData.getData().getUserPrivacyProtocol());
        privacyIntent.putExtra("userProtocolUrl", siteOptionData.getData().getPolicy());
        privacyIntent.putExtra("privacyProtocol", siteOptionData.getData().getAgreement());
        startActivityForResult(privacyIntent,1000);
        // Kept so onActivityResult can save these options once the user agrees; the result arrives
        // only after this method has returned, so the field is set by then.
        agreePrivacyData = siteOptionData;
    }
    /**
     * Options waiting for privacy consent; null until the dialog has been shown.
     */
    private SiteOptionData agreePrivacyData;
    // Set when the user agrees before the site options of this instance have arrived.
    private boolean privacyAgreed;


    private void login() {
        String phone = phoneEt.getText().toString();

        String password = pwdEt.getText().toString();

        // Checks run in order and stop at the first failure, so an empty account is reported
        // before any password problem.
        if (TextUtils.isEmpty(phone)) {
            DialogTool.showToast(this,"请输入账号！");
            return;
        }

        if (TextUtils.isEmpty(password)){
            DialogTool.showToast(this,"请输入密码！");
            return;
        }

        // Counts characters, so "12345" is rejected and "123456" passes.
        if (password.length() < 6){
            DialogTool.showToast(this, "密码至少6位！");
            return;
        }

        doLogin(phone,password);
    }

    private void doLogin(String phone, String password) {
        // A dialog left over from an earlier attempt is shown again instead of building a second
        // one.
        if (progressDialog == null){
            progressDialog = DialogTool.showProgress(this,null, "登录中...",false);
        }else if (!progressDialog.isShowing()){
            progressDialog.show();
        }
        LoginModel model = new LoginModel(phone, password);
        try {
            ApiTool.adminLogin(getApplicationContext(), model, new RestCallback() {
                @Override
                public void success(Object object) {
                    // Dismissed on both success and failure so the spinner never outlives the
                    // request.
                    progressDialog.dismiss();
                    AccountContent accountContent = (AccountContent) object;
                    AccountData accountData = accountContent.getData();

                    // save tokens & open home page
                    SharedPreferenceTool.saveAccessToken(getApplicationContext(), accountData.getToken());
                    SharedPreferenceTool.saveRefreshToken(getApplicationContext(), accountData.getRefreshToken());
                    SharedPreferenceTool.saveAccountType(getApplicationContext(), accountData.getAccount().getUserType());

                    Intent intent = new Intent(SuperManagerActivity.this, SuperHomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so Back from the
                    // home screen does not return here.
                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    progressDialog.dismiss();
                    // Server error code and message go to DialogTool for display.
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperManagerActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void changeRole(){
        Intent intent = new Intent(SuperManagerActivity.this, CompanyManagerActivity.class);
        startActivity(intent);
        // Applies a fade instead of the default transition, then finishes so the two login screens
        // never stack up.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the privacy request is handled; any other result leaves the screen
        // open and the options unsaved.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean isAgreePrivacy = data.getBooleanExtra("isAgree", false);
                if (isAgreePrivacy) {
                    if (agreePrivacyData != null) {
                        SharedPreferenceTool.saveSiteOptions(getApplicationContext(),agreePrivacyData.getData());
                    } else {
                        // The options have not arrived yet, so the agreement is recorded for
                        // getSiteOptions to honour when they do.
                        privacyAgreed = true;
                    }
                } else {
                    // Declining the terms closes the login screen.
                    finish();
                }
            }
        }
    }
}
