/*
 * Collects the details a company needs to open a wallet account, plus five document photos, and
 * submits them in one request, then opens the bank-card activation screen with the ids the server
 * returns. The flow is: initView fills the fixed scale list, binds the views, prepares three date
 * pickers and attaches click handlers. Bank, city, industry, scale and photo choices come back
 * through dialogs or onActivityResult and are kept in fields or view tags. On submit,
 * checkInputInfo gates the request, getRequestModel reads those fields and tags back, and ApiTool
 * sends the model with the stored access token.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.base.CitySearchActivity;
import com.elvario.taoanservice.management.base.IndustrySearchActivity;
import com.elvario.taoanservice.management.entity.BankInfoItem;
import com.elvario.taoanservice.management.entity.BankInfoItemContent;
import com.elvario.taoanservice.management.entity.CitySearchContentData;
import com.elvario.taoanservice.management.entity.CreateWalletAccountRequestModel;
import com.elvario.taoanservice.management.entity.EnterpriseScaleModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.IndustrySearchContentModel;
import com.elvario.taoanservice.management.entity.OpenWalletAccountResponsModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DatePickerUtil;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.FileTool;
import com.elvario.taoanservice.management.tools.ImageVideoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.datepicker.CustomDatePicker;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form state lives in two places: typed values stay in their TextViews until submit, while coded
 * choices are kept as view tags (bank code, scale code) or as the picked model objects (city,
 * industry), because the request needs codes rather than the displayed names.
 */
public class AddWalletAccountActivity extends BaseTitleActivity {
    private String TAG = "AddWalletAccountActivity";
    private CustomDatePicker mStartCustomDatePicker;
    private LinearLayout mStartTimeLinear;
    private TextView mStartTimeTv;
    private CustomDatePicker mEndCustomDatePicker;
    private LinearLayout mEndTimeLinear;
    private TextView mEndTimeTv;
    private CustomDatePicker mExpireTimeDatePicker;
    private LinearLayout expireTimeLinear;
    private TextView expireTimeTv;
    /**
     * Request codes 1000 to 1006 are all distinct, which is what lets onActivityResult tell the
     * two search screens and the five photo pickers apart.
     */
    private final int CITY_REQUEST_CODE = 1000;
    private final int INDUCODE_REQUEST_CODE = 1001;
    private LinearLayout cityLayout;
    /**
     * Index into items of the scale row last tapped in the scale dialog; reset to 0 each time that
     * dialog opens.
     */
    private int enterpriseScaleChoice;
    private TextView cityCd;
    /**
     * Set only together with cityCd's text in onActivityResult, so a non-empty city label implies
     * this is non-null when getRequestModel reads its code.
     */
    private CitySearchContentData.DataBean.ListBean cityModel;
    private IndustrySearchContentModel.DataBean.ListBean industryModel;
    private LinearLayout induCodeLayout;
    private TextView induCode;
    /**
     * Created lazily and shared by the bank-list download and the submit request, so both reuse
     * one dialog instance.
     */
    private ProgressDialog progressDialog;
    private TextView mobNo;
    private TextView cdNo;
    private TextView basicAcctNo;
    private TextView bankBranchName;
    private TextView authCapital;
    private TextView account;
    private TextView mobile;
    private TextView busiScope;
    private TextView nm;
    private TextView scale;
    private LinearLayout scaleLayout;
    /**
     * Each File is null until its photo is picked; checkInputInfo refuses to submit while any of
     * the five is still null.
     */
    private File responsiblePersonCardPath1;
    private File responsiblePersonCardPath2;
    private File legalPersonCardPath1;
    private File legalPersonCardPath2;
    private File businessLicensePath;
    private SimpleDraweeView businessLicense;
    private SimpleDraweeView responsiblePersonCardView1;
    private SimpleDraweeView responsiblePersonCardView2;
    private SimpleDraweeView legalPersonCardView1;
    private SimpleDraweeView legalPersonCardView2;
    private TextView openAccountTv;
    /**
     * Each photo slot has its own code so a picked image lands in the matching field and preview.
     */
    private final int BUSINESSLICENSE_REQUEST_CODE = 1002;
    private final int RESPONSIBLEPERSONCARDVIEW1_REQUEST_CODE = 1003;
    private final int RESPONSIBLEPERSONCARDVIEW2_REQUEST_CODE = 1004;
    private final int LEGALPERSONCARDVIEW1_REQUEST_CODE = 1005;
    private final int LEGALPERSONCARDVIEW2_REQUEST_CODE = 1006;
    private TextView companyNameContent;
    private TextView organizationCodeContent;
    private TextView legalPersonContent;
    private TextView legalPersonPhoneContent;
    private TextView legalPersonIdCardContent;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_add_wallet_account;
    }

    @Override
    protected String getMyTitle() {
        // Title shown by the base activity's header.
        return "收款账户设置";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // Each entry pairs the code sent to the server with the label shown in the dialog; picking
        // "小型" sends "03".
        enterpriseScaleModelList.add(new EnterpriseScaleModel("01", "大型"));
        enterpriseScaleModelList.add(new EnterpriseScaleModel("02", "中型"));
        enterpriseScaleModelList.add(new EnterpriseScaleModel("03", "小型"));
        enterpriseScaleModelList.add(new EnterpriseScaleModel("04", "微型"));
        enterpriseScaleModelList.add(new EnterpriseScaleModel("98", "其他"));
        initContentView();
        initTimeData();//初始化时间
        initOnclickListener();
    }

    /**
     * Labels shown by whichever single-choice dialog opens next; the bank and scale lists both
     * overwrite it, so it always reflects the most recently built list.
     */
    private String[] items;
    /**
     * Index of the bank row last tapped; it maps back into choseExtraList because items was built
     * in the same order.
     */
    private int yourChoice;
    /**
     * Bank entries from the last successful download, kept so the confirmed index can be turned
     * into a code.
     */
    private ArrayList<BankInfoItem> choseExtraList;
    private TextView bankNameTv;

    private void initOnclickListener() {
        // The bank list is fetched from the server on every tap rather than cached, and the dialog
        // only appears once the download succeeds.
        findViewById(R.id.chooseBankView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadItems();
            }
        });

        // The city and industry screens return their picks as serializable extras handled in
        // onActivityResult.
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddWalletAccountActivity.this, CitySearchActivity.class);
                startActivityForResult(intent, CITY_REQUEST_CODE);
            }
        });
        induCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddWalletAccountActivity.this, IndustrySearchActivity.class);
                startActivityForResult(intent, INDUCODE_REQUEST_CODE);
            }
        });
        // Each photo slot starts the picker with an empty preselection, so a second pick for the
        // same slot replaces the first instead of adding to it.
        businessLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageVideoTool.startPickImages(AddWalletAccountActivity.this, new ArrayList<>(), BUSINESSLICENSE_REQUEST_CODE);
            }
        });
        responsiblePersonCardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageVideoTool.startPickImages(AddWalletAccountActivity.this, new ArrayList<>(), RESPONSIBLEPERSONCARDVIEW1_REQUEST_CODE);
            }
        });
        responsiblePersonCardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageVideoTool.startPickImages(AddWalletAccountActivity.this, new ArrayList<>(), RESPONSIBLEPERSONCARDVIEW2_REQUEST_CODE);
            }
        });
        legalPersonCardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageVideoTool.startPickImages(AddWalletAccountActivity.this, new ArrayList<>(), LEGALPERSONCARDVIEW1_REQUEST_CODE);
            }
        });
        legalPersonCardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageVideoTool.startPickImages(AddWalletAccountActivity.this, new ArrayList<>(), LEGALPERSONCARDVIEW2_REQUEST_CODE);
            }
        });
        // The fixed list is passed in, and makeEnterpriseScaleLists rebuilds items from it before
        // showing the dialog.
        scaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeEnterpriseScaleLists(enterpriseScaleModelList);
            }
        });
        // The start and end dates write straight into their TextViews through the pickers built in
        // initTimeData.
        mStartTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartCustomDatePicker.show(DatePickerUtil.currentTimeNoStyle);
            }
        });                //选取结束时间
        mEndTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEndCustomDatePicker.show(DatePickerUtil.currentTimeNoStyle);
            }
        });
        expireTimeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExpireTimeDatePicker.show(DatePickerUtil.currentTimeNoStyle);
            }
        });
    }

    /**
     * Filled once in initView with five fixed entries; nothing here removes entries.
     */
    private ArrayList<EnterpriseScaleModel> enterpriseScaleModelList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The base implementation runs first; every branch below also requires RESULT_OK and
        // non-null data, so a cancelled screen leaves earlier choices intact.
        super.onActivityResult(requestCode, resultCode, data);
        // The label and the model are set together, which keeps the city text check in
        // checkInputInfo consistent with cityModel being available.
        if (requestCode == CITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            cityModel = (CitySearchContentData.DataBean.ListBean) data.getSerializableExtra("city_list_item");
            cityCd.setText(cityModel.getName());
        }
        // Same pairing as the city: induCode's text and industryModel are set in one step.
        if (requestCode == INDUCODE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            industryModel = (IndustrySearchContentModel.DataBean.ListBean) data.getSerializableExtra("industry_list_item");
            induCode.setText(industryModel.getName());
        }
        // All five photo slots share one branch; only the request code decides which field and
        // preview receive the image.
        if ((requestCode == BUSINESSLICENSE_REQUEST_CODE ||
                requestCode == RESPONSIBLEPERSONCARDVIEW1_REQUEST_CODE ||
                requestCode == RESPONSIBLEPERSONCARDVIEW2_REQUEST_CODE ||
                requestCode == LEGALPERSONCARDVIEW1_REQUEST_CODE ||
                requestCode == LEGALPERSONCARDVIEW2_REQUEST_CODE) &&
                resultCode == Activity.RESULT_OK && data != null) {
            // Only the first selected image is used, and if none comes back the slot keeps
            // whatever it held before.
            Image images = ImagePicker.getFirstImageOrNull(data);
            if (images != null) {
                String path = images.getPath();
                // A file Uri is used for the preview and the same path is stored for later
                // encoding in getRequestModel.
                switch (requestCode) {
                    case BUSINESSLICENSE_REQUEST_CODE:
                        businessLicensePath = new File(path);
                        businessLicense.setImageURI(Uri.fromFile(new File(path)));
                        break;
                    case RESPONSIBLEPERSONCARDVIEW1_REQUEST_CODE:
                        responsiblePersonCardPath1 = new File(path);
                        responsiblePersonCardView1.setImageURI(Uri.fromFile(new File(path)));
                        break;
                    case RESPONSIBLEPERSONCARDVIEW2_REQUEST_CODE:
                        responsiblePersonCardPath2 = new File(path);
                        responsiblePersonCardView2.setImageURI(Uri.fromFile(new File(path)));
                        break;
                    case LEGALPERSONCARDVIEW1_REQUEST_CODE:
                        legalPersonCardPath1 = new File(path);
                        legalPersonCardView1.setImageURI(Uri.fromFile(new File(path)));
                        break;
                    case LEGALPERSONCARDVIEW2_REQUEST_CODE:
                        legalPersonCardPath2 = new File(path);
                        legalPersonCardView2.setImageURI(Uri.fromFile(new File(path)));
                        break;
                }

            }
        }

    }

    /**
     * Runs after initContentView because the pickers are bound to TextViews found there.
     */
    private void initTimeData() {
        // The start and end pickers write the chosen date into their TextView; the expire picker
        // is built by a different helper variant.
        mStartCustomDatePicker = DatePickerUtil.initTimerPickerNoStyle(this, mStartTimeTv);
        mEndCustomDatePicker = DatePickerUtil.initTimerPickerNoStyle(this, mEndTimeTv);
        mExpireTimeDatePicker = DatePickerUtil.initTimerPickerNoStyleWithCallBack(this, expireTimeTv);
        // Clearing the three labels makes the date checks in checkInputInfo fail until each date
        // is actually picked.
        mStartTimeTv.setText("");
        mEndTimeTv.setText("");
        expireTimeTv.setText("");
    }

    /**
     * The company name and credit code are copied from the cached company info; without it they
     * stay empty.
     */
    private void initContentView() {
        // May be null; both later reads of it are guarded, so a missing cache only leaves the two
        // read-only fields blank.
        UploadApplyModel companyInfo = SharedPreferenceTool.getCompanyInfo(this);

        mStartTimeLinear = findViewById(R.id.startTimeLinear);
        mStartTimeTv = findViewById(R.id.startTimeTv);
        mEndTimeLinear = findViewById(R.id.endTimeLinear);
        mEndTimeTv = findViewById(R.id.endTimeTv);
        expireTimeLinear = findViewById(R.id.expireTimeLinear);
        expireTimeTv = findViewById(R.id.expireTimeTv);
        bankNameTv = findViewById(R.id.bankNameTv);
        scale = findViewById(R.id.scale);
        scaleLayout = findViewById(R.id.scaleLayout);
        cityLayout = findViewById(R.id.cityLayout);
        cityCd = findViewById(R.id.cityCd);
        induCodeLayout = findViewById(R.id.induCodeLayout);
        induCode = findViewById(R.id.induCode);
        businessLicense = findViewById(R.id.businessLicense);
        responsiblePersonCardView1 = findViewById(R.id.responsiblePersonCardView1);
        responsiblePersonCardView2 = findViewById(R.id.responsiblePersonCardView2);
        legalPersonCardView1 = findViewById(R.id.legalPersonCardView1);
        legalPersonCardView2 = findViewById(R.id.legalPersonCardView2);
        openAccountTv = findViewById(R.id.openAccountTv);


        // Each row is an included layout with the same titleTv and contentEt ids, so every lookup
        // goes through the row view first to reach the right pair.
        View companyNameView = findViewById(R.id.companyNameView);
        TextView companyName = companyNameView.findViewById(R.id.titleTv);
        companyName.setText("公司名称");
        companyNameContent = companyNameView.findViewById(R.id.contentEt);
        if (companyInfo != null) {
            companyNameContent.setText(companyInfo.getName().trim());
        }
        // Greyed and disabled, so the company name and credit code can be shown but not edited.
        companyNameContent.setTextColor(getResources().getColor(R.color.color_BCBCBC));
        companyNameContent.setEnabled(false);

        View organizationCodeView = findViewById(R.id.organizationCodeView);
        TextView organizationCode = organizationCodeView.findViewById(R.id.titleTv);
        organizationCode.setText("统一信用编码");
        organizationCodeContent = organizationCodeView.findViewById(R.id.contentEt);
        if (companyInfo != null) {
            organizationCodeContent.setText(companyInfo.getOrganizationCode());
        }
        organizationCodeContent.setTextColor(getResources().getColor(R.color.color_BCBCBC));
        organizationCodeContent.setEnabled(false);

        View legalPersonView = findViewById(R.id.legalPersonView);
        TextView legalPerson = legalPersonView.findViewById(R.id.titleTv);
        legalPerson.setText("法人姓名");
        legalPersonContent = legalPersonView.findViewById(R.id.contentEt);
        // The remaining rows are editable inputs, distinguished from the read-only ones only by a
        // hint and the absence of setEnabled(false).
        legalPersonContent.setHint("请输入法人姓名");


        View legalPersonPhoneView = findViewById(R.id.legalPersonPhoneView);
        TextView legalPersonPhone = legalPersonPhoneView.findViewById(R.id.titleTv);
        legalPersonPhone.setText("法人手机号");
        legalPersonPhoneContent = legalPersonPhoneView.findViewById(R.id.contentEt);
        legalPersonPhoneContent.setHint("请输入手机号");

        View legalPersonIdCardView = findViewById(R.id.legalPersonIdCardView);
        TextView legalPersonIdCard = legalPersonIdCardView.findViewById(R.id.titleTv);
        legalPersonIdCard.setText("法人身份证号");
        legalPersonIdCardContent = legalPersonIdCardView.findViewById(R.id.contentEt);
        legalPersonIdCardContent.setHint("请输入法人身份证号");


        View accountView = findViewById(R.id.account);
        TextView accountTv = accountView.findViewById(R.id.titleTv);
        accountTv.setText("银行卡账户");
        account = accountView.findViewById(R.id.contentEt);
        account.setHint("请输入银行卡账户");


        View authCapitalView = findViewById(R.id.authCapital);
        TextView authCapitalTv = authCapitalView.findViewById(R.id.titleTv);
        authCapitalTv.setText("注册资本");
        authCapital = authCapitalView.findViewById(R.id.contentEt);
        // The hint asks for the capital in units of ten thousand yuan; the value is sent as the
        // trimmed text without any conversion.
        authCapital.setHint("请输入注册资本(万元)");

        View bankBranchNameView = findViewById(R.id.bankBranchName);
        TextView bankBranchNameTv = bankBranchNameView.findViewById(R.id.titleTv);
        bankBranchNameTv.setText("银行卡分行名称");
        bankBranchName = bankBranchNameView.findViewById(R.id.contentEt);
        bankBranchName.setHint("请输入银行卡分行名称");

        View basicAcctNoView = findViewById(R.id.basicAcctNo);
        TextView basicAcctNoViewTv = basicAcctNoView.findViewById(R.id.titleTv);
        basicAcctNoViewTv.setText("开户许可证核准号");
        basicAcctNo = basicAcctNoView.findViewById(R.id.contentEt);
        basicAcctNo.setHint("请输入开户许可证核准号");

        View busiScopeView = findViewById(R.id.busiScope);
        TextView busiScopeTv = busiScopeView.findViewById(R.id.titleTv);
        busiScopeTv.setText("经营范围");
        busiScope = busiScopeView.findViewById(R.id.contentEt);
        busiScope.setHint("请输入经营范围");


        View cdNoView = findViewById(R.id.cdNo);
        TextView cdNoTv = cdNoView.findViewById(R.id.titleTv);
        cdNoTv.setText("经办人身份证号码");
        cdNo = cdNoView.findViewById(R.id.contentEt);
        cdNo.setHint("请输入经办人身份证号码");
        View mobNoView = findViewById(R.id.mobNo);
        TextView mobNoTv = mobNoView.findViewById(R.id.titleTv);
        mobNoTv.setText("经办人手机号");
        mobNo = mobNoView.findViewById(R.id.contentEt);
        mobNo.setHint("请输入经办人手机号");

        View mobileView = findViewById(R.id.mobile);
        TextView mobileTv = mobileView.findViewById(R.id.titleTv);
        mobileTv.setText("银行绑定手机号码");
        mobile = mobileView.findViewById(R.id.contentEt);
        mobile.setHint("请输入银行绑定手机号码");

        View nmView = findViewById(R.id.nm);
        TextView nmTv = nmView.findViewById(R.id.titleTv);
        nmTv.setText("经办人姓名");
        nm = nmView.findViewById(R.id.contentEt);
        nm.setHint("请输入经办人姓名");


        // Submitting starts from here; validation, request building and sending all run through
        // openAccountRequest.
        openAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAccountRequest();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first gap, so the user sees one toast naming one
     * missing field at a time. Text fields count as empty after trimming, so all-space input is
     * rejected. The branch name, company name and credit code are not among the checks, so they
     * may be sent empty.
     */
    private boolean checkInputInfo() {
        if (TextUtils.isEmpty(legalPersonContent.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入法人姓名!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(legalPersonPhoneContent.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入手机号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(legalPersonIdCardContent.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入法人身份证号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入银行卡账户!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(authCapital.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入注册资本!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The bank is checked by its tag rather than its text because the tag is only set when a
        // bank is confirmed in the dialog, and getRequestModel sends that tag as the bank code.
        if (bankNameTv.getTag() == null) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择银行!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(basicAcctNo.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入开户许可证核准号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(busiScope.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入经营范围!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mStartTimeTv.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择证件签发日期!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEndTimeTv.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择证件到期日期!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(cdNo.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入经办人身份证号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Checking the label is enough because onActivityResult sets it only together with
        // cityModel, which getRequestModel dereferences.
        if (TextUtils.isEmpty(cityCd.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择所属城市!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(induCode.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择所属行业!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mobNo.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入经办人手机号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入银行绑定手机号码!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(nm.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先输入经办人姓名!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // scale's text and tag are set together in the scale dialog, so passing this check means
        // the tag read in getRequestModel is present.
        if (TextUtils.isEmpty(scale.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择企业规模!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(expireTimeTv.getText().toString().trim())) {
            Toast.makeText(AddWalletAccountActivity.this, "请先选择统一社会信用代码到期日!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The photo checks come last and test the stored File, not the preview, since the File is
        // what gets encoded.
        if (businessLicensePath == null) {
            Toast.makeText(AddWalletAccountActivity.this, "请先上传营业执照!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (responsiblePersonCardPath1 == null) {
            Toast.makeText(AddWalletAccountActivity.this, "请先上传经办人身份证正面!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (responsiblePersonCardPath2 == null) {
            Toast.makeText(AddWalletAccountActivity.this, "请先上传经办人身份证反面!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (legalPersonCardPath1 == null) {
            Toast.makeText(AddWalletAccountActivity.this, "请先上传法人身份证正面!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (legalPersonCardPath2 == null) {
            Toast.makeText(AddWalletAccountActivity.this, "请先上传法人身份证反面!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Nothing is sent unless every check passes; the progress dialog is shown before the request
     * model is built, so the image encoding in getRequestModel also happens behind it.
     */
    private void openAccountRequest() {
        if (checkInputInfo()) {
            // Reuses the dialog shared with downloadItems; the first call creates and shows it,
            // later calls only show it again.
            if (progressDialog == null) {
                progressDialog = DialogTool.showProgress(AddWalletAccountActivity.this, null, "处理中...", false);
            } else {
                progressDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            // The stored access token travels as the X-Auth-Token header entry in the params map.
            params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Built only after checkInputInfo succeeds, which is what guarantees the tags, models
            // and files it reads are set.
            CreateWalletAccountRequestModel requestModel = getRequestModel();
            try {
                // Both callbacks dismiss the progress dialog. The call declares
                // UnsupportedEncodingException, which is only printed here.
                ApiTool.openWalletAccount(getApplicationContext(), params, requestModel, new RestCallback() {
                    @Override
                    public void success(Object object) {
                        progressDialog.dismiss();
                        // The response is cast to the wallet response model; both ids are read
                        // from its data part.
                        OpenWalletAccountResponsModel openWalletAccountResponsModel = (OpenWalletAccountResponsModel) object;
                        int bankAccountId = openWalletAccountResponsModel.getData().getBankAccountId();
                        int cpcnAccountId = openWalletAccountResponsModel.getData().getCpcnAccountId();
                        // The bank account id and the account id from the response are passed on
                        // under the extra keys the next screen reads, with a fixed "from" marker
                        // naming this screen.
                        Intent intent = new Intent(AddWalletAccountActivity.this, ActivateBankCardActivity.class);
                        intent.putExtra("bank_card_id", bankAccountId);
                        intent.putExtra("cpcnAccountId", cpcnAccountId);
                        intent.putExtra("from", "add_wallet_account_activity");
                        startActivity(intent);
                        // This screen closes after forwarding, so going back from the activation
                        // screen does not return to the filled form.
                        finish();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        // On failure the form stays as filled and the server's error text is
                        // shown, so the user can correct and submit again.
                        progressDialog.dismiss();
                        DialogTool.showToast(AddWalletAccountActivity.this, errorModel.getError());
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each field into the request, reading codes rather than labels for bank, city,
     * industry and scale. It must only run after checkInputInfo passes, since it dereferences the
     * bank and scale tags, cityModel, industryModel and all five Files without null checks.
     */
    private CreateWalletAccountRequestModel getRequestModel() {
        CreateWalletAccountRequestModel createWalletAccountRequestModel = new CreateWalletAccountRequestModel();
        createWalletAccountRequestModel.setAccount(account.getText().toString().trim());
        createWalletAccountRequestModel.setAuthCapital(authCapital.getText().toString().trim());
        createWalletAccountRequestModel.setBankBranchName(bankBranchName.getText().toString().trim());
        // The bank code comes from the tag set when a bank is confirmed, not from the displayed
        // bank name.
        createWalletAccountRequestModel.setBankCode(bankNameTv.getTag().toString().trim());
        createWalletAccountRequestModel.setBasicAcctNo(basicAcctNo.getText().toString().trim());
        createWalletAccountRequestModel.setBusiScope(busiScope.getText().toString().trim());
        createWalletAccountRequestModel.setCdIsDt(mStartTimeTv.getText().toString().trim());
        createWalletAccountRequestModel.setCdExDt(mEndTimeTv.getText().toString().trim());
        createWalletAccountRequestModel.setCdNo(cdNo.getText().toString().trim());
        // City and industry send the codes of the picked models; the labels shown on screen are
        // not sent.
        createWalletAccountRequestModel.setCityCd(cityModel.getCodeX());
        createWalletAccountRequestModel.setCompanyIdCardNo(organizationCodeContent.getText().toString().trim());
        createWalletAccountRequestModel.setCompanyName(companyNameContent.getText().toString().trim());
        createWalletAccountRequestModel.setFaRenIdCardNo(legalPersonIdCardContent.getText().toString().trim());
        createWalletAccountRequestModel.setFaRenMobile(legalPersonPhoneContent.getText().toString().trim());
        createWalletAccountRequestModel.setFaRenName(legalPersonContent.getText().toString().trim());
        createWalletAccountRequestModel.setInduCode(industryModel.getCodeX());
        createWalletAccountRequestModel.setMobNo(mobNo.getText().toString().trim());
        createWalletAccountRequestModel.setMobile(mobile.getText().toString().trim());
        createWalletAccountRequestModel.setNm(nm.getText().toString().trim());
        // The tag holds the scale code, for example "03" when "小型" was picked, while the label
        // holds the name.
        createWalletAccountRequestModel.setScale(scale.getTag().toString().trim());
        // The credit-code expiry prefers a non-empty tag on expireTimeTv and falls back to the
        // displayed text; this class never sets that tag itself.
        if (TextUtils.isEmpty(expireTimeTv.getTag().toString().trim())) {
            createWalletAccountRequestModel.setUscExDt(expireTimeTv.getText().toString().trim());
        } else {
            createWalletAccountRequestModel.setUscExDt(expireTimeTv.getTag().toString().trim());
        }


        // Five attachments are sent in this order: licence, handler card front and back, legal
        // person card front and back.
        List<CreateWalletAccountRequestModel.FleInfosBean> fleInfos = new ArrayList<>();
        CreateWalletAccountRequestModel.FleInfosBean yingYeZhiZhao = new CreateWalletAccountRequestModel.FleInfosBean();
        // Each attachment carries its own bsity code and shares the same flety value "11"; the
        // name and theme repeat the same label.
        yingYeZhiZhao.setBsity("1201");
        // The file content is the string FileTool.bitmapToString returns for the stored path, so
        // every image is encoded when the request is built.
        yingYeZhiZhao.setFlecont(FileTool.bitmapToString(businessLicensePath.getPath()));
        yingYeZhiZhao.setFlenm("营业执照");
        yingYeZhiZhao.setFletheme("营业执照");
        yingYeZhiZhao.setFlety("11");
        fleInfos.add(yingYeZhiZhao);

        CreateWalletAccountRequestModel.FleInfosBean jingbanrensfz1 = new CreateWalletAccountRequestModel.FleInfosBean();
        jingbanrensfz1.setBsity("1103");
        jingbanrensfz1.setFlecont(FileTool.bitmapToString(responsiblePersonCardPath1.getPath()));
        jingbanrensfz1.setFlenm("经办人身份证正面");
        jingbanrensfz1.setFletheme("经办人身份证正面");
        jingbanrensfz1.setFlety("11");
        fleInfos.add(jingbanrensfz1);

        CreateWalletAccountRequestModel.FleInfosBean jingbanrensfz2 = new CreateWalletAccountRequestModel.FleInfosBean();
        jingbanrensfz2.setBsity("1104");
        jingbanrensfz2.setFlecont(FileTool.bitmapToString(responsiblePersonCardPath2.getPath()));
        jingbanrensfz2.setFlenm("经办人身份证反面");
        jingbanrensfz2.setFletheme("经办人身份证反面");
        jingbanrensfz2.setFlety("11");
        fleInfos.add(jingbanrensfz2);

        CreateWalletAccountRequestModel.FleInfosBean legalPersonCardPath1Model = new CreateWalletAccountRequestModel.FleInfosBean();
        legalPersonCardPath1Model.setBsity("1101");
        legalPersonCardPath1Model.setFlecont(FileTool.bitmapToString(legalPersonCardPath1.getPath()));
        legalPersonCardPath1Model.setFlenm("法人身份证正面");
        legalPersonCardPath1Model.setFletheme("法人身份证正面");
        legalPersonCardPath1Model.setFlety("11");
        fleInfos.add(legalPersonCardPath1Model);

        CreateWalletAccountRequestModel.FleInfosBean legalPersonCardPath2Model = new CreateWalletAccountRequestModel.FleInfosBean();
        legalPersonCardPath2Model.setBsity("1102");
        legalPersonCardPath2Model.setFlecont(FileTool.bitmapToString(legalPersonCardPath2.getPath()));
        legalPersonCardPath2Model.setFlenm("法人身份证反面");
        legalPersonCardPath2Model.setFletheme("法人身份证反面");
        legalPersonCardPath2Model.setFlety("11");
        fleInfos.add(legalPersonCardPath2Model);
        // The list is attached after all five entries are added, so the request always carries
        // exactly five attachments.
        createWalletAccountRequestModel.setFleInfos(fleInfos);
        return createWalletAccountRequestModel;
    }

    /**
     * Shares progressDialog with openAccountRequest; the dialog is dismissed in both callbacks
     * before anything else runs on success or failure.
     */
    private void downloadItems() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(AddWalletAccountActivity.this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // The same auth header as the submit request is sent to fetch the selectable banks.
        ApiTool.getBankChoseList(getApplicationContext(), params, new RestCallback() {
            @Override
            public void success(Object object) {
                // The response is cast to the bank list content model and its list is handed to
                // makeLists, which opens the choice dialog.
                BankInfoItemContent bankInfoItemContent = (BankInfoItemContent) object;
                progressDialog.dismiss();
                // Building the labels and showing the dialog only happen after the download, so a
                // failure shows a toast and no dialog.
                makeLists(bankInfoItemContent.getData().getList());
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showToast(AddWalletAccountActivity.this, errorModel.getError());
            }
        });
    }

    /**
     * Keeps the downloaded list and builds items in the same order, so dialog index i always maps
     * back to choseExtraList.get(i); with three banks, items has three labels and picking the
     * third selects get(2).
     */
    private void makeLists(ArrayList<BankInfoItem> bankListsList) {
        choseExtraList = bankListsList;
        // Sized from the list, so an empty download yields an empty dialog with nothing to confirm
        // against.
        items = new String[bankListsList.size()];
        for (int i = 0; i < choseExtraList.size(); i++) {
            items[i] = choseExtraList.get(i).getName();
        }
        showSingleChoiceDialog();
    }

    /**
     * Rebuilds items from the scale list so the shared label array matches this dialog rather than
     * the last bank list; the field ends up holding the same list that was passed in.
     */
    private void makeEnterpriseScaleLists(ArrayList<EnterpriseScaleModel> bankListsList) {
        enterpriseScaleModelList = bankListsList;
        items = new String[bankListsList.size()];
        for (int i = 0; i < enterpriseScaleModelList.size(); i++) {
            items[i] = enterpriseScaleModelList.get(i).getName();
        }
        showEnterpriseSingleChoiceDialog();
    }

    /**
     * Starting at index 0 means confirming without tapping any row selects the first bank.
     */
    private void showSingleChoiceDialog() {
        // Reset on each opening, so an earlier session's choice is not carried over into this
        // dialog.
        yourChoice = 0;
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("请选择所属银行");
        singleChoiceDialog.setSingleChoiceItems(items, yourChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yourChoice = which;
            }
        });
        // Only the positive button writes the name and code; cancelling leaves any earlier bank
        // choice as it was.
        singleChoiceDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index came from items, which makeLists built in choseExtraList order, so it
                // picks the matching bank entry.
                BankInfoItem bankInfoItem = choseExtraList.get(yourChoice);
                bankNameTv.setText(bankInfoItem.getName());
                bankNameTv.setTag(bankInfoItem.getCode());
            }
        });
        // A null listener just closes the dialog without touching the view tag.
        singleChoiceDialog.setNegativeButton("取消", null);
        singleChoiceDialog.show();
    }

    /**
     * Works like the bank dialog but over the fixed scale list; the preselected row is the first
     * one, the large-scale entry.
     */
    private void showEnterpriseSingleChoiceDialog() {
        enterpriseScaleChoice = 0;
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("请选择企业规模");
        singleChoiceDialog.setSingleChoiceItems(items, enterpriseScaleChoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enterpriseScaleChoice = which;
            }
        });
        singleChoiceDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirmed index maps to the scale entry at the same position; both the label
                // and the code tag are updated together.
                EnterpriseScaleModel enterpriseScaleModel = enterpriseScaleModelList.get(enterpriseScaleChoice);
                scale.setText(enterpriseScaleModel.getName());
                scale.setTag(enterpriseScaleModel.getCode());
            }
        });
        singleChoiceDialog.setNegativeButton("取消", null);
        singleChoiceDialog.show();
    }

    /**
     * Opens the wallet screen and closes this one, so back navigation from there skips the form.
     */
    private void openMyWallet() {
        Intent intent = new Intent(AddWalletAccountActivity.this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }
}
