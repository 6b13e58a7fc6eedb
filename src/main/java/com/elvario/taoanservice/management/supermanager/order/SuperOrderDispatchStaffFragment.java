/*
 * Lists, page by page, the companies attached to one order, identified by the order id from the
 * fragment's arguments. loadData fetches page 1 and replaces the list, and loadMoreData appends
 * the next page until the loaded count equals the server total. Both send the stored access token
 * in the X-Auth-Token header and report failures through an error dialog with the server's code
 * and message.
 */
package com.elvario.taoanservice.management.supermanager.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SuperOrderCompanyListContent;
import com.elvario.taoanservice.management.entity.SuperOrderCompanyListData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperDispatchStaffAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperOrderDispatchStaffFragment extends BaseListFragment {
    private int orderId;
    private List<SuperOrderCompanyListData.ListBean> mList;
    private SuperDispatchStaffAdapter mDispatchStaffAdapter;

    /**
     * currentIndex is the last page loaded, counted from 1; isLast stops further page requests.
     */
    private int currentIndex = 1;
    private boolean isLast = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is missing.
            orderId = bundle.getInt("order_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    protected void setAdapter(ListView listView) {
        // The list is created here and filled in place by the callbacks, which then notify the
        // adapter.
        mList = new ArrayList<>();
        mDispatchStaffAdapter = new SuperDispatchStaffAdapter(getActivity(), mList);
        listView.setAdapter(mDispatchStaffAdapter);
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void loadData() {
        // 设置刷新状态
        mSwipeRefreshView.setRefreshing(true);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // The application context is used for the request, and the order id from the arguments is
        // the only filter.
        ApiTool.getSuperOrderCompanyList(getActivity().getApplicationContext(),
                headerMap, orderId, 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object result) {
                        // The refresh spinner is cleared only if still showing, on success and on
                        // failure alike.
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }

                        SuperOrderCompanyListContent superOrderCompanyListContent = (SuperOrderCompanyListContent) result;
                        ArrayList<SuperOrderCompanyListData.ListBean> tempList = (ArrayList<SuperOrderCompanyListData.ListBean>) superOrderCompanyListContent.getData().getList();
                        mList.clear();
                        mList.addAll(tempList);
                        mDispatchStaffAdapter.notifyDataSetChanged();
                        // A reload restarts paging at page 1. For example, a total of 3 with 3
                        // rows returned sets isLast, so loadMoreData makes no further request.
                        currentIndex = 1;
                        isLast = (mList.size() == superOrderCompanyListContent.getData().getTotal());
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
        if (!isLast) {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            ApiTool.getSuperOrderCompanyList(getActivity().getApplicationContext(),
                    headerMap, orderId, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                        @Override
                        public void success(Object result) {
                            mSwipeRefreshView.setLoading(false);
                            SuperOrderCompanyListContent superOrderCompanyListContent = (SuperOrderCompanyListContent) result;
                            ArrayList<SuperOrderCompanyListData.ListBean> tempList = (ArrayList<SuperOrderCompanyListData.ListBean>) superOrderCompanyListContent.getData().getList();
                            mList.addAll(tempList);
                            mDispatchStaffAdapter.notifyDataSetChanged();
                            // currentIndex advances only after a successful page, so a failed page
                            // is requested again next time.
                            currentIndex++;
                            isLast = (mList.size() == superOrderCompanyListContent.getData().getTotal());
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            // Loading is cleared on failure too, so the loading state does not
                            // stick while the error dialog shows.
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(error.getCode(), error.getError(), getActivity());
                        }
                    }
            );
        } else {
            // With every row loaded, the loading state is cleared without a request.
            mSwipeRefreshView.setLoading(false);
        }
    }
}
