package com.elvario.taoanservice.management.guards;

import static com.elvario.taoanservice.management.guards.GuardsTest.row;
import static com.elvario.taoanservice.management.guards.GuardsTest.rows;
import static com.elvario.taoanservice.management.guards.GuardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.CheckPersonTagActivity;
import com.elvario.taoanservice.management.companymanager.check.CheckBaoanInfoActivity;
import com.elvario.taoanservice.management.companymanager.check.CheckListActivity;
import com.elvario.taoanservice.management.companymanager.check.CheckOrderTypeActivity;
import com.elvario.taoanservice.management.companymanager.check.CheckPicActivity;
import com.elvario.taoanservice.management.companymanager.check.CheckRegisterBaoanActivity;
import com.elvario.taoanservice.management.companymanager.check.CheckTagActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.elvario.taoanservice.management.supermanager.check.ReCheckPersonInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** C9 and C10: the company reviews a guard's registration and changes of tags, photo and order type. */
public class ReviewsTest extends JobTest {
    @Before
    public void login() throws Exception {
        loginAs("tenant", "normal01", "123456");
    }

    private JsonObject ticket(int id) {
        return row(server.state(), "tickets", id);
    }

    private String state(int id) {
        return ticket(id).get("stage").getAsString() + "/" + ticket(id).get("state").getAsString();
    }

    /** Confirms the latest dialog, typing the reason first when it asks for one. */
    private void confirm(String reason) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (reason != null) ((EditText) shadowOf(d).getView()).setText(reason);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void approveRegistrationFromDashboard() {
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.waitingCheckLl);
        CheckListActivity list = follow(home, CheckListActivity.class);
        View d = list.getWindow().getDecorView();
        assertEquals("(1)", text(d, R.id.registerNumTv));
        assertEquals("(1)", text(d, R.id.tagNumTv));
        click(list, R.id.registerRl);
        CheckRegisterBaoanActivity a = follow(list, CheckRegisterBaoanActivity.class);
        View ad = a.getWindow().getDecorView();
        assertEquals(1, rows(ad));
        click(row(ad, 0), R.id.btnOpen);
        assertEquals("确认通过？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm(null);
        assertEquals("super/submitted", state(601));
        assertEquals(0, rows(ad));
    }

    @Test
    public void rejectRegistrationInDetail() {
        CheckRegisterBaoanActivity list = open(CheckRegisterBaoanActivity.class, null);
        click(row(list.getWindow().getDecorView(), 0), R.id.lineLl);
        Intent sent = shadowOf(list).peekNextStartedActivity();
        CheckBaoanInfoActivity a = follow(list, CheckBaoanInfoActivity.class);
        assertEquals("吴刚", text(a.getWindow().getDecorView(), R.id.nameTv));
        click(a, R.id.btnClose);
        confirm("证件不清晰");
        assertEquals("company/reject", state(601));
        assertEquals("证件不清晰", ticket(601).get("comment").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(sent, Activity.RESULT_OK, null);
        settle();
        assertEquals(0, rows(list.getWindow().getDecorView()));
    }

    @Test
    public void emptyRejectReasonIsRefused() {
        CheckRegisterBaoanActivity a = open(CheckRegisterBaoanActivity.class, null);
        click(row(a.getWindow().getDecorView(), 0), R.id.btnClose);
        confirm("   ");
        assertEquals("拒绝原因不能为空!", toast());
        assertEquals("company/submitted", state(601));
    }

    @Test
    public void reviewTagChangeInDetail() {
        CheckListActivity list = open(CheckListActivity.class, null);
        click(list, R.id.tagRl);
        CheckTagActivity tags = follow(list, CheckTagActivity.class);
        click(row(tags.getWindow().getDecorView(), 0), R.id.lineLl);
        CheckPersonTagActivity a = follow(tags, CheckPersonTagActivity.class);
        View d = a.getWindow().getDecorView();
        assertEquals("王强", text(d, R.id.nameTv));
        assertEquals("驾驶,消防", text(d, R.id.newSkillsTv));
        click(a, R.id.btnOpen);
        confirm(null);
        assertEquals("super/submitted", state(602));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void reviewPhotoAndOrderTypeChanges() {
        CheckPicActivity pics = open(CheckPicActivity.class, null);
        click(row(pics.getWindow().getDecorView(), 0), R.id.lineLl);
        ReCheckPersonInfoActivity a = follow(pics, ReCheckPersonInfoActivity.class);
        assertEquals("李明", text(a.getWindow().getDecorView(), R.id.nameTv));
        click(a, R.id.btnClose);
        confirm("照片模糊");
        assertEquals("company/reject", state(603));

        CheckOrderTypeActivity types = open(CheckOrderTypeActivity.class, null);
        View d = types.getWindow().getDecorView();
        click(row(d, 0), R.id.btnOpen);
        confirm(null);
        assertEquals("super/submitted", state(604));
        assertEquals(0, rows(d));
    }
}
