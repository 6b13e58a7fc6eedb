/*
 * Shows one person's activity orders in a pull-to-refresh, paged list filtered by a status picker,
 * and opens a detail screen for a tapped order. onCreate picks the status labels from the
 * PERSON_TYPE argument, and onCreateView builds the views and starts the first load. loadData
 * fetches page 1 and replaces the list, while loadMoreData appends the next page until the loaded
 * count equals the server total. Choosing a status goes through SingleChooseDialogActivity, and
 * its result sets statusIndex and reloads from page 1.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.entity.ActivityItem;
import com.elvario.taoanservice.management.entity.ActivityListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperLinbaoAdapter;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongDetailActivity;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongOnWorkingDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;

public class SuperLinbaoFragment extends Fragment implements View.OnClickListener {
    /**
     * Number of items asked for per page; the same value is handed to the refresh view as its item
     * count.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the reference itself must not be replaced.
     */
    private ArrayList<ActivityItem> linBaoModels;
    /**
     * Person id kept as the argument string; loadData and loadMoreData parse it with
     * Integer.parseInt, so it must be numeric.
     */
    private String personId;
    private String personType;
    private SwipeRefreshView mSwipeRefreshView;
    private SuperLinbaoAdapter superLinbaoAdapter;

    /**
     * Labels shown in the status picker, with position 0 being "全部"; the chosen position, not the
     * label, is what gets sent as the status filter.
     */
    private static final String[] BAOAN_STATUS = new String[]{"全部", "已报名", "未开始", "进行中", "已结束", "已取消", "未选中"};
    private static final String[] ZHIYUANZHE_STATUS = new String[]{"全部", "已报名", "未开始", "进行中", "已结束"};

    /**
     * Copy of the label set for this person type. It is filled only when arguments are present,
     * and initTopViews indexes it, so the fragment must be created with arguments.
     */
    private String[] currentArr;
    private String TAG = SuperLinbaoFragment.class.getSimpleName();
    private TextView statusTv;
    /**
     * Position in currentArr of the selected status; starts at 0, the first label.
     */
    private int statusIndex = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry PERSON_ID and PERSON_TYPE; any PERSON_TYPE other than "baoan" gets
        // the shorter five-label set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            personId = bundle.getString("PERSON_ID");
            personType = bundle.getString("PERSON_TYPE");
            if (personType.equals("baoan")) {
                currentArr = new String[BAOAN_STATUS.length];
                System.arraycopy(BAOAN_STATUS, 0, currentArr, 0, BAOAN_STATUS.length);
            } else {
                // The array is sized from ZHIYUANZHE_STATUS, so all 5 labels fill it and the
                // picker gets no empty slots.
                currentArr = new String[ZHIYUANZHE_STATUS.length];
                System.arraycopy(ZHIYUANZHE_STATUS, 0, currentArr, 0, ZHIYUANZHE_STATUS.length);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.super_linbao_fragment , null , false);
        init(view);
        return view;
    }

    /**
     * Order matters: the list and its backing array exist before the refresh view is wired, and
     * loadData runs last because it uses both mSwipeRefreshView and linBaoModels.
     */
    private void init(View view){
        initTopViews(view);
        initListView(view);
        initSwipeRefreshView(view);
        initEvent();
        loadData();
    }

    private void initTopViews(View view){
        statusTv = view.findViewById(R.id.statusTv);
        statusTv.setText(currentArr[statusIndex]);
        view.findViewById(R.id.statusRl).setOnClickListener(this);
    }

    private void initListView(View view) {
        linBaoModels = new ArrayList<>();
        superLinbaoAdapter = new SuperLinbaoAdapter(getActivity().getApplicationContext(), linBaoModels);
        ListView listView = view.findViewById(R.id.lv);
        // Empty ViewStub header and footer; the header shifts every item click position up by one,
        // which openDetail undoes.
        ViewStub headerView = new ViewStub(getContext());
        listView.addHeaderView(headerView);
        ViewStub footView = new ViewStub(getContext());
        listView.addFooterView(footView);
        listView.setAdapter(superLinbaoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(position);
            }
        });
    }

    /**
     * Maps the item's worker state text to a page type, then the page type to a screen: "已报名" (0)
     * and "未选中" (1) open SuperHuodongDetailActivity, while the other five known states open
     * SuperHuodongOnWorkingDetailActivity. A state matching none of the cases leaves
     * jump_page_type at -1 and intent null, so the tap does nothing.
     */
    private void openDetail(int position) {

        // position includes the list header view
        ActivityItem activityModel = linBaoModels.get(position - 1);
        Log.e(TAG, "ActivityState: " + activityModel.getWorkerActivityState());

        int jump_page_type = -1;

        switch (activityModel.getWorkerActivityState()) {
            case "未选中":
                jump_page_type = 1;
                break;
            case "已完成":
                jump_page_type = 5;
                break;
            case "已结束":
                jump_page_type = 4;
                break;
            case "进行中":
                jump_page_type = 3;
                break;
            case "未开始":
                jump_page_type = 2;
                break;
            case "已报名":
                jump_page_type = 0;
                break;
            case "已取消":
                jump_page_type = 6;
                break;
        }

        Intent intent = null;


        switch (jump_page_type) {
            case 0:
            case 1:
                intent = new Intent(getContext(), SuperHuodongDetailActivity.class);
                break;
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
                intent = new Intent(getContext(), SuperHuodongOnWorkingDetailActivity.class);
                break;

        }

        if (intent != null) {
            intent.putExtra("PAGE_INDEX", 0);
            // putExtra only accepts this object if ActivityItem is Serializable or Parcelable, so
            // the detail screen gets the tapped item together with PAGE_INDEX 0.
            intent.putExtra("ITEM", activityModel);

            startActivity(intent);
        }
    }

    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
    }

    /**
     * Pulling down reloads page 1; reaching the end of the list asks for the next page.
     */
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
     * Paging state shared by both loaders: currentIndex is the last page appended, and isLast
     * becomes true once the list holds as many items as the server's total.
     */
    private int currentIndex = 1;
    private boolean isLast = false;

    /**
     * Always requests page 1 with the current statusIndex. On success the list is replaced rather
     * than appended and currentIndex resets to 1. Example: with a total of 45, page 1 brings 20
     * items, so isLast stays false and load-more stays active.
     */
    private void loadData() {
        Log.e("status", currentArr[statusIndex]);
        mSwipeRefreshView.setRefreshing(true);

        ApiTool.getWorkerLinbaoOrders(getActivity().getApplicationContext(),
                statusIndex,
                Integer.parseInt(personId),
                1,
                PAGE_SIZE,
                new RestCallback() {
                    @Override
                    public void success(Object o) {
                        if (mSwipeRefreshView.isRefreshing())
                            mSwipeRefreshView.setRefreshing(false);


                        ActivityListContent activityListContent = (ActivityListContent) o;
                        ArrayList<ActivityItem> list = activityListContent.getData().getList();

                        linBaoModels.clear();
                        linBaoModels.addAll(list);
                        superLinbaoAdapter.notifyDataSetChanged();
                        currentIndex = 1;
                        isLast = linBaoModels.size() == activityListContent.getData().getTotal();


                    }

                    @Override
                    public void failed(ErrorModel errorModel) {


                        // On failure the list keeps its old items and the error code and message
                        // are shown in a dialog.
                        if (mSwipeRefreshView.isRefreshing())
                            mSwipeRefreshView.setRefreshing(false);

                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    /**
     * Requests page currentIndex + 1 and appends it; currentIndex advances only on success, so a
     * failed page is asked for again on the next load-more. Continuing the example of 45 items:
     * page 2 brings the list to 40 and page 3 to 45, which equals the total and sets isLast.
     */
    private void loadMoreData() {
        if (!isLast) {
            Log.e("status load more", currentArr[statusIndex]);

            ApiTool.getWorkerLinbaoOrders(getActivity().getApplicationContext(),
                    statusIndex,
                    Integer.parseInt(personId),
                    currentIndex + 1,
                    PAGE_SIZE,
                    new RestCallback() {
                        @Override
                        public void success(Object o) {
                            mSwipeRefreshView.setLoading(false);


                            ActivityListContent activityListContent = (ActivityListContent) o;
                            ArrayList<ActivityItem> list = activityListContent.getData().getList();

                            linBaoModels.addAll(list);
                            superLinbaoAdapter.notifyDataSetChanged();
                            currentIndex++;
                            isLast = linBaoModels.size() == activityListContent.getData().getTotal();


                        }

                        @Override
                        public void failed(ErrorModel errorModel) {


                            mSwipeRefreshView.setLoading(false);

                            DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                        }
                    });

        } else {
            // Nothing is left to fetch, so only the loading indicator is cleared.
            mSwipeRefreshView.setLoading(false);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        int requestCode = 0;

        Intent intent = new Intent(getContext() , SingleChooseDialogActivity.class);
        switch (id) {
            case R.id.statusRl:
                intent.putExtra("LIST" , currentArr);
                requestCode = LINBAO_STATUS_REQUEST_CODE;
                break;
        }

        startActivityForResult(intent ,requestCode );
    }

    private static final int LINBAO_STATUS_REQUEST_CODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LINBAO_STATUS_REQUEST_CODE:

                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        int index = data.getIntExtra("INDEX" , -1);
                        if(index != -1){
                            //is selected
                            statusIndex = index;

                            statusTv.setText(currentArr[statusIndex]);
                            loadData();

                        }
                    }
                }

                break;

        }
    }
}
