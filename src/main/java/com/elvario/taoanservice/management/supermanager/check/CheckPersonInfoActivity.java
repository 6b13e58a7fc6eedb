/*
 * Shows one submitted staff application, passed in the launching Intent, to a super manager, and
 * lets them approve or reject it on the server when a review mode is given. initView reads the
 * extras, initInput binds the views, then recoverData fills them: setApplyData writes text, badges
 * and images and copies the area, service-type and skill lists into fields, and the later helpers
 * read those fields and the text already shown. Each image view carries its URL as a tag, so one
 * click listener can open the zoom screen. Approve goes through a confirm dialog and reject
 * through a reason dialog; both end in doPassOrReject, which posts the decision and finishes with
 * RESULT_OK on success.
 */
package com.elvario.taoanservice.management.supermanager.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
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

/**
 * titleTv, used in showBaoanInfo, is not declared in this class, so it is inherited from
 * BaseTitleActivity.
 */
public class CheckPersonInfoActivity extends BaseTitleActivity {

    /**
     * Never reassigned, so getMyTitle returns an empty string; the visible title is written
     * straight into titleTv by showBaoanInfo instead.
     */
    private String title = "";
    /**
     * 头像
     */
    private SimpleDraweeView userIconView;
    /**
     * 电话
     */
    private TextView phoneTv;
    /**
     * 身份布局
     */
    private LinearLayout personTypesLl;
    /**
     * 类型
     */
    private WarpLinearLayout typesLl;
    /**
     * 提交时间
     */
    private TextView timeTv;
    /**
     * 年龄
     */
    private TextView ageTv;
    /**
     * 姓名
     */
    private TextView nameTv;
    /**
     * 姓名
     */
    private TextView nameEt;
    /**
     * 性别
     */
    private TextView sexTv;
    /**
     * 类型
     */
    private TextView personTypeTv;
    /**
     * 是否退伍
     */
    private TextView isArmyTv;
    private SimpleDraweeView armyImageView;
    /**
     * Image URLs cached from the application data in setApplyData; each one is also stored as its
     * view's tag for the zoom listener.
     */
    private String idcardInHandUrl;
    private String idcardFrontUrl;
    private String idcardBackUrl;
    private String armyUrl;
    private String staffLevelImageUrl;
    private String personalUrl;
    private String baoanCardIdUrl;
    private String driverCard1Url;
    private String driverCard2Url;
    /**
     * 申请服务区域
     */
    private TextView addressTv;
    /**
     * 申请服务类型
     */
    private TextView serviceTv;
    /**
     * 申请技能
     */
    private TextView skillsTv;
    /**
     * 个人证件照
     */
    private SimpleDraweeView personalView;
    /**
     * 保安证照片
     */
    private SimpleDraweeView baoanCardIdView;
    /**
     * Review mode from the "FROM" extra. When it is null, initInput hides the approve/reject bar,
     * so doPass and doReject, which switch on this string, cannot be reached from the buttons.
     */
    private String checkType;
    private TextView topCompanyTv;

    /**
     * Every display method calls getApplicationData() on this without a null check, so the
     * "CONTENT" extra must be present before initView reaches recoverData.
     */
    private BaoanUploadApplyModelContent baoanContent;

    /**
     * These start as empty lists so the formatters and isDaiJia still work when the application
     * has no areas, types or skills; setApplyData replaces them only with non-null lists.
     */
    private ArrayList<ServiceArea> workingAreas = new ArrayList<ServiceArea>();
    private ArrayList<ServiceTypeModel> serviceTypes = new ArrayList<ServiceTypeModel>();
    private ArrayList<SkillModel> skills = new ArrayList<SkillModel>();

    private SimpleDraweeView nameAndIdView;
    private SimpleDraweeView idCardView1;
    private SimpleDraweeView idCardView2;
    private SimpleDraweeView driverCardView1;
    private SimpleDraweeView driverCardView2;
    private SimpleDraweeView baoanLevelView;
    private TextView baoanlevelTv;
    private TextView idCardEt;
    private TextView baoanCardIdEt;
    private TextView companyTv;
    private TextView hasElectricBikeCb;

    private ProgressDialog progressDialog;
    /**
     * Read from the "HUO_DONG_ID" extra; in this class it is only logged, and only when the mode
     * is LIN_BAO.
     */
    private String huoDongId;
    /**
     * Service name that isDaiJia matches exactly to decide whether the driver licence section is
     * shown.
     */
    private static final String DAI_JIA = "代驾";
    private Drawable person_type_pingan_bk;
    /**
     * DP_10 and DP_3 are pixel sizes computed once in initView and used as the padding and left
     * margin of every badge.
     */
    private int DP_10;
    private Drawable type_bk;
    private int DP_3;
    private Drawable person_type_baoan_bk;

    /**
     * Views whose URL was never set keep a null tag, so clicking them does nothing; tagged views
     * pass the tag string to ZoomActivity as the "URL" extra.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() != null) {
                Intent intent = new Intent(CheckPersonInfoActivity.this, ZoomActivity.class);
                intent.putExtra("URL", v.getTag().toString());
                startActivity(intent);
            }
        }
    };

    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.check_person_info_layout;
    }

    @Override
    protected void initView() {
        // The badge backgrounds and pixel sizes must be ready before recoverData, because
        // setApplyData uses them when it builds the badges.
        person_type_pingan_bk =  getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        person_type_baoan_bk = getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3);

        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);
        // The extras are read before initInput because initInput uses checkType for the bar's
        // visibility and recoverData needs baoanContent.
        baoanContent = (BaoanUploadApplyModelContent) getIntent().getParcelableExtra("CONTENT");
        checkType = getIntent().getStringExtra("FROM");
        huoDongId = getIntent().getStringExtra("HUO_DONG_ID");
        initInput();
        recoverData();
    }

    private void initInput() {
        /**
         * 头像
         */
        userIconView = (SimpleDraweeView) findViewById(R.id.userIconView);
        /**
         * 电话
         */
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        /**
         * 身份布局
         */
        personTypesLl = (LinearLayout) findViewById(R.id.personTypesLl);
        /**
         * 类型
         */
        typesLl = (WarpLinearLayout) findViewById(R.id.typesLl);
        /**
         * 提交时间
         */
        timeTv = (TextView) findViewById(R.id.timeTv);
        /**
         * 年龄
         */
        ageTv = (TextView) findViewById(R.id.ageTv);
        /**
         * 姓名
         */
        nameTv = (TextView) findViewById(R.id.nameTv);
        /**
         * 姓名
         */
        nameEt = (TextView) findViewById(R.id.nameEt);
        /**
         * 性别
         */
        sexTv = (TextView) findViewById(R.id.sexTv);
        /**
         * 类型
         */
        personTypeTv = (TextView) findViewById(R.id.personTypeTv);
        /**
         * 是否退伍
         */
        isArmyTv = (TextView) findViewById(R.id.isArmyTv);
        armyImageView = (SimpleDraweeView) findViewById(R.id.armyImageView);
        /**
         * 个人证件照
         */
        personalView = (SimpleDraweeView) findViewById(R.id.personalView);
        /**
         * 保安证照片
         */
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
        /**
         * 申请服务区域
         */
        addressTv = (TextView) findViewById(R.id.addressTv);
        /**
         * 申请服务类型
         */
        serviceTv = (TextView) findViewById(R.id.serviceTv);
        /**
         * 申请技能
         */
        skillsTv = (TextView) findViewById(R.id.skillsTv);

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

        // Any non-null mode shows the approve/reject bar; a screen opened without "FROM" is
        // view-only.
        if(checkType != null) {
            findViewById(R.id.passOrRejectLl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.passOrRejectLl).setVisibility(View.GONE);
        }
    }

    /**
     * btnClose opens the reason dialog and btnOpen the confirm dialog; neither sends anything
     * until the reviewer confirms.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnClose:
                    showRejectDialog();
                    break;
                case R.id.btnOpen:
                    showDialog("确认通过？");
                    break;
            }
        }
    };

    /**
     * 初始化服务区域
     */
    private void initWorkingAreas() {
        // InfoTool turns the whole area list into the one string shown.
        addressTv.setText(InfoTool.serviceAreaArrayListToString(workingAreas));
    }
    /**
     * 初始化服务类型
     */
    private void initServiceTypes() {
        serviceTv.setText(InfoTool.serviceTypeArrayListToString(serviceTypes));
        // Runs after setApplyData has replaced serviceTypes, so the driver licence section
        // reflects the application's own types.
        showDriverCardView();
    }
    /**
     * 初始化技能
     */
    private void initSkills() {
        skillsTv.setText(InfoTool.skillArrayListToString(skills));
    }
    /**
     * setApplyData must run first: showArmyViews reads isArmyTv's text, showBaoanInfo reads
     * personTypeTv's text, and the three list methods read fields that setApplyData assigns at its
     * end.
     */
    private void recoverData() {
        setApplyData();
        showArmyViews();
        showBaoanInfo();
        initWorkingAreas();
        initServiceTypes();
        initSkills();
    }
    /**
     * 显示数据
     */
    private void setApplyData() {
        /**
         * 头像
         */
        userIconView.setImageURI(baoanContent.getApplicationData().getIdFaceUrl());
        // Unlike the other images, the tag is set here without an emptiness check; a null URL
        // leaves a null tag, which the click listener ignores.
        userIconView.setTag(baoanContent.getApplicationData().getIdFaceUrl());
        /**
         * 电话
         */
        phoneTv.setText(baoanContent.getApplicationData().getMobile());
        timeTv.setText(baoanContent.getSubmitTimestamp());
        // Age is derived from the ID card number by InfoTool, not taken from a separate field.
        ageTv.setText(InfoTool.IdNOToAge(baoanContent.getApplicationData().getIdcardNo()));
        nameEt.setText(baoanContent.getApplicationData().getFullName());
        nameTv.setText(baoanContent.getApplicationData().getFullName());
        // Clearing first keeps the work-type badge from being added twice if this method runs
        // again.
        personTypesLl.removeAllViews();
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One badge for the work type. Its text is null when there is no work type. A background
        // is set only when the name is non-empty: "保安" gets the baoan background and any other
        // name the pingan one.
        TextView typeTv = new TextView(this);
        typeTv.setText(baoanContent.getApplicationData().getWorkType() != null ? baoanContent.getApplicationData().getWorkType().getWorkTypeName() : null);
        typeTv.setTextColor(Color.WHITE);
        typeTv.setTextSize(12);
        if(baoanContent.getApplicationData().getWorkType() != null) {
            if(!TextUtils.isEmpty(baoanContent.getApplicationData().getWorkType().getWorkTypeName())) {
                if(baoanContent.getApplicationData().getWorkType().getWorkTypeName().equals("保安")) {
                    typeTv.setBackgroundDrawable(person_type_baoan_bk);
                } else {
                    typeTv.setBackgroundDrawable(person_type_pingan_bk);
                }
            }
        }
        // 10dp left and right and 3dp top and bottom inside the badge, plus a 10dp left margin
        // between badges.
        typeTv.setPadding(DP_10, DP_3, DP_10, DP_3);
        mLayoutParams.setMargins(DP_10, 0, 0, 0);
        personTypesLl.addView(typeTv, mLayoutParams);

        typesLl.removeAllViews();

        // One badge per applied service type, all added to the WarpLinearLayout; a null or empty
        // list leaves it empty after the removeAllViews above.
        if(baoanContent.getApplicationData().getApplyServiceType() != null && baoanContent.getApplicationData().getApplyServiceType().size() > 0) {
            for (ServiceTypeModel serviceTypeModelTemp : baoanContent.getApplicationData().getApplyServiceType()) {
                LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView typeTv1 = new TextView(this);
                typeTv1.setText(serviceTypeModelTemp.getServiceName());
                typeTv1.setTextColor(Color.WHITE);
                typeTv1.setTextSize(12);
                // Context.getDrawable(int) needs API level 21 or higher; each badge loads its own
                // drawable here rather than using the type_bk field.
                typeTv1.setBackground(getDrawable(R.drawable.type_bk));
                typeTv1.setPadding(DP_10, DP_3, DP_10, DP_3);
                mLayoutParams1.setMargins(DP_10, 0, 0, 0);
                typesLl.addView(typeTv1, mLayoutParams1);
            }
        }

        // "1" shows 男 and "2" shows 女. Any other non-null value sets null text, which clears the
        // view. A null gender leaves the view as the layout set it.
        if(baoanContent.getApplicationData().getGender() != null) {
            String sex = null;
            if(baoanContent.getApplicationData().getGender().equals("1")) {
                sex = "男";
            } else if(baoanContent.getApplicationData().getGender().equals("2")) {
                sex = "女";
            }

            sexTv.setText(sex);
        }

        personTypeTv.setText(baoanContent.getApplicationData().getWorkType() != null ? baoanContent.getApplicationData().getWorkType().getWorkTypeName() : null);
        // The veteran value is shown as-is; showArmyViews later compares this text with "是".
        isArmyTv.setText(baoanContent.getApplicationData().getIsVeteran());
        // Turns the boolean into 是 or 否.
        hasElectricBikeCb.setText(baoanContent.getApplicationData().isHasEbike() ? "是" : "否");
        //////////////保安/////////////
        idCardEt.setText(baoanContent.getApplicationData().getIdcardNo());
        baoanCardIdEt.setText(baoanContent.getApplicationData().getCertificatesNumber());
        // The top company line is hidden when there is no company name, while companyTv below
        // receives the same value either way.
        if(baoanContent.getApplicationData().getCompanyName() == null) {
            topCompanyTv.setVisibility(View.GONE);
        } else {
            topCompanyTv.setVisibility(View.VISIBLE);
            topCompanyTv.setText(baoanContent.getApplicationData().getCompanyName());
        }
        companyTv.setText(baoanContent.getApplicationData().getCompanyName());
        // The level rows are shown only for a 保安 whose level is neither empty nor "无"; for
        // example, a level of "无" leaves those rows as the layout defines them. The level image is
        // loaded only when its URL is non-empty.
        if(personTypeTv.getText().toString().equals("保安")) {
            if (!TextUtils.isEmpty(baoanContent.getApplicationData().getStaffLevel()) && !baoanContent.getApplicationData().getStaffLevel().equals("无")) {
                baoanlevelTv.setText(baoanContent.getApplicationData().getStaffLevel());
                findViewById(R.id.baoanInfoSep3).setVisibility(View.VISIBLE);
                findViewById(R.id.levelView).setVisibility(View.VISIBLE);
                findViewById(R.id.baoanLevelPicView).setVisibility(View.VISIBLE);
                staffLevelImageUrl = baoanContent.getApplicationData().getStaffLevelImageUrl();
                if(!TextUtils.isEmpty(staffLevelImageUrl)) {
                    baoanLevelView.setImageURI(staffLevelImageUrl);
                    baoanLevelView.setTag(staffLevelImageUrl);
                }
            }
        }
        // Each image below follows the same pattern: cache the URL, then load and tag the view
        // only when it is non-empty, so a missing image stays untagged and cannot be zoomed.
        idcardInHandUrl = baoanContent.getApplicationData().getIdcardInHandImageUrl();
        if(!TextUtils.isEmpty(idcardInHandUrl)) {
            nameAndIdView.setImageURI(idcardInHandUrl);
            nameAndIdView.setTag(idcardInHandUrl);
        }

        idcardFrontUrl = baoanContent.getApplicationData().getIdcardFrontImageUrl();
        if(!TextUtils.isEmpty(idcardFrontUrl)) {
            idCardView1.setImageURI(idcardFrontUrl);
            idCardView1.setTag(idcardFrontUrl);
        }

        idcardBackUrl = baoanContent.getApplicationData().getIdcardBackImageUrl();
        if(!TextUtils.isEmpty(idcardBackUrl)) {
            idCardView2.setImageURI(idcardBackUrl);
            idCardView2.setTag(idcardBackUrl);
        }

        armyUrl = baoanContent.getApplicationData().getVeteranImageUrl();
        if(!TextUtils.isEmpty(armyUrl)) {
            armyImageView.setImageURI(armyUrl);
            armyImageView.setTag(armyUrl);
        }

        personalUrl = baoanContent.getApplicationData().getPersonIdImageUrl();
        if(!TextUtils.isEmpty(personalUrl)) {
            personalView.setImageURI(personalUrl);
            personalView.setTag(personalUrl);
        }

        baoanCardIdUrl = baoanContent.getApplicationData().getCertificatesImageUrl();
        if(!TextUtils.isEmpty(baoanCardIdUrl)) {
            baoanCardIdView.setImageURI(baoanCardIdUrl);
            baoanCardIdView.setTag(baoanCardIdUrl);
        }

        driverCard1Url = baoanContent.getApplicationData().getDriverLicenseImageUrl();
        if(!TextUtils.isEmpty(driverCard1Url)) {
            driverCardView1.setImageURI(driverCard1Url);
            driverCardView1.setTag(driverCard1Url);
        }

        driverCard2Url = baoanContent.getApplicationData().getDriverLicenseSideImageUrl();
        if(!TextUtils.isEmpty(driverCard2Url)) {
            driverCardView2.setImageURI(driverCard2Url);
            driverCardView2.setTag(driverCard2Url);
        }

        // The fields take the application's lists as returned, but only when non-null, so the
        // empty defaults remain otherwise.
        if(baoanContent.getApplicationData().getApplyServiceAreas() != null) {
            workingAreas = baoanContent.getApplicationData().getApplyServiceAreas();
        }

        if(baoanContent.getApplicationData().getApplyServiceType() != null) {
            serviceTypes = baoanContent.getApplicationData().getApplyServiceType();
        }

        if(baoanContent.getApplicationData().getApplySkills() != null) {
            skills = baoanContent.getApplicationData().getApplySkills();
        }
    }


    private void showBaoanInfo() {
        // The security-guard section and the 保安详情 title appear only when the displayed work type
        // is exactly "保安"; any other or missing type shows the volunteer title and hides the
        // section.
        final View bankView = findViewById(R.id.baoanInfoView);
        if (personTypeTv.getText().toString().equals("保安")) {
            bankView.setVisibility(View.VISIBLE);
            titleTv.setText("保安详情");
        } else {
            bankView.setVisibility(View.GONE);
            titleTv.setText("平安志愿者详情");
        }
    }



    private void showDriverCardView() {
        // The driver licence section is visible only when some applied service type is 代驾.
        findViewById(R.id.driverCardView).setVisibility(isDaiJia() ? View.VISIBLE :View.GONE);
    }

    /**
     * Linear scan that returns true at the first exact, case-sensitive name match; an empty list
     * gives false.
     */
    private boolean isDaiJia() {
        for(ServiceTypeModel serviceTypeModel : serviceTypes) {
            if(serviceTypeModel.getServiceName().equals(DAI_JIA)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化服役
     */
    private void showArmyViews() {
        // All three veteran views are visible only when the displayed value is exactly "是"; any
        // other value, including empty, hides them.
        findViewById(R.id.isArmyImageView).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        findViewById(R.id.armyImageLinear).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        findViewById(R.id.armySep).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
    }

    /**
     * Approves with the fixed comment 同意. The mode number worked out below only decides whether
     * huoDongId is logged.
     */
    private void doPass() {
        Log.e("checkType" , checkType);
        int checkTypeInt = -1;
        switch (checkType) {
            case "CHECK_PIC":
                checkTypeInt = 1;
                break;
            case "CHECK_TAG":
                checkTypeInt = 2;
                break;
            case "RU_ZHU":
                checkTypeInt = 3;
                break;
            case "CHECK_LEVEL":
                checkTypeInt = 4;
                break;
            case "LIN_BAO":
                checkTypeInt = 5;
                break;
            case "CHECK_ORDER_TYPE":
                checkTypeInt = 0;
                break;
        }
        if(checkTypeInt == 5) {
            Log.e("doPass huoDongId", huoDongId);
        }
        doPassOrReject("approved", "同意");
    }
    /**
     * rejectReason comes from showRejectDialog already trimmed and non-empty, and is sent as the
     * comment with operation "reject".
     */
    private void doReject(String rejectReason) {
        Log.e("checkType" , checkType);
        Log.e("doReject" , rejectReason);
        int checkTypeInt = -1;
        switch (checkType) {
            case "CHECK_PIC":
                checkTypeInt = 1;
                break;
            case "CHECK_TAG":
                checkTypeInt = 2;
                break;
            case "RU_ZHU":
                checkTypeInt = 4;
                break;
            case "CHECK_LEVEL":
                checkTypeInt = 3;
                break;
            case "LIN_BAO":
                checkTypeInt = 5;
                break;
            case "CHECK_ORDER_TYPE":
                checkTypeInt = 0;
                break;
        }
        if(checkTypeInt == 5) {
            Log.e("doReject huoDongId", huoDongId);
        }
        doPassOrReject("reject", rejectReason);
    }
    /**
     * Shared by approve and reject. operation and communite become the "operation" and "comment"
     * body fields, and the request targets the application's id from baoanContent.
     */
    private void doPassOrReject(String operation, String communite) {

        // The progress dialog is created on the first call and reused afterwards; a later call
        // re-shows it if an earlier failure dismissed it.
        if(progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        HashMap<String, String> headersTemp = new HashMap<String, String>();
        // The stored access token is sent as the X-Auth-Token header on every decision request.
        headersTemp.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap params = new HashMap<>();
        params.put("operation", operation);
        params.put("comment", communite);
        try {
            ApiTool.superExamEmployee(getApplicationContext(), headersTemp, baoanContent.getId(), params, new RestCallback() {
                @Override
                public void success(Object obj) {
                    // On success the dialog is dismissed before finishing, and RESULT_OK lets the
                    // opening screen know a decision was recorded.
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure the screen stays open with the error shown, so the reviewer can
                    // try again with the same buttons.
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckPersonInfoActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the positive button acts, by calling doPass; the negative listener does nothing.
     */
    private void showDialog(String message) {
        DialogInterface.OnClickListener yesOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPass();
            }
        };
        DialogInterface.OnClickListener noOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        DialogTool.getDefaultAlertDialog2(this, message, yesOnClickListener, noOnClickListener).show();
    }
    private void showRejectDialog() {
        // A new input field is made for each dialog, so an earlier reason is not carried over.
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogInterface.OnClickListener yesOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String tempNote = tempEditText.getText().toString().trim();
                // The reason is trimmed first, so input of only spaces counts as empty, shows a
                // toast and sends nothing.
                if (TextUtils.isEmpty(tempNote)) {
                    DialogTool.showToast(CheckPersonInfoActivity.this, "拒绝原因不能为空!");
                } else {
                    doReject(tempNote);
                }
            }
        };
        // The cancel button has a null listener, so cancelling only closes the dialog.
        DialogTool.getEditDialog(this, "拒绝原因",null, tempEditText, "确认", yesOnClickListener, "取消", null).show();

    }

}
