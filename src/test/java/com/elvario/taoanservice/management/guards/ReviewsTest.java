/*
 * Runs the company's reviews of guard tickets: a registration, a tag change, a photo change and an
 * order-type change. Each test acts from a list row or a detail screen, confirms the dialog or
 * types a reason, and then reads the ticket's stage and state together. An approval moves a ticket
 * from the company stage to the super stage while it stays submitted, whereas a rejection keeps it
 * at the company stage.
 */
package com.elvario.taoanservice.management.guards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

import org.junit.Before;
import org.junit.Test;

/** C9 and C10: the company reviews a guard's registration and changes of tags, photo and order type. */
public class ReviewsTest extends JobTest {
    @Before
    public void login() throws Exception {
        loginAs("tenant", "normal01", "123456");
    }

    /**
     * Joins stage and state, for example "company/submitted" before review and "super/submitted"
     * once the company approves.
     */
    private String state(int id) {
        return stored("tickets", id).get("stage").getAsString() + "/" + stored("tickets", id).get("state").getAsString();
    }

    @Test
    public void approveRegistrationFromDashboard() {
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.waitingCheckLl);
        CheckListActivity list = follow(home, CheckListActivity.class);
        // Each category shows its pending count in parentheses, one registration and one tag
        // change here.
        assertEquals("(1)", text(list, R.id.registerNumTv));
        assertEquals("(1)", text(list, R.id.tagNumTv));
        click(list, R.id.registerRl);
        CheckRegisterBaoanActivity a = follow(list, CheckRegisterBaoanActivity.class);
        assertEquals(1, rows(a).getCount());
        click(row(a, 0), R.id.btnOpen);
        assertEquals("确认通过？", dialogMessage());
        confirm(null);
        // Approval hands ticket 601 on to the super stage, and the row drops out of the list at
        // once.
        assertEquals("super/submitted", state(601));
        assertEquals(0, rows(a).getCount());
    }

    @Test
    public void rejectRegistrationInDetail() {
        CheckRegisterBaoanActivity list = open(CheckRegisterBaoanActivity.class, null);
        click(row(list, 0), R.id.lineLl);
        // Peeking leaves the request queued for follow, and the saved Intent is later used to
        // answer it.
        Intent sent = shadowOf(list).peekNextStartedActivity();
        CheckBaoanInfoActivity a = follow(list, CheckBaoanInfoActivity.class);
        assertEquals("吴刚", text(a, R.id.nameTv));
        click(a, R.id.btnClose);
        confirm("证件不清晰");
        assertEquals("company/reject", state(601));
        assertEquals("证件不清晰", stored("tickets", 601).get("comment").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The detail set RESULT_OK, and passing it back to the list makes the list reload without
        // the rejected ticket.
        shadowOf(list).receiveResult(sent, Activity.RESULT_OK, null);
        settle();
        assertEquals(0, rows(list).getCount());
        assertEquals("", text(open(CheckListActivity.class, null), R.id.registerNumTv)); // no count is shown at 0
    }

    @Test
    public void emptyRejectReasonIsRefused() {
        CheckRegisterBaoanActivity a = open(CheckRegisterBaoanActivity.class, null);
        click(row(a, 0), R.id.btnClose);
        confirm("   ");
        assertEquals("拒绝原因不能为空!", toast());
        // Blank text is refused, so the ticket keeps its company stage and submitted state.
        assertEquals("company/submitted", state(601));
    }

    @Test
    public void reviewTagChangeInDetail() {
        CheckListActivity list = open(CheckListActivity.class, null);
        click(list, R.id.tagRl);
        CheckTagActivity tags = follow(list, CheckTagActivity.class);
        click(row(tags, 0), R.id.lineLl);
        CheckPersonTagActivity a = follow(tags, CheckPersonTagActivity.class);
        assertEquals("王强", text(a, R.id.nameTv));
        assertEquals("驾驶,消防", text(a, R.id.newSkillsTv));
        click(a, R.id.btnOpen);
        confirm(null);
        assertEquals("super/submitted", state(602));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void reviewPhotoAndOrderTypeChanges() {
        CheckPicActivity pics = open(CheckPicActivity.class, null);
        click(row(pics, 0), R.id.lineLl);
        ReCheckPersonInfoActivity a = follow(pics, ReCheckPersonInfoActivity.class);
        assertEquals("李明", text(a, R.id.nameTv));
        click(a, R.id.btnClose);
        confirm("照片模糊");
        // The photo change is rejected at company stage, while the order-type change below is
        // approved straight from its list row and leaves the list empty.
        assertEquals("company/reject", state(603));

        CheckOrderTypeActivity types = open(CheckOrderTypeActivity.class, null);
        click(row(types, 0), R.id.btnOpen);
        confirm(null);
        assertEquals("super/submitted", state(604));
        assertEquals(0, rows(types).getCount());
    }
}
