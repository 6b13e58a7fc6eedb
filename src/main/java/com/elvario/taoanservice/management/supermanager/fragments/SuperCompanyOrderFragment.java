/*
 * Shows a paged, pull-to-refresh list of orders for one company worker, filtered by an order
 * status and an order type that the user picks in a separate chooser activity. In onCreate the
 * worker id from the fragment arguments is written into a shared search-condition model. Each
 * filter change or pull-down runs loadData, which rewrites the model's states and type from the
 * current indexes, fetches page 1 and replaces the list. Scrolling to the end runs loadMoreData,
 * which reuses that model to append the next page until the loaded row count equals the server
 * total. Tapping a row opens its detail screen by order id.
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
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderPreviewListData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperCompanyOrderAdapter;
import com.elvario.taoanservice.management.supermanager.order.superCompanyOrder.SuperCompanyOrderDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperCompanyOrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Chooser labels. setSearchCondition matches these exact strings, so renaming or reordering an
     * entry here must be mirrored there. The last entry falls to that method's default branch,
     * which clears the state filter.
     */
    private static final String[] STATUS = {"已派单", "已接单", "已出发", "进行中", "已结束", "全部"};
    /**
     * The last entry falls to the default branch in setSearchCondition, which sends an empty type.
     */
    private static final String[] TYPES = {"即时单", "预约单", "全部"};
    /**
     * Indexes into STATUS and TYPES. Both start at the first entry, so the first load filters by
     * the first status and the first type rather than by all.
     */
    private int statusIndex = 0;
    private int typeIndex = 0;
    private String personType;
    private String personId;

    private TextView statusTv;
    private TextView typeTv;
    private SwipeRefreshView mSwipeRefreshView;

    /**
     * 1-based number of the last page merged into mList; load-more requests currentIndex + 1.
     */
    private int currentIndex = 1;
    private static final int PAGE_SIZE = 20;

    private ArrayList<SuperOrderPreviewListData.ListBean> mList = new ArrayList<>();
    private SuperCompanyOrderAdapter superCompanyOrderAdapter;
    /**
     * Set once mList holds as many rows as the server total, which stops further load-more
     * requests.
     */
    private boolean isLast = false;
    /**
     * One search model is shared by both loads. loadData writes the filters into it and
     * loadMoreData sends it unchanged, so appended pages use the same filters as the first page.
     */
    private OrderSearchConditionModel orderSearchConditionModel = new OrderSearchConditionModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When arguments are present, PERSON_ID must parse as an int or Integer.parseInt throws
        // here. Without arguments the model gets no worker id.
        if (bundle != null) {
            personId = bundle.getString("PERSON_ID");
            personType = bundle.getString("PERSON_TYPE");
            orderSearchConditionModel.setWorkerId(Integer.parseInt(personId));
            orderSearchConditionModel.setExecutantType("company");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.super_company_order_fragment, null, false);
        init(view);
        return view;
    }

    private void init(View view) {
        initTopViews(view);
        initListView(view);
        initSwipeRefreshView(view);
        initEvent();
        // Runs after the swipe view is wired, since loadData toggles its refreshing state.
        loadData();
    }

    private void initTopViews(View view) {
        statusTv = view.findViewById(R.id.statusTv);
        typeTv = view.findViewById(R.id.typeTv);
        statusTv.setText(STATUS[statusIndex]);
        typeTv.setText(TYPES[typeIndex]);

        view.findViewById(R.id.statusRl).setOnClickListener(this);
        view.findViewById(R.id.typeRl).setOnClickListener(this);
    }

    private void initListView(View view) {
        superCompanyOrderAdapter = new SuperCompanyOrderAdapter(getActivity().getApplicationContext(), mList);
        ListView listView = view.findViewById(R.id.lv);
        listView.addFooterView(new ViewStub(getContext()));
        listView.setAdapter(superCompanyOrderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SuperCompanyOrderDetailActivity.class);
                // position indexes mList directly, which lines up because no header views are
                // added.
                intent.putExtra("id", mList.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = view.findViewById(R.id.srl);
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
     * Translates the chosen labels into API values. Every status branch replaces the whole state
     * list, so a previous filter never lingers. One label expands to three states, so that filter
     * returns orders in any of working, finished or paid.
     */
    private void setSearchCondition(String status, String type) {
        ArrayList<String> arrayList = new ArrayList<>();
        switch (status) {
            case "已派单":
                arrayList.add("dispatched");
                orderSearchConditionModel.setInStates(arrayList);
                break;
            case "已接单":
                arrayList.add("accepted");
                orderSearchConditionModel.setInStates(arrayList);
                break;
            case "已出发":
                arrayList.add("enroute");
                orderSearchConditionModel.setInStates(arrayList);
                break;
            case "进行中":
                arrayList.add("working");
                arrayList.add("finished");
                arrayList.add("paid");
                orderSearchConditionModel.setInStates(arrayList);
                break;
            case "已结束":
                arrayList.add("done");
                orderSearchConditionModel.setInStates(arrayList);
                break;
            default:
                orderSearchConditionModel.setInStates(new ArrayList<String>());
                break;
        }
        switch (type) {
            case "即时单":
                orderSearchConditionModel.setType("instant");
                break;
            case "预约单":
                orderSearchConditionModel.setType("booking");
                break;
            default:
                orderSearchConditionModel.setType("");
                break;
        }
    }

    /**
     * Always fetches page 1 with the current filters and, on success, discards the old rows, so it
     * serves both pull-to-refresh and filter changes.
     */
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);

        String status = STATUS[statusIndex];
        String type = TYPES[typeIndex];
        Log.e("status", status);
        Log.e("type", type);
        setSearchCondition(status, type);
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        // The saved access token is sent as the X-Auth-Token header on each request.
        map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getSuperOrderList(getActivity().getApplicationContext(), map, orderSearchConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object data) {
                // Refreshing was switched on before the request, so success turns it off here.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                SuperOrderPreviewListContent superOrderPreviewListContent = (SuperOrderPreviewListContent) data;
                ArrayList<SuperOrderPreviewListData.ListBean> list = (ArrayList<SuperOrderPreviewListData.ListBean>) superOrderPreviewListContent.getData().getList();
                mList.clear();
                mList.addAll(list);
                superCompanyOrderAdapter.notifyDataSetChanged();
                // Resets paging so the next load-more asks for page 2.
                currentIndex = 1;
                // Example: with a total of 45 and PAGE_SIZE 20 this page gives 20 rows, so isLast
                // is false. Pages 2 and 3 bring the count to 40 and then 45, which sets it true.
                // An empty result with total 0 sets it true at once.
                isLast = mList.size() == superOrderPreviewListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // A failed refresh keeps the page counter, so a later load-more continues after
                // the rows still shown.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());

            }
        });
    }


    /**
     * Requests the page after currentIndex and appends it. When isLast is already set it only
     * clears the loading indicator so the view stops waiting.
     */
    private void loadMoreData() {
        if (!isLast) {
            String status = STATUS[statusIndex];
            String type = TYPES[typeIndex];
            Log.e("status", status);
            Log.e("type", type);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

            // Filters are not re-applied here; the model still holds what the last loadData set,
            // so appended rows match the rows already shown.
            ApiTool.getSuperOrderList(getActivity().getApplicationContext(), map, orderSearchConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object data) {
                    mSwipeRefreshView.setLoading(false);
                    SuperOrderPreviewListContent superOrderPreviewListContent = (SuperOrderPreviewListContent) data;
                    ArrayList<SuperOrderPreviewListData.ListBean> list = (ArrayList<SuperOrderPreviewListData.ListBean>) superOrderPreviewListContent.getData().getList();
                    mList.addAll(list);
                    superCompanyOrderAdapter.notifyDataSetChanged();
                    // The counter advances only on success, so a failed page is requested again by
                    // the next load-more.
                    currentIndex++;
                    isLast = mList.size() == superOrderPreviewListContent.getData().getTotal();
                }

                @Override
                        public void failed(ErrorModel errorModel) {
                    // Loading is cleared on failure too; otherwise the swipe view would stay in
                    // its loading state.
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Both rows open the same chooser with their label array under LIST. The request code
        // tells onActivityResult which index to update.
        Intent intent = new Intent(getContext(), SingleChooseDialogActivity.class);
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.statusRl:
                intent.putExtra("LIST", STATUS);
                requestCode = 1001;
                break;
            case R.id.typeRl:
                intent.putExtra("LIST", TYPES);
                requestCode = 1002;
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Applies a chooser result only when the activity returned RESULT_OK with an INDEX extra. The
     * value -1 means no index was sent, and nothing changes. The returned index goes straight into
     * STATUS or TYPES, so the chooser must return a position within the array it was given. A
     * valid choice updates the label and reloads page 1 with the new filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int index = data.getIntExtra("INDEX", -1);
                    if (index != -1) {
                        statusIndex = index;
                        statusTv.setText(STATUS[index]);
                        loadData();
                    }
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int index = data.getIntExtra("INDEX", -1);
                    if (index != -1) {
                        typeIndex = index;
                        typeTv.setText(TYPES[index]);
                        loadData();
                    }
                }
            }
        }
    }
}
