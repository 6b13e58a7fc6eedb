/*
 * Lets the user search industries by name and returns the chosen entry to the calling activity as
 * a result. A pull-to-refresh list shows server results in pages of PAGE_SIZE. A new search or
 * refresh reloads page 1 and replaces the list, and load-more appends the next page until the list
 * size equals the server's total. The request model is shared between both loads, so load-more
 * keeps the name from the most recent full load.
 */
package com.elvario.taoanservice.management.base;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.IndustrySearchAdapter;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.IndustrySearchContentModel;
import com.elvario.taoanservice.management.entity.IndustrySearchRequestModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndustrySearchActivity extends BaseTitleActivity {
    /**
     * Page size sent with every request; the refresh view is also given this value through
     * setItemCount.
     */
    private static final int PAGE_SIZE = 20;

    private EditText searchEt;
    private ImageView searchImg;
    private IndustrySearchAdapter industrySearchAdapter;
    private List<IndustrySearchContentModel.DataBean.ListBean> mList;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * currentIndex is the last page loaded (1-based). isLast becomes true once the list holds as
     * many items as the server's total, which stops further load-more requests.
     */
    private int currentIndex = 1;
    private boolean isLast = false;

    /**
     * Kept as a field so loadMoreData pages through the same name filter that loadData last set,
     * even if the search box has been edited since.
     */
    private IndustrySearchRequestModel requestModel = new IndustrySearchRequestModel();

    @Override
    protected int getLayOutId() {
        return R.layout.activity_industry_search;
    }

    @Override
    protected String getMyTitle() {
        return "所属行业";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        initContentView();
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initContentView() {
        searchEt = (EditText) findViewById(R.id.searchEt);
        searchImg = (ImageView) findViewById(R.id.searchImg);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
    }

    private void initListView() {
        mList = new ArrayList<>();
        industrySearchAdapter = new IndustrySearchAdapter(this, mList);
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(industrySearchAdapter);

        // The tapped position indexes mList directly. The entry is returned as a Serializable
        // extra with RESULT_OK, and the activity closes.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("industry_list_item", (Serializable) mList.get(i));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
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

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a reload; returning false leaves the
                // editor's default handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                }
                return false;
            }
        });

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * Sets the trimmed search text on the shared model, then asks for page 1. The refresh spinner
     * is stopped in both callbacks.
     */
    private void loadData(){
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        requestModel.setName(searchEt.getText().toString().trim());
        ApiTool.getIndustryList(getApplicationContext(), headerMap, requestModel,
                1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object response) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                IndustrySearchContentModel contentModel = (IndustrySearchContentModel) response;
                List<IndustrySearchContentModel.DataBean.ListBean> tempList = contentModel.getData().getList();

                // Clearing before adding replaces the old results instead of appending to them,
                // and the page counter goes back to 1.
                mList.clear();
                mList.addAll(tempList);
                industrySearchAdapter.notifyDataSetChanged();
                IndustrySearchActivity.this.currentIndex = 1;
                // For example, with a total of 45 the first page gives 20 items, so isLast is
                // false.
                isLast = mList.size() == contentModel.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(error.getCode(), error.getError(), IndustrySearchActivity.this);
            }
        });
    }

    /**
     * Requests page currentIndex+1 only while more items remain. The loading state is cleared on
     * every path, including when nothing is requested.
     */
    private void loadMoreData(){
        if (!isLast) {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.getIndustryList(getApplicationContext(), headerMap, requestModel,
                    currentIndex+1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object response) {
                    mSwipeRefreshView.setLoading(false);
                    IndustrySearchContentModel contentModel = (IndustrySearchContentModel) response;
                    List<IndustrySearchContentModel.DataBean.ListBean> tempList = contentModel.getData().getList();

                    mList.addAll(tempList);
                    industrySearchAdapter.notifyDataSetChanged();
                    // The page counter advances only on success, so a failed load-more asks for
                    // the same page again. For a total of 45, page 2 brings 40 items and page 3
                    // brings 45, which sets isLast.
                    currentIndex++;
                    isLast = mList.size() == contentModel.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel error) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(error.getCode(), error.getError(), IndustrySearchActivity.this);
                }
            });
        } else {
            // With every item already loaded, only the loading indicator is cleared and no request
            // is sent.
            mSwipeRefreshView.setLoading(false);
        }
    }
}
