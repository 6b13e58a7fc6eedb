/*
 * Activates a bank card by sending the code typed by the user together with a card or account id
 * to the same add-card endpoint that AddBankCardActivity uses. The ids and an optional "from"
 * marker arrive as intent extras and are read once in initView, before the views and click handler
 * are set up. The "from" marker is checked twice: it picks which id goes into the request body,
 * and on success it picks the next screen. That screen is either the account-opening flow or the
 * withdraw screen with the card saved as the bound card.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.IdModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ActivateBankCardActivity extends BaseTitleActivity {
    private TextView activate;
    private TextView contentEt;
    private String TAG = "ActivateBankCardActivity";
    /**
     * -1 means the extra was absent; the click handler only sends a request when this is positive.
     */
    private int bankCardId = -1;
    /**
     * Read from the "cpcnAccountId" extra and used only as the request body id when "from" is
     * "add_wallet_account_activity".
     */
    private int cpcpId = -1;
    private String from;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // Order matters: the views must be found before initOnClickListener attaches a listener to
        // the activate button.
        getIntentData();
        initContentView();
        initOnClickListener();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            bankCardId = getIntent().getIntExtra("bank_card_id", -1);
            cpcpId = getIntent().getIntExtra("cpcnAccountId", -1);
            from = getIntent().getStringExtra("from");
        }
    }

    private void initContentView() {
        contentEt = (TextView) findViewById(R.id.contentEt);
        activate = (TextView) findViewById(R.id.activate);
    }

    private void initOnClickListener() {
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace shows a toast and sends nothing.
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                    DialogTool.showToast(ActivateBankCardActivity.this, "请输入转账金额");
                    return;
                }
                // With no card id (-1) or zero, the tap does nothing at all, not even a toast.
                if (bankCardId > 0){
                    bindCard();
                }
            }
        });
    }

    private void bindCard() {
        IdModel idModel = new IdModel();
        idModel.setCode(contentEt.getText().toString().trim());
        final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // In the wallet-account flow the body carries cpcpId, otherwise bankCardId. For example,
        // bankCardId 12 and cpcpId 7 from that flow send body id 7.
        if (!TextUtils.isEmpty(from) && from.equals("add_wallet_account_activity")){
            idModel.setId(cpcpId);
        }else {
            idModel.setId(bankCardId);
        }
        try {
            // The path id is bankCardId in both branches; only the body id changes with "from".
            ApiTool.addBankCard(getApplicationContext(), headers, bankCardId, idModel, new RestCallback() {
                @Override
                public void success(Object o) {
                    progressDialog.dismiss();
                    if (!TextUtils.isEmpty(from) && from.equals("add_wallet_account_activity")){
                        Intent openIntent = new Intent(ActivateBankCardActivity.this, OpeningAccountActivity.class);
                        startActivity(openIntent);
                        finish();
                    }else {
                        // The activated card becomes the withdraw card, as a card bound at once does.
                        SharedPreferenceTool.saveBindCardId(getApplicationContext(), bankCardId);
                        Intent intent = new Intent(ActivateBankCardActivity.this, WithdrawActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing WithdrawActivity to the
                        // front and closes the screens above it, for example an
                        // AddBankCardActivity left open behind this one. The existing instance is
                        // reused rather than created again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void failed(ErrorModel error) {
                    // The dialog is dismissed before the toast so the user can retry on the same
                    // screen.
                    progressDialog.dismiss();
                    DialogTool.showToast(ActivateBankCardActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_activate_bank_card;
    }

    @Override
    protected String getMyTitle() {
        return "银行卡账户激活";
    }
}
