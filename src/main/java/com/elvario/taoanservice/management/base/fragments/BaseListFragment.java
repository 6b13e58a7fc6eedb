/*
 * Abstract base for a paged list screen: it inflates the shared list layout, adds a footer, and
 * wires the row click, pull-to-refresh and load-more events to four hooks that a subclass must
 * supply. Creating the view starts no load. The base class never stops the refresh or loading
 * indicator, so subclasses must do that through the protected mSwipeRefreshView once their
 * requests finish.
 */
package com.elvario.taoanservice.management.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.views.SwipeRefreshView;

public abstract class BaseListFragment extends Fragment {
    /**
     * Page size that subclasses can use in their requests; the same value is given to the swipe
     * view.
     */
    protected static final int PAGE_SIZE = 20;
    private String TAG = "BaseListFragment";
    protected ListView mListView;
    protected SwipeRefreshView mSwipeRefreshView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_list, null, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        initListView(rootView); //初始化列表
        initSwipeRefreshView(rootView);//初始化上拉刷新和下拉加载
        initEvent();  //这里设置下拉刷新和加载更多的监听
    }

    private void initListView(View rootView) {
        mListView = rootView.findViewById(R.id.lv);
        // The footer is added before the adapter is set, because older Android versions only
        // accept footers added before setAdapter.
        mListView.addFooterView(new ViewStub(getContext()));
        // The subclass creates and attaches its own adapter to this list view.
        setAdapter(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added, so the position is the adapter index for data rows; the
                // footer takes the position after the last row.
                onListViewItemClick(parent, view, position, id);
            }
        });
    }

    private void initSwipeRefreshView(View rootView) {
        mSwipeRefreshView = rootView.findViewById(R.id.swipe_refresh);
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
                // A pull reloads through the subclass; the subclass must call setRefreshing(false)
                // when it finishes, or the spinner stays on.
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

    protected abstract void setAdapter(ListView listView);
    protected abstract void onListViewItemClick(AdapterView<?> parent, View view, int position, long id);
    protected abstract void loadData();
    protected abstract void loadMoreData();
}
