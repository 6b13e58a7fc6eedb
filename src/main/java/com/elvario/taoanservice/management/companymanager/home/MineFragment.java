/*
 * Shows the company profile and wallet amounts on the manager's own page and routes taps to
 * related screens. The profile loads once when the view is built, behind a progress dialog, and is
 * also saved to shared preferences. Wallet figures reload on every onResume and are cached in
 * walletInfo, so the eye icon can mask or reveal them without another request. Tapping the wallet
 * entry fetches wallet info again and picks a screen from its state. One progress dialog is shared
 * by the profile and wallet-entry requests and is dismissed in either callback.
 */
package com.elvario.taoanservice.management.companymanager.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ComingSoonActivity;
import com.elvario.taoanservice.management.base.fragments.BaseFragment;
import com.elvario.taoanservice.management.companymanager.company.CompanyAccountActivity;
import com.elvario.taoanservice.management.companymanager.company.CompanyInfoActivity;
import com.elvario.taoanservice.management.companymanager.company.CompanyServicesActivity;
import com.elvario.taoanservice.management.companymanager.wallet.SetWithDrawPwdActivity;
import com.elvario.taoanservice.management.companymanager.wallet.WalletLoginActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadApplyModelContent;
import com.elvario.taoanservice.management.entity.WalletInfo;
import com.elvario.taoanservice.management.entity.WalletInfoContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.messages.MessagesActivity;
import com.elvario.taoanservice.management.test.HostSettingActivity;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameTv;
    private TextView phoneTv;
    private TextView addressTv;

    private TextView canGetTv;
    private TextView leftMoneyTv;
    //是否隐藏余额
    private boolean isWelletHidden = true;
    private ImageView hiddenImg;

    /**
     * Created lazily by whichever of getCompanyProfile or getWalletInfo runs first, then reshown
     * by later calls.
     */
    private ProgressDialog progressDialog;

    /**
     * Last wallet response, kept so that toggling visibility can redraw without a request; it
     * stays null until the first load succeeds.
     */
    private WalletInfo walletInfo;

    private String TAG = "MineFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.company_info_layout, container,false);
        initView(view);
        return view;
    }

    private void initView(View v){
        nameTv = v.findViewById(R.id.nameTv);
        phoneTv = v.findViewById(R.id.phoneTv);
        addressTv = v.findViewById(R.id.addressTv);

        leftMoneyTv = v.findViewById(R.id.leftMoneyTv);
        canGetTv = v.findViewById(R.id.canGetTv);
        hiddenImg = v.findViewById(R.id.hiddenImg);

        // Every tappable entry routes through this fragment's onClick, keyed by view id; only the
        // eye icon gets its own listener, in initOnClickListener.
        v.findViewById(R.id.companyCardView).setOnClickListener(this);
        v.findViewById(R.id.walletInfoLl).setOnClickListener(this);
        v.findViewById(R.id.messageInfoLl).setOnClickListener(this);
        v.findViewById(R.id.billInfoLl).setOnClickListener(this);
        v.findViewById(R.id.walletLl).setOnClickListener(this);
        v.findViewById(R.id.companyInfoLl).setOnClickListener(this);

        v.findViewById(R.id.serviceInfoLl).setOnClickListener(this);

        v.findViewById(R.id.leftMoneyRl).setOnClickListener(this);
        v.findViewById(R.id.canGetRl).setOnClickListener(this);

        v.findViewById(R.id.hostInfoLl).setOnClickListener(this);
        // The profile is fetched here, once per view creation, unlike the wallet amounts, which
        // reload in onResume.
        getCompanyProfile();
        initOnClickListener();
    }

    private void initOnClickListener(){
        hiddenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag before any wallet data arrives changes nothing on screen,
                // since initWalletMoney returns on null; the next load then renders with the
                // flipped flag.
                isWelletHidden = !isWelletHidden;
                initWalletMoney(walletInfo,isWelletHidden);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page becomes visible, so the amounts reflect any wallet activity in
        // screens opened from here.
        getWalletMoney();
    }

    private void getWalletMoney(){
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getWalletInfo(mActivity.getApplicationContext(), header, new RestCallback() {
            @Override
            public void success(Object object) {
                WalletInfoContent data = (WalletInfoContent)object;
                // The response is stored before rendering so that later toggles reuse it.
                walletInfo = data.getData();
                initWalletMoney(walletInfo,isWelletHidden);
            }

            @Override
            public void failed(ErrorModel error) {
                DialogTool.showError(error.getCode(),error.getError(),mActivity);
            }
        });
    }

    private void initWalletMoney(WalletInfo walletInfo,boolean isHidden){
        Log.e(TAG,"initWalletMoney");
        Log.e(TAG,"isWelletHidden ="+isHidden);

        if(walletInfo == null){
            return;
        }

        // Masked mode replaces both amounts with asterisks and switches the icon; unmasked mode
        // restores the real figures.
        if(isHidden){
            canGetTv.setText("***");
            leftMoneyTv.setText("***");
            hiddenImg.setImageResource(R.mipmap.wallet_hidden);
        }
        else{
            hiddenImg.setImageResource(R.mipmap.wallet_view);
            // Amounts are divided by 100000 with a scale argument of 2 and suffixed with k; for
            // example, 250000 gives 250000 / 100000 = 2.5 before the suffix. canGetTv shows the
            // balance and leftMoneyTv the total income.
            canGetTv.setText(CommonTool.div(walletInfo.getBalance(), 100000L, 2) + "k");
            leftMoneyTv.setText(CommonTool.div(walletInfo.getTotalInCome(), 100000L, 2) + "k");
        }
    }

    private void getCompanyProfile() {
        // Creates the dialog on first use; later calls only reshow it if it is hidden, so repeated
        // calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(mActivity, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getCompanyProfile(mActivity, header, new RestCallback() {
            @Override
            public void success(Object object) {
                progressDialog.dismiss();
                UploadApplyModelContent data = (UploadApplyModelContent)object;
                loadData(data.getData());
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(),error.getError(),mActivity);
            }
        });

    }

    private void loadData(UploadApplyModel data){
        if(data == null){
            return;
        }
        //保存公司信息
        SharedPreferenceTool.saveCompanyInfo(mActivity,data);

        nameTv.setText(data.getName());
        phoneTv.setText(data.getTelephone());
        // Address parts are joined with no separator, so city, district and street run together as
        // one string.
        addressTv.setText(data.getCity()+data.getDistrict()+data.getAddress());
    }

    @Override
    public void onClick(View v) {
        // Stays null for entries that only trigger a request or have no action, so nothing is
        // started for them.
        Intent intent = null;
        switch (v.getId()){
            case R.id.companyCardView:
                intent = new Intent(mActivity, CompanyAccountActivity.class);
                break;
            case R.id.walletInfoLl:
                break;
            case R.id.messageInfoLl:
                intent = new Intent(mActivity, MessagesActivity.class);
                break;
            case R.id.billInfoLl:
                intent = new Intent(mActivity, ComingSoonActivity.class);
                // The placeholder screen receives its title, illustration resource and body text
                // as extras.
                intent.putExtra("TITLE", "开票信息");
                intent.putExtra("IMAGE_SRC", R.mipmap.kai_piao);
                intent.putExtra("CONTENT", "您可以在此设置您的开票信息，相关功能即将开放，敬请期待！");
                break;
            case R.id.walletLl:
                // The wallet entry starts no activity here; the screen is chosen later from the
                // fetched wallet state.
                getWalletInfo();
                break;
            case R.id.companyInfoLl:
                intent = new Intent(mActivity, CompanyInfoActivity.class);
                break;
            case R.id.serviceInfoLl:
                intent = new Intent(mActivity, CompanyServicesActivity.class);
                break;
            case R.id.leftMoneyRl:
                break;
            case R.id.canGetRl:
                break;
            case R.id.hostInfoLl:
                intent = new Intent(mActivity, HostSettingActivity.class);
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * Fetches wallet info afresh instead of using the cached walletInfo, so routing follows the
     * server's current state.
     */
    private void getWalletInfo() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(mActivity, null, "处理中...", false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(mActivity.getApplicationContext()));
        ApiTool.getWalletInfo(mActivity.getApplicationContext(), header, new RestCallback() {
            @Override
            public void success(Object object) {
                progressDialog.dismiss();
                WalletInfoContent data = (WalletInfoContent)object;
                WalletInfo walletInfo = data.getData();
                handleWallet(walletInfo);
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(),error.getError(),mActivity);
            }
        });

    }

    private void handleWallet(WalletInfo walletInfo) {
        // Comparisons are exact and case-sensitive; any state other than these three strings falls
        // through and does nothing.
        if (walletInfo.getState().equals("normal")) {
            //启动钱包
            Intent intent = new Intent(mActivity, WalletLoginActivity.class);
            startActivity(intent);
        } else if (walletInfo.getState().equals("inactive")) {
            //钱包未激活
            Intent intent = new Intent(mActivity, SetWithDrawPwdActivity.class);
            mActivity.startActivity(intent);
        } else if (walletInfo.getState().equals("freeze")) {
            //钱包已冻结
            DialogTool.showToast(mActivity, walletInfo.getStateDesc());
        }
    }
}
