/*
 * Shows one person's orders as a paged, pull-to-refresh list filtered by order status and order
 * type. onCreate writes the person id from the arguments into a shared search-condition model. The
 * two header rows open a single-choice dialog activity, and its result updates statusIndex or
 * typeIndex and reloads. loadData maps the selected labels onto API state and type values, fetches
 * page 1 and replaces the list, while loadMoreData appends the next page using the same condition
 * model. Tapping a row opens its detail screen by order id.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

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
import com.elvario.taoanservice.management.supermanager.adapters.SuperPersonalOrderAdapter;
import com.elvario.taoanservice.management.supermanager.order.superPersonalOrder.SuperPersonalOrderDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperPersonalOrderFragment extends Fragment implements View.OnClickListener{
    /**
     * Used both as the page size of every request and as the item count given to the swipe view.
     * With isLast it decides when paging stops.
     */
    private static final int PAGE_SIZE= 20;
    /**
     * statusIndex indexes this array, the chooser receives it as its list, and setSearchCondition
     * switches on these same strings, so a label changed here must also be changed in the matching
     * case there.
     */
    private static final String STATUS[] = new String[]{"已派单", "已接单", "已出发", "进行中", "已结束", "全部"};
    /**
     * typeIndex indexes this array; setSearchCondition switches on these same strings, so labels
     * and cases must stay in step.
     */
    private static final String TYPES[] = new String[]{"即时单", "预约单", "全部"};
    private TextView statusTv;
    private TextView typeTv;
    /**
     * Both indexes start at 0, so the first label of each array is shown and used for the first
     * load.
     */
    private int statusIndex = 0;
    private int typeIndex = 0;

    private SwipeRefreshView mSwipeRefreshView;
    private SuperPersonalOrderAdapter superPersonalOrderAdapter;
    /**
     * One-based number of the last page loaded. A refresh resets it to 1, and only a successful
     * load-more moves it forward.
     */
    private int currentIndex = 1;
    /**
     * True once the loaded row count equals the server's total. loadMoreData then skips the
     * request.
     */
    private boolean isLast = false;
    /**
     * Changed only in place (clear, addAll) and then followed by notifyDataSetChanged. The item
     * click handler also reads rows from it by position.
     */
    private ArrayList<SuperOrderPreviewListData.ListBean> mList = new ArrayList<>();

    private String personId;
    private String personType;
    private OrderSearchConditionModel orderSearchConditionModel;

    /**
     * Created here so that onCreate can write into it before any view or request exists.
     */
    public SuperPersonalOrderFragment(){
        orderSearchConditionModel = new OrderSearchConditionModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if(bundle != null){
            personId = bundle.getString("PERSON_ID");
            personType = bundle.getString("PERSON_TYPE");
            // PERSON_ID must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException on null or non-numeric text. Without arguments, no worker id
            // or executant type is set.
            orderSearchConditionModel.setWorkerId(Integer.parseInt(personId));
            orderSearchConditionModel.setExecutantType("person");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.super_personal_order_fragment, null, false);
        init(view);
        return view;
    }

    /**
     * The order matters: the swipe view must be bound before initEvent attaches listeners to it
     * and before loadData calls setRefreshing on it.
     */
    private void init(View view) {

        initTopViews(view);

        initListView(view);

        initSwipeRefreshView(view);

        initEvent();

        loadData();
    }

    private void initTopViews(View view) {
        statusTv = (TextView)view.findViewById(R.id.statusTv);
        typeTv = (TextView)view.findViewById(R.id.typeTv);

        statusTv.setText(STATUS[statusIndex]);
        typeTv.setText(TYPES[typeIndex]);

        view.findViewById(R.id.statusRl).setOnClickListener(this);
        view.findViewById(R.id.typeRl).setOnClickListener(this);
    }

    private void initListView(View view) {
        superPersonalOrderAdapter = new SuperPersonalOrderAdapter(getActivity().getApplicationContext(), mList);
        ListView lv = (ListView)view.findViewById(R.id.lv);
        // 添加一个空白的 footer
        lv.addFooterView(new ViewStub(getContext()));
        lv.setAdapter(superPersonalOrderAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SuperPersonalOrderDetailActivity.class);
                // The list has a footer but no header, so the click position maps straight onto
                // mList.
                intent.putExtra("id", mList.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    private void initSwipeRefreshView(View view){
        mSwipeRefreshView = (SwipeRefreshView)view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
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
     * Builds a fresh state list on every call, so an earlier choice never carries over. For
     * example, the fourth status label sends three states (working, finished, paid), while the
     * last label sends an empty list.
     */
    private  void setSearchCondition(String statusStr, String typeStr){

        List<String> statues = new ArrayList<>();

        switch (statusStr){
            case "已派单":
                statues.add("dispatched");
                orderSearchConditionModel.setInStates(statues);
                break;
            case "已接单":
                statues.add("accepted");
                orderSearchConditionModel.setInStates(statues);
                break;
            case "已出发":
                statues.add("enroute");
                orderSearchConditionModel.setInStates(statues);
                break;
            case "进行中":
                statues.add("working");
                statues.add("finished");
                statues.add("paid");
                orderSearchConditionModel.setInStates(statues);
                break;
            case "已结束":
                statues.add("done");
                orderSearchConditionModel.setInStates(statues);
                break;
            case "全部":
            default:
                orderSearchConditionModel.setInStates(statues);
        }

        switch (typeStr){
            case "即时单":
                orderSearchConditionModel.setType("instant");
                break;
            case "预约单":
                orderSearchConditionModel.setType("booking");
                break;
            case "全部":
            default:
                // The last type label and any unmatched label set an empty type string instead of
                // a value.
                orderSearchConditionModel.setType("");
        }
    }


    /**
     * Always fetches page 1 and replaces the whole list. It runs on first display, on
     * pull-to-refresh and after either filter changes.
     */
    private void loadData() {

        mSwipeRefreshView.setRefreshing(true);

        String statusStr = STATUS[statusIndex];
        String typeStr = TYPES[typeIndex];

        Log.e("status", statusStr);
        Log.e("type", typeStr);

        // The condition is rebuilt only here. loadMoreData reuses it unchanged, so later pages
        // keep the filter of the last full load.
        setSearchCondition(statusStr, typeStr);

        mSwipeRefreshView.setRefreshing(true);

        //访问接口获得数据，
        HashMap<String, String> headers = new HashMap<String, String>();
        // The token is read from preferences on every request rather than cached in the fragment.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getSuperOrderList(getActivity().getApplicationContext(), headers, orderSearchConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object obj) {

                if(mSwipeRefreshView.isRefreshing()){
                    mSwipeRefreshView.setRefreshing(false);
                }

                SuperOrderPreviewListContent content = (SuperOrderPreviewListContent)obj;
                ArrayList<SuperOrderPreviewListData.ListBean> tempList = (ArrayList<SuperOrderPreviewListData.ListBean>)content.getData().getList();



                mList.clear();
                mList.addAll(tempList);
                superPersonalOrderAdapter.notifyDataSetChanged();
                // Resets paging so the next load-more asks for page 2.
                currentIndex = 1;
                //根据从服务器得到数据的长度来设置是否上拉加载
                isLast = (mList.size() == content.getData().getTotal());
            }

            @Override
            public void failed(ErrorModel errorModel) {

                if(mSwipeRefreshView.isRefreshing()){
                    mSwipeRefreshView.setRefreshing(false);
                }

                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
            }
        });
    }

    private void loadMoreData() {
        // Once the last page is reached, no request is made.
        if(!isLast){
            String statusStr = STATUS[statusIndex];
            String typeStr = TYPES[typeIndex];

            Log.e("status", statusStr);
            Log.e("type", typeStr);

            //访问接口获得新的数据
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

            // Asks for currentIndex + 1. Because currentIndex only grows on success, a failed page
            // is requested again with the same number on the next pull.
            ApiTool.getSuperOrderList(getActivity().getApplicationContext(), headers, orderSearchConditionModel, currentIndex+1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object obj) {
                    mSwipeRefreshView.setLoading(false);

                    SuperOrderPreviewListContent content = (SuperOrderPreviewListContent)obj;
                    ArrayList<SuperOrderPreviewListData.ListBean> tempList = (ArrayList<SuperOrderPreviewListData.ListBean>)content.getData().getList();

                    mList.addAll(tempList);
                    superPersonalOrderAdapter.notifyDataSetChanged();
                    currentIndex ++;
                    // Example with a total of 45: page 1 gives 20 rows, page 2 gives 40, and page
                    // 3 gives 45, which equals the total, so isLast becomes true.
                    isLast = (mList.size() == content.getData().getTotal());
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);

                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        } else{
            // The loading indicator is still cleared when there is nothing left to fetch.
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), SingleChooseDialogActivity.class);
        // Request codes 1001 and 1002 tell the two choosers apart in onActivityResult. Only the
        // two header rows are registered with this listener.
        int requestCode =0;

        switch (v.getId()){
            case R.id.statusRl:
                requestCode = 1001;
                intent.putExtra("LIST", STATUS);
                break;
            case R.id.typeRl:
                requestCode = 1002;
                intent.putExtra("LIST", TYPES);
                break;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1001){
            // -1 is Activity.RESULT_OK. The -1 default for INDEX marks a result that carries no
            // choice, and such a result is ignored.
            if(resultCode == -1 && data != null){
                int index = data.getIntExtra("INDEX", -1);

                if(index != -1){
                    // The index is used as a position in STATUS, because that array was the list
                    // sent to the chooser for this request code.
                    statusIndex = index;
                    statusTv.setText(STATUS[index]);

                    loadData();
                }
            }
        } else if(requestCode == 1002){
            if(resultCode == -1 && data != null){
                int index = data.getIntExtra("INDEX", -1);

                if(index != -1){
                    // Same handling as for status, but against TYPES. Each choice triggers a full
                    // reload from page 1.
                    typeIndex = index;
                    typeTv.setText(TYPES[index]);

                    loadData();
                }
            }
        }



    }
}
