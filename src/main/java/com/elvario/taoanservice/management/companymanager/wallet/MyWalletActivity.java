/*
 * Shows the wallet summary and routes the withdraw action. onResume, a "WITHDRAW" broadcast and a
 * CHANGE_CARD result with code 2000 all call getWalletInfo(). That method loads the wallet with
 * the access token, caches it, fills the two amount labels and stores the bound card id and
 * available balance. Tapping withdraw reads the stored card id: -1 leads to adding a card,
 * otherwise getBankAccount() fetches the card and skipView() opens withdrawal or card activation.
 * Both requests share one progress dialog, and the receiver registered in initView() is removed in
 * onDestroy().
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BankAccount;
import com.elvario.taoanservice.management.entity.BankAccountDataContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.WalletInfo;
import com.elvario.taoanservice.management.entity.WalletInfoContent;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.CommonTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.util.HashMap;

public class MyWalletActivity extends BaseTitleActivity {

    /**
     * Request code checked in onActivityResult; together with result code 2000 it triggers a
     * wallet refresh.
     */
    private static final int CHANGE_CARD = 1000;//改变银行卡请求码

    private TextView companyMoney, personMoney, withdrawDeposit;

    private BalanceStatementFragment balanceStatementFragment;

    private String TAG = "MyWalletActivity";

    @Override
    protected int getLayOutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected String getMyTitle() {
        return "钱包管理";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // rightTv is inherited from BaseTitleActivity; here it becomes the bill entry that opens
        // BillActivity.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("账单");
        initContentView();
        initClickListener();
        // The receiver is registered once here and unregistered in onDestroy, so it lives as long
        // as the activity.
        registerWithDrawReceiver();
    }

    //初始化页面控件
    private void initContentView() {
        companyMoney = (TextView) findViewById(R.id.companyMoney);
        personMoney = (TextView) findViewById(R.id.personMoney);
        withdrawDeposit = (TextView) findViewById(R.id.withdrawDeposit);
        // After the activity is recreated, the fragment manager may already hold the restored
        // fragment in the container. Reusing it avoids stacking a second copy on top.
        if (getSupportFragmentManager().findFragmentById(R.id.framentLayout) instanceof BalanceStatementFragment) {
            balanceStatementFragment = (BalanceStatementFragment) getSupportFragmentManager().findFragmentById(R.id.framentLayout);
            return;
        }
        balanceStatementFragment = new BalanceStatementFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.framentLayout, balanceStatementFragment);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here keeps the amounts current whenever the user comes back, for example from
        // a withdrawal or from adding a card.
        initData();
    }

    private void initData() {
        getWalletInfo();
    }

    //注册监听
    private void initClickListener() {
        withdrawDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBankList();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWalletActivity.this, BillActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shared by getWalletInfo() and getBankAccount(). It is created on first use, shown again on
     * later calls, and dismissed by each callback on success or failure.
     */
    private ProgressDialog progressDialog;

    private void getWalletInfo() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(MyWalletActivity.this, null, "处理中...", false);
        } else {
            // show() is skipped when the dialog is already visible, because onResume and the
            // broadcast can both start a load.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }


        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getWalletInfo(getApplicationContext(), headerMap, new RestCallback() {
            @Override
            public void success(Object data) {
                progressDialog.dismiss();
                WalletInfoContent walletInfoContent = (WalletInfoContent) data;
                WalletInfo walletInfo = walletInfoContent.getData();
                // When the response has no data, the dialog is dismissed and the labels and stored
                // values stay as they were.
                if (walletInfo != null) {
                    SharedPreferenceTool.saveWalletInfo(MyWalletActivity.this, walletInfo);
                    handleWallet(walletInfo);
                }
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showError(error.getCode(), error.getError(), MyWalletActivity.this);
            }
        });
    }

    private void handleWallet(WalletInfo walletInfo) {
        // Each amount is passed to CommonTool.div with 100000 and a scale argument of 2, then
        // suffixed with "k". For example, a balance of 250000 is 2.5 before formatting.
        // personMoney shows the balance and companyMoney shows the total income.
        personMoney.setText(CommonTool.div(walletInfo.getBalance(), 100000L, 2) + "k");
        companyMoney.setText(CommonTool.div(walletInfo.getTotalInCome(), 100000L, 2) + "k");

        Log.e(TAG, "walletInfo.getBankAccountId(): " + walletInfo.getBankAccountId());

        // The stored card id is what checkBankList() and getBankAccount() later read to choose and
        // fetch the card.
        SharedPreferenceTool.saveBindCardId(getApplicationContext(), walletInfo.getBankAccountId());
        SharedPreferenceTool.saveAvaBalance(getApplicationContext(), walletInfo.getAvailableBalance());
    }

    private void checkBankList() {
        int bindCardId = SharedPreferenceTool.getBindCardId(getApplicationContext());
        Log.e(TAG, "bindCardId: " + bindCardId);
        // -1 is treated as "no bound card". The add-card screen is opened with the extra
        // FROM=WALLET.
        if (bindCardId == -1) {
            Intent intent = new Intent(this, AddBankCardActivity.class);
            intent.putExtra("FROM", "WALLET");
            startActivity(intent);
        } else {
            getBankAccount();
        }
    }

    private void getBankAccount() {

        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(MyWalletActivity.this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // The card id is read again from storage, so it reflects the last successful wallet load.
        int bindCardId = SharedPreferenceTool.getBindCardId(getApplicationContext());
        ApiTool.getBankAccount(getApplicationContext(), headerMap, bindCardId, new RestCallback() {
            @Override
            public void success(Object data) {
                progressDialog.dismiss();
                BankAccountDataContent bankAccountDataContent = (BankAccountDataContent) data;
                if (bankAccountDataContent != null) {
                    skipView(bankAccountDataContent.getData());
                }
            }

            // Failures here show a plain toast with the error text, whereas getWalletInfo() uses
            // the error dialog.
            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showToast(MyWalletActivity.this, error.getError());
            }

        });
    }

    private void skipView(BankAccount data) {
        // An enabled card goes straight to withdrawal. Otherwise the card's id is passed as
        // bank_card_id to the activation screen.
        if (data.isEnabled()) {
            Intent withdrawIntent = new Intent(MyWalletActivity.this, WithdrawActivity.class);
            startActivity(withdrawIntent);
        } else {
            Intent activateIntent = new Intent(MyWalletActivity.this, ActivateBankCardActivity.class);
            activateIntent.putExtra("bank_card_id", data.getId());
            startActivity(activateIntent);
        }
    }

    private BroadcastReceiver broadcastReceiver = null;

    private void registerWithDrawReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter admits only WITHDRAW, so this check just confirms the action before
                // refreshing.
                if (intent.getAction().equals("WITHDRAW")) {
                    getWalletInfo();
                }
            }
        };

        IntentFilter filter = new IntentFilter("WITHDRAW");
        registerReceiver(broadcastReceiver, filter);
    }

    private void unregisterWithDrawReceiver() {
        // The null check and the reset to null keep a second call from unregistering twice.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_CARD) {
            if (resultCode == 2000) {
                getWalletInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWithDrawReceiver();
    }
}
