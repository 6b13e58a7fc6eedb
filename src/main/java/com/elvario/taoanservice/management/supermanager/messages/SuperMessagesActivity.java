/*
 * Lists messages in pages of 20 with pull-to-refresh and load-more through SwipeRefreshView.
 * loadData always fetches page 1 and replaces the list; loadMoreData fetches the page after
 * currentIndex and appends it. Both record isLast by comparing the list size with the server
 * total, and load-more does nothing further once it is set. onResume calls loadData, so the list
 * reloads on first display and again on return from SuperMessageDetailActivity.
 */
package com.elvario.taoanservice.management.supermanager.messages;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.MessageItemAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.MessageListContent;
import com.elvario.taoanservice.management.entity.MessageListData;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperMessagesActivity extends BaseTitleActivity {
    private SwipeRefreshView mSwipeRefreshView;
    private ArrayList<MessageListData.ListBean> mList;
    private MessageItemAdapter messageItemAdapter;
    /**
     * 1-based number of the last page loaded; reset to 1 by each full reload.
     */
    private int currentIndex = 1;
    /**
     * True once the loaded count equals the server total; stops further page requests.
     */
    private boolean isLast = false;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return "系统通知";
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_messages;
    }

    @Override
    protected void initView() {
        initListView();
        initSwipeRefreshView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume rather than once in initView, so the list is fresh whenever this
        // screen comes back to the front.
        loadData();
    }

    private void initListView() {
        mList = new ArrayList<>();
        messageItemAdapter = new MessageItemAdapter(getApplicationContext(), mList);
        ListView lv = findViewById(R.id.lv);
        // The header stub shifts every item's click position up by one, which openDetail undoes.
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(messageItemAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openDetail(i);
            }
        });
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // Matches the page size of 20 used in both list requests.
        mSwipeRefreshView.setItemCount(20);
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

    private void openDetail(int position) {
        // position is offset by the list header
        MessageListData.ListBean message = mList.get(position - 1);
        Intent intent = new Intent(this, SuperMessageDetailActivity.class);
        intent.putExtra("MESSAGE", message);
        startActivity(intent);
        // Redraws the list immediately after launching the detail screen.
        messageItemAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Shows the spinner for loads not started by a pull gesture, such as the one from
        // onResume.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Always page 1 of size 20, so a refresh discards any pages loaded by load-more.
        ApiTool.getSuperMessagesList(getApplicationContext(), headerMap, 1, 20, new RestCallback() {
            @Override
            public void success(Object object) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                MessageListContent messageListContent = (MessageListContent) object;
                ArrayList<MessageListData.ListBean> temp = (ArrayList<MessageListData.ListBean>) messageListContent.getData().getList();
                // Clearing before adding means the list holds only the newest first page.
                mList.clear();
                mList.addAll(temp);
                messageItemAdapter.notifyDataSetChanged();

                currentIndex = 1;
                // Example: total 45 gives 20 of 45 here, so isLast is false; with total 0 and an
                // empty page, 0 == 0 and isLast becomes true.
                isLast = mList.size() == messageListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperMessagesActivity.this);
            }
        });
    }

    private void loadMoreData() {
        // When the last page is already loaded, no request is made and only the loading state is
        // cleared.
        if (!isLast) {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Example: after pages 1 and 2 (currentIndex 2), this asks for page 3 and appends it,
            // bringing 40 of 45 items to 45, so isLast becomes true.
            ApiTool.getSuperMessagesList(getApplicationContext(), headerMap, currentIndex + 1, 20, new RestCallback() {
                @Override
                public void success(Object object) {
                    mSwipeRefreshView.setLoading(false);
                    MessageListContent messageListContent = (MessageListContent) object;
                    ArrayList<MessageListData.ListBean> temp = (ArrayList<MessageListData.ListBean>) messageListContent.getData().getList();
                    mList.addAll(temp);
                    messageItemAdapter.notifyDataSetChanged();

                    // Raised only on success, so a failed page is requested again on the next
                    // load-more.
                    currentIndex += 1;
                    isLast = mList.size() == messageListContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // Loading is cleared on failure too, so the list can ask for more later.
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperMessagesActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }
}
