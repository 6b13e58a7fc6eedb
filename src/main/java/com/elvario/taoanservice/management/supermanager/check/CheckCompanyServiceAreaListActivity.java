/*
 * Lists company service-area applications that are waiting for a super manager's review, and lets
 * each row be approved, rejected with a reason, or opened in the shared detail screen. It works
 * like the basic-info list, except that it queries the "serviceArea" category and passes the
 * applied service areas to the detail screen. companyInfoModels, currentIndex and isLast hold the
 * paging state: loadData replaces the rows with page 1, and loadMoreData appends the page after
 * currentIndex until isLast is true. Successful decisions and OK results from the detail screen
 * both call loadData again.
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
import com.elvario.taoanservice.management.entity.CompanyListContent;
import com.elvario.taoanservice.management.entity.CompanyReviewModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.CompanyServiceAreaAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckCompanyServiceAreaListActivity extends BaseTitleActivity {
    /**
     * Rows shown by the adapter. The same instance is kept for the activity's lifetime and only
     * its contents change.
     */
    private ArrayList<CompanyReviewModel> companyInfoModels;
    private CompanyServiceAreaAdapter companyServiceAreaAdapter;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Highest page number held in the list. Load-more requests one past it and increments it only
     * when that request succeeds.
     */
    private int currentIndex = 1;
    /**
     * True once the rows held equal the server total. For example, a total of 20 is reached on the
     * first page, and load-more then makes no request.
     */
    private boolean isLast = false;
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the detail screen, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE = 9000;
    /**
     * Shared by all decisions: it is created on first use and shown again later.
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
        return "服务区域审核";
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
        // Callback wiring: the swipe menu's open button asks for approval, its close button asks
        // for a rejection reason, and a tap opens the detail screen. Each pos indexes
        // companyInfoModels.
        companyServiceAreaAdapter = new CompanyServiceAreaAdapter(getApplicationContext(), companyInfoModels, new BaoanBtnCallback() {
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
        // The empty header and footer stubs have to be attached before setAdapter on older
        // ListView versions.
        listView.addHeaderView(new ViewStub(this));
        listView.addFooterView(new ViewStub(this));
        listView.setAdapter(companyServiceAreaAdapter);
    }

    /**
     * Approval confirmation. Only the positive button sends a request, and its comment is a fixed
     * approval text.
     */
    private void showDialog(final int index, String msg) {
        final CompanyReviewModel companyReviewModel = companyInfoModels.get(index);
        DialogTool.getDefaultAlertDialog2(this, msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is resolved when the dialog opens, so a reload in between
                        // cannot change which application is approved.
                        doPassOrReject("approved", "同意", companyReviewModel.getId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Reject flow: the application is looked up by index as the dialog opens, and the reason is
     * typed into an EditText placed in the dialog.
     */
    private void showRejectDialog(final int index) {
        final CompanyReviewModel companyReviewModel = companyInfoModels.get(index);
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means a reason made only of whitespace counts as empty, so it
                        // gives a toast and sends no request.
                        String msg = tempEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(msg)) {
                            DialogTool.showToast(CheckCompanyServiceAreaListActivity.this, "拒绝原因不能为空!");
                        } else {
                            doPassOrReject("reject", msg, companyReviewModel.getId());
                        }
                    }
                }, "取消", null).show();
    }

    /**
     * Posts the decision for application applyId with the access token header. The operation and
     * comment go in the body parameters.
     */
    private void doPassOrReject(String operator, String msg, int applyId) {
        // The dialog is made lazily on the first decision and reopened on later ones only if it is
        // not already showing.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(CheckCompanyServiceAreaListActivity.this, null, "处理中...", false);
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
                    // A successful decision reloads page 1, which also resets currentIndex and
                    // isLast.
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // The server error text is logged before the dialog is dismissed and the error
                    // is shown.
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(),
                            CheckCompanyServiceAreaListActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the ids, the submit and enrolling time strings and the applied service areas into the
     * extras of the detail activity shared with the basic-info list.
     */
    private void openCompanyDetail(int index) {
        int applicantId = companyInfoModels.get(index).getApplicantId();
        int applyId = companyInfoModels.get(index).getId();
        String submitTime = companyInfoModels.get(index).getApplicationData().getSubmitTimeString();
        String auditTIme = companyInfoModels.get(index).getApplicationData().getEnrollingTimeString();
        Intent intent = new Intent(this, CheckCompanyInfoActivity.class);
        intent.putExtra("APPLY_ID", applyId);
        intent.putExtra("COMPANY_ID", applicantId);
        // The FROM value "SERVICE_AREA" is how CheckCompanyInfoActivity tells this list apart from
        // the basic-info list.
        intent.putExtra("FROM", "SERVICE_AREA");
        // The service areas are sent as a parcelable ArrayList extra, unlike the basic-info list,
        // which sends a single object.
        intent.putParcelableArrayListExtra("APPLY_SERVICE_AREA", companyInfoModels.get(index).getApplicationData().getApplyServiceAreas());
        intent.putExtra("SUBMIT_TIME", submitTime);
        intent.putExtra("AUDIT_TIME", auditTIme);
        // Started for a result so that an OK result from the detail screen reloads the list.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // The swipe view is given the same PAGE_SIZE that both list requests use.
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
        // A refresh always asks for page 1. On success it replaces all rows and resets the index.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Filters the list to company applications with status "submitted" in the "serviceArea"
        // category.
        ApiTool.getSuperCheckList(getApplicationContext(), headers, "company", "submitted", "serviceArea", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object returnObj) {
                CompanyListContent companyListContent = (CompanyListContent) returnObj;
                ArrayList<CompanyReviewModel> content = companyListContent.getData().getList();
                companyInfoModels.clear();
                companyInfoModels.addAll(content);
                companyServiceAreaAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                currentIndex = 1;
                // For example, page 1 with 20 rows and a total of 35 leaves isLast false, so
                // load-more can still fetch page 2.
                isLast = companyInfoModels.size() == companyListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                // The spinner is stopped on failure too; otherwise a failed refresh would leave it
                // running.
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyServiceAreaListActivity.this);
            }
        });
    }

    private void loadMoreData() {
        // After the last page, load-more only clears the loading state and makes no request.
        if (!isLast) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Asks for page currentIndex + 1 with the same filters. For example, after page 1 it
            // asks for page 2.
            ApiTool.getSuperCheckList(getApplicationContext(), headers, "company", "submitted", "serviceArea", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object returnObj) {
                    CompanyListContent companyListContent = (CompanyListContent) returnObj;
                    ArrayList<CompanyReviewModel> content = companyListContent.getData().getList();
                    // New rows are appended after the existing ones, so positions already shown
                    // keep their indexes.
                    companyInfoModels.addAll(content);
                    companyServiceAreaAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    currentIndex++;
                    // With a total of 35, this second page of 15 rows brings the list to 35, and
                    // isLast becomes true.
                    isLast = companyInfoModels.size() == companyListContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure currentIndex is unchanged, so the next load-more asks for the
                    // same page again.
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckCompanyServiceAreaListActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen reloads. A cancel keeps the current rows.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
