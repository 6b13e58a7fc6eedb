/*
 * Shows a searchable, paged list of people for one activity, whose id comes from the fragment's
 * "ID" argument. Page 1 is fetched through ApiTool on first tab selection, pull-to-refresh, the
 * clear button or the keyboard search action, and it replaces the shared activityPersonItems list.
 * Load-more appends the next page until isLast is set. The currentIndex and isLast fields carry
 * paging state between these callbacks. Row swipe buttons open a confirm dialog or a reject-reason
 * dialog, and tapping a row opens a detail screen.
 */
package com.elvario.taoanservice.management.companymanager.huodong.check;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BaoanHuodongAdapter;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.companymanager.huodong.HuodongDetailActivity;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户审核
 */

public class PassFragment extends Fragment implements View.OnClickListener {
    /**
     * Used as the page size of every request and also handed to the refresh view, so both sides
     * agree on how many rows make a full page.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshView mSwipeRefreshView;
    private BaoanHuodongAdapter baoanAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled or appended to in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ActivityPersonItem> activityPersonItems;
    /**
     * 1-based number of the last page loaded: reset to 1 by a refresh, and raised only after a
     * load-more succeeds.
     */
    private int currentIndex = 1;
    /**
     * True once the number of loaded rows equals the server total; it stops further load-more
     * requests.
     */
    private boolean isLast = false;

    private EditText search_et;
    private ImageView clear_btn;

    private TextView baoanTv, zhiyuanzheTv;
    private ImageView baoanIv, zhiyuanzheIv;
    private int color_2D353A, color_3C82FC;

    /**
     * 0 or 1; setTabSelected highlights the matching tab.
     */
    private int tabIndex = 0;

    /**
     * Stays 0 when no arguments were supplied, and Bundle.getInt also returns 0 when the "ID" key
     * is absent.
     */
    private int huoDongId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            huoDongId = bundle.getInt("ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.company_check_fragment, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Colors are resolved before initTabs runs, because setTabSelected paints the tab titles
        // with them.
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);
        initListView(view);
        initSwipeRefreshView(view);
        initEvent();
        initSearchEt(view);
        // Must run last: setTabSelected triggers loadData, which reads search_et and
        // mSwipeRefreshView, so calling it earlier would dereference null fields.
        initTabs(view);
    }

    private void initTabs(View view) {
        View baoanLayout = view.findViewById(R.id.baoanLl);
        baoanTv = baoanLayout.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");
        baoanIv = baoanLayout.findViewById(R.id.tabIv);

        View zhiyuanzheLayout = view.findViewById(R.id.zhiyuanzheLl);
        zhiyuanzheTv = zhiyuanzheLayout.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        zhiyuanzheIv = zhiyuanzheLayout.findViewById(R.id.tabIv);

        baoanLayout.setOnClickListener(this);
        zhiyuanzheLayout.setOnClickListener(this);

        // The second tab is hidden, so only tab 0 can be clicked. Its views are still looked up
        // because setTabSelected touches both tabs.
        zhiyuanzheLayout.setVisibility(View.GONE);

        // Selecting the first tab also performs the initial data load.
        setTabSelected(0);
    }

    private void initSearchEt(View view) {
        clear_btn = (ImageView) view.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the text fires textWatcher, which hides this button; the reload
                        // then runs with an empty query.
                        search_et.setText(null);
                        startSearch();
                    }
                }
        );

        search_et = (EditText) view.findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard search action is consumed; other actions return false and
                    // get their default handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputTools.HideKeyboard(search_et);
                        startSearch();
                        return true;
                }
                return false;
            }
        });
    }

    private void initListView(View view) {
        activityPersonItems = new ArrayList<>();
        baoanAdapter = new BaoanHuodongAdapter(getContext(), activityPersonItems, false, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout sml, int position) {
                // Opens a confirmation dialog for the swiped row; the pass action only runs if the
                // user confirms.
                showDialog(position,"确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout sml, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv);
        // Empty stubs add spacing at the list edges without adding data rows.
        listView.addHeaderView(new ViewStub(getContext()));
        listView.addFooterView(new ViewStub(getContext()));
        listView.setAdapter(baoanAdapter);
    }

    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);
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
     * Resets both tabs to the unselected look and then highlights the chosen one; an index other
     * than 0 or 1 leaves neither highlighted. Every call reloads page 1.
     */
    private void setTabSelected(int tabIndex) {
        this.tabIndex = tabIndex;
        baoanTv.setTextColor(color_2D353A);
        zhiyuanzheTv.setTextColor(color_2D353A);
        baoanIv.setVisibility(View.INVISIBLE);
        zhiyuanzheIv.setVisibility(View.INVISIBLE);

        if(tabIndex == 0){
            baoanTv.setTextColor(color_3C82FC);
            baoanIv.setVisibility(View.VISIBLE);

        }else if(tabIndex == 1){
            zhiyuanzheTv.setTextColor(color_3C82FC);
            zhiyuanzheIv.setVisibility(View.VISIBLE);
        }

        this.startSearch();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.baoanLl:
                setTabSelected(0);
                break;
            case R.id.zhiyuanzheLl:
                setTabSelected(1);
                break;
        }
    }

    private void startSearch() {
        loadData();
    }

    /**
     * Always requests page 1 with the current search text. Non-admin accounts send their access
     * token as "X-Auth-Token", and admin accounts send an empty header map.
     */
    private void loadData() {
        Log.e("tabIndex",tabIndex + "");

        mSwipeRefreshView.setRefreshing(true);

        String query = search_et.getText().toString();

        HashMap<String, String> header = new HashMap<String, String>();
        if(!SharedPreferenceTool.getAccountType(getActivity().getApplicationContext()).equals("admin")) {
            header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        }

        ApiTool.getCompanyActivityWorkerApplyList(getActivity().getApplicationContext(), header, huoDongId, 2, query, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                // Checked first because the spinner may already have been dismissed.
                if(mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }

                ActivityPersonListContent activityPersonListContent = (ActivityPersonListContent) result;

                ArrayList<ActivityPersonItem> datas = activityPersonListContent.getData().getList();
                // Replaces the contents instead of appending, so a refresh or new search discards
                // previously paged rows.
                activityPersonItems.clear();
                activityPersonItems.addAll(datas);
                baoanAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // 防止总数刚好为PAGE_SIZE的整应数
                isLast = activityPersonItems.size() == activityPersonListContent.getData().getTotal();

                // The response may arrive after the fragment is detached, so the host is checked
                // for null. The cast requires the host to be HuodongDetailActivity, and title slot
                // 3 shows the audit total.
                if (getActivity() != null) {
                    ((HuodongDetailActivity) (getActivity())).setTitle(3, String.format("已通过(%s)", activityPersonListContent.getData().getAuditTotal()));
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if(mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // Failures only stop the spinner and show an error dialog; the list keeps its
                // current rows.
                DialogTool.showError(errorModel.getCode(),errorModel.getError(),getActivity());
            }
        });
    }

    private void loadMoreData() {
        // When everything is loaded, only the loading indicator is cleared, so the footer spinner
        // doesn't stay visible.
        if (!isLast) {
            String query = search_et.getText().toString();

            HashMap<String, String> header = new HashMap<String, String>();
            if(!SharedPreferenceTool.getAccountType(getActivity().getApplicationContext()).equals("admin")) {
                header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            }
            // Asks for currentIndex + 1. Because currentIndex advances only on success, a failed
            // page is requested again on the next load-more.
            ApiTool.getCompanyActivityWorkerApplyList(getActivity().getApplicationContext(), header, huoDongId, 2, query,currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object result) {
                    mSwipeRefreshView.setLoading(false);
                    ActivityPersonListContent datas = (ActivityPersonListContent) result;
                    ArrayList<ActivityPersonItem> items = datas.getData().getList();
                    activityPersonItems.addAll(items);
                    baoanAdapter.notifyDataSetChanged();
                    // The increment comes after the append, so currentIndex always names the last
                    // page actually merged into the list.
                    currentIndex++;
                    // 防止总数刚好为PAGE_SIZE的整应数
                    isLast = activityPersonItems.size() == datas.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(),errorModel.getError(),getActivity());
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    private void openBaoanDetail(int position) {
        // The tapped row's id is passed to the detail screen as the "BAOAN_ID" extra.
        int baoanID = activityPersonItems.get(position).getId();
        Intent intent = new Intent(getContext(), BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID", baoanID);
        startActivity(intent);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the field rather than the editable argument; both reflect the same text, and
            // an empty result hides the clear button.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private void showDialog(int position,String message){
        // The item is captured when the dialog opens, so confirming acts on that person even if a
        // refresh reorders the list meanwhile.
        final ActivityPersonItem item = activityPersonItems.get(position);
        DialogTool.getDefaultAlertDialog2(
                getContext(),
                message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        doPass(item.getId());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        ).show();
    }

    private void showRejectDialog(final int index){
        // Captured now for the same reason as in showDialog, so the reason is attached to the row
        // that was swiped.
        final ActivityPersonItem item = activityPersonItems.get(index);
        final EditText tempEditText = new EditText(getContext());
        tempEditText.setHint("请输入拒绝原因");

        DialogTool.getEditDialog(
                getContext(),
                "拒绝原因",
                null,
                tempEditText,
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Surrounding whitespace is trimmed, so a reason made only of spaces
                        // counts as empty: it shows a toast and doReject is not called.
                        String message = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(message)) {
                            DialogTool.showToast(getContext(), "拒绝原因不能为空!");
                            return;
                        }

                        doReject(item.getId(),message);
                    }
                },
                "取消",
                null
        ).show();
    }

    private void doPass(int id){
        Log.e("huo_dong_id",huoDongId+"");
        Log.e("doPass",id + "");
    }

    private void doReject(int id,String reason){
        Log.e("huo_dong_id",huoDongId+"");
        Log.e("doReject",id + "");
        Log.e("doReject",reason);
    }
}
