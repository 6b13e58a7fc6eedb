/*
 * Lets a company pick a new set of service areas and submit it for review. Opening the screen
 * starts two requests: one fills zoneModels with every selectable zone, the other loads the
 * company profile and shows its current areas as chips in the flow layout. Tapping the area row
 * opens AreasChooseActivity with both lists. The positions it returns replace the contents of
 * areas, mark the form as changed and update the summary text. Submitting needs that change, asks
 * for confirmation, posts areas to the server and, on success, logs the user out once the notice
 * is acknowledged.
 */
package com.elvario.taoanservice.management.companymanager.company;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lankton.flowlayout.FlowLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AreasChooseActivity;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ZoneModel;
import com.elvario.taoanservice.management.entity.ZoneModelContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.tools.TakeOrdersTool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CompanyServicesActivity extends BaseTitleActivity {

    /**
     * Set only by setAreas, that is after the picker has returned a result; commit refuses to
     * submit while it is false, even if the picked areas equal the loaded ones.
     */
    private boolean hasChanged = false;
    /**
     * The company's chosen areas: first the areas from the profile, later replaced by the picker's
     * result; this list is what gets uploaded.
     */
    private ArrayList<ZoneModel> areas;
    /**
     * Every zone the server offers; the picker returns positions into this list, so its order must
     * match the list that was passed to the picker.
     */
    private ArrayList<ZoneModel> zoneModels;

    private FlowLayout flowLayout;
    private TextView areaTv;
    /**
     * Shared by both requests; it is built on first use and shown again on later calls instead of
     * being rebuilt.
     */
    private ProgressDialog progressDialog;
    /**
     * Sizes obtained from DisplayUtil for 5 and 10, cached once in initView for chip padding and
     * spacing.
     */
    private int DP_5, DP_10;
    private int color_2D353A;
    private Drawable status_bk;

    public CompanyServicesActivity() {
        areas = new ArrayList<>();
        zoneModels = new ArrayList<>();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_company_services_layout;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return "修改服务区域";
    }

    @Override
    protected void initView() {
        DP_5 = DisplayUtil.getRawPixel(getApplicationContext(), 5);
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        // Chip colour and background are resolved once here, so every chip built in
        // initServiceAreas uses the same values.
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        status_bk = getResources().getDrawable(R.drawable.status_bk);
        flowLayout = findViewById(R.id.flowLayout);

        areaTv = findViewById(R.id.areaTv);

        findViewById(R.id.areaView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the current selection under "LIST" and all zones under
                // "DATA"; request code 9006 is checked again in onActivityResult.
                Intent intent = new Intent(CompanyServicesActivity.this, AreasChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("LIST", areas);
                bundle.putParcelableArrayList("DATA", zoneModels);
                intent.putExtras(bundle);
                CompanyServicesActivity.this.startActivityForResult(intent, 9006);
            }
        });
        findViewById(R.id.commitView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        // The zone list and the profile are requested independently; only the profile request
        // drives the progress dialog.
        initZones();
        getCompanyProfile();
    }

    private void initZones() {
        ApiTool.getCompanyZones(getApplicationContext(), new RestCallback() {
            @Override
            public void success(Object o) {
                // Clearing first keeps the list equal to the latest server response if this runs
                // more than once.
                zoneModels.clear();
                zoneModels.addAll(((ZoneModelContent)o).getData().getList());
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(), error.getError(), CompanyServicesActivity.this);
            }
        });
    }

    private void getCompanyProfile() {
        // Reuses the shared dialog: it is built on first use, and otherwise shown again only if it
        // has been dismissed.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> header = new HashMap<>();
        // The stored access token authenticates the request through the X-Auth-Token header.
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        ApiTool.getCompanyProfile(getApplicationContext(), header, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                UploadApplyModel applyModel = ((UploadApplyModelContent) o).getData();
                initServiceAreas(applyModel);
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(), error.getError(), CompanyServicesActivity.this);
            }
        });
    }

    private void initServiceAreas(UploadApplyModel uploadApplyModel) {
        // Appends the profile's areas and builds one chip per area; the chips are not rebuilt when
        // the picker returns, so later picks appear only in areaTv.
        areas.addAll(uploadApplyModel.getApplyServiceAreas());
        for (ZoneModel areaModel : areas) {

            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textView = new TextView(this);
            textView.setText(areaModel.getName());
            textView.setTextColor(color_2D353A);
            textView.setTextSize(14);
            textView.setBackgroundDrawable(status_bk);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DP_10, DP_5, DP_10, DP_5);
            // Only a right margin is set, so chips in a row are separated by the cached 10-unit
            // gap.
            layoutParams.setMargins(0, 0, DP_10, 0);

            flowLayout.addView(textView, layoutParams);

        }
    }

    private void setAreas() {
        hasChanged = true;
        // The summary text is built by InfoTool from the current contents of areas.
        areaTv.setText(InfoTool.zoneArrayListToString(areas));
    }

    private void commit() {
        // Blocks submission until the picker has returned at least once.
        if (!hasChanged) {
            DialogTool.showToast(this, "修改区域为空！");
            return;
        }
        // The upload runs only from the positive button; the negative button's handler does
        // nothing.
        DialogTool.getDefaultAlertDialog2(this, "提交修改服务区域信息后，公司账户状态会被冻结，期间员工无法进行接单等操作，是否确认提交？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadCompanyProfile();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }

    private void uploadCompanyProfile() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, Object> body = new HashMap<>();
        // The whole areas list is sent in the request body under the "areas" key.
        body.put("areas", areas);
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.updateCompanyServiceArea(getApplicationContext(), header, body, new RestCallback() {
                @Override
                public void success(Object o) {
                    progressDialog.dismiss();
                    DialogTool.getOKAlertDialog(CompanyServicesActivity.this, "提示信息", "提交审核成功！", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After a successful submission, confirming the notice logs the user
                            // out through TakeOrdersTool.
                            TakeOrdersTool.logOut(CompanyServicesActivity.this);
                        }
                    }).show();

                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showError(error.getCode(), error.getError(), CompanyServicesActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with an OK result and non-null data is handled; a
        // cancelled pick leaves areas and hasChanged untouched.
        if (requestCode == 9006 && resultCode == RESULT_OK && data != null) {
            areas.clear();
            // Each returned Integer is an index into zoneModels, so [0, 3] makes areas hold the
            // first and fourth zones, in that order.
            for(Integer position: data.getIntegerArrayListExtra("LIST")) {
                areas.add(zoneModels.get(position));
            }
            setAreas();
        }
    }
}
