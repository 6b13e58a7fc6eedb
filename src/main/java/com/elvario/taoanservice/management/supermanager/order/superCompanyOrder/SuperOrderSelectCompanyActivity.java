/*
 * Lets a manager pick one or more companies to dispatch a super work order to, then sends their
 * ids to the server. On start it reads the order id, zone and list position from the Intent, then
 * loads the first page of companies through a shared search-condition model that the filter popup
 * edits. Pull-to-refresh and the filter reload page 1, and scrolling to the end appends later
 * pages until the list length reaches the server's total. The adapter reports ticked companies
 * back through companySelected, which keeps the confirm button's count current. A successful
 * dispatch returns the order's list position as an OK result and closes the screen.
 */
package com.elvario.taoanservice.management.supermanager.order.superCompanyOrder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListData;
import com.elvario.taoanservice.management.entity.SuperOrderSendOrderRequestModel;
import com.elvario.taoanservice.management.entity.SuperSearchCompanyConditionModel;
import com.elvario.taoanservice.management.entity.WorkerTypeModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperOrderSelectCompanyListViewAdapter;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyInfoActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SpinerPopWindow;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperOrderSelectCompanyActivity extends BaseTitleActivity implements SuperOrderSelectCompanyListViewAdapter.ICompanySelectedInterface {


    private String TAG = "SuperOrderSelectCompanyActivity";
    /**
     * Format for the confirm button when companies are ticked; the %d takes the selection count,
     * so three ticked companies show the label followed by "(3)".
     */
    private String SEND_ORDER_STRING = "确认派单(%d)";
    private String SEND_ORDER_STRING_NONE = "确认派单";
    private RelativeLayout selectLayout;//过滤器
    private TextView selectName;//过滤器
    private TextView sendOrderBtn;//确认派单按钮
    private TextView resetBtn;//重置按钮
    private ImageView selectImg;
    /**
     * Passed as the service-area ids when the filter is set to one of the two area options.
     */
    private String zoneId;//城区区域
    private SpinerPopWindow<WorkerTypeModel> mSpinerPopWindow;//过滤器的下拉弹窗
    private List<WorkerTypeModel> searchConditionList;//过滤器的下拉列表的数据源
    /**
     * Defaults to -1 when the Intent lacks it; it is copied into the search model and used as the
     * dispatch path id.
     */
    private int superOrderId;//超级工单id
    private String status ;//超级工单状态
    private int mStatus = 2 ;//超级工单状态
    /**
     * Page number of the last page merged into mList; loadData resets it to 1 and each successful
     * loadMoreData adds one.
     */
    private int currentIndex = 1;
    /**
     * Position of the order in the calling screen's list, echoed back unchanged in the OK result
     * so the caller knows which row was dispatched.
     */
    private int position;//当前超级工单位置
    private ListView mListView;
    private SwipeRefreshView mSwipeRefreshView;
    private static final int PAGE_SIZE = 20;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> mList;
    /**
     * True once the number of loaded rows equals the server's total, which stops further page
     * requests.
     */
    private boolean isLast = false;
    private SuperOrderSelectCompanyListViewAdapter mSuperOrderSelectCompanyListViewAdapter;
    /**
     * Latest selection reported by the adapter; null until the first report, and an empty list
     * disables sending.
     */
    private List<SuperOrderSearchCompanyPreviewListData.ListBean> selectCompanyList;


    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return "选择公司";
    }

    @Override
    protected int getLayOutId() {
        return  R.layout.activity_super_order_select_company;
    }

    @Override
    protected void initView() {
        // Order matters: the Intent data must be in the search model, and the views, list adapter
        // and refresh view must exist before initData triggers the first loadData, which touches
        // all of them.
        getIntentData();
        initContentView();
        initListView();
        initSwipeRefreshView();
        initEvent();
        initData();
        initClickListener();
    }

    /**
     * 获取Intent携带的参数
     */
    private void getIntentData(){
        if (getIntent() != null){
            zoneId = getIntent().getStringExtra("zoneId");
            superOrderId = getIntent().getIntExtra("superOrderId",-1);
            status = getIntent().getStringExtra("status");
            position = getIntent().getIntExtra("position",-1);
            // The condition model is a field initializer, so it already exists here even though it
            // is declared further down.
            superSearchCompanyConditionModel.setSuperOrderId(superOrderId);

        }
    }

    /**
     * 初始化控件
     */
    private void initContentView(){
        selectLayout = findViewById(R.id.selectLayout);
        selectName = findViewById(R.id.selectName);
        selectImg = findViewById(R.id.selectImg);
        sendOrderBtn = findViewById(R.id.sendOrderBtn);
        resetBtn = findViewById(R.id.resetBtn);
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener(){
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matches the dropdown width to the filter bar each time it opens, so it lines up
                // even if the bar's width changed after layout.
                mSpinerPopWindow.setWidth(selectLayout.getWidth());
                mSpinerPopWindow.showAsDropDown(selectLayout);
                selectImg.setImageResource(R.mipmap.year_arrow2);
            }
        });
        sendOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Ignores taps while nothing is selected, so no empty dispatch request is
                    // sent.
                    if (selectCompanyList == null || selectCompanyList.size() <= 0 ){
                        return;
                    }
                    sendOrder();
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the stored selection and button label here and the adapter's own
                // ticked state, keeping the two in step.
                companySelected(new ArrayList<>());
                mSuperOrderSelectCompanyListViewAdapter.resetSelectList();
            }
        });

    }

    /**
     *  过滤器下拉列表的点击事件
     */
    private AdapterView.OnItemClickListener searchConditionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mSpinerPopWindow.dismiss();
            selectName.setText(searchConditionList.get(position).getTypeName());

            // The selected option's name picks how the shared condition model is set up before
            // page 1 is reloaded.
            switch (searchConditionList.get(position).getTypeName()){
                case "不在区域内":
                    superSearchCompanyConditionModel.setSuperOrderId(superOrderId);
                    superSearchCompanyConditionModel.setServiceAreaIds(zoneId);
                    superSearchCompanyConditionModel.setInAreas("false");
                    break;
                case "区域内":
                    superSearchCompanyConditionModel.setSuperOrderId(superOrderId);
                    superSearchCompanyConditionModel.setServiceAreaIds(zoneId);
                    superSearchCompanyConditionModel.setInAreas("true");

                    break;
                case "全部":
                    superSearchCompanyConditionModel.setServiceAreaIds("");
                    // Replacing the model drops any area ids and in-area flag from earlier
                    // choices; only the order id is set again.
                    superSearchCompanyConditionModel = new SuperSearchCompanyConditionModel();
                    superSearchCompanyConditionModel.setSuperOrderId(superOrderId);

                    break;
            }
            // Always reloads from page 1, and that reload also clears the current selection.
            loadData();
        }
    };

    /**
     * 确认派单
     */
    private void sendOrder(){
        SuperOrderSendOrderRequestModel model = new SuperOrderSendOrderRequestModel();
        List<Integer> list = new ArrayList<>();
        // Only the company ids are sent; their order follows the selection list.
        for (int i = 0; i <selectCompanyList.size() ; i++) {
            list.add(selectCompanyList.get(i).getId());
        }
        model.setExecutantIds(list);
        final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        try{
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token",SharedPreferenceTool.getAccessToken(getApplicationContext()));

            ApiTool.superOrderSendOrder(getApplicationContext(), headers, superOrderId,model, new RestCallback() {
                @Override
                public void success(Object o) {
                    progressDialog.dismiss();
                    DialogTool.showToast(SuperOrderSelectCompanyActivity.this,"派单成功!");
                    Intent intent = new Intent();
                    // Sends back the position received in the Intent so the caller can update that
                    // row.
                    intent.putExtra("position",position);
                    Log.e(TAG,"position = " + position);
                    setResult(Activity.RESULT_OK,intent);

                    finish();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    progressDialog.dismiss();
                    DialogTool.showToast(SuperOrderSelectCompanyActivity.this,errorModel.getError());

                }
            });

        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }

    /**
     * 数据处理
     */
    private void initData(){
        // The three filter options; index 0 is the default shown on the filter bar.
        searchConditionList = new ArrayList<>();
        searchConditionList.add(new WorkerTypeModel("全部"));
        searchConditionList.add(new WorkerTypeModel("区域内"));
        searchConditionList.add(new WorkerTypeModel("不在区域内"));

        // The click listener and dismiss listener fields are already initialized at this point,
        // because field initializers run before initView.
        mSpinerPopWindow = new SpinerPopWindow<WorkerTypeModel>(this, searchConditionList, searchConditionItemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        selectName.setText(searchConditionList != null && searchConditionList.size() > 0 ?
                searchConditionList.get(0).getTypeName() : "全部");
        loadData();

    }
    /**
     * 过滤器弹窗的开关监听
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            selectImg.setImageResource(R.mipmap.year_arrow);

        }
    };

    /**
     * 初始化ListView及其适配器
     */
    private void initListView(){
        mListView = findViewById(R.id.lv);
        // An empty ViewStub footer adds blank space at the list's end without any visible content.
        final View footSpace = new ViewStub(this);
        mListView.addFooterView(footSpace);

        mList = new ArrayList<>();
        mSuperOrderSelectCompanyListViewAdapter = new SuperOrderSelectCompanyListViewAdapter(this,mList);
        mListView.setAdapter(mSuperOrderSelectCompanyListViewAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SuperOrderSelectCompanyActivity.this, CheckCompanyInfoActivity.class);
                // No header views are added, so the row index i maps directly to the index in
                // mList.
                intent.putExtra("COMPANY_ID", mList.get(i).getId());
                intent.putExtra("FROM", "check_company_detail");

                Log.e(TAG,"COMPANY_ID = " + mList.get(i).getId());
                startActivity(intent);
            }
        });


        // Lets the adapter call companySelected whenever the ticked set changes.
        mSuperOrderSelectCompanyListViewAdapter.setOnCompanySelectListener(this);

    }

    /**
     * 初始化下拉刷新视图
     */
    private void initSwipeRefreshView(){
        mSwipeRefreshView = findViewById(R.id.swipe_refresh);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // Tells the custom refresh view the page size, the same value used for each page request.
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0,0);

    }


    /**
     * 初始化刷新监听事件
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
     * Shared filter state for both loadData and loadMoreData, so later pages always use the same
     * conditions as page 1.
     */
    private SuperSearchCompanyConditionModel superSearchCompanyConditionModel = new SuperSearchCompanyConditionModel();

    private void loadData(){
        // The selection is cleared before the reload, because the rows it refers to are about to
        // be replaced.
        if (selectCompanyList != null){
            selectCompanyList.clear();
        }
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token",SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Page 1 is always requested here, whatever currentIndex holds.
            ApiTool.getSuperDispatchCompanyList(getApplicationContext(), headers, superSearchCompanyConditionModel,1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object o) {

                    if (mSwipeRefreshView.isRefreshing()) {
                        mSwipeRefreshView.setRefreshing(false);
                    }

                    SuperOrderSearchCompanyPreviewListContent content = (SuperOrderSearchCompanyPreviewListContent) o;
                    ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> list = (ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean>) content.getData().getList();
                    // The new page replaces, rather than extends, the existing rows.
                    mList.clear();
                    mList.addAll(list);
                    mSuperOrderSelectCompanyListViewAdapter.notifyDataSetChanged();
                    currentIndex = 1;
                    // Example: with a total of 45 and 20 rows loaded this is false; two further
                    // pages bring mList to 45 and loadMoreData sets it true.
                    isLast = mList.size() == content.getData().getTotal() ? true : false;
                    // Resets the button label and stored selection to match the freshly loaded
                    // rows.
                    companySelected(new ArrayList<>());

                }

                @Override
                public void failed(ErrorModel errorModel) {
                    if (mSwipeRefreshView.isRefreshing()) {
                        mSwipeRefreshView.setRefreshing(false);
                    }

                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperOrderSelectCompanyActivity.this);

                }
            });

    }

    private void loadMoreData() {
        Log.e(TAG, "loadMoreData: " );
        // When every row is already loaded, the else branch only stops the loading indicator.
        if (!isLast) {//当前页面数据没有加载完成 加载更多

            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
                // Asks for the page after the last one merged, such as page 2 right after a
                // refresh.
                ApiTool.getSuperDispatchCompanyList(getApplicationContext(), headers, superSearchCompanyConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object o) {
                        mSwipeRefreshView.setLoading(false);

                        SuperOrderSearchCompanyPreviewListContent content = (SuperOrderSearchCompanyPreviewListContent) o;
                        ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> list = (ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean>) content.getData().getList();
                        mList.addAll(list);
                        mSuperOrderSelectCompanyListViewAdapter.notifyDataSetChanged();
                        // Only a successful response advances the page number, so a failed page is
                        // requested again on the next load-more.
                        currentIndex += 1;
                        // Compares the running row count with the total from this latest response.
                        isLast = mList.size() == content.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        mSwipeRefreshView.setLoading(false);
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperOrderSelectCompanyActivity.this);

                    }
                });

        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    public void companySelected(List<SuperOrderSearchCompanyPreviewListData.ListBean> selectList) {
        Log.e(TAG,"companySelected itemList.size():" + selectList.size());
        // Stores the adapter's list as given; sendOrder later reads ids from it.
        selectCompanyList = selectList;
        if (selectList.size() > 0 ){
            // A positive count goes into the label, while an empty selection restores the plain
            // label.
            sendOrderBtn.setText(String.format(SEND_ORDER_STRING,selectList.size()));
        }else {
            sendOrderBtn.setText(SEND_ORDER_STRING_NONE);
        }
    }
}
