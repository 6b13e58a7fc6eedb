/*
 * Lists entries awaiting enroll review one page at a time and lets a reviewer approve, reject or
 * open each one. initView builds the list first, then the swipe view and its listeners, and then
 * loads page 1. loadData replaces iconModels with the first page, and loadMoreData appends page
 * currentIndex+1 until isLast is set. Approve and reject both go through doPassOrReject, and its
 * success reloads page 1; a RESULT_OK return from the detail screen reloads page 1 too. iconModels
 * is the one list shared by the adapter callbacks, the dialogs and the loaders, and each handler
 * indexes it by the position the adapter reports.
 */
package com.elvario.taoanservice.management.companymanager.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BaoanRegisterAdapter;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BaoanListContent;
import com.elvario.taoanservice.management.entity.BaoanListData;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckRegisterBaoanActivity extends BaseTitleActivity {
    /**
     * Number of rows requested per page; the same value is handed to the swipe view in
     * initSwipeRefreshView.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Tags the detail-screen launch so onActivityResult reloads only for that screen's result.
     */
    private static final int REQUEST_CODE = 9000;
    private BaoanRegisterAdapter baoanAdapter;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * One-based number of the last page merged into iconModels; loadData resets it to 1 and it
     * rises only after a load-more succeeds.
     */
    private int currentIndex = 1;
    /**
     * Becomes true once the row count equals the server's reported total, after which load-more
     * sends no request.
     */
    private boolean isLast = false;
    /**
     * Rows shown in the list; the adapter is built on this list and is notified after every clear
     * or append.
     */
    private ArrayList<BaoanUploadApplyModelContent> iconModels;
    /**
     * Created on the first decision and reused for every later one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayOutId() {
        return R.layout.register_baoan_layout;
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
        // Order matters: loadData uses the swipe view and fills iconModels, so both must exist
        // before it runs.
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        iconModels = new ArrayList<>();
        // Each callback receives a row position, which the handlers use to index iconModels.
        baoanAdapter = new BaoanRegisterAdapter(getApplicationContext(), iconModels, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout closeableSlidingLayout, int pos) {
                showDialog(pos, "确认通过？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout closeableSlidingLayout, int pos) {
                showRejectDialog(pos);
            }

            @Override
            public void onItemClick(int pos) {
                openBaoanDetail(pos);
            }
        });
        ListView sliderListView = (ListView) findViewById(R.id.lv);
        // Empty ViewStubs draw nothing; they are added as header and footer before setAdapter,
        // which older Android versions require.
        ViewStub headView = new ViewStub(this);
        ViewStub footView = new ViewStub(this);
        sliderListView.addHeaderView(headView);
        sliderListView.addFooterView(footView);
        sliderListView.setAdapter(baoanAdapter);
    }

    private void showDialog(final int index, String content) {
        // The row is read when the dialog opens, so the confirmed id is the tapped row's id even
        // if a reload changes iconModels in the meantime.
        final BaoanUploadApplyModelContent item = iconModels.get(index);
        DialogTool.getDefaultAlertDialog2(this, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPassOrReject("approved","同意",item.getId());
            }
        }, new DialogInterface.OnClickListener() {
            // Cancel sends no request.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void showRejectDialog(final int index) {
        // As in showDialog, the row is captured when the dialog opens rather than when the
        // reviewer confirms.
        final BaoanUploadApplyModelContent item = iconModels.get(index);
        final EditText tempEditText=new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText,"确认",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Because of the trim, a reason made only of spaces counts as empty, so it shows a
                // toast and no request is sent.
                String etReason=tempEditText.getText().toString().trim();
                if (TextUtils.isEmpty(etReason)){
                    DialogTool.showToast(CheckRegisterBaoanActivity.this,"拒绝原因不能为空!");
                }else {
                    // The typed reason becomes the comment, while approval always sends a fixed
                    // text.
                    doPassOrReject("reject",etReason,item.getId());
                }
            }
        },"取消",null).show();
    }

    private void doPassOrReject(String action,String comment,int id){
        // Builds the progress dialog on first use; later calls show the same instance again if it
        // is hidden.
        if (progressDialog==null){
            progressDialog=DialogTool.showProgress(CheckRegisterBaoanActivity.this,null,"处理中...",false);
        }else if(!progressDialog.isShowing()){
            progressDialog.show();
        }
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // The body carries the operation ("approved" or "reject") and the comment, and id selects
        // the entry in the call below.
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("operation", action);
        paramsMap.put("comment", comment);
        try {
            // This call declares the checked UnsupportedEncodingException, which is caught below
            // and printed.
            ApiTool.examCompanyEmployee(getApplicationContext(), headerMap, id, paramsMap, new RestCallback() {
                @Override
                public void success(Object data) {
                    progressDialog.dismiss();
                    // Reloading page 1 after a decision resets paging and shows the list as the
                    // server now holds it.
                    loadData();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    // On failure the list is left unchanged, and the server's code and message are
                    // logged and shown.
                    Log.e("errorModel",errorModel.getError());
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckRegisterBaoanActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void openBaoanDetail(int position){
        BaoanUploadApplyModelContent content = iconModels.get(position);
        // The entry travels as the "CONTENT" extra, so its type must be Serializable or
        // Parcelable; a fixed "FROM" value goes with it.
        Intent intent=new Intent(CheckRegisterBaoanActivity.this,CheckBaoanInfoActivity.class);
        intent.putExtra("CONTENT",content);
        intent.putExtra("FROM","RU_ZHU");
        // Started for a result so that an OK return triggers a reload in onActivityResult.
        startActivityForResult(intent,REQUEST_CODE);
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) this.findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // Gives the view the same page size the requests use.
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    private void initEvent() {
        // Pull-to-refresh maps to loadData and reaching the end maps to loadMoreData.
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
        // The spinner is turned on here because loadData also runs without a pull: at start, after
        // a decision, and after the detail screen returns OK.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // Always asks for page 1 of the entries filtered by "worker", "enroll" and "submitted".
        ApiTool.getCompanyWorkerCheckList(getApplicationContext(), headerMap, "worker", "enroll", "submitted", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object data) {
                BaoanListData baoanListData = ((BaoanListContent) data).getData();
                ArrayList<BaoanUploadApplyModelContent> list = baoanListData.getList();
                // Clear followed by addAll replaces the rows instead of appending them, so a
                // refresh never duplicates rows.
                iconModels.clear();
                iconModels.addAll(list);
                baoanAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // Paging restarts at page 1 to match the replaced rows.
                currentIndex = 1;
                // Example with a total of 45: page 1 gives 20 rows, and since 20 ≠ 45 isLast stays
                // false; pages 2 and 3 bring the count to 40 and then 45, and only then does
                // isLast become true.
                isLast = iconModels.size() == baoanListData.getTotal();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // After a failed refresh the existing rows stay on screen, and the page counter is
                // left as it was so it still matches them.
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckRegisterBaoanActivity.this);
            }
        });
    }

    private void loadMoreData() {
        // Once isLast is true, no request is made and only the loading indicator is cleared.
        if (!isLast) {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Requests the page after the last one merged.
            ApiTool.getCompanyWorkerCheckList(getApplicationContext(), headerMap, "worker", "enroll", "submitted", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object data) {
                    BaoanListData baoanListData = ((BaoanListContent) data).getData();
                    ArrayList<BaoanUploadApplyModelContent> list = baoanListData.getList();
                    iconModels.addAll(list);
                    baoanAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    // The counter rises only on success, so a failed load-more retries the same
                    // page next time.
                    currentIndex++;
                    isLast = iconModels.size() == baoanListData.getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), CheckRegisterBaoanActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or any other result keeps the current list.
        if (requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            loadData();
        }
    }

}
