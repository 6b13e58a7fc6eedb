/*
 * Lists an activity's applicants in a searchable, paged pull-to-refresh list and lets the user
 * pass or reject each one through dialogs. The activity id comes from the ID argument, and every
 * load sends it with the search text and an X-Auth-Token header read from shared preferences.
 * loadData replaces the list with page 1 and updates the host activity's title with the audit
 * total, while loadMoreData appends later pages until the list size equals the server total. Tab
 * clicks, the search key and the clear button all lead to startSearch, which reloads page 1.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class SuperPassFragment extends Fragment implements View.OnClickListener {
    private ArrayList<ActivityPersonItem> activityPersonItems;
    private SwipeRefreshView mSwipeRefreshView;
    private final static int PAGE_SIZE = 20;
    private int currentIndex = 1;
    /**
     * Paging state shared by both loaders: currentIndex is the last page appended, and isLast is
     * true once the list size equals the server total.
     */
    private boolean isLast = false;
    private SuperPersonHuodongAdapter superPersonHuodongAdapter;
    /**
     * Activity id from the ID argument; it stays 0 when the fragment has no arguments.
     */
    private int huoDongId;
    private EditText search_et;
    private ImageView clear_btn;
    private TextView baoanTv;
    private ImageView baoanIv;
    private TextView zhiyuanzheTv;
    private ImageView zhiyuanzheIv;

    /**
     * Selected tab, 0 for the baoan tab and 1 for the zhiyuanzhe tab; it changes only through
     * setTabSelected.
     */
    private int tabIndex = 0;


    /**
     * Tab title colors read once in initView, the first for unselected tabs and the second for the
     * selected one.
     */
    private int color_2D353A;
    private int color_3C82FC;

    /**
     * Shows the clear button only while the search box holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            huoDongId = bundle.getInt("ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.super_check_huodong_fragment, null, false);
        initView(view);

        return view;
    }

    /**
     * Call order matters: initTabs runs last because setTabSelected(0) starts the first load,
     * which needs the refresh view from initSwipeRefreshView and the search box from initSearchEt.
     */
    private void initView(View view) {
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);
        initListView(view);
        initSwipeRefreshView(view);
        initEvent();
        initSearchEt(view);
        initTabs(view);

    }

    private void initTabs(View view) {
        View baoanLl = view.findViewById(R.id.baoanLl);
        View zhiyuanzheLl = view.findViewById(R.id.zhiyuanzheLl);


        baoanTv = baoanLl.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");
        baoanIv = baoanLl.findViewById(R.id.tabIv);

        zhiyuanzheTv = zhiyuanzheLl.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        zhiyuanzheIv = zhiyuanzheLl.findViewById(R.id.tabIv);


        baoanLl.setOnClickListener(this);

        zhiyuanzheLl.setOnClickListener(this);

        // The zhiyuanzhe tab is hidden, so clicks can only reach the baoan tab; setTabSelected(0)
        // also triggers the first load.
        zhiyuanzheLl.setVisibility(View.GONE);
        setTabSelected(0);


    }

    private void initSearchEt(View view) {
        clear_btn = view.findViewById(R.id.clear_btn);
        // Setting empty text makes the watcher hide this button, and the reload then runs with an
        // empty query.
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_et.setText(null);
                startSearch();
            }
        });

        search_et = view.findViewById(R.id.search_et);

        search_et.addTextChangedListener(textWatcher);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH: the keyboard is hidden, the list
                // reloads and the event is consumed, while other actions fall through to default
                // handling.
                if (actionId == 3) {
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
        // Swipe-menu callbacks: the open button asks to confirm passing, the close button asks for
        // a reject reason, and a row tap opens the person's profile. Their positions are used
        // directly as indexes into activityPersonItems.
        superPersonHuodongAdapter = new SuperPersonHuodongAdapter(getContext(), activityPersonItems, false, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout view, int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout view, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openPersonDetail(position);
            }
        });

        ListView listView = view.findViewById(R.id.lv);
        // Empty ViewStub header and footer are added before setAdapter.
        ViewStub headerView = new ViewStub(getContext());
        listView.addHeaderView(headerView);
        ViewStub footView = new ViewStub(getContext());
        listView.addFooterView(footView);
        listView.setAdapter(superPersonHuodongAdapter);
    }


    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // The refresh view gets the same page size that every request asks for.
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
     * Resets both tabs to the unselected color with hidden indicators, then highlights only the
     * requested one; an index other than 0 or 1 leaves both unselected. Every call, including
     * reselecting the current tab, reloads page 1.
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

        } else if (index == 1) {

            zhiyuanzheTv.setTextColor(color_3C82FC);
            zhiyuanzheIv.setVisibility(View.VISIBLE);

        }
        startSearch();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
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
     * Always fetches page 1 with the current search text and replaces the list, resetting
     * currentIndex to 1. The token header is rebuilt from shared preferences on each call.
     * Example: with 45 matches the first page holds 20, so isLast stays false.
     */
    private void loadData() {

        Log.e("tabIndex", tabIndex + "");
        mSwipeRefreshView.setRefreshing(true);

        // An empty search box sends an empty query string.
        String query = search_et.getText().toString();
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getSuperActivityWorkerApplyList(getActivity().getApplicationContext(),
                headMap,
                huoDongId,
                2,
                query,
                1,
                PAGE_SIZE,
                new RestCallback() {
                    @Override
                    public void success(Object o) {
                        if (mSwipeRefreshView.isRefreshing())
                            mSwipeRefreshView.setRefreshing(false);


                        ActivityPersonListContent activityListContent = (ActivityPersonListContent) o;
                        ArrayList<ActivityPersonItem> list = activityListContent.getData().getList();

                        activityPersonItems.clear();
                        activityPersonItems.addAll(list);
                        superPersonHuodongAdapter.notifyDataSetChanged();
                        currentIndex = 1;
                        isLast = activityPersonItems.size() == activityListContent.getData().getTotal();
                        // The title update needs the host to be SuperHuodongDetailActivity, or the
                        // cast throws ClassCastException; the null check skips it once the
                        // fragment is no longer attached.
                        if (getActivity() != null)
                            ((SuperHuodongDetailActivity) getActivity()).setTitle(2, String.format("已通过(%s)", activityListContent.getData().getAuditTotal()));

                    }

                    @Override
                    public void failed(ErrorModel errorModel) {


                        // On failure the old items stay and the error code and message are shown.
                        if (mSwipeRefreshView.isRefreshing())
                            mSwipeRefreshView.setRefreshing(false);

                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    /**
     * Sends the same request as loadData for page currentIndex + 1 and appends the result;
     * currentIndex advances only on success, so a failed page is retried on the next load-more.
     * With 45 matches, pages 2 and 3 take the list to 40 and then 45, where isLast turns true and
     * later calls only clear the loading indicator.
     */
    private void loadMoreData() {
        if (!isLast) {
            String query = search_et.getText().toString();
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

            ApiTool.getSuperActivityWorkerApplyList(getActivity().getApplicationContext(),
                    headMap,
                    huoDongId,
                    2,
                    query,
                    currentIndex + 1,
                    PAGE_SIZE,
                    new RestCallback() {
                        @Override
                        public void success(Object o) {
                            mSwipeRefreshView.setLoading(false);


                            ActivityPersonListContent activityListContent = (ActivityPersonListContent) o;
                            ArrayList<ActivityPersonItem> list = activityListContent.getData().getList();

                            activityPersonItems.addAll(list);
                            superPersonHuodongAdapter.notifyDataSetChanged();
                            currentIndex++;
                            isLast = activityPersonItems.size() == activityListContent.getData().getTotal();


                        }

                        @Override
                        public void failed(ErrorModel errorModel) {


                            mSwipeRefreshView.setLoading(false);

                            DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                        }
                    });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * The applicant's numeric id goes to PersonInfoActivity as the string extra PERSON_ID.
     */
    private void openPersonDetail(int position) {
        int personId = activityPersonItems.get(position).getId();
        Intent intent = new Intent(getContext(), PersonInfoActivity.class);
        intent.putExtra("PERSON_ID", personId + "");
        startActivity(intent);
    }

    /**
     * The item is captured when the dialog opens, so confirming acts on that applicant even if a
     * reload changes the list in the meantime; the negative button does nothing.
     */
    private void showDialog(int index, String string) {
        final ActivityPersonItem activityPersonItem = activityPersonItems.get(index);
        DialogTool.getDefaultAlertDialog2(getContext(), string, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doPass(activityPersonItem.getId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).

                show();
    }

    /**
     * A fresh EditText is built for the reason each time. The reason is trimmed, and a blank one
     * shows a toast instead of calling doReject.
     */
    private void showRejectDialog(int index) {
        final ActivityPersonItem activityPersonItem = activityPersonItems.get(index);
        final EditText tempEditText = new EditText(getContext());
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getContext(), "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String reason = tempEditText.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    DialogTool.showToast(getContext(), "拒绝原因不能为空!");
                } else {
                    doReject(activityPersonItem.getId(), reason);
                }

            }
        }, "取消", null).show();
    }

    /**
     * Writes the activity id and the applicant id to the log.
     */
    private void doPass(int id) {
        Log.e("huo_dong_id", huoDongId + "");

        Log.e("doPass", id + "");
    }

    /**
     * Writes the activity id, the applicant id and the trimmed reason to the log.
     */
    private void doReject(int id, String reason) {
        Log.e("huo_dong_id", huoDongId + "");

        Log.e("doReject", id + "");
        Log.e("doReject", reason);
    }
}
