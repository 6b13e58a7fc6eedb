/*
 * Order centre tab for the super manager. onCreateView binds the count views and routes five
 * entries to company orders, personal orders by state, all activities and activities awaiting
 * review. Each onResume sends three independent requests, each carrying the stored token as
 * X-Auth-Token. They fetch the order figures, the combined fresh and pending count for the badge,
 * and the personal fresh and pending totals. Each success callback writes straight into the views
 * bound in onCreateView, and each failure shows an error dialog.
 */
package com.elvario.taoanservice.management.supermanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.fragments.BaseFragment;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SuperOrderDataAnalysisContent;
import com.elvario.taoanservice.management.entity.SuperOrderDataAnalysisData;
import com.elvario.taoanservice.management.entity.SuperPersonFreshAndPendingModel;
import com.elvario.taoanservice.management.entity.SuperSumFreshAndPendingNum;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.huodong.SuperAllHuoDongActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperCheckHuodongListActivity;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperCompanyOrderActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.BadgeView;

import java.util.HashMap;

/**
 * 工单中心 tab of the super manager: order figures, the fresh and pending personal orders, and the
 * entries to company orders, all activities and activities waiting for review.
 */
public class SuperOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by loadOrderDataAnalysis: order count, income in yuan, and the monthly figure
     * truncated to a whole number.
     */
    private TextView orderNumTv;
    private TextView incomingTv;
    private TextView avgOrderNumTv;
    /**
     * Shown as "(n)" from the personal fresh and pending request.
     */
    private TextView personFreshNumTv;
    private TextView personPendingNumTv;

    /**
     * Attached to the company order entry. Shown or hidden by getSuperSumFreshAndPendingNum.
     */
    private BadgeView badge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_order, container, false);
        orderNumTv = view.findViewById(R.id.orderNumTv);
        incomingTv = view.findViewById(R.id.incomingTv);
        avgOrderNumTv = view.findViewById(R.id.avgOrderNumTv);
        personFreshNumTv = view.findViewById(R.id.personFreshNumTv);
        personPendingNumTv = view.findViewById(R.id.personPendingNumTv);
        TextView companyOrder = view.findViewById(R.id.companyOrder);
        // The count of fresh and pending orders is shown on the company order entry.
        badge = new BadgeView(mActivity, companyOrder);

        // All five entries share this fragment as their listener, and onClick routes them by view
        // id.
        companyOrder.setOnClickListener(this);
        view.findViewById(R.id.personFreshLl).setOnClickListener(this);
        view.findViewById(R.id.personPendingLl).setOnClickListener(this);
        view.findViewById(R.id.linbaoOrder).setOnClickListener(this);
        view.findViewById(R.id.linbaoOrderLl).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // An id without a case does nothing.
        switch (v.getId()) {
            case R.id.companyOrder:
                startActivity(new Intent(mActivity, SuperCompanyOrderActivity.class));
                break;
            case R.id.personFreshLl:
                openPersonOrders("未分派", "fresh");
                break;
            case R.id.personPendingLl:
                openPersonOrders("待处理", "pending");
                break;
            case R.id.linbaoOrder:
                startActivity(new Intent(mActivity, SuperAllHuoDongActivity.class));
                break;
            case R.id.linbaoOrderLl:
                startActivity(new Intent(mActivity, SuperCheckHuodongListActivity.class));
                break;
        }
    }

    /**
     * Opens the personal orders of one state in the classified list.
     */
    private void openPersonOrders(String title, String state) {
        // e.g. personFreshLl gives title 未分派 with state "fresh". The executant type is always
        // "person" here.
        OrderSearchConditionModel model = new OrderSearchConditionModel();
        model.setTitle(title);
        model.setState(state);
        model.setExecutantType("person");
        Intent intent = new Intent(mActivity, SuperOrderClassifyListActivity.class);
        intent.putExtra("order_list_request_model", model);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetched on every resume, so counts changed on screens opened from here show on
        // return.
        loadOrderDataAnalysis();
        getSuperSumFreshAndPendingNum();
        getSuperPersonFreshAndPendingNum();
    }

    /**
     * A new map on each call, with the token read from shared preferences at that moment.
     */
    private HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        return headers;
    }

    private void loadOrderDataAnalysis() {
        ApiTool.superOrderDataAnalysis(mActivity.getApplicationContext(), getHeaders(), new RestCallback() {
            @Override
            public void success(Object response) {
                // The cast expects ApiTool to deliver SuperOrderDataAnalysisContent for this call.
                // A null data leaves the old figures in place.
                SuperOrderDataAnalysisData data = ((SuperOrderDataAnalysisContent) response).getData();
                if (data == null) {
                    return;
                }
                orderNumTv.setText(data.getOrderNum() + "");
                // The fee is in fen and is shown in yuan with two decimals, e.g. 12345 shows as
                // 123.45.
                CommonTool.setOrderIncomingTv(incomingTv, data.getSumReceiveFee());
                // The int cast drops the fraction, e.g. 7.8 shows as "7".
                avgOrderNumTv.setText((int) data.getMonthOrderNum() + "");
            }

            @Override
            public void failed(ErrorModel errorModel) {
                // Each request shows its own dialog, so one resume can raise up to three when all
                // requests fail.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), mActivity);
            }
        });
    }

    private void getSuperSumFreshAndPendingNum() {
        ApiTool.getSuperSumFreshAndPendingNum(mActivity.getApplicationContext(), getHeaders(), new RestCallback() {
            @Override
            public void success(Object response) {
                SuperSumFreshAndPendingNum model = (SuperSumFreshAndPendingNum) response;
                // As on the company side, the badge shows only a positive count.
                if (model != null && model.getData() != null && model.getData().getSumFreshAndPendNum() > 0) {
                    badge.setText(model.getData().getSumFreshAndPendNum() + "");
                    badge.show();
                } else {
                    // Reached on a null response, null data, or a count of zero or below.
                    badge.hide();
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), mActivity);
            }
        });
    }

    private void getSuperPersonFreshAndPendingNum() {
        ApiTool.getSuperPersonFreshAndPendingNum(mActivity.getApplicationContext(), getHeaders(), new RestCallback() {
            @Override
            public void success(Object response) {
                SuperPersonFreshAndPendingModel model = (SuperPersonFreshAndPendingModel) response;
                // A null response or data leaves the previous counts unchanged.
                if (model != null && model.getData() != null) {
                    personFreshNumTv.setText("(" + model.getData().getFreshTotal() + ")");
                    personPendingNumTv.setText("(" + model.getData().getPendingTotal() + ")");
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), mActivity);
            }
        });
    }
}
