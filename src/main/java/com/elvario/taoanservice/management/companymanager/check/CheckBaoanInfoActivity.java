/*
 * Shows one employee application, passed in as a parcelable content object, as read-only text and
 * images, and lets a reviewer approve or reject it. initView reads the intent extras, binds the
 * views in initInput, then fills them through recoverData. setApplyData runs first because it
 * writes the text fields and replaces the area, service-type and skill lists that the later steps
 * read back. Each image view keeps its URL as a tag, so one shared listener can open a zoom
 * screen. Approve and reject both end in doPassOrReject, which posts the decision to the server
 * and closes the screen with RESULT_OK when it succeeds.
 */
package com.elvario.taoanservice.management.companymanager.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModel;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.ServiceArea;
import com.elvario.taoanservice.management.entity.ServiceTypeModel;
import com.elvario.taoanservice.management.entity.SkillModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.WarpLinearLayout;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckBaoanInfoActivity extends BaseTitleActivity {

    /**
     * Returned by getMyTitle and never reassigned, so it stays empty. The visible heading is
     * written straight into titleTv by showBaoanInfo instead.
     */
    private String title = "";
    private BaoanUploadApplyModelContent baoanContent;
    private ProgressDialog progressDialog;
    /**
     * Shared by every image view. The tag holds the image URL and is set only when that URL was
     * non-empty. It is passed to ZoomActivity under "URL". A view with no tag does nothing when
     * tapped.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                Intent intent = new Intent(CheckBaoanInfoActivity.this, ZoomActivity.class);
                intent.putExtra("URL", view.getTag().toString());
                startActivity(intent);
            }
        }
    };
    /**
     * Value of the "FROM" extra. When it is non-null the approve/reject bar is shown; when it is
     * null the bar is hidden. doPass and doReject switch on it.
     */
    private String checkType;

    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // Raw pixel sizes for 10 and 3 units. setApplyData uses them as padding and margins for
        // the service-type tags, so they must be computed before recoverData runs.
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3);
        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        // The "CONTENT" extra is required. setApplyData and doPassOrReject read it without a null
        // check.
        baoanContent = (BaoanUploadApplyModelContent) getIntent().getParcelableExtra("CONTENT");
        checkType = getIntent().getStringExtra("FROM");
        huoDongId = getIntent().getStringExtra("HUO_DONG_ID");
        // checkType is read before initInput because initInput uses it to decide whether the bar
        // is visible. initInput must run before recoverData because recoverData writes into the
        // views that initInput looks up.
        initInput();
        recoverData();
    }

    private void initInput() {
        userIconView = (SimpleDraweeView) findViewById(R.id.userIconView);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        typesLl = (WarpLinearLayout) findViewById(R.id.typesLl);
        timeTv = (TextView) findViewById(R.id.timeTv);
        ageTv = (TextView) findViewById(R.id.ageTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        nameEt = (TextView) findViewById(R.id.nameEt);
        sexTv = (TextView) findViewById(R.id.sexTv);
        personTypeTv = (TextView) findViewById(R.id.personTypeTv);
        isArmyTv = (TextView) findViewById(R.id.isArmyTv);
        armyImageView = (SimpleDraweeView) findViewById(R.id.armyImageView);
        personalView = (SimpleDraweeView) findViewById(R.id.personalView);
        baoanCardIdView = (SimpleDraweeView) findViewById(R.id.baoanCardIdView);
        driverCardView1 = (SimpleDraweeView) findViewById(R.id.driverCardView1);
        driverCardView2 = (SimpleDraweeView) findViewById(R.id.driverCardView2);
        baoanlevelTv = (TextView) findViewById(R.id.levelTv);
        baoanLevelView = (SimpleDraweeView) findViewById(R.id.baoanLevelView);
        idCardEt = (TextView) findViewById(R.id.idCardEt);
        companyTv = (TextView) findViewById(R.id.companyTv);
        topCompanyTv = (TextView) findViewById(R.id.topCompanyTv);
        baoanCardIdEt = (TextView) findViewById(R.id.baoanCardIdEt);
        hasElectricBikeCb = (TextView) findViewById(R.id.hasElectricBikeCb);
        nameAndIdView = (SimpleDraweeView) findViewById(R.id.nameAndIdView);
        idCardView1 = (SimpleDraweeView) findViewById(R.id.idCardView1);
        idCardView2 = (SimpleDraweeView) findViewById(R.id.idCardView2);
        addressTv = (TextView) findViewById(R.id.addressTv);
        serviceTv = (TextView) findViewById(R.id.serviceTv);
        skillsTv = (TextView) findViewById(R.id.skillsTv);

        // All ten image views share one listener. Whether a tap opens the zoom screen depends only
        // on whether setApplyData tagged that view with a URL.
        userIconView.setOnClickListener(onImageClickListener);
        nameAndIdView.setOnClickListener(onImageClickListener);
        idCardView1.setOnClickListener(onImageClickListener);
        idCardView2.setOnClickListener(onImageClickListener);
        baoanLevelView.setOnClickListener(onImageClickListener);
        armyImageView.setOnClickListener(onImageClickListener);
        personalView.setOnClickListener(onImageClickListener);
        baoanCardIdView.setOnClickListener(onImageClickListener);
        driverCardView1.setOnClickListener(onImageClickListener);
        driverCardView2.setOnClickListener(onImageClickListener);
        findViewById(R.id.btnOpen).setOnClickListener(btnOnClickListener);
        findViewById(R.id.btnClose).setOnClickListener(btnOnClickListener);

        // The approve/reject buttons can only be reached when checkType is non-null. doPass and
        // doReject rely on this when they switch on it.
        if (checkType != null) {
            findViewById(R.id.passOrRejectLl).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.passOrRejectLl).setVisibility(View.GONE);
        }
    }

    /**
     * Approve first asks for confirmation through showDialog. Reject opens an input dialog that
     * requires a reason before anything is sent.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnOpen:
                    showDialog("确认通过？");
                    break;
                case R.id.btnClose:
                    showRejectDialog();
                    break;
            }
        }
    };
    private TextView phoneTv;
    private WarpLinearLayout typesLl;
    private TextView timeTv;
    private TextView ageTv;
    private TextView nameTv;
    private TextView nameEt;
    private TextView sexTv;
    private TextView personTypeTv;
    private TextView isArmyTv;
    private SimpleDraweeView armyImageView;
    private SimpleDraweeView personalView;
    private SimpleDraweeView baoanCardIdView;
    private TextView baoanlevelTv;
    private Drawable type_bk;
    private SimpleDraweeView baoanLevelView;
    private TextView idCardEt;
    private TextView companyTv;
    private TextView topCompanyTv;
    private int DP_10;
    private int DP_3;
    private TextView baoanCardIdEt;
    private TextView hasElectricBikeCb;
    private SimpleDraweeView nameAndIdView;
    private SimpleDraweeView idCardView1;
    private SimpleDraweeView idCardView2;
    private TextView addressTv;
    private TextView serviceTv;
    private TextView skillsTv;
    private String huoDongId;
    private String armyUrl;
    private String personalUrl;
    private String baoanCardIdUrl;
    private String driverCard1Url;
    private String driverCard2Url;
    private SimpleDraweeView driverCardView1;
    private SimpleDraweeView driverCardView2;
    private SimpleDraweeView userIconView;
    private String staffLevelImageUrl;
    private String idcardInHandUrl;
    private String idcardFrontUrl;
    private String idcardBackUrl;
    /**
     * These start as empty lists, so the init methods and isDaiJia still work when the model
     * returns null lists. setApplyData replaces them only with non-null values.
     */
    private ArrayList<ServiceArea> workingAreas = new ArrayList<>();
    private ArrayList<ServiceTypeModel> serviceTypes = new ArrayList<>();
    private ArrayList<SkillModel> skills = new ArrayList<>();


    /**
     * InfoTool turns the area list into one display string. An empty list still goes through the
     * same call.
     */
    private void initWorkingAreas() {
        addressTv.setText(InfoTool.areaArrayListToString(workingAreas));
    }


    /**
     * The driver-licence row is refreshed here because its visibility depends on serviceTypes,
     * which setApplyData has just replaced.
     */
    private void initServiceTypes() {
        serviceTv.setText(InfoTool.serviceTypeArrayListToString(serviceTypes));
        showDriverCardView();
    }

    private void initSkills() {
        skillsTv.setText(InfoTool.skillArrayListToString(skills));
    }

    /**
     * The order matters. setApplyData fills personTypeTv, isArmyTv and the three lists.
     * showArmyViews, showBaoanInfo and the init methods then read those values back.
     */
    private void recoverData() {
        setApplyData();
        showArmyViews();
        showBaoanInfo();
        initWorkingAreas();
        initServiceTypes();
        initSkills();
    }

    private void setApplyData() {
        // Every value shown on the screen comes from this one application model.
        BaoanUploadApplyModel applyModel = baoanContent.getApplicationData();
        userIconView.setImageURI(applyModel.getIdFaceUrl());
        userIconView.setTag(applyModel.getIdFaceUrl());
        phoneTv.setText(applyModel.getMobile());//手机号
        timeTv.setText(baoanContent.getSubmitTimestamp());
        // The age is worked out by InfoTool from the ID card number rather than read from a stored
        // field.
        ageTv.setText(InfoTool.IdNOToAge(applyModel.getIdcardNo()));
        nameEt.setText(applyModel.getFullName());
        nameTv.setText(applyModel.getFullName());
        // setTypes
        typesLl.removeAllViews();
        // typesLl was cleared just above, so running this again does not duplicate tags. Each
        // applied service type becomes a white 12sp label on the type_bk background. It has DP_10
        // horizontal padding, DP_3 vertical padding and a DP_10 left margin, so adjacent tags are
        // spaced by DP_10.
        LinearLayout.LayoutParams layoutParams;
        if (applyModel.getApplyServiceType() != null) {
            for (ServiceTypeModel type : applyModel.getApplyServiceType()) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(this);
                textView.setText(type.getServiceName());
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(12);
                textView.setBackground(getDrawable(R.drawable.type_bk));
                textView.setPadding(DP_10, DP_3, DP_10, DP_3);
                layoutParams.setMargins(DP_10, 0, 0, 0);
                typesLl.addView(textView, layoutParams);
            }

        }
        //sex
        sexTv.setText(applyModel.getGender().equals("1") ? "男" : "女");
        // When the model has no work type, the label keeps its layout default. showBaoanInfo and
        // the staff-level check compare this label text to the security-guard label, so it decides
        // which sections appear.
        if (applyModel.getWorkType() != null) {
            personTypeTv.setText(applyModel.getWorkType().getWorkTypeName());
        }
        // Shown as the raw string from the model. showArmyViews later compares this text to "是" to
        // decide whether the veteran rows appear.
        isArmyTv.setText(applyModel.getIsVeteran());
        hasElectricBikeCb.setText(applyModel.isHasEbike() ? "是" : "否");
        idCardEt.setText(applyModel.getIdcardNo());
        baoanCardIdEt.setText(applyModel.getCertificatesNumber());

        // A null company name hides the top label. companyTv is set either way, and a null value
        // leaves it with no text.
        if (applyModel.getCompanyName() == null) {
            topCompanyTv.setVisibility(View.GONE);
        } else {
            topCompanyTv.setVisibility(View.VISIBLE);
            topCompanyTv.setText(applyModel.getCompanyName());
        }

        companyTv.setText(applyModel.getCompanyName());


        // The level row and level picture are revealed only when three things hold: the worker
        // type label is the guard label, the staff level is non-empty, and the level is not "无".
        // Otherwise these views keep the visibility set in the layout.
        if (personTypeTv.getText().toString().equals("保安")) {//保安
            if (!TextUtils.isEmpty(applyModel.getStaffLevel()) && !applyModel.getStaffLevel().equals("无")) {
                baoanlevelTv.setText(applyModel.getStaffLevel());

                findViewById(R.id.baoanInfoSep3).setVisibility(View.VISIBLE);
                findViewById(R.id.levelView).setVisibility(View.VISIBLE);
                findViewById(R.id.baoanLevelPicView).setVisibility(View.VISIBLE);
                staffLevelImageUrl = applyModel.getStaffLevelImageUrl();
                if (!TextUtils.isEmpty(staffLevelImageUrl)) {
                    baoanLevelView.setImageURI(staffLevelImageUrl);
                    baoanLevelView.setTag(staffLevelImageUrl);
                }

            }
        }

        // Each image below follows the same rule. The URL is always kept in a field, but the image
        // and its tag are set only when the URL is non-empty. An empty URL leaves the view blank
        // and not tappable.
        idcardInHandUrl = applyModel.getIdcardInHandImageUrl();
        if (!TextUtils.isEmpty(idcardInHandUrl)) {
            nameAndIdView.setImageURI(idcardInHandUrl);
            nameAndIdView.setTag(idcardInHandUrl);
        }
        idcardFrontUrl = applyModel.getIdcardFrontImageUrl();
        if (!TextUtils.isEmpty(idcardFrontUrl)) {
            idCardView1.setImageURI(idcardFrontUrl);
            idCardView1.setTag(idcardFrontUrl);
        }

        idcardBackUrl = applyModel.getIdcardBackImageUrl();
        if (!TextUtils.isEmpty(idcardBackUrl)) {
            idCardView2.setImageURI(idcardBackUrl);
            idCardView2.setTag(idcardBackUrl);
        }
        armyUrl = applyModel.getVeteranImageUrl();
        if (!TextUtils.isEmpty(armyUrl)) {
            armyImageView.setImageURI(armyUrl);
            armyImageView.setTag(armyUrl);
        }
        personalUrl = applyModel.getPersonIdImageUrl();
        if (!TextUtils.isEmpty(personalUrl)) {
            personalView.setImageURI(personalUrl);
            personalView.setTag(personalUrl);
        }
        baoanCardIdUrl = applyModel.getCertificatesImageUrl();
        if (!TextUtils.isEmpty(baoanCardIdUrl)) {
            baoanCardIdView.setImageURI(baoanCardIdUrl);
            baoanCardIdView.setTag(baoanCardIdUrl);
        }
        driverCard1Url = applyModel.getDriverLicenseImageUrl();
        if (!TextUtils.isEmpty(driverCard1Url)) {
            driverCardView1.setImageURI(driverCard1Url);
            driverCardView1.setTag(driverCard1Url);
        }
        driverCard2Url = applyModel.getDriverLicenseSideImageUrl();
        if (!TextUtils.isEmpty(driverCard2Url)) {
            driverCardView2.setImageURI(driverCard2Url);
            driverCardView2.setTag(driverCard2Url);
        }

        // Null lists leave the empty defaults in place. serviceTypes ends up as the same list that
        // built the tags above.
        if (applyModel.getApplyServiceAreas() != null) {
            workingAreas = applyModel.getApplyServiceAreas();
        }
        if (applyModel.getApplyServiceType() != null) {
            serviceTypes = applyModel.getApplyServiceType();
        }
        if (applyModel.getApplySkills() != null) {
            skills = applyModel.getApplySkills();
        }
    }


    /**
     * Guard applications show the extra guard section and the guard-details heading. Every other
     * work type hides that section and uses the volunteer-details heading.
     */
    private void showBaoanInfo() {
        final View baoanInfoView = findViewById(R.id.baoanInfoView);
        if (personTypeTv.getText().toString().equals("保安")) {
            baoanInfoView.setVisibility(View.VISIBLE);
            titleTv.setText("保安详情");
        } else {
            baoanInfoView.setVisibility(View.GONE);
            titleTv.setText("平安志愿者详情");
        }
    }

    /**
     * 显示从事代驾的服务类型的上传驾驶证角标
     */
    private void showDriverCardView() {
        // For example, service types with the names ["保洁", "代驾"] make the licence row visible,
        // while an empty list hides it.
        findViewById(R.id.driverCardView).setVisibility(isDaiJia() ? View.VISIBLE : View.GONE);
    }

    /**
     * Scans serviceTypes in order and returns true at the first name that equals DAI_JIA exactly.
     * An empty list returns false.
     */
    private boolean isDaiJia() {
        for (ServiceTypeModel type : serviceTypes) {
            if (type.getServiceName().equals(DAI_JIA)) {
                return true;
            }
        }
        return false;
    }

    private static final String DAI_JIA = "代驾";

    /**
     * The veteran marker, the veteran image row and its separator are toggled together, and are
     * shown only when the veteran text is exactly "是".
     */
    private void showArmyViews() {
        findViewById(R.id.isArmyImageView).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        findViewById(R.id.armyImageLinear).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        findViewById(R.id.armySep).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps checkType to a number, for example "LIN_BAO" gives 4 and an unknown value gives -1.
     * That number only decides whether huoDongId is logged. The request sent is the same for every
     * check type.
     */
    private void doPass() {
        Log.e("checkType", checkType);
        int type = 0;
        int lin_bao = 4;
        int RU_ZHU = 3;
        int check_tag = 2;
        int check_pic = 1;
        int check_type = 0;
        switch (checkType) {
            case "LIN_BAO":
                type = lin_bao;
                break;
            case "CHECK_TAG":
                type = check_tag;
                break;
            case "RU_ZHU":
                type = RU_ZHU;
                break;
            case "CHECK_PIC":
                type = check_pic;
                break;
            case "CHECK_ORDER_TYPE":
                type = check_type;
                break;
            default:
                type = -1;
        }
        if (type == lin_bao) {
            Log.e("doPass huoDongId", huoDongId);
        }
        // Approval sends the "approved" operation with a fixed comment text.
        doPassOrReject("approved", "同意");

    }

    /**
     * Uses the same checkType mapping as doPass, but sends the "reject" operation with the
     * reviewer's trimmed, non-empty reason as the comment.
     */
    private void doReject(String reason) {
        Log.e("checkType", checkType);
        Log.e("doReject", reason);
        int type = 0;
        int lin_bao = 4;
        int RU_ZHU = 3;
        int check_tag = 2;
        int check_pic = 1;
        int check_type = 0;
        switch (checkType) {
            case "LIN_BAO":
                type = lin_bao;
                break;
            case "CHECK_TAG":
                type = check_tag;
                break;
            case "RU_ZHU":
                type = RU_ZHU;
                break;
            case "CHECK_PIC":
                type = check_pic;
                break;
            case "CHECK_ORDER_TYPE":
                type = check_type;
                break;
            default:
                type = -1;
        }
        if (type == lin_bao) {
            Log.e("doReject huoDongId", huoDongId);
        }
        doPassOrReject("reject", reason);
    }

    /**
     * The positive button runs doPass. The negative listener has an empty body, so cancelling
     * sends nothing.
     */
    private void showDialog(String title) {
        DialogTool.getDefaultAlertDialog2(this, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                doPass();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    /**
     * The reason is trimmed before it is checked, so a reason made only of spaces counts as empty.
     * In that case a toast is shown and no request is made.
     */
    private void showRejectDialog() {
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(
                this, "拒绝原因", null,
                tempEditText,
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String reason = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(reason)) {
                            DialogTool.showToast(CheckBaoanInfoActivity.this, "拒绝原因不能为空!");
                        } else {
                            doReject(reason);
                        }
                    }
                },
                "取消", null).show();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.check_baoan_info_layout;
    }

    /**
     * The progress dialog is created on the first call and reused after that. It is shown again
     * only if it is currently hidden. If the request succeeds, the screen returns RESULT_OK and
     * finishes so the caller can reload its list. If it fails, the error is shown and the screen
     * stays open for another try.
     */
    private void doPassOrReject(String operation, String comment) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        HashMap<String, String> headerMap = new HashMap<>();
        // The stored access token goes in the X-Auth-Token header.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operation);
        map.put("comment", comment);
        try {
            // The decision applies to the application identified by baoanContent's id, with the
            // operation and comment sent as parameters.
            ApiTool.examCompanyEmployee(getApplicationContext(), headerMap, baoanContent.getId(), map, new RestCallback() {
                @Override
                public void success(Object response) {
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), CheckBaoanInfoActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

}
