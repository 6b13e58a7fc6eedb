/*
 * Runs the super-manager home screen, with three bottom tabs that swap fragments in one container
 * and two header icons that open the messages and account screens. Every tab tap goes through
 * replaceById. It resets all three tabs to the unselected colour and icon, highlights the tapped
 * one, puts a new fragment into container_fl and sets the page title. currentPageId remembers the
 * tab on screen, so a repeat tap does nothing. onCreate builds the views, which selects the home
 * tab, then fetches a push token and uploads it. onResume refreshes the unread-message indicator
 * on each return to the screen.
 */
package com.elvario.taoanservice.management.supermanager.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.PushTokenModel;
import com.elvario.taoanservice.management.interfaces.GetPushTokenCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.supermanager.account.SuperAccountActivity;
import com.elvario.taoanservice.management.supermanager.fragments.EnterpriseFragment;
import com.elvario.taoanservice.management.supermanager.fragments.SuperHomeFragment;
import com.elvario.taoanservice.management.supermanager.messages.SuperMessagesActivity;
import com.elvario.taoanservice.management.supermanager.order.SuperOrderFragment;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.ApiUtils;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.PushTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class SuperHomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each of these three constants is both a tab label and the page title shown while that tab is
     * selected.
     */
    private static final String SERVER = "人员管理";
    private static final String CLASSIC = "工单中心";
    private static final String MINE = "企业管理";

    /**
     * -1 matches none of the tab layout ids, so the first replaceById call, made from initView,
     * always goes ahead.
     */
    private int currentPageId = -1;
    private TextView pageTitleTv;
    private ImageView messageIv;

    /**
     * 主页面底部3个tab按钮
     */
    private TextView homeTv;
    private ImageView homeIv;
    private TextView orderTv;
    private ImageView orderIv;
    private TextView mineTv;
    private ImageView mineIv;
    /**
     * Resolved once in onCreate: color_446BE3 marks the selected tab and color_75819D the other
     * two.
     */
    private int color_446BE3, color_75819D;

    /**
     * Each of these is set to a new instance every time its tab is chosen, and the earlier
     * instance is dropped.
     */
    private SuperHomeFragment homeFragment;
    private SuperOrderFragment orderFragment;
    private EnterpriseFragment enterpriseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colours are read before initView, because initView calls replaceById, which applies
        // them.
        color_446BE3 = getResources().getColor(R.color.color_446BE3);
        color_75819D = getResources().getColor(R.color.color_75819D);
        setContentView(R.layout.activity_super_home);

        initView();
        initPush();
    }

    private void initPush() {
        // The token arrives through a callback, and only onSuccess uploads it. onError does
        // nothing, so a failed token request means no upload and no message to the user.
        PushTool.getPushToken(this, new GetPushTokenCallback() {
            @Override
            public void onSuccess(final String token) {
                HashMap<String, String> headerMap = new HashMap<String, String>();
                // The upload is authorised by the access token stored in shared preferences, sent
                // as the X-Auth-Token header.
                headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

                try {
                    // uploadToken declares UnsupportedEncodingException, which is caught below and
                    // only printed. A server-side failure goes to failed() instead and shows the
                    // returned code and message in a dialog.
                    ApiTool.uploadToken(getApplicationContext(), headerMap, new PushTokenModel(token),
                            true, new RestCallback() {
                        @Override
                        public void success(Object object) {
                            Log.e("uploadToken success", token);
                        }

                        @Override
                        public void failed(ErrorModel errorModel) {
                            DialogTool.showError(errorModel.getCode(), errorModel.getError(), SuperHomeActivity.this);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void initView() {
        pageTitleTv = findViewById(R.id.pageTitleTv);
        messageIv = findViewById(R.id.messageIv);

        LinearLayout homeLayout = findViewById(R.id.tab_home);
        LinearLayout orderLayout = findViewById(R.id.tab_order);
        LinearLayout minelayout = findViewById(R.id.tab_mine);

        // The three tab layouts use the same child ids, so each lookup is scoped to its own layout
        // to get that tab's title and image.
        homeTv = homeLayout.findViewById(R.id.tab_title_tv);
        homeIv = homeLayout.findViewById(R.id.tab_img);
        homeTv.setText(SERVER);
        orderTv = orderLayout.findViewById(R.id.tab_title_tv);
        orderIv = orderLayout.findViewById(R.id.tab_img);
        orderTv.setText(CLASSIC);

        mineTv = minelayout.findViewById(R.id.tab_title_tv);
        mineIv = minelayout.findViewById(R.id.tab_img);
        mineTv.setText(MINE);

        // The activity itself handles all three taps; onClick passes the tapped layout's id to
        // replaceById, which picks the tab by that id.
        homeLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        minelayout.setOnClickListener(this);

        messageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent messageIntent = new Intent(SuperHomeActivity.this, SuperMessagesActivity.class);
                startActivity(messageIntent);
            }
        });

        findViewById(R.id.settingIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent accountIntent = new Intent(SuperHomeActivity.this, SuperAccountActivity.class);
                startActivity(accountIntent);
            }
        });

        // Shows the home tab at startup; this first call always proceeds because currentPageId is
        // still -1.
        replaceById(R.id.tab_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried again on every resume, so the indicator reflects messages read on the messages
        // screen after returning from it.
        ApiUtils.getSuperUnreadMsgCount(this, messageIv);
    }

    private void replaceById(int id) {
        // A tap on the tab already shown returns here, without building a new fragment or running
        // a transaction.
        if (currentPageId == id) {
            return;
        }

        // All three tabs are reset first, then the switch highlights only the chosen one. An id
        // that matches no case leaves every tab unselected, commits an empty transaction and still
        // records the id.
        homeTv.setTextColor(color_75819D);
        homeIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.my));

        orderTv.setTextColor(color_75819D);
        orderIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.faxian));

        mineTv.setTextColor(color_75819D);
        mineIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shouye));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (id) {
            case R.id.tab_home:
                homeTv.setTextColor(color_446BE3);
                homeIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.my2));

                // replace removes the fragment currently in container_fl and adds a new one, so
                // nothing from the previous visit to a tab is kept.
                transaction.replace(R.id.container_fl, homeFragment = new SuperHomeFragment());
                pageTitleTv.setText(SERVER);
                break;
            case R.id.tab_order:
                orderTv.setTextColor(color_446BE3);
                orderIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.faxian2));

                transaction.replace(R.id.container_fl, orderFragment = new SuperOrderFragment());
                pageTitleTv.setText(CLASSIC);
                break;
            case R.id.tab_mine:
                mineTv.setTextColor(color_446BE3);
                mineIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shouye2));

                transaction.replace(R.id.container_fl, enterpriseFragment = new EnterpriseFragment());
                pageTitleTv.setText(MINE);
                break;
            default:
                break;
        }

        transaction.commit();
        // Recorded after the commit so the next call can detect a repeat tap on the same tab.
        currentPageId = id;
    }

    @Override
    public void onClick(View v) {
        replaceById(v.getId());
    }
}
