/*
 * Lists worker applications of type "photo" in state "submitted", one page at a time, for a
 * manager to approve, reject or open in detail. initView wires the adapter to iconModels,
 * configures the refresh view and its refresh and load-more listeners, then loads page 1. The
 * shared state in iconModels, currentIndex and isLast is reset by loadData and extended by
 * loadMoreData. A decision sent through examCompanyEmployee, or a RESULT_OK return from the detail
 * screen, triggers a fresh page-1 load.
 */
package com.elvario.taoanservice.management.companymanager.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BaoanPicAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BaoanListContent;
import com.elvario.taoanservice.management.entity.BaoanListData;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.check.ReCheckPersonInfoActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckPicActivity extends BaseTitleActivity {

    // 保安列表
    private SwipeRefreshView mSwipeRefreshView;

    // 保安Item适配器
    private BaoanPicAdapter baoanAdapter;
    /**
     * Backing list for the adapter, which keeps this exact instance. Loads therefore mutate it in
     * place and then notify the adapter.
     */
    private ArrayList<BaoanUploadApplyModelContent> iconModels;
    // 当前已加载页数
    private int currentIndex = 1;
    // 每页数据数量
    private static final int PAGE_SIZE = 20;
    /**
     * Set after each successful load by comparing the loaded count with the server total. Example:
     * with a total of 20 and PAGE_SIZE 20, page 1 alone sets it, and later load-more calls send
     * nothing.
     */
    private boolean isLast = false;
    /**
     * Lazily created on the first decision and shown again for later ones. Dismissed in both the
     * success and failure callbacks.
     */
    private ProgressDialog progressDialog;

    /**
     * Identifies the detail-screen request in onActivityResult.
     */
    private static final int REQUEST_CODE = 9000;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The adapter and iconModels must exist before loadData fills them, and mSwipeRefreshView
        // must be assigned before initEvent and loadData use it.
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        iconModels = new ArrayList<>();
        baoanAdapter = new BaoanPicAdapter(getApplicationContext(), iconModels, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout swipeMenuLayout, final int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout swipeMenuLayout, final int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv);
        listView.addHeaderView(new ViewStub(this));
        listView.addFooterView(new ViewStub(this));
        listView.setAdapter(baoanAdapter);
    }

    private void showDialog(final int index, String content) {
        // Captures the row when the dialog opens, so confirming acts on the tapped application
        // even if the list changes before the click.
        final BaoanUploadApplyModelContent item = iconModels.get(index);
        DialogTool.getDefaultAlertDialog2(this, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPassOrReject("approved", "同意", item.getId());
            }
        }, new DialogInterface.OnClickListener() {
            // An empty listener, so the negative button only declines and sends nothing.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void showRejectDialog(final int index) {
        final BaoanUploadApplyModelContent content = iconModels.get(index);
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Trimming makes a reason of spaces count as empty, which shows a toast instead of
                // sending the request.
                String edittext = tempEditText.getText().toString().trim();
                if (TextUtils.isEmpty(edittext)) {
                    DialogTool.showToast(CheckPicActivity.this, "拒绝原因不能为空!");
                } else {
                    doPassOrReject("reject", edittext, content.getId());
                }
            }
        }, "取消", null).show();
    }

    /**
     * Sends a decision for one application: op carries "approved" or "reject", comment carries the
     * approval text or the typed reason, and uid is the row's id.
     */
    private void doPassOrReject(String op, String comment, int uid) {
        // Reuses a single progress dialog, showing it again only when it is not already visible.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        HashMap<String, String> header = new HashMap<>();
        // The stored access token goes in the X-Auth-Token header, as in the two list requests.
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap params = new HashMap<>();
        params.put("operation", op);
        params.put("comment", comment);
        try {
            ApiTool.examCompanyEmployee(getApplicationContext(), header, uid, params, new RestCallback() {
                @Override
                public void success(Object response) {
                    progressDialog.dismiss();
                    // On success, page 1 is reloaded so the list shows the server's state after
                    // the decision.
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckPicActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // This exception is declared by examCompanyEmployee. Here it is only printed, and
            // neither callback runs for it.
            e.printStackTrace();
        }
    }

    private void openBaoanDetail(int position) {
        BaoanUploadApplyModelContent content = iconModels.get(position);
        Intent intent = new Intent(this, ReCheckPersonInfoActivity.class);
        // Sends the whole row as an extra, which requires a Serializable or Parcelable type.
        // "CHECK_PIC" and "MANAGER" tag the calling list and role.
        intent.putExtra("CONTENT", content);
        intent.putExtra("FROM", "CHECK_PIC");
        intent.putExtra("ROLE", "MANAGER");
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 下拉刷新、加载更多
     */
    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置下拉圆圈上的颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // 设置每一页ITEM数量(用于加载下一页)
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
    }

    private void initEvent() {
        // 刷新
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // 加载更多
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * 加载第一页数据
     */
    private void loadData() {
        // A pull-to-refresh always requests page 1; currentIndex is reset only when it succeeds.
        mSwipeRefreshView.setRefreshing(true);

        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Requests page 1 of "worker" applications filtered by type "photo" and state "submitted",
        // PAGE_SIZE rows per page.
        ApiTool.getCompanyWorkerCheckList(getApplicationContext(), header, "worker",
                "photo", "submitted", 1, PAGE_SIZE, new RestCallback() {
                    @Override
                    public void success(Object o) {
                        BaoanListContent baoanListContent = (BaoanListContent) o;
                        BaoanListData data = baoanListContent.getData();
                        ArrayList<BaoanUploadApplyModelContent> list = data.getList();
                        // Replaces the rows while keeping the same list object that the adapter
                        // holds.
                        iconModels.clear();
                        iconModels.addAll(list);
                        baoanAdapter.notifyDataSetChanged();
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        // Resets paging so that the next load-more requests page 2.
                        currentIndex = 1;
                        isLast = iconModels.size() == data.getTotal();
                    }

                    @Override
                    public void failed(ErrorModel errorModel) {
                        // A failed refresh keeps the rows and paging state that were already
                        // there.
                        if (mSwipeRefreshView.isRefreshing()) {
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckPicActivity.this);
                    }
                });
    }

    private void loadMoreData() {
        if (!isLast) {
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Asks for page currentIndex + 1. Example: after pages 1 and 2 have loaded,
            // currentIndex is 2 and this sends 3.
            ApiTool.getCompanyWorkerCheckList(getApplicationContext(), header, "worker",
                    "photo", "submitted", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                        @Override
                        public void success(Object o) {
                            BaoanListContent baoanListContent = (BaoanListContent) o;
                            BaoanListData data = baoanListContent.getData();
                            ArrayList<BaoanUploadApplyModelContent> list = data.getList();
                            iconModels.addAll(list);
                            baoanAdapter.notifyDataSetChanged();
                            mSwipeRefreshView.setLoading(false);
                            // Incremented only after success, so a failed load-more asks for the
                            // same page again next time.
                            currentIndex += 1;
                            isLast = iconModels.size() == data.getTotal();
                        }

                        @Override
                        public void failed(ErrorModel errorModel) {
                            mSwipeRefreshView.setLoading(false);
                            DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckPicActivity.this);
                        }
                    });
        } else {
            // With no request sent, nothing else would end the load-more indicator, so it is
            // cleared here.
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returns RESULT_OK for this request code; cancelling
        // leaves the list unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected int getLayOutId() {
        // Must provide the lv and srl views that the init methods find by id.
        return R.layout.register_baoan_layout;
    }

    @Override
    protected String getMyTitle() {
        return "证件照审核";
    }
}
