/*
 * Shows a paged, searchable list of staff for a super-manager, filtered by five groups of choices
 * in a right-side drawer, and lets the user enable or disable a staff member or open their detail
 * screen. The intent extras PERSON_TYPE, STATUS and ONLINE_STATUS seed the online, account-status
 * and person-type filters, and Reset restores those same values. Tapping a choice only updates its
 * group's string field and highlight; nothing is fetched until Confirm, a search, a
 * pull-to-refresh or an enable/disable success calls loadData. loadData copies the fields and
 * keyword into the shared condition model, fetches page 1 and replaces mList, while loadMoreData
 * reuses that model to append the next page. currentIndex and isLast carry the paging state
 * between the two.
 */
package com.elvario.taoanservice.management.supermanager.persons;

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
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.MenuItem;
import com.elvario.taoanservice.management.entity.MenuModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonConditionModel;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListContent;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListData;
import com.elvario.taoanservice.management.interfaces.BaoanBtnCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.adapters.PersonAdapter;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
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

//超级管理员编辑管理员工列表
public class PersonListActivity extends AppCompatActivity {
    /**
     * Rows per request; the same value is also passed to the refresh view through setItemCount.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * type_bk marks the selected choice in a menu group (with white text), and status_bk marks
     * every unselected one (with dark text).
     */
    private Drawable type_bk,status_bk;
    private int color_2D353A;
    /**
     * There is one shared listener per filter group. Each one reads the tapped view's tag into its
     * group's field and re-highlights that group.
     */
    private View.OnClickListener onLineMenuClicked,accountStatusMenuClicked,
            orderTypeMenuClicked,orderStatusMenuClicked,onPersonTypeMenuClicked;
    private int DP_10;
    private TextWatcher textWatcher;
    private ImageView clear_btn;
    private EditText search_et;
    private PersonAdapter personAdapter;
    /**
     * Backing list of the adapter. loadData replaces its contents and loadMoreData appends to it,
     * each followed by notifyDataSetChanged.
     */
    private ArrayList<SuperSearchPersonListData.ListBean>mList = new ArrayList<>();
    /**
     * Request conditions reused by every list call. Only loadData writes them, so load-more pages
     * use the filters of the last full load even if drawer choices have changed since.
     */
    private SuperSearchPersonConditionModel model = new SuperSearchPersonConditionModel();
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * True once mList holds as many rows as the server's reported total; loadMoreData then returns
     * without a request.
     */
    private boolean isLast = false;
    /**
     * 1-based number of the last page merged into mList; each successful loadData resets it to 1.
     */
    private int currentIndex = 1;
    /**
     * Created on the first enable or disable and reused after that.
     */
    private ProgressDialog progressDialog;
    private DrawerLayout drawerLayout;//侧边菜单view
    /**
     * Currently selected tag value per filter group; order type and order status start as "".
     */
    private String onLineStatus,accountStatus,orderType,orderStatus,personType;
    /**
     * Pixel size of each choice button, computed once in onCreate.
     */
    private int menuItemW,menuItemH;
    private LayoutInflater layoutInflater;
    /**
     * TextViews of each group in creation order, kept so refreshMenuDisplay can restyle a whole
     * group.
     */
    private ArrayList<TextView>onLineMenus = new ArrayList<>(),accountStatusMenus = new ArrayList<>(),
            orderTypeMenus = new ArrayList<>(),orderStatusMenus = new ArrayList<>(),
            personTypeMenus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_list);
        // The drawables and color are loaded before initView, because the menu builders style
        // every choice with them.
        type_bk = getResources().getDrawable(R.drawable.type_bk2);
        status_bk = getResources().getDrawable(R.drawable.status_bk);
        color_2D353A = getResources().getColor(R.color.color_2D353A);
        DP_10 = DisplayUtil.getRawPixel(getApplicationContext(),10);
        int screenW = DisplayUtil.getScreenWidthHeight(this)[0];
        // A choice is a quarter of (80% of screen width minus getRawPixel of 60) wide and half
        // that high. For example, if getRawPixel returns 180 for 60 on a 1080-pixel screen: totalW
        // = 864 - 180 = 684, menuItemW = 171, and menuItemH = 85 after the int cast drops .5.
        float totalW = screenW*0.8f - DisplayUtil.getRawPixel(getApplicationContext(),60);
        menuItemW = (int)(totalW*0.25f);
        menuItemH = (int)(((float)menuItemW)/2);
        // Inflater from the application context, used for every menu section.
        layoutInflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The listeners must exist before initView runs, because the menu builders attach them to
        // each new choice.
        onLineMenuClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the MenuItem value, not its shown title. Only the field and
                // highlight change here; the list reloads on Confirm.
                onLineStatus = v.getTag().toString();
                refreshMenuDisplay(onLineStatus,onLineMenus);
                Log.e("onLineStatus",onLineStatus);
            }
        };
        accountStatusMenuClicked  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountStatus = v.getTag().toString();
                refreshMenuDisplay(accountStatus,accountStatusMenus);
                Log.e("accountStatus",accountStatus);
            }
        };
        orderTypeMenuClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderType = v.getTag().toString();
                refreshMenuDisplay(orderType,orderTypeMenus);
                Log.e("orderType",orderType);
            }
        };
        orderStatusMenuClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatus = v.getTag().toString();
                refreshMenuDisplay(orderStatus,orderStatusMenus);
                Log.e("orderStatus",orderStatus);
            }
        };
        onPersonTypeMenuClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personType = v.getTag().toString();
                refreshMenuDisplay(personType,personTypeMenus);
                Log.e("personType",personType);
            }
        };
        // Only afterTextChanged acts: it shows the clear button while the search box has text and
        // hides it when empty.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(search_et.getText().toString())){
                    clear_btn.setVisibility(View.GONE);
                }else clear_btn.setVisibility(View.VISIBLE);
            }
        };
        // All three extras must be present, because each menu builder calls equals on its field.
        // PERSON_TYPE must also be a decimal integer string, since loadData parses it with
        // Integer.valueOf.
        initView(getIntent().getStringExtra("PERSON_TYPE"),
                getIntent().getStringExtra("STATUS"),
                getIntent().getStringExtra("ONLINE_STATUS"));
    }

    /**
     * Wires the drawer's open and close buttons and appends the five filter sections to menuLl in
     * this order: online, account status, order type, order status, person type. It then wires
     * Reset and Confirm. The Reset listener captures the three arguments as the values to restore.
     */
    private void initMenusView(final String personType, final String status, final String onlineStatus) {
        findViewById(R.id.menuBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);//右边侧滑
            }
        });
        findViewById(R.id.menuBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });
        initOnLineMenus(onlineStatus);
        initStatusMenus(status);
        initOrderTypeMenus();
        initOrderStatusMenus();
        initPersonTypeMenus(personType);
        // Reset only restores fields and highlights; the list is not fetched again until Confirm.
        findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenus(personType,status,onlineStatus);
            }
        });
        // Drawer choices take effect here: the drawer closes and loadData rebuilds the model and
        // fetches page 1.
        findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                loadData();
            }
        });
    }
    /**
     * Each init method sets its field before building its section, because the builder compares
     * every item value against that field to choose the initially highlighted choice.
     */
    private void initOnLineMenus(String onlineStatus){
        onLineStatus = onlineStatus;
        LinearLayout layout = findViewById(R.id.menuLl);
        addOnLineMenus(layout);
    }
    private void initStatusMenus(String status){
        accountStatus = status;
        LinearLayout layout = findViewById(R.id.menuLl);
        addAccountStatusMenus(layout);
    }
    /**
     * Order type and order status start at "" whatever the intent carried.
     */
    private void initOrderTypeMenus(){
        orderType = "";
        LinearLayout layout = findViewById(R.id.menuLl);
        addOrderTypeMenus(layout);
    }
    private void initOrderStatusMenus(){
        orderStatus = "";
        LinearLayout layout = findViewById(R.id.menuLl);
        addOrderStatuseMenus(layout);
    }
    private void initPersonTypeMenus(String personType){
        this.personType = personType;
        LinearLayout layout = findViewById(R.id.menuLl);
        addPersonTypeMenus(layout);
    }
    /**
     * Builds one section from ConditionTool's model: a title, then one fixed-size TextView per
     * item, tagged with the item value. A choice gets the selected style when its value equals
     * onLineStatus, and if none matches, none starts highlighted. Each choice gets top and right
     * margins of DP_10 and is recorded in onLineMenus.
     */
    private void addOnLineMenus(LinearLayout layout){
        MenuModel menuModel = ConditionTool.getOnLineStatusMenus();
        View menuView = layoutInflater.inflate(R.layout.sort_menu_layout,null);
        ((TextView)menuView.findViewById(R.id.sortTitleTv)).setText(menuModel.getTitle());
        LinearLayout menuLl = menuView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem>items = menuModel.getMenuItems();
        for (MenuItem item : items) {
            TextView menuItemTv = new TextView(this);
            menuItemTv.setText(item.getTitle());
            menuItemTv.setTag(item.getValue());
            if (onLineStatus.equals(item.getValue())){
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            }else{
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW,menuItemH);
            params.setMargins(0,DP_10,DP_10,0);
            menuLl.addView(menuItemTv,params);
            menuItemTv.setOnClickListener(onLineMenuClicked);
            onLineMenus.add(menuItemTv);
        }
        layout.addView(menuView,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Same steps as addOnLineMenus, compared against accountStatus and recorded in
     * accountStatusMenus.
     */
    private void addAccountStatusMenus(LinearLayout layout){
        MenuModel menuModel = ConditionTool.getAccountStatusMenus();
        View menuView = layoutInflater.inflate(R.layout.sort_menu_layout,null);
        ((TextView)menuView.findViewById(R.id.sortTitleTv)).setText(menuModel.getTitle());
        LinearLayout menuLl = menuView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem>items = menuModel.getMenuItems();
        for (MenuItem item : items) {
            TextView menuItemTv = new TextView(this);
            menuItemTv.setText(item.getTitle());
            menuItemTv.setTag(item.getValue());
            if (accountStatus.equals(item.getValue())){
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            }else{
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW,menuItemH);
            params.setMargins(0,DP_10,DP_10,0);
            menuLl.addView(menuItemTv,params);
            menuItemTv.setOnClickListener(accountStatusMenuClicked);
            accountStatusMenus.add(menuItemTv);
        }
        layout.addView(menuView,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Like addOnLineMenus, but also fills the section's titleTip text and compares against
     * orderType.
     */
    private void addOrderTypeMenus(LinearLayout layout){
        MenuModel menuModel = ConditionTool.getOrderTypeMenus();
        View menuView = layoutInflater.inflate(R.layout.sort_menu_layout,null);
        TextView titleTv = menuView.findViewById(R.id.sortTitleTv);
        TextView titleTipTv = menuView.findViewById(R.id.titleTip);
        titleTipTv.setText(menuModel.getTitleTip());
        titleTv.setText(menuModel.getTitle());
        LinearLayout menuLl = menuView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem>items = menuModel.getMenuItems();
        for (MenuItem item : items) {
            TextView menuItemTv = new TextView(this);
            menuItemTv.setText(item.getTitle());
            menuItemTv.setTag(item.getValue());
            if (orderType.equals(item.getValue())){
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            }else{
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW,menuItemH);
            params.setMargins(0,DP_10,DP_10,0);
            menuLl.addView(menuItemTv,params);
            menuItemTv.setOnClickListener(orderTypeMenuClicked);
            orderTypeMenus.add(menuItemTv);
        }
        layout.addView(menuView,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Like addOrderTypeMenus, but splits the choices over two rows inside one section; the split
     * happens where each view is added.
     */
    private void addOrderStatuseMenus(LinearLayout layout){
        MenuModel menuModel = ConditionTool.getOrderStatusMenus();
        View menuView = layoutInflater.inflate(R.layout.sort_menu_layout,null);
        TextView titleTipTv = menuView.findViewById(R.id.titleTip);
        TextView titleTv = menuView.findViewById(R.id.sortTitleTv);
        titleTipTv.setText(menuModel.getTitleTip());
        titleTv.setText(menuModel.getTitle());
        LinearLayout menuLl = menuView.findViewById(R.id.sortMenuCv);
        LinearLayout menuLl2 = menuView.findViewById(R.id.sortMenuCv2);
        ArrayList<MenuItem>items = menuModel.getMenuItems();
        for (int i=0;i<items.size();i++) {
            TextView menuItemTv = new TextView(this);
            menuItemTv.setText(items.get(i).getTitle());
            menuItemTv.setTag(items.get(i).getValue());
            if (orderStatus.equals(items.get(i).getValue())){
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            }else{
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW,menuItemH);
            params.setMargins(0,DP_10,DP_10,0);
            // Indices 0 to 3 go to sortMenuCv and index 4 onward to sortMenuCv2. With six items,
            // four fill the first row and two the second, while orderStatusMenus still holds all
            // six in item order.
            if (i>3)menuLl2.addView(menuItemTv,params);
            else menuLl.addView(menuItemTv,params);
            menuItemTv.setOnClickListener(orderStatusMenuClicked);
            orderStatusMenus.add(menuItemTv);
        }
        layout.addView(menuView,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Like addOnLineMenus, compared against personType; this section sets no titleTip.
     */
    private void addPersonTypeMenus(LinearLayout layout){
        MenuModel menuModel = ConditionTool.getPersonTypeMenus();
        View menuView = layoutInflater.inflate(R.layout.sort_menu_layout,null);
        TextView titleTv = menuView.findViewById(R.id.sortTitleTv);
        titleTv.setText(menuModel.getTitle());
        LinearLayout menuLl = menuView.findViewById(R.id.sortMenuCv);
        ArrayList<MenuItem>items = menuModel.getMenuItems();
        for (MenuItem item : items) {
            TextView menuItemTv = new TextView(this);
            menuItemTv.setText(item.getTitle());
            menuItemTv.setTag(item.getValue());
            if (personType.equals(item.getValue())){
                menuItemTv.setBackground(type_bk);
                menuItemTv.setTextColor(Color.WHITE);
            }else{
                menuItemTv.setBackground(status_bk);
                menuItemTv.setTextColor(color_2D353A);
            }
            menuItemTv.setGravity(Gravity.CENTER);
            menuItemTv.setTextSize(14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(menuItemW,menuItemH);
            params.setMargins(0,DP_10,DP_10,0);
            menuLl.addView(menuItemTv,params);
            menuItemTv.setOnClickListener(onPersonTypeMenuClicked);
            personTypeMenus.add(menuItemTv);
        }
        layout.addView(menuView,new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Keeps one selection per group: the view whose tag string equals value gets the selected
     * style and every other view the unselected one. Views sharing a tag would all light up, and a
     * value matching none leaves the group unhighlighted.
     */
    private void refreshMenuDisplay(String value,ArrayList<TextView>views){
        for (TextView view : views) {
            if (view.getTag().toString().equals(value)){
                view.setBackground(type_bk);
                view.setTextColor(Color.WHITE);
            }else{
                view.setBackground(status_bk);
                view.setTextColor(color_2D353A);
            }
        }
    }
    /**
     * Restores the values from the intent, clears order type and order status to "", then restyles
     * all five groups to match.
     */
    private void resetMenus(String personType,String status,String onlineStatus){
        onLineStatus = onlineStatus;
        accountStatus = status;
        orderType = "";
        orderStatus = "";
        this.personType = personType;
        refreshMenuDisplay(onLineStatus,onLineMenus);
        refreshMenuDisplay(accountStatus,accountStatusMenus);
        refreshMenuDisplay(orderType,orderTypeMenus);
        refreshMenuDisplay(orderStatus,orderStatusMenus);
        refreshMenuDisplay(this.personType,personTypeMenus);
    }
    private void initTitleView(){
        ((TextView)findViewById(R.id.titleTv)).setText("员工列表");
        View backView =  findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Order matters here: the menus must set the filter fields, and the search box and refresh
     * view must exist, before the final loadData reads all of them.
     */
    private void initView(String personType,String status,String onlineStatus) {
        drawerLayout = findViewById(R.id.drawerLayout);
        initMenusView(personType,status,onlineStatus);
        initTitleView();
        initSearchEt();
        initListView();
        initSwipeRefreshView();
        initEvent();
        loadData();
    }

    /**
     * The clear button empties the box and reloads at once. The keyboard's search action hides the
     * keyboard, reloads, and returns true to consume the action; other editor actions return false
     * and get default handling.
     */
    private void initSearchEt() {
        clear_btn = findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_et.setText(null);
                startSearch();
            }
        });
        search_et = findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputTools.HideKeyboard(search_et);
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A search is a full reload; loadData reads the box text itself.
     */
    private void startSearch() {
        loadData();
    }

    /**
     * The adapter's swipe buttons go through showDialog: openClicked asks to enable and passes
     * false, and closeClicked asks to disable and passes true. Item taps open the detail screen.
     * Positions from the adapter callbacks index mList directly.
     */
    private void initListView() {
        personAdapter = new PersonAdapter(this.getApplicationContext(), mList, new BaoanBtnCallback() {
            @Override
            public void openClicked(final SwipeMenuLayout swipeMenuLayout, final int position) {
                showDialog(swipeMenuLayout,false,position,"确认启用该员工？");
            }

            @Override
            public void closeClicked(final SwipeMenuLayout swipeMenuLayout, final int position) {
                showDialog(swipeMenuLayout,true,position,"禁用后将无法对该员工进行派单操作，确认禁用？");
            }

            @Override
            public void onItemClick(int pos) {
                openPersonDetail(pos);
            }
        });
        ListView lv = findViewById(R.id.lv);
        lv.addHeaderView(new ViewStub(this));
        lv.addFooterView(new ViewStub(this));
        lv.setAdapter(personAdapter);
    }

    /**
     * Passes the person id as a string, and maps workType id 1 to "baoan" and any other id to
     * "volunteer".
     */
    private void openPersonDetail(int pos) {
        SuperSearchPersonListData.ListBean bean = mList.get(pos);
        Intent intent = new Intent(this,PersonInfoActivity.class);
        intent.putExtra("PERSON_ID",""+bean.getId());
        intent.putExtra("PERSON_TYPE",bean.getWorkType().getId()==1?"baoan":"volunteer");
        startActivity(intent);
    }

    /**
     * The positive button first closes the row's swipe menu, then runs the action. The negative
     * button does nothing, so the swipe menu stays as it was.
     */
    private void showDialog(final SwipeMenuLayout outView, final boolean isOpen,final int index, String MSG) {
        DialogTool.getDefaultAlertDialog2(this, MSG, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                outView.smoothClose();
                openOrCloseBaoan(isOpen,index);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
    /**
     * isOpen false enables the worker and true disables it, matching what showDialog receives from
     * openClicked and closeClicked respectively.
     */
    private void openOrCloseBaoan(boolean isOpen, int index) {
        if (!isOpen){
            enableWorker(mList.get(index).getId(),index);
        }else{
            disableWorker(mList.get(index).getId(),index);
        }
    }
    /**
     * Shows the shared progress dialog, creating it on first use, then sends the request with the
     * stored access token in the X-Auth-Token header. On success it reloads page 1, so the row's
     * new state comes from the server. On failure the dialog closes, the error code and text are
     * shown, and the list is left as it was.
     */
    private void enableWorker(int workerId, final int index) {
        if (progressDialog == null){
            progressDialog = DialogTool.showProgress(PersonListActivity.this,null,"处理中...",false);
        }else if (!progressDialog.isShowing()){
            progressDialog.show();
        }
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.superEnableWorker(getApplicationContext(), headerParams, workerId, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                loadData();
                Toast.makeText(PersonListActivity.this,"启用成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(),error.getError(),PersonListActivity.this);
            }
        });
    }
    /**
     * Mirror of enableWorker using superDisableWorker; success likewise reloads from page 1 and
     * shows a confirmation toast.
     */
    private void disableWorker(int workerId,final int index) {
        if (progressDialog == null){
            progressDialog = DialogTool.showProgress(PersonListActivity.this,null,"处理中...",false);
        }else if (!progressDialog.isShowing()){
            progressDialog.show();
        }
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.superDisableWorker(getApplicationContext(), headerParams, workerId, new RestCallback() {
            @Override
            public void success(Object o) {
                progressDialog.dismiss();
                ArrayList<SuperSearchPersonListData.ListBean>list = new ArrayList<>();
                loadData();
                Toast.makeText(PersonListActivity.this,"禁用成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(),error.getError(),PersonListActivity.this);
            }
        });
    }

    /**
     * Sets a white spinner background and the blue scheme color, and gives the view PAGE_SIZE
     * through setItemCount.
     */
    private void initSwipeRefreshView() {
        mSwipeRefreshView = findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.color_3C82FC);
        mSwipeRefreshView.setItemCount(PAGE_SIZE);
        mSwipeRefreshView.measure(0,0);
    }

    /**
     * Pull-to-refresh reloads from page 1, and the load-more callback goes to loadMoreData.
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
     * Rebuilds the shared model from the keyword and the five filter fields, then fetches page 1
     * of PAGE_SIZE rows. The keyword is trimmed, so a box holding only spaces sends "".
     */
    private void loadData() {
        mSwipeRefreshView.setRefreshing(true);
        String keyWord = search_et.getText().toString().trim();
        model.setKeyWords(keyWord);
        model.setLineState(onLineStatus);
        model.setEnabled(accountStatus);
        model.setWorkerTypeId(Integer.valueOf(personType));
        // The "working" choice expands to three order states: working, paid and finished. Any
        // other choice, including "", is sent as a one-element list.
        ArrayList<String>orderStatusList = new ArrayList<>();
        if (orderStatus.equals("working")){
            orderStatusList.add("working");
            orderStatusList.add("paid");
            orderStatusList.add("finished");
        }else orderStatusList.add(orderStatus);
        model.setOrderStates(orderStatusList);
        model.setOrderTimeType(orderType);
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getPersonWorkersList(getApplicationContext(), headerParams, model, 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                SuperSearchPersonListContent baoanListContent = (SuperSearchPersonListContent) result;
                ArrayList<SuperSearchPersonListData.ListBean> list = (ArrayList<SuperSearchPersonListData.ListBean>) baoanListContent.getData().getList();
                // The list is replaced, not merged, and paging restarts at page 1.
                mList.clear();
                mList.addAll(list);
                personAdapter.notifyDataSetChanged();
                currentIndex = 1;
                // With a total of 45, page 1 gives 20 rows, so isLast is false and more pages
                // remain. With a total of 12, the 12 rows returned equal the total and load-more
                // stops.
                isLast = mList.size() == baoanListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                if (mSwipeRefreshView.isRefreshing()) {
                    mSwipeRefreshView.setRefreshing(false);
                }
                // On failure the current list and its page counter are kept as they were.
                DialogTool.showError(error.getCode(),error.getError(),PersonListActivity.this);
            }

        });
    }

    /**
     * Fetches page currentIndex + 1 using the model from the last loadData and appends it. The
     * loading indicator is cleared on every outcome, including the early return when isLast is
     * true.
     */
    private void loadMoreData() {
        if (isLast) {
            mSwipeRefreshView.setLoading(false);
            return;
        }
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getPersonWorkersList(getApplicationContext(), headerParams, model, currentIndex + 1, PAGE_SIZE, new RestCallback() {
            @Override
            public void success(Object result) {
                mSwipeRefreshView.setLoading(false);
                SuperSearchPersonListContent baoanListContent = (SuperSearchPersonListContent) result;
                ArrayList<SuperSearchPersonListData.ListBean> list = (ArrayList<SuperSearchPersonListData.ListBean>) baoanListContent.getData().getList();
                mList.addAll(list);
                personAdapter.notifyDataSetChanged();
                // Example with a total of 45: after loadData, mList has 20 rows and currentIndex
                // is 1. The first load-more gets page 2, making 40 rows and currentIndex 2. The
                // next gets page 3, making 45 rows and currentIndex 3, and isLast becomes true.
                // The index only advances on success, so a failed page is requested again next
                // time.
                currentIndex++;
                isLast = mList.size() == baoanListContent.getData().getTotal();
            }

            @Override
            public void failed(ErrorModel error) {
                // A failed page leaves mList, currentIndex and isLast unchanged before the error
                // is shown.
                mSwipeRefreshView.setLoading(false);
                DialogTool.showError(error.getCode(),error.getError(),PersonListActivity.this);
            }
        });
    }



}
