/*
 * Second registration step: it collects the applicant's name, job title and ID number. On start it
 * marks two progress icons as passed and loads the company profile with the stored access token to
 * prefill the three fields. Commit validates the fields in order and sends them to the server as a
 * CompanyApplicant. Only when that request succeeds does it open step three, passing the same
 * values as the NAME, ID_CARD and ROLE extras. Both the toolbar back and the system back ask for
 * confirmation before closing, since the dialog tells the user the account has already been
 * created.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.CompanyApplicant;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RegisterTwoActivity extends BaseTitleActivity {
    private EditText nameEt, roleEt, idCardEt;
    /**
     * Shared by the profile load and the applicant update; created on first use and reshown
     * afterwards.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void goBack() {
        backNotice();
    }

    @Override
    public void onBackPressed() {
        // Routing both back paths to the same confirmation means neither one closes the screen
        // directly.
        backNotice();
    }

    private void backNotice() {
        DialogTool.getAlertDialog(this, "提示", "您的账号已生成，请在下次登录时继续完善个人信息！", "确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button finishes the screen; the cancel button has no listener,
                // so it just closes the dialog.
                finish();
            }
        }, "取消退出", null).show();
    }

    @Override
    protected void initView() {
        initProgressView();
        initInput();
    }

    private void initProgressView() {
        View pv = findViewById(R.id.progressBarView);
        ImageView step1 = pv.findViewById(R.id.stepIv1);
        ImageView step2 = pv.findViewById(R.id.stepIv2);
        step1.setBackground(getResources().getDrawable(R.mipmap.step_pass));
        step2.setBackground(getResources().getDrawable(R.mipmap.step2_pass));
    }

    private void initInput() {
        nameEt = findViewById(R.id.nameEt);
        roleEt = findViewById(R.id.roleEt);
        idCardEt = findViewById(R.id.idCardEt);
        findViewById(R.id.commitView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // The prefill runs after the fields are bound because setData writes into them; anything
        // the user types before the response arrives is overwritten.
        getCompanyProfile();
    }

    private void getCompanyProfile(){
        if(progressDialog==null){
            progressDialog=DialogTool.showProgress(RegisterTwoActivity.this,null,"处理中...",false);
        }else if(!progressDialog.isShowing())progressDialog.show();
        HashMap<String,String> headers=new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getCompanyProfile(getApplicationContext(), headers, new RestCallback() {
            @Override
            public void success(Object content) {
                progressDialog.dismiss();
                // The response is cast to UploadApplyModelContent, and setData then relies on
                // getRegister() returning a non-null object.
                UploadApplyModelContent mc=(UploadApplyModelContent) content;
                setData(mc.getData());
            }

            @Override
            public void failed(ErrorModel em) {
                progressDialog.dismiss();
                DialogTool.showError(em.getCode(),em.getError(),RegisterTwoActivity.this);
            }
        });
    }

    private void setData(UploadApplyModel mo){
        nameEt.setText(mo.getRegister().getFullName());
        roleEt.setText(mo.getRegister().getTitle());
        idCardEt.setText(mo.getRegister().getIdcardNo());
    }

    private void commit() {
        String name = nameEt.getText().toString();
        String role = roleEt.getText().toString();
        String idCard = idCardEt.getText().toString();
        // The checks run in order: empty name, empty title, empty ID, then ID validity. The first
        // failure shows a toast and returns, so only one message appears per tap.
        if (TextUtils.isEmpty(name)) {
            DialogTool.showToast(this, "名字为空！");
            return;
        }
        if (TextUtils.isEmpty(role)) {
            DialogTool.showToast(this, "职务为空！");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            DialogTool.showToast(this, "身份证号为空！");
            return;
        }
        // Only an ID number that InfoTool.checkIdCard accepts reaches doNext.
        if (!TextUtils.isEmpty(idCard) && !InfoTool.checkIdCard(idCard)) {
            DialogTool.showToast(this, "身份证号错误！");
            return;
        }
        doNext();
    }
    
    private void doNext(){
        if(progressDialog==null){
            progressDialog=DialogTool.showProgress(RegisterTwoActivity.this,null,"处理中...",false);
        }else if(!progressDialog.isShowing())progressDialog.show();
        // The fields are read again and held final so the callback can pass step three exactly the
        // values sent to the server.
        final String name = nameEt.getText().toString();
        final String role = roleEt.getText().toString();
        final String idCard = idCardEt.getText().toString();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        CompanyApplicant applicant=new CompanyApplicant();
        applicant.setFullName(name);
        applicant.setIdcardNo(idCard);
        applicant.setTitle(role);
        try {
            ApiTool.updateApplicant(getApplicationContext(), headers,applicant, new RestCallback() {
                @Override
                public void success(Object content) {
                    progressDialog.dismiss();
                    // Step three reads these extras and takes the first character of NAME, which
                    // the empty-name check in commit guarantees exists. This screen is not
                    // finished, so back from step three returns here.
                    Intent i = new Intent(RegisterTwoActivity.this, RegisterThreeActivity.class);
                    i.putExtra("NAME", name);
                    i.putExtra("ID_CARD", idCard);
                    i.putExtra("ROLE",role);
                    startActivity(i);
                }

                @Override
                public void failed(ErrorModel em) {
                    progressDialog.dismiss();
                    DialogTool.showError(em.getCode(),em.getError(),RegisterTwoActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // The encoding exception is only printed: no message is shown and step three is not
            // opened.
            e.printStackTrace();
        }
    }

    @Override
    protected String getMyTitle() {
        return "个人信息";
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_register_two;
    }
}
