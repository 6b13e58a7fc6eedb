/*
 * Drives the company manager's enterprise tab through Robolectric against the test server and
 * checks both the screens and the server state afterwards. Each test starts from mine(), which
 * logs in as a tenant and opens the mine tab of HomeActivity. From there the tests step into child
 * screens, deliver picker results by hand, confirm the dialog and then read the first company in
 * the server state. Both edit tests expect the company to be paused once a change is sent for
 * review.
 */
package com.elvario.taoanservice.management.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;

import com.elvario.taoanservice.management.JobTest;
import com.elvario.taoanservice.management.R;
import com.elvario.taoanservice.management.base.AreasChooseActivity;
import com.elvario.taoanservice.management.companymanager.company.ChangeCompanyInfoActivity;
import com.elvario.taoanservice.management.companymanager.company.CompanyInfoActivity;
import com.elvario.taoanservice.management.companymanager.company.CompanyServicesActivity;
import com.elvario.taoanservice.management.companymanager.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** C21–C23: the enterprise tab, company information and service areas. */
public class CompanyProfileTest extends JobTest {

    /**
     * Logs in before opening HomeActivity, so the home screen loads for that tenant, then switches
     * to the mine tab where the profile and balance views are.
     */
    private HomeActivity mine() throws Exception {
        loginAs("tenant", "normal01", "123456");
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.tab_mine);
        return home;
    }

    /**
     * Reads the first entry of the server's companies array on every call. The tests assume it is
     * the company of the normal01 tenant.
     */
    private JsonObject company() {
        return server.state().getAsJsonArray("companies").get(0).getAsJsonObject();
    }

    @Test
    public void c21_enterpriseTabShowsProfileAndTogglesBalance() throws Exception {
        HomeActivity home = mine();
        assertEquals("安盾保安服务有限公司", text(home, R.id.nameTv));
        assertEquals("上海市浦东新区张江路100号", text(home, R.id.addressTv));
        // The balance starts masked. One click on hiddenImg shows both amounts and a second click
        // masks them again, so the toggle is checked in both directions.
        assertEquals("***", text(home, R.id.canGetTv));
        click(home, R.id.hiddenImg);
        assertEquals("50.0k", text(home, R.id.canGetTv));
        assertEquals("80.0k", text(home, R.id.leftMoneyTv));
        click(home, R.id.hiddenImg);
        assertEquals("***", text(home, R.id.leftMoneyTv));
    }

    @Test
    public void c22_editCompanyInfoWithNewPhoto() throws Exception {
        HomeActivity home = mine();
        click(home, R.id.companyInfoLl);
        CompanyInfoActivity info = follow(home, CompanyInfoActivity.class);
        click(info, R.id.basicInfoLl);
        ChangeCompanyInfoActivity a = follow(info, ChangeCompanyInfoActivity.class);
        assertEquals("安盾保安服务有限公司", text(a, R.id.companyEt));
        // This number's check character does not fit the rest, so commit is refused with a toast.
        // The X-ending number typed later passes.
        type(a, R.id.idCardEt, "310101198001011234");
        click(a, R.id.commitView);
        assertEquals("法人身份证号错误！", toast());
        click(a, R.id.companyView);
        File f = File.createTempFile("license", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        // getNextStartedActivity takes the picker request off Robolectric's queue, and
        // receiveResult hands back RESULT_OK with the file URI of a freshly written 8x8 PNG, as a
        // picker would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        type(a, R.id.idCardEt, "31010119800101123X");
        type(a, R.id.companyPhoneEt, "021-50009999");
        click(a, R.id.commitView);
        confirm(null);
        assertEquals("提交审核成功！", dialogMessage());
        assertEquals("paused", company().get("state").getAsString());
        // The submitted change is found as the first ticket whose JSON contains the new phone
        // number. The photo counts as attached when the temp file's name appears in that same
        // ticket.
        JsonObject apply = server.state().getAsJsonArray("tickets").asList().stream().map(t -> t.getAsJsonObject())
                .filter(t -> t.toString().contains("021-50009999")).findFirst().get();
        assertTrue(apply.toString().contains(f.getName()));
    }

    @Test
    public void c23_changeServiceAreas() throws Exception {
        HomeActivity home = mine();
        click(home, R.id.serviceInfoLl);
        CompanyServicesActivity a = follow(home, CompanyServicesActivity.class);
        // Committing before any area is chosen only shows a toast.
        click(a, R.id.commitView);
        assertEquals("修改区域为空！", toast());
        click(a, R.id.areaView);
        // peekNextStartedActivity leaves the request queued so follow can still open the chooser.
        // The Intent is kept to send the chooser's result back as the answer to that request.
        Intent req = shadowOf(a).peekNextStartedActivity();
        AreasChooseActivity choose = follow(a, AreasChooseActivity.class);
        LinearLayout boxes = choose.findViewById(R.id.motherView);
        boxes.getChildAt(2).performClick();
        click(choose, R.id.okBtn);
        shadowOf(a).receiveResult(req, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        click(a, R.id.commitView);
        confirm(null);
        assertEquals("提交审核成功！", dialogMessage());
        // After the box at index 2 is ticked, the company is expected to hold three applied areas
        // and to be paused while the change awaits review.
        assertEquals(3, company().getAsJsonArray("applyServiceAreas").size());
        assertEquals("paused", company().get("state").getAsString());
    }
}
