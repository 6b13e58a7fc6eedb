/*
 * Asks for the wallet password in a grid view and, as soon as the input is finished, verifies it
 * with the server using the stored access token. The state in the verify response decides which
 * wallet screen opens next, and this screen is then finished. A failed check clears the grid and
 * hides the keyboard so the password can be typed again. A forget link opens
 * ForgetWithDrawPwdActivity instead.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.RegisterModel;
import com.elvario.taoanservice.management.entity.WalletVerifyModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.DisplayUtil;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.jungly.gridpasswordview.GridPasswordView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class WalletLoginActivity extends BaseTitleActivity {

    private GridPasswordView gridPasswordView;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_wallet_login;
    }

    @Override
    protected String getMyTitle() {
        return "输入钱包密码";
    }

    @Override
    protected void initView() {
        gridPasswordView = (GridPasswordView) findViewById(R.id.pswView);
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            // Fires when the grid reports input finished, so verification starts without a
            // separate confirm button.
            @Override
            public void onInputFinish(String psw) {
                verifyPwd(psw);
            }
        });

        // Opening password recovery also finishes this screen, so Back from recovery does not
        // return here.
        findViewById(R.id.forgetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletLoginActivity.this, ForgetWithDrawPwdActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void openMyWallet() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }

    private void setWalletAccount() {
        Intent intent = new Intent(this, AddWalletAccountActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the bank account id and cpcn id from the verify data to ActivateBankCardActivity and
     * marks the source as add_wallet_account_activity.
     */
    private void skipActivate(WalletVerifyModel.DataBean data) {
        int bid = data.getBankAccountId();
        int cpcnAccountId = data.getCpcnId();
        Intent intent = new Intent(this, ActivateBankCardActivity.class);
        intent.putExtra("bank_card_id", bid);
        intent.putExtra("cpcnAccountId", cpcnAccountId);
        intent.putExtra("from", "add_wallet_account_activity");
        startActivity(intent);
        finish();
    }

    private void verifyPwd(String pwd) {
        // The single-argument RegisterModel carries only the entered password for verification.
        RegisterModel registerModel = new RegisterModel(pwd);
        final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));

        try {
            ApiTool.walletVerify(getApplicationContext(), map, registerModel, new RestCallback() {
                @Override
                public void success(Object obj) {
                    progressDialog.dismiss();
                    WalletVerifyModel verifyModel = (WalletVerifyModel)obj;
                    // State 1 opens AddWalletAccountActivity, 2 opens bank card activation with
                    // the returned ids, 3 opens OpeningAccountActivity, and any other value opens
                    // MyWalletActivity.
                    if (verifyModel.getData().getState() == 1) {
                        setWalletAccount();
                    } else if (verifyModel.getData().getState() == 2) {
                        skipActivate(verifyModel.getData());
                    } else if (verifyModel.getData().getState() == 3) {
                        Intent intent = new Intent(WalletLoginActivity.this, OpeningAccountActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        openMyWallet();
                    }
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    // Clearing the grid lets the user retype from an empty entry; the keyboard is
                    // hidden before the error dialog is shown.
                    gridPasswordView.clearPassword();
                    DisplayUtil.hideSoftKeyboard(WalletLoginActivity.this);

                    DialogTool.showError(error.getCode(), error.getError(), WalletLoginActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
