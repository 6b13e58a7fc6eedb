/*
 * Lets the user confirm identity before unbinding a bank card. It shows the mobile number saved in
 * preferences in a read-only field and requests a verification code for it, while a 60-second
 * countdown locks the send button. Once a non-empty code is entered, it asks for confirmation and
 * opens ChangeCardDialogActivity. The countdown state lives in M60s and pinTimer, which change
 * only inside callbacks run on the UI thread and are stopped in onDestroy.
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

import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.BaseTitleActivity;
import com.elvario.taoanservice.management.entity.ErrorModel;
import com.elvario.taoanservice.management.interfaces.RestCallback;
import com.elvario.taoanservice.management.tools.ApiTool;
import com.elvario.taoanservice.management.tools.DialogTool;
import com.elvario.taoanservice.management.tools.InfoTool;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class AuthenticationActivity extends BaseTitleActivity {

    private TextView authentication;
    private Timer pinTimer;
    /**
     * Seconds left in the countdown; reset to 60 when it reaches zero so the next send starts a
     * full minute again.
     */
    private int M60s = 60;
    private String seconds = "秒";
    private String mobile;
    private EditText phoneEt;
    private EditText pinEt;
    private Button pinCodeBtn;
    private ProgressDialog progressDialog;
    private static final int CHANGE_CARD = 1000;
    private int bankCardId;

    @Override
    protected int getLayOutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected String getMyTitle() {
        return "身份验证";
    }

    @Override
    protected void goBack() {
        finish();
    }

    @Override
    protected void initView() {
        // initContentView must run before initOnClickListener, because the listeners are attached
        // to pinCodeBtn and authentication, which stay null until it looks them up.
        initGetIntent();
        initContentView();
        initOnClickListener();
        initData();
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // Defaults to -1 when the caller passes no card id.
            bankCardId = getIntent().getIntExtra("bank_card_id", -1);
        }
    }

    //初始化界面的ui
    private void initContentView() {
        View phoneView = findViewById(R.id.phoneView);
        TextView title = phoneView.findViewById(R.id.titleTv);
        title.setText("手机号");
        phoneEt = phoneView.findViewById(R.id.contentEt);
        phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        // The number comes from saved preferences and cannot be edited, so the code goes to the
        // stored mobile.
        phoneEt.setEnabled(false);
        phoneEt.setTextColor(getResources().getColor(R.color.color_BCBCBC));
        mobile = SharedPreferenceTool.getMobile(this);
        phoneEt.setText(mobile);
        authentication = findViewById(R.id.authentication);
        pinEt = findViewById(R.id.pinEt);
        pinCodeBtn = findViewById(R.id.pinCodeBtn);
    }

    //按钮的点击事件
    private void initOnClickListener() {
        pinCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinCodeClicked();
            }
        });

        authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinEt.getText().toString().trim();
                // Only emptiness is checked here; a blank or whitespace-only entry shows a toast
                // and stops.
                if (TextUtils.isEmpty(pin)) {
                    DialogTool.showToast(AuthenticationActivity.this, "请输入验证码！");
                } else {
                    unBindCard();
                }
            }
        });
    }

    private void unBindCard() {
        DialogTool.getAlertDialog(this, "解绑提示", "确认解绑当前银行卡？", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到更换银行卡界面
                Intent intent = new Intent(AuthenticationActivity.this, ChangeCardDialogActivity.class);
                // The card id passed on is the one stored in preferences, read at the moment the
                // user confirms.
                int cardId = SharedPreferenceTool.getBindCardId(getApplicationContext());
                intent.putExtra("bank_card_id", cardId);//注销银行卡ID
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the card screen
                // does not return here.
                finish();
            }
        }, "取消", null).show();
    }

    private void pinCodeClicked() {
        //获取验证码的接口，调用发送验证码接口
        String targetPhone = phoneEt.getText().toString();
        // The field is filled from preferences, so an empty value means no mobile was stored.
        if (TextUtils.isEmpty(targetPhone)) {
            DialogTool.showToast(this, "请输入银行预留手机号!");
        } else if (!InfoTool.isPhoneNumber(targetPhone)) {
            DialogTool.showToast(this, "请输入正确手机号！");
        } else {
            //设置按钮状态，开始倒计时
            pinCodeBtn.setEnabled(false);
            pinCodeBtn.setText(M60s + seconds);
            pinTimer = new Timer();
            // Delay 0 with a period of 1000 ms: the first tick fires at once and turns 60 into 59,
            // so the button is re-enabled on the 60th tick, about 59 seconds after the click.
            pinTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer threads cannot touch views, so each tick moves to the UI thread;
                    // decrementing there also keeps M60s changed on one thread only.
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
            /*请求接口 获取绑定银行卡验证码*/
            try {
                ApiTool.getPincode(getApplicationContext(), targetPhone, "bindBankcard",
                        new RestCallback() {
                            @Override
                            public void success(Object o) {
                                Log.e("getPincode", "OK");
                                setResult(RESULT_OK);
                            }

                            @Override
                            public void failed(ErrorModel errorModel) {
                                DialogTool.showError(errorModel.getCode(), errorModel.getError(), AuthenticationActivity.this);
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                // If encoding the request fails, the error is only logged and the countdown
                // already started keeps running.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so none reach the views of a destroyed activity; pinTimer is null
        // when no code was ever requested.
        if (pinTimer != null) {
            pinTimer.cancel();
        }
    }

    private void initData() {
    }
}
