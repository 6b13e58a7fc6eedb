/*
 * Builds its layout in code: a centred title over a GridPasswordView inside a white, padded
 * column, with the window placed at the bottom of the screen. Finishing the password entry is the
 * only input that leaves the dialog. The password goes to whatever IVerificationInterface is set
 * at that moment, and closing is left to the caller through dismissDialog.
 */
package com.elvario.taoanservice.management.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Bottom sheet asking for the 6-digit wallet password; once all six digits are typed the password
 * goes to the verification callback.
 */
public class VerificationBottomDialog extends Dialog {
    private IVerificationInterface verificationInterface;

    public VerificationBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Pixel sizes below are dp values times this density; for example, 16 dp at density 3 is
        // 48 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (24 * dp));
        TextView titleTv = new TextView(context);
        titleTv.setText("请输入钱包密码");
        titleTv.setGravity(Gravity.CENTER);
        content.addView(titleTv);
        GridPasswordView pswView = new GridPasswordView(context);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // With no callback set, a finished entry is dropped and the dialog stays open.
                if (verificationInterface != null) verificationInterface.inputFinish(psw);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp));
        lp.topMargin = (int) (16 * dp);
        content.addView(pswView, lp);
        setContentView(content);
        // These window settings come after setContentView and make the sheet span the screen width
        // at its content's height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setVerificationClick(IVerificationInterface verificationInterface) {
        this.verificationInterface = verificationInterface;
    }

    public void dismissDialog() {
        dismiss();
    }

    public interface IVerificationInterface {
        void inputFinish(String pwd);
    }
}
