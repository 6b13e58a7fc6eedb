/*
 * Hosts two bottom tabs, a person list and a person map, and swaps the matching fragment into
 * container_fl when a tab is tapped. onCreate caches the two tab colours before initView, because
 * initView ends by calling replaceById for the first tab, which needs them. replaceById first
 * resets both tabs to grey with their plain icons, then highlights the tapped tab. It commits a
 * transaction that replaces the container with a new fragment instance, so tapping the current tab
 * again rebuilds its fragment.
 */
package com.elvario.taoanservice.management.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.fragments.MapFragment;
import com.elvario.taoanservice.management.base.fragments.OrderListFragment;

public class SignOrderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * SERVER labels the tab_home tab and CLASSIC labels the tab_order tab.
     */
    private static final String SERVER = "人员列表";
    private static final String CLASSIC = "人员地图";

    private TextView orderTv;
    private TextView homeTv;
    private ImageView orderIv;
    private ImageView homeIv;

    private int color_9b9b9b;
    private int color_3C82FC;

    private OrderListFragment orderListFragment; //人员列表Fragment
    private MapFragment mapFragment; //人员地图Fragment



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        color_3C82FC = this.getResources().getColor(R.color.color_3C82FC);
        color_9b9b9b = this.getResources().getColor(R.color.color_9b9b9b);
        setContentView(R.layout.activity_order_list_map);
        initView();
    }

    private void initView() {
        LinearLayout rl_home = findViewById(R.id.tab_home);
        LinearLayout rl_order = findViewById(R.id.tab_order);

        homeTv = rl_home.findViewById(R.id.tab_title_tv);
        homeIv = rl_home.findViewById(R.id.tab_img);
        homeTv.setText(SERVER);

        orderTv = rl_order.findViewById(R.id.tab_title_tv);
        orderIv = rl_order.findViewById(R.id.tab_img);
        orderTv.setText(CLASSIC);

        //2个Item 设置监听
        rl_home.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        replaceById(R.id.tab_home);
    }

    private void replaceById(int id) {
        homeTv.setTextColor(color_9b9b9b);
        homeIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shouye));
        orderTv.setTextColor(color_9b9b9b);
        orderIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.faxian));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // An id matching neither tab leaves both tabs grey and commits an empty transaction.
        switch (id) {
            case R.id.tab_home:
                homeTv.setTextColor(color_3C82FC);
                homeIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shouye2));
                orderListFragment = new OrderListFragment();
                ft.replace(R.id.container_fl, orderListFragment);
                break;
            case R.id.tab_order:
                orderTv.setTextColor(color_3C82FC);
                orderIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.faxian2));
                mapFragment = new MapFragment();
                ft.replace(R.id.container_fl, mapFragment);
                break;
            default:
                break;
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the two tab layouts register this listener, so the clicked view's id selects the
        // tab.
        replaceById(v.getId());
    }

}
