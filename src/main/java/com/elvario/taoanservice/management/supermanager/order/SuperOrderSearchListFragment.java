/*
 * Shows super-manager order search results as a paged list backed by a swipe-refresh view. The
 * search condition comes from the fragment arguments, and search() adds keywords to it. loadData()
 * fetches page 1 and replaces the list. loadMoreData() fetches the next page and appends it. Both
 * share mList, which the adapter also displays, so each change only needs notifyDataSetChanged().
 * A tap opens the company or the personal detail screen, depending on the order's executant type.
 */
package com.elvario.taoanservice.management.supermanager.order;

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
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperOrderSearchListViewAdapter;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperCompanyOrderDetailActivity;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperPersonalOrderDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperOrderSearchListFragment extends BaseListFragment {

    private String TAG = "SuperOrderSearchListFragment";

    private String status;
    private String executantType;

    private ArrayList<SuperOrderPreviewListData.ListBean> mList;
    private SuperOrderSearchListViewAdapter mOrderSearchListViewAdapter;
    /**
     * Last page fetched. loadData() sets it to 1 and each successful loadMoreData() adds one.
     */
    private int currentIndex = 1;
    /**
     * True once the rows held equal the server's total, which stops further page requests.
     */
    private boolean isLast = false;
    /**
     * Default condition, replaced in onCreate when the fragment has arguments.
     */
    private OrderSearchConditionModel orderSearchConditionModel = new OrderSearchConditionModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same key that the launching activities put the condition under.
            orderSearchConditionModel = (OrderSearchConditionModel) bundle.getSerializable("order_list_request_model");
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
        // Only the exact value "company" picks the company detail screen; any other type falls
        // through to the personal one.
        if (mList.get(position).getExecutantType().equals("company")) {
            intent = new Intent(getActivity(), SuperCompanyOrderDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), SuperPersonalOrderDetailActivity.class);
        }
        intent.putExtra("id", mList.get(position).getId());
        startActivity(intent);
    }

    @Override
    protected void setAdapter(ListView listview) {
        // The adapter keeps this same list instance, so later clear/addAll calls in the load
        // callbacks show up after notifyDataSetChanged().
        mList = new ArrayList<SuperOrderPreviewListData.ListBean>();
        mOrderSearchListViewAdapter = new SuperOrderSearchListViewAdapter(getActivity(), mList);
        mListView.setAdapter(mOrderSearchListViewAdapter);
    }

    /**
     * Changes the shared condition in place, so later loadMoreData() pages also carry these
     * keywords.
     */
    public void search(String keywords) {
       orderSearchConditionModel.setKeywords(keywords);
       loadData();
    }

    @Override
    protected void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // Always asks for page 1, making this both the first load and a full refresh after a new
        // search.
        ApiTool.getSuperOrderList(getActivity().getApplicationContext(), header, orderSearchConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object o) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                SuperOrderPreviewListContent content = (SuperOrderPreviewListContent) o;
                ArrayList<SuperOrderPreviewListData.ListBean> list = (ArrayList<SuperOrderPreviewListData.ListBean>) content.getData().getList();
                // Clears before adding, so a refresh replaces the shown rows instead of appending
                // to them.
                mList.clear();
                mList.addAll(list);
                mOrderSearchListViewAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // With a page size of 10 and a total of 25, page 1 leaves 10 rows, so isLast stays
                // false. Page 2 brings 20 rows and page 3 brings 25, which equals the total and
                // sets it true.
                isLast = mList.size() == content.getData().getTotal() ? true : false;
            }

            @Override
            public void failed(ErrorModel model) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(model.getCode(), model.getError(), getActivity());
            }
        });
    }

    @Override
    protected void loadMoreData() {
        Log.e(TAG, "loadMoreData: " );
        // When the last page is reached, no request is made and only the loading indicator is
        // cleared.
        if (!isLast) {
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // Requests the page after currentIndex, which is only advanced once that request
            // succeeds.
            ApiTool.getSuperOrderList(getActivity().getApplicationContext(), header, orderSearchConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object o) {
                    mSwipeRefreshView.setLoading(false);
                    SuperOrderPreviewListContent content = (SuperOrderPreviewListContent) o;
                    ArrayList<SuperOrderPreviewListData.ListBean> list = (ArrayList<SuperOrderPreviewListData.ListBean>) content.getData().getList();
                    // Appends without clearing, so rows from earlier pages stay in order above the
                    // new ones.
                    mList.addAll(list);
                    mOrderSearchListViewAdapter.notifyDataSetChanged();
                    // Incremented only on success, so a failed page is requested again on the next
                    // load-more.
                    currentIndex += 1;
                    isLast = mList.size() == content.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel model) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(model.getCode(), model.getError(), getActivity());
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }
}
