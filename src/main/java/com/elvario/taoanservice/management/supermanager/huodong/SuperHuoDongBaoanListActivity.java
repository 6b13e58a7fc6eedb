/*
 * Reads the activity id and status from the intent, sets up the list and pull-to-refresh, and
 * loads the first page straight away. loadData and loadMoreData share activityPersonItems,
 * currentIndex and isLast. A refresh clears the list and resets currentIndex to 1, while a
 * load-more appends the next page and advances it. Both set isLast by comparing the loaded count
 * with the server's total. Tapping a row opens the person's info, the row button opens that
 * person's sign history for this activity, and the call action dials the person's mobile.
 */
package com.elvario.taoanservice.management.supermanager.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.ItemBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperHuoDongPersonAdapter;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CallTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged list of the passed (STATUS 2) or failed (STATUS 3) sign-ups of one activity, for the
 * super manager.
 */
public class SuperHuoDongBaoanListActivity extends AppCompatActivity {

    private int huoDongId;
    private int status;

    private static final int PAGE_SIZE = 20;
    private int currentIndex = 1;
    private boolean isLast = false;

    private SwipeRefreshView mSwipeRefreshView;
    private ArrayList<ActivityPersonItem> activityPersonItems;
    private SuperHuoDongPersonAdapter personAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_baoan_list);
        // Both extras default to -1 when absent, and that value is passed to the API as it is.
        huoDongId = getIntent().getIntExtra("HUODONG_ID", -1);
        status = getIntent().getIntExtra("STATUS", -1);

        TextView titleTv = findViewById(R.id.titleTv);
        // Any status other than 2 gets the failed-list title, not only 3.
        titleTv.setText(status == 2 ? "选中人员列表" : "未选中人员列表");
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: loadData uses both mSwipeRefreshView and the adapter, so both init calls
        // must run before it.
        initListView();
        initSwipeRefreshView();
        loadData();
    }

    private void initListView() {
        activityPersonItems = new ArrayList<>();
        // The adapter gets this same list object, so changing activityPersonItems and then calling
        // notifyDataSetChanged updates the rows.
        personAdapter = new SuperHuoDongPersonAdapter(getApplicationContext(), activityPersonItems, status, new ItemBtnCallback() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SuperHuoDongBaoanListActivity.this, PersonInfoActivity.class);
                // PERSON_ID is also sent as a String, made by appending an empty string to the int
                // id.
                intent.putExtra("PERSON_ID", activityPersonItems.get(position).getId() + "");
                startActivity(intent);
            }

            @Override
            public void btnClicked(int position) {
                // The sign history screen reads both ids as Strings.
                Intent intent = new Intent(SuperHuoDongBaoanListActivity.this, SuperSignHistoryActivity.class);
                intent.putExtra("BAOAN_ID", activityPersonItems.get(position).getId() + "");
                intent.putExtra("HUODONG_ID", huoDongId + "");
                startActivity(intent);
            }

            @Override
            public void onCall(int position) {
                CallTool.call(SuperHuoDongBaoanListActivity.this, activityPersonItems.get(position).getMobile());
            }
        });

        ListView lv = findViewById(R.id.lv);
        // The empty ViewStubs add no visible content. They are added before setAdapter, which
        // older Android versions require for header views.
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(personAdapter);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // Uses the same PAGE_SIZE that is requested from the API below.
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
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

    private HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The token is read fresh for every request, so a new login between calls is picked up.
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        return headers;
    }

    /**
     * Reloads from page 1, replacing the whole list.
     */
    private void loadData() {
        // Shows the spinner on the first load from onCreate as well, not only after a pull.
        mSwipeRefreshView.setRefreshing(true);
        ApiTool.getSuperActivityWorkerApplyPassOrFailList(getApplicationContext(), getHeaders(), huoDongId, status, null,
                1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        ActivityPersonListContent content = (ActivityPersonListContent) response;
                        activityPersonItems.clear();
                        activityPersonItems.addAll(content.getData().getList());
                        personAdapter.notifyDataSetChanged();
                        // currentIndex and the list change only on success; after a failure the
                        // old rows and page number stay.
                        currentIndex = 1;
                        // Example with a total of 45 and pages of 20: after the first load and two
                        // load-mores the size goes 20, 40, 45, and isLast becomes true only at 45.
                        // The test is equality, so it holds only when the count matches the total
                        // exactly.
                        isLast = activityPersonItems.size() == content.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        // A failed refresh shows an error dialog and leaves the list as it was.
                        DialogTool.showError(error.getCode(), error.getError(), SuperHuoDongBaoanListActivity.this);
                    }
                });
    }

    /**
     * Asks for the page after currentIndex, which moves on only after a success.
     */
    private void loadMoreData() {
        // Once the last page is in, stops the load-more indicator without sending a request.
        if (isLast) {
            mSwipeRefreshView.setLoading(false);
            return;
        }
        ApiTool.getSuperActivityWorkerApplyPassOrFailList(getApplicationContext(), getHeaders(), huoDongId, status, null,
                currentIndex + 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object response) {
                        mSwipeRefreshView.setLoading(false);
                        ActivityPersonListContent content = (ActivityPersonListContent) response;
                        activityPersonItems.addAll(content.getData().getList());
                        personAdapter.notifyDataSetChanged();
                        // Advanced only here, so a failed load-more asks for the same page again
                        // next time.
                        currentIndex += 1;
                        isLast = activityPersonItems.size() == content.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        mSwipeRefreshView.setLoading(false);
                        // On failure nothing is appended and currentIndex stays, so the error
                        // dialog is the only change.
                        DialogTool.showError(error.getCode(), error.getError(), SuperHuoDongBaoanListActivity.this);
                    }
                });
    }
}
