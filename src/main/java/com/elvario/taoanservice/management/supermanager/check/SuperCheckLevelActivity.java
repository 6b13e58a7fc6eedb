/*
 * Loads submitted worker level-change requests page by page and turns each one into an IconModel
 * row for BananLevelAdapter. contents and iconModels are parallel lists that only addRows fills,
 * appending to both in the same order, so the index an adapter callback gives picks the same
 * request in both lists. loadData clears both lists and fetches page 1, and loadMoreData appends
 * page currentIndex + 1. Approve and reject go through ApiTool.superExamEmployee with the request
 * id parsed back from the row's string id. A successful decision, or an OK result from
 * ReCheckPersonInfoActivity, refetches page 1.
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
import com.elvario.taoanservice.management.entity.BaoanListContent;
import com.elvario.taoanservice.management.entity.BaoanListData;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModel;
import com.elvario.taoanservice.management.entity.BaoanUploadApplyModelContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.IconModel;
import com.elvario.taoanservice.management.entity.ServiceTypeModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.BananLevelAdapter;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Review screen for guard level applications: the submitted level requests from the server, paged
 * 20 at a time, each approved, rejected with a reason, or opened for detail.
 */
public class SuperCheckLevelActivity extends BaseTitleActivity {

    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Display rows for the adapter. Entry i describes contents.get(i), because loadData clears
     * both lists together and addRows appends to both in the same order.
     */
    private ArrayList<IconModel> iconModels;
    /**
     * The server's requests, in the same order as the rows built from them in iconModels.
     */
    private ArrayList<BaoanUploadApplyModelContent> contents;
    private BananLevelAdapter bananLevelAdapter;
    /**
     * Created by the first decision and reused after that; both server callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Number of the last page merged, counted from 1. Each successful loadData resets it to 1, and
     * each successful loadMoreData raises it by one.
     */
    private int currentIndex = 1;
    /**
     * True once the row count equals the server's total; loadMoreData then sends no request.
     */
    private boolean isLast = false;

    private static final int PAGE_SIZE = 20;

    /**
     * Request code for the detail screen; only this code together with RESULT_OK triggers a
     * reload.
     */
    private static final int REQUEST_CODE = 9000;

    @Override
    protected int getLayOutId() {
        return R.layout.register_person_layout;
    }

    @Override
    protected String getMyTitle() {
        return "保安等级审核";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The list and the refresh view are built before loadData, which uses both of them.
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        iconModels = new ArrayList<>();
        contents = new ArrayList<>();
        bananLevelAdapter = new BananLevelAdapter(getApplicationContext(), iconModels, new BaoanBtnCallback() {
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
                openBaoanDetail(index);
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        // The header and footer are added before setAdapter, as ListView requires on older Android
        // versions; the empty ViewStubs take no space.
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(bananLevelAdapter);
    }

    private void showDialog(final int index, final String title) {
        // The row is captured when the dialog opens, so confirming acts on that request even if
        // the list reloads while the dialog is up.
        final IconModel model = iconModels.get(index);
        DialogTool.getDefaultAlertDialog2(this, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPass(model);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void showRejectDialog(final int index) {
        final IconModel model = iconModels.get(index);
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = tempEditText.getText().toString().trim();
                // A reason that is empty or only whitespace shows a toast and returns without
                // calling doReject.
                if (TextUtils.isEmpty(input)) {
                    DialogTool.showToast(SuperCheckLevelActivity.this, "拒绝原因不能为空!");
                    return;
                }
                doReject(model, input);
            }
        }, "取消", null).show();
    }

    private void doPass(IconModel model) {
        // The Log calls only trace values. Integer.parseInt reverses the String.valueOf that
        // addRows applied to the request's numeric id.
        Log.e("doPass id", model.getId());
        Log.e("doPass person type", model.getPersonType());
        doPassOrReject("approved", "同意", Integer.parseInt(model.getId()));
    }

    private void doReject(IconModel model, String content) {
        Log.e("doReject id", model.getId());
        Log.e("doReject person type", model.getPersonType());
        Log.e("doReject content", content);
        doPassOrReject("reject", content, Integer.parseInt(model.getId()));
    }

    /**
     * Sends the decision as the other review screens do; on success the list reloads from page 1
     * so the handled row drops out.
     */
    private void doPassOrReject(String operation, String comment, int id) {
        // Creates the progress dialog on first use; after that it is shown again only if it is
        // hidden.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        HashMap<String, String> body = new HashMap<>();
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
                    progressDialog.dismiss();
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckLevelActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * TEST_TYPE is 0 when the row's person type is exactly "保安" and 2 for anything else, including
     * the empty string that addRows stores when the work type is null. The full request goes as
     * CONTENT, taken from contents at the same index. The id goes as the string APPLY_ID, along
     * with fixed FROM and ROLE extras.
     */
    private void openBaoanDetail(int index) {
        IconModel model = iconModels.get(index);
        int type;
        if (model.getPersonType().equals("保安")) {
            type = 0;
        } else {
            type = 2;
        }
        String id = model.getId();
        Intent intent = new Intent(this, ReCheckPersonInfoActivity.class);
        intent.putExtra("CONTENT", contents.get(index));
        intent.putExtra("TEST_TYPE", type);
        intent.putExtra("APPLY_ID", id);
        intent.putExtra("FROM", "CHECK_LEVEL");
        intent.putExtra("ROLE", "ADMIN");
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
     * Fetches page 1 of submitted "worker" "level" requests through getSuperCheckList2 and
     * rebuilds both lists from it. Both lists are cleared just before addRows, which keeps them in
     * step. isLast compares the row count with the server's total; for example, 20 rows against a
     * total of 20 ends paging.
     */
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperCheckList2(getApplicationContext(), headers, "worker", "submitted", "level", 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                BaoanListData data = ((BaoanListContent) result).getData();
                contents.clear();
                iconModels.clear();
                addRows(data.getList());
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
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckLevelActivity.this);
            }
        });
    }

    /**
     * Asks for the next page; for example, when currentIndex is 2 it requests page 3 and sets
     * currentIndex to 3 only if the request succeeds. A failure keeps the page number, so the same
     * page is asked for again next time. In every branch the loading state ends.
     */
    private void loadMoreData() {
        if (!isLast) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            ApiTool.getSuperCheckList2(getApplicationContext(), headers, "worker", "submitted", "level", currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object result) {
                    BaoanListData data = ((BaoanListContent) result).getData();
                    addRows(data.getList());
                    mSwipeRefreshView.setLoading(false);
                    currentIndex++;
                    isLast = iconModels.size() == data.getTotal();
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperCheckLevelActivity.this);
                }
            });
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }

    /**
     * Keeps the requests and adds one BananLevelAdapter row for each, with the worker's level and
     * the level asked for; the adapter adds the "级" that the server's levels ("四级") end with.
     */
    private void addRows(ArrayList<BaoanUploadApplyModelContent> list) {
        contents.addAll(list);
        for (BaoanUploadApplyModelContent content : list) {
            BaoanUploadApplyModel data = content.getApplicationData();
            IconModel model = new IconModel();
            // The numeric request id becomes the row's string id, which doPass and doReject parse
            // back into a number.
            model.setId(String.valueOf(content.getId()));
            model.setName(data.getFullName());
            // A null work type becomes "", which openBaoanDetail treats as TEST_TYPE 2.
            model.setPersonType(data.getWorkType() != null ? data.getWorkType().getName() : "");
            String newLevel = data.getApplyUpdateData().getStaffLevel();
            // Each "级" is removed from both levels, so "四级" becomes "四". A null current level or a
            // null requested level stays null.
            model.setLevel(data.getStaffLevel() != null ? data.getStaffLevel().replace("级", "") : null);
            model.setNewLevel(newLevel != null ? newLevel.replace("级", "") : null);
            ArrayList<String> types = new ArrayList<>();
            // Only the service type names are kept, in the order the server sent them.
            for (ServiceTypeModel serviceTypeModel : data.getServiceTypes()) {
                types.add(serviceTypeModel.getName());
            }
            model.setTypes(types);
            // The submit timestamp is parsed with the pattern yyyy-MM-dd HH:mm in the device's
            // default time zone and stored as epoch milliseconds. If the text does not parse,
            // setSubmmitTime is skipped and the row is still added.
            try {
                model.setSubmmitTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(content.getSubmitTimestamp()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            iconModels.add(model);
        }
        // The adapter is notified once for the whole batch, not once per row.
        bananLevelAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen reloads the list; any other result leaves the
        // rows and the page as they were.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
