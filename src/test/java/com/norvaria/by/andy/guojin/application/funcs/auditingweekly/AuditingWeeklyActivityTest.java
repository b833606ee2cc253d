/*
 * Teacher t001 passes a student's weekly report with a comment, through the weekly audit screen.
 * The unaudited page lists one report; its detail is opened, agreed with a comment, and the
 * backend record is checked. The test then checks that the report shows as passed both in the
 * teacher's "more" list and in the student's own list after logging in as the student.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingweekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.myweekly.MyWeeklyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AuditingWeeklyActivityTest extends AppTestSupport {

    @Test
    public void aStudentsReportIsPassedWithAComment() throws Exception {
        AuditingWeeklyActivity audit = openFromWorkspace(loginAs("t001", "123456"), "实习审核", "周记审核", AuditingWeeklyActivity.class);
        ViewPager pager = audit.findViewById(R.id.vp);
        // Page 1 is the unaudited page, checked by its title before switching to it.
        assertEquals("未审核", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        // The list is found in the view of the fragment the adapter gives for page 1.
        ListView unchecked = ((auditingWeeklyFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1))
                .getView().findViewById(R.id.MyApplyList2);
        waitFor("the unchecked report", () -> unchecked.getAdapter().getCount() == 1);

        unchecked.performItemClick(null, 0, 0);
        AuditingWeeklyDetailActivity detail = follow(audit, AuditingWeeklyDetailActivity.class);
        waitFor("the report", () -> "张三".equals(((TextView) detail.findViewById(R.id.StudentName)).getText().toString()));
        detail.findViewById(R.id.agree_btn).performClick();
        // This screen's dialog is the framework AlertDialog, not the support one the other audit
        // tests cast to, and the cast must match.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.leave_reason_text)).setText("继续努力");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the toast and the emptied unaudited list are waited for, since the list reloads
        // after the audit.
        waitFor("the audit", () -> "审核成功".equals(lastToast()) && unchecked.getAdapter().getCount() == 0);
        JsonObject stored = backend.store().find("weeklies", "ID", 1);
        assertEquals(1, stored.get("CheckState").getAsInt());
        assertEquals("继续努力", stored.get("AppealContent").getAsString());

        shadowOf(audit).clickMenuItem(R.id.icon_more);
        MoreAuditingWeeklyActivity more = follow(audit, MoreAuditingWeeklyActivity.class);
        ListView checked = more.findViewById(R.id.weeklyList);
        waitFor("the checked report", () -> checked.getAdapter() != null && checked.getAdapter().getCount() == 1);
        assertTrue(texts(checked.getAdapter().getView(0, null, checked)).contains("审核通过"));

        // Logging in as the student shows the same report from the student's side.
        MyWeeklyActivity mine = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "我的周记", MyWeeklyActivity.class);
        ListView rows = mine.findViewById(R.id.weeklyList);
        waitFor("the student's report", () -> rows.getAdapter().getCount() == 1);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("审核通过"));
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), "实习审核", "周记审核", AuditingWeeklyActivity.class));
    }
}
