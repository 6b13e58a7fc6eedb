/*
 * Loads and pages through the workers dispatched to one order, shown in the list view from the
 * base list fragment. loadData fetches page 1 and replaces the rows, while loadMoreData appends
 * the next page. Both share mList with the adapter, and currentIndex and isLast track how far
 * paging has gone. The order id comes from the fragment arguments set by the hosting activity.
 */
package com.elvario.taoanservice.management.companymanager.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.elvario.taoanservice.management.adapters.DispatchStaffAdapter;
import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.CompanyWorkerListContent;
import com.elvario.taoanservice.management.entity.CompanyWorkerListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDispatchStaffFragment extends BaseListFragment {
    /**
     * 所获取到的orderId
     */
    private int orderId;
    private DispatchStaffAdapter mDispatchStaffAdapter;
    /**
     * 数据源
     */
    private List<CompanyWorkerListData.ListBean> mList;
    /**
     * 初始值为1
     */
    private int currentIndex = 1;
    /**
     * 是否是最后一项
     */
    private boolean isLast = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, and orderId also stays 0 when there are no
            // arguments at all.
            orderId = bundle.getInt("order_id");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts as soon as the view exists. It relies on setAdapter having created
        // mList and the adapter before any response arrives.
        loadData();
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void setAdapter(ListView mListView) {
        // mList is the adapter's backing list. The callbacks change it in place and then notify
        // the adapter, so it must not be swapped for a new list.
        mList = new ArrayList<>();
        mDispatchStaffAdapter = new DispatchStaffAdapter(getActivity(), mList);
        mListView.setAdapter(mDispatchStaffAdapter);
    }


    @Override
    protected void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // Always asks for page 1, so a reload discards the pages loaded so far.
        ApiTool.getCompanyOrderWorkersList(getActivity().getApplicationContext(), map, orderId, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object object) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                CompanyWorkerListContent companyWorkerListContent = (CompanyWorkerListContent) object;
                List<CompanyWorkerListData.ListBean> mInitData = companyWorkerListContent.getData().getList();
                ArrayList<CompanyWorkerListData.ListBean> items = (ArrayList) mInitData;
                // Cleared only on success, so the old rows stay visible until the new page
                // arrives.
                mList.clear();
                mList.addAll(items);
                mDispatchStaffAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // Paging ends once the number of loaded rows equals the server total. For example,
                // with pages of 10 and a total of 25, page 1 gives 10 of 25. Two more loads give
                // 20 and then 25, and after that calls only stop the loading indicator.
                isLast = mList.size() == companyWorkerListContent.getData().getTotal();

            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // On failure the existing rows and the page counter are kept.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());

            }
        });
    }


    @Override
    protected void loadMoreData() {
        if (!isLast) {
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // Requests the page after the last one loaded. currentIndex moves only on success, so
            // a failed page is requested again on the next load-more.
            ApiTool.getCompanyOrderWorkersList(getActivity().getApplicationContext(), map, orderId, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object object) {
                    mSwipeRefreshView.setLoading(false);
                    CompanyWorkerListContent companyWorkerListContent = (CompanyWorkerListContent) object;
                    List<CompanyWorkerListData.ListBean> mInitData = companyWorkerListContent.getData().getList();
                    ArrayList<CompanyWorkerListData.ListBean> items = (ArrayList) mInitData;
                    mList.addAll(items);
                    mDispatchStaffAdapter.notifyDataSetChanged();
                    currentIndex++;
                    isLast = mList.size() == companyWorkerListContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        } else {
            // There is nothing left to fetch, but the loading indicator still has to be cleared.
            mSwipeRefreshView.setLoading(false);
        }
    }
}
