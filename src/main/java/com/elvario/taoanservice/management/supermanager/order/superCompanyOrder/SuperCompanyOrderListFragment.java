/*
 * Shows a paged list of super orders whose executant is a company, fetched from the server with an
 * auth token read from shared preferences. onCreate takes the base search conditions from the
 * fragment arguments, and onViewCreated starts the first load. loadData replaces the rows with
 * page 1, and loadMoreData appends the next page until the loaded count equals the server total.
 * The adapter calls back here for reassignment and cancel, and the detail and reassignment screens
 * are opened for a result; a successful result removes the returned row and reloads.
 */
package com.elvario.taoanservice.management.supermanager.order.superCompanyOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;
import com.elvario.taoanservice.management.interfaces.IReassignmentInterface;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperCompanyOrderListViewAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//订单列表
public class SuperCompanyOrderListFragment extends BaseListFragment implements IReassignmentInterface, SuperCompanyOrderListViewAdapter.ICancelOrderSuccess {

    private String TAG = "SuperCompanyOrderListFragment";
    /**
     * Rows shown by the adapter; after setAdapter it is only cleared, filled or trimmed in place,
     * never reassigned, because the adapter was built with this instance.
     */
    private ArrayList<SuperOrderPreviewListData.ListBean> mList;
    private SuperCompanyOrderListViewAdapter mOrderCompanyOrderListViewAdapter;
    /**
     * Request codes that tell the two screen results apart in onActivityResult.
     */
    private int ORDER_DETAIL_REQUEST = 1000;
    private int REASSIGNMENT_REQUEST_CODE = 1001;
    /**
     * 1-based number of the last page loaded; reset to 1 on a full reload and advanced only after
     * a successful load-more, so a failed page is asked for again.
     */
    private int currentIndex = 1;        //当前页数
    private boolean isLast = false; //是否最后一页
    private String executantType = "company";       //当前的执行人是公司

    /**
     * Base conditions from the arguments; their state, executant type and in-states are kept on
     * every search.
     */
    private OrderSearchConditionModel mOrderSearchConditionModel = new OrderSearchConditionModel();

    /**
     * Conditions actually sent with each request.
     */
    private OrderSearchConditionModel searchConditionModel = new OrderSearchConditionModel();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得订单列表请求数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            // After this both fields point at the same object, so requests use the base conditions
            // until loadSearchData or resetData changes that.
            mOrderSearchConditionModel = (OrderSearchConditionModel) bundle.getSerializable("order_list_request_model");
            searchConditionModel = mOrderSearchConditionModel;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load waits for the view because loadData drives mSwipeRefreshView.
        loadData();
    }

    //列表点击
    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SuperCompanyOrderDetailActivity.class);
        // The row position travels to the detail screen and back, so its result can remove the
        // right row.
        intent.putExtra("id", mList.get(position).getId());
        intent.putExtra("position", position);
        startActivityForResult(intent, ORDER_DETAIL_REQUEST);
    }

    //adapter
    @Override
    protected void setAdapter(ListView list) {
        // mList is created here, and all list callbacks below read and change it.
        mList = new ArrayList<>();
        mOrderCompanyOrderListViewAdapter = new SuperCompanyOrderListViewAdapter(getActivity(), mList);
        mOrderCompanyOrderListViewAdapter.setOnClickListener(this);
        mOrderCompanyOrderListViewAdapter.setSuccessListener(this);
        mListView.setAdapter(mOrderCompanyOrderListViewAdapter);
    }

    @Override
    public void loadData() {
        // The refresh indicator is cleared in both the success and the failure callback.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // Always asks for page 1, whatever currentIndex is, so a reload drops any appended pages.
        ApiTool.getSuperOrderList(getActivity().getApplicationContext(), header, searchConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object object) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                SuperOrderPreviewListContent content = (SuperOrderPreviewListContent) object;
                List<SuperOrderPreviewListData.ListBean> list = content.getData().getList();

                // A full replace means that rows removed locally are resynced with the server's
                // list.
                mList.clear();
                mList.addAll(list);
                mOrderCompanyOrderListViewAdapter.notifyDataSetChanged();
                currentIndex = 1;

                // The list is last once the loaded row count equals the server total; with 20 per
                // page and a total of 45, this holds after page 3 (20 + 20 + 5). Rows removed
                // locally after a move or cancel are followed by a reload, so the count matches
                // the total again.
                isLast = mList.size() == content.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                DialogTool.showError(error.getCode(), error.getError(), getActivity());
            }
        });
    }

    /**
     * Only restores the base conditions; it does not reload, so the caller must call loadData to
     * show the base list.
     */
    public void resetData() {
        searchConditionModel = mOrderSearchConditionModel;
    }

    /**
     * The given model is changed in place. Its state, executant type and in-states are overwritten
     * with the base values, so a search narrows the list without leaving this fragment's scope.
     */
    public void loadSearchData(OrderSearchConditionModel model) {
        searchConditionModel = model;
        searchConditionModel.setState(mOrderSearchConditionModel.getState());
        searchConditionModel.setExecutantType(mOrderSearchConditionModel.getExecutantType());
        searchConditionModel.setInStates(mOrderSearchConditionModel.getInStates());
        loadData();
    }

    @Override
    public void loadMoreData() {
        Log.e(TAG, "loadMoreData: ");
        // When the last page is already loaded, only the loading indicator is cleared and no
        // request is made.
        if (!isLast) {
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // Requests the page after the last one loaded; with currentIndex 2 this asks for page
            // 3.
            ApiTool.getSuperOrderList(getActivity().getApplicationContext(), header, searchConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object object) {
                    mSwipeRefreshView.setLoading(false);
                    SuperOrderPreviewListContent content = (SuperOrderPreviewListContent) object;
                    List<SuperOrderPreviewListData.ListBean> list = content.getData().getList();
                    mList.addAll(list);
                    mOrderCompanyOrderListViewAdapter.notifyDataSetChanged();
                    currentIndex++;
                    isLast = mList.size() == content.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel error) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(error.getCode(), error.getError(), getActivity());
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void reassignmentClick(int position, String SuperOrderId) {
        Intent intent = new Intent(getActivity(), SuperOrderSelectCompanyActivity.class);

        // The zone id is sent as a string, built by appending it to an empty string.
        intent.putExtra("zoneId", mList.get(position).getZoneId() + "");
        intent.putExtra("status", mList.get(position).getState());
        intent.putExtra("superOrderId",mList.get(position).getId());

        intent.putExtra("position", position);
        startActivityForResult(intent, REASSIGNMENT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //转单成功 移除数据
        if (requestCode == REASSIGNMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // -1 marks a missing extra. In that case nothing is removed and no reload runs.
            int position = data.getIntExtra("position", -1);
            Log.e(TAG, "position = " + position);
            if (position >= 0) {
                // The row is dropped at once for immediate feedback, before the reload replaces
                // the whole list.
                mList.remove(position);
                mOrderCompanyOrderListViewAdapter.notifyDataSetChanged();
                loadData();
            }
        }

        //订单详情返回成功 移除数据
        if (requestCode == ORDER_DETAIL_REQUEST && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position >= 0) {
                // Same handling as a reassignment result: remove the returned row, then reload.
                mList.remove(position);
                mOrderCompanyOrderListViewAdapter.notifyDataSetChanged();
                loadData();
            }
        }
    }

    //取消成功
    @Override
    public void cancelSuccess() {
        // Returns when the fragment is detached, since the cast and loadData below both need the
        // activity.
        if (getActivity() == null) {
            return;
        }
        ((SuperCompanyOrderActivity)getActivity()).getSuperCompanyFreshAndPendingNum();
        loadData();
    }

}
