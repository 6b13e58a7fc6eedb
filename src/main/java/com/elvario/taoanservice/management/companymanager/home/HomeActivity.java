/*
 * Hosts the three-tab home screen and registers the device for push messages. onCreate caches the
 * two tab colours, builds the tab bar from three included layouts that each hold a title TextView
 * and an icon ImageView, and opens the first tab. Every tab click goes through replaceById. It
 * resets all tabs to the inactive look, highlights the chosen one and swaps a freshly created
 * fragment into the container. Separately, initPush fetches a push token and uploads it with the
 * stored access token.
 */
package com.elvario.taoanservice.management.companymanager.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.PushTokenModel;
import com.elvario.taoanservice.management.interfaces.GetPushTokenCallback;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.PushTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String SERVER = "保安管理";
    private static final String CLASSIC = "工单中心";
    private static final String MINE = "企业管理";
    /**
     * Id of the tab on screen; -1 matches no tab id, so the first replaceById call always goes
     * ahead.
     */
    private int currentPageId = -1;

    /**
     * Each field holds the latest instance for its tab; a new fragment is created on every switch,
     * so a tab's state is not kept between visits.
     */
    private HomeFragment homeFragment;
    private OrderFragment orderFragment;
    private MineFragment mineFragment;

    private TextView homeTv, mineTv, orderTv;
    private ImageView homeIv, mineIv, orderIv;
    private int color_446BE3, color_75819D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Active and inactive tab colours, read once and applied in replaceById.
        color_446BE3 = getResources().getColor(R.color.color_446BE3);
        color_75819D = getResources().getColor(R.color.color_75819D);

        setContentView(R.layout.activity_home);
        initView();
        initPush();
    }

    private void initPush() {
        PushTool.getPushToken(this, new GetPushTokenCallback() {
            @Override
            public void onError(String msg) {
                Log.e("getPushToken", msg);
            }

            @Override
            public void onSuccess(String token) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
                try {
                    // The token is wrapped in PushTokenModel and sent with the user's auth header.
                    ApiTool.uploadToken(getApplicationContext(), headers, new PushTokenModel(token), true, new RestCallback() {
                        @Override
                        public void success(Object o) {
                            // Success only logs the token; failure shows the server's error code
                            // and message in a dialog.
                            Log.e("uploadToken success", token);
                        }

                        @Override
                        public void failed(ErrorModel error) {
                            DialogTool.showError(error.getCode(), error.getError(), HomeActivity.this);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        //find the tab layouts
        LinearLayout lin_ayout1 = (LinearLayout) this.findViewById(R.id.tab_home);
        LinearLayout lin_ayout2 = (LinearLayout) this.findViewById(R.id.tab_order);
        LinearLayout lin_ayout3 = (LinearLayout) this.findViewById(R.id.tab_mine);
        //define ImageView and TextView
        homeTv = lin_ayout1.findViewById(R.id.tab_title_tv);
        homeIv = lin_ayout1.findViewById(R.id.tab_img);
        homeTv.setText(SERVER);

        orderTv = lin_ayout2.findViewById(R.id.tab_title_tv);
        orderIv = lin_ayout2.findViewById(R.id.tab_img);
        orderTv.setText(CLASSIC);

        mineTv = lin_ayout3.findViewById(R.id.tab_title_tv);
        mineIv = lin_ayout3.findViewById(R.id.tab_img);
        mineTv.setText(MINE);
        //set onclick listener
        lin_ayout1.setOnClickListener(this);
        lin_ayout2.setOnClickListener(this);
        lin_ayout3.setOnClickListener(this);

        // Opens the first tab at launch; this must come after the lookups above because
        // replaceById styles those views.
        replaceById(R.id.tab_home);
    }

    private void replaceById(final int id) {
        // Tapping the tab already on screen does nothing, which avoids rebuilding its fragment.
        if (currentPageId == id) {
            return;
        }
        // Every tab is reset to the inactive colour and icon first, so the switch below only has
        // to highlight one.
        homeTv.setTextColor(color_75819D);
        homeIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.my));
        orderTv.setTextColor(color_75819D);
        orderIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.faxian));
        mineTv.setTextColor(color_75819D);
        mineIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shouye));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (id) {
            case R.id.tab_home:
                homeTv.setTextColor(color_446BE3);
                homeIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.my2));
                homeFragment = new HomeFragment();
                ft.replace(R.id.container_fl, homeFragment);
                break;
            case R.id.tab_order:
                orderTv.setTextColor(color_446BE3);
                orderIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.faxian2));
                orderFragment = new OrderFragment();
                ft.replace(R.id.container_fl, orderFragment);
                break;
            case R.id.tab_mine:
                mineTv.setTextColor(color_446BE3);
                mineIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shouye2));
                mineFragment = new MineFragment();
                ft.replace(R.id.container_fl, mineFragment);
                break;
        }
        ft.commit();
        // Records the tab after committing, so a repeated tap on the same tab returns early.
        currentPageId = id;
    }

    @Override
    public void onClick(View v) {
        // The clicked container's id serves as the page id, which is why the switch cases use the
        // container ids.
        replaceById(v.getId());
    }
}
