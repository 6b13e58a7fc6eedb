/*
 * Shows one worker's profile read-only, lets the user open the edit screen, and lets the user
 * delete the worker after confirming. The data comes in as a WorkerDetailData in the fragment
 * arguments. onCreateView runs init, which first binds every view and listener (initInput) and
 * then fills them (recoverData). Each image view gets its URL as a tag, and a tap on it opens
 * ZoomActivity with that URL. The delete path runs showDeleteDialog, then doDelete, then an
 * authenticated API call, and on success the host activity is finished.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.baoans.BaoanEditActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.WorkerDetailData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.datepicker.DateFormatUtils;
import com.elvario.taoanservice.management.zoomable.ZoomActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PersonInfoFragment extends Fragment{
    private String TAG = PersonInfoFragment.class.getSimpleName();
    /**
     * This service name is matched exactly against the applied service names in isDaiJia to decide
     * whether the driver-licence section is shown.
     */
    private static final String DAI_JIA="代驾";
    private TextView ageTv, nameEt, sexTv, personTypeTv, hasElectricBikeCb,  isArmyTv, idCardEt, baoanCardIdEt, baoanlevelTv, companyTv, addressTv, serviceTv, skillsTv, registerTimeTv, companyCheckTimeTv, passTimeTv;
    private SimpleDraweeView armyImageView, personalView, nameAndIdView,idCardView1,idCardView2,baoanCardIdView, driverCardView1, driverCardView2, baoanLevelView;
    /**
     * These three lists are filled from the worker's bean lists in setApplyData and are only read
     * after that, by the initX methods and by isDaiJia.
     */
    private ArrayList<String> workingAreas = new ArrayList<>();
    private ArrayList<String> serviceTypes = new ArrayList<>();
    private ArrayList<String> skills = new ArrayList<>();
    /**
     * Each URL is copied from workerDetailData in setApplyData and is also stored as the tag of
     * its image view, which is what the zoom click reads.
     */
    private String staffLevelImageUrl, idcardInHandUrl, idcardFrontUrl, idcardBackUrl, armyUrl, personalUrl, baoanCardIdUrl, driverCard1Url, driverCard2Url;
    /**
     * setApplyData dereferences this without a null check, so the fragment must be created with a
     * "worker_detail" argument before its view is built.
     */
    private WorkerDetailData workerDetailData;
    private String personType;
    /**
     * Kept as a string and parsed with Integer.parseInt only when a delete is requested.
     */
    private String personId;

    /**
     * Created on the first delete and reused for later ones.
     */
    private ProgressDialog progressDialog;
    /**
     * A tag is set only when the image URL is non-empty, so tapping a view with no image does
     * nothing.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                Intent intent = new Intent(getContext(), ZoomActivity.class);
                intent.putExtra("URL", v.getTag().toString());
                startActivity(intent);
            }
        }
    };
    private LinearLayout passOrRejectLl;
    /**
     * btnClose does not close the screen; it opens the delete confirmation.
     */
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnClose:
                    showDeleteDialog();
                    break;
                case R.id.btnEdit:
                    doEdit();
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three keys read here are "PERSON_ID", "PERSON_TYPE" and "worker_detail". If there
        // are no arguments, all three fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("PERSON_ID");
            personType = bundle.getString("PERSON_TYPE");
            workerDetailData = (WorkerDetailData) bundle.getSerializable("worker_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout_ attributes on its root are not
        // resolved against container.
        View view = inflater.inflate(R.layout.person_info_fragment, null, false);
        init(view);
        return view;
    }


    /**
     * The order matters: the view fields must be found before recoverData writes into them.
     */
    private void init(View view) {
        initInput(view);
        recoverData(view);
    }

    private void initInput(View view) {
        ageTv = (TextView) view.findViewById(R.id.ageTv);
        nameEt = (TextView) view.findViewById(R.id.nameEt);
        sexTv = (TextView) view.findViewById(R.id.sexTv);
        personTypeTv = (TextView) view.findViewById(R.id.personTypeTv);
        isArmyTv = (TextView) view.findViewById(R.id.isArmyTv);
        armyImageView = (SimpleDraweeView) view.findViewById(R.id.armyImageView);
        personalView = (SimpleDraweeView) view.findViewById(R.id.personalView);
        baoanCardIdView = (SimpleDraweeView) view.findViewById(R.id.baoanCardIdView);
        driverCardView1 = (SimpleDraweeView) view.findViewById(R.id.driverCardView1);
        driverCardView2 = (SimpleDraweeView) view.findViewById(R.id.driverCardView2);
        baoanlevelTv = (TextView) view.findViewById(R.id.levelTv);
        baoanLevelView = (SimpleDraweeView) view.findViewById(R.id.baoanLevelView);
        idCardEt = (TextView) view.findViewById(R.id.idCardEt);
        companyTv = (TextView) view.findViewById(R.id.companyTv);
        baoanCardIdEt = (TextView) view.findViewById(R.id.baoanCardIdEt);
        hasElectricBikeCb = (TextView) view.findViewById(R.id.hasElectricBikeCb);
        nameAndIdView = (SimpleDraweeView) view.findViewById(R.id.nameAndIdView);
        idCardView1 = (SimpleDraweeView) view.findViewById(R.id.idCardView1);
        idCardView2 = (SimpleDraweeView) view.findViewById(R.id.idCardView2);
        addressTv = (TextView) view.findViewById(R.id.addressTv);
        serviceTv = (TextView) view.findViewById(R.id.serviceTv);
        skillsTv = (TextView) view.findViewById(R.id.skillsTv);
        registerTimeTv = (TextView) view.findViewById(R.id.registerTimeTv);
        companyCheckTimeTv = (TextView) view.findViewById(R.id.companyCheckTimeTv);
        passTimeTv = (TextView) view.findViewById(R.id.passTimeTv);

        nameAndIdView.setOnClickListener(onImageClickListener);
        idCardView1.setOnClickListener(onImageClickListener);
        idCardView2.setOnClickListener(onImageClickListener);
        baoanLevelView.setOnClickListener(onImageClickListener);
        armyImageView.setOnClickListener(onImageClickListener);
        personalView.setOnClickListener(onImageClickListener);
        baoanCardIdView.setOnClickListener(onImageClickListener);
        driverCardView1.setOnClickListener(onImageClickListener);
        driverCardView2.setOnClickListener(onImageClickListener);
        view.findViewById(R.id.btnClose).setOnClickListener(btnOnClickListener);
        view.findViewById(R.id.btnEdit).setOnClickListener(btnOnClickListener);
        passOrRejectLl = (LinearLayout) view.findViewById(R.id.passOrRejectLl);
    }

    private void initWorkingAreas() {
        addressTv.setText(InfoTool.arrayListToString(workingAreas));
    }

    private void initServiceTypes(View view) {
        serviceTv.setText(InfoTool.arrayListToString(serviceTypes));
        showDriverCardView(view);
    }

    private void initSkills() {
        skillsTv.setText(InfoTool.arrayListToString(skills));
    }

    /**
     * setApplyData must run first. showArmyViews and showBaoanInfo read the text it sets, and
     * initServiceTypes, through isDaiJia, reads the serviceTypes it fills.
     */
    private void recoverData(View view) {
        setApplyData(view);
        showArmyViews(view);
        showBaoanInfo(view);
        initWorkingAreas();
        initServiceTypes(view);
        initSkills();
    }

    private void setApplyData(View view) {
        // The birth year is taken from zero-based characters 6–9 of the ID number. For a number
        // whose characters 6–9 are "1990", the age shown is the current year minus 1990; month and
        // day are ignored. A number shorter than 10 characters, or with non-digits there, throws.
        if (!TextUtils.isEmpty(workerDetailData.getIdcardNo())) {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int birthyear = Integer.parseInt(workerDetailData.getIdcardNo().substring(6, 10));
            ageTv.setText((year - birthyear)+"");
        }
        nameEt.setText(workerDetailData.getFullName());
        // Only "1" maps to 男; any other value shows 女.
        sexTv.setText(workerDetailData.getGender().equals("1")?"男":"女");
        personTypeTv.setText(workerDetailData.getWorkType().getWorkTypeName());
        // The text shown here decides the army section, because showArmyViews compares it with
        // "是".
        isArmyTv.setText(workerDetailData.getIsVeteran());
        hasElectricBikeCb.setText(workerDetailData.isHasEbike()?"是":"否");
        idCardEt.setText(workerDetailData.getIdcardNo());
        baoanCardIdEt.setText(workerDetailData.getCertificatesNumber());
        companyTv.setText(workerDetailData.getCompanyName());
        // The level row, its separator and the level picture are switched on only for work type
        // "保安" with a staff level other than "无". In every other case they keep the visibility set
        // by the layout.
        if (workerDetailData.getWorkType().getWorkTypeName().equals("保安")){
            if (!workerDetailData.getStaffLevel().equals("无")){
                baoanlevelTv.setText(workerDetailData.getStaffLevel());
                view.findViewById(R.id.baoanInfoSep3).setVisibility(View.VISIBLE);
                view.findViewById(R.id.levelView).setVisibility(View.VISIBLE);
                view.findViewById(R.id.baoanLevelPicView).setVisibility(View.VISIBLE);
                staffLevelImageUrl = workerDetailData.getStaffLevelImageUrl();
                if (!TextUtils.isEmpty(staffLevelImageUrl)) {
                    baoanLevelView.setImageURI(staffLevelImageUrl);
                    baoanLevelView.setTag(staffLevelImageUrl);
                }
            }
        }

        // Each image below follows the same pattern. The URL is saved in its field and, when
        // non-empty, loaded into its view and set as the view's tag. An empty URL leaves the view
        // with no image and no tag.
        idcardInHandUrl = workerDetailData.getIdcardInHandImageUrl();
        if (!TextUtils.isEmpty(idcardInHandUrl)) {
            nameAndIdView.setImageURI(idcardInHandUrl);
            nameAndIdView.setTag(idcardInHandUrl);
        }
        idcardFrontUrl = workerDetailData.getIdcardFrontImageUrl();
        if (!TextUtils.isEmpty(idcardFrontUrl)) {
            idCardView1.setImageURI(idcardFrontUrl);
            idCardView1.setTag(idcardFrontUrl);
        }
        idcardBackUrl = workerDetailData.getIdcardBackImageUrl();
        if (!TextUtils.isEmpty(idcardBackUrl)) {
            idCardView2.setImageURI(idcardBackUrl);
            idCardView2.setTag(idcardBackUrl);
        }
        armyUrl = workerDetailData.getVeteranImageUrl();
        if (!TextUtils.isEmpty(armyUrl)) {
            armyImageView.setImageURI(armyUrl);
            armyImageView.setTag(armyUrl);
        }
        personalUrl = workerDetailData.getPersonIdImageUrl();
        if (!TextUtils.isEmpty(personalUrl)) {
            personalView.setImageURI(personalUrl);
            personalView.setTag(personalUrl);
        }
        baoanCardIdUrl = workerDetailData.getCertificatesImageUrl();
        if (!TextUtils.isEmpty(baoanCardIdUrl)) {
            baoanCardIdView.setImageURI(baoanCardIdUrl);
            baoanCardIdView.setTag(baoanCardIdUrl);
        }
        driverCard1Url = workerDetailData.getDriverLicenseImageUrl();
        if (!TextUtils.isEmpty(driverCard1Url)) {
            driverCardView1.setImageURI(driverCard1Url);
            driverCardView1.setTag(driverCard1Url);
        }
        driverCard2Url = workerDetailData.getDriverLicenseSideImageUrl();
        if (!TextUtils.isEmpty(driverCard2Url)) {
            driverCardView2.setImageURI(driverCard2Url);
            driverCardView2.setTag(driverCard2Url);
        }
        // The three lists are cleared before they are filled, so a second call to setApplyData on
        // the same instance does not duplicate entries.
        workingAreas.clear();
        serviceTypes.clear();
        skills.clear();
        // A null list from the data leaves the matching local list empty rather than failing.
        if (workerDetailData.getApplyServiceAreas() != null) {
            for (WorkerDetailData.ApplyServiceAreasBean area : workerDetailData.getApplyServiceAreas()) {
                workingAreas.add(area.getAreaName());
            }
        }
        if (workerDetailData.getApplyServiceType() != null) {
            for (WorkerDetailData.ApplyServiceTypeBean service : workerDetailData.getApplyServiceType()) {
                serviceTypes.add(service.getServiceName());
            }
        }
        if (workerDetailData.getApplySkills() != null) {
            for (WorkerDetailData.ApplySkillsBean skill : workerDetailData.getApplySkills()) {
                skills.add(skill.getSkillName());
            }
        }
        registerTimeTv.setText(workerDetailData.getSubmitTime());
        // The audit time is formatted only when an audit object exists; otherwise the view keeps
        // its layout text.
        if (workerDetailData.getEnrollingAudit() != null) {
                companyCheckTimeTv.setText(DateFormatUtils.long2StrPrecise(workerDetailData.getEnrollingAudit().getAuditTime(), true));
        }
        passTimeTv.setText(InfoTool.getYearMonthDayHourMinute(workerDetailData.getEnrollingTime()));
    }

    private void showBaoanInfo(View view) {
        View baoanInfoView = view.findViewById(R.id.baoanInfoView);
        // This checks the displayed work-type name set in setApplyData, not the personType
        // argument.
        if (personTypeTv.getText().toString().equals("保安")) {
            baoanInfoView.setVisibility(View.VISIBLE);
        } else {
            baoanInfoView.setVisibility(View.GONE);
        }
    }


    private void showDriverCardView(View view) {
        // For example, service names ["保洁", "代驾"] show the section, while ["保洁"] hides it with
        // GONE.
        view.findViewById(R.id.driverCardView).setVisibility(isDaiJia() ? View.VISIBLE : View.GONE);
    }

    /**
     * A linear scan of serviceTypes that returns true on the first exact match with DAI_JIA.
     */
    private boolean isDaiJia(){
        for(String type:serviceTypes){
            if(type.equals(DAI_JIA)){
                return true;
            }
        }
        return false;
    }
    private void showArmyViews(View view) {
        // All three army views follow the same check, so they are shown or hidden together.
        view.findViewById(R.id.isArmyImageView).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.armyImageLinear).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.armySep).setVisibility(isArmyTv.getText().toString().equals("是") ? View.VISIBLE : View.GONE);
    }


    /**
     * The whole detail object is passed to BaoanEditActivity as the "BAOAN_INFO" extra. It is
     * Serializable, since it was read back with getSerializable.
     */
    private void doEdit() {
        Intent intent = new Intent(getContext(), BaoanEditActivity.class);
        intent.putExtra("BAOAN_INFO",workerDetailData);
        startActivity(intent);
    }

    private void doDelete() {
        // With no person id, no dialog is shown and no request is sent.
        if (!TextUtils.isEmpty(personId)) {
            // The progress dialog is built on first use. Later, it is shown again only if it is
            // not already showing.
            if (progressDialog == null) {
                progressDialog = DialogTool.showProgress(getActivity(), null, "处理中...", false);
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HashMap<String, String> header = new HashMap<>();
            // The saved access token is sent as the X-Auth-Token header.
            header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // A non-numeric id throws here, before the request is made.
            int id = Integer.parseInt(personId);
            // The application context is passed for the request, and the callback handles both
            // outcomes.
            ApiTool.superDeleteWorker(getActivity().getApplicationContext(), header, id, new RestCallback() {
                @Override
                public void success(Object data) {
                    // When the fragment is no longer attached, nothing more is done after the
                    // dialog closes; otherwise on success it closes the hosting activity.
                    progressDialog.dismiss();
                    if (getActivity() == null) {
                        return;
                    }
                    // A duration of 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(getActivity(), "删除成功", 0).show();
                    getActivity().finish();

                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure the fragment stays open, and the server's code and message are
                    // shown through DialogTool.
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        }
    }

    private void showDeleteDialog() {
        // The prompt uses the name as currently displayed, for example "确认删除员工张三？" when the name
        // shown is 张三.
        String text = "确认删除员工" + nameEt.getText().toString() +"？";
        // The first listener starts the delete; the second does nothing.
        DialogTool.getDefaultAlertDialog2(getContext(), text, new DialogInterface.OnClickListener() {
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

}
