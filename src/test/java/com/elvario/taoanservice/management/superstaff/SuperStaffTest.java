/*
 * Checks the super admin's staff screens against the seeded store. Many expected values are
 * computed from the store with count and stored instead of being hard-coded, so those assertions
 * follow changes to the seed, while names, ids and ticket numbers are fixed seed values. The admin
 * login runs before every test. Each test then opens a screen directly or through clicks and
 * follow, acts through confirm dialogs (with a reason text, or null for none), and checks both the
 * toast and the changed record.
 */
package com.elvario.taoanservice.management.superstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.baoans.BaoanEditActivity;
import com.elvario.taoanservice.management.base.CheckPersonTagActivity;
import com.elvario.taoanservice.management.entity.SuperSearchPersonListData.ListBean;
import com.elvario.taoanservice.management.supermanager.check.CheckPersonInfoActivity;
import com.elvario.taoanservice.management.supermanager.check.ReCheckPersonInfoActivity;
import com.elvario.taoanservice.management.supermanager.check.SuperCheckLevelActivity;
import com.elvario.taoanservice.management.supermanager.check.SuperCheckListActivity;
import com.elvario.taoanservice.management.supermanager.check.SuperCheckPicActivity;
import com.elvario.taoanservice.management.supermanager.check.SuperCheckServiceTypeActivity;
import com.elvario.taoanservice.management.supermanager.check.SuperCheckTagActivity;
import com.elvario.taoanservice.management.supermanager.check.SuperRegisterPersonActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;
import com.elvario.taoanservice.management.supermanager.infos.PersonInfoActivity;
import com.elvario.taoanservice.management.supermanager.messages.SuperMessageDetailActivity;
import com.elvario.taoanservice.management.supermanager.messages.SuperMessagesActivity;
import com.elvario.taoanservice.management.supermanager.persons.PersonListActivity;

import org.junit.Before;
import org.junit.Test;


/** Super admin jobs on staff: dashboard, staff list, profile, reviews and notices. */
public class SuperStaffTest extends JobTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so every open call below already has the admin session.
        loginAs("admin", "admin", "admin123");
    }

    private long online(int type) {
        // Counts workers whose onlineState is "online" and whose workType id matches. Type 1 is
        // compared with onLineNumTv and type 2 with onLineVolunteerNumTv.
        return count("workers", w -> w.get("onlineState").getAsString().equals("online")
                && w.getAsJsonObject("workType").get("id").getAsInt() == type);
    }

    private String ticketState(long id) {
        return stored("tickets", id).get("state").getAsString();
    }

    private Intent person(String id, String type) {
        // Both extras are strings, the id included; the profile tests pass ids such as "101".
        return new Intent().putExtra("PERSON_ID", id).putExtra("PERSON_TYPE", type);
    }

    @Test
    public void dashboardShowsTotalsPendingAndOnlineStaff() {
        SuperHomeActivity a = open(SuperHomeActivity.class, null);
        assertEquals(count("workers", w -> true) + "", text(a, R.id.baoanNumTv));
        // Pending reviews are worker tickets at the "super" stage in the "submitted" state. The
        // dashboard shows this count in brackets.
        long pending = count("tickets", t -> t.get("applicantType").getAsString().equals("worker")
                && t.get("stage").getAsString().equals("super") && t.get("state").getAsString().equals("submitted"));
        assertEquals("(" + pending + ")", text(a, R.id.waitingCheckNumTv));
        // The icon row is capped at five: seven pending tickets give five icons, three give three.
        assertEquals(Math.min(pending, 5), ((ViewGroup) a.findViewById(R.id.waitCheckIconsLl)).getChildCount());
        assertEquals("(" + online(1) + ")", text(a, R.id.onLineNumTv));
        assertEquals("(" + online(2) + ")", text(a, R.id.onLineVolunteerNumTv));
        long unread = count("messages", m -> m.get("companyId").getAsInt() == 0 && !m.get("state").getAsString().equals("read"));
        // The unread badge is the TextView held as the message icon's tag. It counts messages with
        // companyId 0 whose state is not "read".
        assertEquals(unread + "", ((TextView) a.findViewById(R.id.messageIv).getTag()).getText().toString());
        ViewGroup guards = a.findViewById(R.id.onLineListLl);
        // The first online row is 王强, and tapping it opens the profile titled "保安详情".
        assertEquals("王强", text(guards.getChildAt(0), R.id.nameTv));
        guards.getChildAt(0).performClick();
        PersonInfoActivity info = follow(a, PersonInfoActivity.class);
        assertEquals("保安详情", text(info, R.id.titleTv));
    }

    @Test
    public void staffListSearchesAndFilters() {
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.employeeNumLl);
        PersonListActivity a = follow(home, PersonListActivity.class);
        assertEquals(count("workers", w -> true), rows(a).getCount());
        type(a, R.id.search_et, "王强");
        ((EditText) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, rows(a).getCount());
        // The name text is cleared first, so the row count that follows reflects only the two menu
        // choices.
        type(a, R.id.search_et, "");
        byText(a.findViewById(R.id.menuLl), "志愿者").performClick();
        byText(a.findViewById(R.id.menuLl), "禁用").performClick();
        click(a, R.id.confirmTv);
        // Only 郑敏 matches both "志愿者" and "禁用" once confirmTv applies them.
        assertEquals(1, rows(a).getCount());
        assertEquals("郑敏", ((ListBean) rows(a).getItem(0)).getFullName());
        click(row(a, 0), R.id.lineLl);
        // Tapping lineLl starts the profile with PERSON_ID "107", passed as a string.
        assertEquals("107", shadowOf(a).getNextStartedActivity().getStringExtra("PERSON_ID"));
    }

    @Test
    public void staffMemberIsDisabledAndEnabledFromTheList() {
        PersonListActivity a = open(PersonListActivity.class, new Intent().putExtra("PERSON_TYPE", "-1")
                .putExtra("STATUS", "null").putExtra("ONLINE_STATUS", ""));
        int i = 0;
        while (!"王强".equals(((ListBean) rows(a).getItem(i)).getFullName())) i++;
        click(row(a, i), R.id.btnClose);
        assertEquals("禁用后将无法对该员工进行派单操作，确认禁用？", dialogMessage());
        confirm(null);
        assertEquals("禁用成功", toast());
        assertFalse(stored("workers", 101).get("enabled").getAsBoolean());
        // The same row index is reused for re-enabling. The second confirm is accepted without
        // checking its message.
        click(row(a, i), R.id.btnOpen);
        confirm(null);
        assertEquals("启用成功", toast());
        assertTrue(stored("workers", 101).get("enabled").getAsBoolean());
    }

    @Test
    public void profileShowsInfoCompanyOrdersActivitiesAndPersonalOrders() {
        PersonInfoActivity a = open(PersonInfoActivity.class, person("101", "baoan"));
        assertEquals("保安详情", text(a, R.id.titleTv));
        assertEquals("王强", text(a, R.id.nameEt));
        // The profile has four pages: info, company orders, activities and personal orders.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
        View orders = page(a, 1).getView();
        assertEquals(0, rows(orders).getCount()); // 已派单 + 即时单: none for 101
        click(orders, R.id.typeRl);
        // typeRl starts a chooser that carries the type names in a "LIST" string array. Index 1 is
        // "预约单".
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals("预约单", choose.getStringArrayExtra("LIST")[1]);
        // Returning INDEX 1 switches the page to bookings, which brings in order 202.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("INDEX", 1));
        settle();
        assertEquals(1, rows(orders).getCount()); // order 202
        ((ListView) orders.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        // A row click starts the order detail with the int extra "id".
        assertEquals(202, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        click(a, R.id.linbaoLi);
        // linbaoLi and personalLi move to pages 2 and 3. Page 2 lists one row per signup of worker
        // 101.
        assertEquals(count("signups", x -> x.get("workerId").getAsInt() == 101), rows(page(a, 2).getView()).getCount());
        click(a, R.id.personalLi);
        assertEquals(0, rows(page(a, 3).getView()).getCount());
    }

    @Test
    public void staffMemberIsDeleted() {
        PersonInfoActivity a = open(PersonInfoActivity.class, person("102", "baoan"));
        click(a, R.id.btnClose);
        assertEquals("确认删除员工李明？", dialogMessage());
        confirm(null);
        assertEquals("删除成功", toast());
        assertTrue(a.isFinishing());
        // After the delete, stored returns null for worker 102, so the record itself is gone and
        // not merely flagged.
        assertNull(stored("workers", 102));
    }

    @Test
    public void editScreenFromTheProfileDisablesTheWorker() throws Exception {
        PersonInfoActivity info = open(PersonInfoActivity.class, person("103", "volunteer"));
        click(info, R.id.btnEdit);
        BaoanEditActivity a = follow(info, BaoanEditActivity.class);
        assertEquals("赵丽", text(a, R.id.nameTv));
        click(a, R.id.disableTv);
        confirm(null);
        assertEquals("禁用成功", toast());
        assertTrue(a.isFinishing());
        // Disabling from the edit screen writes enabled false for worker 103 and closes that
        // screen.
        assertFalse(stored("workers", 103).get("enabled").getAsBoolean());
    }

    @Test
    public void registrationIsApprovedFromTheDetail() {
        SuperCheckListActivity list = open(SuperCheckListActivity.class, null);
        assertEquals("(1)", text(list, R.id.registerNumTv));
        click(list, R.id.registerRl);
        SuperRegisterPersonActivity a = follow(list, SuperRegisterPersonActivity.class);
        assertEquals(1, rows(a).getCount());
        click(row(a, 0), R.id.lineLl);
        // peek leaves the started intent in place so follow can still use it. The saved copy is
        // what receiveResult needs later to reply to the list.
        Intent sent = shadowOf(a).peekNextStartedActivity();
        CheckPersonInfoActivity detail = follow(a, CheckPersonInfoActivity.class);
        click(detail, R.id.btnOpen);
        confirm(null);
        assertEquals("approved", ticketState(605));
        // Approval sets ticket 605 to "approved" and returns RESULT_OK to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, null);
        settle();
        // Delivering that result makes the list reload, and it ends up empty.
        assertEquals(0, rows(a).getCount());
    }

    @Test
    public void rejectionNeedsAReason() {
        SuperRegisterPersonActivity a = open(SuperRegisterPersonActivity.class, null);
        click(row(a, 0), R.id.btnClose);
        // A reason of one space is refused with a toast and the ticket stays "submitted", so blank
        // reasons count as empty.
        confirm(" ");
        assertEquals("拒绝原因不能为空!", toast());
        assertEquals("submitted", ticketState(605));
        click(row(a, 0), R.id.btnClose);
        confirm("资料不全");
        // A real reason stores "reject", and the row leaves the list without any result round
        // trip.
        assertEquals("reject", ticketState(605));
        assertEquals(0, rows(a).getCount());
    }

    @Test
    public void tagPhotoAndServiceTypeChangesAreReviewed() {
        SuperCheckTagActivity tags = open(SuperCheckTagActivity.class, null);
        click(row(tags, 0), R.id.lineLl);
        CheckPersonTagActivity tag = follow(tags, CheckPersonTagActivity.class);
        click(tag, R.id.btnOpen);
        confirm(null);
        assertEquals("approved", ticketState(606));
        // Approving tag ticket 606 gives worker 102 two skillTags.
        assertEquals(2, stored("workers", 102).getAsJsonArray("skillTags").size());

        SuperCheckPicActivity pics = open(SuperCheckPicActivity.class, null);
        click(row(pics, 0), R.id.btnClose);
        confirm("照片模糊");
        // Photo ticket 607 is rejected straight from the row, without opening a detail screen.
        assertEquals("reject", ticketState(607));
        assertEquals(0, rows(pics).getCount());

        SuperCheckServiceTypeActivity types = open(SuperCheckServiceTypeActivity.class, null);
        click(row(types, 0), R.id.lineLl);
        ReCheckPersonInfoActivity detail = follow(types, ReCheckPersonInfoActivity.class);
        click(detail, R.id.btnOpen);
        confirm(null);
        assertEquals("approved", ticketState(608));
        // Approving service-type ticket 608 leaves worker 101 with three serviceTypes.
        assertEquals(3, stored("workers", 101).getAsJsonArray("serviceTypes").size());
    }

    @Test
    public void levelRequestIsDecidedAndLeavesTheList() {
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.waitingCheckLl);
        SuperCheckListActivity list = follow(home, SuperCheckListActivity.class);
        assertEquals("(1)", text(list, R.id.levelNumTv));
        click(list, R.id.levelRl);
        SuperCheckLevelActivity a = follow(list, SuperCheckLevelActivity.class);
        assertEquals(1, rows(a).getCount());
        assertEquals("王强", text(row(a, 0), R.id.nameTv));
        assertEquals("四级", text(row(a, 0), R.id.newLevelTv));
        click(row(a, 0), R.id.lineLl);
        ReCheckPersonInfoActivity detail = follow(a, ReCheckPersonInfoActivity.class);
        assertEquals("王强", text(detail, R.id.nameTv));
        // The level list marks the detail it opens with FROM "CHECK_LEVEL". The test then returns
        // to the list and acts on the row directly.
        assertEquals("CHECK_LEVEL", detail.getIntent().getStringExtra("FROM"));

        click(row(a, 0), R.id.btnClose);
        // An empty reason is refused here as well, and ticket 609 stays "submitted".
        confirm("");
        assertEquals("拒绝原因不能为空!", toast());
        assertEquals("submitted", ticketState(609));
        click(row(a, 0), R.id.btnOpen);
        confirm(null);
        assertEquals("approved", ticketState(609));
        // Approval copies the requested level, "四级", into worker 101's staffLevel.
        assertEquals("四级", stored("workers", 101).get("staffLevel").getAsString());
        assertEquals(0, rows(a).getCount());
        assertEquals("", text(open(SuperCheckListActivity.class, null), R.id.levelNumTv)); // no count is shown at 0
    }

    @Test
    public void noticesAreListedAndMarkedRead() {
        SuperHomeActivity home = open(SuperHomeActivity.class, null);
        click(home, R.id.messageIv);
        SuperMessagesActivity a = follow(home, SuperMessagesActivity.class);
        // The list shows every message with companyId 0.
        assertEquals(count("messages", m -> m.get("companyId").getAsInt() == 0), rows(a).getCount());
        ListView lv = a.findViewById(R.id.lv);
        // Opening the row at position 1 shows the application notice and sets message 711 to
        // "read".
        lv.performItemClick(null, 1, 0);
        SuperMessageDetailActivity detail = follow(a, SuperMessageDetailActivity.class);
        assertEquals("系统消息", text(detail, R.id.titleTv));
        assertEquals("申城安保有限公司提交了入驻申请。", text(detail, R.id.contentTv));
        assertEquals("read", stored("messages", 711).get("state").getAsString());
    }
}
