/*
 * Teacher t001 audits a submitted task with a score and comment, and the student later sees the
 * result. The audited tab and the "more" list are checked first against the seeded audit. The test
 * then opens the submitted task from the waiting tab and passes it with score 40, checks the
 * overdue deduction shown in the dialog and the stored scores, and finally logs in as the student
 * to find the passed task on their list.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingtask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.mytask.MyTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuditingTaskActivityTest extends AppTestSupport {

    @Test
    public void aScoredPassShowsOnTheStudentsTask() throws Exception {
        AuditingTaskActivity audit = openFromWorkspace(loginAs("t001", "123456"), "学生管理", "任务审核", AuditingTaskActivity.class);
        RecyclerView checked = tabList(audit, 0);
        // Tab 0 lists tasks already audited; the seeded one belongs to 李四 with score 45.
        waitFor("the audited task", () -> rowTexts(checked).contains("李四") && rowTexts(checked).contains("45"));
        shadowOf(audit).clickMenuItem(R.id.icon_more);
        ListView more = follow(audit, MoreTaskAuditActivity.class).findViewById(R.id.my_over_check_list);
        waitFor("more audited tasks", () -> more.getAdapter() != null && more.getAdapter().getCount() == 1);

        // Tab 1 lists submitted tasks still waiting for an audit.
        RecyclerView waiting = tabList(audit, 1);
        waitFor("the submitted task", () -> rowTexts(waiting).contains("张三"));
        tapRow(waiting, 0);
        ReporterTaskDetailActivity detail = follow(audit, ReporterTaskDetailActivity.class);
        waitFor("the submission", () -> "第一周熟悉了岗位流程和安全规范。".equals(((TextView) detail.findViewById(R.id.SubmitContent)).getText().toString()));

        detail.findViewById(R.id.submit_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Score)).setText("40");
        // Typing a score of 40 makes the dialog show a deduction of -20.00 for the late
        // submission.
        assertEquals("-20.00", ((TextView) dialog.findViewById(R.id.OverdueScore)).getText().toString());
        ((EditText) dialog.findViewById(R.id.leave_reason_text)).setText("内容完整，提交晚了。");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the audit", () -> "审核成功".equals(lastToast()));
        JsonObject task = backend.store().find("taskDetails", "ID", 2);
        assertEquals(1, task.get("State").getAsInt());
        assertEquals("40", task.get("TeacherScore").getAsString());
        // The final score is the teacher's score plus the deduction: 40 + (-20) = 20.0.
        assertEquals("20.0", task.get("FinalScore").getAsString());

        // Logging in as the student switches the session, so the student's own task list is
        // fetched with the new result.
        MyTaskActivity mine = openFromWorkspace(loginAs("20190001", "123456"), "岗位与导师", "我的任务", MyTaskActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor("the result", () -> rowTexts(list).contains("审核通过") && rowTexts(list).contains("20.0"));
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), "学生管理", "任务审核", AuditingTaskActivity.class));
    }
}
