/*
 * Fragment that builds the enterprise-management home: a summary of settled companies, average
 * income and orders, a ranked list of active companies, and companies waiting for review. On every
 * resume it sends two independent requests with the stored access token. loadNums fetches the
 * submitted-company preview (page 1) behind a progress dialog and passes the result to
 * setWaitCheckCompany. getCompanyManagementData fetches the summary for initCompanyManagementData.
 * Both render methods clear their container and inflate one row per item with the inflater set in
 * init.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.CompanyManagementContent;
import com.elvario.taoanservice.management.entity.CompanyManagementData;
import com.elvario.taoanservice.management.entity.CompanyPreviewListContent;
import com.elvario.taoanservice.management.entity.CompanyPreviewListData;
import com.elvario.taoanservice.management.entity.CompanyReviewModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.enterprise.EnterpriseCheckListActivity;
import com.elvario.taoanservice.management.supermanager.enterprise.EnterprisesListActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;

public class EnterpriseFragment extends Fragment {
    /**
     * Created on the first load and reused afterwards rather than rebuilt on each resume.
     */
    private ProgressDialog progressDialog;
    private TextView enterpriseNumTv, incomingTv, orderNumTv, waitingCheckNumTv;
    private View waitingCheckLl, onLineLl;
    private LinearLayout waitCheckIconsLl;
    private LinearLayout onLineListLl;
    /**
     * Badge colors for the first three ranks, resolved once when the view is created.
     */
    private int color_EE3134, color_E0861A, color_FFCE7B;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        color_EE3134 = getResources().getColor(R.color.color_EE3134);
        color_E0861A = getResources().getColor(R.color.color_E0861A);
        color_FFCE7B = getResources().getColor(R.color.color_FFCE7B);
        View view = inflater.inflate(R.layout.fragment_enterprise, container, false);
        // init sets the inflater and every view field that the two response handlers write to, so
        // it must run before those responses are handled.
        init(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are not chained; only this one shows the progress dialog, so the
        // summary may render before or after the dialog closes.
        loadNums();//加载待审核公司
        getCompanyManagementData();//企业管理主页
    }

    private void loadNums() {
        // No dialog yet creates one through DialogTool; an existing but hidden dialog is shown
        // again; one already showing is left as is.
        if (null == progressDialog) {
            progressDialog = DialogTool.showProgress(getActivity(), null, "登录中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getSuperCheckCompanyPreview(getActivity().getApplicationContext(), params, "company", "submitted", 1, new RestCallback() {
            @Override
            public void success(Object object) {
                CompanyPreviewListData listData = ((CompanyPreviewListContent) object).getData();
                // The dialog is dismissed on both success and failure, so it never stays up after
                // the request ends.
                progressDialog.dismiss();
                setWaitCheckCompany(listData);
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(), error.getError(), getActivity());
            }
        });
    }

    private void getCompanyManagementData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.superCompanyManagement(getActivity().getApplicationContext(), params, new RestCallback() {
            @Override
            public void success(Object object) {
                CompanyManagementData data = ((CompanyManagementContent) object).getData();
                initCompanyManagementData(data);
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(), error.getError(), getActivity());
            }
        });
    }

    private void initCompanyManagementData(CompanyManagementData data) {
        // A null payload leaves all summary views unchanged.
        if (null == data) return;
        enterpriseNumTv.setText("" + data.getSettledNum());
        CommonTool.setIncomingTv(incomingTv, data.getAverageIncome());
        // The int cast drops any fraction, so an average of 12.8 is shown as "12".
        orderNumTv.setText("" + (int) data.getAverageOrder());
        // An empty list hides the whole section. Otherwise the old rows are removed before
        // rebuilding, so repeated resumes do not stack duplicate rows.
        if (data.getList().size() == 0) {
            onLineLl.setVisibility(View.GONE);
        } else {
            onLineLl.setVisibility(View.VISIBLE);
            onLineListLl.removeAllViews();
            ArrayList<CompanyManagementData.ListBean> list = (ArrayList<CompanyManagementData.ListBean>)
                    data.getList();
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.active_company_layout, null);
                TextView noTv = view.findViewById(R.id.noTv);
                // The rank is 1-based: the row at index 0 shows "1".
                noTv.setText("" + (i + 1));
                // Only the first three rows get their own badge color; later rows keep the
                // layout's default background.
                switch (i) {
                    case 0:
                        noTv.setBackgroundColor(color_EE3134);
                        break;
                    case 1:
                        noTv.setBackgroundColor(color_E0861A);
                        break;
                    case 2:
                        noTv.setBackgroundColor(color_FFCE7B);
                        break;
                }
                CompanyManagementData.ListBean one = list.get(i);
                TextView nameTv = view.findViewById(R.id.nameTv);
                nameTv.setText(one.getCompanyName());
                TextView orderNumTv = view.findViewById(R.id.orderNumTv);
                // Appends a fixed unit suffix to the company's order count.
                orderNumTv.setText(one.getOrderNum() + "单");
                onLineListLl.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

            }
        }

    }

    /**
     * Built from the application context in init and used for every row inflation in this
     * fragment.
     */
    private LayoutInflater inflater;

    private void init(View view) {
        inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        enterpriseNumTv = view.findViewById(R.id.enterpriseNumTv);
        incomingTv = view.findViewById(R.id.incomingTv);
        orderNumTv = view.findViewById(R.id.orderNumTv);
        waitingCheckNumTv = view.findViewById(R.id.waitingCheckNumTv);
        waitingCheckLl = view.findViewById(R.id.waitingCheckLl);
        onLineLl = view.findViewById(R.id.onLineLl);
        waitCheckIconsLl = view.findViewById(R.id.waitCheckIconsLl);
        onLineListLl = view.findViewById(R.id.onLineListLl);

        // The settled-count area and the online section open the same company list.
        view.findViewById(R.id.enterpriseNumLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCompanyList();
            }
        });
        waitingCheckLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCheckList();
            }
        });
        view.findViewById(R.id.onLineLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCompanyList();
            }
        });

    }

    private void setWaitCheckCompany(CompanyPreviewListData listData) {
        // An empty list shows a placeholder and clears old rows. Otherwise the header takes its
        // number from the pending total in the response's extra block, not from the number of rows
        // drawn.
        if (listData.getList().size() == 0) {
            waitingCheckNumTv.setText("(暂无)");
            waitCheckIconsLl.removeAllViews();
        } else {
            waitingCheckNumTv.setText("(" + listData.getExtra().getPendingTotal() + ")");
            waitCheckIconsLl.removeAllViews();
            for (CompanyReviewModel model : listData.getList()) {
                View view = inflater.inflate(R.layout.wait_company_layout, null);
                TextView nameTv = view.findViewById(R.id.nameTv);
                TextView addressTv = view.findViewById(R.id.addressTv);
                nameTv.setText(model.getApplicationData().getName());
                // The address is a fixed city prefix followed by district and street address,
                // joined with no separators.
                addressTv.setText("上海市" + model.getApplicationData().getDistrict() + model.getApplicationData().getAddress());
                waitCheckIconsLl.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void openCompanyList() {
        Intent intent = new Intent(getContext(), EnterprisesListActivity.class);
        startActivity(intent);
    }

    private void openCheckList() {
        // Opens the review overview, whose three counts split the same pending total by kind.
        Intent intent = new Intent(getContext(), EnterpriseCheckListActivity.class);
        startActivity(intent);
    }

}
