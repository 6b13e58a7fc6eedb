/*
 * Shows the balance statement list page by page. A refresh replaces the list with page 1, and a
 * load-more appends the page after currentIndex. Both send the stored access token as the
 * X-Auth-Token header. mList is created once in setAdapter and shared with the adapter, so the
 * callbacks change it in place and then notify the adapter. currentIndex and isLast carry the
 * paging state between calls, and each callback clears the swipe view's refreshing or loading
 * flag.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvario.taoanservice.management.adapters.BalanceStatementAdapter;
import com.elvario.taoanservice.management.base.fragments.BaseListFragment;
import com.elvario.taoanservice.management.entity.BalanceStatementListContent;
import com.elvario.taoanservice.management.entity.BalanceStatementListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BalanceStatementFragment extends BaseListFragment {

    private BalanceStatementAdapter balanceStatementAdapter;
    private List<BalanceStatementListData.ListBean> mList;
    /**
     * True once the number of rows held equals the total reported by the server; load-more then
     * stops without making a request.
     */
    private boolean isLast = false;
    /**
     * The last page loaded successfully, counting from 1.
     */
    private int currentIndex = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is fetched as soon as the view exists, with the refresh spinner shown.
        loadData();
    }

    @Override
    protected void setAdapter(ListView listView) {
        // The same list instance must be kept afterwards because the adapter reads from it; the
        // callbacks clear and refill it rather than replacing it.
        mList = new ArrayList<>();
        balanceStatementAdapter = new BalanceStatementAdapter(getActivity(), mList);
        listView.setAdapter(balanceStatementAdapter);
    }

    @Override
    protected void loadData() {
        // A refresh always asks for page 1; once it succeeds, a later load-more asks for page 2.
        mSwipeRefreshView.setRefreshing(true);

        String accessToken = SharedPreferenceTool
                .getAccessToken(getActivity().getApplicationContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", accessToken);

        ApiTool.getBalanceStatementList(getActivity().getApplicationContext(), headers,
                1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object o) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        BalanceStatementListContent balanceStatementListContent = (BalanceStatementListContent) o;
                        ArrayList<BalanceStatementListData.ListBean> list = (ArrayList<BalanceStatementListData.ListBean>) balanceStatementListContent.getData().getList();
                        // Clearing drops rows appended by earlier load-more calls, so the list
                        // holds only the fresh first page.
                        mList.clear();
                        mList.addAll(list);
                        balanceStatementAdapter.notifyDataSetChanged();
                        currentIndex = 1;
                        // For example, with a total of 25 and pages of 10 rows, isLast becomes
                        // true only after the third page brings mList to 25.
                        isLast = mList.size() == balanceStatementListContent.getData().getTotal();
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

    @Override
    protected void loadMoreData() {
        if (!isLast) {
            String accessToken = SharedPreferenceTool
                    .getAccessToken(getActivity().getApplicationContext());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", accessToken);
            ApiTool.getBalanceStatementList(getActivity().getApplicationContext(), headers,
                    currentIndex + 1, PAGE_SIZE, new RestCallback() {
                        @Override
                        public void success(Object o) {
                            mSwipeRefreshView.setLoading(false);
                            BalanceStatementListContent balanceStatementListContent = (BalanceStatementListContent) o;
                            ArrayList<BalanceStatementListData.ListBean> list = (ArrayList<BalanceStatementListData.ListBean>) balanceStatementListContent.getData().getList();
                            mList.addAll(list);
                            balanceStatementAdapter.notifyDataSetChanged();
                            currentIndex++;
                            isLast = mList.size() == balanceStatementListContent.getData().getTotal();
                        }

                        @Override
                        public void failed(ErrorModel errorModel) {
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                        }
                    });
        } else {
            // Nothing is left to fetch, so only the loading indicator is cleared.
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onListViewItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
