/*
 * Runs the fourth and last registration step, where a company account fills in company details,
 * the legal person's details, five document photos, a district and its service areas, then either
 * saves a draft or submits for review. On start it asks the server for the company type list, the
 * zone list and the stored profile, and the profile reply refills the form. Every edit, pick or
 * selection reruns checkInput, whose verdict is kept only as the commit button's label. That label
 * later decides both the draft flag and what happens after a successful save. On commit, newly
 * picked images are uploaded first, the returned URLs are matched back by file name, and the
 * merged profile is posted.
 */
package com.elvario.taoanservice.management.companymanager.register;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AboutActivity;
import com.elvario.taoanservice.management.base.AreasChooseActivity;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.entity.CompanyRegisterModel;
import com.elvario.taoanservice.management.entity.CompanyTypeModel;
import com.elvario.taoanservice.management.entity.CompanyTypesContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.FileInfo;
import com.elvario.taoanservice.management.entity.FilesContent;
import com.elvario.taoanservice.management.entity.RefObject;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ZoneModel;
import com.elvario.taoanservice.management.entity.ZoneModelContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.ImageVideoTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterFourActivity extends BaseTitleActivity {

    /**
     * Used as the prefix of the district label and sent as both province and city in uploadModel.
     */
    private final static String CITY = "上海市";
    /**
     * The chooser opened with request 9008 shows this array, and its returned INDEX reads from
     * this array. Reordering entries changes which district a given row stores.
     */
    private final static String[] AREAS = {
            "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区", "杨浦区", "闵行区",
            "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "奉贤区", "崇明区"
    };

    /**
     * Shared by the profile load and the commit. It is created once and only reshown afterwards,
     * so its message stays the one set when it was first created.
     */
    private ProgressDialog progressDialog;
    private TextView commitView, companyTv, companyAddressTv, areaTv;
    private EditText companyEt, companyIdEt, companyDetailAddressEt, companyPhoneEt, companyEmailEt,
            nameEt, idCardEt;
    private SimpleDraweeView companyView, nameAndIdView, idCardView1, idCardView2, companyAuthView;
    /**
     * Company type, district and the five document URLs hold values already on the server. They
     * come first from the loaded profile, and makeUploadApplyModel replaces the URLs after an
     * upload.
     */
    private int companyTypeId;
    private String companyTypeName;
    private String companyBusinessLicenseUrl;
    private String idcardInHandUrl;
    private String companyAuthorizationLetterUrl;
    private String idcardFrontUrl;
    private String idcardBackUrl;
    private String companyDistrict;
    /**
     * Filled in parallel with companyTypeModels, so the row index the chooser returns also indexes
     * companyTypeModels.
     */
    private ArrayList<String> chooseCompanyTypes = new ArrayList<>();
    private ArrayList<CompanyTypeModel> companyTypeModels = new ArrayList<>();
    /**
     * Service areas currently selected; the 9006 result rebuilds it from indices into zoneModels,
     * the full list loaded from the server.
     */
    private ArrayList<ZoneModel> areas = new ArrayList<>();
    private ArrayList<ZoneModel> zoneModels = new ArrayList<>();
    /**
     * Local photos picked but not yet uploaded: 1 business license, 2 ID card held in hand, 3 ID
     * card front, 4 ID card back, 5 authorization letter. clearTempFiles resets all of them after
     * a successful save.
     */
    private File imagePath1, imagePath2, imagePath3, imagePath4, imagePath5;
    /**
     * Read from the launching intent only when the profile load succeeds; while it is null,
     * isOkFilled is false and commits go out as drafts.
     */
    private CompanyRegisterModel register;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_register_four;
    }

    @Override
    protected String getMyTitle() {
        return "公司信息";
    }

    /**
     * The title bar back button and the system back key both lead to the same confirmation dialog.
     */
    @Override
    protected void goBack() {
        backNotice();
    }

    @Override
    public void onBackPressed(){
        backNotice();
    }

    private void backNotice(){
        // Only the confirm button finishes the activity; the cancel button is given no listener of
        // its own.
        DialogTool.getAlertDialog(this, "提示", "您的账号已生成，请在下次登录时继续完善公司信息！", "确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1){
                finish();
            }
        }, "取消退出", null).show();
    }

    @Override
    protected void initView() {
        // The three requests run asynchronously. initInput binds the views before
        // getCompanyProfile is called, because that request's callback writes into them.
        initCompanyTypes();
        initZones();

        initProgressView();
        initInput();

        getCompanyProfile();
    }

    private void initCompanyTypes() {
        ApiTool.getCompanyTypes(getApplicationContext(), new RestCallback() {
            @Override
            public void success(Object object) {
                // Both lists are cleared before refilling, so names and models keep matching
                // indices after a reload.
                chooseCompanyTypes.clear();
                companyTypeModels.clear();
                CompanyTypesContent content = (CompanyTypesContent) object;
                companyTypeModels.addAll(content.getData().getList());
                for (CompanyTypeModel item : companyTypeModels) {
                    chooseCompanyTypes.add(item.getName());
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterFourActivity.this);
            }
        });
    }

    private void initZones() {
        ApiTool.getCompanyZones(getApplicationContext(), new RestCallback() {
            @Override
            public void success(Object object) {
                // The area chooser returns indices into this list, so it must be loaded before the
                // 9006 result is handled.
                zoneModels.clear();
                ZoneModelContent content = (ZoneModelContent) object;
                zoneModels.addAll(content.getData().getList());
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterFourActivity.this);
            }
        });
    }

    private void initProgressView() {
        View progressView = findViewById(R.id.progressBarView);
        final ImageView stepIv1 = progressView.findViewById(R.id.stepIv1);
        final ImageView stepIv2 = progressView.findViewById(R.id.stepIv2);
        final ImageView stepIv3 = progressView.findViewById(R.id.stepIv3);
        final ImageView stepIv4 = progressView.findViewById(R.id.stepIv4);

        // Steps one to three get the passed image and step four gets its own image, which marks
        // this screen as the current last step.
        stepIv1.setBackground(getResources().getDrawable(R.mipmap.step_pass));
        stepIv2.setBackground(getResources().getDrawable(R.mipmap.step_pass));
        stepIv3.setBackground(getResources().getDrawable(R.mipmap.step_pass));
        stepIv4.setBackground(getResources().getDrawable(R.mipmap.step4_pass));
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
        }
    };

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each image view maps to a request code. Codes 9001 to 9005 match imagePath1 to
            // imagePath5 in onActivityResult, and an unknown view keeps -1 and opens nothing.
            int code = -1;
            switch (v.getId()) {
                case R.id.companyView:
                    code = 9001;
                    break;
                case R.id.nameAndIdView:
                    code = 9002;
                    break;
                case R.id.idCardView1:
                    code = 9003;
                    break;
                case R.id.idCardView2:
                    code = 9004;
                    break;
                case R.id.companyAuthView:
                    code = 9005;
                    break;
            }
            if (code != -1) {
                // The picker opens with an empty list of preselected images each time.
                ImageVideoTool.startPickImages(RegisterFourActivity.this, new ArrayList<Image>(), code);
            }
        }
    };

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
        areaTv = findViewById(R.id.areaTv);

        companyEt.addTextChangedListener(textWatcher);
        companyIdEt.addTextChangedListener(textWatcher);
        companyDetailAddressEt.addTextChangedListener(textWatcher);
        companyPhoneEt.addTextChangedListener(textWatcher);
        companyEmailEt.addTextChangedListener(textWatcher);
        nameEt.addTextChangedListener(textWatcher);
        idCardEt.addTextChangedListener(textWatcher);

        findViewById(R.id.company2View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterFourActivity.this, SingleChooseDialogActivity.class);
                // The array is built at click time, so if company types have not loaded yet the
                // chooser gets an empty list.
                intent.putExtra("LIST", (chooseCompanyTypes.toArray(new String[chooseCompanyTypes.size()])));
                startActivityForResult(intent, 9007);
            }
        });

        findViewById(R.id.companyAddressView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterFourActivity.this, SingleChooseDialogActivity.class);
                intent.putExtra("LIST", AREAS);
                startActivityForResult(intent, 9008);
            }
        });

        companyView.setOnClickListener(onImageClickListener);
        nameAndIdView.setOnClickListener(onImageClickListener);
        idCardView1.setOnClickListener(onImageClickListener);
        idCardView2.setOnClickListener(onImageClickListener);
        companyAuthView.setOnClickListener(onImageClickListener);

        // Opens the authorization letter link kept in shared preferences, and does nothing when
        // that stored value is empty.
        findViewById(R.id.canKaoTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("RegisterFourActivity", "RegisterFourActivity = " + SharedPreferenceTool.getAuthorization(RegisterFourActivity.this));
                if (!SharedPreferenceTool.getAuthorization(RegisterFourActivity.this).isEmpty()) {
                    Intent intent = new Intent(RegisterFourActivity.this, AboutActivity.class);
                    intent.putExtra("TITLE", "授权委托书");
                    intent.putExtra("LINK", SharedPreferenceTool.getAuthorization(RegisterFourActivity.this));
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.areaView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterFourActivity.this, AreasChooseActivity.class);
                Bundle bundle = new Bundle();
                // The chooser gets the current selection as LIST and the full zone list as DATA;
                // its result arrives as request 9006.
                bundle.putParcelableArrayList("LIST", areas);
                bundle.putParcelableArrayList("DATA", zoneModels);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9006);
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalCommit();
            }
        });
    }

    private void getCompanyProfile() {

        // If the dialog already exists it is shown again only when hidden, which avoids stacking
        // dialogs.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(RegisterFourActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        Map<String, String> head = new HashMap<>();
        // The stored access token goes in the X-Auth-Token header; the file upload and the profile
        // post build the same header.
        head.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getCompanyProfile(getApplicationContext(), head, new RestCallback() {
            @Override
            public void success(Object object) {
                // The dialog is dismissed on both outcomes so a failed load does not leave the
                // screen blocked.
                progressDialog.dismiss();
                Log.e("getCompanyProfile", object.toString());
                UploadApplyModelContent content = (UploadApplyModelContent) object;
                recoverData(content.getData());
                // Runs after the form is refilled so the label reflects the loaded data at once.
                checkInput();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterFourActivity.this);
            }
        });
    }

    private void recoverData(UploadApplyModel model) {
        // register is taken from the intent here, so it stays null until a profile has loaded.
        register = getIntent().getParcelableExtra("REGISTER");
        setApplyData(model);
    }

    private void setApplyData(UploadApplyModel model) {
        //公司类型
        companyTypeId = model.getCompanyTypeId();
        companyTypeName = model.getCompanyTypeName();
        // The id and name are stored as well as shown, because uploadModel sends companyTypeId and
        // finalCommit checks companyTypeName.
        companyTv.setText(companyTypeName);
        //公司名称
        companyEt.setText(model.getName());
        //公司法人证号
        companyIdEt.setText(model.getOrganizationCode());
        //公司所在地区
        companyDistrict = model.getDistrict();
        // A missing district leaves the address label as it was, and companyDistrict stays null,
        // which isOkFilled treats as unfilled.
        if (companyDistrict != null) {
            companyAddressTv.setText(CITY + " " + companyDistrict);
        }
        //公司详细地址
        companyDetailAddressEt.setText(model.getAddress());
        //公司联系电话
        companyPhoneEt.setText(model.getTelephone());
        //公司邮箱
        companyEmailEt.setText(model.getEmail());
        //公司营业执照
        companyBusinessLicenseUrl = model.getCompanyBusinessLicenseUrl();
        // Each document image is shown only when its URL is non-empty; the URL field is stored
        // either way.
        if (!TextUtils.isEmpty(companyBusinessLicenseUrl)) {
            companyView.setImageURI(companyBusinessLicenseUrl);
        }
        //公司法人姓名
        nameEt.setText(model.getLegalPersonName());
        //公司法人身份证号
        idCardEt.setText(model.getLegalPersonIdcardNo());
        //公司身份证手持照
        idcardInHandUrl = model.getLegalPersonIdcardInhandUrl();
        if (!TextUtils.isEmpty(idcardInHandUrl)) {
            nameAndIdView.setImageURI(idcardInHandUrl);
        }
        //公司身份证正面照
        idcardFrontUrl = model.getLegalPersonIdcardFrontUrl();
        if (!TextUtils.isEmpty(idcardFrontUrl)) {
            idCardView1.setImageURI(idcardFrontUrl);
        }
        //公司身份证背面照
        idcardBackUrl = model.getLegalPersonIdcardBackUrl();
        if (!TextUtils.isEmpty(idcardBackUrl)) {
            idCardView2.setImageURI(idcardBackUrl);
        }
        //授权委托书
        companyAuthorizationLetterUrl = model.getCompanyAuthorizationLetterUrl();
        if (!TextUtils.isEmpty(companyAuthorizationLetterUrl)) {
            companyAuthView.setImageURI(companyAuthorizationLetterUrl);
        }

        // The current selection is replaced only when the server returns a non-empty list of
        // service areas.
        if (model.getApplyServiceAreas() != null && model.getApplyServiceAreas().size() > 0) {
            areas = model.getApplyServiceAreas();
            areaTv.setText(InfoTool.zoneArrayListToString(areas));
        }
    }

    private void checkInput() {
        // The label is the only place the completeness result is kept: uploadCompanyProfile and
        // doNext read it back later.
        if (isOkFilled()) {
            commitView.setText("提交审核");
        } else {
            commitView.setText("保存");
        }
    }

    /**
     * Returns false at the first missing item. Text fields must be non-empty, the district must be
     * chosen, register must be present, each photo slot needs either a new file or an existing
     * URL, and at least one service area must be selected.
     */
    private boolean isOkFilled() {
        String company = companyTv.getText().toString();
        String compName = companyEt.getText().toString();
        String compId = companyIdEt.getText().toString();
        String compAddress = companyDetailAddressEt.getText().toString();
        String compPhone = companyPhoneEt.getText().toString();
        String compEmail = companyEmailEt.getText().toString();
        String name = nameEt.getText().toString();
        String idCard = idCardEt.getText().toString();

        if (TextUtils.isEmpty(company)) {
            return false;
        }
        if (TextUtils.isEmpty(compName)) {
            return false;
        }
        if (TextUtils.isEmpty(compId)) {
            return false;
        }
        if (companyDistrict == null) {
            return false;
        }
        if (TextUtils.isEmpty(compAddress)) {
            return false;
        }
        if (TextUtils.isEmpty(compPhone)) {
            return false;
        }
        if (TextUtils.isEmpty(compEmail)) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (register == null) {
            return false;
        }
        // A slot passes with either source. For example, with imagePath3 null and idcardFrontUrl
        // set it passes, but with both null the method returns false.
        if (imagePath1 == null && companyBusinessLicenseUrl == null) {
            return false;
        }
        if (imagePath2 == null && idcardInHandUrl == null) {
            return false;
        }
        if (imagePath3 == null && idcardFrontUrl == null) {
            return false;
        }
        if (imagePath4 == null && idcardBackUrl == null) {
            return false;
        }
        if (imagePath5 == null && companyAuthorizationLetterUrl == null) {
            return false;
        }
        if (areas == null || areas.size() == 0) {
            return false;
        }

        return true;
    }

    private void finalCommit() {
        // Only the company type, the company name and the ID number format block a commit. Other
        // fields may be empty, and the button label then makes the save a draft.
        if (TextUtils.isEmpty(companyTypeName)) {
            DialogTool.showToast(this, "请选择公司类型！");
            return;
        }
        if (TextUtils.isEmpty(companyEt.getText().toString())) {
            DialogTool.showToast(this, "请输入公司名称！");
            return;
        }
        String idCard = idCardEt.getText().toString();
        // An empty ID number is allowed; a non-empty one must pass InfoTool.checkIdCard.
        if (!TextUtils.isEmpty(idCard) && !InfoTool.checkIdCard(idCard)) {
            DialogTool.showToast(this, "身份证号错误！");
            return;
        }

        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null,
                    "资料上传中，请耐心等待！", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        // files and refObjects grow together, so each file sits at the same index as its tag
        // naming the profile field it belongs to. For example, if only slots 2 and 5 are set, they
        // hold [imagePath2, imagePath5] and [idcardInHand, companyAuthorizationLetter].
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

        // With no new photos the upload is skipped and the model carries only the URLs already
        // known.
        if (files.size() == 0) {
            ArrayList<FileInfo> files1 = new ArrayList<>();
            uploadModel(makeUploadApplyModel(files1));
        } else {
            Map<String, String> head = new HashMap<>();
            head.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.uploadFiles(getApplicationContext(), head, files, refObjects, new RestCallback() {
                @Override
                public void success(Object object) {
                    FilesContent filesContent = (FilesContent) object;
                    // The returned file infos are matched to slots by name in
                    // makeUploadApplyModel.
                    ArrayList<FileInfo> files = filesContent.getData();

                    uploadModel(makeUploadApplyModel(files));
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure the picked files are kept, so the next commit sends them again.
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterFourActivity.this);
                }
            });
        }
    }

    /**
     * Starts from the known URLs and then overrides each slot whose picked file name equals a
     * returned file's name. The field is updated too, so later saves reuse the uploaded URL. For
     * example, imagePath2 named a.jpg and a returned item a.jpg with URL U give idcardInHandUrl =
     * U.
     */
    private UploadApplyModel makeUploadApplyModel(ArrayList<FileInfo> files) {
        UploadApplyModel model = new UploadApplyModel();
        model.setLegalPersonIdcardInhandUrl(idcardInHandUrl);
        model.setLegalPersonIdcardFrontUrl(idcardFrontUrl);
        model.setLegalPersonIdcardBackUrl(idcardBackUrl);
        model.setCompanyBusinessLicenseUrl(companyBusinessLicenseUrl);
        model.setRegister(register);
        model.setCompanyAuthorizationLetterUrl(companyAuthorizationLetterUrl);
        for (FileInfo item : files) {
            if (imagePath1 != null && imagePath1.getName().equals(item.getName())) {
                model.setCompanyBusinessLicenseUrl(item.getUrl());
                companyBusinessLicenseUrl = item.getUrl();
            }
            if (imagePath2 != null && imagePath2.getName().equals(item.getName())) {
                model.setLegalPersonIdcardInhandUrl(item.getUrl());
                idcardInHandUrl = item.getUrl();
            }
            if (imagePath3 != null && imagePath3.getName().equals(item.getName())) {
                model.setLegalPersonIdcardFrontUrl(item.getUrl());
                idcardFrontUrl = item.getUrl();
            }
            if (imagePath4 != null && imagePath4.getName().equals(item.getName())) {
                model.setLegalPersonIdcardBackUrl(item.getUrl());
                idcardBackUrl = item.getUrl();
            }
            if (imagePath5 != null && imagePath5.getName().equals(item.getName())) {
                model.setCompanyAuthorizationLetterUrl(item.getUrl());
                companyAuthorizationLetterUrl = item.getUrl();
            }
        }

        return model;
    }

    private void uploadModel(UploadApplyModel model) {

        // Text values are read from the views at send time, after any upload has finished.
        String company = companyEt.getText().toString();
        String compId = companyIdEt.getText().toString();
        String compAddress = companyDetailAddressEt.getText().toString();
        String compPhone = companyPhoneEt.getText().toString();
        String compEmail = companyEmailEt.getText().toString();
        String name = nameEt.getText().toString();
        String idCard = idCardEt.getText().toString();

        model.setCompanyTypeId(companyTypeId);
        model.setName(company);
        model.setOrganizationCode(compId);
        // The fixed city is sent as both province and city; the district comes from the AREAS
        // choice or the loaded profile.
        model.setProvince(CITY);
        model.setCity(CITY);
        model.setDistrict(companyDistrict);
        model.setAddress(compAddress);
        model.setTelephone(compPhone);
        model.setEmail(compEmail);
        model.setLegalPersonName(name);
        model.setLegalPersonIdcardNo(idCard);
        model.setApplyServiceAreas(areas);

        uploadCompanyProfile(model);
    }

    private void uploadCompanyProfile(UploadApplyModel model) {

        // The save label marks the post as a draft with "1"; with the submit label the draft field
        // is left unset.
        if (commitView.getText().toString().equals("保存")) {
            model.setDraft("1");
        }

        Map<String, String> head = new HashMap<>();
        head.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.uploadCompanyProfile(getApplicationContext(), head, model, new RestCallback() {
                @Override
                public void success(Object object) {
                    progressDialog.dismiss();
                    // Temp files are dropped only after the profile post succeeds; their URLs were
                    // already copied into the fields, so the next commit does not upload them
                    // again.
                    clearTempFiles();
                    doNext();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterFourActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void clearTempFiles(){
        imagePath1 = null;
        imagePath2 = null;
        imagePath3 = null;
        imagePath4 = null;
        imagePath5 = null;
    }

    private void doNext() {
        // The label is read again here to choose the outcome: the submit label opens the success
        // screen and finishes this one, and the save label shows a confirmation and stays on the
        // form.
        String text = commitView.getText().toString();
        if (text.equals("提交审核")) {
            openApplyWait();
        } else if (text.equals("保存")) {
            DialogTool.getOKAlertDialog(this, "消息提示",
                    "保存成功！", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    }).show();
        }
    }

    private void openApplyWait() {
        startActivity(new Intent(this, RegisterSuccessActivity.class));
        finish();
    }

    private void initAreas() {
        areaTv.setText(InfoTool.zoneArrayListToString(areas));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The five image codes come from onImageClickListener. Only the first picked image is
        // used; it becomes the slot's pending file and is previewed from a file URI.
        if (requestCode == 9001 || requestCode == 9002 || requestCode == 9003 || requestCode == 9004 || requestCode == 9005) {
            if (resultCode == RESULT_OK && data != null) {
                Image image = ImagePicker.getFirstImageOrNull(data);
                if (image != null) {
                    String imagePath = image.getPath();
                    switch (requestCode) {
                        case 9001:
                            imagePath1 = new File(imagePath);
                            companyView.setImageURI(Uri.fromFile(imagePath1));
                            break;
                        case 9002:
                            imagePath2 = new File(imagePath);
                            nameAndIdView.setImageURI(Uri.fromFile(imagePath2));
                            break;
                        case 9003:
                            imagePath3 = new File(imagePath);
                            idCardView1.setImageURI(Uri.fromFile(imagePath3));
                            break;
                        case 9004:
                            imagePath4 = new File(imagePath);
                            idCardView2.setImageURI(Uri.fromFile(imagePath4));
                            break;
                        case 9005:
                            imagePath5 = new File(imagePath);
                            companyAuthView.setImageURI(Uri.fromFile(imagePath5));
                            break;
                    }
                    checkInput();
                }
            }
        } else if (requestCode == 9007) {
            if (resultCode == RESULT_OK && data != null) {
                int index = data.getIntExtra("INDEX", -1);
                // A missing INDEX (-1) or a type list that has not loaded yet leaves the current
                // type unchanged.
                if (index != -1 && !companyTypeModels.isEmpty()) {
                    companyTypeId = companyTypeModels.get(index).getId();
                    companyTypeName = companyTypeModels.get(index).getName();
                    companyTv.setText(companyTypeName);
                    checkInput();
                }
            }
        } else if (requestCode == 9008) {
            if (resultCode == RESULT_OK && data != null) {
                int index = data.getIntExtra("INDEX", -1);
                if (index != -1) {
                    // The index reads from the same AREAS array the chooser showed. For example,
                    // index 2 stores 长宁区 and shows 上海市 长宁区.
                    companyDistrict = AREAS[index];
                    companyAddressTv.setText(CITY + " " + AREAS[index]);
                    checkInput();
                }
            }
        } else if (requestCode == 9006) {
            if (resultCode == RESULT_OK && data != null) {
                // The selection is rebuilt from scratch out of indices into zoneModels. For
                // example, LIST [0, 3] makes areas hold zoneModels entries 0 and 3 in that order.
                areas.clear();
                ArrayList<Integer> list = data.getIntegerArrayListExtra("LIST");
                for (Integer item : list) {
                    areas.add(zoneModels.get(item));
                }
                initAreas();
                checkInput();
            }
        }
    }
}
