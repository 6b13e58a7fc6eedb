/*
 * Walks a company account through its wallet screens under Robolectric: setting and resetting the
 * withdrawal password, unlocking the wallet, opening a receiving account, adding and activating
 * bank cards, reading balances and bills, withdrawing, and changing the bound card. Each test logs
 * in with loginAs. It then either goes through the 企业管理 tab (mine, unlock) or opens a wallet
 * screen directly, and checks both the views and the wallet and bankAccounts rows of
 * server.state(). Every SMS code typed is fetched from server.lastSmsCode for the phone it went
 * to. Results of screens started for a result are handed back by hand with receiveResult, since
 * Robolectric does not deliver them.
 */
package com.elvario.taoanservice.management.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.CitySearchActivity;
import com.elvario.taoanservice.management.base.IndustrySearchActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.companymanager.wallet.*;
import com.elvario.taoanservice.management.tools.SharedPreferenceTool;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

/** C24–C32: the company wallet, its password, the receiving account and bank cards, withdrawals. */
public class WalletTest extends JobTest {
    /**
     * The company mobile; the password screens are expected to prefill it, and SMS codes are
     * looked up by it.
     */
    private static final String MOBILE = "13900000001";

    /** Logs in as the login screen does (token, type, mobile) and opens the 企业管理 tab. */
    private HomeActivity mine() throws Exception {
        loginAs("tenant", "normal01", "123456");
        // Saved so that SetWithDrawPwdActivity and ForgetWithDrawPwdActivity can show it in
        // phoneEt, as c24 and c26 assert.
        SharedPreferenceTool.saveMobile(RuntimeEnvironment.getApplication(), MOBILE);
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.tab_mine);
        return home;
    }

    /** The tab's 钱包 entry → WalletLoginActivity → the password; returns the screen it routes to. */
    private <T extends Activity> T unlock(Class<T> next) throws Exception {
        HomeActivity home = mine();
        click(home, R.id.walletLl);
        WalletLoginActivity login = follow(home, WalletLoginActivity.class);
        type(login, R.id.pswView, "123456");
        // settle() lets the password check finish before follow looks for the next screen. Which
        // screen that is depends on the wallet's state, so the caller names it.
        settle();
        return follow(login, next);
    }

    /**
     * The first wallet row of the backend state, which these tests read as the logged-in company's
     * wallet.
     */
    private JsonObject wallet() {
        return server.state().getAsJsonArray("wallets").get(0).getAsJsonObject();
    }

    /**
     * Card i of the backend's bankAccounts array. Index 2 is where the tests expect the card they
     * add to land.
     */
    private JsonObject card(int i) {
        return server.state().getAsJsonArray("bankAccounts").get(i).getAsJsonObject();
    }

    /** Types into the contentEt of an included titled row. */
    private void field(Activity a, int row, String value) {
        ((TextView) a.findViewById(row).findViewById(R.id.contentEt)).setText(value);
    }

    /**
     * Depth-first search of a view tree that returns the first matching view, the root included,
     * or null. The dialog helpers use it to reach views by type or text.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    private Dialog dialog() {
        // The most recently shown dialog that Robolectric has recorded; every dialog helper acts
        // on this one.
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the latest chooser dialog (androidx AlertDialog) with its first item. */
    private void choose() {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle() lets the choice reach the form before the next field is filled.
        settle();
    }

    /**
     * Opens the date dialog and presses its 确定 button, found by its text, so the dialog's preset
     * date is kept.
     */
    private void pickDate(Activity a, int id) {
        click(a, id);
        find(dialog().getWindow().getDecorView(), v -> v instanceof Button && "确定".equals(((Button) v).getText())).performClick();
    }

    /**
     * Writes an 8x8 PNG to a temporary file and returns its file Uri as the result of whatever the
     * click started, so the form receives an image without any picker running.
     */
    private void pickImage(Activity a, int id) throws Exception {
        click(a, id);
        File f = File.createTempFile("img", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Opens the list screen the activity started for result, taps its first row and hands the result back. */
    private void pickRow(Activity a, int id, Class<? extends Activity> list) {
        click(a, id);
        // peekNextStartedActivity leaves the intent queued for follow to open, while req keeps it
        // so the result can be addressed to that request.
        Intent req = shadowOf(a).peekNextStartedActivity();
        Activity l = follow(a, list);
        ListView lv = l.findViewById(R.id.lv);
        // Fires the list's item click at position 0, as a tap on the first row would. The result
        // code and intent the list then holds are passed back to the form.
        lv.performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(req, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
    }

    @Test
    public void c24_setWalletPassword() throws Exception {
        // With the first wallet removed, the 钱包 entry is expected to open password setup instead
        // of the password screen.
        server.state().getAsJsonArray("wallets").remove(0);
        HomeActivity home = mine();
        click(home, R.id.walletLl);
        SetWithDrawPwdActivity a = follow(home, SetWithDrawPwdActivity.class);
        assertEquals(MOBILE, text(a, R.id.phoneEt));
        click(a, R.id.pinCodeBtn);
        type(a, R.id.pinEt, server.lastSmsCode(MOBILE));
        type(a, R.id.pwdEt, "246810");
        // The confirmation differs by one digit, so the submit must be refused with the mismatch
        // toast.
        type(a, R.id.pwdEt2, "246811");
        click(a, R.id.commitView);
        assertEquals("密码和确认密码不匹配！", toast());
        type(a, R.id.pwdEt2, "246810");
        click(a, R.id.commitView);
        // Company info is cleared before the next screen is created, so the account form is
        // expected to show an empty company name.
        SharedPreferenceTool.saveCompanyInfo(RuntimeEnvironment.getApplication(), null);
        AddWalletAccountActivity w = follow(a, AddWalletAccountActivity.class);
        assertEquals("", text(w.findViewById(R.id.companyNameView), R.id.contentEt));
        assertEquals("normal", wallet().get("state").getAsString());
        assertEquals("246810", wallet().get("password").getAsString());
    }

    @Test
    public void c25_openWalletWithPassword() throws Exception {
        HomeActivity home = mine();
        click(home, R.id.walletLl);
        WalletLoginActivity login = follow(home, WalletLoginActivity.class);
        type(login, R.id.pswView, "111111");
        settle();
        assertEquals("支付密码错误", toast());
        // A wrong password gives the error toast and empties the grid, so the right password can
        // be typed from scratch.
        assertEquals("", text(login, R.id.pswView));
        type(login, R.id.pswView, "123456");
        settle();
        follow(login, MyWalletActivity.class);
    }

    @Test
    public void c26_resetForgottenWalletPassword() throws Exception {
        HomeActivity home = mine();
        click(home, R.id.walletLl);
        WalletLoginActivity login = follow(home, WalletLoginActivity.class);
        click(login, R.id.forgetTv);
        ForgetWithDrawPwdActivity a = follow(login, ForgetWithDrawPwdActivity.class);
        assertEquals(MOBILE, text(a, R.id.phoneEt));
        click(a, R.id.pinCodeBtn);
        type(a, R.id.pinEt, server.lastSmsCode(MOBILE));
        type(a, R.id.pwdEt, "135790");
        type(a, R.id.pwdEt2, "135790");
        click(a, R.id.commitView);
        // Success finishes the reset screen, and the new password is stored in the wallet row.
        assertTrue(a.isFinishing());
        assertEquals("135790", wallet().get("password").getAsString());
    }

    @Test
    public void c27_c28_setUpReceivingAccountThenActivate() throws Exception {
        // With cpcnId 0 the wallet has no receiving account, and unlocking is expected to lead to
        // the account form.
        wallet().addProperty("cpcnId", 0);
        AddWalletAccountActivity a = unlock(AddWalletAccountActivity.class);
        click(a, R.id.openAccountTv);
        // Submitting the untouched form shows that the legal person's name is the first field
        // checked.
        assertEquals("请先输入法人姓名!", toast());
        field(a, R.id.legalPersonView, "张安");
        field(a, R.id.legalPersonPhoneView, MOBILE);
        field(a, R.id.legalPersonIdCardView, "31010119800101123X");
        field(a, R.id.account, "6222020000009999");
        field(a, R.id.authCapital, "500");
        click(a, R.id.chooseBankView);
        choose();
        field(a, R.id.basicAcctNo, "J2900000001");
        field(a, R.id.busiScope, "保安服务");
        pickDate(a, R.id.startTimeLinear);
        pickDate(a, R.id.endTimeLinear);
        field(a, R.id.cdNo, "310101198502021233");
        // City and industry each come from a search list started for a result, taking its first
        // row. The first city row is expected to be 上海市.
        pickRow(a, R.id.cityLayout, CitySearchActivity.class);
        pickRow(a, R.id.induCodeLayout, IndustrySearchActivity.class);
        field(a, R.id.mobNo, MOBILE);
        field(a, R.id.mobile, "13911112222");
        field(a, R.id.nm, "张经理");
        click(a, R.id.scaleLayout);
        choose();
        pickDate(a, R.id.expireTimeLinear);
        // Each of the five image slots gets its own temporary PNG through pickImage.
        for (int id : new int[]{R.id.businessLicense, R.id.responsiblePersonCardView1, R.id.responsiblePersonCardView2,
                R.id.legalPersonCardView1, R.id.legalPersonCardView2}) {
            pickImage(a, id);
        }
        assertEquals("上海市", text(a, R.id.cityCd));
        click(a, R.id.openAccountTv);
        ActivateBankCardActivity act = follow(a, ActivateBankCardActivity.class);
        // Submitting gives the wallet a positive cpcnId. The activation code goes to the
        // 13911112222 number entered as mobile, not to the legal person's phone.
        assertTrue(wallet().get("cpcnId").getAsInt() > 0);
        type(act, R.id.contentEt, server.lastSmsCode("13911112222"));
        click(act, R.id.activate);
        OpeningAccountActivity open = follow(act, OpeningAccountActivity.class);
        assertEquals("开户申请中，请稍等...", text(open, R.id.textView));
        // Activation enables the new card at index 2 and makes it the wallet's bound card.
        assertTrue(card(2).get("enabled").getAsBoolean());
        assertEquals(card(2).get("id").getAsInt(), wallet().get("bankAccountId").getAsInt());
    }

    @Test
    public void c28_activateWithoutOrWithWrongAmount() throws Exception {
        // Disabling card 0 makes the withdraw button lead to card activation instead of the
        // withdraw screen that withdrawScreen reaches.
        card(0).addProperty("enabled", false);
        loginAs("tenant", "normal01", "123456");
        MyWalletActivity w = open(MyWalletActivity.class, null);
        click(w, R.id.withdrawDeposit);
        ActivateBankCardActivity a = follow(w, ActivateBankCardActivity.class);
        click(a, R.id.activate);
        assertEquals("请输入转账金额", toast());
        type(a, R.id.contentEt, "0.01");
        click(a, R.id.activate);
        // An empty field gives 请输入转账金额, and any value that is not the SMS code gives 验证码错误.
        assertEquals("验证码错误", toast());
    }

    @Test
    public void c29_balanceStatementAndBills() throws Exception {
        loginAs("tenant", "normal01", "123456");
        MyWalletActivity w = open(MyWalletActivity.class, null);
        assertEquals("50.0k", text(w, R.id.personMoney));
        assertEquals("80.0k", text(w, R.id.companyMoney));
        // The wallet screen's own list is expected to hold four rows.
        assertEquals(4, rows(w).getCount());
        click(w, R.id.rightTv);
        BillActivity bills = follow(w, BillActivity.class);
        // The expected bill count is computed from the billDetails rows of company 1 rather than
        // written as a number, so it follows the data.
        long mine = count("billDetails", b -> b.get("companyId").getAsInt() == 1);
        assertEquals(mine, rows(bills).getCount());
        // Opened directly with open() instead of from a wallet screen.
        BalanceStatementActivity s = open(BalanceStatementActivity.class, null);
        assertEquals(4, rows(s).getCount());
    }

    @Test
    public void c30_addBankCard() throws Exception {
        // bankAccountId -1 leaves the wallet with no bound card, so 提现 is expected to open
        // AddBankCardActivity.
        wallet().addProperty("bankAccountId", -1);
        mine();
        MyWalletActivity w = open(MyWalletActivity.class, null);
        click(w, R.id.withdrawDeposit);
        AddBankCardActivity a = follow(w, AddBankCardActivity.class);
        click(a, R.id.nextTv);
        assertEquals("请选择所属银行！", toast());
        click(a, R.id.chooseBankView);
        choose();
        field(a, R.id.cardNumView, "6222020000007777");
        // The card field groups digits by four as they are typed: 6222020000007777 shows as 6222
        // 0200 0000 7777. The stored account, checked below, has no spaces.
        assertEquals("6222 0200 0000 7777", text(a.findViewById(R.id.cardNumView), R.id.contentEt));
        field(a, R.id.phoneView, "13922223333");
        click(a, R.id.pinCodeBtn);
        type(a, R.id.pinEt, server.lastSmsCode("13922223333"));
        click(a, R.id.nextTv);
        // Submitting sends a second code to the same phone for activation, so the lastSmsCode read
        // next returns that newer code.
        assertEquals("验证码已发送至银行预留手机号", toast());
        ActivateBankCardActivity act = follow(a, ActivateBankCardActivity.class);
        type(act, R.id.contentEt, server.lastSmsCode("13922223333"));
        click(act, R.id.activate);
        WithdrawActivity wd = follow(act, WithdrawActivity.class);
        assertEquals("6222020000007777", card(2).get("account").getAsString());
        assertTrue(card(2).get("enabled").getAsBoolean());
        assertEquals(card(2).get("bankName").getAsString(), text(wd, R.id.bankNameTv));
        // The withdraw screen masks all but the last four digits. An availableBalance of 4500000
        // shows as 45000.00 yuan, so the wallet stores amounts in cents.
        assertEquals("**** **** **** 7777", text(wd, R.id.cardNumTv));
        assertEquals("本次可提现45000.00元", text(wd, R.id.canWithDrawTv));
    }

    private WithdrawActivity withdrawScreen() throws Exception {
        // With the default data the wallet has an enabled bound card, so 提现 goes straight to
        // WithdrawActivity.
        loginAs("tenant", "normal01", "123456");
        MyWalletActivity w = open(MyWalletActivity.class, null);
        click(w, R.id.withdrawDeposit);
        return follow(w, WithdrawActivity.class);
    }

    /**
     * Types the amount, submits, and enters 123456 into the GridPasswordView of the dialog that
     * opens. settle() lets whatever the password entry starts finish before the caller checks
     * toasts and rows.
     */
    private void enterPassword(WithdrawActivity a, String amount) {
        type(a, R.id.withdrawEt, amount);
        click(a, R.id.commitView);
        ((TextView) find(dialog().getWindow().getDecorView(), v -> v instanceof GridPasswordView)).setText("123456");
        settle();
    }

    @Test
    public void c31_withdraw() throws Exception {
        WithdrawActivity a = withdrawScreen();
        assertEquals("中国工商银行", text(a, R.id.bankNameTv));
        assertEquals("本次可提现45000.00元", text(a, R.id.canWithDrawTv));
        assertEquals("**** **** **** 1234", text(a, R.id.cardNumTv));
        enterPassword(a, "200");
        assertEquals("提现申请成功！", toast());
        assertTrue(a.isFinishing());
        // Withdrawing 200 yuan takes 20000 cents off the 4500000 available.
        assertEquals(4500000 - 20000, wallet().get("availableBalance").getAsInt());
    }

    @Test
    public void c31_withdrawWithCents() throws Exception {
        WithdrawActivity a = withdrawScreen();
        // A lone '.' is typed first to exercise the field with it. The amount then sent is 128.01,
        // which is taken off as 12801 cents.
        type(a, R.id.withdrawEt, ".");
        enterPassword(a, "128.01");
        assertEquals("提现申请成功！", toast());
        assertEquals(4500000 - 12801, wallet().get("availableBalance").getAsInt());
    }

    @Test
    public void c31_withdrawUnder100Yuan() throws Exception {
        WithdrawActivity a = withdrawScreen();
        enterPassword(a, "50");
        // Amounts under 100 yuan are refused with a dialog, and the available balance stays at
        // 4500000.
        assertEquals("最低提现金额为100元起！", dialogMessage());
        assertEquals(4500000, wallet().get("availableBalance").getAsInt());
    }

    @Test
    public void c32_changeBoundCard() throws Exception {
        WithdrawActivity a = withdrawScreen();
        click(a, R.id.changeCardView);
        // A confirmation dialog comes before the card chooser opens.
        confirm(null);
        ChangeCardDialogActivity c = follow(a, ChangeCardDialogActivity.class);
        ListView lv = c.findViewById(R.id.cardLv);
        assertEquals(2, lv.getCount());
        // The chooser lists two cards; tapping position 1 binds card 802.
        lv.performItemClick(null, 1, 1);
        settle();
        assertEquals("更换成功", toast());
        assertEquals(802, wallet().get("bankAccountId").getAsInt());
    }

    @Test
    public void c32_authenticationBeforeUnbind() throws Exception {
        loginAs("tenant", "normal01", "123456");
        SharedPreferenceTool.saveMobile(RuntimeEnvironment.getApplication(), MOBILE);
        // Opened directly, so the mobile saved above is what the screen sends the code to.
        AuthenticationActivity a = open(AuthenticationActivity.class, null);
        click(a, R.id.authentication);
        // Authenticating before any code is entered gives a toast.
        assertEquals("请输入验证码！", toast());
        click(a, R.id.pinCodeBtn);
        type(a, R.id.pinEt, server.lastSmsCode(MOBILE));
        click(a, R.id.authentication);
        // With the right code, a confirmation dialog leads to the card chooser.
        confirm(null);
        follow(a, ChangeCardDialogActivity.class);
    }
}
