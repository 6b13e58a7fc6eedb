/*
 * Shows a searchable, paged list of people who applied to one activity, whose id comes from the
 * fragment arguments, with pull-to-refresh, load-more, and approve or reject actions. onCreateView
 * calls initView, which wires the list, refresh view, search box and tabs; selecting tab 0 at the
 * end of that setup fires the first loadData. loadData fetches page 1 and replaces the rows.
 * loadMoreData appends the next page until the loaded count reaches the server total. Both loads
 * share activityPersonItems, currentIndex and isLast. Swipe buttons on a row open confirm or
 * reject dialogs, and tapping a row opens its detail screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class SuperCheckFragment extends Fragment implements View.OnClickListener {

    /**
     * Rows requested per call; also given to the refresh view so its load-more side knows the page
     * length.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Backing list owned by this fragment and shared by reference with the adapter, so it is
     * cleared and appended in place rather than replaced.
     */
    private ArrayList<ActivityPersonItem> activityPersonItems;
    private BaoanHuodongAdapter baoanAdapter;
    private SwipeRefreshView mSwipeRefreshView;

    private ImageView clear_btn;
    private EditText search_et;

    private int color_2D353A;
    private int color_3C82FC;

    private TextView baoanTv;
    private ImageView baoanIv;

    private TextView zhiyuanzheTv;
    private ImageView zhiyuanzheIv;
    /**
     * 1-based number of the last page merged into the list; load-more asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * True once the list holds as many rows as the server reported in total, which stops further
     * load-more requests.
     */
    private boolean isLast = false;
    /**
     * Currently highlighted tab, 0 or 1, set only through setTabSelected.
     */
    private int tabIndex = 0;

    private int huoDongId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // getInt returns 0 when the "ID" key is absent, and with no arguments at all the field
            // keeps its default 0, so requests then go out with id 0.
            huoDongId = bundle.getInt("ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view =inflater.inflate(R.layout.company_check_fragment,null,false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        this.color_2D353A= getResources().getColor(R.color.color_2D353A);
        this.color_3C82FC= getResources().getColor(R.color.color_3C82FC);

        // Order matters: initTabs runs last because setTabSelected immediately calls loadData,
        // which reads search_et and mSwipeRefreshView; those must already be assigned or the first
        // load would hit null fields.
        initListView(view);
        initSwipeRefreshView(view);
        initEvent();
        initSearchEt(view);
        initTabs(view);

    }

    private void initTabs(View view) {
        View beianLayout = view.findViewById(R.id.baoanLl);
        this.baoanTv = (TextView) beianLayout.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");
        this.baoanIv = (ImageView) beianLayout.findViewById(R.id.tabIv);

        View quyuLayout = view.findViewById(R.id.zhiyuanzheLl);
        this.zhiyuanzheTv = (TextView) quyuLayout.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        this.zhiyuanzheIv = (ImageView) quyuLayout.findViewById(R.id.tabIv);

        beianLayout.setOnClickListener(this);
        quyuLayout.setOnClickListener(this);

        // The second tab is hidden, so under this code only tab 0 can be clicked;
        // setTabSelected(1) is still reachable through onClick.
        quyuLayout.setVisibility(View.GONE);

        setTabSelected(0);
    }

    //初始化搜索框
    private void initSearchEt(View view) {
        this.clear_btn = (ImageView) view.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires textWatcher, which hides this button, and the reload
                // then runs with an empty search word.
                search_et.setText(null);
                startSearch();
            }
        });

        this.search_et = (EditText) view.findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Created with the fragment, before search_et exists, but it only touches search_et and
     * clear_btn once text changes, by which time initSearchEt has assigned both.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the clear button visible exactly while the box holds text, whether typed or
            // set in code.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }

    };

    private void initListView(View view) {
        activityPersonItems = new ArrayList<>();

        // The three callbacks route row actions by list index: the open button asks to confirm
        // approval, the close button asks for a rejection reason, and a tap opens the person's
        // detail.
        baoanAdapter = new BaoanHuodongAdapter(getContext(), activityPersonItems, false, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout swipeMenuLayout, int index) {
                showDialog(index, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout swipeMenuLayout, int index) {
                showRejectDialog(index);
            }

            @Override
            public void onItemClick(int index) {
                openBaoanDetail(index);
            }
        });

        ListView listView = view.findViewById(R.id.lv);
        // Empty ViewStubs are added as header and footer; a ViewStub has no size and draws nothing
        // until inflated.
        View headerView = new ViewStub(getContext());
        listView.addHeaderView(headerView);
        View footerView = new ViewStub(getContext());
        listView.addFooterView(footerView);
        listView.setAdapter(baoanAdapter);
    }

    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mSwipeRefreshView.measure(w, h);
    }

    private void initEvent() {
        // Pull-down starts a fresh page-1 load, and scrolling to the bottom asks the custom view
        // to trigger loadMoreData.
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
     * Resets both tabs to the plain colour and hidden indicator, then highlights only the chosen
     * one; an index other than 0 or 1 leaves both plain. Every call reloads the list.
     */
    private void setTabSelected(int index) {
        this.tabIndex = index;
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
    public void onClick(View v) {
        switch (v.getId()) {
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
     * Search, clear, and tab changes all funnel here, so they share the same page-1 reload.
     */
    private void startSearch() {
        loadData();
    }

    private void loadData() {

        Log.e("tabIndex", tabIndex  + "");

        // A refresh always requests page 1, whatever page load-more had reached.
        mSwipeRefreshView.setRefreshing(true);
        String searchWord = search_et.getText().toString();

        HashMap<String, String> headersMap = new HashMap<>();
        // The access token from shared preferences is sent as the X-Auth-Token header on every
        // list request.
        headersMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getCompanyActivityWorkerApplyList(getActivity().getApplicationContext(), headersMap, huoDongId, 4, searchWord, 1
                , PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object data) {
                        // Checked before clearing, so a load that started without the spinner
                        // showing does not toggle it.
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        ActivityPersonListContent content = (ActivityPersonListContent) data;
                        ArrayList<ActivityPersonItem> patrolItemsTmp = content.getData().getList();
                        activityPersonItems.clear();
                        activityPersonItems.addAll(patrolItemsTmp);
                        baoanAdapter.notifyDataSetChanged();

                        // The page counter goes back to 1 only here, once page 1 has replaced the
                        // list. This also covers a load-more that advanced it meanwhile.
                        currentIndex = 1;
                        // Example: total 45 with 20 rows back gives 20 != 45, so more pages may
                        // follow; a total of 12 with 12 rows sets isLast right away.
                        isLast = (activityPersonItems.size() == content.getData().getTotal());

                        // The cast assumes the host is HuodongDetailActivity; the server's audit
                        // total is written into that activity's title slot 2.
                        if (getActivity() != null) {
                            ((HuodongDetailActivity)getActivity()).setTitle(2, String.format("复审中(%s)", content.getData().getAuditTotal()));
                        }
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }

                        // On failure the old rows stay, and the page index is left as it was so it
                        // still matches them.
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    private void loadMoreData() {
        // Example with a total of 45: page 2 brings the list to 40 and sets currentIndex to 2,
        // page 3 reaches 45 and sets isLast, and later pulls only end the loading indicator.
        if (!isLast) {
            String searchWord = search_et.getText().toString();
            HashMap<String, String> headersMap = new HashMap<>();
            headersMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

            // The next page is currentIndex + 1, but currentIndex itself only rises in success, so
            // a failed request is retried for the same page on the next pull.
            ApiTool.getCompanyActivityWorkerApplyList(getActivity().getApplicationContext(), headersMap, huoDongId, 4, searchWord, currentIndex + 1
                    , PAGE_SIZE, new RestCallback() {
                        @Override
                        public void success(Object data) {
                            // The loading indicator is cleared in each of the three outcomes
                            // (success, failure, already last) so the bottom spinner cannot stay
                            // on.
                            mSwipeRefreshView.setLoading(false);
                            ActivityPersonListContent content = (ActivityPersonListContent) data;
                            ArrayList<ActivityPersonItem> patrolItemsTmp = content.getData().getList();
                            activityPersonItems.addAll(patrolItemsTmp);
                            baoanAdapter.notifyDataSetChanged();
                            currentIndex++;
                            isLast = (activityPersonItems.size() == content.getData().getTotal());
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

    private void openBaoanDetail(int index) {
        // The index comes from the adapter callback and is used directly on the backing list; the
        // person's id is passed to the detail screen as "BAOAN_ID".
        int id = activityPersonItems.get(index).getId();
        Intent intent = new Intent(getContext(), BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID", id);
        startActivity(intent);
    }

    private void showDialog(int index, String title) {
        // The row is captured when the dialog opens, so confirming still uses that person's id
        // even if a refresh changes the list in between.
        final ActivityPersonItem personItem = activityPersonItems.get(index);
        DialogTool.getDefaultAlertDialog2(getContext(),
                title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doPass(personItem.getId());
                    }
                },  new DialogInterface.OnClickListener() {
                    // The negative button has an empty handler and takes no action beyond whatever
                    // the dialog does by default.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    private void showRejectDialog(int index) {
        final ActivityPersonItem personItem = activityPersonItems.get(index);
        // A new EditText is built for each dialog, so a reason typed earlier never carries over to
        // the next rejection.
        final EditText tempEditText=new EditText (getContext());
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getContext(),
                "拒绝原因",
                null,
                tempEditText,
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = tempEditText.getText().toString().trim();
                        // The reason is trimmed first, so input of only spaces counts as empty and
                        // shows a toast instead of rejecting.
                        if(TextUtils.isEmpty(content)) {
                            DialogTool.showToast(getContext(), "拒绝原因不能为空!");
                        }
                        else {
                            // This is reached only with a non-empty trimmed reason.
                            doReject(personItem.getId(), content);
                        }
                    }
                },
                "取消",
                null).show();
    }

    private void doPass(int id) {
        Log.e("huo_dong_id" , huoDongId + "");
        Log.e("doPass" , id + "");
    }

    private void doReject(int id, String reason) {
        Log.e("huo_dong_id" , huoDongId + "");
        Log.e("doReject" , id + "");
        Log.e("doReject" , reason);
    }
}
