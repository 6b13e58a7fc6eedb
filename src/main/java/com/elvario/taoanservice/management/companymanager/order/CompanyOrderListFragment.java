/*
 * Shows one paged list of company orders for a single tab, driven by the OrderSearchConditionModel
 * in its arguments. loadData fetches page 1 and replaces the rows. loadMoreData appends the next
 * page until the number of rows held equals the server total. Two conditions are kept: the base
 * one from the arguments, and the one actually sent, which the host activity swaps through
 * loadSearchData and resetData. Tapping a row opens order detail and the row button opens staff
 * selection; either returning OK with a position removes that row and reloads.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvario.taoanservice.management.adapters.CompanyOrderListViewAdapter;
import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.CompanyOrderListContent;
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.OrderStatusTypeEntity;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyOrderListFragment extends BaseListFragment implements CompanyOrderListViewAdapter.ItemBtnClickInterface, CompanyOrderListViewAdapter.ICancelOrderSuccess {

    private String TAG="CompanyOrderListFragment";
    private CompanyOrderListViewAdapter mCompanyOrderListViewAdapter;
    /**
     * Request code for order detail. DISPATCH_REQUEST_CODE is used for staff selection from the
     * row button.
     */
    private int REQUEST_CODE = 100;
    public static final int DISPATCH_REQUEST_CODE =1000;
    /**
     * Last page loaded, counted from 1. loadData resets it to 1, and each successful loadMoreData
     * raises it.
     */
    private int currentIndex=1;
    /**
     * Becomes true once the rows held equal the server total. For example, pages of 20 and 5 rows
     * against a total of 25 set it, and after that loadMoreData stops requesting.
     */
    private boolean isLast = false;
    /**
     * Base condition of this tab, taken from the arguments. resetData and loadSearchData read it.
     */
    private OrderSearchConditionModel mOrderSearchConditionModel =new OrderSearchConditionModel();
    private OrderStatusTypeEntity orderStatusTypeEntity;
    /**
     * Condition sent with every request. After onCreate it refers to the same object as the base
     * condition until loadSearchData replaces it.
     */
    private OrderSearchConditionModel searchConditionModel=new OrderSearchConditionModel();


    private ArrayList<CompanyOrderListData.ListBean> mList;
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so the condition exists before onViewCreated runs the first
        // load.
        Bundle bundle=getArguments();
        if(bundle!=null){
            OrderSearchConditionModel conditionModel = (OrderSearchConditionModel) bundle.getSerializable("order_list_request_model");
            searchConditionModel =conditionModel;
            mOrderSearchConditionModel =conditionModel;
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadData();

    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row position travels with the order id. onActivityResult removes a row only when a
        // non-negative position comes back under the same key.
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id",mList.get(position).getId());
        intent.putExtra("position",position);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Detail or dispatch returning RESULT_OK with the row position removes that row locally
        // and reloads the list. -1 means no position was sent.
        if(requestCode==REQUEST_CODE&&resultCode==Activity.RESULT_OK){
            if(data!=null){
                int position=data.getIntExtra("position",-1);
                if(position>=0){
                    mList.remove(position);
                    mCompanyOrderListViewAdapter.notifyDataSetChanged();
                    loadData();
                }
            }
        }

        // Same handling for staff selection started from onBtnClick.
        if(requestCode==DISPATCH_REQUEST_CODE&&resultCode==Activity.RESULT_OK){
            if(data!=null){
                int position=data.getIntExtra("position",-1);
                if(position>=0){
                    mList.remove(position);
                    mCompanyOrderListViewAdapter.notifyDataSetChanged();
                    loadData();
                }
            }
        }
    }

    @Override
    protected void setAdapter(ListView lv) {
        // The adapter holds this same list, so every change to mList must be followed by
        // notifyDataSetChanged.
        mList = new ArrayList<>();
        mCompanyOrderListViewAdapter = new CompanyOrderListViewAdapter(getActivity(), mList);
        mCompanyOrderListViewAdapter.setBtnClickListener(this);
        mCompanyOrderListViewAdapter.setSuccessListener(this);
        lv.setAdapter(mCompanyOrderListViewAdapter);
    }

    @Override
    public void loadData() {

        // Always requests page 1 with the current searchConditionModel, replaces all rows and
        // resets the page counter.
        mSwipeRefreshView.setRefreshing(true);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getCompanyOrderList(getActivity().getApplicationContext(), headers, searchConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object data) {

                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                CompanyOrderListContent listContent = (CompanyOrderListContent) data;
                ArrayList<CompanyOrderListData.ListBean> mListBeans = (ArrayList<CompanyOrderListData.ListBean>) listContent.getData().getList();
                mList.clear();
                mList.addAll(mListBeans);
                mCompanyOrderListViewAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // Compares rows held with the server total. For example, 20 rows against a total
                // of 20 marks the list as complete.
                isLast = mList.size() == listContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorBean) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorBean.getCode(), errorBean.getError(), getActivity());
            }
        });
    }

    public void resetData(){
         // Points the request condition back at the base model. No request is sent here.
         searchConditionModel= mOrderSearchConditionModel;

    }

    public void loadSearchData( OrderSearchConditionModel orderSearchConditionModel){

        // Keep the tab's own state filter on top of the drawer filter
        searchConditionModel= orderSearchConditionModel;
        // Both state and inStates are copied, so a tab built with either form keeps its
        // restriction. The received object is modified in place and kept as the request condition.
        searchConditionModel.setState(mOrderSearchConditionModel.getState());
        searchConditionModel.setInStates(mOrderSearchConditionModel.getInStates());

        loadData();
    }

    @Override
    public void loadMoreData() {
        Log.e(TAG, "loadMoreData: ");
        // Asks for page currentIndex + 1, so after page 1 it requests page 2. currentIndex rises
        // only on success, so a failed load asks for the same page next time. When isLast is set,
        // only the loading indicator is cleared.
        if (!isLast) {

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

            ApiTool.getCompanyOrderList(getActivity().getApplicationContext(), headers, searchConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object data) {

                    mSwipeRefreshView.setLoading(false);
                    CompanyOrderListContent listContent = (CompanyOrderListContent) data;
                    ArrayList<CompanyOrderListData.ListBean> mListBeans = (ArrayList<CompanyOrderListData.ListBean>) listContent.getData().getList();
                    mList.addAll(mListBeans);
                    mCompanyOrderListViewAdapter.notifyDataSetChanged();
                    currentIndex++;
                    isLast = mList.size() == listContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorBean) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorBean.getCode(), errorBean.getError(), getActivity());
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void onBtnClick(String btnTitle, int position) {
        // Sends the row's company id, order id and position. The address and coordinates are added
        // only when the row has order data.
        Intent intent=new Intent(getActivity(),OrderSelectStaffActivity.class);
        intent.putExtra("company_id",mList.get(position).getCompanyId());
        intent.putExtra("order_id",mList.get(position).getId());
        intent.putExtra("position",position);
        if(mList.get(position).getOrderData()!=null){
            intent.putExtra("address",mList.get(position).getOrderData().getServeAddressString());
            intent.putExtra("lat",mList.get(position).getOrderData().getLat());
            intent.putExtra("lng",mList.get(position).getOrderData().getLng());
        }
        startActivityForResult(intent,DISPATCH_REQUEST_CODE);
    }

    @Override
    public void cancelSuccess() {

        // Returns early when the fragment is detached, since the count refresh needs the host.
        // Otherwise the host's tab counts are refreshed and page 1 reloads.
        if (getActivity() == null) {
            return;
        }
        CompanyOrderActivity activity=(CompanyOrderActivity) getActivity();
        activity.getCompanyFreshAndPendingNum();
        loadData();

    }
}
