/*
 * Lists the sign records for the given BAOAN_ID and HUODONG_ID on a single day, with a day picker
 * that receives the START_DAY to END_DAY range. initView reads the ids and parses both date
 * strings, sets the selected day to the start day, builds the list and pull-to-refresh view, then
 * loads. loadData runs at start, on pull-to-refresh and after a day is chosen. It asks ApiTool for
 * page 1 of up to PAGE_SIZE records for selectedDate and replaces the list contents with the
 * reply. The layout and title come from the getLayOutId and getMyTitle overrides of
 * BaseTitleActivity.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.HistoryItemAdapter;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SignHistoryListContent;
import com.elvario.taoanservice.management.entity.SignHistoryModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SignHistoryActivity extends BaseTitleActivity {

    private SwipeRefreshView mSwipeRefreshView;
    private ArrayList<SignHistoryModel> signHistoryModels;
    private HistoryItemAdapter historyItemAdapter;
    private TextView currentDateTv;
    private Date selectedDate;
    private Date startDate;
    private Date endDate;
    private int baoanId;
    private int huoDongId;

    /**
     * A day's records are fetched in one request as page 1 of this size. No further page is ever
     * requested, so records past the first 1000 are not shown.
     */
    private static final int PAGE_SIZE = 1000;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // Both ids default to -1 when the extra is missing and are sent to the server as they are.
        baoanId = getIntent().getIntExtra("BAOAN_ID", -1);
        huoDongId = getIntent().getIntExtra("HUODONG_ID", -1);
        try {
            Log.e("SignHistoryActivity", "startDate = " + getIntent().getStringExtra("START_DAY"));
            Log.e("SignHistoryActivity", "endDate = " + getIntent().getStringExtra("END_DAY"));
            // If either date string fails to parse, the ParseException skips the rest of this
            // block, so the list, refresh view, date click and first load are never set up.
            startDate = InfoTool.stringToDate(getIntent().getStringExtra("START_DAY"));
            endDate = InfoTool.stringToDate(getIntent().getStringExtra("END_DAY"));
            selectedDate = startDate;
            currentDateTv = findViewById(R.id.currentDateTv);
            currentDateTv.setText(InfoTool.getYearMonthDay2(selectedDate));
            findViewById(R.id.dateLl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SignHistoryActivity.this, ChooseDateActivity.class);
                    intent.putExtra("START_DATE", startDate);
                    intent.putExtra("END_DATE", endDate);
                    intent.putExtra("SELECTED_DATE", selectedDate);
                    // Request code 1000. The chosen day comes back in onActivityResult as the
                    // SELECTED_DATE extra.
                    startActivityForResult(intent, 1000);
                }
            });
            initListView();
            initSwipeRefreshView();
            initEvent();
            loadData();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
    }

    private void initListView() {
        signHistoryModels = new ArrayList<>();
        historyItemAdapter = new HistoryItemAdapter(getApplicationContext(), signHistoryModels);
        ListView mListView = findViewById(R.id.lv);
        // The empty ViewStub header and footer take no space, but they do shift ListView positions
        // by one for any item listener.
        mListView.addHeaderView(new ViewStub(this));
        mListView.addFooterView(new ViewStub(this));
        mListView.setAdapter(historyItemAdapter);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
    }

    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadData() {
        // The spinner is shown before the request and turned off again in both the success and
        // failure callbacks.
        mSwipeRefreshView.setRefreshing(true);// 显示加载框
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSignHistory(
                getApplicationContext(),
                headers, huoDongId, baoanId, selectedDate, 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object data) {
                        if (mSwipeRefreshView.isRefreshing()) mSwipeRefreshView.setRefreshing(false);
                        SignHistoryListContent content = (SignHistoryListContent) data;
                        ArrayList<SignHistoryModel> list = content.getData().getList();
                        // The list is cleared and refilled in place rather than replaced, because
                        // the adapter holds this same ArrayList instance from initListView.
                        signHistoryModels.clear();
                        signHistoryModels.addAll(list);
                        historyItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(ErrorModel err) {
                        if (mSwipeRefreshView.isRefreshing()) mSwipeRefreshView.setRefreshing(false);
                        DialogTool.showError(err.getCode(), err.getError(), SignHistoryActivity.this);
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, since ChooseDateActivity is the only activity started for a
        // result here. A cancelled choice leaves the current day and list unchanged.
        if (resultCode == RESULT_OK) {
            selectedDate = (Date) data.getSerializableExtra("SELECTED_DATE");
            currentDateTv.setText(InfoTool.getYearMonthDay2(selectedDate));
            loadData();
        }
    }

    @Override
    protected int getLayOutId() {
        return R.layout.sign_history_layout;
    }

    @Override
    protected String getMyTitle() {
        return "打卡记录";
    }
}
