/*
 * Runs the super admin's enterprise screens against the test server after each test logs in as
 * admin. It covers the dashboard figures, the searchable and filterable company list, enabling and
 * disabling companies, and the reviews of registrations, basic-info changes and service-area
 * changes. Each review test acts on a screen, confirms the dialog or types a reject reason, and
 * then reads the ticket and company records by collection and id through stored(). Several tests
 * also feed an activity result back to a list by hand and expect the reviewed row to disappear.
 */
package com.elvario.taoanservice.management.enterprises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.ChooseDateActivity;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyInfoActivity;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyInfoListActivity;
import com.elvario.taoanservice.management.supermanager.check.CheckCompanyServiceAreaListActivity;
import com.elvario.taoanservice.management.supermanager.check.RegisterCompanyListActivity;
import com.elvario.taoanservice.management.supermanager.enterprise.EnterpriseCheckListActivity;
import com.elvario.taoanservice.management.supermanager.enterprise.EnterprisesListActivity;
import com.elvario.taoanservice.management.supermanager.home.SuperHomeActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

/** Super admin jobs on enterprises: the dashboard, the company list, enabling, and the three reviews. */
public class EnterprisesTest extends JobTest {

    @Before
    public void login() throws Exception {
        loginAs("admin", "admin", "admin123");
    }

    /**
     * Reads the state string of one stored record, for example state("tickets", 620) after
     * approval gives "approved".
     */
    private String state(String collection, long id) {
        return stored(collection, id).get("state").getAsString();
    }

    @Test
    public void dashboardShowsSettledCompaniesRankingAndPending() {
        SuperHomeActivity a = open(SuperHomeActivity.class, null);
        click(a, R.id.tab_mine);
        // The settled count, income, order count and pending count all come from the seeded server
        // data. The pending count is shown in parentheses.
        assertEquals("2", text(a, R.id.enterpriseNumTv));
        assertEquals("500.0", text(a, R.id.incomingTv));
        assertEquals("7", text(a, R.id.orderNumTv));
        assertEquals("(3)", text(a, R.id.waitingCheckNumTv));
        ViewGroup ranked = a.findViewById(R.id.onLineListLl);
        assertEquals(2, ranked.getChildCount());
        // The ranking is expected to list the company with 10 orders first.
        assertEquals("安盾保安服务有限公司", text(ranked.getChildAt(0), R.id.nameTv));
        assertEquals("10单", text(ranked.getChildAt(0), R.id.orderNumTv));
        ViewGroup waiting = a.findViewById(R.id.waitCheckIconsLl);
        assertEquals("上海市静安区南京西路500号", text(waiting.getChildAt(0), R.id.addressTv));
        click(a, R.id.waitingCheckLl);
        follow(a, EnterpriseCheckListActivity.class);
        click(a, R.id.enterpriseNumLl);
        follow(a, EnterprisesListActivity.class);
    }

    @Test
    public void browseSearchFilterAndOpenCompany() {
        EnterprisesListActivity a = open(EnterprisesListActivity.class, null);
        // The list starts with three companies. Searching by the typed name and sending the IME
        // search action narrows it to one row.
        assertEquals(3, rows(a).getCount());
        assertEquals("安盾保安服务有限公司", text(row(a, 0), R.id.nameTv));
        EditText search = a.findViewById(R.id.search_et);
        search.setText("浦江");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, rows(a).getCount());
        click(a, R.id.clear_btn);
        // start date 100 days back through the date picker, then status 启用 and ascending activity
        click(a, R.id.startLl);
        ChooseDateActivity pick = follow(a, ChooseDateActivity.class);
        LocalDate d = LocalDate.now().minusDays(100);
        ((DatePicker) pick.findViewById(R.id.datePicker)).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        click(pick, R.id.rightTv);
        // The picker's own Intent serves as the request, and its result Intent carries the chosen
        // date back, which then shows as the start day.
        shadowOf(a).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(d.toString(), text(a, R.id.startDayTv));
        byText(a.findViewById(R.id.menuLl), "启用").performClick();
        byText(a.findViewById(R.id.menuLl), "升序").performClick();
        click(a, R.id.confirmTv);
        // With the start date, the enabled status and ascending order applied, two rows remain and
        // the company named first here sorts ahead of the one the dashboard ranked first.
        assertEquals(2, rows(a).getCount());
        assertEquals("浦江保安有限公司", text(row(a, 0), R.id.nameTv));
        click(row(a, 1), R.id.lineLl);
        CheckCompanyInfoActivity info = follow(a, CheckCompanyInfoActivity.class);
        assertEquals("安盾保安服务有限公司", text(info, R.id.nameTv));
        assertEquals("10", text(info, R.id.orderNumTv));
        // When the detail is opened from the company list, the bottom bar stays gone.
        assertEquals(View.GONE, info.findViewById(R.id.bottomViewLayout).getVisibility());
    }

    @Test
    public void disableAndEnableCompany() {
        EnterprisesListActivity a = open(EnterprisesListActivity.class, null);
        // Row 0 maps to company 1 and row 1 to company 6. Each switch needs the dialog confirmed
        // before the toast shows and the stored flag changes.
        click(row(a, 0), R.id.btnClose);
        confirm(null);
        assertEquals("禁用成功", toast());
        assertFalse(stored("companies", 1).get("enabled").getAsBoolean());
        click(row(a, 1), R.id.btnOpen);
        confirm(null);
        assertEquals("启用成功", toast());
        assertTrue(stored("companies", 6).get("enabled").getAsBoolean());
    }

    @Test
    public void approveRegistrationFromDetail() {
        EnterpriseCheckListActivity a = open(EnterpriseCheckListActivity.class, null);
        assertEquals("(1)", text(a, R.id.registerNumTv));
        assertEquals("(1)", text(a, R.id.infoNumTv));
        click(a, R.id.registerRl);
        RegisterCompanyListActivity list = follow(a, RegisterCompanyListActivity.class);
        assertEquals("申城安保有限公司", text(row(list, 0), R.id.nameTv));
        click(row(list, 0), R.id.lineLl);
        CheckCompanyInfoActivity info = follow(list, CheckCompanyInfoActivity.class);
        assertEquals("通过", text(info, R.id.btnOpen));
        // On the detail screen the approve button acts without a confirm call in this test and
        // sets RESULT_OK, so the ticket and the company change at once.
        click(info, R.id.btnOpen);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("approved", state("tickets", 620));
        assertEquals("normal", state("companies", 2));
        // The result is delivered to the list by hand. After settle the list holds no rows, so the
        // approved registration no longer appears.
        shadowOf(list).receiveResult(info.getIntent(), Activity.RESULT_OK, null);
        settle();
        assertEquals(0, rows(list).getCount());
    }

    @Test
    public void rejectRegistrationNeedsReason() {
        RegisterCompanyListActivity list = open(RegisterCompanyListActivity.class, null);
        click(row(list, 0), R.id.btnClose);
        // A reason of only spaces counts as empty: the toast shows and ticket 620 stays submitted.
        confirm("  ");
        assertEquals("拒绝原因不能为空!", toast());
        assertEquals("submitted", state("tickets", 620));
        click(row(list, 0), R.id.btnClose);
        confirm("资料不全");
        assertEquals("reject", state("companies", 2));
        assertEquals(0, rows(list).getCount());
    }

    @Test
    public void approveBasicInfoAndRejectServiceArea() {
        CheckCompanyInfoListActivity basic = open(CheckCompanyInfoListActivity.class, null);
        assertEquals("021-50000055", text(row(basic, 0), R.id.phoneTv));
        click(row(basic, 0), R.id.lineLl);
        CheckCompanyInfoActivity change = follow(basic, CheckCompanyInfoActivity.class);
        assertEquals("北京西路800号", text(change, R.id.companyDetailAddressEt));
        assertEquals("021-50000055", text(change, R.id.companyPhoneEt));
        // The approve button is clicked on the list row while the detail is open. Approval is
        // expected to copy the new address into company 5 and empty the list.
        click(row(basic, 0), R.id.btnOpen);
        confirm(null);
        assertEquals("approved", state("tickets", 621));
        assertEquals("北京西路800号", stored("companies", 5).get("address").getAsString());
        assertEquals(0, rows(basic).getCount());

        CheckCompanyServiceAreaListActivity area = open(CheckCompanyServiceAreaListActivity.class, null);
        click(row(area, 0), R.id.lineLl);
        CheckCompanyInfoActivity info = follow(area, CheckCompanyInfoActivity.class);
        assertEquals("静安区,黄浦区", text(info, R.id.serviceAreasTv));
        click(info, R.id.btnClose);
        // An empty reason is refused just like a blank one, and only the second try with text
        // marks ticket 622 rejected and sets the detail's result to RESULT_OK.
        confirm("");
        assertEquals("拒绝原因不能为空!", toast());
        click(info, R.id.btnClose);
        confirm("黄浦区暂不开放");
        assertEquals("reject", state("tickets", 622));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }
}
