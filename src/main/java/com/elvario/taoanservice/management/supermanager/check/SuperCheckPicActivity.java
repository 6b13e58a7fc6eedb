/*
 * Shows a paged list of worker applications in the "submitted" state filtered by "photo", and lets
 * the reviewer approve or reject each one. initView sets up the adapter, the swipe view and its
 * listeners, then loads page 1. Pull-to-refresh reloads page 1, and reaching the end of the list
 * appends the next page while isLast is false. A swipe-menu button leads through a confirm or
 * reason dialog to doPassOrReject, whose success reloads page 1; tapping a row opens
 * ReCheckPersonInfoActivity, whose RESULT_OK also reloads. iconModels is the single list shared by
 * the adapter and both loaders.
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
import com.elvario.taoanservice.management.supermanager.adapters.PersonPicAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuperCheckPicActivity extends BaseTitleActivity {

    /**
     * Rows requested per page; the same value is also handed to the swipe view as its item count.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Passed to the adapter at construction; the loaders only clear or extend this instance and
     * never reassign it.
     */
    private ArrayList<BaoanUploadApplyModelContent> iconModels;
    private SwipeRefreshView mSwipeRefreshView;
    private PersonPicAdapter personPicAdapter;
    /**
     * Number of the last page appended so far; loadMoreData asks for currentIndex + 1.
     */
    private int currentIndex = 1;
    /**
     * Set once the rows held reach the server's total, after which loadMoreData sends no request.
     */
    private boolean isLast = false;
    /**
     * onActivityResult reloads only when this code comes back together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 9000;
    /**
     * Created by the first approve or reject and reused by later ones.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void goBack() {
        finish();
    }

    /**
     * Order matters: the list and swipe view must be found and configured before loadData calls
     * setRefreshing on mSwipeRefreshView.
     */
    @Override
    protected void initView() {
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    /**
     * Builds the adapter over iconModels and routes its callbacks: the open button goes to the
     * approval dialog, the close button to the rejection dialog, and a row click to the detail
     * screen.
     */
    private void initListView() {
        iconModels = new ArrayList<>();
        personPicAdapter = new PersonPicAdapter(getApplicationContext(),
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

        // The layout from getLayOutId must contain a ListView with id lv and a SwipeRefreshView
        // with id srl, or these casts fail.
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(personPicAdapter);
    }

    /**
     * Confirms with the given message; only the positive button sends the approval, and the
     * negative one sends nothing.
     */
    private void showDialog(final int position, String message) {
        final BaoanUploadApplyModelContent content = iconModels.get(position);
        DialogTool.getDefaultAlertDialog2(SuperCheckPicActivity.this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is looked up when the dialog opens, so a reload in between does not
                // change which item is approved.
                // Approval always sends a fixed comment, while rejection sends text typed by the
                // user.
                doPassOrReject("approved", "同意", content.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Collects a rejection reason in an EditText placed in the dialog and sends it with operation
     * "reject".
     */
    private void showRejectDialog(final int position) {
        final BaoanUploadApplyModelContent content = iconModels.get(position);
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(SuperCheckPicActivity.this, "拒绝原因",
                null, tempEditText, "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Trimming comes first, so a reason of only spaces counts as empty: "   "
                        // becomes "", the toast appears and no request goes out.
                        String comment = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(comment)) {
                            DialogTool.showToast(SuperCheckPicActivity.this, "拒绝原因不能为空!");
                        } else {
                            doPassOrReject("reject", comment, content.getId());
                        }
                    }
                }, "取消", null).show();

    }

    /**
     * Posts operation and comment for the application id with the stored access token. On success
     * the list reloads from page 1; on failure the server's error is shown and the rows stay as
     * they are.
     */
    private void doPassOrReject(String operation, String comment, int id) {
        // The first call creates the dialog, and later calls reuse that instance, showing it again
        // only if it is not already visible.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(
                    SuperCheckPicActivity.this, null, "处理中...", false);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        Map<String, String> headerMap = new HashMap<>();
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
                    // Reloads page 1 so the list reflects the server's state after the decision.
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckPicActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole row as extra "CONTENT" with FROM "CHECK_PIC" and ROLE "ADMIN". It starts the
     * screen for a result so that a decision made there can trigger a reload here.
     */
    private void openBaoanDetail(int position) {

        BaoanUploadApplyModelContent content = iconModels.get(position);
        Intent intent = new Intent(SuperCheckPicActivity.this,
                ReCheckPersonInfoActivity.class);
        intent.putExtra("CONTENT", content);
        intent.putExtra("FROM", "CHECK_PIC");
        intent.putExtra("ROLE", "ADMIN");
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView
                .setProgressBackgroundColorSchemeResource(android.R.color.white);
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

    private void loadData() {
        // Always requests page 1; currentIndex is reset only on success, so after a failure the
        // rows still shown keep their page number.
        mSwipeRefreshView.setRefreshing(true);
        Map<String, String> headerMap = new HashMap<>();
        String token = SharedPreferenceTool.getAccessToken(getApplicationContext());
        headerMap.put("X-Auth-Token", token);
        // Filters are "worker", "submitted" and "photo", page 1 and PAGE_SIZE rows; the same
        // filters are used by loadMoreData.
        ApiTool.getSuperCheckList2(getApplicationContext(), headerMap, "worker", "submitted", "photo", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object obj) {
                BaoanListContent content = (BaoanListContent) obj;
                BaoanListData baoanListData = content.getData();
                ArrayList<BaoanUploadApplyModelContent> data = baoanListData.getList();
                // The rows are replaced rather than appended, so a refresh never duplicates
                // entries.
                iconModels.clear();
                iconModels.addAll(data);
                personPicAdapter.notifyDataSetChanged();

                // Refreshing was switched on at the start, so this ends the spinner whether the
                // reload came from a pull or from code.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                currentIndex = 1;
                // Example: with a total of 45 and 20 rows back, 20 != 45 and more pages remain;
                // with a total of 12 and 12 rows back, isLast is set at once.
                isLast = iconModels.size() == baoanListData.getTotal();

            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckPicActivity.this);
            }
        });

    }

    /**
     * Appends the page after currentIndex. Once isLast is set, it only clears the loading state
     * and sends no request.
     */
    private void loadMoreData() {
        if (!isLast) {
            Map<String, String> headerMap = new HashMap<>();
            String token = SharedPreferenceTool.getAccessToken(getApplicationContext());
            headerMap.put("X-Auth-Token", token);
            ApiTool.getSuperCheckList2(getApplicationContext(), headerMap, "worker", "submitted", "photo", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object obj) {
                    BaoanListContent content = (BaoanListContent) obj;
                    BaoanListData baoanListData = content.getData();
                    ArrayList<BaoanUploadApplyModelContent> data = baoanListData.getList();
                    iconModels.addAll(data);
                    personPicAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    // The counter advances only on success, so after a failed load-more the next
                    // attempt asks for the same page again.
                    currentIndex++;
                    // Example with a total of 45: pages 2 and 3 bring the count to 40 and then 45,
                    // and the second of these sets isLast.
                    isLast = iconModels.size() == baoanListData.getTotal();

                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckPicActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * Reloads only for this screen's request code with RESULT_OK; a back press returns
     * RESULT_CANCELED and leaves the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected int getLayOutId() {
        return R.layout.register_person_layout;
    }

    @Override
    protected String getMyTitle() {
        return "证件照审核";
    }
}
