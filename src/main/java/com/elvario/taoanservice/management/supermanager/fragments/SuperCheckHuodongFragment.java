/*
 * Shows a searchable, paged list of people applying to one activity and lets the user approve or
 * reject each application. The activity id comes from the "ID" argument. activityPersonItems is
 * the single list the adapter draws from. loadData replaces its contents with page 1, and
 * loadMoreData appends the next page until isLast is set. Typing a search, pull-to-refresh,
 * choosing a tab, finishing an audit and an OK result from the detail screen all lead back to
 * loadData. Audits go through a confirm or reason dialog into doPassOrReject, which posts the new
 * state and then reloads the list.
 */
package com.elvario.taoanservice.management.supermanager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.entity.ActivityPersonItem;
import com.elvario.taoanservice.management.entity.ActivityPersonListContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperPersonHuodongAdapter;
import com.elvario.taoanservice.management.supermanager.huodong.SuperHuodongDetailActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks on the two tab headers itself; the list rows, search box and dialogs use
 * anonymous listeners.
 */
public class SuperCheckHuodongFragment extends Fragment implements View.OnClickListener {

    private SwipeRefreshView mSwipeRefreshView;
    private SuperPersonHuodongAdapter superPersonHuodongAdapter;
    /**
     * The same instance is handed to the adapter in initListView, so it is only ever changed in
     * place with clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<ActivityPersonItem> activityPersonItems;

    /**
     * Resolved once in initView before initTabs runs, because setTabSelected paints the tab titles
     * with these values.
     */
    private int color_2D353A;
    private int color_3C82FC;

    private ProgressDialog progressDialog;

    private ImageView clear_btn;
    private EditText search_et;

    private TextView baoanTv;
    private ImageView baoanIv;

    private TextView zhiyuanzheTv;
    private ImageView zhiyuanzheIv;

    private int tabIndex = 0; // 0:保安，1：志愿者

    /**
     * Number of the last page that loaded successfully. loadMoreData asks for currentIndex + 1, so
     * after a reload (1) the next request is page 2, and on success this becomes 2.
     */
    private int currentIndex = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Set when the loaded count equals the server total. For example, with a total of 45 the pages
     * hold 20 + 20 + 5 items, and the count reaches 45 after the third page.
     */
    private boolean isLast = false;

    /**
     * Stays 0 when the fragment has no arguments, because it is only set in onCreate.
     */
    private int huoDongId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 if "ID" is absent.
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

    private void initView(View view) {
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);

        // Order matters. initTabs ends in setTabSelected(0), which calls loadData, and that reads
        // search_et and mSwipeRefreshView. So the list, swipe view and search box must exist
        // first, and the first network load fires while the view is still being created.
        initListView(view);
        initSwipeRefreshView(view);
        initEvent();
        initSearchEt(view);
        initTabs(view);
    }

    private void initTabs(View view) {
        View baoanLl = view.findViewById(R.id.baoanLl);
        baoanTv = (TextView) baoanLl.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");
        baoanIv = (ImageView) baoanLl.findViewById(R.id.tabIv);

        View zhiyuanzheLl = view.findViewById(R.id.zhiyuanzheLl);
        zhiyuanzheTv = (TextView) zhiyuanzheLl.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        zhiyuanzheIv = (ImageView) zhiyuanzheLl.findViewById(R.id.tabIv);

        baoanLl.setOnClickListener(this);
        zhiyuanzheLl.setOnClickListener(this);

        // The volunteer tab is hidden, so in practice only index 0 can be chosen by a click.
        zhiyuanzheLl.setVisibility(View.GONE);

        setTabSelected(0);
    }

    private void initSearchEt(View view) {
        clear_btn = (ImageView) view.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires textWatcher, which hides clear_btn, and the list then
                // reloads with an empty keyword.
                search_et.setText(null);
                startSearch();
            }
        });
        search_et = (EditText) view.findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; any other action returns false and keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //修改回车键功能
                    // 先隐藏键盘
                    InputTools.HideKeyboard(search_et);

                    startSearch();

                    handled = true;
                }
                return handled;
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
            // The button shows only while there is text to clear.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initListView(View view) {
        activityPersonItems = new ArrayList<>();

        // The callbacks pass positions that are used directly as indexes into activityPersonItems
        // by showDialog, showRejectDialog and openPersonDetail.
        superPersonHuodongAdapter = new SuperPersonHuodongAdapter(getContext(), activityPersonItems, true, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout sml, int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout sml, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openPersonDetail(position);
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.lv);
        ViewStub headerViewStub = new ViewStub(getContext());
        listView.addHeaderView(headerViewStub);

        ViewStub footerViewStub = new ViewStub(getContext());
        listView.addFooterView(footerViewStub);

        listView.setAdapter(superPersonHuodongAdapter);
    }

    private void initSwipeRefreshView(View view) {
        mSwipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white); //设置下拉效果的背景色，默认白色
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0,0);
    }

    private void initEvent(){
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
     * Resets both tabs to the unselected color and hidden indicator, then highlights only the
     * matching one. An index other than 0 or 1 leaves both unselected. Every call ends with a
     * reload.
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
        switch (view.getId()) {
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
     * Fetches page 1 with the current keyword and PAGE_SIZE. On success it replaces the list,
     * resets currentIndex and isLast, and updates the host's pending count. On failure the
     * existing rows stay as they are.
     */
    private void loadData() {
        Log.e("tabIndex", ""+tabIndex);
        // Every reload asks for page 1; paging counts from there again only once it succeeds.
        mSwipeRefreshView.setRefreshing(true); //显示刷新进度条
        String keyword = search_et.getText().toString();

        HashMap<String, String> headers = new HashMap<>();
        String accessToken = SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext());
        headers.put("X-Auth-Token", accessToken);

        ApiTool.getSuperActivityWorkerApplyList(getActivity().getApplicationContext(), headers, huoDongId, 1, keyword,
                1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object object) {
                // The indicator is turned off only if it is still showing, since a pull-to-refresh
                // may have already cleared it.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false); //隐藏刷新进度条
                }
                ActivityPersonListContent activityPersonListContent = (ActivityPersonListContent) object;
                ArrayList<ActivityPersonItem> data = activityPersonListContent.getData().getList();
                // Clear then addAll keeps the adapter's list reference intact.
                activityPersonItems.clear();
                activityPersonItems.addAll(data);
                superPersonHuodongAdapter.notifyDataSetChanged();

                currentIndex = 1; //重置
                // An empty result with total 0 also sets isLast, so load-more stops without a
                // request.
                isLast = activityPersonItems.size() == activityPersonListContent.getData().getTotal(); //判断是否已经加载完毕

                // The callback may arrive after the fragment has detached. The host is cast to
                // SuperHuodongDetailActivity and gets title slot 1 set to the audit total, e.g.
                // "待审核(3)".
                if (getActivity() != null) {
                    ((SuperHuodongDetailActivity)getActivity()).setTitle(1, String.format("待审核(%s)", activityPersonListContent.getData().getAuditTotal()));
                }
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false); //隐藏刷新进度条
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
            }
        });
    }

    /**
     * Requests page currentIndex + 1 only while isLast is false. Otherwise it just hides the
     * load-more indicator so the spinner does not stay up.
     */
    private void loadMoreData() {
        if (!isLast) {
            String keyword = search_et.getText().toString();

            HashMap<String, String> headers = new HashMap<>();
            String accessToken = SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext());
            headers.put("X-Auth-Token", accessToken);

            ApiTool.getSuperActivityWorkerApplyList(getActivity().getApplicationContext(), headers, huoDongId,
                    1, keyword, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object object) {
                    mSwipeRefreshView.setLoading(false); //隐藏加载更多进度条
                    ActivityPersonListContent activityPersonListContent = (ActivityPersonListContent) object;
                    ArrayList<ActivityPersonItem> data = activityPersonListContent.getData().getList();
                    activityPersonItems.addAll(data);
                    superPersonHuodongAdapter.notifyDataSetChanged();

                    // Advanced only on success; after a failure currentIndex is unchanged, so the
                    // next load-more retries the same page.
                    currentIndex++;
                    // With PAGE_SIZE 20 and a total of 45, this stays false after the second page
                    // (40) and becomes true after the third (45).
                    isLast = activityPersonItems.size() == activityPersonListContent.getData().getTotal(); //判断是否已经加载完毕
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false); //隐藏加载更多进度条
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        } else {
            // 数据全部加载完毕
            mSwipeRefreshView.setLoading(false); //隐藏加载更多进度条
        }
    }

    /**
     * Opens the person detail screen with the person id, the application id and "SUPER" as the
     * caller. Request code 1000 is the one onActivityResult checks before reloading.
     */
    private void openPersonDetail(int index) {
        final int id = activityPersonItems.get(index).getId();
        final int applyId = activityPersonItems.get(index).getApplicationId();
        Intent intent = new Intent(getContext(), BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID", id);
        intent.putExtra("APPLY_ID", applyId);
        intent.putExtra("FROM", "SUPER");
        startActivityForResult(intent, 1000);
    }

    private void showDialog(final int index, final String msg) {
        // The item object is captured now, so a reload while the dialog is open does not change
        // which application gets approved.
        final ActivityPersonItem activityPersonItem = activityPersonItems.get(index);
        DialogTool.getDefaultAlertDialog2(getContext(), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // "2" is the approve state, and no comment is sent.
                doPassOrReject(activityPersonItem.getApplicationId(), "2", null);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // do nothing
            }
        }).show();
    }

    /**
     * Builds an edit dialog for a reject reason; the item is captured up front, as in showDialog.
     */
    private void showRejectDialog(final int index) {
        final ActivityPersonItem activityPersonItem = activityPersonItems.get(index);
        final EditText tmpEditText = new EditText(getContext());
        tmpEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getContext(),"拒绝原因", null, tmpEditText, "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reason is trimmed, so input of only spaces counts as empty and
                        // nothing is sent.
                        String reason = tmpEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(reason)) {
                            DialogTool.showToast(getContext(), "拒绝原因不能为空!");
                            return;
                        } else {
                            // "3" is the reject state, and the trimmed reason goes as the audit
                            // comment.
                            doPassOrReject(activityPersonItem.getApplicationId(), "3", reason);
                        }
                    }
                } ,"取消", null).show();
    }

    /**
     * Shows the progress dialog, creating it on first use and reusing it later. It then posts
     * auditState, plus auditComment only when content is non-null, which happens only for rejects.
     * On success it dismisses the dialog and reloads page 1, so the list and pending count show
     * the new state. On failure it dismisses the dialog and shows the server error.
     */
    private void doPassOrReject(final int applyId, String sttusCode, String content) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(getActivity(), null, "处理中...", false);
        } else {
            // The dialog is re-shown only when hidden, so a second call while one request is
            // pending does not show it twice.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        HashMap<String, String> headers = new HashMap<>();
        String accessToken = SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext());
        headers.put("X-Auth-Token", accessToken);

        HashMap params = new HashMap<>();
        params.put("auditState", sttusCode); // 2 通过， 3 拒绝
        if (content != null) {
            params.put("auditComment", content);
        }

        try {
            ApiTool.superCheckWorkerHuoDong(getActivity().getApplicationContext(), headers, applyId, params, new RestCallback() {
                @Override
                public void success(Object result) {
                    progressDialog.dismiss();
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen opened by openPersonDetail triggers a
        // reload; canceling leaves the list as is.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
