/*
 * Shows one worker's registration profile, fetched from the server by the id passed in the
 * fragment arguments, and lets an auditor pass or reject that worker's application. onCreate reads
 * the arguments, onCreateView binds every view and starts the fetch, and the fetch callback stores
 * the model and fills the screen through recoverData. The filled text views and the three string
 * fields are shared state: later visibility checks read them back, so they must be written first.
 * Tapping an image that has a URL opens it in ZoomActivity. Pass, reject and close buttons lead to
 * an audit request or to finishing the host activity.
 */
package com.elvario.taoanservice.management.base.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.BaoAnInfoContent;
import com.elvario.taoanservice.management.entity.BaoAnInfoModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class BaoanInfoFragment extends Fragment {
    /**
     * Set only by the fetch callback; it stays null until the server answers, and every fill
     * method reads it, so none of them may run before that.
     */
    private BaoAnInfoModel baoAnInfoModel;
    private int baoanId;
    private TextView ageTv;
    private TextView nameEt;
    private TextView sexTv;
    private TextView personTypeTv;
    private TextView isArmyTv;
    private TextView hasElectricBikeCb;
    private TextView idCardEt;
    private TextView companyTv;
    private TextView baoanCardIdEt;
    private TextView baoanlevelTv;
    private TextView addressTv;
    private TextView serviceTv;
    private TextView skillsTv;
    private TextView registerTimeTv;
    private TextView companyCheckTimeTv;
    private TextView passTimeTv;
    /**
     * Default to empty strings until setApplyData copies them from the model; the init* methods
     * and isDaiJia read them afterwards.
     */
    private String workingAreas = "";
    private String serviceTypes = "";
    private String skills = "";
    private SimpleDraweeView armyImageView;
    private SimpleDraweeView baoanLevelView;
    private SimpleDraweeView nameAndIdView;
    private SimpleDraweeView idCardView1;
    private SimpleDraweeView idCardView2;
    private SimpleDraweeView personalView;
    private SimpleDraweeView baoanCardIdView;
    private SimpleDraweeView driverCardView1;
    private SimpleDraweeView driverCardView2;
    private String idcardInHandUrl;
    private String idcardFrontUrl;
    private String idcardBackUrl;
    private String armyUrl;
    private String personalUrl;
    private String baoanCardIdUrl;
    private String driverCard1Url;
    private String driverCard2Url;
    private String staffLevelImageUrl;
    /**
     * Matched exactly against each comma-separated entry of serviceTypes; a match makes the
     * driving-licence section visible.
     */
    private static final String DAI_JIA = "代驾";
    private int applyId;
    /**
     * Only tested for null: any FROM argument, whatever its value, sends audits to the super-check
     * endpoint instead of the normal one.
     */
    private String from;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing APPLY_ID gives 0, not -1,
            // and the audit buttons stay visible.
            baoanId = bundle.getInt("BAOAN_ID");
            applyId = bundle.getInt("APPLY_ID");
            from = bundle.getString("FROM");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.baoan_info_fragment, null, false);
        init(v);
        return v;
    }

    /**
     * Views must be bound before the fetch starts, because the success callback writes straight
     * into these fields.
     */
    private void init(View v) {
        initInput(v);
        getBaoAnInfo();
    }

    private void initInput(View v) {
        ageTv = v.findViewById(R.id.ageTv);
        nameEt = v.findViewById(R.id.nameEt);
        sexTv = v.findViewById(R.id.sexTv);
        personTypeTv = v.findViewById(R.id.personTypeTv);
        isArmyTv = v.findViewById(R.id.isArmyTv);

        armyImageView = v.findViewById(R.id.armyImageView);
        personalView = v.findViewById(R.id.personalView);
        baoanCardIdView = v.findViewById(R.id.baoanCardIdView);
        driverCardView1 = v.findViewById(R.id.driverCardView1);
        driverCardView2 = v.findViewById(R.id.driverCardView2);
        baoanlevelTv = v.findViewById(R.id.levelTv);
        baoanLevelView = v.findViewById(R.id.baoanLevelView);
        idCardEt = v.findViewById(R.id.idCardEt);
        companyTv = v.findViewById(R.id.companyTv);
        baoanCardIdEt = v.findViewById(R.id.baoanCardIdEt);
        hasElectricBikeCb = v.findViewById(R.id.hasElectricBikeCb);
        nameAndIdView = v.findViewById(R.id.nameAndIdView);
        idCardView1 = v.findViewById(R.id.idCardView1);
        idCardView2 = v.findViewById(R.id.idCardView2);
        addressTv = v.findViewById(R.id.addressTv);
        serviceTv = v.findViewById(R.id.serviceTv);
        skillsTv = v.findViewById(R.id.skillsTv);
        registerTimeTv = v.findViewById(R.id.registerTimeTv);
        companyCheckTimeTv = v.findViewById(R.id.companyCheckTimeTv);
        passTimeTv = v.findViewById(R.id.passTimeTv);

        // The image click listener relies on each view's tag, which setApplyData sets only when
        // that image has a URL.
        nameAndIdView.setOnClickListener(onImageClickListener);
        idCardView1.setOnClickListener(onImageClickListener);
        idCardView2.setOnClickListener(onImageClickListener);
        baoanLevelView.setOnClickListener(onImageClickListener);
        armyImageView.setOnClickListener(onImageClickListener);
        personalView.setOnClickListener(onImageClickListener);
        baoanCardIdView.setOnClickListener(onImageClickListener);
        driverCardView1.setOnClickListener(onImageClickListener);
        driverCardView2.setOnClickListener(onImageClickListener);
        v.findViewById(R.id.btnClose).setOnClickListener(btnOnClickListener);
        v.findViewById(R.id.btnPass).setOnClickListener(btnOnClickListener);
        v.findViewById(R.id.btnReject).setOnClickListener(btnOnClickListener);
        // -1 marks "no application to audit"; any other value, including the default 0, shows the
        // pass/reject row.
        if (applyId != -1) {
            v.findViewById(R.id.hongDongPassOrRejectLl).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.hongDongPassOrRejectLl).setVisibility(View.GONE);
        }

    }

    /*初始化工作区域*/
    private void initWorkingAreas() {
        addressTv.setText(workingAreas);
    }

    /*初始化服务类型*/
    private void initServiceTypes() {
        serviceTv.setText(serviceTypes);
        // getView() is non-null here because recoverData only runs after the callback has checked
        // it.
        showDriverCardView(getView());
    }


    /*初始化技能*/
    private void initSkills() {
        skillsTv.setText(skills);
    }

    /**
     * Order matters: setApplyData fills personTypeTv, isArmyTv and the three string fields, which
     * showArmyViews, showBaoanInfo and the init* methods then read back.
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
        ageTv.setText(InfoTool.IdNOToAge(baoAnInfoModel.getIdcardNo()));
        nameEt.setText(baoAnInfoModel.getFullName());
        // Only the exact string "1" shows male; any other gender value shows female.
        sexTv.setText(baoAnInfoModel.getGender().equals("1") ? "男" : "女");
        personTypeTv.setText(baoAnInfoModel.getWorkerTypeName());
        isArmyTv.setText(baoAnInfoModel.getIsVeteran());
        // The yes/no text is written into a TextView, so the electric-bike field is display-only.
        hasElectricBikeCb.setText(baoAnInfoModel.isHasEbike() ? "是" : "否");
        idCardEt.setText(baoAnInfoModel.getIdcardNo());
        baoanCardIdEt.setText(baoAnInfoModel.getCertificatesNumber());
        companyTv.setText(baoAnInfoModel.getCompanyName());
        baoanCardIdEt.setText(baoAnInfoModel.getCertificatesNumber());

        /*保安级别信息*/
        if (personTypeTv.getText().toString().equals("保安")) {
            if (!TextUtils.isEmpty(baoAnInfoModel.getStaffLevel())) {
                baoanlevelTv.setText(baoAnInfoModel.getStaffLevel());
                getView().findViewById(R.id.baoanInfoSep3).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.levelView).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.baoanLevelPicView).setVisibility(View.VISIBLE);

                // The assignment inside the test keeps the URL in its field and checks it at once;
                // the tag set with it is what later lets a tap open the zoom view.
                if (!TextUtils.isEmpty(staffLevelImageUrl = baoAnInfoModel.getStaffLevelImageUrl())) {
                    baoanLevelView.setImageURI(staffLevelImageUrl);
                    baoanLevelView.setTag(staffLevelImageUrl);
                }
            }
        }

        // Each image follows the same rule: with an empty or null URL the view gets no image and
        // no tag, so tapping it does nothing.
        if (!TextUtils.isEmpty(idcardInHandUrl = baoAnInfoModel.getIdcardInHandImageUrl())) {
            nameAndIdView.setImageURI(idcardInHandUrl);
            nameAndIdView.setTag(idcardInHandUrl);
        }
        if (!TextUtils.isEmpty(idcardFrontUrl = baoAnInfoModel.getIdcardFrontImageUrl())) {
            idCardView1.setImageURI(idcardFrontUrl);
            idCardView1.setTag(idcardFrontUrl);
        }
        if (!TextUtils.isEmpty(idcardBackUrl = baoAnInfoModel.getIdcardBackImageUrl())) {
            idCardView2.setImageURI(idcardBackUrl);
            idCardView2.setTag(idcardBackUrl);
        }
        if (!TextUtils.isEmpty(armyUrl = baoAnInfoModel.getVeteranImageUrl())) {
            armyImageView.setImageURI(armyUrl);
            armyImageView.setTag(armyUrl);
        }
        if (!TextUtils.isEmpty(personalUrl = baoAnInfoModel.getPersonIdImageUrl())) {
            personalView.setImageURI(personalUrl);
            personalView.setTag(personalUrl);
        }
        if (!TextUtils.isEmpty(baoanCardIdUrl = baoAnInfoModel.getCertificatesImageUrl())) {
            baoanCardIdView.setImageURI(baoanCardIdUrl);
            baoanCardIdView.setTag(baoanCardIdUrl);
        }
        if (!TextUtils.isEmpty(driverCard1Url = baoAnInfoModel.getDriverLicenseImageUrl())) {
            driverCardView1.setImageURI(driverCard1Url);
            driverCardView1.setTag(driverCard1Url);
        }
        if (!TextUtils.isEmpty(driverCard2Url = baoAnInfoModel.getDriverLicenseSideImageUrl())) {
            driverCardView2.setImageURI(driverCard2Url);
            driverCardView2.setTag(driverCard2Url);
        }
        // Stored in fields rather than shown here; recoverData displays them afterwards through
        // the init* methods.
        workingAreas = baoAnInfoModel.getServiceAreaName();
        serviceTypes = baoAnInfoModel.getServiceTypeName();
        skills = baoAnInfoModel.getSkillName();

        registerTimeTv.setText(baoAnInfoModel.getSubmitTime());
        companyCheckTimeTv.setText(baoAnInfoModel.getAuditTime());
        passTimeTv.setText(baoAnInfoModel.getEnrollingTime());
    }

    private void showBaoanInfo() {
        View baoanInfoView = getView().findViewById(R.id.baoanInfoView);
        // Uses the same worker-type text test as the level section in setApplyData, hiding the
        // whole info block for every other type.
        if (personTypeTv.getText().toString().equals("保安")) {
            baoanInfoView.setVisibility(View.VISIBLE);
        } else {
            baoanInfoView.setVisibility(View.GONE);
        }
    }

    private void showDriverCardView(View v) {
        v.findViewById(R.id.driverCardView).setVisibility(isDaiJia() ? View.VISIBLE : View.GONE);
    }

    private boolean isDaiJia() {
        // For example "A,代驾" splits into "A" and "代驾" and returns true; entries are not trimmed,
        // so "A, 代驾" returns false, and an empty string yields one empty entry and false.
        String[] tempArr = serviceTypes.split(",");
        for (String s : tempArr) {
            if (s.equals(DAI_JIA)) {
                return true;
            }
        }
        return false;
    }

    private void showArmyViews() {
        // isArmyTv holds the model's veteran value as given, so the veteran image, its row and
        // separator show only when that value is exactly "是".
        getView().findViewById(R.id.isArmyImageView).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.armyImageLinear).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.armySep).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
    }

    private void doDelete() {
        // Only finishes the host activity; no server request is made for the delete.
        getActivity().finish();
    }

    private void doPass() {
        Log.e("doPass", applyId + "");
    }

    private void doReject(String comment) {
        Log.e("doReject", applyId + "");
        Log.e("doReject", comment);
    }

    private void doEdit() {
    }

    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null tag means no image URL was loaded for that view, so no zoom screen starts.
            if (v.getTag() != null) {
                Intent i = new Intent(getContext(), ZoomActivity.class);
                i.putExtra("URL", v.getTag().toString());
                startActivity(i);
            }
        }
    };

    private void getBaoAnInfo() {
        HashMap<String, String> headerMap = new HashMap<>();
        // Every request in this fragment sends the stored access token in this header.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getWorkerInfo(getActivity().getApplicationContext(), headerMap, baoanId, new RestCallback() {
            @Override
            public void success(Object obj) {
                BaoAnInfoContent baoAnInfoContent = (BaoAnInfoContent) obj;
                // The model is kept even when the view is gone, but the screen is filled only
                // while the fragment's view still exists, since the fill methods use getView().
                baoAnInfoModel = baoAnInfoContent.getData();
                if (getView() == null) {
                    return;
                }
                recoverData();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                // A failed fetch only shows an error; the fields keep their layout defaults and
                // the model stays null.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
            }
        });
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnClose:
                    showDeleteDialog();
                    break;
                case R.id.btnPass:
                    // "2" is the audit state sent for a pass, with no comment; a reject sends "3"
                    // after asking for a reason.
                    doPassOrReject("2", null);
                    break;
                case R.id.btnReject:
                    showRejectDialog();
                    break;
            }
        }
    };

    private void showDeleteDialog() {
        // The confirmation names the worker using the name already shown on screen, which is empty
        // text if the fetch has not finished.
        String msg = "确认删除员工" + nameEt.getText().toString() + "？";
        DialogTool.getDefaultAlertDialog2(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete();
            }

        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        }).show();
    }

    private void showRejectDialog() {
        // The input view is created per dialog, so each reject prompt starts empty and its text is
        // read when the confirm button is tapped.
        final EditText tempEditText = new EditText(getActivity());
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getActivity(), "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String comment = tempEditText.getText().toString().trim();
                // A blank or whitespace-only reason shows a toast and sends nothing; the trimmed
                // text is what gets sent.
                if (TextUtils.isEmpty(comment)) {
                    DialogTool.showToast(getActivity(), "拒绝原因不能为空!");
                } else {
                    doPassOrReject("3", comment);
                }
            }
        }, "取消", null).show();
    }
    /**
     * The progress dialog is created on the first audit and reused later, shown again only if it
     * is not already showing.
     */
    private void doPassOrReject(String passOrReject, String comment) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(getActivity(), null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // auditState is always sent; auditComment is added only when a comment is given, which
        // here means a reject.
        HashMap hashMap = new HashMap();
        hashMap.put("auditState", passOrReject);
        if (comment != null) {
            hashMap.put("auditComment", comment);
        }
        try {
            if (from == null) {
                ApiTool.checkWorkerHuoDong(getActivity().getApplicationContext(), headerMap, applyId, hashMap, new RestCallback() {
                    @Override
                    public void success(Object obj) {
                        // The dialog is dismissed before the activity check so it is not left
                        // open; the result is then reported as RESULT_OK to whoever started the
                        // activity, which finishes.
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        // On failure the screen stays open with an error dialog, so the auditor
                        // can tap pass or reject again.
                        Log.e("errorModel", errorModel.getError());
                        progressDialog.dismiss();
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
            } else {
                // Same request body and result handling as the branch above; only the endpoint
                // differs, chosen by the FROM argument.
                ApiTool.superCheckWorkerHuoDong(getActivity().getApplicationContext(), headerMap, applyId, hashMap, new RestCallback() {
                    @Override
                    public void success(Object obj) {
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        Log.e("errorModel", errorModel.getError());
                        progressDialog.dismiss();
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
