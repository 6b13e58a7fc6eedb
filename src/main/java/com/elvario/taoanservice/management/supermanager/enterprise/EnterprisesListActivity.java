/*
 * Lists enterprises for a super manager in a paged, pull-to-refresh list, with a keyword search
 * box and an end-side drawer of filters for status, order-number sort, company type and a date
 * range. onCreate loads drawables, colors and sizes, then initView wires every view and calls
 * loadData. loadData copies the current filter fields into the shared condition model and fetches
 * page 1; loadMoreData reuses that model for later pages. Drawer choices therefore take effect
 * only when loadData runs again. Each row can be enabled or disabled after a confirmation dialog,
 * and a successful change reloads page 1.
 */
package com.elvario.taoanservice.management.supermanager.enterprise;

import android.app.Activity;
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
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ChooseDateActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.MenuItem;
import com.elvario.taoanservice.management.entity.MenuModel;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListContent;
import com.elvario.taoanservice.management.entity.SuperOrderSearchCompanyPreviewListData;
import com.elvario.taoanservice.management.entity.SuperSearchCompanyConditionModel;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.CompanyAdapter;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyInfoActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.ConditionTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.InputTools;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.SwipeRefreshView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EnterprisesListActivity extends AppCompatActivity {

    private String TAG = "EnterprisesListActivity";
    /**
     * Rows requested per page. Both loadData and loadMoreData use it, and it is also handed to the
     * refresh view as its item count.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshView mSwipeRefreshView;

    /**
     * Last page number fetched successfully. loadData resets it to 1, and loadMoreData asks for
     * currentIndex + 1, incrementing it only after a success, so a failed load-more retries the
     * same page.
     */
    private int currentIndex = 1;
    /**
     * True once the number of rows held equals the server total; loadMoreData then only ends the
     * loading state. Example: with a total of 45 and PAGE_SIZE 20 the list holds 20, then 40, then
     * 45 rows, and isLast turns true after the third page.
     */
    private boolean isLast = false;
    private EditText search_et;
    private ImageView clear_btn;
    /**
     * Backing list handed to companyAdapter. It is cleared and refilled in place, and row indexes
     * from the adapter callbacks are looked up in it.
     */
    private ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> mList;
    private CompanyAdapter companyAdapter;
    private DrawerLayout drawerLayout;
    /**
     * Option views of each filter group, filled once while the drawer is built; refreshMenuDisplay
     * walks them to restyle the selection.
     */
    private ArrayList<TextView> statusMenus = new ArrayList<TextView>();
    private ArrayList<TextView> activeSortMenus = new ArrayList<TextView>();
    private ArrayList<TextView> companyTypeMenus = new ArrayList<TextView>();

    /**
     * Selected tag value of each filter group. The defaults are the strings "null", "desc" and
     * "1", set in the init*Menus methods and again in resetMenus. Each value is matched against
     * MenuItem values to choose the highlighted option and is sent as a request field.
     */
    private String companyStatus;
    private String activeSort;
    private String companyType;
    private TextView startDayTv;
    private TextView endDayTv;
    /**
     * Chosen date range, null when unset; loadData sends an empty string for a null bound.
     */
    private Date startDate;
    private Date endDate;
    private LayoutInflater layoutInflater;
    /**
     * type_bk marks the selected option, and status_bk with color_2D353A marks unselected ones.
     */
    private Drawable type_bk;
    private Drawable status_bk;
    private int color_2D353A;

    /**
     * Option cell size in pixels, computed in onCreate from the screen width.
     */
    private int menuItemW;
    private int menuItemH;
    private int DP_10;

    /**
     * Request filter shared across pages: only loadData writes it, and both loadData and
     * loadMoreData read it.
     */
    private SuperSearchCompanyConditionModel superSearchCompanyConditionModel = new SuperSearchCompanyConditionModel();
    /**
     * Created by the first enable or disable request and reused afterwards.
     */
    private ProgressDialog progressDialog;
    private View menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_list);

        // These drawables, the color and the sizes must be ready before initView, because the
        // add*Menus methods style and size every option view with them.
        type_bk = getResources().getDrawable(R.drawable.type_bk2);
        status_bk = getResources().getDrawable(R.drawable.status_bk);
        color_2D353A = getResources().getColor(R.color.color_2D353A);

        int[] screenSize = DisplayUtil.getScreenWidthHeight(EnterprisesListActivity.this);
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(), 10);
        // Takes a quarter of 80% of the screen width minus the value getRawPixel gives for 60.
        // Example: a width of 1080 gives 864; if that value is 180, (864 - 180) * 0.25 = 171 wide,
        // and the next line makes the height 85 (171 / 2 = 85.5, truncated).
        menuItemW = (int) ((screenSize[0] * 0.8f - DisplayUtil.getRawPixel(getApplicationContext(), 60)) * 0.25f);
        menuItemH = (int) (menuItemW / 2f);

        layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();


    }

    /**
     * Date rows open ChooseDateActivity with request code 1000 for the start and 1001 for the end,
     * passing the current date as the preselection. The two menu buttons open and close the
     * drawer, and the three option groups are appended in the order status, sort, type. Reset only
     * restores defaults; confirm closes the drawer and calls loadData, which is the step that
     * applies the choices.
     */
    private void initMenusView() {

        startDayTv = (TextView) findViewById(R.id.startDayTv);
        endDayTv = (TextView) findViewById(R.id.endDayTv);
        findViewById(R.id.startLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseDateIntent = new Intent(EnterprisesListActivity.this, ChooseDateActivity.class);
                // startDate is still null here until a start date has been picked.
                chooseDateIntent.putExtra("SELECTED_DATE", startDate);
                startActivityForResult(chooseDateIntent, 1000);
            }
        });
        findViewById(R.id.endLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseDateIntent = new Intent(EnterprisesListActivity.this, ChooseDateActivity.class);
                chooseDateIntent.putExtra("SELECTED_DATE", endDate);
                startActivityForResult(chooseDateIntent, 1001);
            }
        });
        menuView = findViewById(R.id.menuView);
        findViewById(R.id.menuBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.END);
            }
        });
        findViewById(R.id.menuBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });

        initStatusMenus();
        initActiveMenus();
        initCompanyTypeMenus();

        findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenus();
            }
        });

        findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                loadData();
            }
        });

    }

    /**
     * The default must be set before building the group, since addStatusMenus compares each item
     * against companyStatus to highlight the initial option.
     */
    private void initStatusMenus() {
        companyStatus = "null";
        LinearLayout menuLl = (LinearLayout) findViewById(R.id.menuLl);
        addStatusMenus(menuLl);

    }

    private void initActiveMenus() {
        activeSort = "desc";
        LinearLayout menuLl = (LinearLayout) findViewById(R.id.menuLl);
        addActiveMenus(menuLl);
    }

    private void initCompanyTypeMenus() {
        companyType = "1";
        LinearLayout menuLl = (LinearLayout) findViewById(R.id.menuLl);
        addCompanyTypeMenus(menuLl);
    }

    /**
     * Inflates a titled block and adds one fixed-size TextView per MenuItem, using the item's
     * value as the tag. It highlights the item equal to companyStatus, registers the view in
     * statusMenus and appends the block to mll. addActiveMenus and addCompanyTypeMenus repeat this
     * with their own field, list and listener.
     */
    private void addStatusMenus(LinearLayout mll) {
        MenuModel menuModel = ConditionTool.getCompanyStatusMenus();

        View menuTagView = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        TextView menuTagTv = (TextView) menuTagView.findViewById(R.id.sortTitleTv);
        menuTagTv.setText(menuModel.getTitle());

        LinearLayout menuCv = (LinearLayout) menuTagView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem> workMenus = menuModel.getMenuItems();
        for (MenuItem workMenu : workMenus) {
            TextView menuItemTv = new TextView(this);

            menuItemTv.setText(workMenu.getTitle());
            menuItemTv.setTag(workMenu.getValue());
            // companyStatus sits on the left of equals, so a null item value simply does not
            // match.
            if (companyStatus.equals(workMenu.getValue())) {
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            } else {
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            // Top and right margins of DP_10 space the cells, with no left or bottom margin.
            lp.setMargins(0, DP_10, DP_10, 0);
            menuCv.addView(menuItemTv, lp);
            menuItemTv.setOnClickListener(statusMenuClicked);
            statusMenus.add(menuItemTv);
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mll.addView(menuTagView, llp);
    }

    /**
     * Same construction as addStatusMenus, driven by activeSort and filling activeSortMenus.
     */
    private void addActiveMenus(LinearLayout mll) {
        MenuModel menuModel = ConditionTool.getActiveSortMenus();

        View menuTagView = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        TextView menuTagTv = (TextView) menuTagView.findViewById(R.id.sortTitleTv);
        menuTagTv.setText(menuModel.getTitle());

        LinearLayout menuCv = (LinearLayout) menuTagView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem> workMenus = menuModel.getMenuItems();
        for (MenuItem workMenu : workMenus) {
            TextView menuItemTv = new TextView(this);

            menuItemTv.setText(workMenu.getTitle());
            menuItemTv.setTag(workMenu.getValue());
            if (activeSort.equals(workMenu.getValue())) {
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            } else {
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            lp.setMargins(0, DP_10, DP_10, 0);
            menuCv.addView(menuItemTv, lp);
            menuItemTv.setOnClickListener(activeSortMenuClicked);
            activeSortMenus.add(menuItemTv);
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mll.addView(menuTagView, llp);
    }

    /**
     * Same construction as addStatusMenus, driven by companyType and filling companyTypeMenus.
     */
    private void addCompanyTypeMenus(LinearLayout mll) {
        MenuModel menuModel = ConditionTool.getCompanyTypeMenus();

        View menuTagView = layoutInflater.inflate(R.layout.sort_menu_layout, null);
        TextView menuTagTv = (TextView) menuTagView.findViewById(R.id.sortTitleTv);
        menuTagTv.setText(menuModel.getTitle());

        LinearLayout menuCv = (LinearLayout) menuTagView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem> workMenus = menuModel.getMenuItems();
        for (MenuItem workMenu : workMenus) {
            TextView menuItemTv = new TextView(this);

            menuItemTv.setText(workMenu.getTitle());
            menuItemTv.setTag(workMenu.getValue());
            if (companyType.equals(workMenu.getValue())) {
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            } else {
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(menuItemW, menuItemH);
            lp.setMargins(0, DP_10, DP_10, 0);
            menuCv.addView(menuItemTv, lp);
            menuItemTv.setOnClickListener(companyTypeMenuClicked);
            companyTypeMenus.add(menuItemTv);
        }

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mll.addView(menuTagView, llp);
    }

    /**
     * The tag holds the MenuItem value, and toString gives the string stored in the filter field.
     * Only the highlight changes here; nothing is requested until confirm.
     */
    private View.OnClickListener statusMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            companyStatus = v.getTag().toString();
            refreshMenuDisplay(companyStatus, statusMenus);
            Log.e("companyStatus", companyStatus);
        }
    };

    private View.OnClickListener activeSortMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activeSort = v.getTag().toString();
            refreshMenuDisplay(activeSort, activeSortMenus);
            Log.e("activeSort", activeSort);
        }
    };

    private View.OnClickListener companyTypeMenuClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            companyType = v.getTag().toString();
            refreshMenuDisplay(companyType, companyTypeMenus);
            Log.e("companyType", companyType);
        }
    };


    /**
     * Highlights every view whose tag equals tag and resets the rest, so exactly one option shows
     * when tag values are distinct; if no tag matches, all show unselected.
     */
    private void refreshMenuDisplay(String tag, ArrayList<TextView> menus) {
        for (TextView menuItemTv : menus) {
            if (menuItemTv.getTag().toString().equals(tag)) {
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            } else {
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
        }
    }

    /**
     * Restores the defaults and clears both dates and their labels, but does not reload. The list
     * keeps its previous filter until confirm calls loadData.
     */
    private void resetMenus() {
        companyStatus = "null";
        activeSort = "desc";
        companyType = "1";
        startDate = null;
        endDate = null;
        startDayTv.setText(null);
        endDayTv.setText(null);

        refreshMenuDisplay(companyStatus, statusMenus);
        refreshMenuDisplay(activeSort, activeSortMenus);
        refreshMenuDisplay(companyType, companyTypeMenus);
    }


    private void initTitleView() {
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText("企业列表");

        // The back view just closes this screen.
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Order matters: loadData at the end reads search_et, mSwipeRefreshView and the filter
     * defaults, so the menus, search box and refresh view must be set up first.
     */
    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        initMenusView();
        initTitleView();
        initSearchEt();
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    private void initSearchEt() {

        clear_btn = ((ImageView) findViewById(R.id.clear_btn));
        // This listener reads search_et, which is assigned just below; that works because it runs
        // only on a later click.
        clear_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the text fires textWatcher, which hides this button, and then the list
                // reloads without keywords.
                search_et.setText(null);
                startSearch();
            }
        });

        search_et = ((EditText) findViewById(R.id.search_et));
        search_et.addTextChangedListener(this.textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load; other actions return false so
                // default handling continues.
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

            // Shows the clear button only while the box holds text.
            if (TextUtils.isEmpty(search_et.getText().toString())) {
                clear_btn.setVisibility(View.GONE);
            } else {
                clear_btn.setVisibility(View.VISIBLE);

            }
        }
    };


    private void initListView() {
        mList = new ArrayList<>();
        // Row callbacks: openClicked asks for confirmation with isOpen false, closeClicked with
        // isOpen true, and a row tap opens the detail screen.
        companyAdapter = new CompanyAdapter(getApplicationContext(), mList, new BaoanBtnCallback() {
            @Override
            public void openClicked(SwipeMenuLayout outView, int index) {
                showDialog(outView, false,index, "确认启用该企业？");
            }

            @Override
            public void closeClicked(SwipeMenuLayout outView, final int index) {
                showDialog(outView, true,index, "禁用该企业后，该企业名下所有员工均无法接单，请谨慎操作！");
            }

            @Override
            public void onItemClick(int index) {

                openCompanyDetail(index);

            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(companyAdapter);

    }

    /**
     * Opens CheckCompanyInfoActivity for the row's id and marks the source as COMPANY_ALL.
     */
    private void openCompanyDetail(int index) {
        final int companyId = mList.get(index).getId();
        Log.e(TAG, "companyId = " + companyId);
        Intent checkCompanyIntent = new Intent(this, CheckCompanyInfoActivity.class);
        checkCompanyIntent.putExtra("COMPANY_ID", companyId);
        checkCompanyIntent.putExtra("FROM", "COMPANY_ALL");
        startActivity(checkCompanyIntent);

    }

    /**
     * The positive button closes the swiped row menu and then sends the request; the negative
     * button's listener does nothing itself.
     */
    private void showDialog(final SwipeMenuLayout outView, final boolean isOpen, final int index, String content) {

        DialogTool.getDefaultAlertDialog2(EnterprisesListActivity.this, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                outView.smoothClose();
                openOrCloseCompany(isOpen, index);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    /**
     * isOpen false leads to enableWorker and true to disableWorker, so the openClicked
     * confirmation enables and the closeClicked confirmation disables. The id is read from mList
     * only after the dialog is confirmed.
     */
    private void openOrCloseCompany(boolean isOpen, int position) {

        if (!isOpen) {
            int companyId = mList.get(position).getId();
            enableWorker(companyId, position);
        } else {
            int companyId = mList.get(position).getId();
            disableWorker(companyId, position);
        }

    }

    /**
     * Shows the shared progress dialog, creating it on first use. It sends the enable request with
     * the stored access token as the X-Auth-Token header. On success it reloads page 1 so the row
     * shows the new state; a failure shows the returned error code and message.
     */
    private void enableWorker(int companyId, int position) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(EnterprisesListActivity.this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        final HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.superEnableCompany(getApplicationContext(), paramsMap, companyId, new RestCallback() {
            @Override
            public void success(Object result) {
                progressDialog.dismiss();
                loadData();
                Toast.makeText(EnterprisesListActivity.this, "启用成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), EnterprisesListActivity.this);
            }
        });
    }

    /**
     * Same flow as enableWorker, but calls the disable endpoint.
     */
    private void disableWorker(int companyId, int position) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(EnterprisesListActivity.this, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        final HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.superDisableCompany(getApplicationContext(), paramsMap, companyId, new RestCallback() {
            @Override
            public void success(Object result) {
                progressDialog.dismiss();
                new ArrayList<>();
                loadData();
                Toast.makeText(EnterprisesListActivity.this, "禁用成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(ErrorModel errorModel) {
                progressDialog.dismiss();
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), EnterprisesListActivity.this);
            }
        });
    }

    private void initSwipeRefreshView() {
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        // Hands the page size to the custom refresh view.
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }


    /**
     * Pulling down reloads page 1, and reaching the bottom calls loadMoreData, which ends the
     * loading state itself in every branch.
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

    /**
     * Builds the filter from the trimmed search text, the drawer fields and the dates, stores it
     * in superSearchCompanyConditionModel for later pages, and requests page 1. Example: no dates
     * and the text " abc " give fromDate "", toDate "" and keywords "abc".
     */
    private void loadData() {

        String searchText = search_et.getText().toString().trim();

        Log.e("searchText",searchText);
        Log.e("companyStatus", companyStatus);
        Log.e("activeSort", activeSort);
        Log.e("companyType", companyType);

        String fromDate = startDate == null ? "" : InfoTool.getYearMonthDay2(startDate);
        String toDate = endDate == null ? "" : InfoTool.getYearMonthDay2(endDate);

        superSearchCompanyConditionModel.setFromDate(fromDate);
        superSearchCompanyConditionModel.setToDate(toDate);
        // The area filter is always sent empty from this screen.
        superSearchCompanyConditionModel.setInAreas("");
        superSearchCompanyConditionModel.setEnabled(companyStatus);
        superSearchCompanyConditionModel.setOrderNumberSort(activeSort);
        superSearchCompanyConditionModel.setCompanyTypeId(companyType);
        superSearchCompanyConditionModel.setKeywords(searchText);



        // The spinner is shown explicitly because loadData is also called from confirm, search and
        // after enable or disable, not only from a pull.
        mSwipeRefreshView.setRefreshing(true);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getSuperCompanyList(getApplicationContext(), headers, superSearchCompanyConditionModel, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                SuperOrderSearchCompanyPreviewListContent content = (SuperOrderSearchCompanyPreviewListContent) result;
                ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> list = (ArrayList) content.getData().getList();
                // Replaces the contents of mList in place rather than reassigning it, so the list
                // object given to the adapter is the one that changes.
                mList.clear();
                mList.addAll(list);
                companyAdapter.notifyDataSetChanged();
                // A fresh first page restarts paging, so the next load-more asks for page 2.
                currentIndex = 1;
                // Compares the rows held with the server total; a first page that already holds
                // every row stops paging.
                isLast = mList.size() == content.getData().getTotal() ? true : false;
            }

            @Override
            public void failed(ErrorModel errorModel) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                DialogTool.showError(errorModel.getCode(), errorModel.getError(), EnterprisesListActivity.this);
            }
        });
    }

    /**
     * Appends the next page while more rows remain, otherwise just stops the loading state.
     */
    private void loadMoreData() {
        if (!isLast) {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
            // Uses the model saved by the last loadData, so later pages follow page 1's filter
            // even if drawer choices have changed since.
            ApiTool.getSuperCompanyList(getApplicationContext(), headers, superSearchCompanyConditionModel, currentIndex + 1, PAGE_SIZE, new RestCallback() {
                @Override
                public void success(Object result) {
                    mSwipeRefreshView.setLoading(false);
                    SuperOrderSearchCompanyPreviewListContent content = (SuperOrderSearchCompanyPreviewListContent) result;
                    ArrayList<SuperOrderSearchCompanyPreviewListData.ListBean> list = (ArrayList) content.getData().getList();
                    mList.addAll(list);
                    companyAdapter.notifyDataSetChanged();
                    // Advances only after a success; a failure leaves currentIndex unchanged, so
                    // the next attempt asks for the same page.
                    currentIndex++;
                    isLast = mList.size() == content.getData().getTotal() ? true : false;
                }

                @Override
                public void failed(ErrorModel errorModel) {
                    mSwipeRefreshView.setLoading(false);
                    DialogTool.showError(errorModel.getCode(), errorModel.getError(), EnterprisesListActivity.this);
                }
            });
        } else {
            // Nothing more to fetch, so the loading state ends at once.
            mSwipeRefreshView.setLoading(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取回选择的日期
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                Date selectedDate = (Date) data.getSerializableExtra("SELECTED_DATE");
                startDate = selectedDate;
                startDayTv.setText(InfoTool.getYearMonthDay2(selectedDate));
            } else if (requestCode == 1001) {
                Date selectedDate = (Date) data.getSerializableExtra("SELECTED_DATE");
                endDate = selectedDate;
                endDayTv.setText(InfoTool.getYearMonthDay2(selectedDate));

            }
        }
    }
}
