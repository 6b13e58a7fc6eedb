/*
 * Lists the company's bills in a pull-to-refresh list that loads more pages as the user reaches
 * its end. loadData fetches page 1 and replaces the shared mList, while loadMoreData appends the
 * next page; both feed the one adapter that shows mList in place. currentIndex and isLast carry
 * paging state between the two: a refresh resets them, each appended page advances them, and
 * isLast stops further requests once the loaded count equals the server's total. Every request
 * carries the stored access token and the same searchModel, which nothing here changes.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.view.ViewStub;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BillAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.CompanyBillListContent;
import com.elvario.taoanservice.management.entity.CompanyBillListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.GetRequestBillSearchModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The company's bills, unfiltered, in pages of PAGE_SIZE numbered from 1.
 */
public class BillActivity extends BaseTitleActivity {
    /**
     * Page size sent with every request, and also handed to the refresh view as its item count.
     */
    private static final int PAGE_SIZE = 20;
    private BillAdapter billAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so
     * notifyDataSetChanged picks up the changes.
     */
    private List<CompanyBillListData.ListBean> mList = new ArrayList<>();
    private SwipeRefreshView mSwipeRefreshView;
    private GetRequestBillSearchModel searchModel = new GetRequestBillSearchModel();
    /**
     * Last page loaded; loadMoreData asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * Becomes true once every bill the server counts is loaded; loadMoreData then returns without
     * a request.
     */
    private boolean isLast = false;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected String getMyTitle() {
        return "账单";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        billAdapter = new BillAdapter(this, mList);
        ListView lv = findViewById(R.id.lv);
        // Added before setAdapter, since older ListView versions reject footers added after the
        // adapter is set.
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(billAdapter);

        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // The first page loads as soon as the views are set up, with the refresh spinner showing.
        loadData();
    }

    /**
     * Headers are built fresh for each request, so the token is read from preferences every time.
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        return headers;
    }

    /**
     * Fetches page 1 and replaces the whole list, so a refresh drops any appended pages. Example:
     * with 45 bills the reply holds 20, currentIndex becomes 1 and isLast is false.
     */
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        ApiTool.getBillList(getApplicationContext(), headers(), searchModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object o) {
                mSwipeRefreshView.setRefreshing(false);
                CompanyBillListData data = ((CompanyBillListContent) o).getData();
                mList.clear();
                mList.addAll(data.getList());
                billAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // The end is found by equality with the total; with no bills, 0 equals 0 and
                // load-more is off at once.
                isLast = mList.size() == data.getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                // The spinner is stopped on failure too; the list keeps its previous rows.
                mSwipeRefreshView.setRefreshing(false);
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), BillActivity.this);
            }
        });
    }

    /**
     * Asks for the page after currentIndex and appends it. Continuing the 45-bill example: page 2
     * brings the list to 40 and currentIndex to 2, page 3 brings it to 45 and sets isLast, after
     * which a call only clears the loading indicator.
     */
    private void loadMoreData() {
        if (isLast) {
            // The load-more indicator is cleared even though nothing is fetched.
            mSwipeRefreshView.setLoading(false);
            return;
        }
        ApiTool.getBillList(getApplicationContext(), headers(), searchModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object o) {
                mSwipeRefreshView.setLoading(false);
                CompanyBillListData data = ((CompanyBillListContent) o).getData();
                mList.addAll(data.getList());
                billAdapter.notifyDataSetChanged();
                // currentIndex moves only on success, so after a failure the same page is asked
                // for again on the next load-more.
                currentIndex++;
                isLast = mList.size() == data.getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                mSwipeRefreshView.setLoading(false);
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), BillActivity.this);
            }
        });
    }
}
