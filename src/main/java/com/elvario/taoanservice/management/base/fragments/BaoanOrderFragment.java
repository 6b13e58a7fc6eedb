/*
 * Shows one worker's orders as a paged list, filtered by a status from STATUS and an order type
 * from TYPES, each picked through SingleChooseDialogActivity. setSearchCondition turns the two
 * selected labels into the backend state list and type string on a single
 * OrderSearchConditionModel. Both loadData and loadMoreData send that model with an X-Auth-Token
 * header. loadData fetches page 1 and replaces mList, and loadMoreData appends pages until isLast.
 * The loaded* indices record which filters produced the rows shown, so a failed reload can restore
 * the labels and the search model to match them.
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
import com.elvario.taoanservice.management.adapters.BaoanOrderAdapter;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.companymanager.order.OrderDetailActivity;
import com.elvario.taoanservice.management.entity.CompanyOrderListContent;
import com.elvario.taoanservice.management.entity.CompanyOrderListData;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.OrderSearchConditionModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class BaoanOrderFragment extends Fragment implements View.OnClickListener {
    private static final int PAGE_SIZE = 20;

    /**
     * The labels here are matched by text in setSearchCondition, and "全部" falls to its default
     * branch; the position is what the chooser returns as INDEX.
     */
    private static final String[] STATUS = new String[] {"已派单", "已接单", "已出发", "进行中", "已结束", "全部"};
    /**
     * The labels are matched by text in setSearchCondition; "全部" falls to the default branch and
     * sends an empty type.
     */
    private static final String[] TYPES = new String[] {"即时单", "预约单", "全部"};

    /**
     * Log tag used by the row-click handler.
     */
    private String TAG = "BaoanOrderFragment";

    private TextView statusTv, typeTv;
    private int statusIndex = 0, typeIndex = 0;
    private ListView listView;
    private SwipeRefreshView mSwipeRefreshView;
    private BaoanOrderAdapter baoanAdapter;
    private int currentIndex = 1;
    private boolean isLast = false;
    /**
     * The adapter holds this same instance, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private ArrayList<CompanyOrderListData.ListBean> mList = new ArrayList<>();
    /**
     * Shared by both loaders: the worker id is set once in onCreate, while the state list and type
     * are overwritten by every setSearchCondition call.
     */
    private OrderSearchConditionModel orderSearchConditionModel = new OrderSearchConditionModel();
    private int personId;
    /**
     * The status and type whose rows are currently held in mList.
     */
    private int loadedStatusIndex = 0, loadedTypeIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // This local shadows the field, and the next line copies it across.
            int personId = bundle.getInt("BAOAN_ID");
            this.personId = personId;
            // With no arguments the model keeps whatever worker id it starts with, since this is
            // the only place it is set here.
            orderSearchConditionModel.setWorkerId(personId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.baoan_order_fragment, null, false);
        init(rootView);
        return rootView;
    }


    private void init(View rootView) {
        initTopViews(rootView); //初始化顶部的下拉列表中的控件
        initListView(rootView); //初始化保安工单列表
        initSwipeRefreshView(rootView);//初始化上拉刷新和下拉加载
        initEvent();  //这里设置下拉刷新和加载更多的监听
        loadData(); //加载数据
        // Must follow initListView, which assigns the listView used here.
        initOnClickListener();
    }

    private void initTopViews(View rootView) {
        statusTv = rootView.findViewById(R.id.statusTv);
        typeTv = rootView.findViewById(R.id.typeTv);
        statusTv.setText(STATUS[statusIndex]);
        typeTv.setText(TYPES[typeIndex]);
        rootView.findViewById(R.id.statusRl).setOnClickListener(this);
        rootView.findViewById(R.id.typeRl).setOnClickListener(this);
    }

    private void initListView(View rootView) {
        baoanAdapter = new BaoanOrderAdapter(getActivity().getApplicationContext(), mList);
        listView = rootView.findViewById(R.id.lv);
        // Only a footer is added, with no header, so a row's click position is already its index
        // in mList.
        listView.addFooterView(new ViewStub(getContext()));
        listView.setAdapter(baoanAdapter);
    }

    private void initOnClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e(TAG, "position = " + i);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // 实现页面之间的值传递传递,点击后跳到详情页面
                intent.putExtra("order_id", mList.get(i).getId());
                // Also passes the raw click position, which equals the row's index in mList.
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });
    }

    private void initSwipeRefreshView(View rootView) {
        mSwipeRefreshView = rootView.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white); //设置进度条的背景白色
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC); // 设置蓝色的进度条
        mSwipeRefreshView.setItemCount(PAGE_SIZE); //每页数据量 默认是20条一页
        mSwipeRefreshView.measure(0, 0); // 预先测量
    }

    private void initEvent() {
        // 监听当前的 listview 是否释放的下拉事件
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

    //设置每次点击那个下拉按钮时的条件搜索
    private void setSearchCondition(String status, String type) {
        // A new list is built on each call, so the list handed to the model earlier is never
        // changed.
        ArrayList<String> inStates = new ArrayList<>();
        switch(status) {
            case "已派单":
                inStates.add("dispatched");
                orderSearchConditionModel.setInStates(inStates);
                break;
            case  "已接单":
                inStates.add("accepted");
                orderSearchConditionModel.setInStates(inStates);
                break;
            case "已出发":
                inStates.add("enroute");
                orderSearchConditionModel.setInStates(inStates);
                break;
            // The "进行中" label covers three backend states, so all three are sent.
            case "进行中":
                inStates.add("working");
                inStates.add("finished");
                inStates.add("paid");
                orderSearchConditionModel.setInStates(inStates);
                break;
            case "已结束":
                inStates.add("done");
                orderSearchConditionModel.setInStates(inStates);
                break;
            // Covers "全部" and any unmatched text, and sends an empty state list.
            default:
                orderSearchConditionModel.setInStates(new ArrayList<>());
                break;
        }

        switch(type) {
            case "即时单":
                orderSearchConditionModel.setType("instant");
                break;
            case "预约单":
                orderSearchConditionModel.setType("booking");
                break;
            default:
                // "全部" clears the type to an empty string rather than leaving the previous one.
                orderSearchConditionModel.setType("");
                break;
        }
    }

    private void loadData() {
        String status = STATUS[statusIndex];
        String type = TYPES[typeIndex];
        Log.e("status", status);
        Log.e("type", type);
        // The search model is updated before page 1 is requested. Load-more reuses the same model,
        // which a failed request sets back to the filters of the rows still shown.
        setSearchCondition(status, type);

        // Captured so that success records the filters this request used, even if the user changes
        // them before it returns.
        final int requestedStatus = statusIndex, requestedType = typeIndex;
        // Shows the spinner for loads not started by a pull, such as the first load and a filter
        // change.
        mSwipeRefreshView.setRefreshing(true); // 显示下拉刷新动画
        HashMap<String, String> headers = new HashMap<>();
        // The token is read from shared preferences on each request, so a token saved later is
        // picked up.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getCompanyOrderList(getActivity().getApplicationContext(), headers, this.orderSearchConditionModel, 1, PAGE_SIZE,
                new RestCallback() {
                    @Override
                    public void success(Object o) {
                        if(mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);// 停止下拉刷新動畫
                        }
                        CompanyOrderListContent companyOrderListContent = (CompanyOrderListContent)o;
                        // Cast to ArrayList because the adapter is built on an ArrayList of the
                        // same element type.
                        ArrayList<CompanyOrderListData.ListBean> list = (ArrayList<CompanyOrderListData.ListBean>) companyOrderListContent.getData().getList();
                        mList.clear();
                        mList.addAll(list); // 刷新時，冲洗加載數據，清空原有數據
                        baoanAdapter.notifyDataSetChanged(); // 刷新保安個人訂單列表
                        // A fresh page 1 resets paging, so the next load-more requests page 2.
                        currentIndex = 1;
                        loadedStatusIndex = requestedStatus;
                        loadedTypeIndex = requestedType;
                        // Example: a total of 25 leaves 20 of 25 after page 1, so paging
                        // continues; after page 2 adds 5, isLast is true.
                        isLast = mList.size() == companyOrderListContent.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        if(mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        // Rolls back both selections, both labels and the search model together.
                        // setSearchCondition has to run again because loadData had already written
                        // the failed filters into the shared model.
                        statusIndex = loadedStatusIndex;
                        typeIndex = loadedTypeIndex;
                        statusTv.setText(STATUS[statusIndex]);
                        typeTv.setText(TYPES[typeIndex]);
                        setSearchCondition(STATUS[statusIndex], TYPES[typeIndex]);
                        DialogTool.showError(error.getCode(), error.getError(), getActivity());
                    }
                });
    }

    private void loadMoreData() {
        // When isLast is set no request is made, and only the loading indicator is cleared below.
        if(!isLast) {
            //此处加载服务器端的数据
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // Reuses the model as last set, with the page after the last one appended.
            ApiTool.getCompanyOrderList(getActivity().getApplicationContext(), headers, this.orderSearchConditionModel, currentIndex + 1, PAGE_SIZE,
                    new RestCallback() {
                        @Override
                        public void success(Object o) {
                            mSwipeRefreshView.setLoading(false);

                            CompanyOrderListContent companyOrderListContent = (CompanyOrderListContent)o;
                            ArrayList<CompanyOrderListData.ListBean> list = (ArrayList<CompanyOrderListData.ListBean>) companyOrderListContent.getData().getList();

                            mList.addAll(list); // 拼接加载下一頁的數據
                            baoanAdapter.notifyDataSetChanged(); // 通知数据已经改变
                            currentIndex++; // 加载更多后设置为下一页
                            isLast = mList.size() == companyOrderListContent.getData().getTotal();
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            // currentIndex is not advanced, so the same page is requested on the
                            // next load-more.
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(error.getCode(), error.getError(), getActivity());
                        }
                    });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), SingleChooseDialogActivity.class);
        // Request code 1001 marks the status chooser and 1002 the type chooser; any other view
        // would start the chooser with code 0 and no list.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch changes only its own index, and loadData then rebuilds the search from both
        // the status and the type.
        if(requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // -1 means nothing was chosen, and the load is skipped.
                    int index = data.getIntExtra("INDEX", -1);
                    if(index != -1) {
                        this.statusIndex = index;
                        statusTv.setText(STATUS[index]);
                        loadData();
                    }
                }
            }
        } else if(requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int index = data.getIntExtra("INDEX", -1);
                    if(index != -1) {
                        this.typeIndex = index;
                        typeTv.setText(TYPES[index]);
                        loadData();
                    }
                }
            }
        }
    }


}
