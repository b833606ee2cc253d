/*
 * Covers the student's weekly reports; every test starts from openList, which waits for the one
 * seeded report. One test writes a new report for a week picked by date. Another opens the seeded
 * report through openDetail, views its document and deletes it. The last marks the report refused,
 * edits one field and checks that it goes back to review; text reads a TextView's current text by
 * id.
 */
package com.norvaria.by.andy.guojin.application.funcs.myweekly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MyWeeklyActivityTest extends AppTestSupport {

    private MyWeeklyActivity openList() throws Exception {
        MyWeeklyActivity list = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "我的周记", MyWeeklyActivity.class);
        ListView rows = list.findViewById(R.id.weeklyList);
        // One row is the single seeded report that every test starts from.
        waitFor("my weekly reports", () -> rows.getAdapter().getCount() == 1);
        return list;
    }

    private MyWeeklyDetailActivity openDetail(MyWeeklyActivity list) throws Exception {
        ListView rows = list.findViewById(R.id.weeklyList);
        // Clicking position 0 with a null view still reaches the list's item listener.
        rows.performItemClick(null, 0, 0);
        MyWeeklyDetailActivity detail = follow(list, MyWeeklyDetailActivity.class);
        // The first field's text marks the detail as loaded.
        waitFor("the report", () -> "熟悉公司的开发流程".equals(text(detail, R.id.Field1)));
        return detail;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aWeeklyReportIsWrittenForTheChosenWeek() throws Exception {
        MyWeeklyActivity list = openList();
        list.findViewById(R.id.submit_btn).performClick();
        AddMyWeeklyActivity add = follow(list, AddMyWeeklyActivity.class);
        waitFor("the configured fields", () -> "本周工作内容".equals(text(add, R.id.Field1_text)));
        // On this screen the field configuration shows field 4 and hides field 5.
        assertEquals(View.VISIBLE, add.findViewById(R.id.Field4_view).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.Field5_view).getVisibility());

        add.findViewById(R.id.submit_btn).performClick();
        // The empty form is refused, and the toast is read at once.
        assertEquals("请认真填写相关信息", lastToast());

        add.findViewById(R.id.updatedate_text).performClick();
        // The picker is a fragment, and idling commits it so that findFragmentByTag can find it
        // under the tag all.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar wednesday = Calendar.getInstance();
        // Only the day matters; seconds and milliseconds stay as getInstance set them. A Wednesday
        // pick yields the Monday-to-Sunday week that holds it, and that week fills both the title
        // and the begin and end dates.
        wednesday.set(2019, Calendar.MARCH, 20, 12, 0);
        ((TimePickerDialog) add.getSupportFragmentManager().findFragmentByTag("all")).pick(wednesday.getTimeInMillis());
        assertEquals("张三2019-03-18到2019-03-24周记", text(add, R.id.WeeklyTitle));
        ((TextView) add.findViewById(R.id.Field1)).setText("写接口文档");
        add.findViewById(R.id.submit_btn).performClick();
        waitFor("the submit", add::isFinishing);

        // The new report is stored as ID 2, after the seeded ID 1.
        JsonObject stored = backend.store().find("weeklies", "ID", 2);
        assertEquals("2019-03-18", stored.get("BeginDate").getAsString());
        assertEquals("2019-03-24", stored.get("EndDate").getAsString());
        assertEquals("写接口文档", stored.get("Field1").getAsString());
        comeBackTo(list);
        ListView rows = list.findViewById(R.id.weeklyList);
        waitFor("the new row", () -> rows.getAdapter().getCount() == 2);
        // The new report's row comes first in the adapter.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("张三2019-03-18到2019-03-24周记"));
    }

    @Test
    public void aReportIsShownItsDocumentOpenedAndThenDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyWeeklyActivity list = openList();
        MyWeeklyDetailActivity detail = openDetail(list);
        assertEquals("本周工作内容", text(detail, R.id.Field1_text));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_navigation_bar).getVisibility());

        detail.findViewById(R.id.fragemnt_contract_signature_view_btn).performClick();
        ViewRptActivity viewer = follow(detail, ViewRptActivity.class);
        // The viewer's text for the report's document starts with its file name, followed by a
        // line break.
        waitFor("the document", () -> texts(viewer.findViewById(R.id.rl_root)).stream().anyMatch(t -> t.startsWith("1.txt\n")));

        detail.findViewById(R.id.iv_img2).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", detail::isFinishing);
        assertEquals("删除成功", lastToast());
        assertNull(backend.store().find("weeklies", "ID", 1));
        // The row is already gone from the list screen, without coming back to it.
        assertEquals(0, ((ListView) list.findViewById(R.id.weeklyList)).getAdapter().getCount());
    }

    @Test
    public void aChangedFieldIsSavedAndARefusedReportGoesBackToReview() throws Exception {
        // The seeded report is marked with CheckState 2 before the list opens, so the edit starts
        // from a refused report.
        backend.store().find("weeklies", "ID", 1).addProperty("CheckState", 2);
        MyWeeklyActivity list = openList();
        MyWeeklyDetailActivity detail = openDetail(list);
        detail.findViewById(R.id.iv_img).performClick();
        EditMyWeeklyActivity edit = follow(detail, EditMyWeeklyActivity.class);
        waitFor("the filled form", () -> "环境搭建慢".equals(text(edit, R.id.Field2)));
        // The edit form keeps the title of the report's own week.
        assertEquals("张三2019-03-04到2019-03-10周记", text(edit, R.id.WeeklyTitle));

        ((TextView) edit.findViewById(R.id.Field2)).setText("测试环境不稳定");
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor("the change", edit::isFinishing);
        assertEquals("周记修改成功", lastToast());
        JsonObject stored = backend.store().find("weeklies", "ID", 1);
        assertEquals("测试环境不稳定", stored.get("Field2").getAsString());
        // The edit leaves the begin date unchanged, and CheckState 0 puts the refused report back
        // under review.
        assertEquals("2019-03-04", stored.get("BeginDate").getAsString());
        assertEquals(0, stored.get("CheckState").getAsInt());
    }
}
