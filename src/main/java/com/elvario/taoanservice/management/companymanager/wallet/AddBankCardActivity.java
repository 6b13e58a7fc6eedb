/*
 * Collects a company bank card (bank, card number, company name and bank-reserved phone) and
 * registers it with the server in a few steps. The pin button checks the phone, starts a 60-second
 * countdown on itself and asks the server to send an SMS code. The next button then sends all the
 * fields plus that code to either the change-card or the new-card endpoint, depending on the
 * "FROM" extra. The server's state decides the next step: state "1" saves the returned account id
 * as the bound card and opens the withdraw screen, and state "4" opens ActivateBankCardActivity.
 * The bank list comes from the server each time the bank row is tapped and is shown in a
 * single-choice dialog. The chosen bank's name is stored as the row's text and its code as the
 * row's tag.
 */
package com.elvario.taoanservice.management.companymanager.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.BankInfoItem;
import com.elvario.taoanservice.management.entity.BankInfoItemContent;
import com.elvario.taoanservice.management.entity.CncpContent;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.entity.IdContent;
import com.elvario.taoanservice.management.entity.IdModel;
import com.elvario.taoanservice.management.entity.UploadApplyModel;
import com.elvario.taoanservice.management.entity.UploadBankModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.elvario.taoanservice.management.views.BankCardNumEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AddBankCardActivity extends BaseTitleActivity {
    private String TAG = "AddBankCardActivity";
    private Button pinCodeBtn;
    private TextView bankNameTv;
    private BankCardNumEditText cardNumEt;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText pinEt;
    private TextView nextTv;
    private String from;
    private ArrayList<BankInfoItem> choseExtraList;
    private String[] items;
    /**
     * Index into both items and choseExtraList, which are built in the same order.
     */
    private int yourChoice;
    /**
     * Filled from the server's response in getCncpCode or getChangeCardCncpCode; next() refuses to
     * bind while it is still -1.
     */
    private int bankAccountId = -1;

    /**
     * 获取验证码倒计时
     */
    private Timer pinTimer;
    /**
     * Seconds left on the SMS countdown. It is only changed on the UI thread and is reset to 60
     * when it reaches zero.
     */
    private int M60s = 60;
    private String seconds = "秒";

    /**
     * 银行卡id
     */
    private int bindCarid = -1;

    /**
     * Shared by downloadItems, getCncpCode and getChangeCardCncpCode. It is created once and then
     * shown again, whereas bindCard uses its own local dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // The "FROM" value ("CHANGE", "WALLET" or other) drives the submit branch and navNext.
        // bindCarid is the card being replaced when the value is "CHANGE".
        if (getIntent() != null) {
            from = getIntent().getStringExtra("FROM");
            bindCarid = getIntent().getIntExtra("bank_card_id", -1);
        }
        pinCodeBtn = (Button) findViewById(R.id.pinCodeBtn);
        bankNameTv = (TextView) findViewById(R.id.bankNameTv);
        // Each tap downloads the bank list again before showing the dialog.
        findViewById(R.id.chooseBankView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadItems();
            }
        });
        /**
         * 银行卡号
         */
        View cardNumView = findViewById(R.id.cardNumView);
        ((TextView) cardNumView.findViewById(R.id.titleTv)).setText("银行账户");
        // A custom field; getTextWithoutSpace is used later so the submitted number has no
        // grouping spaces.
        cardNumEt = (BankCardNumEditText) cardNumView.findViewById(R.id.contentEt);
        cardNumEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumEt.setHint("请输入本人银行卡卡号");

        /**
         * 账户名称
         */
        View nameView = findViewById(R.id.nameView);
        ((TextView) nameView.findViewById(R.id.titleTv)).setText("账户名称");
        nameEt = (EditText) nameView.findViewById(R.id.contentEt);
        nameEt.setEnabled(false);
        // The account name is fixed to the stored company name and cannot be edited, so the card
        // must be in that name; without cached company info it stays empty.
        UploadApplyModel companyInfo = SharedPreferenceTool.getCompanyInfo(getApplicationContext());
        if (companyInfo != null) {
            nameEt.setText(companyInfo.getName());
        }
        nameEt.setTextColor(getResources().getColor(R.color.color_BCBCBC));
        /**
         * 银行预留手机号
         */
        View phoneView = findViewById(R.id.phoneView);
        ((TextView) phoneView.findViewById(R.id.titleTv)).setText("手机号");
        phoneEt = (EditText) phoneView.findViewById(R.id.contentEt);
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEt.setHint("请输入银行预留手机号");
        pinEt = (EditText) findViewById(R.id.pinEt);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText("下一步");
        // This button submits the card details together with the entered SMS code through
        // pinCodeClicked.
        findViewById(R.id.nextTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinCodeClicked();
            }
        });
        // This button requests the SMS code and starts the countdown.
        pinCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinCodeClickeds();
            }
        });
    }

    private void pinCodeClickeds() {
        String phoneNumTmp = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneNumTmp)) {
            DialogTool.showToast(this, "请输入银行预留手机号!");
            return;
        }
        if (!InfoTool.isPhoneNumber(phoneNumTmp)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }

        // The button is disabled until the countdown ends, so a second request cannot start a
        // second timer.
        pinCodeBtn.setEnabled(false);
        pinCodeBtn.setText(M60s + seconds);
        pinTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once, turning "60秒" into "还剩59秒". The
        // 60th tick, about 59 seconds later, reaches 0 and restores the button.
        pinTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on a background thread, so the counter and button updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        M60s--;
                        if (M60s == 0) {
                            pinTimer.cancel();
                            M60s = 60;
                            pinCodeBtn.setText("发送验证码");
                            pinCodeBtn.setEnabled(true);
                        } else {
                            pinCodeBtn.setText("还剩" + M60s + seconds);
                        }
                    }
                });
            }
        }, 0, 1000);

        try {
            // The countdown keeps running even if this request fails; the failure is only shown
            // through showError.
            ApiTool.getPincode(getApplicationContext(), phoneNumTmp, "bindBankcard", new RestCallback() {
                @Override
                public void success(Object content) {
                    Log.e("getPincode", "OK");
                }

                @Override
                public void failed(ErrorModel error) {
                    DialogTool.showError(error.getCode(), error.getError(), AddBankCardActivity.this);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the same fields as pinCodeClicked, then also requires bankAccountId from an
     * earlier server response before binding with it.
     */
    private void next() {
        //银行名称
        String bankName = bankNameTv.getText().toString();
        if (bankName.equals("请选择所属银行")) {
            DialogTool.showToast(this, "请选择所属银行！");
            return;
        }
        //银行卡号
        String cardNumTmp = cardNumEt.getTextWithoutSpace();
        if (TextUtils.isEmpty(cardNumTmp)) {
            DialogTool.showToast(this, "请输入本人银行卡卡号！");
            return;
        }
        //手机号
        String phoneNumTmp = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneNumTmp)) {
            DialogTool.showToast(this, "请输入银行预留手机号！");
            return;
        }
        if (!InfoTool.isPhoneNumber(phoneNumTmp)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }
        String pinCode = pinEt.getText().toString();
        if (TextUtils.isEmpty(pinCode)) {
            DialogTool.showToast(this, "请输入短信验证码！");
            return;
        }
        // The code must be exactly 6 characters; for example, "12345" is rejected here.
        if (pinCode.length() != 6) {
            DialogTool.showToast(this, "请输入6位验证码！");
            return;
        }
        if (bankAccountId == -1) {
            DialogTool.showToast(this, "请先获取6位验证码！");
            return;
        }
        IdModel idModel = new IdModel();
        idModel.setId(bankAccountId);
        idModel.setCode(pinCode);
        bindCard(idModel);
    }

    private void bindCard(IdModel idModel) {
        final ProgressDialog progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            // The same id is used as the path id and inside the body.
            ApiTool.addBankCard(getApplicationContext(), headers, idModel.getId(), idModel, new RestCallback() {
                @Override
                public void success(Object o) {
                    progressDialog.dismiss();
                    IdContent idContent = (IdContent) o;
                    navNext(idContent);
                }

                @Override
                public void failed(ErrorModel error) {
                    progressDialog.dismiss();
                    DialogTool.showToast(AddBankCardActivity.this, error.getError());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void navNext(IdContent content) {
        // "WALLET" saves the id returned by the server as the bound card and goes to withdraw; any
        // other source returns to MyWalletActivity.
        if (from.equals("WALLET")) {
            SharedPreferenceTool.saveBindCardId(getApplicationContext(), content.getData().getId());
            startActivity(new Intent(this, WithdrawActivity.class));
        } else {
            startActivity(new Intent(this, MyWalletActivity.class));
        }
        finish();
    }

    /**
     * 获取校验码
     */
    private void pinCodeClicked() {
        //银行名称
        String bankName = bankNameTv.getText().toString();
        if (bankName.equals("请选择所属银行")) {
            DialogTool.showToast(this, "请选择所属银行！");
            return;
        }
        //银行卡号
        String cardNumTmp = cardNumEt.getTextWithoutSpace();
        if (TextUtils.isEmpty(cardNumTmp)) {
            DialogTool.showToast(this, "请输入本人银行卡卡号！");
            return;
        }
        //手机号
        String phoneNumTmp = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phoneNumTmp)) {
            DialogTool.showToast(this, "请输入银行预留手机号!");
            return;
        }
        if (!InfoTool.isPhoneNumber(phoneNumTmp)) {
            DialogTool.showToast(this, "请输入正确手机号！");
            return;
        }
        // The SMS code must be typed before submitting, because it travels in UploadBankModel.
        String pinCodeTmp = pinEt.getText().toString();
        if (TextUtils.isEmpty(pinCodeTmp)) {
            DialogTool.showToast(this, "请输入验证码!");
            return;
        }
        UploadBankModel uploadBankModel = new UploadBankModel();
        uploadBankModel.setAccount(cardNumTmp);
        uploadBankModel.setAccountName(nameEt.getText().toString().trim());
        uploadBankModel.setBankBranchName(bankName);
        // The tag is set only when a bank is confirmed in the dialog, and the placeholder check
        // above rejects the case where no bank has been picked yet.
        uploadBankModel.setBankCode(bankNameTv.getTag().toString());
        uploadBankModel.setMobile(phoneNumTmp);
        uploadBankModel.setCode(pinCodeTmp);
        // With "CHANGE" but no positive bindCarid, nothing is sent and no message is shown; every
        // other source uses the new-card endpoint.
        if (from.equals("CHANGE")) {
            if (bindCarid > 0) {
                getChangeCardCncpCode(uploadBankModel);
            }
        } else {
            getCncpCode(uploadBankModel);
        }
    }

    /**
     * 换卡以后发送
     */
    private void getChangeCardCncpCode(UploadBankModel model) {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            // bindCarid identifies the card being replaced; the new card's details travel in the
            // model.
            ApiTool.getChangeCardCncpCode(getApplicationContext(), headers, bindCarid, model, new RestCallback() {
                @Override
                public void success(Object o) {
                    CncpContent cncpContent = (CncpContent) o;
                    progressDialog.dismiss();
                    DialogTool.showToast(AddBankCardActivity.this, cncpContent.getData().getStateDesc());
                    // Stored before the state check so that next() or the activation screen can
                    // use it, whatever the state.
                    bankAccountId = cncpContent.getData().getBankAccountId();
                    String state = cncpContent.getData().getState();
                    Log.e(TAG, "state = " + state);
                    // State "1" means the card is bound straight away, so its id is saved for
                    // withdrawals and this screen closes.
                    if (state.equals("1")) {
                        SharedPreferenceTool.saveBindCardId(getApplicationContext(), bankAccountId);
                        Intent intent = new Intent(AddBankCardActivity.this, WithdrawActivity.class);
                        startActivity(intent);

                        finish();
                    } else if (state.equals("4")) {
                        if (bankAccountId > -1) {
                            Intent intent = new Intent(AddBankCardActivity.this, ActivateBankCardActivity.class);
                            intent.putExtra("bank_card_id", bankAccountId);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void failed(ErrorModel model) {
                    progressDialog.dismiss();
                    DialogTool.showToast(AddBankCardActivity.this, model.getError());
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getCncpCode(UploadBankModel model) {
        // Same flow as getChangeCardCncpCode, but for a first card, so no existing card id is
        // sent.
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        try {
            ApiTool.getCncpCode(getApplicationContext(), headers, model, new RestCallback() {
                @Override
                public void success(Object o) {
                    CncpContent cncpContent = (CncpContent) o;
                    progressDialog.dismiss();
                    DialogTool.showToast(AddBankCardActivity.this, cncpContent.getData().getStateDesc());
                    bankAccountId = cncpContent.getData().getBankAccountId();
                    String state = cncpContent.getData().getState();
                    Log.e(TAG, "state = " + state);
                    if (state.equals("1")) {
                        SharedPreferenceTool.saveBindCardId(getApplicationContext(), bankAccountId);
                        Intent intent = new Intent(AddBankCardActivity.this, WithdrawActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (state.equals("4")) {
                        if (bankAccountId > -1) {
                            Intent intent = new Intent(AddBankCardActivity.this, ActivateBankCardActivity.class);
                            intent.putExtra("bank_card_id", bankAccountId);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void failed(ErrorModel model) {
                    progressDialog.dismiss();
                    DialogTool.showToast(AddBankCardActivity.this, model.getError());
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单选Dialog
     */
    private void showSingleChoiceDialog() {

        // Reset on every opening, so confirming without a tap picks the first bank in the list.
        yourChoice = 0;

        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("请选择所属银行");
        // 第二个参数是默认选项，此处设置为0
        singleChoiceDialog.setSingleChoiceItems(items, yourChoice,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yourChoice = which;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is indexed by the same position as items; for example, tapping
                        // the third name picks choseExtraList.get(2).
                        BankInfoItem item = choseExtraList.get(yourChoice);
                        bankNameTv.setText(item.getName());
                        bankNameTv.setTag(item.getCode());
                    }
                });
        // Cancelling leaves the previous bank name and tag unchanged.
        singleChoiceDialog.setNegativeButton("取消", null);
        singleChoiceDialog.show();
    }

    private void downloadItems() {
        if (progressDialog == null) {
            progressDialog = DialogTool.showProgress(this, null, "处理中...", false);
        } else {
            progressDialog.show();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", SharedPreferenceTool.getAccessToken(getApplicationContext()));
        ApiTool.getBankChoseList(getApplicationContext(), headers, new RestCallback() {
            @Override
            public void success(Object o) {
                BankInfoItemContent itemContent = (BankInfoItemContent) o;
                progressDialog.dismiss();
                // The dialog is built only after a successful download; on failure the bank row
                // keeps its old value.
                makeLists(itemContent.getData().getList());
            }

            @Override
            public void failed(ErrorModel model) {
                progressDialog.dismiss();
                DialogTool.showToast(AddBankCardActivity.this, model.getError());
            }
        });
    }

    private void makeLists(ArrayList<BankInfoItem> list) {
        choseExtraList = list;
        // Names are copied in list order so dialog positions match list positions.
        items = new String[choseExtraList.size()];
        for (int i = 0; i < choseExtraList.size(); i++) {
            items[i] = choseExtraList.get(i).getName();
        }
        showSingleChoiceDialog();
    }

    @Override
    protected int getLayOutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected String getMyTitle() {
        return "添加银行卡";
    }
}
