/*
 * Shows a paged list of super-manager orders for the query model passed in its arguments. Tapping
 * a row opens the order's detail, and the adapter's reassignment callback opens a company or
 * person selection screen. loadData fetches page 1 and replaces the list, and loadMoreData appends
 * the next page until the loaded count equals the server total. The hosting activity swaps the
 * active query through loadSearchData or resetData. When a detail or dispatch screen returns OK
 * with a row position, that row is removed and page 1 is reloaded.
 */
package com.elvario.taoanservice.management.supermanager.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;
import com.elvario.taoanservice.management.interfaces.IReassignmentInterface;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperOrderClassifyListViewAdapter;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperCompanyOrderDetailActivity;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperOrderSelectCompanyActivity;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperOrderSelectPersonActivity;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperPersonalOrderDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperOrderClassifyListFragment extends BaseListFragment implements IReassignmentInterface {
    private String TAG = SuperOrderClassifyListFragment.class.getSimpleName();

    private SuperOrderClassifyListViewAdapter mOrderClassifyListViewAdapter;
    private ArrayList<SuperOrderPreviewListData.ListBean> mList;

    /**
     * The two request codes differ, so onActivityResult handles each result in exactly one branch.
     */
    private int ORDER_DETAIL_REQUEST = 1000;
    private static final int DISPATCH_REQUEST_CODE = 1001;

    /**
     * currentIndex is the last page loaded, counted from 1; isLast turns true once the list size
     * equals the server total.
     */
    private int currentIndex = 1;
    private boolean isLast = false;

    /**
     * orderSearchConditionModel keeps the launch query; searchConditionModel is the one sent with
     * each request, and filters replace it.
     */
    private OrderSearchConditionModel orderSearchConditionModel = new OrderSearchConditionModel();
    private OrderSearchConditionModel searchConditionModel = new OrderSearchConditionModel();

    private String executantType;

    public SuperOrderClassifyListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderSearchConditionModel = (OrderSearchConditionModel) bundle.getSerializable("order_list_request_model");
            executantType = orderSearchConditionModel.getExecutantType();
            // Both fields point at the same object until a filter replaces searchConditionModel.
            searchConditionModel = orderSearchConditionModel;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Any executantType other than "company" opens the personal order detail.
        if (executantType.equals("company")) {
            intent = new Intent(getActivity(), SuperCompanyOrderDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SuperPersonalOrderDetailActivity.class);
        }
        // The row position goes along and is read back from the result, so onActivityResult knows
        // which row to drop.
        intent.putExtra("id", mList.get(position).getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, ORDER_DETAIL_REQUEST);
    }

    @Override
    protected void setAdapter(ListView listView) {
        // The callbacks below change this same list in place and then notify the adapter, so it
        // must not be swapped for a new list elsewhere.
        mList = new ArrayList<>();
        mOrderClassifyListViewAdapter = new SuperOrderClassifyListViewAdapter(getActivity(), mList, searchConditionModel);
        // Registers this fragment as the adapter's reassignment listener, which routes taps to
        // reassignmentClick.
        mOrderClassifyListViewAdapter.setOnClickListener(this);
        mListView.setAdapter(mOrderClassifyListViewAdapter);
    }

    public void resetData(){
        // Returns to the launch query without fetching; the list changes on the next loadData.
        searchConditionModel = orderSearchConditionModel;
    }

    public void loadSearchData(OrderSearchConditionModel searchConditionModel){
        this.searchConditionModel = searchConditionModel;
        // Filters carry only type and dates, so the fixed state, executant type and in-states are
        // copied from the launch model to keep the list within its category.
        this.searchConditionModel.setState(orderSearchConditionModel.getState());
        this.searchConditionModel.setExecutantType(orderSearchConditionModel.getExecutantType());
        this.searchConditionModel.setInStates(orderSearchConditionModel.getInStates());
        loadData();
    }

    @Override
    protected void loadData() {
        // 设置刷新状态
        mSwipeRefreshView.setRefreshing(true);

        // The stored access token goes in the X-Auth-Token header of each request.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getSuperOrderList(getActivity().getApplicationContext(),
                headerMap, searchConditionModel, 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object result) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }

                        SuperOrderPreviewListContent superOrderPreviewListContent = (SuperOrderPreviewListContent) result;
                        ArrayList<SuperOrderPreviewListData.ListBean> tempList = (ArrayList<SuperOrderPreviewListData.ListBean>) superOrderPreviewListContent.getData().getList();
                        mList.clear();
                        mList.addAll(tempList);
                        mOrderClassifyListViewAdapter.notifyDataSetChanged();
                        // A fresh load always restarts paging at page 1. For example, with a total
                        // of 25 and 10 rows returned, isLast is false and the next loadMoreData
                        // asks for page 2.
                        currentIndex = 1;
                        isLast = (mList.size() == superOrderPreviewListContent.getData().getTotal());
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        DialogTool.showError(error.getCode(), error.getError(), getActivity());
                    }
                }
        );

    }

    @Override
    protected void loadMoreData() {
        Log.e(TAG, "loadMoreData: " );
        if (!isLast) {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            ApiTool.getSuperOrderList(getActivity().getApplicationContext(),
                    headerMap, searchConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                        @Override
                        public void success(Object result) {
                            mSwipeRefreshView.setLoading(false);
                            SuperOrderPreviewListContent superOrderPreviewListContent = (SuperOrderPreviewListContent) result;
                            ArrayList<SuperOrderPreviewListData.ListBean> tempList = (ArrayList<SuperOrderPreviewListData.ListBean>) superOrderPreviewListContent.getData().getList();
                            mList.addAll(tempList);
                            mOrderClassifyListViewAdapter.notifyDataSetChanged();
                            // currentIndex advances only on success, so a failed page is requested
                            // again on the next scroll.
                            currentIndex++;
                            // Equality with the total ends paging. After pages of 10, 10 and 5
                            // against a total of 25, the size is 25 and isLast turns true.
                            isLast = (mList.size() == superOrderPreviewListContent.getData().getTotal());
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(error.getCode(), error.getError(), getActivity());
                        }
                    }
            );
        } else {
            // Nothing is left to fetch, so only the loading indicator is turned off.
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void reassignmentClick(int position, String accountType) {
        Intent intent;
        // Company reassignment passes the zone id as a string, along with the state and order id;
        // any other account type opens person selection with the serve address and coordinates.
        if (accountType.equals("company")) {
            intent = new Intent(getActivity(), SuperOrderSelectCompanyActivity.class);
            intent.putExtra("zoneId", mList.get(position).getZoneId() + "");
            intent.putExtra("status", mList.get(position).getState());
            intent.putExtra("superOrderId", mList.get(position).getId());
            intent.putExtra("position", position);                                 // 上一级列表item position
            startActivityForResult(intent, DISPATCH_REQUEST_CODE);
        } else {
            intent = new Intent(getActivity(), SuperOrderSelectPersonActivity.class);
            intent.putExtra("order_id", mList.get(position).getId());
            intent.putExtra("position", position);
            intent.putExtra("address", mList.get(position).getServeAddressString());
            intent.putExtra("lat", mList.get(position).getLat());
            intent.putExtra("lng", mList.get(position).getLng());
            startActivityForResult(intent, DISPATCH_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ORDER_DETAIL_REQUEST && resultCode == Activity.RESULT_OK) {
            // A missing position falls back to -1 and leaves the list untouched.
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                // The row is removed locally first. Page 1 is then refetched, which replaces the
                // whole list and resets paging.
                mList.remove(position);
                mOrderClassifyListViewAdapter.notifyDataSetChanged();
                loadData();
            }
        }

        if (requestCode == DISPATCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                mList.remove(position);
                mOrderClassifyListViewAdapter.notifyDataSetChanged();
                loadData();
            }
        }
    }
}
