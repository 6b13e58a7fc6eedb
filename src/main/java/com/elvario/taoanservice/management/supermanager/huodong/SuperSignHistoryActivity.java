/*
 * Lists the sign history records for the day in selectedDate, filtered by the ids from the
 * BAOAN_ID and HUODONG_ID extras; each id is parsed to int on every request. initView starts at
 * today with a pickable range of three days either side, wires the date row to ChooseDateActivity,
 * builds the list and refresh view, then loads page 1. Pull-to-refresh and a newly picked date
 * both call loadData, which replaces the list. Reaching the list end calls loadMoreData, which
 * appends the next page until isLast is set. currentIndex and isLast are shared by both loaders
 * and track how many pages the list holds.
 */
package com.elvario.taoanservice.management.supermanager.huodong;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.HistoryItemAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.base.ChooseDateActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SignHistoryListContent;
import com.elvario.taoanservice.management.entity.SignHistoryModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 超级管理员打卡记录
 */
public class SuperSignHistoryActivity extends BaseTitleActivity {
    private TextView currentDateTv;

    private String baoanId, huoDongId;

    /**
     * startDate and endDate bound the range offered by the date picker; selectedDate is the day
     * that is queried.
     */
    private Date startDate, endDate, selectedDate;

    private ArrayList<SignHistoryModel> signHistoryModels;

    private HistoryItemAdapter historyItemAdapter;

    /**
     * Sent as the page size on every request and also handed to the refresh view as its item
     * count.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * One-based number of the last page appended to the list.
     */
    private int currentIndex = 1;

    /**
     * Once true, loadMoreData sends no request and only stops the loading indicator.
     */
    private boolean isLast = false;

    private SwipeRefreshView mSwipeRefreshView;

    @Override
    protected int getLayOutId() {
        return R.layout.super_sign_history_layout;
    }

    @Override
    protected String getMyTitle() {
        return "打卡记录";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        baoanId = getIntent().getStringExtra("BAOAN_ID");
        huoDongId = getIntent().getStringExtra("HUODONG_ID");

        selectedDate = new Date();
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms, which fits in an int, so the range is three days
        // either side of now.
        startDate = new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000);
        endDate = new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000);

        currentDateTv = (TextView) findViewById(R.id.currentDateTv);
        String dateText = InfoTool.getYearMonthDay2(selectedDate);
        currentDateTv.setText(dateText);

        findViewById(R.id.dateLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuperSignHistoryActivity.this, ChooseDateActivity.class);
                // The dates go out as Serializable extras; the picked day comes back under the
                // same "SELECTED_DATE" key, and request code 1000 is not checked on return.
                intent.putExtra("START_DATE", startDate);
                intent.putExtra("END_DATE", endDate);
                intent.putExtra("SELECTED_DATE", selectedDate);
                startActivityForResult(intent, 1000);
            }
        });

        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        signHistoryModels = new ArrayList<>();
        historyItemAdapter = new HistoryItemAdapter(getApplicationContext(), signHistoryModels);
        ListView historyLv = (ListView) findViewById(R.id.lv);

        // Header and footer must be added before setAdapter, which older Android versions require
        // for ListView.
        historyLv.addHeaderView(new ViewStub(this));
        historyLv.addFooterView(new ViewStub(this));

        historyLv.setAdapter(historyItemAdapter);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);

        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    private void initEvent() {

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
    }

    /**
     * Full reload: it replaces the list with page 1 of the chosen day's records.
     */
    private void loadData() {
        // The spinner is shown for the first load and for date changes too, not only for pull
        // gestures.
        mSwipeRefreshView.setRefreshing(true);

        Log.e("selectedDate", selectedDate.toString());
        Log.e("baoan id", baoanId);
        Log.e("huoDongId id", huoDongId);
        // Integer.parseInt throws NumberFormatException if either id extra is absent or not
        // numeric.
        ApiTool.getSignHistory(getApplicationContext(), headers(), Integer.parseInt(huoDongId), Integer.parseInt(baoanId),
                selectedDate, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object data) {
                signHistoryModels.clear();
                signHistoryModels.addAll(((SignHistoryListContent) data).getData().getList());
                historyItemAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // currentIndex is reset so the next loadMoreData asks for page 2.
                currentIndex = 1;
                // isLast is true when page 1 came back with fewer than PAGE_SIZE rows.
                isLast = signHistoryModels.size() < PAGE_SIZE;
            }

            @Override
            public void failed(ErrorModel err) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(err.getCode(), err.getError(), SuperSignHistoryActivity.this);
            }
        });
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        // The stored access token goes out as the X-Auth-Token header on each request.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        return headers;
    }


    /**
     * Requests page currentIndex + 1 for the same day and appends it to the list.
     */
    private void loadMoreData() {
        if (!isLast) {

            Log.e("selectedDate", selectedDate.toString());
            Log.e("baoan id", baoanId);
            Log.e("huoDongId id", huoDongId);
            ApiTool.getSignHistory(getApplicationContext(), headers(), Integer.parseInt(huoDongId), Integer.parseInt(baoanId),
                    selectedDate, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object data) {
                    signHistoryModels.addAll(((SignHistoryListContent) data).getData().getList());
                    historyItemAdapter.notifyDataSetChanged();

                    mSwipeRefreshView.setLoading(false);
                    currentIndex++;
                    // For example, after page 2 with 20 + 20 rows, 40 < 2 * 20 is false, so more
                    // pages are still requested; if page 2 had 15 rows, 35 < 40 sets isLast.
                    isLast = signHistoryModels.size() < currentIndex * PAGE_SIZE;

                }

                @Override
                public void failed(ErrorModel err) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(err.getCode(), err.getError(), SuperSignHistoryActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is expected to carry a Date under "SELECTED_DATE";
        // the new day then reloads from page 1.
        if (resultCode == RESULT_OK) {
            selectedDate = (Date) data.getSerializableExtra("SELECTED_DATE");
            currentDateTv.setText(InfoTool.getYearMonthDay2(selectedDate));
            loadData();
        }
    }
}
