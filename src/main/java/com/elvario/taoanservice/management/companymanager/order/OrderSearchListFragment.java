/*
 * Runs order searches and shows the results as a paged list; tapping a row opens that order's
 * detail. One condition model lives for the fragment's lifetime: search stores the keyword in it
 * and reloads page 1, and loadMoreData sends the same model, so later pages keep the same keyword.
 * An unfiltered first page loads when the view is created, before any keyword is entered.
 * currentIndex and isLast track paging the same way in both load paths.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.elvario.taoanservice.management.adapters.OrderSearchListViewAdapter;
import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.CompanyOrderListContent;
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderSearchListFragment extends BaseListFragment {

    private String TAG = "OrderSearchListFragment";
    /**
     * 数据源
     */
    private ArrayList<CompanyOrderListData.ListBean> mList;
    private OrderSearchListViewAdapter mOrderSearchListViewAdapter;

    /**
     * Number of the last page loaded. It is reset to 1 after each first-page load and raised by
     * one for each appended page.
     */
    private int currentIndex = 1;
    /**
     * 搜索条件
     */
    private OrderSearchConditionModel orderSearchConditionModel;
    /**
     * 是否是最后一个
     */
    private boolean isLast = false;

    /**
     * 初始化orderSearchConditionModel;
     */
    {
        // Created in an instance initializer so search can set a keyword and both loads can send
        // the model without any arguments being passed to the fragment.
        orderSearchConditionModel = new OrderSearchConditionModel();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load uses the empty model, so its results are not filtered by keyword.
        loadData();

    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // The row position indexes mList directly, and the detail screen receives both the order
        // id and that position.
        intent.putExtra("order_id", mList.get(position).getId());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void setAdapter(ListView mListView) {
        mList = new ArrayList<>();
        mOrderSearchListViewAdapter = new OrderSearchListViewAdapter(getActivity(), mList);
        mListView.setAdapter(mOrderSearchListViewAdapter);
    }

    @Override
    public void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // Always requests page 1 with the current conditions, so a new keyword replaces the
        // results instead of adding to them.
        ApiTool.getCompanyOrderList(getActivity().getApplicationContext(), map, orderSearchConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object object) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                CompanyOrderListContent companyOrderListContent = (CompanyOrderListContent) object;
                List<CompanyOrderListData.ListBean> mInitData = companyOrderListContent.getData().getList();
                ArrayList<CompanyOrderListData.ListBean> items = (ArrayList) mInitData;
                mList.clear();
                mList.addAll(items);
                mOrderSearchListViewAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // Example: with a total of 12 and pages of 10, page 1 leaves isLast false. One
                // load-more brings the count to 12, which equals the total and stops further
                // requests.
                isLast = mList.size() == companyOrderListContent.getData().getTotal();

            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
            }
        });
    }

    /**
     * 搜索关键字进行搜索
     */
    public void search(String keyword) {
        // The keyword stays in the model, so later loadData or loadMoreData calls repeat the same
        // search until search is called again.
        orderSearchConditionModel.setKeywords(keyword);
        loadData();
    }


    @Override
    public void loadMoreData() {
        Log.e(TAG, "loadMoreData: ");
        if (!isLast) {
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // Asks for the page after currentIndex. The counter moves only on success, so a failed
            // page is fetched again next time.
            ApiTool.getCompanyOrderList(getActivity().getApplicationContext(), map, orderSearchConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object object) {
                    mSwipeRefreshView.setLoading(false);
                    CompanyOrderListContent companyOrderListContent = (CompanyOrderListContent) object;
                    List<CompanyOrderListData.ListBean> mInitData = companyOrderListContent.getData().getList();
                    ArrayList<CompanyOrderListData.ListBean> items = (ArrayList) mInitData;
                    mList.addAll(items);
                    mOrderSearchListViewAdapter.notifyDataSetChanged();
                    currentIndex++;
                    isLast = mList.size() == companyOrderListContent.getData().getTotal();

                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        } else {
            // No more pages, so only the loading indicator is cleared.
            mSwipeRefreshView.setLoading(false);
        }
    }
}
