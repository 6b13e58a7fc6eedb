/*
 * Lists company basic-information applications that are waiting for a super manager's review, and
 * lets each row be approved, rejected with a reason, or opened in a detail screen. initView builds
 * the list and adapter, connects pull-to-refresh and load-more on the swipe view, and then fetches
 * page 1. loadData and loadMoreData share companyInfoModels, currentIndex and isLast: a refresh
 * replaces the rows with page 1, and load-more appends the next page. A decision goes through
 * doPassOrReject. Both a successful decision and an OK result from the detail screen reload page
 * 1, so the list follows the server.
 */
package com.elvario.taoanservice.management.supermanager.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.CompanyListContent;
import com.elvario.taoanservice.management.entity.CompanyReviewModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.CompanyInfoCheckAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckCompanyInfoListActivity extends BaseTitleActivity {
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps reading the same instance.
     */
    private ArrayList<CompanyReviewModel> companyInfoModels;
    private CompanyInfoCheckAdapter companyInfoCheckAdapter;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Number of the last page loaded, starting at 1. Load-more asks for currentIndex + 1 and only
     * increments it on success, so a failed page is requested again on the next attempt.
     */
    private int currentIndex = 1;
    /**
     * Set after every successful load by comparing the row count with the server total. With a
     * total of 45, the pages bring the list to 20, then 40, then 45 rows, and at 45 it becomes
     * true.
     */
    private boolean isLast = false;
    private static final int PAGE_SIZE = 20;
    /**
     * Tags the detail-screen launch so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE = 9000;
    /**
     * Created on the first decision and reused for later ones.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayOutId() {
        return R.layout.register_company_layout;
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return "基本信息审核";
    }

    @Override
    protected void initView() {
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        companyInfoModels = new ArrayList<>();
        // The swipe menu's open button leads to approval, its close button to rejection, and a row
        // tap to the detail screen. Each pos is used directly as an index into companyInfoModels.
        companyInfoCheckAdapter = new CompanyInfoCheckAdapter(getApplicationContext(), companyInfoModels, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout menuLayout, int pos) {
                showDialog(pos, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout menuLayout, int pos) {
                showRejectDialog(pos);
            }

            @Override
            public void onItemClick(int pos) {
                openCompanyDetail(pos);
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv);
        // Empty header and footer views are added before setAdapter, which older ListView versions
        // require for header and footer views.
        listView.addHeaderView(new ViewStub(this));
        listView.addFooterView(new ViewStub(this));
        listView.setAdapter(companyInfoCheckAdapter);
    }

    /**
     * Confirmation for approval. The negative listener is empty, so cancelling only closes the
     * dialog and sends nothing.
     */
    private void showDialog(final int index, String msg) {
        final CompanyReviewModel companyReviewModel = companyInfoModels.get(index);
        DialogTool.getDefaultAlertDialog2(this, msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is read when the dialog opens, so a reload in between cannot
                        // change which application is approved.
                        doPassOrReject("approved", "同意", companyReviewModel.getId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void showRejectDialog(final int index) {
        final CompanyReviewModel companyReviewModel = companyInfoModels.get(index);
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reason is trimmed first, so input made only of spaces counts as
                        // empty and produces a toast instead of a request.
                        String msg = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(msg)) {
                            DialogTool.showToast(CheckCompanyInfoListActivity.this, "拒绝原因不能为空!");
                        } else {
                            doPassOrReject("reject", msg, companyReviewModel.getId());
                        }
                    }
                }, "取消", null).show();
    }

    /**
     * Sends one review decision for the application with id applyId: operation is "approved" or
     * "reject", and comment carries the reason or the fixed approval text.
     */
    private void doPassOrReject(String operator, String msg, int applyId) {
        // The first call creates and shows the dialog. Later calls show the same dialog again only
        // if it is hidden.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(CheckCompanyInfoListActivity.this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap<String, Object> params = new HashMap<>();
        params.put("operation", operator);
        params.put("comment", msg);
        try {
            ApiTool.examCompany(getApplicationContext(), header, applyId, params, new RestCallback() {
                @Override
                public void success(Object returnObj) {
                    progressDialog.dismiss();
                    // Reloading from page 1 resets the paging state, so rows appended by load-more
                    // are dropped along with the decided one.
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(),
                            CheckCompanyInfoListActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the row's ids, its submit and enrolling time strings and its basic-info data into
     * the extras of the shared detail activity.
     */
    private void openCompanyDetail(int index) {
        int applicantId = companyInfoModels.get(index).getApplicantId();
        int applyId = companyInfoModels.get(index).getId();
        String submitTime = companyInfoModels.get(index).getApplicationData().getSubmitTimeString();
        String auditTIme = companyInfoModels.get(index).getApplicationData().getEnrollingTimeString();
        Intent intent = new Intent(this, CheckCompanyInfoActivity.class);
        intent.putExtra("APPLY_ID", applyId);
        intent.putExtra("COMPANY_ID", applicantId);
        // The FROM tag tells CheckCompanyInfoActivity that it was opened from the basic-info list
        // and not from the service-area list.
        intent.putExtra("FROM", "COMPANY_INFO");
        intent.putExtra("APPLY_COMPANY_INFO", companyInfoModels.get(index).getApplicationData().getApplyUpdateBasicInfo());
        intent.putExtra("SUBMIT_TIME", submitTime);
        intent.putExtra("AUDIT_TIME", auditTIme);
        // Started for a result so that an OK result from the detail screen can trigger a reload.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // The swipe view gets the same PAGE_SIZE that the list requests use.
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
     * 加载初始化数据
     */
    private void loadData() {
        // The spinner is turned on here too, so programmatic loads (first load, after a decision,
        // after the detail screen) show the same indicator as a pull.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Asks for company applications in status "submitted" in the "basic" category, page 1,
        // PAGE_SIZE rows.
        ApiTool.getSuperCheckList(getApplicationContext(), headers, "company", "submitted", "basic", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object returnObj) {
                CompanyListContent companyListContent = (CompanyListContent) returnObj;
                ArrayList<CompanyReviewModel> content = companyListContent.getData().getList();
                companyInfoModels.clear();
                companyInfoModels.addAll(content);
                companyInfoCheckAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // Rows now hold exactly page 1, so load-more has to continue from page 2.
                currentIndex = 1;
                isLast = companyInfoModels.size() == companyListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoListActivity.this);
            }
        });
    }

    private void loadMoreData() {
        // After the last page, a load-more gesture only stops the loading indicator and makes no
        // request.
        if (!isLast) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Asks for the page after currentIndex using the same filters as loadData.
            ApiTool.getSuperCheckList(getApplicationContext(), headers, "company", "submitted", "basic", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object returnObj) {
                    CompanyListContent companyListContent = (CompanyListContent) returnObj;
                    ArrayList<CompanyReviewModel> content = companyListContent.getData().getList();
                    companyInfoModels.addAll(content);
                    companyInfoCheckAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    // Incremented only after the page's rows have been appended, which keeps
                    // currentIndex matching the pages held.
                    currentIndex++;
                    isLast = companyInfoModels.size() == companyListContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyInfoListActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, leaves the list unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
