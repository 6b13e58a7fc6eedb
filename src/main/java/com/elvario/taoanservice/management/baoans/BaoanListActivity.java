/*
 * Shows a company's worker list, fetched from the server in pages of 20, with a keyword search box
 * and a right-hand drawer of four single-choice filter groups. Clicking a filter item only sets
 * one of four string fields. Each loadData call copies those fields and the search text into one
 * shared condition model and requests page one, which replaces the list. loadMoreData reuses that
 * model to append the next page until the list size equals the server total. A swiped row offers
 * enable or disable; after a confirmation dialog the server is called and page one is reloaded.
 */
package com.elvario.taoanservice.management.baoans;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.adapters.BaoanAdapter;
import com.elvario.taoanservice.management.base.BaoanInfoActivity;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListContent;
import com.elvario.taoanservice.management.entity.CompanyEmployeesListData;
import com.elvario.taoanservice.management.entity.CompanySearchWorkerConditionModel;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.MenuItem;
import com.elvario.taoanservice.management.entity.MenuModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.ConditionTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class BaoanListActivity extends AppCompatActivity {
    private String TAG = "BaoanListActivity";
    /**
     * Page size sent with every search request, and also the item count handed to the refresh
     * view.
     */
    private static final int PAGE_SIZE = 20;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * One-based number of the last page merged into mList; page one sets it to 1 and each
     * successful load-more adds 1.
     */
    private int currentIndex = 1;
    /**
     * True once mList holds as many rows as the server's reported total; loadMoreData checks it
     * before sending any request.
     */
    private boolean isLast = false;
    /**
     * Backing list shared with baoanAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    private ArrayList<CompanyEmployeesListData.ListBean> mList;
    private BaoanAdapter baoanAdapter;

    private EditText search_et;
    private ImageView clear_btn;

    //菜单相关
    private DrawerLayout drawerLayout;
    private LayoutInflater layoutInflater;
    //单个菜单项宽度
    private int menuItemW;
    //单个菜单项高度
    private int menuItemH;
    //10dp
    private int DP_10;
    /**
     * Background for the selected item in a filter group; the text on it is drawn white.
     */
    private Drawable type_bk;
    /**
     * Background for unselected filter items; the text on it uses color_2D353A.
     */
    private Drawable status_bk;
    private String onLineStatus;//在线状态
    private String accountStatus = null;//帐号状态
    private String orderType;//排序类型
    private String orderStatus;//工单状态
    private int color_2D353A;//灰色文字

    private ProgressDialog progressDialog;

    /**
     * One condition object reused by every search. loadData overwrites its fields, and
     * loadMoreData sends it unchanged, so later pages follow the filters of the last page-one
     * load.
     */
    private CompanySearchWorkerConditionModel model = new CompanySearchWorkerConditionModel();

    //记录筛选菜单项，以便状态变更
    private ArrayList<TextView> onLineMenus = new ArrayList<>();
    /**
     * Each of these lists holds the item views of one filter group in creation order, so
     * refreshMenuDisplay can recolour the whole group.
     */
    private ArrayList<TextView> accountStatusMenus = new ArrayList<>();
    private ArrayList<TextView> orderTypeMenus = new ArrayList<>();
    private ArrayList<TextView> orderStatusMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoan_list);
        type_bk = getResources().getDrawable(R.drawable.type_bk2);
        status_bk = getResources().getDrawable(R.drawable.status_bk);
        color_2D353A = getResources().getColor(R.color.color_2D353A);

        //为筛选菜单项计算合适的大小
        int screenWidth = DisplayUtil.getScreenWidthHeight(this)[0];
        // Margin used between filter items, on their top and right edges.
        DP_10 = DisplayUtil.getRawPixel(this.getApplicationContext(), 10);
        // Menu area is 80% of the screen width minus the pixel value for 60. With a 1080-pixel
        // screen and 180 returned for 60: 864 - 180 = 684, so items are 171 wide and 85 high (171
        // / 2 = 85.5, truncated).
        int maxMenuWidth = (int) (screenWidth * 0.8f - DisplayUtil.getRawPixel(this.getApplicationContext(), 60));
        menuItemW = (int) (maxMenuWidth * 0.25f);
        menuItemH = (int) (menuItemW / 2f);

        // Application-context inflater used for the four filter group layouts.
        layoutInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //是否来自全部保安列表
        boolean fromAll = getIntent().getBooleanExtra("FROM_ALL", true);
        // FROM_ALL defaults to true when the extra is absent, so only an explicit false starts
        // with the online filter preselected.
        initView(fromAll);
    }

    /*
     *开始新建筛选菜单项相关代码
     */

    //初始化整个菜单视图
    private void initMenusView(final boolean fromAll) {
        // The drawer opens from the END edge; the filter groups built below live inside it.
        findViewById(R.id.menuBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        //关闭mDrawerLayout
        findViewById(R.id.menuBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });

        //初始化筛选菜单项
        initOnLineMenus(fromAll);
        initStatusMenus(fromAll);
        initOrderTypeMenus();
        initOrderStatusMenus();

        // Reset restores the default selections and highlights only; no request is sent until
        // Confirm, a search, or a refresh triggers loadData.
        findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenus(fromAll);
            }
        });

        // Filter selections take effect on the next loadData, so a pull-to-refresh or search
        // before Confirm also applies them.
        findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                //关闭dl并刷新筛选信息
                loadData();
            }
        });
    }

    private void initOnLineMenus(boolean fromAll) {
        //非全部列表进入时，筛选菜单默认选中在线状态
        if (fromAll) onLineStatus = "";
        else onLineStatus = "online";
        LinearLayout ll = (LinearLayout) findViewById(R.id.menuLl);
        addOnLineMenus(ll);
    }

    private void initStatusMenus(boolean fromAll) {
        //帐号状态默认全部
        accountStatus = "null";
        LinearLayout ll = (LinearLayout) findViewById(R.id.menuLl);
        addAccountStatusMenus(ll);
    }

    private void initOrderTypeMenus() {
        //排序方式按照默认（全部）
        orderType = "";
        LinearLayout ll = (LinearLayout) findViewById(R.id.menuLl);
        addOrderTypeMenus(ll);
    }

    private void initOrderStatusMenus() {
        //接单状态默认全部
        orderStatus = "";
        LinearLayout ll = (LinearLayout) findViewById(R.id.menuLl);
        addOrderStatuseMenus(ll);
    }

    //创建在线状态筛选条目
    private void addOnLineMenus(LinearLayout parent) {
        // The group is inflated with no parent, so it gets its layout params explicitly when added
        // to parent at the end. Items are laid out in a fixed size of menuItemW by menuItemH.
        MenuModel sortModel = ConditionTool.getOnLineStatusMenus();
        //添加排序子菜单标题
        View sortMenuV = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        //设置菜单标题
        ((TextView) sortMenuV.findViewById(R.id.sortTitleTv)).setText(sortModel.getTitle());
        LinearLayout sortMenuLL = (LinearLayout) sortMenuV.findViewById(R.id.sortMenuCv);
        //添加菜单项
        for (MenuItem item : sortModel.getMenuItems()) {
            TextView itemTv = new TextView(this);
            itemTv.setText(item.getTitle());
            // The tag carries the filter value; the click listener and refreshMenuDisplay read it
            // back through toString.
            itemTv.setTag(item.getValue());
            //设置选中状态
            if (onLineStatus.equals(item.getValue())) {
                itemTv.setBackground(type_bk);
                itemTv.setTextColor(Color.WHITE);
            } else {
                itemTv.setBackground(status_bk);
                itemTv.setTextColor(color_2D353A);
            }
            itemTv.setGravity(Gravity.CENTER);
            itemTv.setTextSize(14f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            params.setMargins(0, DP_10, DP_10, 0);
            sortMenuLL.addView(itemTv, params);

            //选中后背景颜色加深
            itemTv.setOnClickListener(onLineMenuClicked);
            //添加记录
            onLineMenus.add(itemTv);
        }

        //添加到主页面
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(sortMenuV, params);
    }

    //创建帐号状态筛选条目
    private void addAccountStatusMenus(LinearLayout parent) {
        MenuModel sortModel = ConditionTool.getAccountStatusMenus();
        //添加排序子菜单标题
        View sortMenuV = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        //设置菜单标题
        ((TextView) sortMenuV.findViewById(R.id.sortTitleTv)).setText(sortModel.getTitle());
        LinearLayout sortMenuLL = (LinearLayout) sortMenuV.findViewById(R.id.sortMenuCv);
        //添加菜单项
        for (MenuItem item : sortModel.getMenuItems()) {
            TextView itemTv = new TextView(BaoanListActivity.this);
            itemTv.setText(item.getTitle());
            itemTv.setTag(item.getValue());
            //设置选中状态
            if (accountStatus.equals(item.getValue())) {
                itemTv.setBackground(type_bk);
                itemTv.setTextColor(Color.WHITE);
            } else {
                itemTv.setBackground(status_bk);
                itemTv.setTextColor(color_2D353A);
            }
            itemTv.setGravity(Gravity.CENTER);
            itemTv.setTextSize(14f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            params.setMargins(0, DP_10, DP_10, 0);
            sortMenuLL.addView(itemTv, params);

            //选中后背景颜色加深
            itemTv.setOnClickListener(accountStatusMenuClicked);
            //添加记录
            accountStatusMenus.add(itemTv);
        }

        //添加到主页面
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(sortMenuV, params);
    }

    //创建类型筛选条目
    private void addOrderTypeMenus(LinearLayout parent) {
        MenuModel sortModel = ConditionTool.getOrderTypeMenus();
        //添加排序子菜单
        View sortMenuV = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        TextView sortTitleTv = (TextView) sortMenuV.findViewById(R.id.sortTitleTv);
        // The order-type and order-status groups also fill the titleTip text view; the first two
        // groups leave it as inflated.
        TextView sortTitleTipTv = (TextView) sortMenuV.findViewById(R.id.titleTip);

        //设置菜单标题
        sortTitleTv.setText(sortModel.getTitle());
        //设置提示文字
        sortTitleTipTv.setText(sortModel.getTitleTip());

        LinearLayout sortMenuLL = (LinearLayout) sortMenuV.findViewById(R.id.sortMenuCv);
        //添加菜单项
        for (MenuItem item : sortModel.getMenuItems()) {
            TextView itemTv = new TextView(BaoanListActivity.this);
            itemTv.setText(item.getTitle());
            itemTv.setTag(item.getValue());
            //设置选中状态
            if (orderType.equals(item.getValue())) {
                itemTv.setBackground(type_bk);
                itemTv.setTextColor(Color.WHITE);
            } else {
                itemTv.setBackground(status_bk);
                itemTv.setTextColor(color_2D353A);
            }
            itemTv.setGravity(Gravity.CENTER);
            itemTv.setTextSize(14f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            params.setMargins(0, DP_10, DP_10, 0);
            sortMenuLL.addView(itemTv, params);

            //选中后背景颜色加深
            itemTv.setOnClickListener(orderTypeMenuClicked);
            //添加记录
            orderTypeMenus.add(itemTv);
        }

        //添加到主页面
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(sortMenuV, params);
    }

    //创建订单状态筛选条目
    private void addOrderStatuseMenus(LinearLayout parent) {
        MenuModel sortModel = ConditionTool.getOrderStatusMenus();
        //添加排序子菜单
        View sortMenuV = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        TextView sortTitleTv = (TextView) sortMenuV.findViewById(R.id.sortTitleTv);
        TextView sortTitleTipTv = (TextView) sortMenuV.findViewById(R.id.titleTip);

        //设置菜单标题
        sortTitleTv.setText(sortModel.getTitle());
        //设置提示文字
        sortTitleTipTv.setText(sortModel.getTitleTip());

        LinearLayout sortMenuLL = (LinearLayout) sortMenuV.findViewById(R.id.sortMenuCv);
        LinearLayout sortMenuLL2 = (LinearLayout) sortMenuV.findViewById(R.id.sortMenuCv2);
        //添加菜单项
        ArrayList<MenuItem> items = sortModel.getMenuItems();
        // Items are split over two rows: indexes 0 to 3 go in sortMenuCv and the rest in
        // sortMenuCv2. For example, six items give a row of four and a row of two.
        for (int index = 0; index < items.size(); index++) {
            TextView itemTv = new TextView(BaoanListActivity.this);
            itemTv.setText(items.get(index).getTitle());
            itemTv.setTag(items.get(index).getValue());
            //设置选中状态
            if (orderStatus.equals(items.get(index).getValue())) {
                itemTv.setBackground(type_bk);
                itemTv.setTextColor(Color.WHITE);
            } else {
                itemTv.setBackground(status_bk);
                itemTv.setTextColor(color_2D353A);
            }
            itemTv.setGravity(Gravity.CENTER);
            itemTv.setTextSize(14f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            params.setMargins(0, DP_10, DP_10, 0);
            if (index > 3) {
                sortMenuLL2.addView(itemTv, params);
            } else {
                sortMenuLL.addView(itemTv, params);
            }

            //选中后背景颜色加深
            itemTv.setOnClickListener(orderStatusMenuClicked);
            //添加记录
            orderStatusMenus.add(itemTv);
        }

        //添加到主页面
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(sortMenuV, params);
    }

    private View.OnClickListener onLineMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selected value replaces the field and the group is recoloured; no reload happens
            // here.
            onLineStatus = v.getTag().toString();
            refreshMenuDisplay(onLineStatus, onLineMenus);
            Log.e("onLineStatus", onLineStatus);
        }
    };

    private View.OnClickListener accountStatusMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            accountStatus = v.getTag().toString();
            refreshMenuDisplay(accountStatus, accountStatusMenus);
            Log.e("accountStatus", accountStatus);
        }
    };

    private View.OnClickListener orderTypeMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            orderType = v.getTag().toString();
            refreshMenuDisplay(orderType, orderTypeMenus);
            Log.e("orderType", orderType);
        }
    };

    private View.OnClickListener orderStatusMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            orderStatus = v.getTag().toString();
            refreshMenuDisplay(orderStatus, orderStatusMenus);
            Log.e("orderStatus", orderStatus);
        }
    };

    //刷新菜单选中状态
    private void refreshMenuDisplay(String curStatus, ArrayList<TextView> menus) {
        for (TextView itemTv : menus) {
            if (itemTv.getTag().toString().equals(curStatus)) {
                itemTv.setBackground(type_bk);
                itemTv.setTextColor(Color.WHITE);
            } else {
                itemTv.setBackground(status_bk);
                itemTv.setTextColor(color_2D353A);
            }
        }
    }

    /**
     * Applies the same defaults as the init methods, then recolours all four groups so the display
     * matches the fields.
     */
    private void resetMenus(boolean fromAll) {
        //非全部列表进入时，筛选菜单默认选中在线状态
        if (fromAll) onLineStatus = "";
        else onLineStatus = "online";
        accountStatus = "null";
        orderType = "";
        orderStatus = "";

        refreshMenuDisplay(onLineStatus, onLineMenus);
        refreshMenuDisplay(accountStatus, accountStatusMenus);
        refreshMenuDisplay(orderType, orderTypeMenus);
        refreshMenuDisplay(orderStatus, orderStatusMenus);
    }

    //标题栏
    private void initTitleView() {
        ((TextView) findViewById(R.id.titleTv)).setText("保安列表");
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BaoanListActivity.this.finish();
            }
        });
    }

    /**
     * Order matters: drawerLayout is assigned before the menu listeners can use it. The filter
     * fields, search_et and mSwipeRefreshView must all exist before the final loadData, which
     * reads each of them.
     */
    private void initView(boolean fromAll) {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        initMenusView(fromAll);
        initTitleView();
        initSearchEt();
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initSearchEt() {
        // clear_btn is looked up before the text watcher is attached, because afterTextChanged
        // touches it.
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null text also fires afterTextChanged, which hides the clear button,
                // before the reload with an empty keyword.
                search_et.setText(null);
                startSearch();
            }
        });
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (true). Any other action returns
                // false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);

                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void startSearch() {
        loadData();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while the box holds at least one character, whitespace
            // included.
            if (!TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.VISIBLE);
            } else {
                clear_btn.setVisibility(View.GONE);
            }
        }
    };

    private void initListView() {
        mList = new ArrayList<>();
        // The row callbacks receive the row's index into mList; the flag passed to showDialog
        // tells openOrCloseBaoan which server call to make.
        baoanAdapter = new BaoanAdapter(this.getApplicationContext(), mList, new BaoanBtnCallback() {
            @Override
            public void openClicked(final SwipeMenuLayout outView, final int index) {
                //显示确认对话框
                showDialog(outView, false, index, "确认启用该保安？");
            }

            @Override
            public void closeClicked(final SwipeMenuLayout outView, final int index) {
                //显示确认对话框
                showDialog(outView, true, index, "禁用后将无法对该保安进行派单操作，确认禁用？");
            }

            @Override
            public void onItemClick(int index) {
                openBaoanDetail(index);
            }
        });

        //查找ListView控件
        ListView listView = (ListView) findViewById(R.id.lv);

        //动态添加脚布局
        ViewStub footView = new ViewStub(this);
        listView.addFooterView(footView);

        //添加数据
        listView.setAdapter(baoanAdapter);
    }

    private void openBaoanDetail(int index) {
        Log.e(TAG, "baoanId = " + index);
        //id
        int baoanId = mList.get(index).getId();
        Intent intent = new Intent(this, BaoanInfoActivity.class);
        intent.putExtra("BAOAN_ID", baoanId);
        startActivity(intent);
    }

    private void showDialog(final SwipeMenuLayout outView, final boolean isOpen, final int index, String message) {
        DialogTool.getDefaultAlertDialog2(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭滑动条目
                outView.smoothClose();
                openOrCloseBaoan(isOpen, index);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消，不做处理
            }
        }).show();
    }

    /**
     * Looks up the id at call time from mList by the row index captured when the dialog opened.
     */
    private void openOrCloseBaoan(boolean isCurentOpen, int index) {
        if (!isCurentOpen) {
            //启用保安
            enableWorker(mList.get(index).getId(), index);
        } else {
            //禁用保安
            disableWorker(mList.get(index).getId(), index);
        }
    }

    private void enableWorker(int baoanId, final int index) {
        // One progress dialog is created lazily and reused; later calls just show it again if
        // hidden. enableWorker and disableWorker share it.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        final HashMap<String, String> headMap = new HashMap<>();
        // Every request carries the stored access token in the X-Auth-Token header.
        headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(this.getApplicationContext()));

        ApiTool.companyEnableWorker(this.getApplicationContext(), headMap, baoanId, new RestCallback() {
            @Override
            public void success(Object result) {
                progressDialog.dismiss();
                //原列表刷新
                loadData();
                Toast.makeText(BaoanListActivity.this, "启用成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(ErrorModel errorInfo) {
                progressDialog.dismiss();
                // Error code and message come from the server response and are shown in a dialog.
                DialogTool.showError(errorInfo.getCode(), errorInfo.getError(), BaoanListActivity.this);
            }
        });
    }

    private void disableWorker(int baoanId, final int index) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        final HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(this.getApplicationContext()));

        ApiTool.companyDisableWorker(this.getApplicationContext(), headMap, baoanId, new RestCallback() {
            @Override
            public void success(Object result) {
                progressDialog.dismiss();
                ArrayList<CompanyEmployeesListData.ListBean> employeesList = new ArrayList<>();
                // As with enabling, the whole list is re-fetched from page one.
                loadData();
                Toast.makeText(BaoanListActivity.this, "禁用成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(ErrorModel errorInfo) {
                progressDialog.dismiss();
                DialogTool.showError(errorInfo.getCode(), errorInfo.getError(), BaoanListActivity.this);
            }
        });
    }

    private void initSwipeRefreshView() {
        //查找下拉刷新layout
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        //设置进度条的背景色
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置刷新时进度条的颜色变化，也可以设置单一颜色
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        //手动调用measure进行预先测量
        mSwipeRefreshView.measure(0, 0);
    }

    private void initEvent() {
        //设置下拉刷新监听器
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        //设置加载更多监听器
        mSwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void loadData() {
        // Turns the spinner on even when called from code, so every reload shows progress; both
        // callbacks turn it off.
        mSwipeRefreshView.setRefreshing(true);

        // Keywords are trimmed, so a box holding only spaces searches with an empty keyword.
        String keyWords = search_et.getText().toString().trim();

        model.setKeywords(keyWords);
        model.setLineState(onLineStatus);
        model.setEnabled(accountStatus);
        model.setOrderTimeType(orderType);

        ArrayList<String> states = new ArrayList<>();
        // The "working" choice expands to three order states: working, paid and finished. Any
        // other value, including the default "", is sent as a single-element list.
        if (orderStatus.equals("working")) {
            states.add("working");
            states.add("paid");
            states.add("finished");
        } else {
            states.add(orderStatus);
        }
        model.setOrderStates(states);
        // Any new search, filter, refresh or enable/disable asks for page one; success replaces
        // the whole list and resets the page counter.

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(this.getApplicationContext()));

        ApiTool.getCompanyEmployeesSearch(this.getApplicationContext(), headMap, model, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                CompanyEmployeesListContent content = (CompanyEmployeesListContent) result;
                ArrayList<CompanyEmployeesListData.ListBean> employeesList = (ArrayList<CompanyEmployeesListData.ListBean>) content.getData().getList();
                mList.clear();
                mList.addAll(employeesList);
                baoanAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // Paging stops when the loaded count equals the total. With a total of 45, page
                // one gives 20 (not last), page two 40, and page three 45, which sets isLast.
                isLast = mList.size() == content.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel errorInfo) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorInfo.getCode(), errorInfo.getError(), BaoanListActivity.this);
            }
        });
    }

    private void loadMoreData() {
        if (!isLast) {
            //获得页加载更多数据
            HashMap<String, String> headMap = new HashMap<>();
            headMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(this.getApplicationContext()));

            // Requests the page after the last merged one. currentIndex is only advanced on
            // success, so a failed request is retried with the same page number.
            ApiTool.getCompanyEmployeesSearch(this.getApplicationContext(), headMap, model, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object result) {
                    // The loading state is cleared in the success, failure and already-last
                    // branches alike, so the refresh view is never left in the loading state.
                    mSwipeRefreshView.setLoading(false);
                    CompanyEmployeesListContent content = (CompanyEmployeesListContent) result;
                    ArrayList<CompanyEmployeesListData.ListBean> employeesList = (ArrayList<CompanyEmployeesListData.ListBean>) content.getData().getList();
                    mList.addAll(employeesList);
                    baoanAdapter.notifyDataSetChanged();
                    currentIndex++;
                    // Uses the same size-versus-total rule as loadData to decide whether another
                    // page exists.
                    isLast = mList.size() == content.getData().getTotal();
                }

                @Override
                public void failed(ErrorModel errorInfo) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorInfo.getCode(), errorInfo.getError(), BaoanListActivity.this);
                }
            });

        } else {
            // No request is made once the last page is in; only the loading indicator is stopped.
            mSwipeRefreshView.setLoading(false);
        }
    }
}
