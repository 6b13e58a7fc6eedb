/*
 * Shows a paged, searchable list of applicants for the activity whose id arrives in the "ID"
 * argument, and lets the user pass or reject each application. Views are built in onCreateView,
 * and selecting the default tab at the end of setup triggers the first load. loadData fetches page
 * 1 and replaces the list that the adapter displays. loadMoreData appends the next page, with
 * currentIndex and isLast carrying the paging state between the two. A pass or reject from the
 * adapter's swipe buttons sends an audit request and then reloads from page 1, as does an OK
 * result from the detail screen.
 */
package com.elvario.taoanservice.management.companymanager.huodong.check;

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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CompanyCheckFragment extends Fragment implements View.OnClickListener {

    private SwipeRefreshView mSwipeRefreshView;
    private static final int PAGE_SIZE = 20;
    /**
     * Number of the last page successfully loaded, 1-based; loadMoreData asks for the page after
     * it.
     */
    private int currentIndex = 1;
    /**
     * True once the loaded item count equals the server's total, which stops loadMoreData from
     * sending further requests.
     */
    private boolean isLast = false;
    private ImageView clear_btn;
    private EditText search_et;
    private ArrayList<ActivityPersonItem> activityPersonItems;//保安对象list
    /**
     * Set by setTabSelected to record the selected tab.
     */
    private int tabIndex = 0;//0:保安,1:志愿者

    private TextView baoanTv;
    private ImageView baoanIv;
    private TextView zhiyuanzheTv;
    private ImageView zhiyuanzheIv;
    /**
     * Both tab colours are read once in initView, before setTabSelected needs them.
     */
    private int color_2D353A;
    private int color_3C82FC;

    private BaoanHuodongAdapter baoanAdapter;
    /**
     * Stays 0 when the fragment has no arguments, and that 0 is then sent with every request.
     */
    private int huoDongId;
    /**
     * Created on the first audit and reused afterwards, so repeated audits never stack dialogs.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            huoDongId = bundle.getInt("ID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        View root = inflater.inflate(R.layout.company_check_fragment, null, false);
        initView(root);
        return root;
    }

    /**
     * Order matters here: initTabs runs last because setTabSelected immediately calls loadData,
     * which needs the refresh view, the search box and the adapter to exist already.
     */
    private void initView(View root) {
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        color_3C82FC = getResources().getColor(R.color.color_3C82FC);

        initListView(root);
        initSwipeRefreshView(root);
        initEvent();
        initSearchEt(root);
        initTabs(root);
    }

    private void initTabs(View root) {
        View baobanLayout = root.findViewById(R.id.baoanLl);
        baoanTv = baobanLayout.findViewById(R.id.tabTitle);
        baoanTv.setText("保安");
        baoanIv = baobanLayout.findViewById(R.id.tabIv);

        View zhiyuanzheLayout = root.findViewById(R.id.zhiyuanzheLl);
        zhiyuanzheTv = zhiyuanzheLayout.findViewById(R.id.tabTitle);
        zhiyuanzheTv.setText("志愿者");
        zhiyuanzheIv = zhiyuanzheLayout.findViewById(R.id.tabIv);

        baobanLayout.setOnClickListener(this);
        zhiyuanzheLayout.setOnClickListener(this);

        // The volunteer tab is built and wired but hidden, so only the security-guard tab can be
        // picked.
        zhiyuanzheLayout.setVisibility(View.GONE);

        //默认为tab 保安 选中
        setTabSelected(0);
    }


    private void initSearchEt(View root) {
        clear_btn = root.findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides this button; the
                // search then reruns with an empty keyword.
                search_et.setText(null);
                startSearch();
            }
        });

        //设置搜索文本监听
        search_et = root.findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);
                    startSearch();
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * The adapter holds the same list instance that the load callbacks clear and refill in place,
     * which is why notifyDataSetChanged alone is enough to refresh the rows.
     */
    private void initListView(View root) {
        activityPersonItems = new ArrayList<>();
        baoanAdapter = new BaoanHuodongAdapter(getContext(), activityPersonItems, true, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout viewCache, int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout viewCache, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }
        });
        ListView lv = (ListView) root.findViewById(R.id.lv);
        // Empty ViewStubs take no space, so the header and footer add list entries without drawing
        // anything.
        lv.addHeaderView(new ViewStub(getContext()));
        lv.addFooterView(new ViewStub(getContext()));
        lv.setAdapter(baoanAdapter);
    }


    private void initSwipeRefreshView(View root) {
        mSwipeRefreshView = (SwipeRefreshView) root.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        // A measure spec of 0 means UNSPECIFIED, so the view has a size before its first layout
        // pass; the initial loadData sets it refreshing before that pass.
        mSwipeRefreshView.measure(0, 0);
    }

    /**
     * A pull-down always reloads page 1, while reaching the bottom of the list fetches the next
     * page.
     */
    private void initEvent() {
        // refresh data
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // load more data
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    //0:保安,1:志愿者
    private void setTabSelected(int tabIndex) {
        // Every tab is reset to the unselected colour and hidden indicator first, so exactly one
        // tab shows as selected; any index other than 0 or 1 leaves none selected but still
        // reloads.
        this.tabIndex = tabIndex;

        baoanTv.setTextColor(color_2D353A);
        zhiyuanzheTv.setTextColor(color_2D353A);

        baoanIv.setVisibility(View.INVISIBLE);
        zhiyuanzheIv.setVisibility(View.INVISIBLE);

        if (tabIndex == 0) {
            //保安tab设置为选中状态
            baoanTv.setTextColor(color_3C82FC);
            baoanIv.setVisibility(View.VISIBLE);
        } else if (tabIndex == 1) {
            //志愿者tab设置为选中状态
            zhiyuanzheTv.setTextColor(color_3C82FC);
            zhiyuanzheIv.setVisibility(View.VISIBLE);
        }

        startSearch();
    }

    @Override
    public void onClick(View v) {
        // Clicks on either tab lead here, because initTabs registered the fragment itself as their
        // listener.
        switch (v.getId()) {
            case R.id.baoanLl:
                //保安Tab点击
                setTabSelected(0);
                break;
            case R.id.zhiyuanzheLl:
                //志愿者Tab点击
                setTabSelected(1);
                break;
        }
    }

    //搜索文本监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only toggles the clear button; typing alone never starts a search.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private void startSearch() {
        loadData();
    }

    //加载-搜索
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        // The keyword is read when the request is sent, so text typed while it is in flight does
        // not affect this response.
        final String keyword = search_et.getText().toString();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));
        ApiTool.getCompanyActivityWorkerApplyList(
                getActivity().getApplicationContext(),
                header, huoDongId, 1, keyword, 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object object) {
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        ActivityPersonListContent content = (ActivityPersonListContent) object;
                        // The adapter sees a full replacement here rather than an append.
                        ArrayList<ActivityPersonItem> list = content.getData().getList();
                        activityPersonItems.clear();
                        activityPersonItems.addAll(list);
                        baoanAdapter.notifyDataSetChanged();
                        // The request asked for page 1, so paging restarts from there.
                        currentIndex = 1;
                        // For example, with a total of 45 and pages of 20, this sets isLast false
                        // after the first 20 items. Two further loadMoreData calls then bring the
                        // count to 40 and then 45, which sets it true. An empty result with a
                        // total of 0 is last at once.
                        isLast = activityPersonItems.size() == content.getData().getTotal();

                        HuodongDetailActivity activity =(HuodongDetailActivity)getActivity();
                        // The host activity is cast to HuodongDetailActivity, and tab title 1 is
                        // set to the pending count from the same response; a null activity after
                        // detachment is skipped.
                        if (activity != null) activity.setTitle(1,String.format("待审核(%s)",content.getData().getAuditTotal()));
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        // On failure the current list and paging state are left as they were.
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    //加载更多
    private void loadMoreData() {
        // With no pages left, only the loading indicator is cleared so the view stops waiting.
        if (isLast) {
            mSwipeRefreshView.setLoading(false);
            return;
        }

        final String keyword = search_et.getText().toString();
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        ApiTool.getCompanyActivityWorkerApplyList(
                getActivity().getApplicationContext(),
                header, huoDongId, 1, keyword, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object object) {
                        mSwipeRefreshView.setLoading(false);
                        ActivityPersonListContent content = (ActivityPersonListContent) object;
                        ArrayList<ActivityPersonItem> list = content.getData().getList();
                        activityPersonItems.addAll(list);
                        baoanAdapter.notifyDataSetChanged();
                        // currentIndex advances only after a page succeeds, so a failed page is
                        // requested again with the same number next time.
                        currentIndex++;
                        isLast = activityPersonItems.size() == content.getData().getTotal();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        mSwipeRefreshView.setLoading(false);
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), getActivity());
                    }
                });
    }

    /**
     * Both the person's id and the application id are passed, and request code 1000 lets
     * onActivityResult know the result comes from here.
     */
    private void openBaoanDetail(int position) {
        int baoanId = activityPersonItems.get(position).getId();
        int applyId = activityPersonItems.get(position).getApplicationId();
        Intent intent = new Intent(getContext(), BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID", baoanId);
        intent.putExtra("APPLY_ID", applyId);
        startActivityForResult(intent, 1000);
    }

    private void showDialog(final int index, String title) {
        // The item is taken when the dialog opens, so the application being confirmed is the one
        // the user tapped even if the list reloads meanwhile.
        final ActivityPersonItem baoanItem = activityPersonItems.get(index);
        DialogTool.getDefaultAlertDialog2(getContext(), title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //审核-通过
                // Audit state "2" is a pass. No comment is sent with a pass.
                doPassOrReject(baoanItem.getApplicationId(), "2", null);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
            }
        }).show();
    }


    private void showRejectDialog(final int index) {
        final ActivityPersonItem baoanItem = activityPersonItems.get(index);
        // The reason field is created in code and handed to DialogTool to place inside the dialog.
        final EditText tempEditText = new EditText(getContext());
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(getContext(), "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //审核-拒绝
                String content = tempEditText.getText().toString().trim();
                // A blank or whitespace-only reason sends nothing and only shows a toast.
                if (TextUtils.isEmpty(content)) {
                    DialogTool.showToast(getContext(), "拒绝原因不能为空!");
                } else {
                    // Audit state "3" is sent together with the trimmed reason.
                    doPassOrReject(baoanItem.getApplicationId(), "3", content);
                }
            }

        }, "取消", null).show();
    }

    //审核-通过或拒绝
    private void doPassOrReject(int workerApplyId, String auditState, String auditComment) {
        // The first call creates and shows the progress dialog; later calls re-show the saved one
        // only if it is hidden.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(getActivity(), null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getActivity().getApplicationContext()));

        HashMap params = new HashMap();
        params.put("auditState", auditState);
        // The comment key is left out entirely for a pass, whose caller passes null.
        if (auditComment != null) {
            params.put("auditComment", auditComment);
        }
        try {
            ApiTool.checkWorkerHuoDong(
                    getActivity().getApplicationContext(),
                    header,
                    workerApplyId,
                    params,
                    new RestCallback() {
                        @Override
                        public void success(Object object) {
                            progressDialog.dismiss();
                            // Reloading from page 1 removes the audited application's old state
                            // from view and also refreshes the pending count in the title.
                            loadData();//重新加载下列表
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
        // Only an OK result from the detail screen opened by openBaoanDetail triggers a reload;
        // cancelling it leaves the list as it was.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
