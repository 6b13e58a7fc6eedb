/*
 * Shows the server's submitted company enrollment applications as a list fetched 20 at a time,
 * where each row can be approved, rejected with a typed reason, or opened in
 * CheckCompanyInfoActivity. initView builds the list and the refresh view, then loadData fetches
 * page 1. Pull-down calls loadData again, and the load-more gesture calls loadMoreData, which
 * appends page currentIndex + 1. companyInfoModels is the one list shared by the adapter and every
 * callback, and the callbacks use the index they receive directly as a position in it. A
 * successful approve or reject, and an OK result from the detail screen, both refetch page 1 and
 * replace the whole list.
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
import com.elvario.taoanservice.management.entity.CompanyListContent;
import com.elvario.taoanservice.management.entity.CompanyReviewModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.CompanyRegisterAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class RegisterCompanyListActivity extends BaseTitleActivity {

    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Backing list for CompanyRegisterAdapter. It is cleared and refilled in place, never
     * reassigned, because the adapter was constructed with this reference.
     */
    private ArrayList<CompanyReviewModel> companyInfoModels;
    private CompanyRegisterAdapter companyRegisterAdapter;
    /**
     * Created by the first approve or reject and reused after that; both server callbacks dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of the last page merged into companyInfoModels. It is 1-based and reset to 1 on every
     * successful full reload.
     */
    private int currentIndex = 1;
    /**
     * True once the number of merged rows equals the server's total. While it is true,
     * loadMoreData sends no request and only ends the loading state.
     */
    private boolean isLast = false;

    /**
     * Request code for the detail screen; onActivityResult reloads only for this code together
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE = 9000;
    /**
     * Rows asked for per server page; the same number is passed to the refresh view as its item
     * count.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected int getLayOutId() {
        return R.layout.register_company_layout;
    }

    @Override
    protected String getMyTitle() {
        return "入驻审核";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The list and the refresh view must exist before loadData runs, because it calls
        // setRefreshing on mSwipeRefreshView and its callback notifies the adapter.
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        companyInfoModels = new ArrayList<>();
        companyRegisterAdapter = new CompanyRegisterAdapter(getApplicationContext(), companyInfoModels, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout swipeMenuLayout, final int index) {
                showDialog(index, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout swipeMenuLayout, final int index) {
                showRejectDialog(index);
            }

            @Override
            public void onItemClick(int index) {
                openCompanyDetail(index);
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        // The header and footer are added before setAdapter, which older Android versions require
        // for ListView; the ViewStubs take no space.
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(companyRegisterAdapter);
    }

    private void showDialog(final int index, final String title) {
        final CompanyReviewModel model = companyInfoModels.get(index);
        DialogTool.getDefaultAlertDialog2(this, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is looked up when the dialog opens, so a reload while the dialog is
                // open does not change which application is handled.
                doPassOrReject("approved", "同意", model.getId());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * The EditText is created fresh for each dialog, so an earlier reason never carries over to
     * another row.
     */
    private void showRejectDialog(final int index) {
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        final CompanyReviewModel model = companyInfoModels.get(index);
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = tempEditText.getText().toString().trim();
                // A reason that is empty or only whitespace shows a toast and returns without
                // sending any request.
                if (TextUtils.isEmpty(input)) {
                    DialogTool.showToast(RegisterCompanyListActivity.this, "拒绝原因不能为空!");
                    return;
                }
                doPassOrReject("reject", input, model.getId());
            }
        }, "取消", null).show();
    }

    /**
     * Sends the decision for application applyId through ApiTool.examCompany: "approved" with a
     * fixed comment, or "reject" with the typed reason. The progress dialog goes up first and is
     * dismissed in both callbacks. On success the list is refetched from page 1, and on failure
     * the error is shown. An UnsupportedEncodingException is only printed.
     */
    private void doPassOrReject(String operation, String input, int applyId) {
        // Creates the progress dialog on first use; after that it is shown again only if it is not
        // already on screen.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap<String, String> params = new HashMap<>();
        params.put("operation", operation);
        params.put("comment", input);
        try {
            ApiTool.examCompany(getApplicationContext(), headers, applyId, params, new RestCallback() {
                @Override
                public void success(Object content) {
                    progressDialog.dismiss();
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    Log.e("errorModel", errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterCompanyListActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the applicant id, application id and submit time from the tapped row and passes them
     * as extras, with FROM set to "RU_ZHU". The screen is started for a result so that an OK
     * result triggers a reload.
     */
    private void openCompanyDetail(int index) {
        int companyId = companyInfoModels.get(index).getApplicantId();
        int applyId = companyInfoModels.get(index).getId();
        String submitTime = companyInfoModels.get(index).getApplicationData().getSubmitTimeString();
        Intent intent = new Intent(this, CheckCompanyInfoActivity.class);
        intent.putExtra("APPLY_ID", applyId);
        intent.putExtra("COMPANY_ID", companyId);
        intent.putExtra("FROM", "RU_ZHU");
        intent.putExtra("SUBMIT_TIME", submitTime);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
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

    /**
     * Fetches page 1 of submitted company "enroll" applications and replaces the whole list with
     * it. On success it resets currentIndex to 1 and sets isLast when this page already holds
     * everything. For example, a total of 12 gives 12 rows and isLast true, while a total of 45
     * gives 20 rows and isLast false. A failure keeps the old rows, stops the spinner and shows
     * the error.
     */
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperCheckList(getApplicationContext(), headers, "company", "submitted", "enroll", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object content) {
                CompanyListContent rstContent = (CompanyListContent) content;
                ArrayList<CompanyReviewModel> list = rstContent.getData().getList();
                companyInfoModels.clear();
                companyInfoModels.addAll(list);
                companyRegisterAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                currentIndex = 1;
                isLast = companyInfoModels.size() == rstContent.getData().getTotal() ? true : false;
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterCompanyListActivity.this);
            }
        });
    }

    /**
     * Requests page currentIndex + 1 and appends it. currentIndex advances only on success, so a
     * page that failed is asked for again on the next load-more. With a total of 45, loadData
     * leaves 20 rows, page 2 brings that to 40, and page 3 brings it to 45, which equals the total
     * and sets isLast.
     */
    private void loadMoreData() {
        if (!isLast) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.getSuperCheckList(getApplicationContext(), headers, "company", "submitted", "enroll", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object content) {
                    CompanyListContent rstContent = (CompanyListContent) content;
                    ArrayList<CompanyReviewModel> list = rstContent.getData().getList();
                    companyInfoModels.addAll(list);
                    companyRegisterAdapter.notifyDataSetChanged();
                    // The loading state is ended in every branch, on success, on failure and when
                    // isLast is already true, so none of them leaves the indicator running.
                    mSwipeRefreshView.setLoading(false);
                    currentIndex++;
                    isLast = companyInfoModels.size() == rstContent.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), RegisterCompanyListActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
