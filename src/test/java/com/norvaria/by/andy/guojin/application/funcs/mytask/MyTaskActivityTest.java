/*
 * Walks a student task from the list to its detail as the seeded student, where the guidance
 * records and task type are shown and the template opens in the report viewer. A submit carrying
 * only text is refused; then a picked file is uploaded through the dialog and the submit goes
 * through. The test checks the stored text, state and attachment bytes, then opens the guidance
 * record list for the same task.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.auditingtask.RecordListByDetailIDActivity;
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest extends AppTestSupport {

    @Test
    public void aTaskIsSubmittedWithTextAndAnUploadedAttachment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyTaskActivity tasks = openFromWorkspace(loginAs("20190001", "123456"), "岗位与导师", "我的任务", MyTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        // Both the task name and its not-submitted state have to show before the row is tapped.
        waitFor("my tasks", () -> rowTexts(list).contains("岗位认知报告") && rowTexts(list).contains("未提交"));
        tapRow(list, 0);
        MyTaskDetailActivity detail = follow(tasks, MyTaskDetailActivity.class);
        RecyclerView records = detail.findViewById(R.id.recyclerView);
        waitFor("the task and its guidance", () -> rowTexts(records).contains("先看报告范文再动笔。"));
        assertEquals("文件提交", ((TextView) detail.findViewById(R.id.TaskType)).getText().toString());

        detail.findViewById(R.id.ll_yuanjian).performClick();
        ViewRptActivity template = follow(detail, ViewRptActivity.class);
        // A text starting with the template's file name and ending in bytes marks the template as
        // loaded.
        waitFor("the template", () -> texts(template.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("report_template.txt") && t.endsWith(" bytes")));

        detail.findViewById(R.id.submit_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.leave_reason_text)).setText("报告已写好");
        dialog.findViewById(R.id.tijiao).performClick();
        // With text but no attachment the submit is refused at once, with no looper idle.
        assertEquals("请提交信息或者上传附件", lastToast());

        byte[] report = "岗位认知报告 正文".getBytes("UTF-8");
        Uri picked = Uri.parse("content://downloads/my_report.txt");
        // The shadow resolver serves these bytes for the picked URI, and the RESULT_OK answer to
        // the chooser below plays the user's pick.
        shadowOf(detail.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(report));
        dialog.findViewById(R.id.upFile).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The dialog's attachment label reads upload success once the file is stored.
        waitFor("the upload", () -> "上传成功".equals(((TextView) dialog.findViewById(R.id.AgreementUrl)).getText().toString()));
        dialog.findViewById(R.id.tijiao).performClick();
        waitFor("the submission", () -> "提交成功".equals(lastToast()));

        JsonObject task = backend.store().find("taskDetails", "ID", 1);
        // Task detail 1 stores State 0 and the typed text, and the attachment path minus its first
        // character is the key of the uploaded bytes in files().
        assertEquals(0, task.get("State").getAsInt());
        assertEquals("报告已写好", task.get("SubmitContent").getAsString());
        assertArrayEquals(report, backend.store().files().get(task.get("SubmitAttachment").getAsString().substring(1)));

        detail.findViewById(R.id.fab01Add).performClick();
        RecordListByDetailIDActivity guidance = follow(detail, RecordListByDetailIDActivity.class);
        ListView guidanceList = guidance.findViewById(R.id.task_record_list);
        // The adapter is null until the records load, so it is checked before its count; one
        // guidance record is expected.
        waitFor("the guidance records", () -> guidanceList.getAdapter() != null && guidanceList.getAdapter().getCount() == 1);
    }
}
