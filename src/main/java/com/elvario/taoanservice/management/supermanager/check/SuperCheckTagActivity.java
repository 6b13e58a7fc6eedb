/*
 * Lists pending tag applications for an administrator to approve or reject, in a pull-to-refresh
 * list that pages 20 rows at a time. initView builds the list and the refresh view, hooks up their
 * listeners, then calls loadData to fetch page 1 into iconModels, the list the adapter reads;
 * loadMoreData appends later pages until isLast is set. The swipe-menu buttons open a confirm
 * dialog or a reason dialog, and both end in doPassOrReject, which sends the decision with the
 * stored access token and reloads page 1 on success. Tapping a row opens a detail screen for a
 * result, and a RESULT_OK return also reloads page 1.
 */
package com.elvario.taoanservice.management.supermanager.check;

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
import com.elvario.taoanservice.management.base.CheckPersonTagActivity;
import com.elvario.taoanservice.management.entity.BaoanListContent;
import com.elvario.taoanservice.management.entity.BaoanListData;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.PersonTagAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class SuperCheckTagActivity extends BaseTitleActivity {

    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Passed to the adapter when it is created and only ever changed in place, with clear/addAll
     * followed by notifyDataSetChanged; the row callbacks index it with the position they receive.
     */
    private ArrayList<BaoanUploadApplyModelContent> iconModels;
    private PersonTagAdapter personTagAdapter;

    /**
     * Null until the first decision is sent, then kept and reused for every later one.
     */
    private ProgressDialog progressDialog;

    /**
     * Rows asked for in each request; also given to the refresh view as its item count.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based number of the last page merged into iconModels; load-more asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * True once the rows held equal the server's total; e.g. total 45: page 1 gives 20 (false),
     * page 2 gives 40 (false), page 3 gives 45 (true), after which load-more sends no request.
     */
    private boolean isLast = false;

    /**
     * Used only to match the detail screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 9000;

    @Override
    protected int getLayOutId() {
        return R.layout.register_person_layout;
    }

    @Override
    protected String getMyTitle() {
        return "标签审核";
    }

    @Override
    protected void goBack() {
        this.finish();
    }

    @Override
    protected void initView() {
        // The list and adapter must exist before loadData, whose callback fills iconModels and
        // notifies personTagAdapter, and the refresh view must be found before loadData calls
        // setRefreshing on it.
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        iconModels = new ArrayList<>();
        // Each callback passes its position straight to iconModels.get, so positions must be
        // indexes into this list, not ListView positions that also count the header.
        personTagAdapter = new PersonTagAdapter(getApplicationContext(), iconModels, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout layout, final int position) {
                showDialog(position, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout layout, int position) {
                showRejectDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                openBaoanDetail(position);
            }
        });

        ListView listView = findViewById(R.id.lv);
        // The header and footer views are added before setAdapter, the order older ListView
        // versions require for header views.
        listView.addHeaderView(new ViewStub(this));
        listView.addFooterView(new ViewStub(this));
        listView.setAdapter(personTagAdapter);
    }

    private void showDialog(final int index, String title) {
        // The confirm button sends operation "approved" with a fixed comment; the other listener
        // is empty, so cancelling sends nothing.
        final BaoanUploadApplyModelContent content = iconModels.get(index);
        DialogTool.getDefaultAlertDialog2(SuperCheckTagActivity.this, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The row is captured when the dialog opens, so a refresh that replaces the list
                // in between cannot change which record is approved.
                doPassOrReject("approved", "同意", content.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }

    private void showRejectDialog(final int index) {
        // The row is read when the dialog opens, and a later reload does not change which record
        // is rejected.
        final BaoanUploadApplyModelContent content2 = iconModels.get(index);
        final EditText tempEditText = new EditText(SuperCheckTagActivity.this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(SuperCheckTagActivity.this, "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed, so a blank or whitespace-only reason only shows a toast and
                // no request is sent.
                String content = tempEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    DialogTool.showToast(SuperCheckTagActivity.this, "拒绝原因不能为空!");
                } else {
                    doPassOrReject("reject", content, content2.getId());
                }
            }
        }, "取消", null).show();
    }

    /**
     * Posts operation and comment for record id; on success it hides the progress dialog and
     * reloads page 1 so the list shows the decision, and on failure it hides it and shows the
     * server's code and message, leaving the list as it was.
     */
    private void doPassOrReject(String operation, String comment, int id) {
        // The first call creates the dialog; later calls reshow the same instance only if it is
        // hidden, so repeated decisions never stack dialogs.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(SuperCheckTagActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap body = new HashMap<>();
        body.put("operation", operation);
        body.put("comment", comment);

        try {
            ApiTool.superExamEmployee(getApplicationContext(), headers, id, body, new RestCallback() {
                @Override
                public void success(Object result) {
                    progressDialog.dismiss();
                    loadData();

                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckTagActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the tapped row and a role flag to the detail screen; REQUEST_CODE ties its result to
     * the reload in onActivityResult.
     */
    private void openBaoanDetail(int position) {
        //保安
        BaoanUploadApplyModelContent content = iconModels.get(position);
        Intent intent = new Intent(SuperCheckTagActivity.this, CheckPersonTagActivity.class);
        intent.putExtra("CONTENT", content);
        intent.putExtra("ROLE", "ADMIN");
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // set the refresh view color
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0, 0);
    }

    private void initEvent() {
        // Pull-down always restarts from page 1, while reaching the end of the list asks for the
        // next page.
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
        // Page 1 is asked for even if a load-more had advanced the index; the index is reset only
        // on success.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperCheckList2(getApplicationContext(), headers, "worker", "submitted", "tag", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                BaoanListContent content = (BaoanListContent) result;
                BaoanListData data = content.getData();
                ArrayList<BaoanUploadApplyModelContent> models = data.getList();
                // Replaces the rows rather than appending, so no rows from pages fetched before
                // the reload remain.
                iconModels.clear();
                iconModels.addAll(models);
                personTagAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                currentIndex = 1;
                isLast = iconModels.size() == data.getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // On failure iconModels keeps the rows it already held, and the index they were
                // loaded up to.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckTagActivity.this);
            }
        });

    }

    private void loadMoreData() {
        // When the last page is already held, no request is made and the loading indicator is
        // simply cleared.
        if (!isLast) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.getSuperCheckList2(getApplicationContext(), headers, "worker", "submitted", "tag", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object result) {
                    BaoanListContent content = (BaoanListContent) result;
                    BaoanListData data = content.getData();
                    ArrayList<BaoanUploadApplyModelContent> models = data.getList();
                    iconModels.addAll(models);
                    personTagAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    // Advanced only after the rows are appended; a failed page leaves it
                    // unchanged, so the next scroll asks for the same page again.
                    currentIndex = currentIndex + 1;
                    isLast = iconModels.size() == data.getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckTagActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this screen's own request code with RESULT_OK; backing out of the
        // detail screen gives RESULT_CANCELED and leaves the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }

}
