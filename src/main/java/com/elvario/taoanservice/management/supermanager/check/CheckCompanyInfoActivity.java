/*
 * Shows one company's details to a super manager and lets them review a pending application, or
 * enable and disable an existing company. initView reads the intent extras: company id,
 * application id, the "FROM" source tag, and optional pending service areas, pending company info
 * and timestamps. It binds the views, then loadData fetches the company through
 * ApiTool.getCompanyInfo, and setCompanyInfo fills the screen, preferring each pending value over
 * the fetched one when it is non-null. The "FROM" tag then picks the button labels and visible
 * sections, and decides what btnOpen and btnClose do. All network calls share one lazily created
 * progressDialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ApplyUpdateBasicInfo;
import com.elvario.taoanservice.management.entity.CompaniesDetailSearchCondition;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ZoneModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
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
 * Implements View.OnClickListener so that btnOpen and btnClose go through onClick(View). The image
 * views use the separate onImageClickListener instead.
 */
public class CheckCompanyInfoActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView employeeNumTv;
    private TextView incomingTv;
    private TextView orderNumTv;
    private TextView nameTv;
    private TextView companyPhoneTv;
    private TextView addressTv;
    private WarpLinearLayout typesLl;

    /**
     * DP_10 and DP_3 hold the values DisplayUtil.getRawPixel returns for 10 and 3, computed once
     * in initView. They set the padding and left margin of the company-type tag built in
     * setCompanyInfo.
     */
    private int DP_10;
    private int DP_3;
    private Drawable type_bk;

    private TextView timeTv;
    private TextView serviceAreasTv;

    private TextView applyNameTv;
    private TextView applyRoleTv;
    private TextView applyIdCardTv;
    private TextView applyPhoneTv;

    private TextView companyTv;
    private TextView companyEt;
    private TextView companyIdEt;
    private TextView companyAddressTv;
    private TextView companyDetailAddressEt;
    private TextView companyPhoneEt;
    private TextView companyEmailEt;
    private SimpleDraweeView companyView;

    private TextView nameEt;
    private TextView idCardEt;
    private SimpleDraweeView nameAndIdView;
    private SimpleDraweeView idCardView1;
    private SimpleDraweeView idCardView2;
    private SimpleDraweeView companyAuthView;

    private TextView btnOpen;
    private TextView btnClose;
    private LinearLayout bottomViewLayout;

    private String TAG = "CheckCompanyInfoActivity";

    /**
     * loadData sets the summary-order flag on this condition before every request. setCompanyInfo
     * still checks getOrderSummary() for null before filling the counters.
     */
    private CompaniesDetailSearchCondition companiesDetailSearchCondition = new CompaniesDetailSearchCondition();

    /**
     * companyId and applyId fall back to -1 when the extra is missing. enableCompany,
     * disableCompany and deleteCompany return early for any companyId below 0, while applyId is
     * passed to examCompany unchecked.
     */
    private int companyId;
    private int applyId;
    private String from;

    //ruzhu
    private LinearLayout applyTimeLl;
    private LinearLayout applyTime2Ll;
    private LinearLayout ruzhuTimeLl;
    private TextView ruzhuTitleTv;
    private ImageView timeSep;
    private ImageView companyInnerInfoIv;
    private LinearLayout companyInnerInfoLl;

    //申请信息
    private ArrayList<ZoneModel> applyServiceAreas;
    /**
     * Pending company info passed by the caller. When non-null, each of its non-null fields
     * replaces the matching fetched field in the company-detail section; when null, only fetched
     * values are shown.
     */
    private ApplyUpdateBasicInfo applyCompanyInfo;
    /**
     * Both timestamps arrive as ready-made strings. When one is null, the non-RU_ZHU layout falls
     * back to the model's submit or enrolling time string, but timeTv shows submitTimestamp as it
     * is.
     */
    private String submitTimestamp;
    private String auditTimestamp;

    //进度
    private ProgressDialog progressDialog;

    /**
     * Overrides of BaseTitleActivity that supply the layout resource, the title text and the back
     * behaviour.
     */
    @Override
    protected int getLayOutId() {
        return R.layout.activity_check_company_info;
    }

    @Override
    protected String getMyTitle() {
        return "企业详情";
    }

    /**
     * Finishing without calling setResult means a caller waiting for a result receives
     * RESULT_CANCELED on back, unlike a successful review in doPassOrReject.
     */
    @Override
    protected void goBack() {
        this.finish();
    }

    /**
     * Reads every extra before anything else, because setCompanyInfo uses from, applyServiceAreas,
     * applyCompanyInfo and the timestamps. It binds the views before calling loadData, so the
     * success callback finds every field assigned.
     */
    @Override
    protected void initView() {

        companyId = getIntent().getIntExtra("COMPANY_ID", -1);
        applyId = getIntent().getIntExtra("APPLY_ID", -1);

        from = getIntent().getStringExtra("FROM");

        // Both parcelable extras may be absent and stay null; setCompanyInfo checks each for null
        // before using it.
        applyServiceAreas = getIntent().getParcelableArrayListExtra("APPLY_SERVICE_AREA");
        applyCompanyInfo = getIntent().getParcelableExtra("APPLY_COMPANY_INFO");

        submitTimestamp = getIntent().getStringExtra("SUBMIT_TIME");
        auditTimestamp = getIntent().getStringExtra("AUDIT_TIME");

        Log.e("TAG", "companyId = " + companyId);
        Log.e("TAG", "from = " + from);

        // Pixel sizes are resolved once here rather than on each load, since setCompanyInfo may
        // run after any fetch.
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        DP_3 = DisplayUtil.getRawPixel(getApplicationContext(), 3);

        type_bk = getApplicationContext().getResources().getDrawable(R.drawable.type_bk);

        // initInput must run before loadData, because the request callback writes into the view
        // fields it assigns.
        initInput();

        loadData();
    }

    /**
     * Binds every view field by id and registers this activity as click listener for the two
     * bottom buttons. The image views get their listener later, in setCompanyInfo, after their
     * tags hold the URLs that onImageClickListener reads.
     */
    private void initInput() {
        employeeNumTv = (TextView) findViewById(R.id.employeeNumTv);
        incomingTv = (TextView) findViewById(R.id.incomingTv);
        orderNumTv = (TextView) findViewById(R.id.orderNumTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        companyPhoneTv = (TextView) findViewById(R.id.companyPhoneTv);
        addressTv = (TextView) findViewById(R.id.addressTv);
        typesLl = (WarpLinearLayout) findViewById(R.id.typesLl);
        timeTv = (TextView) findViewById(R.id.timeTv);
        applyNameTv = (TextView) findViewById(R.id.applyNameTv);
        applyRoleTv = (TextView) findViewById(R.id.applyRoleTv);
        applyIdCardTv = (TextView) findViewById(R.id.applyIdCardTv);
        applyPhoneTv = (TextView) findViewById(R.id.applyPhoneTv);
        companyTv = (TextView) findViewById(R.id.companyTv);
        companyEt = (TextView) findViewById(R.id.companyEt);
        companyIdEt = (TextView) findViewById(R.id.companyIdEt);
        companyAddressTv = (TextView) findViewById(R.id.companyAddressTv);
        companyDetailAddressEt = (TextView) findViewById(R.id.companyDetailAddressEt);
        companyPhoneEt = (TextView) findViewById(R.id.companyPhoneEt);
        companyEmailEt = (TextView) findViewById(R.id.companyEmailEt);
        companyView = (SimpleDraweeView) findViewById(R.id.companyView);
        nameEt = (TextView) findViewById(R.id.nameEt);
        idCardEt = (TextView) findViewById(R.id.idCardEt);
        nameAndIdView = (SimpleDraweeView) findViewById(R.id.nameAndIdView);
        idCardView1 = (SimpleDraweeView) findViewById(R.id.idCardView1);
        idCardView2 = (SimpleDraweeView) findViewById(R.id.idCardView2);
        companyAuthView = (SimpleDraweeView) findViewById(R.id.companyAuthView);

        serviceAreasTv = (TextView) findViewById(R.id.serviceAreasTv);
        applyTimeLl = (LinearLayout) findViewById(R.id.applyTimeLl);
        companyInnerInfoIv = (ImageView) findViewById(R.id.companyInnerInfoIv);
        companyInnerInfoLl = (LinearLayout) findViewById(R.id.companyInnerInfoLl);

        ruzhuTitleTv = (TextView) findViewById(R.id.ruzhuTitleTv);
        applyTime2Ll = (LinearLayout) findViewById(R.id.applyTime2Ll);
        ruzhuTimeLl = (LinearLayout) findViewById(R.id.ruzhuTimeLl);
        timeSep = (ImageView) findViewById(R.id.timeSep);


        bottomViewLayout = (LinearLayout) findViewById(R.id.bottomViewLayout);
        btnOpen = (TextView) findViewById(R.id.btnOpen);
        btnClose = (TextView) findViewById(R.id.btnClose);

        btnOpen.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    /**
     * Shows the progress dialog, then requests the company by companyId with the auth token
     * header. On success it unwraps UploadApplyModelContent.getData() and hands the model to
     * setCompanyInfo. On failure it dismisses the dialog and shows the server's code and message
     * through DialogTool.showError; nothing is retried.
     */
    private void loadData() {
        // Create-or-reshow pattern repeated by every request method: the dialog is built on first
        // use and later only shown again if hidden, so back-to-back calls never stack a second
        // dialog.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    CheckCompanyInfoActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        companiesDetailSearchCondition.setSummaryOrder(true);

        HashMap<String, String> headerMap = new HashMap<>();
        // The access token stored in shared preferences is sent as the X-Auth-Token header on each
        // request made by this screen.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.getCompanyInfo(getApplicationContext(), headerMap, companyId, companiesDetailSearchCondition, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                // The callback receives a plain Object, so this cast assumes getCompanyInfo always
                // delivers an UploadApplyModelContent on success.
                UploadApplyModelContent uploadApplyModelContent = (UploadApplyModelContent) o;
                UploadApplyModel uploadApplyModel = uploadApplyModelContent.getData();
                setCompanyInfo(uploadApplyModel);
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoActivity.this);
            }
        });
    }

    /**
     * Fills the header, applicant and company-detail sections from the fetched model, letting
     * caller-supplied pending values take precedence where present. It then uses from to choose
     * the button labels and which sections are visible. Views are overwritten on each call, and
     * the type row is cleared first, so running it again replaces the previous content.
     */
    private void setCompanyInfo(UploadApplyModel uploadApplyModel) {
        nameTv.setText(uploadApplyModel.getName());
        companyPhoneTv.setText(uploadApplyModel.getTelephone());
        // Parts are joined with no separator: city "A", district "B" and address "C" show as
        // "ABC". Standard Java concatenation writes a null part as "null".
        addressTv.setText(uploadApplyModel.getCity() + uploadApplyModel.getDistrict() + uploadApplyModel.getAddress());

        // Cleared before adding so a second load does not leave two tags. Only one tag is added,
        // carrying the company type name.
        typesLl.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setText(uploadApplyModel.getCompanyTypeName());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setBackground(getDrawable(R.drawable.type_bk));

        textView.setPadding(DP_10, DP_3, DP_10, DP_3);

        // Only a left margin of DP_10 is set, spacing the tag from the row's start; its inner
        // padding is DP_10 horizontally and DP_3 vertically.
        params.setMargins(DP_10, 0, 0, 0);

        typesLl.addView(textView, params);

        timeTv.setText(submitTimestamp);

        // All four applicant fields come from getRegister() of the fetched model; pending info
        // never overrides them.
        applyNameTv.setText(uploadApplyModel.getRegister().getFullName());
        applyRoleTv.setText(uploadApplyModel.getRegister().getTitle());
        applyIdCardTv.setText(uploadApplyModel.getRegister().getIdcardNo());
        applyPhoneTv.setText(uploadApplyModel.getRegister().getMobile());

        // Source priority for the service-area text. A non-null extra list always wins, even if
        // empty. Otherwise the model's applied areas are used if they render to a non-empty
        // string. Otherwise the current areas are shown. For example, with no extra and applied
        // areas that render to "", the current areas appear.
        if(applyServiceAreas != null){
            serviceAreasTv.setText(InfoTool.zoneArrayListToString(applyServiceAreas));
        }else if(!TextUtils.isEmpty(InfoTool.zoneArrayListToString(uploadApplyModel.getApplyServiceAreas()))){
            serviceAreasTv.setText(InfoTool.zoneArrayListToString(uploadApplyModel.getApplyServiceAreas()));
        }else{
            serviceAreasTv.setText(InfoTool.zoneArrayListToString(uploadApplyModel.getCurrentServiceAreas()));
        }




        // Company type, name and organization code always come from the fetched model, even when
        // pending info exists.
        companyTv.setText(uploadApplyModel.getCompanyTypeName());
        companyEt.setText(uploadApplyModel.getName());
        companyIdEt.setText(uploadApplyModel.getOrganizationCode());


        // Field-by-field merge: each view takes the pending value when it is non-null and the
        // fetched value otherwise. Only null is tested, so a pending empty string still replaces
        // the fetched value.
        if(applyCompanyInfo != null){
            String city = applyCompanyInfo.getCity();
            String district = applyCompanyInfo.getDistrict();
            String address = applyCompanyInfo.getAddress();

            String oldCity = uploadApplyModel.getCity();
            String oldDistrict = uploadApplyModel.getDistrict();
            String oldAddress = uploadApplyModel.getAddress();

            // City and district are joined with no space, each chosen separately. Pending city "X"
            // with a null pending district and fetched district "Y" gives "XY". The branch without
            // pending info inserts a space instead.
            String addressAll = "";

            if(city != null){
                addressAll += city;
            }else{
                addressAll += oldCity;
            }

            if(district != null){
                addressAll += district;
            }else{
                addressAll += oldDistrict;
            }

            companyAddressTv.setText(addressAll);

            if(address != null){
                companyDetailAddressEt.setText(address);
            }else{
                companyDetailAddressEt.setText(oldAddress);
            }

            if(applyCompanyInfo.getTelephone() != null){
                companyPhoneEt.setText(applyCompanyInfo.getTelephone());
            }else{
                companyPhoneEt.setText(uploadApplyModel.getTelephone());
            }

            // Each image view gets the same URL as its image and its tag, both from the same
            // source, so a tap opens exactly the picture displayed.
            if(applyCompanyInfo.getCompanyBusinessLicenseUrl() != null){
                companyView.setImageURI(applyCompanyInfo.getCompanyBusinessLicenseUrl());
                companyView.setTag(applyCompanyInfo.getCompanyBusinessLicenseUrl());
            }else{
                companyView.setImageURI(uploadApplyModel.getCompanyBusinessLicenseUrl());
                companyView.setTag(uploadApplyModel.getCompanyBusinessLicenseUrl());
            }

            if(applyCompanyInfo.getLegalPersonName() != null){
                nameEt.setText(applyCompanyInfo.getLegalPersonName());
            }else{
                nameEt.setText(uploadApplyModel.getLegalPersonName());
            }

            if(applyCompanyInfo.getLegalPersonIdcardNo() != null){
                idCardEt.setText(applyCompanyInfo.getLegalPersonIdcardNo());
            }else{
                idCardEt.setText(uploadApplyModel.getLegalPersonIdcardNo());
            }

            if(applyCompanyInfo.getLegalPersonIdcardInhandUrl() != null){
                nameAndIdView.setImageURI(applyCompanyInfo.getLegalPersonIdcardInhandUrl());
                nameAndIdView.setTag(applyCompanyInfo.getLegalPersonIdcardInhandUrl());
            }else{
                nameAndIdView.setImageURI(uploadApplyModel.getLegalPersonIdcardInhandUrl());
                nameAndIdView.setTag(uploadApplyModel.getLegalPersonIdcardInhandUrl());
            }

            if(applyCompanyInfo.getLegalPersonIdcardFrontUrl() != null){
                idCardView1.setImageURI(applyCompanyInfo.getLegalPersonIdcardFrontUrl());
                idCardView1.setTag(applyCompanyInfo.getLegalPersonIdcardFrontUrl());
            }else{
                idCardView1.setImageURI(uploadApplyModel.getLegalPersonIdcardFrontUrl());
                idCardView1.setTag(uploadApplyModel.getLegalPersonIdcardFrontUrl());
            }

            if(applyCompanyInfo.getLegalPersonIdcardBackUrl() != null){
                idCardView2.setImageURI(applyCompanyInfo.getLegalPersonIdcardBackUrl());
                idCardView2.setTag(applyCompanyInfo.getLegalPersonIdcardBackUrl());
            }else{
                idCardView2.setImageURI(uploadApplyModel.getLegalPersonIdcardBackUrl());
                idCardView2.setTag(uploadApplyModel.getLegalPersonIdcardBackUrl());
            }

            if(applyCompanyInfo.getCompanyAuthorizationLetterUrl() != null){
                companyAuthView.setImageURI(applyCompanyInfo.getCompanyAuthorizationLetterUrl());
                companyAuthView.setTag(applyCompanyInfo.getCompanyAuthorizationLetterUrl());
            }else{
                companyAuthView.setImageURI(uploadApplyModel.getCompanyAuthorizationLetterUrl());
                companyAuthView.setTag(uploadApplyModel.getCompanyAuthorizationLetterUrl());
            }

        }else{
            // Without pending info, city and district share one line separated by a space, and the
            // street address goes to its own view.
            companyAddressTv.setText(uploadApplyModel.getCity() + " " + uploadApplyModel.getDistrict());
            companyDetailAddressEt.setText(uploadApplyModel.getAddress());
            companyPhoneEt.setText(uploadApplyModel.getTelephone());
            companyView.setImageURI(uploadApplyModel.getCompanyBusinessLicenseUrl());
            companyView.setTag(uploadApplyModel.getCompanyBusinessLicenseUrl());
            nameEt.setText(uploadApplyModel.getLegalPersonName());
            idCardEt.setText(uploadApplyModel.getLegalPersonIdcardNo());
            nameAndIdView.setImageURI(uploadApplyModel.getLegalPersonIdcardInhandUrl());
            nameAndIdView.setTag(uploadApplyModel.getLegalPersonIdcardInhandUrl());
            idCardView1.setImageURI(uploadApplyModel.getLegalPersonIdcardFrontUrl());
            idCardView1.setTag(uploadApplyModel.getLegalPersonIdcardFrontUrl());
            idCardView2.setImageURI(uploadApplyModel.getLegalPersonIdcardBackUrl());
            idCardView2.setTag(uploadApplyModel.getLegalPersonIdcardBackUrl());
            companyAuthView.setImageURI(uploadApplyModel.getCompanyAuthorizationLetterUrl());
            companyAuthView.setTag(uploadApplyModel.getCompanyAuthorizationLetterUrl());
        }
        // Email is always the fetched one, whichever branch ran above.
        companyEmailEt.setText(uploadApplyModel.getEmail());

        // Listeners are attached only now, after every tag has been set. A view whose URL was null
        // has a null tag and ignores taps.
        companyView.setOnClickListener(onImageClickListener);

        nameAndIdView.setOnClickListener(onImageClickListener);
        idCardView1.setOnClickListener(onImageClickListener);
        idCardView2.setOnClickListener(onImageClickListener);

        companyAuthView.setOnClickListener(onImageClickListener);

        // A switch on a String compares with equals, so from must be non-null here. The three
        // review sources label the buttons "通过" and "拒绝". "check_company_detail" hides the bottom
        // bar. Any other value also hides it, but still labels btnOpen by the enabled state: "禁用"
        // when enabled, "启用" when disabled. btnClose becomes "删除".
        switch (from) {
            case "COMPANY_INFO":
                btnOpen.setText("通过");
                btnClose.setText("拒绝");
                break;
            case "SERVICE_AREA":
                btnOpen.setText("通过");
                btnClose.setText("拒绝");
                break;
            case "RU_ZHU":
                btnOpen.setText("通过");
                btnClose.setText("拒绝");
                break;
            case "check_company_detail":
                bottomViewLayout.setVisibility(View.GONE);
                break;
            default:
                bottomViewLayout.setVisibility(View.GONE);
                if(uploadApplyModel.isEnabled()){
                    btnOpen.setText("禁用");
                }else{
                    btnOpen.setText("启用");
                }
                btnClose.setText("删除");
                break;
        }

        // RU_ZHU shows only the apply-time row and hides the inner-info block with its counters
        // and both time rows. Every other source shows that block and fills it.
        if(from.equals("RU_ZHU")){
            applyTimeLl.setVisibility(View.VISIBLE);
            ruzhuTitleTv.setVisibility(View.GONE);
            applyTime2Ll.setVisibility(View.GONE);
            ruzhuTimeLl.setVisibility(View.GONE);
            timeSep.setVisibility(View.GONE);
            companyInnerInfoIv.setVisibility(View.GONE);
            companyInnerInfoLl.setVisibility(View.GONE);
        }else{
            applyTimeLl.setVisibility(View.GONE);
            ruzhuTitleTv.setVisibility(View.VISIBLE);
            applyTime2Ll.setVisibility(View.VISIBLE);
            ruzhuTimeLl.setVisibility(View.VISIBLE);
            timeSep.setVisibility(View.VISIBLE);
            companyInnerInfoIv.setVisibility(View.VISIBLE);
            companyInnerInfoLl.setVisibility(View.VISIBLE);

            // With no order summary, the three counters keep whatever the layout gives them.
            if (uploadApplyModel.getOrderSummary() != null) {
                // Prefixing "" turns the totals into text for setText. Income goes through
                // CommonTool.setIncomingTv instead of a plain setText.
                employeeNumTv.setText("" + uploadApplyModel.getOrderSummary().getMemberTotal());
                CommonTool.setIncomingTv(incomingTv, uploadApplyModel.getOrderSummary().getIncomeTotal());
                orderNumTv.setText("" + uploadApplyModel.getOrderSummary().getOrderTotal());
            }

            // applyTime2Tv and ruzhuTimeTv are looked up here rather than in initInput. Each shows
            // the caller's timestamp when present, else the model's own time string.
            if(submitTimestamp != null){
                TextView applyTime2Tv = (TextView) findViewById(R.id.applyTime2Tv);
                applyTime2Tv.setText(submitTimestamp);
            }else{
                TextView applyTime2Tv = (TextView) findViewById(R.id.applyTime2Tv);
                applyTime2Tv.setText(uploadApplyModel.getSubmitTimeString());
            }

            if(auditTimestamp != null){
                TextView ruzhuTimeTv = (TextView) findViewById(R.id.ruzhuTimeTv);
                ruzhuTimeTv.setText(auditTimestamp);
            }else{
                TextView ruzhuTimeTv = (TextView) findViewById(R.id.ruzhuTimeTv);
                ruzhuTimeTv.setText(uploadApplyModel.getEnrollingTimeString());
            }

        }

    }

    /**
     * Opens ZoomActivity with the tapped view's tag passed as the "URL" extra. Views without a tag
     * do nothing, so a missing image never starts the zoom screen.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                Intent intent = new Intent(CheckCompanyInfoActivity.this, ZoomActivity.class);
                intent.putExtra("URL", view.getTag().toString());
                startActivity(intent);
            }

        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches only the two bottom buttons; any other view that uses this listener is
        // ignored.
        switch (view.getId()) {
            case R.id.btnOpen:
                //"通过"、"启用" 或 "禁用"
                doPassOrForbidden();
                break;
            case R.id.btnClose:
                //"拒绝" 或 "删除"
                doRejectOrDelete();
                break;
        }
    }

    /**
     * Maps from to a case number, -1 for anything unknown. All three review sources approve
     * through doPassOrReject with the fixed comment "同意". For other sources the current btnOpen
     * label decides: "禁用" asks to disable, any other label asks to enable. enableCompany and
     * disableCompany relabel the button on success, so the next tap offers the opposite action.
     */
    private void doPassOrForbidden() {
        int operationCase = -1;
        switch (from) {
            case "COMPANY_INFO":
                operationCase = 0;
                break;
            case "SERVICE_AREA":
                operationCase = 1;
                break;
            case "RU_ZHU":
                operationCase = 2;
                break;
        }

        switch (operationCase) {
            case 0:
                doPassOrReject("approved", "同意");
                break;
            case 1:
                doPassOrReject("approved", "同意");
                break;
            case 2:
                doPassOrReject("approved", "同意");
                break;
            default:
                String text = btnOpen.getText().toString();
                if(text.equals("禁用")){
                    doForbidden();
                }else{
                    doEnabled();
                }

                break;
        }
    }

    /**
     * Each of the three review sources opens the reject-reason dialog. For any other from, the tap
     * has no effect.
     */
    private void doRejectOrDelete() {
        int operationCase = -1;
        switch (from) {
            case "COMPANY_INFO":
                operationCase = 0;
                break;
            case "SERVICE_AREA":
                operationCase = 1;
                break;
            case "RU_ZHU":
                operationCase = 2;
                break;
        }

        switch (operationCase) {
            case 0:
                showRejectDialog();
                break;
            case 1:
                showRejectDialog();
                break;
            case 2:
                showRejectDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the review result for applyId, sending status as "operation" and reason as "comment".
     * On success it returns RESULT_OK to the launching screen and finishes. On failure it logs and
     * shows the error, and the screen stays open so the reviewer can try again.
     */
    private void doPassOrReject(String status, String reason) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    CheckCompanyInfoActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        HashMap<String, String> examdata = new HashMap<>();
        examdata.put("operation", status);
        examdata.put("comment", reason);

        try {
            ApiTool.examCompany(getApplicationContext(), headerMap, applyId, examdata, new RestCallback() {
                @Override
                public void success(Object o) {
                    progressDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel",errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a reject reason in an EditText dialog. The confirm button trims the input. Empty or
     * whitespace-only text shows a toast and sends nothing; any other text submits "reject" with
     * that reason. Cancel has a null listener, so it only closes the dialog.
     */
    private void showRejectDialog() {
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(
                CheckCompanyInfoActivity.this, "拒绝原因", null, tempEditText,
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String reason = tempEditText.getText().toString().trim();
                        if(TextUtils.isEmpty(reason)){
                            DialogTool.showToast(CheckCompanyInfoActivity.this, "拒绝原因不能为空!");
                        }else{
                            doPassOrReject("reject", reason);
                        }
                    }
                }, "取消", null).show();
    }

    /**
     * Confirmation dialog for enabling or disabling. Confirm passes b on to openOrCloseCompany,
     * and the negative button's listener is empty, so declining sends no request.
     */
    private void showDialog(final boolean b, String body) {
        DialogTool.getDefaultAlertDialog2(
                CheckCompanyInfoActivity.this,
                body,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openOrCloseCompany(b);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
    }

    /**
     * b false enables the company and b true disables it, both using the companyId field.
     */
    private void openOrCloseCompany(boolean b) {
        if(!b){
            enableCompany(companyId);
        }else{
            disableCompany(companyId);
        }
    }

    /**
     * Passes true, meaning disable, with a warning body. doEnabled below passes false with a plain
     * confirmation.
     */
    private void doForbidden() {
        showDialog(true, "禁用该企业后，该企业名下所有员工均无法接单，请谨慎操作！");
    }

    private void doEnabled() {
        showDialog(false, "确认启用该企业？");
    }

    /**
     * Delegates straight to deleteCompany, which makes the request without a confirmation dialog.
     */
    private void doDelete() {
        deleteCompany();
    }

    /**
     * Returns early when companyId is negative, that is when the extra was missing. On success it
     * shows a toast and finishes without setting a result. On failure it shows the error and stays
     * on the screen.
     */
    private void deleteCompany() {
        if(companyId < 0){
            return;
        }

        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    CheckCompanyInfoActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.superDeleteCompany(getApplicationContext(), headerMap, companyId, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                // 0 is the value of Toast.LENGTH_SHORT.
                Toast.makeText(CheckCompanyInfoActivity.this, "删除成功", 0).show();
                finish();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoActivity.this);
            }
        });
    }

    /**
     * The parameter has the same name as the field and receives the field's value from
     * openOrCloseCompany. On success btnOpen becomes "禁用", so the next tap follows the disable
     * path; the page is not reloaded, so other fields keep their old values.
     */
    private void enableCompany(int companyId) {
        if(companyId < 0){
            return;
        }

        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    CheckCompanyInfoActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.superEnableCompany(getApplicationContext(), headerMap, companyId, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                Toast.makeText(CheckCompanyInfoActivity.this, "启用成功", 0).show();
                btnOpen.setText("禁用");
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoActivity.this);
            }
        });
    }

    /**
     * Mirror of enableCompany: the same negative-id guard and dialog handling. On success it calls
     * the disable endpoint and relabels btnOpen "启用", so the next tap enables again.
     */
    private void disableCompany(int companyId) {
        if(companyId < 0){
            return;
        }

        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    CheckCompanyInfoActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.superDisableCompany(getApplicationContext(), headerMap, companyId, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                Toast.makeText(CheckCompanyInfoActivity.this, "禁用成功", 0).show();
                btnOpen.setText("启用");
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoActivity.this);
            }
        });
    }
}
