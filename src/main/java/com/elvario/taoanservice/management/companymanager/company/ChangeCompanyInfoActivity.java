/*
 * Lets a logged-in company edit its registration profile. initView binds the inputs and loads the
 * current profile from the server into uploadApplyModel, and loadData copies that profile into the
 * fields and image previews. Image taps and the district row open pickers, and their results come
 * back through onActivityResult, which stores picked files in imagePath1 to imagePath5 and updates
 * the district. On commit the form is checked and confirmed. finalCommit then uploads only the
 * newly picked images, writes their returned URLs into uploadApplyModel, and uploadModel sends the
 * merged profile; on success the picked files are cleared and the user is logged out.
 */
package com.elvario.taoanservice.management.companymanager.company;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.FileInfo;
import com.elvario.taoanservice.management.entity.FilesContent;
import com.elvario.taoanservice.management.entity.RefObject;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.entity.UploadCompanyInfoModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.ImageVideoTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.tools.TakeOrdersTool;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Title and layout are supplied through the getMyTitle and getLayOutId overrides at the bottom.
 */
public class ChangeCompanyInfoActivity extends BaseTitleActivity {

    /**
     * Choices handed to the district picker as LIST; the INDEX it returns is used as a position in
     * this array, so the order here is the order the index refers to.
     */
    private static final String[] AREAS = {"黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区",
            "浦东新区", "金山区", "松江区", "青浦区", "奉贤区", "崇明区"};
    /**
     * Sent as both province and city by uploadModel, regardless of the city on the loaded profile.
     */
    private static final String CITY = "上海市";

    private TextView commitView, companyTv, companyEt, companyIdEt, companyAddressTv, companyEmailEt;
    private EditText companyDetailAddressEt, companyPhoneEt, nameEt, idCardEt;
    private SimpleDraweeView companyView, nameAndIdView, idCardView1, idCardView2, companyAuthView;
    /**
     * Images picked in this session, one per document slot: 1 business licence, 2 ID held in hand,
     * 3 ID front, 4 ID back, 5 authorization letter. Null means the URL already on the server is
     * kept.
     */
    private File imagePath1, imagePath2, imagePath3, imagePath4, imagePath5;
    /**
     * Profile loaded from the server; it stays null until getCompanyProfile succeeds, and
     * finalCommit overwrites its image URLs with newly uploaded ones before it is sent.
     */
    private UploadApplyModel uploadApplyModel;
    /**
     * Shared by the load, file upload and save requests; it is created on first use and then
     * reshown instead of rebuilt.
     */
    private ProgressDialog progressDialog;
    /**
     * Address parts seeded by loadData and replaced by the district picker; commit refuses to
     * submit while either one is empty.
     */
    private String companyDistrict, city;

    /**
     * Gives each image view its own request code from 9001 to 9005, which onActivityResult uses to
     * decide which slot the picked image fills; any other view keeps -1 and opens nothing.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int requestType = -1;
            switch (view.getId()) {
                case R.id.companyView:
                    requestType = 9001;
                    break;
                case R.id.nameAndIdView:
                    requestType = 9002;
                    break;
                case R.id.idCardView1:
                    requestType = 9003;
                    break;
                case R.id.idCardView2:
                    requestType = 9004;
                    break;
                case R.id.companyAuthView:
                    requestType = 9005;
                    break;
            }
            if (requestType != -1)
                ImageVideoTool.startPickImages(ChangeCompanyInfoActivity.this, new ArrayList<>(), requestType);
        }
    };

    /**
     * Both the toolbar back action and the system back key go through backNotice, so leaving
     * always asks first and edits are dropped only on confirm.
     */
    @Override
    protected void goBack() {
        backNotice();
    }

    @Override
    public void onBackPressed() {
        backNotice();
    }

    private void backNotice() {
        DialogTool.getAlertDialog(ChangeCompanyInfoActivity.this, "提示", "确定退出?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, "取消", null).show();
    }

    @Override
    protected void initView() {
        // Views must be bound before the load starts, because loadData writes into them when the
        // response arrives.
        initInput();
        getCompanyProfile();
    }

    private void initInput() {
        commitView = findViewById(R.id.commitView);
        companyTv = findViewById(R.id.companyTv);
        companyEt = findViewById(R.id.companyEt);
        companyIdEt = findViewById(R.id.companyIdEt);
        companyAddressTv = findViewById(R.id.companyAddressTv);
        companyDetailAddressEt = findViewById(R.id.companyDetailAddressEt);
        companyPhoneEt = findViewById(R.id.companyPhoneEt);
        companyEmailEt = findViewById(R.id.companyEmailEt);

        companyView = findViewById(R.id.companyView);
        nameEt = findViewById(R.id.nameEt);
        idCardEt = findViewById(R.id.idCardEt);
        nameAndIdView = findViewById(R.id.nameAndIdView);
        idCardView1 = findViewById(R.id.idCardView1);
        idCardView2 = findViewById(R.id.idCardView2);
        companyAuthView = findViewById(R.id.companyAuthView);

        findViewById(R.id.companyAddressView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeCompanyInfoActivity.this, SingleChooseDialogActivity.class);
                intent.putExtra("LIST", AREAS);
                // Request code 9008 is handled in onActivityResult, which maps the returned INDEX
                // back into AREAS.
                startActivityForResult(intent, 9008);
            }
        });

        companyView.setOnClickListener(onImageClickListener);
        nameAndIdView.setOnClickListener(onImageClickListener);
        idCardView1.setOnClickListener(onImageClickListener);
        idCardView2.setOnClickListener(onImageClickListener);
        companyAuthView.setOnClickListener(onImageClickListener);

        findViewById(R.id.canKaoTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no authorization document URL is stored the tap does nothing.
                if (!SharedPreferenceTool.getAuthorization(ChangeCompanyInfoActivity.this).isEmpty()) {
                    Intent intent = new Intent(ChangeCompanyInfoActivity.this, AboutActivity.class);
                    intent.putExtra("TITLE", "授权委托书");
                    intent.putExtra("LINK", SharedPreferenceTool.getAuthorization(ChangeCompanyInfoActivity.this));
                    startActivity(intent);
                }
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * Also called from commit as a retry when the first load has not succeeded.
     */
    private void getCompanyProfile() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(ChangeCompanyInfoActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // The success body is cast to UploadApplyModelContent, so this callback depends on ApiTool
        // returning that type for this call.
        ApiTool.getCompanyProfile(getApplicationContext(), headers, new RestCallback() {
            @Override
            public void success(Object body) {
                progressDialog.dismiss();
                UploadApplyModelContent content = (UploadApplyModelContent) body;
                uploadApplyModel = content.getData();
                loadData();
            }

            @Override
            public void failed(ErrorModel model) {
                progressDialog.dismiss();
                DialogTool.showError(model.getCode(), model.getError(), ChangeCompanyInfoActivity.this);
            }
        });
    }

    /**
     * Also seeds city and companyDistrict, so an address the user never touches still passes the
     * address check in commit.
     */
    private void loadData() {
        companyTv.setText(uploadApplyModel.getCompanyTypeName());
        companyEt.setText(uploadApplyModel.getName());
        companyIdEt.setText(uploadApplyModel.getOrganizationCode());
        companyDistrict = uploadApplyModel.getDistrict();
        city = uploadApplyModel.getCity();
        companyAddressTv.setText(city + " " + companyDistrict);
        companyDetailAddressEt.setText(uploadApplyModel.getAddress());
        companyPhoneEt.setText(uploadApplyModel.getTelephone());
        companyEmailEt.setText(uploadApplyModel.getEmail());
        // Previews show the server URLs; picking an image later replaces the preview, but the
        // stored URL changes only after upload.
        companyView.setImageURI(uploadApplyModel.getCompanyBusinessLicenseUrl());

        nameEt.setText(uploadApplyModel.getLegalPersonName());
        idCardEt.setText(uploadApplyModel.getLegalPersonIdcardNo());
        nameAndIdView.setImageURI(uploadApplyModel.getLegalPersonIdcardInhandUrl());
        idCardView1.setImageURI(uploadApplyModel.getLegalPersonIdcardFrontUrl());
        idCardView2.setImageURI(uploadApplyModel.getLegalPersonIdcardBackUrl());

        companyAuthView.setImageURI(uploadApplyModel.getCompanyAuthorizationLetterUrl());
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: profile loaded, ID
     * number present, ID number accepted by InfoTool.checkIdCard, full address, phone, then legal
     * person name. The email and company name fields are not checked.
     */
    private void commit() {
        if (uploadApplyModel == null) {
            DialogTool.showToast(ChangeCompanyInfoActivity.this, "公司信息未加载，请重试！");
            getCompanyProfile();
            return;
        }
        String idCard = idCardEt.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            DialogTool.showToast(ChangeCompanyInfoActivity.this, "法人身份证号为空！");
            return;
        }
        if (!InfoTool.checkIdCard(idCard)) {
            DialogTool.showToast(ChangeCompanyInfoActivity.this, "法人身份证号错误！");
            return;
        }
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(companyDistrict) ||
                TextUtils.isEmpty(companyDetailAddressEt.getText().toString())) {
            DialogTool.showToast(ChangeCompanyInfoActivity.this, "企业联系地址错误！");
            return;
        }
        if (TextUtils.isEmpty(companyPhoneEt.getText().toString())) {
            DialogTool.showToast(ChangeCompanyInfoActivity.this, "联系电话为空！");
            return;
        }
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            DialogTool.showToast(ChangeCompanyInfoActivity.this, "法人姓名为空！");
            return;
        }
        // Submission continues only from the positive button; the negative listener is empty, so
        // that button just closes the dialog.
        DialogTool.getDefaultAlertDialog2(ChangeCompanyInfoActivity.this,
                "提交修改信息后，公司账户状态会被冻结，是否确认提交？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finalCommit();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    /**
     * Builds two parallel lists in which each picked file is paired, at the same index, with a
     * RefObject naming its document slot. For example, with only slots 1 and 4 picked the lists
     * are [imagePath1, imagePath4] and [companyBusinessLicense, idcardBack].
     */
    private void finalCommit() {
        if (progressDialog == null)
            progressDialog = DialogTool.showProgress(ChangeCompanyInfoActivity.this, null, "处理中...", false);
        else {
            if (!progressDialog.isShowing()) progressDialog.show();
        }
        ArrayList<File> files = new ArrayList<>();
        ArrayList<RefObject> refObjects = new ArrayList<>();
        if (imagePath1 != null) {
            files.add(imagePath1);
            refObjects.add(new RefObject("WorkApplication", "companyBusinessLicense"));
        }
        if (imagePath2 != null) {
            files.add(imagePath2);
            refObjects.add(new RefObject("WorkApplication", "idcardInHand"));
        }
        if (imagePath3 != null) {
            files.add(imagePath3);
            refObjects.add(new RefObject("WorkApplication", "idcardFront"));
        }
        if (imagePath4 != null) {
            files.add(imagePath4);
            refObjects.add(new RefObject("WorkApplication", "idcardBack"));
        }
        if (imagePath5 != null) {
            files.add(imagePath5);
            refObjects.add(new RefObject("WorkApplication", "companyAuthorizationLetter"));
        }
        // With nothing new picked, the URLs already on uploadApplyModel are sent unchanged and no
        // file upload is made.
        if (files.size() == 0)
            uploadModel();
        else {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.uploadFiles(getApplicationContext(), headers, files, refObjects, new RestCallback() {
                @Override
                public void success(Object body) {
                    FilesContent content = (FilesContent) body;
                    ArrayList<FileInfo> fileInfos = content.getData();
                    // The progress dialog stays up here and is dismissed only when
                    // uploadCompanyProfile gets its response.
                    makeUploadApplyModel(fileInfos);
                    uploadModel();
                }

                @Override
                public void failed(ErrorModel model) {
                    progressDialog.dismiss();
                    DialogTool.showError(model.getCode(), model.getError(), ChangeCompanyInfoActivity.this);
                }
            });
        }
    }

    /**
     * Matches each returned FileInfo to a slot by file name alone and stores its URL on
     * uploadApplyModel. A returned name that matches no picked file changes nothing, and an
     * unpicked slot keeps its loaded URL.
     */
    private void makeUploadApplyModel(ArrayList<FileInfo> fileInfos) {
        for (FileInfo fileInfo : fileInfos) {
            if (imagePath1 != null && imagePath1.getName().equals(fileInfo.getName()))
                uploadApplyModel.setCompanyBusinessLicenseUrl(fileInfo.getUrl());
            if (imagePath2 != null && imagePath2.getName().equals(fileInfo.getName()))
                uploadApplyModel.setLegalPersonIdcardInhandUrl(fileInfo.getUrl());
            if (imagePath3 != null && imagePath3.getName().equals(fileInfo.getName()))
                uploadApplyModel.setLegalPersonIdcardFrontUrl(fileInfo.getUrl());
            if (imagePath4 != null && imagePath4.getName().equals(fileInfo.getName()))
                uploadApplyModel.setLegalPersonIdcardBackUrl(fileInfo.getUrl());
            if (imagePath5 != null && imagePath5.getName().equals(fileInfo.getName()))
                uploadApplyModel.setCompanyAuthorizationLetterUrl(fileInfo.getUrl());
        }


    }

    /**
     * Combines the current text fields with the image URLs held on uploadApplyModel, so when new
     * images were uploaded it must run after makeUploadApplyModel.
     */
    private void uploadModel() {
        String detailAddress = companyDetailAddressEt.getText().toString();
        String detailPhone = companyPhoneEt.getText().toString();
        String proName = nameEt.getText().toString();
        String proId = idCardEt.getText().toString();
        UploadCompanyInfoModel model = new UploadCompanyInfoModel();
        model.setProvince(CITY);
        model.setCity(CITY);
        model.setDistrict(companyDistrict);
        model.setAddress(detailAddress);
        model.setTelephone(detailPhone);

        model.setCompanyBusinessLicenseUrl(uploadApplyModel.getCompanyBusinessLicenseUrl());

        model.setLegalPersonName(proName);
        model.setLegalPersonIdcardNo(proId);
        model.setLegalPersonIdcardFrontUrl(uploadApplyModel.getLegalPersonIdcardFrontUrl());
        model.setLegalPersonIdcardBackUrl(uploadApplyModel.getLegalPersonIdcardBackUrl());
        model.setLegalPersonIdcardInhandUrl(uploadApplyModel.getLegalPersonIdcardInhandUrl());

        model.setCompanyAuthorizationLetterUrl(uploadApplyModel.getCompanyAuthorizationLetterUrl());

        // The request is sent only here; every path from finalCommit ends in this call unless the
        // file upload fails.
        uploadCompanyProfile(model);
    }

    /**
     * On success an OK dialog leads to logout, which follows the warning in commit that the
     * company account is frozen after submitting.
     */
    private void uploadCompanyProfile(UploadCompanyInfoModel workApplicationDto) {
        HashMap<String, String> headFields = new HashMap<>();
        headFields.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.updateCompanyInfo(getApplicationContext(), headFields, workApplicationDto, new RestCallback() {
                @Override
                public void success(Object body) {
                    progressDialog.dismiss();
                    // Dropping the picked files means they are not uploaded again if the user
                    // submits once more before leaving.
                    clearTempFiles();
                    DialogTool.getOKAlertDialog(ChangeCompanyInfoActivity.this, "提示信息",
                            "提交审核成功！", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    TakeOrdersTool.logOut(ChangeCompanyInfoActivity.this);
                                }
                            })
                            .show();
                }

                @Override
                public void failed(ErrorModel model) {
                    progressDialog.dismiss();
                    DialogTool.showError(model.getCode(), model.getError(), ChangeCompanyInfoActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void clearTempFiles() {
        imagePath1 = null;
        imagePath2 = null;
        imagePath3 = null;
        imagePath4 = null;
        imagePath5 = null;
    }


    /**
     * Image results (9001 to 9005) and the district result (9008) share this handler; a cancelled
     * result or missing data leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9001:
            case 9002:
            case 9003:
            case 9004:
            case 9005:
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first picked image is used for a slot.
                    Image image = ImagePicker.getFirstImageOrNull(data);
                    if (image != null) {
                        String path = image.getPath();
                        // A second switch on the same code chooses the slot. The preview shows the
                        // local file at once, while the slot's URL changes only after upload.
                        switch (requestCode) {
                            case 9001:
                                imagePath1 = new File(path);
                                companyView.setImageURI(Uri.fromFile(imagePath1));
                                break;
                            case 9002:
                                imagePath2 = new File(path);
                                nameAndIdView.setImageURI(Uri.fromFile(imagePath2));
                                break;
                            case 9003:
                                imagePath3 = new File(path);
                                idCardView1.setImageURI(Uri.fromFile(imagePath3));
                                break;
                            case 9004:
                                imagePath4 = new File(path);
                                idCardView2.setImageURI(Uri.fromFile(imagePath4));
                                break;
                            case 9005:
                                imagePath5 = new File(path);
                                companyAuthView.setImageURI(Uri.fromFile(imagePath5));
                                break;
                        }
                    }
                }
                break;
            case 9008:
                if (resultCode == RESULT_OK && data != null) {
                    // -1 is the default when the picker returns no INDEX; any other value is used
                    // directly as a position in AREAS.
                    int index = data.getIntExtra("INDEX", -1);
                    if (index != -1) {
                        // The city is set to the same fixed value as CITY whenever a district is
                        // picked.
                        city = "上海市";
                        companyDistrict = AREAS[index];
                        companyAddressTv.setText("上海市 " + AREAS[index]);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_change_company_info;
    }

    @Override
    protected String getMyTitle() {
        return "修改公司信息";
    }
}
