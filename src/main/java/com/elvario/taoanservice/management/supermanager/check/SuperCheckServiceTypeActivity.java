/*
 * Lists worker applications in the "submitted" state filtered by "takeOrder", 20 per page, and
 * lets the reviewer approve or reject them. initView wires the adapter, the swipe view and its
 * refresh and load-more listeners, then fetches page 1. Swipe-menu buttons open a confirmation or
 * reason dialog that calls doPassOrReject, and each success reloads from page 1. A row tap opens
 * ReCheckPersonInfoActivity for a result, and RESULT_OK also triggers a reload. The adapter and
 * both loaders share the one iconModels list, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.elvario.taoanservice.management.supermanager.check;

import android.app.Activity;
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
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BaoanListContent;
import com.elvario.taoanservice.management.entity.BaoanListData;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.SuperServiceTypeAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperCheckServiceTypeActivity extends BaseTitleActivity {

    /**
     * Page size sent with each list request and also given to the swipe view through setItemCount.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The adapter receives this list at construction; it is cleared or extended in place and never
     * reassigned.
     */
    private ArrayList<BaoanUploadApplyModelContent> iconModels;
    private SwipeRefreshView mSwipeRefreshView;
    private SuperServiceTypeAdapter superServiceTypeAdapter;
    /**
     * Page number of the most recent page in the list; the next load-more asks for one higher.
     */
    private int currentIndex = 1;
    /**
     * Becomes true when the row count equals the server's total, which turns load-more into a
     * no-op.
     */
    private boolean isLast = false;
    /**
     * Identifies the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 9000;
    /**
     * Lazily created progress dialog, shared by every approve and reject request.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void goBack() {
        finish();
    }

    /**
     * loadData touches mSwipeRefreshView, so it must run after the list and swipe view are
     * initialised.
     */
    @Override
    protected void initView() {
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    /**
     * Creates the adapter over iconModels: the open button asks to confirm approval, the close
     * button asks for a rejection reason, and a row click opens the detail screen.
     */
    private void initListView() {
        iconModels = new ArrayList<>();
        superServiceTypeAdapter = new SuperServiceTypeAdapter(getApplicationContext(),
                iconModels, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout mSwipeMenuLayout, int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout mSwipeMenuLayout, int position) {
                showRejectDialog(position);

            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }
        });

        // Requires a ListView with id lv in register_person_layout.
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(superServiceTypeAdapter);
    }

    /**
     * Shows a confirm dialog; approval is sent only from the positive button, and the negative
     * button does nothing.
     */
    private void showDialog(final int position, String message) {
        final BaoanUploadApplyModelContent content = iconModels.get(position);
        DialogTool.getDefaultAlertDialog2(SuperCheckServiceTypeActivity.this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is resolved when the dialog opens, so a reload while it is open does
                // not change which application is approved.
                // Approval always goes out with a fixed comment, while rejection needs typed text.
                doPassOrReject("approved", "同意", content.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Builds a dialog around a fresh EditText, and its confirm button sends operation "reject"
     * with the typed reason.
     */
    private void showRejectDialog(final int position) {
        final BaoanUploadApplyModelContent content = iconModels.get(position);
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(SuperCheckServiceTypeActivity.this, "拒绝原因",
                null, tempEditText, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The reason is trimmed before the empty check, so "  " is rejected with a
                        // toast and no request is made.
                        String comment = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(comment)) {
                            DialogTool.showToast(SuperCheckServiceTypeActivity.this, "拒绝原因不能为空!");
                        } else {
                            doPassOrReject("reject", comment, content.getId());
                        }
                    }
                }, "取消", null).show();

    }

    /**
     * Posts the decision for application id with the access token in the X-Auth-Token header. On
     * success it hides the progress dialog and reloads page 1; on failure it logs the error, hides
     * the dialog and shows the server's code and message.
     */
    private void doPassOrReject(String operation, String comment, int id) {
        // One dialog instance serves every request; it is created on the first call and shown
        // again later only if hidden.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    SuperCheckServiceTypeActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        Map<String, String> headerMap = new HashMap<>();
        // The token is read from preferences on each call, so a token stored after the screen
        // opened is used.
        final String token = SharedPreferenceTool
                .getAccessToken(getApplicationContext());
        headerMap.put("X-Auth-Token", token);
        Map<String, Object> bodyArgs = new HashMap<>();
        bodyArgs.put("operation", operation);
        bodyArgs.put("comment", comment);
        try {
            ApiTool.superExamEmployee(getApplicationContext(), headerMap, id, bodyArgs, new RestCallback() {
                @Override
                public void success(Object obj) {
                    progressDialog.dismiss();
                    // Refetches page 1 so the list matches the server after the decision.
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckServiceTypeActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the row to the detail screen as "CONTENT" with FROM "CHECK_ORDER_TYPE" and ROLE
     * "ADMIN", and starts it for a result so an outcome there can refresh this list.
     */
    private void openBaoanDetail(int position) {

        BaoanUploadApplyModelContent content = iconModels.get(position);
        Intent intent = new Intent(SuperCheckServiceTypeActivity.this,
                ReCheckPersonInfoActivity.class);
        intent.putExtra("CONTENT", content);
        intent.putExtra("FROM", "CHECK_ORDER_TYPE");
        intent.putExtra("ROLE", "ADMIN");
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        // The view with id srl must be a SwipeRefreshView for this cast to succeed.
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView
                .setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);

        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);


    }

    /**
     * A pull-down refresh restarts from page 1, while the load-more callback fetches the next
     * page.
     */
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

    private void loadData() {
        // Always requests page 1; currentIndex is reset only on success, so after a failure the
        // rows still shown keep their page number.
        mSwipeRefreshView.setRefreshing(true);
        Map<String, String> headerMap = new HashMap<>();
        String token = SharedPreferenceTool.getAccessToken(getApplicationContext());
        headerMap.put("X-Auth-Token", token);
        // Uses the same "worker", "submitted" and "takeOrder" filters as loadMoreData, always for
        // page 1.
        ApiTool.getSuperCheckList2(getApplicationContext(), headerMap, "worker", "submitted", "takeOrder", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object obj) {
                BaoanListContent content = (BaoanListContent) obj;
                BaoanListData baoanListData = content.getData();
                ArrayList<BaoanUploadApplyModelContent> data = baoanListData.getList();
                // Clearing before adding makes a refresh replace the rows instead of duplicating
                // them.
                iconModels.clear();
                iconModels.addAll(data);
                superServiceTypeAdapter.notifyDataSetChanged();

                // Stops the spinner switched on at the start, whether the reload came from a pull
                // or from code.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                currentIndex = 1;
                // Example: a total of 30 with 20 rows back leaves isLast false; a total of 8 with
                // 8 rows back sets it immediately.
                isLast = iconModels.size() == baoanListData.getTotal();

            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckServiceTypeActivity.this);
            }
        });

    }

    /**
     * Requests page currentIndex + 1 until isLast is set; after that it only clears the loading
     * state.
     */
    private void loadMoreData() {
        if (!isLast) {
            Map<String, String> headerMap = new HashMap<>();
            String token = SharedPreferenceTool.getAccessToken(getApplicationContext());
            headerMap.put("X-Auth-Token", token);
            ApiTool.getSuperCheckList2(getApplicationContext(), headerMap, "worker", "submitted", "takeOrder", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object obj) {
                    BaoanListContent content = (BaoanListContent) obj;
                    BaoanListData baoanListData = content.getData();
                    ArrayList<BaoanUploadApplyModelContent> data = baoanListData.getList();
                    iconModels.addAll(data);
                    superServiceTypeAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    // Incremented only on success, so a failed load-more retries the same page
                    // next time.
                    currentIndex++;
                    // Example with a total of 30: page 2 adds 10 rows, bringing the count to 30
                    // and setting isLast.
                    isLast = iconModels.size() == baoanListData.getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckServiceTypeActivity.this);
                }
            });
        } else {
            // Without this call the loading state started by the swipe view would never be cleared
            // when nothing is left to load.
            mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * A detail screen that returns RESULT_OK triggers a reload; any other result leaves the rows
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    /**
     * The returned layout must contain both the lv and srl views used above.
     */
    @Override
    protected int getLayOutId() {
        return R.layout.register_person_layout;
    }

    @Override
    protected String getMyTitle() {
        return "接单类型审核";
    }
}
