/*
 * Shows a paged list of company activities filtered by the STATUS argument, with pull-to-refresh
 * and load-more. loadData fetches page 1 and replaces the rows; loadMoreData appends page
 * currentIndex + 1 until isLast is set. Both send the same status and searchText, and both change
 * the one ArrayList the adapter reads, calling notifyDataSetChanged after each change. Tapping a
 * row opens one of two detail screens, chosen by status.
 */
package com.elvario.taoanservice.management.companymanager.huodong.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.HuodongAllAdapter;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongDetailActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongOnWorkingDetailActivity;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class HuodongAllFragment extends Fragment {
    /**
     * Used as the request page size and also handed to SwipeRefreshView through setItemCount.
     */
    private static final int PAGE_SIZE = 20;
    private SwipeRefreshView mSwipeRefreshView;

    private HuodongAllAdapter huodongAdapter;
    /**
     * The same instance is given to the adapter, so it is only changed in place and never
     * reassigned.
     */
    private ArrayList<ActivityItem> linBaoModels;
    /**
     * The 1-based number of the last page that arrived successfully. loadMoreData asks for the
     * page after it.
     */
    private int currentIndex = 1;
    /**
     * Set when the rows held equal the server total; while true, load-more sends no request.
     */
    private boolean isLast = false;

    private int status;

    /**
     * Null until startSearch is called, and sent as is with every request.
     */
    private String searchText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("STATUS");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.huodong_all_fragment, null, false);

        initView(root);

        return root;
    }

    /**
     * The list is built first so linBaoModels and the adapter exist before any callback fills
     * them. The swipe view is set up before initEvent and loadData, which both use it.
     */
    private void initView(View root) {
        initListView(root);
        initSwipeRefreshView(root);
        initEvent();
        loadData();
    }

    private void initListView(View root) {
        linBaoModels = new ArrayList<>();

        huodongAdapter = new HuodongAllAdapter(getContext().getApplicationContext(),
                linBaoModels);

        ListView lv = root.findViewById(R.id.lv);

        // The empty header occupies list position 0, which shifts every data row down by one.
        ViewStub headerViewStub = new ViewStub(getContext());
        lv.addHeaderView(headerViewStub);

        ViewStub footerViewStub = new ViewStub(getContext());
        lv.addFooterView(footerViewStub);

        lv.setAdapter(huodongAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(position);
            }
        });
    }

    private void openDetail(int position) {
        // Because of the header, tapping the first row gives position 1 and reads index 0.
        ActivityItem detailItem = linBaoModels.get(position - 1);
        Intent intent;

        // Status 2, 3 or 4 opens HuodongDetailActivity; any other status opens
        // HuodongOnWorkingDetailActivity.
        if (status == 2 || status == 3 || status == 4) {
            intent = new Intent(getContext(), HuodongDetailActivity.class);
        } else {
            intent = new Intent(getContext(), HuodongOnWorkingDetailActivity.class);
        }
        intent.putExtra("ITEM", detailItem);
        intent.putExtra("PAGE_INDEX", 0);

        startActivity(intent);
    }

    private void initSwipeRefreshView(View root) {
        mSwipeRefreshView = root.findViewById(R.id.srl);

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

    /**
     * Stores the text for later load-more calls too, then restarts from page 1 with the rows
     * replaced.
     */
    public void startSearch(String searchText) {
        this.searchText = searchText;
        loadData();
    }

    private void loadData() {
        // Page 1 is requested, but currentIndex is reset only when it arrives, so after a failed
        // refresh the counter still matches the rows shown.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("X-Auth-Token",
                SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getCompanyActivities(
                getActivity(),
                params,
                status,
                -1,
                searchText,
                1,
                PAGE_SIZE,
                new RestCallback() {
                    @Override
                    public void success(Object response) {
                        // loadData turns refreshing on itself, so the spinner is stopped whether
                        // the load came from a pull or from startSearch.
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        ActivityListContent listContent = (ActivityListContent) response;
                        ArrayList<ActivityItem> models = listContent.getData().getList();

                        // Cleared and refilled rather than replaced, so the adapter keeps reading
                        // the same list.
                        linBaoModels.clear();
                        linBaoModels.addAll(models);
                        huodongAdapter.notifyDataSetChanged();

                        currentIndex = 1;
                        // For example, with a total of 45 and pages of 20: 20 rows leaves this
                        // false, a second page makes 40, and a third makes 45, which sets it true.
                        isLast = linBaoModels.size() == listContent.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        DialogTool.showError(error.getCode(), error.getError(), getActivity());
                    }
                }
        );
    }

    private void loadMoreData() {
        // Once isLast is true, a load-more gesture only stops the loading indicator.
        if (!isLast) {
            HashMap<String, String> params = new HashMap<>();
            params.put("X-Auth-Token",
                    SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

            // The next page is currentIndex + 1, but currentIndex only advances on success, so a
            // failed load-more asks for the same page again next time.
            ApiTool.getCompanyActivities(
                    getActivity(),
                    params,
                    status,
                    -1,
                    searchText,
                    currentIndex + 1,
                    PAGE_SIZE,
                    new RestCallback() {
                        @Override
                        public void success(Object response) {
                            mSwipeRefreshView.setLoading(false);
                            ActivityListContent listContent = (ActivityListContent) response;
                            ArrayList<ActivityItem> models = listContent.getData().getList();
                            // Appended after the rows already held, so the isLast check below
                            // compares the full accumulated count with the total.
                            linBaoModels.addAll(models);
                            huodongAdapter.notifyDataSetChanged();

                            currentIndex += 1;
                            isLast = linBaoModels.size() == listContent.getData().getTotal();
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(error.getCode(), error.getError(), getActivity());
                        }
                    }
            );
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }
}
