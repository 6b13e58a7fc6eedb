/*
 * Shows a paged, searchable list of people for one activity, whose id comes from the fragment
 * arguments, and lets the user open a person's details or confirm a pass or a reject with a
 * reason. Building the view wires up the list, the pull-to-refresh view and the search box, then
 * selects the first tab, which triggers the first load. Every reload (pull, search, clear button,
 * tab) fetches page 1 and replaces the shared item list, while load-more appends the next page and
 * advances currentIndex. Paging stops once the number of loaded rows equals the server total, and
 * each successful reload updates the host activity's title with a count.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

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
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperPersonHuodongAdapter;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongDetailActivity;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class SuperFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Sent as the page size with both list requests and given to the refresh view as its item
     * count.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Read from the "ID" argument and sent with every list request; it stays 0 when the fragment
     * has no arguments.
     */
    private int huoDongId;

    /**
     * 1-based number of the last page added to the list; each successful reload resets it to 1.
     */
    private int currentIndex = 1;
    /**
     * Becomes true once the rows held equal the server total; loadMoreData checks it before asking
     * for another page.
     */
    private boolean isLast = false;
    /**
     * The one list object handed to the adapter in initListView; loads change it in place rather
     * than replacing it.
     */
    private ArrayList<ActivityPersonItem> activityPersonItems;

    private int color_2D353A;
    private int color_3C82FC;
    private SwipeRefreshView mSwipeRefreshView;
    private SuperPersonHuodongAdapter superPersonHuodongAdapter;
    private EditText search_et;
    private ImageView clear_btn;

    private TextView zhiyuanzheTv;
    private ImageView zhiyuanzheIv;
    private TextView baoanTv;
    private ImageView baoanIv;
    /**
     * Index of the highlighted tab, 0 or 1, set only through setTabSelected.
     */
    private int tabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the "ID" key is absent.
            huoDongId = bundle.getInt("ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.super_check_huodong_fragment, null, false);

        initView(root);

        return root;
    }

    private void initView(View root) {
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);

        // Order matters: initTabs ends in a reload that reads the swipe view, the item list, the
        // search box and the two colours above, so it must run after all of them.
        initListView(root);
        initSwipeRefreshView(root);
        initEvent();
        initSearchEt(root);
        initTabs(root);
    }

    private void initTabs(View root) {
        //默认显示保安
        View baoanLl = root.findViewById(R.id.baoanLl);
        baoanTv = (TextView) baoanLl.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");

        baoanIv = (ImageView) baoanLl.findViewById(R.id.tabIv);

        View zhiyuanzheLl = root.findViewById(R.id.zhiyuanzheLl);
        zhiyuanzheTv = (TextView) zhiyuanzheLl.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        zhiyuanzheIv = (ImageView) zhiyuanzheLl.findViewById(R.id.tabIv);

        baoanLl.setOnClickListener(this);
        zhiyuanzheLl.setOnClickListener(this);

        // Only the first tab stays visible, so index 1 can be reached only from code.
        zhiyuanzheLl.setVisibility(View.GONE);

        // Highlights the first tab and, through startSearch, starts the first load.
        setTabSelected(0);
    }

    private void initSearchEt(View root) {
        clear_btn = (ImageView) root.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box fires the text watcher, which hides this button; the reload
                // then runs with an empty keyword.
                search_et.setText(null);
                startSearch();
            }
        });

        search_et = (EditText) root.findViewById(R.id.search_et);
        //注册文字监听
        search_et.addTextChangedListener(textWatcher);

        //搜索框回车事件
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; any other action
                // returns false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);

                    startSearch();

                    return true;
                }
                return false;
            }
        });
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
            // The clear button is visible only while the box holds text, and whitespace counts as
            // text here.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            }
            else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initListView(View root) {
        activityPersonItems = new ArrayList<>();

        // Swipe buttons open the pass confirmation or the reject dialog, and a row tap opens the
        // person's details; each callback's position is used as an index into activityPersonItems.
        superPersonHuodongAdapter = new SuperPersonHuodongAdapter(getContext(), activityPersonItems, false, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout itemLayout, int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout itemLayout, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openPersonDetail(position);
            }
        });
        ListView lv = (ListView) root.findViewById(R.id.lv);
        lv.addHeaderView((new ViewStub(getContext())));
        lv.addFooterView((new ViewStub(getContext())));
        lv.setAdapter(superPersonHuodongAdapter);
    }

    private void initSwipeRefreshView(View root) {
        mSwipeRefreshView = (SwipeRefreshView) root.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    private void initEvent() {
        //下拉刷新
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        //加载更多
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * Resets both tabs to the unselected look, then highlights the chosen one; any index other
     * than 0 or 1 leaves neither highlighted. It always ends in a reload, even when the already
     * selected tab is tapped again.
     */
    private void setTabSelected(int index) {
        tabIndex = index;

        baoanTv.setTextColor(color_2D353A);
        zhiyuanzheTv.setTextColor(color_2D353A);
        baoanIv.setVisibility(View.INVISIBLE);
        zhiyuanzheIv.setVisibility(View.INVISIBLE);

        if (index == 0) {
            baoanTv.setTextColor(color_3C82FC);
            baoanIv.setVisibility(View.VISIBLE);
        }
        else if (index == 1) {
            zhiyuanzheTv.setTextColor(color_3C82FC);
            zhiyuanzheIv.setVisibility(View.VISIBLE);
        }

        startSearch();
    }

    @Override
    public void onClick(View view) {
        // Only the two tab containers register this fragment as their click listener, so other ids
        // fall through to default.
        switch (view.getId()) {
            case R.id.baoanLl:
                setTabSelected(0);
                break;
            case R.id.zhiyuanzheLl:
                setTabSelected(1);
                break;
            default:
                break;
        }
    }

    /**
     * Shared entry point for the search box, the clear button and the tabs; it reloads page 1
     * using the box's current text.
     */
    private void startSearch() {
        loadData();
    }

    private void loadData() {
        Log.e("tabIndex", tabIndex + "");
        // A reload always asks for the first page; once it succeeds, a later load-more continues
        // from page 2.
        // The spinner is shown here by hand because this method is also called from tab and search
        // actions, not only from the pull gesture.
        mSwipeRefreshView.setRefreshing(true);
        // The keyword is read when the request is built, so a reload always uses whatever the box
        // holds at that moment.
        String keyword = search_et.getText().toString();

        HashMap<String, String> headerMap = new HashMap<>();
        // The stored access token goes with every request as the X-Auth-Token header.
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        // The constant 3 goes with every request; loadMoreData passes the same value so appended
        // pages come from the same query.
        ApiTool.getSuperActivityWorkerApplyList(getActivity().getApplicationContext(),
                headerMap,
                huoDongId,
                3,
                keyword,
                1, PAGE_SIZE,
                new RestCallback() {
                    @Override
                    public void success(Object model) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        ActivityPersonListContent content = (ActivityPersonListContent) model;
                        ArrayList<ActivityPersonItem> items = content.getData().getList();

                        // The list is cleared and refilled in place, keeping the same object the
                        // adapter was given.
                        activityPersonItems.clear();
                        activityPersonItems.addAll(items);
                        superPersonHuodongAdapter.notifyDataSetChanged();

                        currentIndex = 1;
                        // Example with a total of 45: this reload holds 20 rows, so isLast is
                        // false; load-more then reaches 40 and finally 45, where it turns true.
                        isLast = activityPersonItems.size() == content.getData().getTotal();

                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity is null; the cast assumes the host is
                        // SuperHuodongDetailActivity. With an audit total of 7 the title becomes
                        // "未通过(7)".
                        if (getActivity() != null) {
                            ((SuperHuodongDetailActivity) getActivity()).setTitle(3, String.format("未通过(%s)", content.getData().getAuditTotal()));
                        }
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        // After a failed refresh, paging stays at the page reached before, to
                        // match the rows already shown, which are kept.

                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    private void loadMoreData() {
        // When isLast is set no request is made, and the loading indicator is just cleared in the
        // else branch.
        if (!isLast) {
            String keyword = search_et.getText().toString();

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
            // Requests the page after the last one added, so page 2 right after a reload.
            ApiTool.getSuperActivityWorkerApplyList(getActivity().getApplicationContext(),
                    headerMap,
                    huoDongId,
                    3,
                    keyword,
                    currentIndex + 1, PAGE_SIZE,
                    new RestCallback() {
                        @Override
                        public void success(Object model) {
                            // The loading flag is cleared before the rows are added, so another
                            // load-more can start.
                            mSwipeRefreshView.setLoading(false);
                            ActivityPersonListContent content = (ActivityPersonListContent) model;
                            ArrayList<ActivityPersonItem> items = content.getData().getList();
                            activityPersonItems.addAll(items);
                            superPersonHuodongAdapter.notifyDataSetChanged();

                            // currentIndex advances only here, so after a failed load-more the
                            // next attempt asks for the same page again.
                            currentIndex++;
                            // Same end rule as in loadData: paging stops once the rows held match
                            // the server total.
                            isLast = activityPersonItems.size() == content.getData().getTotal();
                        }

                        @Override
                        public void failed(ErrorModel errorModel) {
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                        }
                    });
        }
        else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    private void openPersonDetail(int position) {
        // The position must match the order of activityPersonItems, which is also the adapter's
        // data.
        ActivityPersonItem item = activityPersonItems.get(position);
        int activityPersonId = item.getId();
        Intent intent = new Intent(getContext(), PersonInfoActivity.class);
        // The person id is passed to the detail screen as a String extra.
        intent.putExtra("PERSON_ID", activityPersonId + "");
        startActivity(intent);
    }

    private void showDialog(final int index, String text) {
        // The item is captured when the dialog opens, so confirming acts on that person even if a
        // reload changes the list meanwhile.
        final ActivityPersonItem item = activityPersonItems.get(index);
        DialogTool.getDefaultAlertDialog2(getContext(), text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                doPass(item.getId());
            }
        }, new DialogInterface.OnClickListener() {
            // The negative button runs no action of its own.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    private void showRejectDialog(final int index) {
        final ActivityPersonItem item = activityPersonItems.get(index);
        // A new EditText is made for each dialog and read only when the confirm button is pressed.
        final EditText tempEditText = new EditText(getContext());
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getContext(),
                "拒绝原因",
                null,
                tempEditText, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The reason is trimmed, so a whitespace-only entry counts as empty, shows
                        // a toast and does not reach doReject.
                        String reason = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(reason)) {
                            DialogTool.showToast(getContext(), "拒绝原因不能为空!");
                        }
                        else {
                            doReject(item.getId(), reason);
                        }
                    }
                }, "取消", null).show();
    }

    private void doPass(int personId) {
        Log.e("huo_dong_id", huoDongId + "");
        Log.e("doPass", personId + "");
    }

    private void doReject(int personId, String reason) {
        Log.e("huo_dong_id", huoDongId + "");
        Log.e("doReject", personId + "");
        Log.e("doReject", reason);
    }
}
