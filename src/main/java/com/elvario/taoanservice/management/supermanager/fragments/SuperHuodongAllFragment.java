/*
 * Shows a pull-to-refresh, paged list of activities filtered by the status from the fragment
 * arguments and by optional search text. loadData fetches page 1 and replaces the list;
 * loadMoreData appends the next page until the list holds the server's total. Both keep
 * linBaoModels, currentIndex and isLast in step, and the list given to the adapter is changed in
 * place and then announced with notifyDataSetChanged. Tapping a row opens one of two detail
 * screens, chosen by the status.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperHuodongAllAdapter;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongDetailActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongOnWorkingDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperHuodongAllFragment extends Fragment {

    private static final int PAGE_SIZE = 20;

    private SwipeRefreshView mSwipeRefreshView;
    private SuperHuodongAllAdapter superHuodongAllAdapter;
    /**
     * Rows already loaded, in server order; this is the same list object passed to the adapter.
     */
    private ArrayList<ActivityItem> linBaoModels;

    private int status;
    private String searchText;
    /**
     * Number of the last page loaded successfully; load-more requests currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * True once the loaded row count equals the server total; it stops further load-more requests.
     */
    private boolean isLast = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Without arguments the status stays 0, which routes taps to
            // SuperHuodongOnWorkingDetailActivity.
            status = bundle.getInt("STATUS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.super_huodong_all_fragment, null, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        initListView(rootView);
        initSwipeRefreshView(rootView);
        initEvent();
        // The first load starts as soon as the view is built, with searchText still null.
        loadData();
    }

    private void initListView(View rootView) {
        linBaoModels = new ArrayList<>();
        superHuodongAllAdapter = new SuperHuodongAllAdapter(getContext().getApplicationContext(), linBaoModels);
        ListView listView = rootView.findViewById(R.id.lv);
        // The header stub shifts every row position by one; openDetail undoes that shift.
        listView.addHeaderView(new ViewStub(getContext()));
        listView.addFooterView(new ViewStub(getContext()));
        listView.setAdapter(superHuodongAllAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(position);
            }
        });
    }

    private void openDetail(int position) {
        // position includes the list header view
        ActivityItem item = linBaoModels.get(position - 1);
        Intent intent;
        // Statuses 1 to 4 open SuperHuodongDetailActivity; any other status opens
        // SuperHuodongOnWorkingDetailActivity.
        if(status == 1 || status == 2 || status == 3 || status == 4) {
            intent = new Intent(getContext(), SuperHuodongDetailActivity.class);
        } else {
            intent = new Intent(getContext(), SuperHuodongOnWorkingDetailActivity.class);
        }
        intent.putExtra("ITEM", item);
        intent.putExtra("PAGE_INDEX", 0);
        startActivity(intent);
    }

    private void initSwipeRefreshView(View rootView) {
        mSwipeRefreshView = rootView.findViewById(R.id.srl);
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
     * Stores the search text for every later request and restarts from page 1; it needs the view
     * to have been created, since loadData uses mSwipeRefreshView.
     */
    public void startSearch(String searchText) {
        this.searchText = searchText;
        loadData();
    }

    private void loadData() {
        // A refresh always asks for page 1 and, on success, replaces whatever pages were already
        // loaded.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String,String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getSuperActivities(getActivity().getApplicationContext(), headers, status, -1, searchText, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object response) {
                // Clears the spinner whether the refresh came from a pull, the first load or a
                // search.
                if(mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                ActivityListContent activityListContent = (ActivityListContent) response;
                ArrayList<ActivityItem> list = activityListContent.getData().getList();
                linBaoModels.clear();
                linBaoModels.addAll(list);
                superHuodongAllAdapter.notifyDataSetChanged();
                // Resets paging so that the next load-more asks for page 2.
                currentIndex = 1;
                // For example, with a total of 45, page 1 gives 20 rows, so isLast is false.
                isLast = linBaoModels.size() == activityListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                if(mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(error.getCode(), error.getError(), getActivity());
            }
        });
    }

    /**
     * Appends the next page while more rows remain; otherwise it only ends the loading state so
     * the list stops waiting.
     */
    private void loadMoreData() {
        if(!isLast) {
            HashMap<String,String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            ApiTool.getSuperActivities(getActivity().getApplicationContext(), headers, status, -1, searchText, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object response) {
                    mSwipeRefreshView.setLoading(false);
                    ActivityListContent activityListContent = (ActivityListContent) response;
                    ArrayList<ActivityItem> actList = activityListContent.getData().getList();
                    linBaoModels.addAll(actList);
                    superHuodongAllAdapter.notifyDataSetChanged();
                    // Advances only on success, so a failed page is requested again on the next
                    // load-more.
                    currentIndex++;
                    // Continuing the total-45 example: after page 2 there are 40 rows, and after
                    // page 3 there are 45, so isLast becomes true.
                    isLast = linBaoModels.size() == activityListContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel error) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(error.getCode(), error.getError(), getActivity());
                }
            });
        } else {
            // All rows are already loaded, so no request is sent and only the loading state is
            // cleared.
            mSwipeRefreshView.setLoading(false);
        }
    }
}
