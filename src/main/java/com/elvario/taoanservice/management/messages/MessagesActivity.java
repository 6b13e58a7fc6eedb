/*
 * Shows a paged list of company messages with pull-to-refresh and load-more, and opens a tapped
 * message in the detail screen. loadData fetches page 1 with 20 items on every resume and on each
 * pull, replacing mList, while loadMoreData appends page currentIndex + 1 until isLast says the
 * list holds the server's total. mList is the same list the adapter was built with, so each change
 * is followed by notifyDataSetChanged. Taps go through openDetail, which subtracts the header row
 * before indexing mList and passes the item as the "MESSAGE" extra.
 */
package com.elvario.taoanservice.management.messages;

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

public class MessagesActivity extends BaseTitleActivity {
     /**
      * Same list instance the adapter was built with, and the adapter reflects changes only after
      * notifyDataSetChanged.
      */
     private ArrayList<MessageListData.ListBean> mList;
     private MessageItemAdapter messageItemAdapter;
     private SwipeRefreshView mSwipeRefreshView;
     /**
      * 1-based index of the last page loaded; every successful refresh resets it to 1.
      */
     private int currentIndex = 1;
     /**
      * True once mList holds as many items as the server's total; it blocks further load-more
      * requests until a refresh recomputes it.
      */
     private boolean isLast=false;

     @Override
     protected void goBack() {
          finish();
     }

     @Override
     protected void initView() {
          // initEvent must come after initSwipeRefreshView, since it registers listeners on
          // mSwipeRefreshView.
          initListView();
          initSwipeRefreshView();
          initEvent();
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Reloads page 1 every time the screen returns to the foreground, for example after the
          // detail screen is closed.
          loadData();
     }

     private void initListView() {
          mList = new ArrayList<>();
          messageItemAdapter = new MessageItemAdapter(getApplicationContext(), mList);
          ListView mLv = findViewById(R.id.lv);
          // The empty ViewStub header occupies list position 0, which is why openDetail subtracts
          // one; the footer follows the items and does not shift them.
          ViewStub headerView = new ViewStub(this);
          mLv.addHeaderView(headerView);
          ViewStub footerView = new ViewStub(this);
          mLv.addFooterView(footerView);
          mLv.setAdapter(messageItemAdapter);
          mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openDetail(position);
               }
          });
     }

     private void initSwipeRefreshView() {
          mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
          mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
          mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
          // The item count of 20 matches the page size both loaders request.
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

     private void openDetail(int position){
          // the list has a header view, so item positions are shifted by one
          MessageListData.ListBean listBean=mList.get(position-1);
          Intent intent = new Intent(MessagesActivity.this, MessageDetailActivity.class);
          intent.putExtra("MESSAGE", listBean);
          startActivity(intent);
          messageItemAdapter.notifyDataSetChanged();
     }

     private void loadData() {
          // Shows the spinner for programmatic loads from onResume too, not only for pulls.
          mSwipeRefreshView.setRefreshing(true);
          HashMap<String, String> headerMap = new HashMap<>();
          headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
          // Always requests page 1 with 20 items per page.
          ApiTool.getCompanyMessagesList(getApplicationContext(), headerMap, 1, 20, new RestCallback() {
               @Override
               public void success(Object object) {
                    if (mSwipeRefreshView.isRefreshing()) {
                         mSwipeRefreshView.setRefreshing(false);
                    }
                    MessageListContent messageListContent=(MessageListContent) object;
                    ArrayList<MessageListData.ListBean> messageListDataLists=(ArrayList)(messageListContent.getData().getList());
                    // Clearing before addAll replaces the whole list, dropping any pages appended
                    // by load-more.
                    mList.clear();
                    mList.addAll(messageListDataLists);
                    messageItemAdapter.notifyDataSetChanged();
                    currentIndex = 1;
                    // Example: with a total of 45, page 1 gives 20 items, so isLast is false; an
                    // empty result with a total of 0 gives true.
                    isLast=mList.size()==messageListContent.getData().getTotal()?true:false;
               }

               @Override
               public void failed(ErrorModel errorModel) {
                    if (mSwipeRefreshView.isRefreshing()) {
                         mSwipeRefreshView.setRefreshing(false);
                    }
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), MessagesActivity.this);
               }
          });
     }

     private void loadMoreData() {
          // With isLast set, no request is sent, but the loading indicator still has to be
          // cleared.
          if(!isLast){
               HashMap<String, String> headerMap = new HashMap<>();
               headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
               // Requests the page after the last loaded one, for example page 3 when currentIndex
               // is 2.
               ApiTool.getCompanyMessagesList(getApplicationContext(), headerMap, currentIndex + 1, 20, new RestCallback() {
                    @Override
                    public void success(Object object) {
                         // Loading is cleared in both outcomes so the view can trigger another
                         // load-more.
                         mSwipeRefreshView.setLoading(false);
                         MessageListContent messageListContent=(MessageListContent) object;
                         ArrayList<MessageListData.ListBean> messageListDataLists=(ArrayList)(messageListContent.getData().getList());
                         mList.addAll(messageListDataLists);
                         messageItemAdapter.notifyDataSetChanged();
                         // Advanced only on success, so a failed load-more retries the same page
                         // next time.
                         currentIndex = currentIndex + 1;
                         // Continuing with a total of 45: pages 2 and 3 bring mList to 40 and then
                         // 45, and only the second equals the total.
                         isLast=mList.size()==messageListContent.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                         mSwipeRefreshView.setLoading(false);
                         DialogTool.showError(errorModel.getCode(), errorModel.getError(), MessagesActivity.this);
                    }
               });
          }else{
               mSwipeRefreshView.setLoading(false);
          }
     }

     @Override
     protected int getLayOutId() {
          return R.layout.activity_messages;
     }

     @Override
     protected String getMyTitle() {
          return "系统通知";
     }
}
