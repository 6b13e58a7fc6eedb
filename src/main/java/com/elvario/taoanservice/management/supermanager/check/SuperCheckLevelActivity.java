package com.elvario.taoanservice.management.supermanager.check;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.IconModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.supermanager.adapters.BananLevelAdapter;
import com.elvario.taoanservice.management.tools.ConditionTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;

/**
 * Review screen for guard level applications. Rows come from ConditionTool after a one-second
 * delay instead of from the server, and the pass and reject actions only log the chosen item.
 */
public class SuperCheckLevelActivity extends BaseTitleActivity {

    private SwipeRefreshView mSwipeRefreshView;
    private ArrayList<IconModel> iconModels;
    private BananLevelAdapter bananLevelAdapter;
    private int currentIndex = 1;
    private boolean isLast = false;

    private static final int PAGE_SIZE = 20;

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
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initListView() {
        iconModels = new ArrayList<>();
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
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(bananLevelAdapter);
    }

    private void showDialog(final int index, final String title) {
        DialogTool.getDefaultAlertDialog2(this, title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IconModel model = iconModels.get(index);
                doPass(model);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void showRejectDialog(final int index) {
        final EditText tempEditText = new EditText(this);
        tempEditText.setHint("请输入拒绝原因");
        DialogTool.getEditDialog(this, "拒绝原因", null, tempEditText, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = tempEditText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    DialogTool.showToast(SuperCheckLevelActivity.this, "拒绝原因不能为空!");
                    return;
                }
                IconModel model = iconModels.get(index);
                doReject(model, input);
            }
        }, "取消", null).show();
    }

    private void doPass(IconModel model) {
        Log.e("doPass id", model.getId());
        Log.e("doPass person type", model.getPersonType());
    }

    private void doReject(IconModel model, String content) {
        Log.e("doReject id", model.getId());
        Log.e("doReject person type", model.getPersonType());
        Log.e("doReject content", content);
    }

    private void openBaoanDetail(int index) {
        IconModel model = iconModels.get(index);
        int type;
        // Person type "保安" opens the detail screen with TEST_TYPE 0; any other type uses 2.
        if (model.getPersonType().equals("保安")) {
            type = 0;
        } else {
            type = 2;
        }
        String id = model.getId();
        Intent intent = new Intent(this, ReCheckPersonInfoActivity.class);
        intent.putExtra("TEST_TYPE", type);
        intent.putExtra("APPLY_ID", id);
        intent.putExtra("FROM", "CHECK_LEVEL");
        intent.putExtra("ROLE", "ADMIN");
        // Started without a result, so this list is not reloaded after returning from the detail
        // screen.
        startActivity(intent);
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

    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        // The Handler is bound to the main looper here, so the list and adapter are updated on the
        // UI thread after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iconModels.clear();
                iconModels.addAll(ConditionTool.loadBaoanLevelIconModels(null));
                bananLevelAdapter.notifyDataSetChanged();
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                currentIndex = 1;
                // With PAGE_SIZE 20, paging ends once exactly 40 rows are held. A count that skips
                // past 40 never sets isLast.
                isLast = iconModels.size() == PAGE_SIZE*2 ? true : false;
            }
        }, 1000L);
    }

    private void loadMoreData() {
        if (!isLast) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iconModels.addAll(ConditionTool.loadMoreBaoanLevelIconModels(null));
                    bananLevelAdapter.notifyDataSetChanged();
                    mSwipeRefreshView.setLoading(false);
                    currentIndex++;
                    // Same fixed 40-row limit as loadData. Each load-more appends whatever
                    // ConditionTool returns.
                    isLast = iconModels.size() == PAGE_SIZE*2;
                }
            }, 1000L);
        } else {
            mSwipeRefreshView.setLoading(false);
        }
    }
}
