/*
 * Lets the user search cities by name and pick one. The first open, every search and each
 * pull-to-refresh go through loadData, which stores the trimmed text in the shared requestModel
 * and fetches page 1. Scrolling to the bottom calls loadMoreData, which asks for the next page
 * with the same model and appends it. mList is shared with the adapter, so each response edits it
 * in place and then notifies. currentIndex and isLast track paging and are reset only when a
 * page-1 response arrives.
 */
package com.elvario.taoanservice.management.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.CitySearchAdapter;
import com.elvario.taoanservice.management.entity.CitySearchContentData;
import com.elvario.taoanservice.management.entity.CitySearchRequestModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searchable, paged list of cities. Tapping a row returns it to the caller as the
 * "city_list_item" extra with RESULT_OK.
 */
public class CitySearchActivity extends BaseTitleActivity {
    /**
     * Page length sent with every request and also given to the swipe view.
     */
    private static final int PAGE_SIZE = 20;

    private EditText searchEt;
    private CitySearchAdapter citySearchAdapter;
    /**
     * The same list instance the adapter was built with; it is cleared and refilled but never
     * replaced, so the adapter keeps seeing it.
     */
    private List<CitySearchContentData.DataBean.ListBean> mList = new ArrayList<>();
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Last page loaded, 1-based; loadMoreData asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * Set when the loaded count equals the server's total. With 45 cities and pages of 20, the
     * count goes 20, 40, then 45, which equals the total, and load-more stops asking.
     */
    private boolean isLast = false;
    /**
     * One model is reused for all requests: loadData overwrites its name, and loadMoreData sends
     * it unchanged.
     */
    private CitySearchRequestModel requestModel = new CitySearchRequestModel();

    @Override
    protected int getLayOutId() {
        return R.layout.activity_city_search;
    }

    @Override
    protected String getMyTitle() {
        return "所在城市";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        searchEt = findViewById(R.id.searchEt);
        citySearchAdapter = new CitySearchAdapter(this, mList);
        ListView lv = findViewById(R.id.lv);
        // Adds an empty footer row; the click handler skips it by position.
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(citySearchAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer sits past the data and carries no city.
                if (i >= mList.size()) {
                    return;
                }
                Intent intent = new Intent();
                // The entry is cast to Serializable so it can travel in the intent; the caller
                // reads it back under the same key.
                intent.putExtra("city_list_item", (Serializable) mList.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
        // Pull-to-refresh runs the same page-1 search as the search key and the icon, using
        // whatever text is in the box.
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
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                }
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });
        findViewById(R.id.searchImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        // The first load runs with whatever the box holds when the screen opens.
        loadData();
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        return headerMap;
    }

    /**
     * Starts over from page 1 with the trimmed search text; load-more keeps that filter.
     */
    private void loadData() {
        // The spinner is turned off in both callbacks, so it does not stay on after a reply.
        mSwipeRefreshView.setRefreshing(true);
        requestModel.setName(searchEt.getText().toString().trim());
        ApiTool.getCityList(getApplicationContext(), headers(), requestModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object response) {
                mSwipeRefreshView.setRefreshing(false);
                CitySearchContentData.DataBean data = ((CitySearchContentData) response).getData();
                mList.clear();
                mList.addAll(data.getList());
                citySearchAdapter.notifyDataSetChanged();
                // Paging restarts only here, so a new search begins again from page 1 even after
                // earlier pages were appended.
                currentIndex = 1;
                isLast = mList.size() == data.getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                mSwipeRefreshView.setRefreshing(false);
                DialogTool.showError(error.getCode(), error.getError(), CitySearchActivity.this);
            }
        });
    }

    private void loadMoreData() {
        // Once everything is loaded, the loading indicator is stopped and no request is made.
        if (isLast) {
            mSwipeRefreshView.setLoading(false);
            return;
        }
        ApiTool.getCityList(getApplicationContext(), headers(), requestModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object response) {
                mSwipeRefreshView.setLoading(false);
                CitySearchContentData.DataBean data = ((CitySearchContentData) response).getData();
                mList.addAll(data.getList());
                citySearchAdapter.notifyDataSetChanged();
                // Moves forward only on success, so after a failure the same page is asked for
                // again.
                currentIndex++;
                isLast = mList.size() == data.getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                mSwipeRefreshView.setLoading(false);
                DialogTool.showError(error.getCode(), error.getError(), CitySearchActivity.this);
            }
        });
    }
}
