/*
 * Shows a paged, searchable list of the people on one activity's records, fetched from a remote
 * API by the activity id passed in the fragment arguments. Swipe actions on a row open a confirm
 * dialog or a reject-reason dialog, and tapping a row opens a detail screen. loadData replaces the
 * list with page 1, while loadMoreData appends the next page. Both write to the shared
 * activityPersonItems, currentIndex and isLast. The first load happens during view setup, when
 * initTabs selects tab 0, so the search box and refresh view must already be bound by then.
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

public class FailedFragment extends Fragment implements View.OnClickListener{
    /**
     * Read from the "ID" argument in onCreate; it stays 0 when no arguments were set.
     */
    private int huoDongId;
    private final static int PAGE_SIZE = 20;
    /**
     * The 1-based number of the last page that loaded successfully; the next load-more asks for
     * currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * True once the loaded item count equals the server's total. For example, with a total of 45
     * and pages of 20, it becomes true only after the third page brings the count to 45.
     */
    private boolean isLast = false;
    private ArrayList<ActivityPersonItem> activityPersonItems;
    private BaoanHuodongAdapter baoanAdapter;
    private SwipeRefreshView mSwipeRefreshView;
    private EditText search_et;
    private ImageView clear_btn;
    private TextView baoanTv;
    private ImageView baoanIv;
    private TextView zhiyuanzheTv;
    private ImageView zhiyuanzheIv;
    private int color_2D353A;
    private int color_3C82FC;
    /**
     * Changed only by setTabSelected; it drives the tab highlight and is logged by loadData.
     */
    private int tabIndex = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b!=null){
            huoDongId = b.getInt("ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.company_check_fragment,null,false);
        initView(view);
        return view;
    }

    private void initView(View view){
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);
        // The list, refresh view and search box are set up before initTabs, because initTabs ends
        // in a load that reads search_et and mSwipeRefreshView.
        initListView(view);

        initSwipeRefreshView(view);

        initEvent();

        initSearchEt(view);

        initTabs(view);
    }

    private void initTabs(View view){
        View baoanLl = view.findViewById(R.id.baoanLl);
        baoanTv = baoanLl.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");
        baoanIv = baoanLl.findViewById(R.id.tabIv);

        View zhiyuanzheLl = view.findViewById(R.id.zhiyuanzheLl);
        zhiyuanzheTv = zhiyuanzheLl.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        zhiyuanzheIv = zhiyuanzheLl.findViewById(R.id.tabIv);

        baoanLl.setOnClickListener(this);
        zhiyuanzheLl.setOnClickListener(this);
        // The second tab is hidden, so in practice only the first tab can be clicked.
        zhiyuanzheLl.setVisibility(View.GONE);
        // Selecting tab 0 here also starts the fragment's first data load.
        setTabSelected(0);
    }

    private void initSearchEt(View view){
        clear_btn = view.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires textWatcher, which hides this button, and then the list
                // reloads with an empty keyword.
                search_et.setText(null);
                startSearch();
            }
        });
        search_et = view.findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false so the
                // default editor handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputTools.HideKeyboard(search_et);
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Assigned as a field initializer, so it already exists when initSearchEt registers it. It
     * keeps the clear button visible only while the box holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(search_et.getText().toString())){
                clear_btn.setVisibility(View.GONE);
            }else{
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initListView(View view){
        activityPersonItems = new ArrayList<>();
        // The adapter is handed the same list object that loadData and loadMoreData later change
        // in place.
        baoanAdapter = new BaoanHuodongAdapter(getContext(), activityPersonItems, false, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout smlItem, int position) {
                // Position is passed straight through to index activityPersonItems in showDialog.
                showDialog(position,"确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout smlItem, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }
        });
        ListView lv = view.findViewById(R.id.lv);

        // Empty ViewStubs are added as header and footer before setAdapter, since older ListView
        // versions reject header or footer views added after the adapter is set.
        ViewStub emptyHeaderView = new ViewStub(getContext());
        lv.addHeaderView(emptyHeaderView);
        ViewStub emptyFooterView = new ViewStub(getContext());
        lv.addFooterView(emptyFooterView);

        lv.setAdapter(baoanAdapter);
    }

    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        /*------------------设置FooterView数据数量-------------*/
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0,0);
    }

    private void initEvent(){
        // Pull-to-refresh and reaching the bottom map onto the same two loaders used by search and
        // tab switches.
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
     * Both tabs are first reset to the unselected colour with a hidden indicator, and only the
     * chosen one is highlighted. An index other than 0 or 1 leaves both unselected. Every call
     * reloads page 1.
     */
    private void setTabSelected(int index){
        tabIndex = index;
        baoanTv.setTextColor(color_2D353A);
        zhiyuanzheTv.setTextColor(color_2D353A);
        baoanIv.setVisibility(View.INVISIBLE);
        zhiyuanzheIv.setVisibility(View.INVISIBLE);
        switch (tabIndex){
            case 0:
                baoanTv.setTextColor(color_3C82FC);
                baoanIv.setVisibility(View.VISIBLE);
                break;
            case 1:
                zhiyuanzheTv.setTextColor(color_3C82FC);
                zhiyuanzheIv.setVisibility(View.VISIBLE);
                break;
        }
        startSearch();
    }
    @Override
    public void onClick(View v){
        // Only the two tab containers are registered with this listener in initTabs.
        switch(v.getId()){
            case R.id.baoanLl:
                setTabSelected(0);
                break;
            case R.id.zhiyuanzheLl:
                setTabSelected(1);
                break;
        }
    }
    private void startSearch(){
        loadData();
    }
    private void loadData() {
        Log.e("tabIndex", String.valueOf(tabIndex));
        // Any full reload requests page 1, and currentIndex goes back to 1 only when it succeeds.
        // This applies to tab switches, search, clear and pull-to-refresh alike.
        // The spinner is turned on here so it also shows for reloads that did not come from a pull
        // gesture.
        mSwipeRefreshView.setRefreshing(true);
        String keyword = search_et.getText().toString();
        HashMap<String, String> headerMap = new HashMap<>();
        // Admin accounts send no X-Auth-Token header; every other account type sends its stored
        // access token.
        if (!SharedPreferenceTool.getAccountType(getActivity().getApplicationContext()).equals("admin")){
            headerMap.put("X-Auth-Token",SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        }
        // The same fixed argument 3 and the current keyword are also sent by loadMoreData, so
        // appended pages match the first page's query.
        ApiTool.getCompanyActivityWorkerApplyList(getActivity().getApplicationContext(), headerMap, huoDongId,3,keyword, 1, PAGE_SIZE,
                new RestCallback() {
                    @Override
                    public void success(Object data) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        ActivityPersonListContent apc = (ActivityPersonListContent) data;
                        // The list is cleared and refilled in place rather than replaced, so the
                        // object passed to the adapter's constructor is the one that changes
                        // before notifyDataSetChanged.
                        ArrayList<ActivityPersonItem> list = apc.getData().getList();
                        activityPersonItems.clear();
                        activityPersonItems.addAll(list);
                        baoanAdapter.notifyDataSetChanged();
                        currentIndex = 1;
                        // An empty result with a total of 0 also sets isLast, so load-more makes
                        // no request.
                        isLast = activityPersonItems.size()==apc.getData().getTotal();

                        // The response can arrive after the fragment is detached, so the host is
                        // checked first. When present, it must be a HuodongDetailActivity because
                        // of the cast.
                        if (getActivity() != null) {
                            ((HuodongDetailActivity)getActivity()).setTitle(4,String.format("未通过(%s)",apc.getData().getAuditTotal()));
                        }
                    }

                    @Override
                    public void failed(ErrorModel error) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        // On failure the list and paging state are left untouched and only an
                        // error dialog is shown.
                        DialogTool.showError(error.getCode(),error.getError(), getActivity());
                    }
                });
    }

    private void loadMoreData() {
        // When isLast is set, no request is made and only the loading footer is cleared.
        if (!isLast) {
            String keyword = search_et.getText().toString();
            HashMap<String, String> headerMap = new HashMap<>();
            if (!SharedPreferenceTool.getAccountType(getActivity().getApplicationContext()).equals("admin")){
                headerMap.put("X-Auth-Token",SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            }
            // Page numbers follow currentIndex: after page 1, this asks for page 2.
            ApiTool.getCompanyActivityWorkerApplyList(getActivity().getApplicationContext(), headerMap, huoDongId,3,keyword, currentIndex + 1, PAGE_SIZE,
                    new RestCallback() {
                        @Override
                        public void success(Object data) {
                            // The loading footer is cleared in every branch (success, failure and
                            // the isLast case), so it never stays showing.
                            mSwipeRefreshView.setLoading(false);
                            ActivityPersonListContent apc = (ActivityPersonListContent) data;
                            ArrayList<ActivityPersonItem> list = apc.getData().getList();
                            // Rows are appended after the existing ones, and each page is expected
                            // to follow the previous one in the server's order.
                            activityPersonItems.addAll(list);
                            baoanAdapter.notifyDataSetChanged();
                            // currentIndex advances only on success, so a failed page is asked for
                            // again on the next load-more.
                            currentIndex++;
                            isLast = activityPersonItems.size()==apc.getData().getTotal();
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(error.getCode(),error.getError(), getActivity());
                        }
                    });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    private void openBaoanDetail(int position) {
        // The row's id is sent as the BAOAN_ID extra, and BaoanInfoActivity loads the detail from
        // that id.
        int baoanId = activityPersonItems.get(position).getId();
        Intent intent = new Intent(getContext(), BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID", baoanId);
        startActivity(intent);
    }

    private void showDialog(final int index,String msg){
        // The item is captured when the dialog opens, so confirming acts on that item even if the
        // list reloads while the dialog is showing.
        final ActivityPersonItem item = activityPersonItems.get(index);
        DialogTool.getDefaultAlertDialog2(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPass(item.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    private void showRejectDialog(final int index){
        final ActivityPersonItem item = activityPersonItems.get(index);
        final EditText tempEditText = new EditText(getContext());
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getContext(), "拒绝原因",null,
                tempEditText,
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reason is trimmed, so input made only of spaces counts as empty.
                        String reason = tempEditText.getText().toString().trim();
                        // An empty reason only shows a toast, and doReject is not called.
                        if (TextUtils.isEmpty(reason)){
                            DialogTool.showToast(getContext(),"拒绝原因不能为空!");
                        } else {
                            doReject(item.getId(),reason);
                        }
                    }
                },
                "取消",
                null
        ).show();
    }

    private void doPass(int activityWorkerId){
        Log.e("huo_dong_id",""+huoDongId);
        Log.e("doPass",""+activityWorkerId);
    }

    private void doReject(int activityWorkerId,String reason){
        Log.e("huo_dong_id",""+huoDongId);
        Log.e("doReject",""+activityWorkerId);
        Log.e("doReject",reason);
    }
}
