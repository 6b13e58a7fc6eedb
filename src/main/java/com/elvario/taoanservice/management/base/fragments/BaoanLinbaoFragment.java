/*
 * Shows one worker's activity items as a paged list, filtered by a status that the user picks from
 * STATUS through SingleChooseDialogActivity. loadData fetches page 1 and replaces the rows.
 * loadMoreData appends page currentIndex + 1 until isLast is set. statusIndex is the selection on
 * screen, and loadedStatusIndex is the filter of the rows actually held, so a failed reload can
 * roll the label back. Tapping a row opens one of two detail screens, chosen by the item's state
 * string.
 */
package com.elvario.taoanservice.management.base.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BaoanLinbaoAdapter;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongDetailActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongOnWorkingDetailActivity;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;

public class BaoanLinbaoFragment extends Fragment implements View.OnClickListener {
    /**
     * Used both as the request page size and as the item count given to the swipe view.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The position in this array is what the API receives as the status and what the chooser
     * returns as INDEX, so reordering it changes the queries.
     */
    private static final String[] STATUS = new String[] {"全部", "已报名", "未开始", "进行中", "已完成", "已取消", "未选中"};

    private TextView statusTv;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * The adapter holds this same instance, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private ArrayList<ActivityItem> linBaoModels;
    private BaoanLinbaoAdapter baoanAdapter;
    /**
     * Can run ahead of loadedStatusIndex while a reload is pending, and is reset to it if that
     * reload fails.
     */
    private int statusIndex = 0;
    private int baoanId;
    /**
     * One-based number of the last page appended; the next load-more asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * Set when the number of rows held equals the server total, and from then on load-more skips
     * the request.
     */
    private boolean isLast = false;
    /**
     * The status whose rows are currently held in linBaoModels.
     */
    private int loadedStatusIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // With no arguments, or no BAOAN_ID key, baoanId stays 0 and that value is still sent
            // with every request.
            baoanId = bundle.getInt("BAOAN_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.baoan_linbao_fragment, null, false);
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        initTopViews(rootView);
        initListView(rootView);
        initSwipeRefreshView(rootView);
        initEvent();
        // Runs last because it uses the swipe view, adapter and list built by the steps above.
        loadData();
    }

    private void initTopViews(View rootView) {
        statusTv = rootView.findViewById(R.id.statusTv);
        statusTv.setText(STATUS[statusIndex]);
        rootView.findViewById(R.id.statusRl).setOnClickListener(this);
    }

    private void initListView(View rootView) {
        linBaoModels = new ArrayList<>();
        baoanAdapter = new BaoanLinbaoAdapter(getActivity().getApplicationContext(), linBaoModels);
        ListView listView = rootView.findViewById(R.id.lv);
        // The empty header shifts every row's click position up by one, which openDetail undoes.
        listView.addHeaderView(new ViewStub(getContext()));
        listView.addFooterView(new ViewStub(getContext()));
        listView.setAdapter(baoanAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(position);
            }
        });
    }

    private void openDetail(int position) {
        // Subtracts the header slot; for example a tap on the first data row gives position 1,
        // which reads linBaoModels index 0.
        ActivityItem item = linBaoModels.get(position - 1);
        int index = -1;

        // Maps the state text to a local index whose order differs from STATUS. Any state not
        // listed leaves index at -1, so no screen opens.
        switch(item.getWorkerActivityState()) {
            case "已报名":
                index = 0;
                break;
            case "未选中":
                index = 1;
                break;
            case "未开始":
                index = 2;
                break;
            case "进行中":
                index = 3;
                break;
            case "已完成":
                index = 4;
                break;
            case "已取消":
                index = 5;
                break;
        }

        Intent intent = null;
        // Signed-up and not-selected items (0 and 1) open the plain detail screen, and the four
        // work states (2 to 5) open the on-working detail.
        switch (index) {
            case 0:
            case 1:
                intent = new Intent(getContext(), HuodongDetailActivity.class);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                intent = new Intent(getContext(), HuodongOnWorkingDetailActivity.class);
                break;
        }
        if(intent != null) {
            intent.putExtra("PAGE_INDEX", 0);
            intent.putExtra("ITEM", item);
            startActivity(intent);
        }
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

    private void loadData() {
        Log.e("status", STATUS[statusIndex]);
        // Captured because statusIndex can change again before the response arrives; success
        // records this value as the filter of the rows now shown.
        final int requestedStatus = statusIndex;
        // Shows the spinner for loads not started by a pull, such as the first load and a filter
        // change.
        mSwipeRefreshView.setRefreshing(true);
        ApiTool.getWorkerLinbaoOrders(getActivity().getApplicationContext(), statusIndex, baoanId, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object o) {
                if(mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                ActivityListContent content = (ActivityListContent) o;
                ArrayList<ActivityItem> list = content.getData().getList();
                linBaoModels.clear();
                linBaoModels.addAll(list);
                baoanAdapter.notifyDataSetChanged();
                // A fresh page 1 resets paging, so the next load-more asks for page 2.
                currentIndex = 1;
                loadedStatusIndex = requestedStatus;
                // Example: total 45 gives 20 rows on page 1, so more remain; after pages 2 and 3
                // there are 45 rows and isLast becomes true.
                isLast = linBaoModels.size() == content.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                if(mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // Puts the selection and label back to the filter of the rows still listed, so a
                // later load-more stays consistent with them.
                statusIndex = loadedStatusIndex;
                statusTv.setText(STATUS[statusIndex]);
                DialogTool.showError(error.getCode(), error.getError(), getActivity());
            }
        });
    }

    private void loadMoreData() {
        if(!isLast) {
            Log.e("status load more", STATUS[statusIndex]);
            // Requests the page after the last one appended, using the current statusIndex.
            ApiTool.getWorkerLinbaoOrders(getActivity().getApplicationContext(), statusIndex, baoanId, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object o) {
                    mSwipeRefreshView.setLoading(false);

                    ActivityListContent content = (ActivityListContent) o;

                    ArrayList<ActivityItem> list = content.getData().getList();
                    linBaoModels.addAll(list);
                    baoanAdapter.notifyDataSetChanged();
                    // Advanced only on success, so a failed page is asked for again on the next
                    // load-more.
                    currentIndex++;
                    isLast = linBaoModels.size() == content.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel error) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(error.getCode(), error.getError(), getActivity());
                }
            });
        } else {
            // Nothing left to fetch; only clears the loading indicator that the swipe view
            // started.
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the status row is handled; request code 1001 lets onActivityResult tell this
        // chooser's result apart.
        Intent intent = new Intent(getContext(), SingleChooseDialogActivity.class);
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.statusRl:
                intent.putExtra("LIST", STATUS);
                requestCode = 1001;
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // -1 is used as a "nothing chosen" marker; any other value is used directly as
                    // an index into STATUS.
                    int index = data.getIntExtra("INDEX", -1);
                    if(index != -1) {
                        // Set before the load starts; if the load fails, failed() restores it from
                        // loadedStatusIndex.
                        this.statusIndex = index;
                        statusTv.setText(STATUS[index]);
                        loadData();
                    }
                }
            }
        }
    }
}
