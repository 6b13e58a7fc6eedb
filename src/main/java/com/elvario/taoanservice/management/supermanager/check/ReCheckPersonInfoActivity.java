/*
 * Shows one submitted staff application, passed in as the "CONTENT" extra, as a read-only detail
 * screen, and lets a reviewer approve or reject it. initView reads the intent extras, initInput
 * binds the views and wires the listeners, and recoverData fills the screen, with setApplyData
 * always running first. setApplyData writes the text fields and the list fields that the later
 * show and init steps read back. Any pending value found under getApplyUpdateData replaces the
 * current one on screen. The pass and reject buttons open dialogs that lead to doPassOrReject,
 * which sends the decision through ApiTool and, on success, returns RESULT_OK and closes the
 * screen.
 */
package com.elvario.taoanservice.management.supermanager.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
 * The overridden hooks supply the layout, title and back handling to BaseTitleActivity, and
 * titleTv, which showBaoanInfo writes, is inherited from it.
 */
public class ReCheckPersonInfoActivity extends BaseTitleActivity {

    /**
     * Never reassigned here, so getMyTitle always returns an empty string; the visible heading is
     * written later by showBaoanInfo directly on titleTv.
     */
    private String title = "";

    private SimpleDraweeView userIconView;
    private TextView phoneTv;
    private LinearLayout personTypesLl;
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
    private TextView baoanCardIdEt;
    private SimpleDraweeView baoanCardIdView;
    private SimpleDraweeView driverCardView1;
    private SimpleDraweeView driverCardView2;
    private TextView hasElectricBikeCb;
    private TextView idCardEt;
    private TextView companyTv;
    private TextView topCompanyTv;
    private TextView baoanlevelTv;
    private SimpleDraweeView baoanLevelView;
    private SimpleDraweeView nameAndIdView;
    private SimpleDraweeView idCardView1;
    private SimpleDraweeView idCardView2;
    private TextView addressTv;
    private TextView serviceTv;
    private TextView skillsTv;
    /**
     * These drawables and the two pixel sizes are resolved once in initView and reused for every
     * chip that setApplyData builds.
     */
    private Drawable person_type_pingan_bk;
    private Drawable person_type_baoan_bk;
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;
    /**
     * The application being reviewed; every display step reads it through getApplicationData, and
     * doPassOrReject sends its getId as the target of the decision.
     */
    private BaoanUploadApplyModelContent baoanContent;

    private ProgressDialog progressDialog;

    /**
     * setApplyData replaces these with the application's lists only when those are non-null, so
     * the fields are never null and isEmpty checks on them cannot throw.
     */
    private ArrayList<ServiceArea> workingAreas = new ArrayList<>();
    private ArrayList<ServiceTypeModel> serviceTypes = new ArrayList<>();
    /**
     * Pending values taken from getApplyUpdateData; when non-empty, they take the place of
     * serviceTypes and skills both on screen and in isDaiJia.
     */
    private ArrayList<ServiceTypeModel> newServiceTypes = new ArrayList<>();
    private ArrayList<SkillModel> skills = new ArrayList<>();
    private ArrayList<SkillModel> newSkills = new ArrayList<>();

    /**
     * Taken from the "FROM" extra; a null value hides the pass/reject row in initInput, and doPass
     * and doReject switch on it.
     */
    private String checkType;
    /**
     * Taken from the "ROLE" extra; doPassOrReject sends a request only for "ADMIN" or "MANAGER".
     */
    private String role; // MANAGER ADMIN
    private String huoDongId;
    /**
     * These URL fields keep what setApplyData resolved for each image, after any pending override
     * has been applied.
     */
    private String staffLevelImageUrl;
    private String idcardInHandUrl;
    private String idcardFrontUrl;
    private String idcardBackUrl;
    private String armyUrl;
    private String personalUrl;
    private String baoanCardIdUrl;
    private String driverCard1Url;
    private String newDriverCard1Url;
    private String driverCard2Url;
    private String newDriverCard2Url;
    /**
     * Compared with ServiceTypeModel.getName in isDaiJia to decide whether the driver licence
     * section is shown.
     */
    private static final String DAI_JIA = "代驾";

    /**
     * Each image view carries its URL as its tag, set only when a URL was loaded, so tapping an
     * image with no tag does nothing; otherwise ZoomActivity gets the URL under the "URL" extra.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != view.getTag()) {
                Intent intent = new Intent(ReCheckPersonInfoActivity.this, ZoomActivity.class);
                intent.putExtra("URL", view.getTag().toString());
                startActivity(intent);
            }
        }
    };

    /**
     * Neither button sends anything directly: btnClose first asks for a reason and btnOpen first
     * asks for confirmation.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnClose:
                    showRejectDialog();
                    break;
                case R.id.btnOpen:
                    showDialog("确认通过？");
                    break;
            }
        }
    };

    @Override
    protected String getMyTitle() {
        return title;
    }

    @Override
    protected int getLayOutId() {
        return R.layout.check_person_info_layout;
    }

    @Override
    protected void goBack() {
        finish();
    }

    /**
     * The extras must be read before initInput runs, because initInput decides from checkType
     * whether the pass/reject row is visible.
     */
    @Override
    protected void initView() {
        person_type_pingan_bk = getApplicationContext().getResources().getDrawable(R.drawable.person_type_baoan_bk);
        person_type_baoan_bk = getApplicationContext().getResources().getDrawable(R.drawable.person_type_pingan_bk);
        // Pixel sizes for 10 and 3, used as chip padding and as the chip's left margin.
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3);
        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);

        // Every later display step dereferences this object, so the screen depends on the
        // "CONTENT" extra being present.
        baoanContent = getIntent().getParcelableExtra("CONTENT");
        checkType = getIntent().getStringExtra("FROM");
        role = getIntent().getStringExtra("ROLE");
        huoDongId = getIntent().getStringExtra("HUO_DONG_ID");

        // Views have to be bound before recoverData writes into them.
        initInput();
        recoverData();
    }

    private void initInput() {
        userIconView = (SimpleDraweeView) findViewById(R.id.userIconView);
        phoneTv = (TextView) findViewById(R.id.phoneTv);
        personTypesLl = (LinearLayout) findViewById(R.id.personTypesLl);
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

        // With no "FROM" extra, the screen is view-only and the decision buttons stay hidden.
        if (null == checkType) {
            findViewById(R.id.passOrRejectLl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.passOrRejectLl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * InfoTool flattens the areas list into one display string.
     */
    private void initWorkingAreas() {
        addressTv.setText(InfoTool.serviceAreaArrayListToString(workingAreas));
    }

    /**
     * The text is set twice when pending types exist, and the second call wins; for example,
     * current [A] with pending [B] shows only B. The driver section is refreshed here because it
     * depends on these same two lists.
     */
    private void initServiceTypes() {
        serviceTv.setText(InfoTool.serviceTypeArrayListToString(serviceTypes));
        if (!newServiceTypes.isEmpty()) {
            serviceTv.setText(InfoTool.serviceTypeArrayListToString(newServiceTypes));
        }
        showDriverCardView();
    }

    /**
     * Same rule as for service types: a non-empty pending skill list replaces the current one in
     * skillsTv.
     */
    private void initSkills() {
        skillsTv.setText(InfoTool.skillArrayListToString(skills));
        if (!newSkills.isEmpty()) {
            skillsTv.setText(InfoTool.skillArrayListToString(newSkills));
        }
    }

    /**
     * Order matters. setApplyData fills isArmyTv and personTypeTv and loads the lists, and after
     * it showArmyViews, showBaoanInfo and the three init methods read those values back.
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
     * Copies the application's fields into the views, picks each image URL (a pending one where
     * present), and stores the lists that the later steps render.
     */
    private void setApplyData() {
        userIconView.setImageURI(baoanContent.getApplicationData().getIdFaceUrl());
        userIconView.setTag(baoanContent.getApplicationData().getIdFaceUrl());
        phoneTv.setText(baoanContent.getApplicationData().getMobile());
        timeTv.setText(baoanContent.getSubmitTimestamp());
        ageTv.setText(InfoTool.IdNOToAge(baoanContent.getApplicationData().getIdcardNo()));
        nameEt.setText(baoanContent.getApplicationData().getFullName());
        nameTv.setText(baoanContent.getApplicationData().getFullName());
        //workType
        personTypesLl.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(ReCheckPersonInfoActivity.this);
        textView.setText(baoanContent.getApplicationData().getWorkType().getName());
        textView.setTextColor(0xffffffff);
        textView.setTextSize(12);
        // The chip background depends on whether the work-type name is exactly "保安".
        if (baoanContent.getApplicationData().getWorkType().getName().equals("保安")) {
            textView.setBackgroundDrawable(person_type_baoan_bk);
        } else {
            textView.setBackgroundDrawable(person_type_pingan_bk);
        }
        textView.setPadding(DP_10, DP_3, DP_10, DP_3);
        params.setMargins(DP_10, 0, 0, 0);
        personTypesLl.addView(textView, params);

        //apply service type
        typesLl.removeAllViews();
        // One chip is added for each applied service type, labelled with getServiceName; a null or
        // empty list leaves the container empty.
        if (null != baoanContent.getApplicationData().getApplyServiceType() &&
                baoanContent.getApplicationData().getApplyServiceType().size() > 0) {
            for (ServiceTypeModel type : baoanContent.getApplicationData().getApplyServiceType()) {
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView2 = new TextView(ReCheckPersonInfoActivity.this);
                textView2.setText(type.getServiceName());
                textView2.setTextColor(0xffffffff);
                textView2.setTextSize(12);
                // Each chip loads its own drawable from the resource rather than sharing the
                // type_bk field.
                textView2.setBackground(getDrawable(R.drawable.type_bk));
                textView2.setPadding(DP_10, DP_3, DP_10, DP_3);
                params2.setMargins(DP_10, 0, 0, 0);
                typesLl.addView(textView2, params2);
            }
        }

        //gender
        if (null != baoanContent.getApplicationData().getGender()) {
            String sex = null;
            if (baoanContent.getApplicationData().getGender().equals("1"))
                sex = "男";
            else if (baoanContent.getApplicationData().getGender().equals("2"))
                sex = "女";

            sexTv.setText(sex);
        }
        // This text is read back by showBaoanInfo and by the level check below, so it controls
        // which sections are shown.
        personTypeTv.setText(baoanContent.getApplicationData().getWorkType().getName());
        // showArmyViews shows the veteran section only when this text is exactly "是".
        isArmyTv.setText(baoanContent.getApplicationData().getIsVeteran());

        hasElectricBikeCb.setText(baoanContent.getApplicationData().isHasEbike() ? "是" : "否");

        idCardEt.setText(baoanContent.getApplicationData().getIdcardNo());
        baoanCardIdEt.setText(baoanContent.getApplicationData().getCertificatesNumber());
        // A null company name hides the top label, while companyTv is still set, and a TextView
        // shows null as empty text.
        if (null == baoanContent.getApplicationData().getCompanyName()) {
            topCompanyTv.setVisibility(View.GONE);
        } else {
            topCompanyTv.setVisibility(View.VISIBLE);
            topCompanyTv.setText(baoanContent.getApplicationData().getCompanyName());
        }
        companyTv.setText(baoanContent.getApplicationData().getCompanyName());

        // The level row and level picture are made visible only for "保安" with a non-empty level
        // other than "无"; in every other case those views keep their visibility from the layout.
        if (personTypeTv.getText().toString().equals("保安") && !TextUtils.isEmpty(baoanContent.getApplicationData().getStaffLevel())) {

            if (!baoanContent.getApplicationData().getStaffLevel().equals("无")) {
                baoanlevelTv.setText(baoanContent.getApplicationData().getStaffLevel());
                findViewById(R.id.baoanInfoSep3).setVisibility(View.VISIBLE);
                findViewById(R.id.levelView).setVisibility(View.VISIBLE);
                findViewById(R.id.baoanLevelPicView).setVisibility(View.VISIBLE);

                staffLevelImageUrl = baoanContent.getApplicationData().getStaffLevelImageUrl();
                // With no URL, the image is neither loaded nor tagged, so tapping it does nothing.
                if (!TextUtils.isEmpty(staffLevelImageUrl)) {
                    baoanLevelView.setImageURI(staffLevelImageUrl);
                    baoanLevelView.setTag(staffLevelImageUrl);
                }
            }
        }
        idcardInHandUrl = baoanContent.getApplicationData().getIdcardInHandImageUrl();
        if (!TextUtils.isEmpty(idcardInHandUrl)) {
            nameAndIdView.setImageURI(idcardInHandUrl);
            nameAndIdView.setTag(idcardInHandUrl);
        }

        idcardFrontUrl = baoanContent.getApplicationData().getIdcardFrontImageUrl();
        if (!TextUtils.isEmpty(idcardFrontUrl)) {
            idCardView1.setImageURI(idcardFrontUrl);
            idCardView1.setTag(idcardFrontUrl);
        }

        idcardBackUrl = baoanContent.getApplicationData().getIdcardBackImageUrl();
        if (!TextUtils.isEmpty(idcardBackUrl)) {
            idCardView2.setImageURI(idcardBackUrl);
            idCardView2.setTag(idcardBackUrl);
        }

        armyUrl = baoanContent.getApplicationData().getVeteranImageUrl();
        if (!TextUtils.isEmpty(armyUrl)) {
            armyImageView.setImageURI(armyUrl);
            armyImageView.setTag(armyUrl);
        }

        // The current personal photo is the default. If the update data has a person photo map,
        // the value under "personIdImageUrl" replaces it, even when that value is empty.
        personalUrl = baoanContent.getApplicationData().getPersonIdImageUrl();
        if (null != baoanContent.getApplicationData().getApplyUpdateData() &&
                null != baoanContent.getApplicationData().getApplyUpdateData().getPersonPhoto()) {
            personalUrl = (String) baoanContent.getApplicationData().getApplyUpdateData().getPersonPhoto().get("personIdImageUrl");
        }
        if (!TextUtils.isEmpty(personalUrl)) {
            personalView.setImageURI(personalUrl);
            personalView.setTag(personalUrl);
        }

        baoanCardIdUrl = baoanContent.getApplicationData().getCertificatesImageUrl();
        if (!TextUtils.isEmpty(baoanCardIdUrl)) {
            baoanCardIdView.setImageURI(baoanCardIdUrl);
            baoanCardIdView.setTag(baoanCardIdUrl);
        }

        driverCard1Url = baoanContent.getApplicationData().getDriverLicenseImageUrl();
        if (!TextUtils.isEmpty(driverCard1Url)) {
            driverCardView1.setImageURI(driverCard1Url);
            driverCardView1.setTag(driverCard1Url);
        }

        // When the update data has a driver photo map, its "driverLicenseImageUrl" value replaces
        // the image and tag without an emptiness check. A null value leaves a null tag, which the
        // image listener ignores.
        if (null != baoanContent.getApplicationData().getApplyUpdateData() &&
                null != baoanContent.getApplicationData().getApplyUpdateData().getDriverPhoto()) {
            newDriverCard1Url = (String) baoanContent.getApplicationData().getApplyUpdateData().getDriverPhoto().get("driverLicenseImageUrl");
            driverCardView1.setImageURI(newDriverCard1Url);
            driverCardView1.setTag(newDriverCard1Url);
        }

        // The second licence image follows the same current-then-pending order as the first one,
        // using the "driverLicenseSideImageUrl" key.
        driverCard2Url = baoanContent.getApplicationData().getDriverLicenseSideImageUrl();
        if (!TextUtils.isEmpty(driverCard2Url)) {
            driverCardView2.setImageURI(driverCard2Url);
            driverCardView2.setTag(driverCard2Url);
        }

        if (null != baoanContent.getApplicationData().getApplyUpdateData() &&
                null != baoanContent.getApplicationData().getApplyUpdateData().getDriverPhoto()) {
            newDriverCard2Url = (String) baoanContent.getApplicationData().getApplyUpdateData().getDriverPhoto().get("driverLicenseSideImageUrl");
            driverCardView2.setImageURI(newDriverCard2Url);
            driverCardView2.setTag(newDriverCard2Url);
        }

        // Lists are replaced only by non-null values, so initWorkingAreas and the later init steps
        // always receive a list.
        if (null != baoanContent.getApplicationData().getServiceAreas()) {
            workingAreas = baoanContent.getApplicationData().getServiceAreas();
        }
        if (null != baoanContent.getApplicationData().getServiceTypes()) {
            serviceTypes = baoanContent.getApplicationData().getServiceTypes();
        }
        // Pending service types land in newServiceTypes, which initServiceTypes and isDaiJia
        // prefer whenever it is non-empty.
        if (null != baoanContent.getApplicationData().getApplyUpdateData() &&
                null != baoanContent.getApplicationData().getApplyUpdateData().getServiceTypes()) {
            newServiceTypes = baoanContent.getApplicationData().getApplyUpdateData().getServiceTypes();
        }
        if (null != baoanContent.getApplicationData().getSkillTags()) {
            skills = baoanContent.getApplicationData().getSkillTags();
        }
        // Pending tags land in newSkills, which initSkills prefers whenever it is non-empty.
        if (null != baoanContent.getApplicationData().getApplyUpdateData() &&
                null != baoanContent.getApplicationData().getApplyUpdateData().getTags()) {
            newSkills = baoanContent.getApplicationData().getApplyUpdateData().getTags();
        }
    }

    /**
     * Uses the work-type text written by setApplyData to choose both the section's visibility and
     * the screen heading.
     */
    private void showBaoanInfo() {
        View baoanInfoView = findViewById(R.id.baoanInfoView);
        if (personTypeTv.getText().toString().equals("保安")) {
            baoanInfoView.setVisibility(View.VISIBLE);
            titleTv.setText("保安详情");
        } else {
            baoanInfoView.setVisibility(View.GONE);
            titleTv.setText("平安志愿者详情");
        }
    }

    /**
     * The driver licence section is visible only when the service list in effect contains DAI_JIA.
     */
    private void showDriverCardView() {
        findViewById(R.id.driverCardView).setVisibility(isDaiJia() ? View.VISIBLE : View.GONE);
    }

    /**
     * The pending list, when non-empty, is the only one checked. For example, a current list
     * containing "代驾" with a pending list [X] returns false and hides the section. An empty
     * pending list falls back to the current one.
     */
    private boolean isDaiJia() {
        if (!newServiceTypes.isEmpty()) {
            for (ServiceTypeModel type : newServiceTypes) {
                if (type.getName().equals(DAI_JIA))
                    return true;
            }
            return false;
        } else {
            for (ServiceTypeModel type : serviceTypes) {
                if (type.getName().equals(DAI_JIA))
                    return true;
            }
            return false;
        }
    }

    /**
     * The same exact-match test on "是" toggles the veteran image row, its container and its
     * separator together.
     */
    private void showArmyViews() {
        findViewById(R.id.isArmyImageView).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        findViewById(R.id.armyImageLinear).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        findViewById(R.id.armySep).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
    }

    /**
     * Whatever checkType is, the request is the same: operation "approved" with comment "同意". The
     * switch only feeds the huoDongId log line for "LIN_BAO".
     */
    private void doPass() {
        Log.e("checkType", checkType);
        int status = -1;
        switch (checkType) {
            case "CHECK_ORDER_TYPE":
                status = 0;
                break;

            case "CHECK_PIC":
                status = 1;
                break;
            case "CHECK_TAG":
                status = 2;
                break;
            case "RU_ZHU":
                status = 3;
                break;
            case "CHECK_LEVEL":
                status = 4;
                break;
            case "LIN_BAO":
                status = 5;
                break;
        }
        if (status == 5) {
            Log.e("doPass huoDongId", huoDongId);
        }
        doPassOrReject("approved", "同意");
    }

    /**
     * Sends operation "reject" with the reason the reviewer typed. The status switch affects only
     * the huoDongId log for "LIN_BAO".
     */
    private void doReject(String comment) {
        Log.e("checkType", checkType);
        Log.e("doReject", comment);
        int status = -1;
        switch (checkType) {
            case "CHECK_ORDER_TYPE":
                status = 0;
                break;

            case "CHECK_PIC":
                status = 1;
                break;
            case "CHECK_TAG":
                status = 2;
                break;
            case "RU_ZHU":
                status = 4;
                break;
            case "CHECK_LEVEL":
                status = 3;
                break;
            case "LIN_BAO":
                status = 5;
                break;
        }
        if (status == 5) {
            Log.e("doReject huoDongId", huoDongId);
        }
        doPassOrReject("reject", comment);
    }

    /**
     * Shows a progress dialog, attaches the stored access token as "X-Auth-Token", and sends
     * operation and comment for baoanContent.getId() to an endpoint chosen by role. On success the
     * screen returns RESULT_OK and finishes. On failure it shows the server's code and message and
     * stays open, so the reviewer can try again.
     */
    private void doPassOrReject(String operation, String comment) {
        // The dialog is created once and reshown on later attempts, so repeated taps reuse one
        // instance.
        if (null == progressDialog) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        // The raw HashMap carries only the two form fields, "operation" and "comment".
        HashMap params = new HashMap<>();
        params.put("operation", operation);
        params.put("comment", comment);
        // "ADMIN" goes to superExamEmployee and "MANAGER" to examCompanyEmployee; both take the
        // same headers, id, params and callback behaviour.
        if (role.equals("ADMIN")) {
            try {
                ApiTool.superExamEmployee(getApplicationContext(), headers, baoanContent.getId(), params,
                        new RestCallback() {
                            @Override
                            public void success(Object success) {
                                progressDialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void failed(ErrorModel errorModel) {
                                Log.e("errorModel", errorModel.getError());
                                progressDialog.dismiss();
                                DialogTool.showError(errorModel.getCode(), errorModel.getError(), ReCheckPersonInfoActivity.this);
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                // If ApiTool throws here, only the stack trace is printed.
                e.printStackTrace();
            }
        } else if (role.equals("MANAGER")) {
            try {
                ApiTool.examCompanyEmployee(getApplicationContext(), headers, baoanContent.getId(), params,
                        new RestCallback() {
                            @Override
                            public void success(Object success) {
                                progressDialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void failed(ErrorModel errorModel) {
                                Log.e("errorModel", errorModel.getError());
                                progressDialog.dismiss();
                                DialogTool.showError(errorModel.getCode(), errorModel.getError(), ReCheckPersonInfoActivity.this);
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The positive button starts doPass; the negative listener is empty, so cancelling only closes
     * the dialog.
     */
    private void showDialog(String prompt) {
        DialogTool.getDefaultAlertDialog2(this,
                prompt,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doPass();// 确定
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * The reason is typed into an EditText built here and handed to DialogTool as the dialog's
     * input view.
     */
    private void showRejectDialog() {
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText,
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes a reason made only of spaces count as empty: "  " becomes
                        // "", which shows the toast and sends nothing.
                        String comment = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(comment)) {
                            DialogTool.showToast(ReCheckPersonInfoActivity.this, "拒绝原因不能为空!");
                        } else {
                            doReject(comment);
                        }
                    }
                },
                "取消", null).show();
    }
}
