/*
 * Third registration step: it verifies the applicant's face, using the name and ID number carried
 * over from step two. On start it marks all three progress icons as passed, reads the intent
 * extras and requests storage and camera permissions. A tap on commit initialises the face-check
 * engine and launches the interactive capture. The captured bitmap comes back through
 * onActivityResult and is compared against the name and ID number. A score of at least 0.80 saves
 * the bitmap to a file, uploads it with the stored access token, and passes the returned file URL
 * to step four inside a new CompanyRegisterModel.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.CompanyRegisterModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.FileInfo;
import com.elvario.taoanservice.management.entity.FilesContent;
import com.elvario.taoanservice.management.entity.RefObject;
import com.elvario.taoanservice.management.interfaces.FaceCheckInitCallback;
import com.elvario.taoanservice.management.interfaces.FaceCompareCallback;
import com.elvario.taoanservice.management.interfaces.PermissionCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.FaceCheckTool;
import com.elvario.taoanservice.management.tools.FileTool;
import com.elvario.taoanservice.management.tools.PermissionTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

public class RegisterThreeActivity extends BaseTitleActivity {
    private View commitView;
    /**
     * The single %s receives only the first character of the applicant's name, which is followed
     * by the literal asterisks.
     */
    private static final String EXTRA_FORMAT = "确认%s**本人操作";
    /**
     * Set by the permission callback; startFaceCheck reads it to choose between starting the face
     * check and asking for permission again.
     */
    private boolean permissionResult = false;
    /**
     * Created by the first upload and reused for later attempts.
     */
    private ProgressDialog progressDialog;

    private String name, idCard,role;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // Order matters: initOtherViews assigns commitView before the permission callback restyles
        // it.
        initProgressView();
        initOtherViews();
        requestPermission();
    }

    private void initProgressView() {
        View pv = findViewById(R.id.progressBarView);
        ImageView step1 = pv.findViewById(R.id.stepIv1);
        ImageView step2 = pv.findViewById(R.id.stepIv2);
        ImageView step3 = pv.findViewById(R.id.stepIv3);
        // Steps one and two use the generic pass icon, while step three gets its own step-specific
        // icon to mark it as the current step.
        step1.setBackground(getResources().getDrawable(R.mipmap.step_pass));
        step2.setBackground(getResources().getDrawable(R.mipmap.step_pass));
        step3.setBackground(getResources().getDrawable(R.mipmap.step3_pass));
    }

    private void initOtherViews() {
        name=getIntent().getStringExtra("NAME");
        idCard=getIntent().getStringExtra("ID_CARD");
        role=getIntent().getStringExtra("ROLE");
        TextView nameTv = findViewById(R.id.nameTv);
        // Precondition: the NAME extra must be non-null and non-empty, because charAt(0) is read
        // directly.
        nameTv.setText(String.format(EXTRA_FORMAT, name.charAt(0)));
        commitView = findViewById(R.id.commitView);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFaceCheck();
            }
        });
    }

    private void requestPermission() {
        PermissionTool.askPermissions(this, new PermissionCallback() {
            @Override
            public void callback(boolean result) {
                permissionResult = result;
                if (!permissionResult) {
                    DialogTool.showToast(RegisterThreeActivity.this, R.string.permissionFail);
                    return;
                }
                // The commit button only gets the active background once both permission groups
                // are granted; on refusal it keeps its layout style and a toast is shown.
                commitView.setBackground(getResources().getDrawable(R.drawable.login_btn_bk));
            }
        }, Permission.Group.STORAGE, Permission.Group.CAMERA);
    }

    private void startFaceCheck() {
        // If permission was refused, a tap re-runs the request instead of starting the check, so
        // the user must tap again after granting.
        if (permissionResult) initFaceCheck();
        else requestPermission();
    }

    private void initFaceCheck() {
        FaceCheckTool.init(getApplicationContext(), new FaceCheckInitCallback() {
            @Override
            public void onError(String msg) {
                DialogTool.showToast(RegisterThreeActivity.this, msg);
            }

            @Override
            public void onSuccess() {
                // The capture screen is launched only after the engine initialises; an init error
                // ends the flow here with a toast.
                startActiveActivity();
            }
        });
    }

    private void startActiveActivity() {
        CDPDataApi.getInstance().startInteractiveActivity(this, getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, read as the result of the interactive capture; any
        // result other than RESULT_OK is passed to FaceCheckTool to show its error message.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // The captured image is fetched through IntentUtils rather than from the returned
                // intent.
                comparePhoto(IntentUtils.getBimmapFromPath());
            } else {
                FaceCheckTool.showErrorMessage(resultCode, this);
            }
        }
    }

    private void comparePhoto(final Bitmap mActiveBitmap) {
        //比对照片
        FaceCheckTool.startFaceCompare(this, name, idCard, mActiveBitmap, new FaceCompareCallback() {
            @Override
            public void onError(String msg) {
                DialogTool.showToast(RegisterThreeActivity.this, msg);
            }

            @Override
            public void onSuccess(double score) {
                Log.e("face", score + "");
                // Worked example: a score of 0.85 goes on to save and upload, 0.79 shows the retry
                // dialog, and exactly 0.80 passes.
                if (score >= 0.80) {
                    try {
                        //获取文件路径
                        File imgFile = FileTool.bitmapSaveToFile(mActiveBitmap, 100);
                        Log.e("Face image path", imgFile.getAbsolutePath());
                        //上传刚才生成的图像文件
                        uploadFaceImage(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogTool.getOKAlertDialog(RegisterThreeActivity.this, "人脸比对失败,请再次尝试！", "知道了", null).show();
                    }
                } else {
                    DialogTool.getOKAlertDialog(RegisterThreeActivity.this, "人脸比对失败,请再次尝试！", "知道了", null).show();
                }
            }
        });
    }

    private void uploadFaceImage(File imgFile) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(RegisterThreeActivity.this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) progressDialog.show();
        ArrayList<File> files = new ArrayList<>();
        ArrayList<RefObject> refObjects = new ArrayList<>();
        files.add(imgFile);
        refObjects.add(new RefObject("WorkApplication", "faceRecongizedResult"));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Only the single face image file and the token header are sent.
        ApiTool.uploadFiles2(getApplicationContext(), headers, files, new RestCallback() {
            @Override
            public void success(Object content) {
                progressDialog.dismiss();
                FilesContent fc = (FilesContent) content;
                // Takes the first entry of the returned list because exactly one file was
                // uploaded; the list must be non-empty.
                FileInfo imageInfo = fc.getData().get(0);
                doNext(imageInfo);
            }

            @Override
            public void failed(ErrorModel em) {
                progressDialog.dismiss();
                DialogTool.showError(em.getCode(), em.getError(), RegisterThreeActivity.this);
            }
        });
    }

    private void doNext(FileInfo imageInfo) {
        Intent i = new Intent(this, RegisterFourActivity.class);
        CompanyRegisterModel registerModel=new CompanyRegisterModel();
        // The new model carries only the face image URL; the name, ID number and role are not
        // copied into it.
        registerModel.setIdFaceUrl(imageInfo.getUrl());
        i.putExtra("REGISTER",registerModel);
        startActivity(i);
    }

    @Override
    protected String getMyTitle() {
        return "人脸识别";
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_register_three;
    }
}
