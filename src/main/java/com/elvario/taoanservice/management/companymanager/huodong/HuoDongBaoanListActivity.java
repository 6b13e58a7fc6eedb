/*
 * Lists the people who applied to one activity, filtered by a status, and loads them one page at a
 * time into a single list the adapter displays. The activity ID, status and a start and end day
 * come from the launching intent. A pull-to-refresh calls loadData, which fetches page 1 and
 * replaces the list. Scrolling to load more calls loadMoreData, which fetches the next page and
 * appends it. The two share currentIndex and isLast, and rows open the person's details or sign
 * history, or dial their mobile number, by indexing activityPersonItems with the clicked position.
 */
package com.elvario.taoanservice.management.companymanager.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.HuoDongBaoanAdapter;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.base.SignHistoryActivity;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.ItemBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CallTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuoDongBaoanListActivity extends AppCompatActivity {


    /**
     * huoDongId and status default to -1 when the intent lacks them; startDay and endDay may be
     * null and are only forwarded to the sign history screen.
     */
    private int huoDongId;
    private int status;
    private String startDay;
    private String endDay;

    /**
     * Sent as the page size on every request and also handed to the refresh view as its item
     * count.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Number of the last page appended; reset to 1 by each successful refresh.
     */
    private int currentIndex = 1;
    /**
     * Becomes true once the loaded count equals the total the server reports; after that,
     * loadMoreData only stops the loading indicator and sends no request.
     */
    private boolean isLast = false;


    private SwipeRefreshView mSwipeRefreshView;
    private ArrayList<ActivityPersonItem> activityPersonItems;
    private HuoDongBaoanAdapter baoanAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.huodong_baoan_list);
        huoDongId = this.getIntent().getIntExtra("HUODONG_ID",-1);
        status = this.getIntent().getIntExtra("STATUS",-1);
        startDay = this.getIntent().getStringExtra("START_DAY");
        endDay = this.getIntent().getStringExtra("END_DAY");
        // The extras must be read first, because the title, the adapter and the first request all
        // depend on status and huoDongId.
        initView();
    }

    private void initView(){
        initTitleView();
        initListView();
        initSwipeRefreshView();
        initEvent();
        // Runs last, because it uses mSwipeRefreshView, which initSwipeRefreshView binds.
        loadData();
    }

    private void initTitleView(){
        String title = "未选中人员列表";
        // Only status 2 gets the alternate title; any other value, including the default -1, keeps
        // the first one.
        if(status==2){
            title = "选中人员列表";
        }

        TextView titleTv = (TextView)this.findViewById(R.id.titleTv);
        titleTv.setText(title);
        this.findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuoDongBaoanListActivity.this.finish();
            }
        });
    }

    private void initListView(){
        activityPersonItems = new ArrayList<>();
        // The adapter gets the same list instance that the load callbacks clear and append to, so
        // notifyDataSetChanged shows the new rows; each callback position indexes this list.
        baoanAdapter = new HuoDongBaoanAdapter(getApplicationContext(),activityPersonItems,status,new ItemBtnCallback(){

            @Override
            public void btnClicked(int position) {
                openSignHistory(position);

            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }

            @Override
            public void onCall(int position) {
                CallTool.call(HuoDongBaoanListActivity.this,activityPersonItems.get(position).getMobile());
            }
        });

        ListView lv = (ListView) this.findViewById(R.id.lv);
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));

        lv.setAdapter(baoanAdapter);
    }

    private void openBaoanDetail(int position){
        int baoanId = activityPersonItems.get(position).getId();
        Intent it = new Intent(this, BaoanInfoActivity.class);
        it.putExtra("BAOAN_ID",baoanId);
        startActivity(it);
    }

    /**
     * Besides the person's ID, the sign history screen gets this screen's activity ID and day
     * range unchanged.
     */
    private void openSignHistory(int position){
        int baoanId = activityPersonItems.get(position).getId();
        Intent it = new Intent(this, SignHistoryActivity.class);
        it.putExtra("BAOAN_ID",baoanId);
        it.putExtra("HUODONG_ID",huoDongId);
        it.putExtra("START_DAY",startDay);
        it.putExtra("END_DAY",endDay);
        startActivity(it);
    }


    private void initSwipeRefreshView() {

        mSwipeRefreshView = (SwipeRefreshView)this.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0,0);
    }

    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        //上拉刷新监听
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * Requests page 1; only on success does it replace the whole list and reset currentIndex.
     */
    private void loadData(){
        // The spinner is turned on here as well, because loadData also runs from initView and not
        // only after a swipe.
        mSwipeRefreshView.setRefreshing(true);

        Map<String,String> headers = new HashMap<>();
        // The token is read again on every request rather than cached in a field.
        headers.put("X-Auth-Token",SharedPreferenceTool.getAccessToken(this.getApplicationContext()));

        // Always asks for page 1 with PAGE_SIZE rows for this activity and status.
        ApiTool.getCompanyActivityWorkerApplyList(this.getApplicationContext(),headers,huoDongId,status,null,1,PAGE_SIZE,new RestCallback(){

            @Override
            public void success(Object response) {
                // The guard avoids calling setRefreshing(false) when the spinner is already off.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                ActivityPersonListContent content = (ActivityPersonListContent) response;
                // This local list shadows the field, which is why the field is reached through
                // HuoDongBaoanListActivity.this below.
                ArrayList<ActivityPersonItem> activityPersonItems = content.getData().getList();
                // Clearing and refilling the field, rather than assigning a new list, keeps the
                // adapter pointing at the list it displays.
                HuoDongBaoanListActivity.this.activityPersonItems.clear();
                HuoDongBaoanListActivity.this.activityPersonItems.addAll(activityPersonItems);
                baoanAdapter.notifyDataSetChanged();

                // Example: with a reported total of 45, a refresh leaves 20 rows and isLast false;
                // two more pages bring 40 and then 45 rows, and isLast turns true.
                currentIndex = 1;
                //判断是否最后一页
                isLast = (HuoDongBaoanListActivity.this.activityPersonItems.size()==content.getData().getTotal());
            }

            @Override
            public void failed(ErrorModel error) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // On failure the old rows, currentIndex and isLast stay as they were.
                DialogTool.showError(error.getCode(),error.getError(),HuoDongBaoanListActivity.this);
            }
        });
    }

    private void loadMoreData(){
        if(!isLast) {
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(this.getApplicationContext()));

            // currentIndex moves forward only on success, so a page that failed to load is
            // requested again on the next load-more.
            ApiTool.getCompanyActivityWorkerApplyList(this.getApplicationContext(), headers, huoDongId, status, null, currentIndex + 1, PAGE_SIZE, new RestCallback() {

                @Override
                public void success(Object response) {


                    mSwipeRefreshView.setLoading(false);

                    ActivityPersonListContent content = (ActivityPersonListContent) response;
                    ArrayList<ActivityPersonItem> activityPersonItems = content.getData().getList();
                    // New rows are appended to the end, so earlier positions stay valid for the
                    // row callbacks.
                    HuoDongBaoanListActivity.this.activityPersonItems.addAll(activityPersonItems);
                    baoanAdapter.notifyDataSetChanged();

                    // Example: after a refresh currentIndex is 1, this request asks for page 2,
                    // and success sets currentIndex to 2.
                    currentIndex += 1;
                    //判断是否最后一页
                    isLast = (HuoDongBaoanListActivity.this.activityPersonItems.size() == content.getData().getTotal());
                }

                @Override
                public void failed(ErrorModel error) {
                    // The loading state is cleared on failure too, so that a later load-more can
                    // retry.
                    mSwipeRefreshView.setLoading(false);

                    DialogTool.showError(error.getCode(), error.getError(), HuoDongBaoanListActivity.this);
                }
            });
        }else{
            // With nothing left to load, only the loading indicator is cleared.
            mSwipeRefreshView.setLoading(false);
        }
    }

}
