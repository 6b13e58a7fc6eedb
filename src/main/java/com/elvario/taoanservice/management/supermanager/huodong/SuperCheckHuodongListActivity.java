/*
 * Lists activities awaiting review, 20 per page, with keyword search, pull-to-refresh and
 * load-more. loadData fetches page 1 and replaces the list; searches, refreshes and the clear
 * button all use it. loadMoreData fetches the page after currentIndex and appends it. Both send
 * the same fixed filter arguments and the current search text. Both also update the shared state:
 * currentIndex holds the last page loaded, and isLast becomes true once the number of items loaded
 * equals the server's total. Tapping a row opens the detail screen for that item.
 */
package com.elvario.taoanservice.management.supermanager.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.RealHuodongAdapter;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperCheckHuodongListActivity extends AppCompatActivity {

    /**
     * Page size sent with every request and also given to the refresh view.
     */
    private static final int PAGE_SIZE = 20;

    private EditText search_et;
    private ImageView clear_btn;

    private SwipeRefreshView mSwipeRefreshView;
    private ArrayList<ActivityItem> linBaoModels;
    private RealHuodongAdapter huodongAdapter;

    /**
     * One-based number of the last page loaded. loadData resets it to 1, and a successful
     * loadMoreData adds 1.
     */
    private int currentIndex = 1;
    /**
     * Becomes true once the loaded count equals the server total, after which loadMoreData sends
     * no more requests.
     */
    private boolean isLast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_check_huodong_list);

        initView();
    }

    private void initTitleView() {
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("待审核活动列表");
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        initTitleView();
        initSearchEt();
        initListView();
        initSwipeRefreshView();
        initEvent();
        // The first load runs after setup, because loadData reads search_et and mSwipeRefreshView,
        // which the earlier init calls assign.
        loadData();
    }

    private void initSearchEt() {
        clear_btn = findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is emptied first, so the reload that follows fetches page 1 with no
                // keyword.
                search_et.setText(null);
                startSearch();
            }
        });

        search_et = findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);
                    startSearch();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A search is simply a fresh page-1 load with the keyword currently in the box.
     */
    private void startSearch() {
        loadData();
    }

    private void initListView() {
        linBaoModels = new ArrayList<ActivityItem>();
        huodongAdapter = new RealHuodongAdapter(getApplicationContext(), linBaoModels);

        ListView listView = findViewById(R.id.lv);
        // The empty header shifts every row's list position by one, which is why the click handler
        // subtracts 1. For example, tapping the first item gives position 1, which maps to index
        // 0.
        listView.addHeaderView(new ViewStub(this));
        listView.addFooterView(new ViewStub(this));
        listView.setAdapter(huodongAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SuperCheckHuodongListActivity.this, SuperHuodongDetailActivity.class);
                // The item goes through the Parcelable overload of putExtra, so ActivityItem must
                // implement Parcelable or this cast fails at runtime.
                intent.putExtra("ITEM", (Parcelable) linBaoModels.get(position - 1));
                intent.putExtra("PAGE_INDEX", 1);
                startActivity(intent);
            }
        });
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

        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void loadData() {
        // The spinner is turned on here; each callback turns it off only if it is still showing.
        mSwipeRefreshView.setRefreshing(true);
        String keyWord = search_et.getText().toString();

        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        // Always requests page 1 whatever currentIndex holds. The other fixed arguments are the
        // same ones loadMoreData sends.
        ApiTool.getSuperActivities(getApplicationContext(), headerMap, -1, 1, keyWord, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object object) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                ActivityListContent listContent = (ActivityListContent) object;
                ArrayList<ActivityItem> models = listContent.getData().getList();

                // Clearing before adding replaces every page loaded so far, which matches
                // resetting currentIndex to 1 below.
                linBaoModels.clear();
                linBaoModels.addAll(models);
                huodongAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // For example, with a total of 45: the first page leaves 20 ≠ 45 (false), a second
                // page gives 40, and a third gives 45 (true). An empty result with a total of 0 is
                // true at once.
                isLast = linBaoModels.size() == listContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckHuodongListActivity.this);
            }
        });
    }

    private void loadMoreData() {
        // Once isLast is true, no request is sent and the load-more indicator is just stopped.
        if (!isLast) {
            String keyWord = search_et.getText().toString();

            HashMap<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

            // Asks for the page after the last one loaded. currentIndex is advanced only on
            // success, so a failed request leaves the next attempt on the same page.
            ApiTool.getSuperActivities(getApplicationContext(), headerMap, -1, 1, keyWord, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object object) {
                    mSwipeRefreshView.setLoading(false);
                    ActivityListContent listContent = (ActivityListContent) object;
                    ArrayList<ActivityItem> models = listContent.getData().getList();

                    linBaoModels.addAll(models);
                    huodongAdapter.notifyDataSetChanged();
                    currentIndex++;
                    // Same completion test as loadData, now on the list with the new page added.
                    isLast = linBaoModels.size() == listContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure the list and currentIndex stay as they were; only the indicator
                    // is stopped and the error shown.
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckHuodongListActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button is shown only while the box contains text.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };
}
