/*
 * Walks a company through the four registration screens and then through the super admin's
 * approval. Step screens that ask for data are served through ask and answer, which take the
 * started Intent from Robolectric's queue and return a RESULT_OK result with the given data.
 * choose does the same through the single-choice list, and picture writes real JPEG files for the
 * camera and the image pickers. Each step test checks both the screen it leads to and the record
 * stored on the test server.
 */
package com.elvario.taoanservice.management.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AreasChooseActivity;
import com.elvario.taoanservice.management.base.SingleChooseDialogActivity;
import com.elvario.taoanservice.management.companymanager.login.CompanyManagerActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterFirstActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterFourActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterNoticeDialogActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterSuccessActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterThreeActivity;
import com.elvario.taoanservice.management.companymanager.register.RegisterTwoActivity;
import com.elvario.taoanservice.management.entity.CompanyRegisterModel;
import com.elvario.taoanservice.management.supermanager.check.RegisterCompanyListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** C3: registering a company, step by step, and the checks of each step. */
public class RegisterJobTest extends JobTest {
    /**
     * A legal ID number used wherever a check should pass. Step two first tries the same digits
     * with another last digit to see it refused.
     */
    private static final String ID = "310101199003070019";

    /** Clicks the view that starts a screen for a result and returns the Intent it sent. */
    private Intent ask(Activity a, int id) {
        // getNextStartedActivity removes the Intent from the queue, so each call returns the
        // request made by this click and not an earlier one.
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    private void answer(Activity a, Intent asked, Intent data) {
        // RESULT_OK is always sent, so these helpers cover only the accept path of a child screen.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        settle();
    }

    /** Picks a row of the chooser the activity opens from the given view. */
    private void choose(Activity a, int id, int row) {
        // The chooser is built from the exact Intent the activity sent, so it reads the same
        // extras. Its result answers that request.
        Intent asked = ask(a, id);
        SingleChooseDialogActivity d = open(SingleChooseDialogActivity.class, asked);
        ((ListView) d.findViewById(R.id.chooseLv)).performItemClick(null, row, row);
        answer(a, asked, shadowOf(d).getResultIntent());
    }

    private File picture(File f) throws Exception {
        // Creates missing parent folders first because the camera target may not exist yet.
        // try-with-resources closes the 300x300 JPEG before it is read.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Fills every field with passing values and ticks the agreement, so a test can change one
     * input and see only that check fail. The PIN typed here is later overwritten by the code the
     * server sent.
     */
    private RegisterFirstActivity fillStepOne(String phone, String user) {
        RegisterFirstActivity a = open(RegisterFirstActivity.class, null);
        type(a, R.id.phoneEt, phone);
        type(a, R.id.pinEt, "123456");
        type(a, R.id.pwdEt, "secret1");
        type(a, R.id.pwdEt2, "secret1");
        type(a, R.id.accountEt, user);
        ((CheckBox) a.findViewById(R.id.agree_checkbox)).setChecked(true);
        return a;
    }

    @Test
    public void stepOneRegistersTheAccount() {
        RegisterFirstActivity a = fillStepOne("13912345678", "guard2024");
        click(a, R.id.pinCodeBtn);
        // The server keeps the last SMS code per number, and typing it replaces the PIN typed in
        // the helper.
        type(a, R.id.pinEt, server.lastSmsCode("13912345678"));
        Intent asked = ask(a, R.id.commitView);
        RegisterNoticeDialogActivity notice = open(RegisterNoticeDialogActivity.class, asked);
        click(notice, R.id.okBtn);
        answer(a, asked, shadowOf(notice).getResultIntent());
        follow(a, RegisterTwoActivity.class);
        boolean found = false;
        // Scans every account, since any record with this mobile and user name proves the account
        // was created.
        for (var acc : server.state().getAsJsonArray("accounts")) {
            found |= acc.getAsJsonObject().get("mobile").getAsString().equals("13912345678")
                    && acc.getAsJsonObject().get("account").getAsString().equals("guard2024");
        }
        assertTrue(found);
    }

    @Test
    public void stepOneChecksTheUserName() {
        String[][] cases = {{"ab12", "用户名长度不正确！"}, {"abc_123", "请输入6-18位字母或数字组合的用户名！"},
                {"abcdefg", "用户名至少包含一位数字！"}, {"1234567", "用户名至少包含一位字母！"}};
        // Each case gets a fresh screen. A 4-character name fails the length check, an underscore
        // fails the character check, and letters only or digits only each miss a required kind. No
        // next screen may start.
        for (String[] c : cases) {
            RegisterFirstActivity a = fillStepOne("13912345678", c[0]);
            click(a, R.id.commitView);
            assertEquals(c[1], toast());
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void stepTwoSavesTheApplicant() throws Exception {
        loginAs("tenant", "register01", "123456");
        RegisterTwoActivity a = open(RegisterTwoActivity.class, null);
        type(a, R.id.nameEt, "张伟");
        type(a, R.id.roleEt, "经理");
        // Differs from ID only in the last digit, so the check digit alone causes the refusal.
        type(a, R.id.idCardEt, "310101199003070018");
        click(a, R.id.commitView);
        assertEquals("身份证号错误！", toast());
        type(a, R.id.idCardEt, ID);
        click(a, R.id.commitView);
        RegisterThreeActivity three = follow(a, RegisterThreeActivity.class);
        // The next screen shows the applicant's name masked in the form expected here.
        assertEquals("确认张**本人操作", text(three, R.id.nameTv));
        JsonObject reg = stored("companies", 4).getAsJsonObject("register");
        assertEquals("张伟", reg.get("fullName").getAsString());
        assertEquals(ID, reg.get("idcardNo").getAsString());
    }

    @Test
    public void stepThreeChecksTheFaceAndUploadsIt() throws Exception {
        loginAs("tenant", "register01", "123456");
        // The permissions are granted up front so the screen sends the capture Intent instead of
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent i = new Intent().putExtra("NAME", "张伟").putExtra("ID_CARD", ID).putExtra("ROLE", "经理");
        RegisterThreeActivity a = open(RegisterThreeActivity.class, i);
        Intent camera = ask(a, R.id.commitView);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to EXTRA_OUTPUT, so the picture is put at that path and the result
        // carries no data.
        picture(new File(out.getPath()));
        answer(a, camera, null);
        RegisterFourActivity four = follow(a, RegisterFourActivity.class);
        CompanyRegisterModel reg = four.getIntent().getParcelableExtra("REGISTER");
        assertTrue(reg.getIdFaceUrl().startsWith(server.url() + "files/"));
    }

    @Test
    public void stepFourSavesADraftThenSubmits() throws Exception {
        loginAs("tenant", "register01", "123456");
        CompanyRegisterModel reg = new CompanyRegisterModel();
        reg.setIdFaceUrl(server.url() + "img/face.png");
        RegisterFourActivity a = open(RegisterFourActivity.class, new Intent().putExtra("REGISTER", reg));
        // The first commit has only the company type and name, so the button reads save and stores
        // a draft that stays in register state.
        choose(a, R.id.company2View, 0);
        type(a, R.id.companyEt, "平安保安服务有限公司");
        TextView commit = a.findViewById(R.id.commitView);
        assertEquals("保存", commit.getText().toString());
        click(a, R.id.commitView);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("平安保安服务有限公司", stored("companies", 4).get("name").getAsString());
        assertEquals("register", stored("companies", 4).get("state").getAsString());

        choose(a, R.id.companyAddressView, 1);
        type(a, R.id.companyIdEt, "91310000MA1FL0001X");
        type(a, R.id.companyDetailAddressEt, "漕溪北路1号");
        type(a, R.id.companyPhoneEt, "02164000000");
        type(a, R.id.companyEmailEt, "pa@example.com");
        type(a, R.id.nameEt, "张伟");
        type(a, R.id.idCardEt, ID);
        int[] views = {R.id.companyView, R.id.nameAndIdView, R.id.idCardView1, R.id.idCardView2, R.id.companyAuthView};
        // Views and files pair by index, so photo4.jpg goes to companyAuthView, which the endsWith
        // check on the authorization letter URL relies on.
        for (int k = 0; k < views.length; k++) {
            File f = picture(new File(a.getCacheDir(), "photo" + k + ".jpg"));
            answer(a, ask(a, views[k]), new Intent().setData(Uri.fromFile(f)));
        }
        Intent asked = ask(a, R.id.areaView);
        AreasChooseActivity areas = open(AreasChooseActivity.class, asked);
        LinearLayout boxes = areas.findViewById(R.id.motherView);
        // The sixth tick is refused with a toast and its box stays unchecked, so five areas are
        // stored.
        for (int k = 0; k < 6; k++) boxes.getChildAt(k).performClick();
        assertEquals("您最多只可选5个区域！", toast());
        assertEquals(false, ((CheckBox) boxes.getChildAt(5)).isChecked());
        click(areas, R.id.okBtn);
        answer(a, asked, shadowOf(areas).getResultIntent());

        // Once every field is filled the button changes from save to submit for review.
        assertEquals("提交审核", commit.getText().toString());
        click(a, R.id.commitView);
        RegisterSuccessActivity done = follow(a, RegisterSuccessActivity.class);
        JsonObject c = stored("companies", 4);
        assertEquals("apply", c.get("state").getAsString());
        assertEquals("徐汇区", c.get("district").getAsString());
        assertEquals(5, c.getAsJsonArray("applyServiceAreas").size());
        assertTrue(c.get("companyAuthorizationLetterUrl").getAsString().endsWith("photo4.jpg"));
        assertEquals(reg.getIdFaceUrl(), c.getAsJsonObject("register").get("idFaceUrl").getAsString());
        click(done, R.id.commitView);
        assertEquals(CompanyManagerActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // the super admin approves it: the new company is settled and can be given orders
        loginAs("admin", "admin", "admin123");
        RegisterCompanyListActivity list = open(RegisterCompanyListActivity.class, null);
        assertEquals("平安保安服务有限公司", text(row(list, 0), R.id.nameTv));
        click(row(list, 0), R.id.btnOpen);
        confirm(null);
        // c was read before the approval, so these checks pass only if stored returns the live
        // record that the approval changes.
        assertEquals("normal", c.get("state").getAsString());
        assertTrue(c.get("enabled").getAsBoolean());
    }
}
