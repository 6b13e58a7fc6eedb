/*
 * Shows the company's staff in a paged list built on BaseListFragment, whose setAdapter, loadData
 * and loadMoreData hooks it overrides and whose mSwipeRefreshView and PAGE_SIZE it uses.
 * setAdapter creates the shared list and an adapter whose callback routes the swipe buttons to
 * enableWorker and row taps to the details screen. The first load starts in onViewCreated. A
 * page-1 load replaces mList and resets paging, while load-more appends. Every request carries the
 * saved access token in X-Auth-Token and the same filter model.
 */
package com.elvario.taoanservice.management.base.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvario.taoanservice.management.adapters.BaoanAdapter;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListContent;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListData;
import com.elvario.taoanservice.management.entity.CompanySearchWorkerConditionModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "人员列表" tab of SignOrderActivity: the company's staff, paged from 1. Swiping a row enables or
 * disables the person, tapping it opens the person's details.
 */
public class OrderListFragment extends BaseListFragment {
    private BaoanAdapter baoanAdapter;
    /**
     * Created in setAdapter and shared with the adapter; the callbacks change it in place, so it
     * must exist before any load.
     */
    private ArrayList<CompanyEmployeesListData.ListBean> mList;
    /**
     * Search conditions sent unchanged with every page; nothing here sets its fields.
     */
    private CompanySearchWorkerConditionModel model = new CompanySearchWorkerConditionModel();
    /**
     * Last page loaded; loadMoreData asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * True once the list holds as many entries as the server reports in total.
     */
    private boolean isLast = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial page-1 load; mList and the adapter have to exist by now for the callback to fill
        // them.
        loadData();
    }

    @Override
    protected void setAdapter(ListView listView) {
        mList = new ArrayList<>();
        baoanAdapter = new BaoanAdapter(getActivity(), mList, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout outView, int pos) {
                // The swipe menu closes before the request is sent, so the row returns to normal
                // while the request runs.
                outView.smoothClose();
                enableWorker(pos, true);
            }

            @Override
            public void closeClicked(SwipeMenuLayout outView, int pos) {
                outView.smoothClose();
                enableWorker(pos, false);
            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(getActivity(), BaoanInfoActivity.class);
                // Only the worker's id is passed to the details screen.
                intent.putExtra("BAOAN_ID", mList.get(pos).getId());
                startActivity(intent);
            }
        });
        listView.setAdapter(baoanAdapter);
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        return headers;
    }

    /**
     * Enables or disables the person in row pos, then reloads from page 1.
     */
    private void enableWorker(int pos, final boolean enable) {
        RestCallback callback = new RestCallback() {
            @Override
            public void success(Object o) {
                // The reply can arrive after the fragment has left its activity; this check keeps
                // the toast and the reload from running without one.
                if (getActivity() == null) {
                    return;
                }
                DialogTool.showToast(getActivity(), enable ? "启用成功" : "禁用成功");
                // A full reload shows the new state from page 1 and drops any pages loaded beyond
                // it.
                loadData();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
            }
        };
        // The id is read when the request is sent, so it belongs to the row as it stood at the
        // swipe.
        int id = mList.get(pos).getId();
        if (enable) {
            ApiTool.companyEnableWorker(getActivity().getApplicationContext(), headers(), id, callback);
        } else {
            ApiTool.companyDisableWorker(getActivity().getApplicationContext(), headers(), id, callback);
        }
    }

    @Override
    protected void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        ApiTool.getCompanyEmployeesSearch(getActivity().getApplicationContext(), headers(), model,
                1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object o) {
                        mSwipeRefreshView.setRefreshing(false);
                        CompanyEmployeesListData data = ((CompanyEmployeesListContent) o).getData();
                        mList.clear();
                        mList.addAll(data.getList());
                        baoanAdapter.notifyDataSetChanged();
                        currentIndex = 1;
                        // With a total of 25 and pages of 20, page 1 leaves isLast false; page 2
                        // brings the count to 25 and stops further paging.
                        isLast = mList.size() == data.getTotal();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        mSwipeRefreshView.setRefreshing(false);
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    @Override
    protected void loadMoreData() {
        // When everything is loaded, the loading indicator is cleared and no request is sent.
        if (isLast) {
            mSwipeRefreshView.setLoading(false);
            return;
        }
        ApiTool.getCompanyEmployeesSearch(getActivity().getApplicationContext(), headers(), model,
                currentIndex + 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object o) {
                        mSwipeRefreshView.setLoading(false);
                        CompanyEmployeesListData data = ((CompanyEmployeesListContent) o).getData();
                        mList.addAll(data.getList());
                        baoanAdapter.notifyDataSetChanged();
                        // Advances only on success, so a failed page is asked for again.
                        currentIndex++;
                        isLast = mList.size() == data.getTotal();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        mSwipeRefreshView.setLoading(false);
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    /**
     * Left empty; row taps open the details screen through the adapter callback's onItemClick
     * instead.
     */
    @Override
    protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
