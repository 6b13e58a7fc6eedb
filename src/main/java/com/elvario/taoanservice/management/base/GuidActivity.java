/*
 * Launch screen that sends the user to a home or login screen based on the stored access token and
 * account type. autoLogin reads both values. An admin with a token goes straight to the
 * super-manager home, and a tenant with a token has the company status fetched first. checkStatus
 * turns that status into the company home, an audit-failure screen or the tenant login. Login
 * screens open after a 2-second delay, so the launch layout stays visible.
 */
package com.elvario.taoanservice.management.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.companymanager.register.FailPassActivity;
import com.elvario.taoanservice.management.entity.CompanyStatusContent;
import com.elvario.taoanservice.management.entity.CompanyStatusModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.login.SuperManagerActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;
import java.util.Objects;

public class GuidActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so the no-title and
        // fullscreen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guid);

        autoLogin();
    }

    /**
     * Without a token, the stored account type picks the login screen, falling back to "tenant"
     * when none is saved. With a token, a missing type also falls back to the tenant login.
     */
    private void autoLogin(){
        String accessToken = SharedPreferenceTool.getAccessToken(getApplicationContext());
        String accountType = SharedPreferenceTool.getAccountType(getApplicationContext());
        if(accessToken == null){
            if(accountType == null) {
                goLoginPage("tenant");
            }else {
                goLoginPage(accountType);
            }
        }else{
            if(accountType == null){
                goLoginPage("tenant");
            }else{
                // An admin with a token skips the server check and opens the super-manager home at
                // once.
                if(accountType.equals("admin")){
                    Intent intent = new Intent(GuidActivity.this, SuperHomeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    if (accountType.equals("tenant")) {
                        getCompanyStatus();
                    }
                }
            }
        }
    }

    /**
     * Reuses the existing progress dialog if one was created and shows it again only when it is
     * hidden. The dialog is dismissed in both callbacks.
     */
    private void getCompanyStatus(){
        if(progressDialog == null){
            progressDialog = DialogTool.showProgress(this, null, "数据校验中...", false);
        }else {
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        HashMap<String, String> headerMap = new HashMap<>();
        // The stored token travels in the X-Auth-Token header; if the server rejects the request,
        // the failed branch sends the user to the tenant login.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getCompanyStatus(getApplicationContext(), headerMap, new RestCallback() {
            @Override
            public void success(Object response) {
                progressDialog.dismiss();
                CompanyStatusContent statusContent = (CompanyStatusContent) response;
                CompanyStatusModel statusModel = statusContent.getData();
                checkStatus(statusModel);
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                goLoginPage("tenant");
            }
        });
    }

    /**
     * "normal" leads home unless an audit result holds a state other than "approved". "reject"
     * opens the failure screen without a way home. Any other state returns to the tenant login.
     */
    private void checkStatus(CompanyStatusModel statusModel){
        String state = statusModel.getState();
        switch (state){
            case "normal":
                if(statusModel.getAuditResult() == null){
                    Intent intent = new Intent(GuidActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // A missing audit map or a map without a "state" key counts as passed.
                    // Objects.equals also treats a null state value as not approved.
                    if (statusModel.getAuditResult().containsKey("state")) {
                        if (Objects.equals(statusModel.getAuditResult().get("state"), "approved")) {
                            Intent intent = new Intent(GuidActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-approved audit state passes lastAuditComment from the audit
                            // map, with GO_HOME set to true.
                            String comment = (String) statusModel.getAuditResult().get("lastAuditComment");
                            openFail(comment, true);
                        }
                    } else {
                        Intent intent = new Intent(GuidActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case "reject":
                // Here the comment comes from the model itself, not from the audit map, and
                // GO_HOME is false.
                String comment = statusModel.getLastAuditComment();
                openFail(comment, false);
                break;
            default:
                goLoginPage("tenant");
                break;
        }

    }

    /**
     * Passes the comment and the GO_HOME flag as extras, then finishes so back navigation does not
     * return to this launch screen.
     */
    private void openFail(String comment, boolean isGoHome){
        Intent intent = new Intent(GuidActivity.this, FailPassActivity.class);
        intent.putExtra("COMMENT", comment);
        intent.putExtra("GO_HOME", isGoHome);
        startActivity(intent);
        finish();
    }

    /**
     * The login screen opens after 2000 ms; only "tenant" and "admin" map to a screen, and any
     * other value starts nothing.
     */
    private void goLoginPage(final String accountType) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                if(accountType.equals("tenant")){
                    intent = new Intent(GuidActivity.this, CompanyManagerActivity.class);
                }else if(accountType.equals("admin")){
                    intent = new Intent(GuidActivity.this, SuperManagerActivity.class);
                }

                if(intent != null) {
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }
}
