/*
 * Lets the user withdraw wallet balance to the bound bank card. On start it fetches the card whose
 * id is kept in SharedPreferenceTool and shows it with a masked number and the available balance,
 * which is stored in hundredths and divided by 100 for display. A text watcher enables the commit
 * button only for a positive amount within that balance. Tapping it opens a password dialog, the
 * password is verified by the server, and only then does withDraw send the amount in hundredths. A
 * successful withdrawal broadcasts "WITHDRAW" and finishes the screen.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BankAccount;
import com.elvario.taoanservice.management.entity.BankAccountDataContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.RegisterModel;
import com.elvario.taoanservice.management.entity.WalletVerifyModel;
import com.elvario.taoanservice.management.entity.WithDrawModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.BankCardNumEditText;
import com.elvario.taoanservice.management.views.VerificationBottomDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class WithdrawActivity extends BaseTitleActivity {
    private String TAG = "WithdrawActivity";
    /**
     * Format pattern whose single %s receives the formatted available balance in setBankCard.
     */
    private static final String CAN_WITHDRAW = "本次可提现%s元";
    private SimpleDraweeView logoView;
    private TextView bankNameTv;
    private TextView bankTypeTv;
    private BankCardNumEditText cardNumTv;
    private EditText withdrawEt;
    private TextView canWithDrawTv;
    private TextView commitView;

    /**
     * Shared by getBankAccount and withDraw: created on first use, then reshown; verifyPwd uses
     * its own local dialog instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Request code checked in onActivityResult, together with result codes 2000 and 2001.
     */
    private static final int CHANGE_CARD = 1000;
    private static final int AUTHENTICATION_REQUEST_CODE = 999;
    /**
     * Null until getBankAccount succeeds; the unbind handler does nothing while it is null or its
     * id is not positive.
     */
    private BankAccount bankAccount;
    /**
     * Held as a field so a failed password check can dismiss the dialog the user typed into.
     */
    private VerificationBottomDialog verificationBottomDialog;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected String getMyTitle() {
        return "提现";
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        // Views must be bound first, because the getBankAccount callback writes into them through
        // setBankCard.
        initComponents();
        getBankAccount();
    }

    private void initComponents() {
        logoView = (SimpleDraweeView) findViewById(R.id.logoView);
        bankNameTv = (TextView) findViewById(R.id.bankNameTv);
        bankTypeTv = (TextView) findViewById(R.id.bankTypeTv);
        cardNumTv = (BankCardNumEditText) findViewById(R.id.cardNumTv);
        withdrawEt = (EditText) findViewById(R.id.withdrawEt);
        canWithDrawTv = (TextView) findViewById(R.id.canWithDrawTv);
        commitView = (TextView) findViewById(R.id.commitView);
        findViewById(R.id.changeCardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankAccount != null && bankAccount.getId() > 0){
                    DialogTool.getAlertDialog(WithdrawActivity.this, "解绑提示","确认解绑当前银行卡？", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(WithdrawActivity.this, ChangeCardDialogActivity.class);
                            // The card id comes from preferences, not from bankAccount, so both
                            // screens use the same stored id.
                            intent.putExtra("bank_card_id", SharedPreferenceTool.getBindCardId(getApplicationContext()));
                            startActivity(intent);
                            // Finishing means the user does not come back to this screen showing
                            // the card that was just unbound.
                            finish();
                        }
                    }, "取消",null).show();
                }
            }
        });
        // Button state is recomputed after every edit, including edits made by setText.
        withdrawEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String withdrawText = withdrawEt.getText().toString();
                // Example: a stored balance of 12345 gives 123.45.
                float withdrawBalance = SharedPreferenceTool.getAvaBalance(getApplicationContext()) / 100.0f;
                // The button is disabled for empty, zero or over-balance input. Input that
                // Float.valueOf cannot parse, such as ".", counts as zero.
                if (TextUtils.isEmpty(withdrawText) || parseAmount(withdrawText) == 0 || parseAmount(withdrawText) > withdrawBalance) {
                    commitView.setBackground(getResources().getDrawable(R.drawable.die_btn_bk));
                    // The listener is removed as well as the background swapped, so the grey
                    // button ignores taps.
                    commitView.setOnClickListener(null);
                } else {
                    commitView.setBackground(getResources().getDrawable(R.drawable.login_btn_bk));
                    // Each valid edit installs a new listener, and each tap creates a new dialog
                    // that replaces the field.
                    commitView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verificationBottomDialog = new VerificationBottomDialog(WithdrawActivity.this, R.style.DialogThemeNotDismiss);
                            verificationBottomDialog.show();
                            verificationBottomDialog.setVerificationClick(new VerificationBottomDialog.IVerificationInterface() {
                                @Override
                                public void inputFinish(String pwd) {
                                    Log.e(TAG, "pwd input finished");
                                    verifyPwd(pwd);
                                }
                            });
                        }
                    });
                }
            }
        });

        // Fills the whole balance; because setText triggers the watcher, the button becomes
        // enabled if the balance is positive.
        findViewById(R.id.WithDrawAllTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = InfoTool.getPaymentString(SharedPreferenceTool.getAvaBalance(getApplicationContext()) / 100.0f);
                withdrawEt.setText(value);
                // Moves the cursor to the end of the inserted amount.
                withdrawEt.setSelection(withdrawEt.getText().length());
            }
        });
    }

    /**
     * Wraps the password in RegisterModel and sends it with the access token header; this local
     * progress dialog shadows the field.
     */
    private void verifyPwd(String pwd) {
        RegisterModel model = new RegisterModel(pwd);
        ProgressDialog  progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.walletVerify(getApplicationContext(), headers, model, new RestCallback() {
                @Override
                public void success(Object response) {
                    progressDialog.dismiss();
                    WalletVerifyModel model = (WalletVerifyModel) response;
                    // On any other response only the progress dialog closes, and the password
                    // dialog stays open.
                    if (model.getData() != null && model.getData().getCpcnId() > 0){
                        //密码验证通过，提现操作
                        withDraw();
                    }
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    if (verificationBottomDialog != null) {
                        verificationBottomDialog.dismissDialog();
                    }
                    // On failure the password dialog is closed before the error is shown.
                    DialogTool.showError(error.getCode(), error.getError(), WithdrawActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getBankAccount() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(WithdrawActivity.this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        // The stored bound card id selects which account the server returns.
        int bankCardId = SharedPreferenceTool.getBindCardId(getApplicationContext());
        ApiTool.getBankAccount(getApplicationContext(), headers, bankCardId, new RestCallback() {
            @Override
            public void success(Object response) {
                progressDialog.dismiss();
                BankAccountDataContent dataContent = (BankAccountDataContent) response;
                // Stored before display so the unbind handler can use it; setBankCard ignores a
                // null account.
                bankAccount = dataContent.getData();
                setBankCard(dataContent.getData());
            }

            @Override
            public void failed(ErrorModel error) {
                progressDialog.dismiss();
                DialogTool.showToast(WithdrawActivity.this,error.getError());
            }
        });
    }

    private void setBankCard(BankAccount bankAccount) {
        // With no account the card views keep their layout defaults.
        if (bankAccount == null) return;
        logoView.setImageURI(bankAccount.getBankLogoUrl());
        bankNameTv.setText(bankAccount.getBankName());
        bankTypeTv.setText(bankAccount.getCardType());
        String cardNum = bankAccount.getAccount();
        cardNumTv.setText(getStarString(cardNum));
        // The same formatted balance is used for the label and as the input hint.
        String withdrawnStr = InfoTool.getPaymentString(SharedPreferenceTool.getAvaBalance(getApplicationContext()) / 100.0f);
        canWithDrawTv.setText(String.format(CAN_WITHDRAW, withdrawnStr));
        withdrawEt.setHint(withdrawnStr);
    }

    /**
     * Masks all but the last group of digits. Example: 16 digits gives 16 % 4 = 0, so it shows 4
     * and prefixes 12 stars; 19 digits shows the last 3 after 16 stars. account must be non-null
     * and not empty, because length 0 makes the substring end negative.
     */
    private String getStarString(String account) {
        String starStr = "";
        int showNum = 4;
        int starNum;
        if (account.length() % 4 != 0){
            showNum = account.length() % 4;
        }
        // This is simply length minus showNum.
        starNum = account.substring(0, account.length() - showNum).length();
        String showString = account.substring(account.length() - showNum);
        for (int i = 0; i < starNum; i ++){
            starStr += "*";
        }
        return starStr+showString;
    }

    /**
     * Returns 0 for text Float.valueOf rejects, so the watcher treats it like an empty amount.
     */
    private float parseAmount(String text) {
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void withDraw() {
        // Converts yuan to fen, rounding to the nearest fen.
        long result = Math.round(Double.valueOf(withdrawEt.getText().toString()) * 100);
        if (result < 10000) { //最低提现金额为100元起
            // Example: 99.99 gives 9999 and is refused here, before any request or progress
            // dialog.
            DialogTool.getOKAlertDialog(WithdrawActivity.this, "最低提现金额为100元起！", "知道了", null).show();
            return;
        }
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(WithdrawActivity.this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }

        // The bound card id from preferences is sent along with the amount.
        int cpcnId = SharedPreferenceTool.getBindCardId(getApplicationContext());
        WithDrawModel withDrawModel = new WithDrawModel(result, cpcnId);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.withDraw(getApplicationContext(), headers, withDrawModel, new RestCallback() {
                @Override
                public void success(Object response) {
                    progressDialog.dismiss();
                    // Success shows a toast, broadcasts the withdrawal and closes the screen.
                    handleWithDraw();
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showToast(WithdrawActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void handleWithDraw() {
        DialogTool.showToast(WithdrawActivity.this, "提现申请成功！");
        sendWithDrawCast();
        finish();
    }

    private void sendWithDrawCast() {
        // Any receiver registered for the "WITHDRAW" action is notified that the balance changed.
        sendBroadcast(new Intent("WITHDRAW"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 is handled like a completed withdrawal; result 2001 reloads the card. Other
        // results are ignored.
        if (requestCode == CHANGE_CARD) {
            if (resultCode == 2000) {
                sendWithDrawCast();
                finish();
            } else if (resultCode == 2001) {
                getBankAccount();
            }
        }
    }
}
