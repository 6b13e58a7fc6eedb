/*
 * Shows a searchable, paged list of company activities fetched with ApiTool.getCompanyActivities.
 * Pull-to-refresh reloads the first page, and load-more appends the next page. A full reload
 * through loadData replaces the list and resets paging, while loadMoreData appends and advances
 * currentIndex. Both set isLast by comparing the loaded item count with the server total. The text
 * in search_et goes with every request, so clearing or submitting the search just reloads page
 * one, and tapping a row opens HuodongDetailActivity with the tapped item.
 */
package com.elvario.taoanservice.management.companymanager.huodong;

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

public class HuodongListActivity extends AppCompatActivity {

    private SwipeRefreshView mSwipeRefreshView;

    private RealHuodongAdapter huodongAdapter;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged
     * so the ListView redraws.
     */
    private ArrayList<ActivityItem> linBaoModels;

    /**
     * One-based page number of the last page merged into linBaoModels. A successful loadData resets it to 1,
     * and loadMoreData advances it only after a page arrives.
     */
    private int currentIndex = 1;
    /**
     * Items requested per page, also given to the swipe view as its item count.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * True once the loaded count equals the server total; loadMoreData then sends no request.
     */
    private boolean isLast = false;

    private EditText search_et;
    private ImageView clear_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_list);
        initView();
    }

    private void initTitleView() {
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("待审核活动列表");
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Order matters: the search field and swipe view must be bound before loadData, which reads
     * search_et and toggles the refresh spinner, and before initEvent, which sets listeners on the
     * swipe view.
     */
    private void initView() {
        initTitleView();
        initSearchEt();
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initSearchEt() {
        clear_btn = findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null fires the text watcher, which hides this button, and then the list
                // reloads with an empty search.
                search_et.setText(null);
                startSearch();
            }
        });
        search_et = findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Search has no request of its own: it reloads page one with whatever text is in the field.
     */
    private void startSearch() {
        loadData();
    }

    private void initListView() {
        linBaoModels = new ArrayList<>();
        huodongAdapter = new RealHuodongAdapter(getApplicationContext(), linBaoModels);

        ListView lv = (ListView) findViewById(R.id.lv);
        // The header stub takes adapter position 0, so item clicks subtract one to index
        // linBaoModels (click position 1 is list item 0).
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(huodongAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HuodongListActivity.this, HuodongDetailActivity.class);
                // The cast requires ActivityItem to implement Parcelable, otherwise it throws at
                // click time.
                intent.putExtra("ITEM", (Parcelable) linBaoModels.get(position - 1));
                intent.putExtra("PAGE_INDEX", 1);
                startActivity(intent);
            }
        });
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
     * Reloads page one with the current search text and replaces the whole list rather than
     * appending, which is why it also serves pull-to-refresh and search.
     */
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);

        String searchStr = search_et.getText().toString();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // The sixth argument is the page number, the slot loadMoreData fills with currentIndex +
        // 1; the other constants are passed unchanged on both paths.
        ApiTool.getCompanyActivities(getApplicationContext(), headers, -1 , 1, searchStr, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object model) {
                // The check skips the call when the swipe layout has already stopped refreshing.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                ActivityListContent activityListContent = (ActivityListContent) model;
                ArrayList<ActivityItem> info_models = activityListContent.getData().getList();
                // Clearing before adding makes a reload replace the old results instead of
                // stacking a second copy of page one.
                linBaoModels.clear();
                linBaoModels.addAll(info_models);
                huodongAdapter.notifyDataSetChanged();

                currentIndex = 1;
                // Example: a total of 45 with 20 items loaded gives false, so load-more stays
                // active.
                isLast= linBaoModels.size() == activityListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // On failure the old items stay shown, and paging stays in step with them.

                DialogTool.showError(errorModel.getCode(), errorModel.getError(), HuodongListActivity.this);
            }
        });
    }

    /**
     * Requests page currentIndex + 1 and appends it; currentIndex only moves after success, so a
     * failed page is requested again on the next load-more.
     */
    private void loadMoreData() {
        if (!isLast ) {//未到最后一页
            String searchStr = search_et.getText().toString();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.getCompanyActivities(getApplicationContext(), headers, -1 , 1, searchStr, (currentIndex + 1), PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object model) {
                    // Loading is cleared on every path (success, failure and the last-page
                    // branch), so the swipe view can trigger load-more again.
                    mSwipeRefreshView.setLoading(false);

                    ActivityListContent activityListContent = (ActivityListContent) model;
                    ArrayList<ActivityItem> info_models = activityListContent.getData().getList();
                    linBaoModels.addAll(info_models);
                    huodongAdapter.notifyDataSetChanged();

                    currentIndex++;
                    // Example with a total of 45: the list grows to 20, 40, then 45 items, and
                    // only the third page sets isLast true.
                    isLast= linBaoModels.size() == activityListContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), HuodongListActivity.this);
                }
            });
        } else {
            // No request once the last page is loaded; only the loading state is reset.
            mSwipeRefreshView.setLoading(false);
        }
    }

    //================================搜索框input变化================================//
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including setText(null) from the clear button; it only
            // changes the button's visibility and starts no search.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };
}
