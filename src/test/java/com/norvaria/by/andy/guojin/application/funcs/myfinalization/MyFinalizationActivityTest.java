/*
 * Covers the final-draft flow for the seeded student. The setup opens the list, whose first row is
 * a rejected draft, and follows the title-bar button to the submit form kept in form. One test
 * shows that an empty submit is refused. The other picks a file through a registered content
 * stream and submits it, then steps the new row's single button through its labels to start a
 * similarity check, read the rate and download the report.
 */
package com.norvaria.by.andy.guojin.application.funcs.myfinalization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity;
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MyFinalizationActivityTest extends AppTestSupport {

    private MyFinalizationActivity mine;
    private BaseAuditingActivity form;

    @Before
    public void openTheSubmitForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mine = openFromWorkspace(loginAs("20190001", "123456"), 1, "毕业设计", "我的定稿", MyFinalizationActivity.class);
        assertTrue(rowTexts(mine.findViewById(R.id.recyclerView), 0).contains("审核不通过"));
        ((CommonTitleBar) mine.findViewById(R.id.titlebar)).getRightCustomView().performClick();
        // peekNextStartedActivity leaves the started intent in place, so waiting on it does not
        // consume the intent that follow then opens.
        waitFor("the submit form", () -> shadowOf(mine).peekNextStartedActivity() != null);
        form = follow(mine, BaseAuditingActivity.class);
    }

    @Test
    public void aSubmitWithoutAFileIsRefused() throws Exception {
        form.findViewById(R.id.submit_btn).performClick();
        // Running the queued main-looper tasks lets the refusal toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传定稿文件！！！", lastToast());
        // Three is the seeded count, so an unchanged size shows nothing was stored.
        assertEquals(3, backend.store().list("finalizations").size());
    }

    @Test
    public void aThesisIsSubmittedCheckedAndItsReportDownloaded() throws Exception {
        byte[] thesis = "智能停车场管理系统\n第一章 绪论\n第二章 系统设计\n致谢\n".getBytes(StandardCharsets.UTF_8);
        Uri picked = Uri.parse("content://com.example.docs/document/thesis.txt");
        // The shadow resolver serves these bytes for the picked URI, so reading the chosen file
        // yields exactly the thesis.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(thesis));
        form.findViewById(R.id.chooseAgreementUrl).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answering the chooser with RESULT_OK and the URI plays the user's pick.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("the upload", () -> "上传成功".equals(((TextView) form.findViewById(R.id.tv_AgreementUrl)).getText().toString()));
        ((EditText) form.findViewById(R.id.leave_reason_text)).setText("定稿");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor("the thesis", form::isFinishing);
        assertEquals("提交成功", lastToast());
        // The new finalization gets ID 4, after the three seeded rows, and its CheckState starts
        // at 0.
        JsonObject stored = backend.store().find("finalizations", "ID", 4);
        assertEquals(0, stored.get("CheckState").getAsInt());
        // FileUrl carries one leading character that the files map keys leave out, so that
        // character is dropped before the stored bytes are compared with the picked ones.
        assertArrayEquals(thesis, backend.store().files().get(stored.get("FileUrl").getAsString().substring(1)));

        comeBackTo(mine);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Two rows means the rejected draft plus the new one, and the button label shows that the
        // new row is ready for a check.
        waitFor("the new thesis", () -> list.getAdapter().getItemCount() == 2 && button(list).equals("查重"));
        assertTrue(texts(row(list)).contains("审核中"));
        tapRow(list, 0);
        ViewRptActivity viewer = follow(mine, ViewRptActivity.class);
        waitFor("the thesis shown", () -> texts(viewer.findViewById(R.id.rl_root)).toString().contains("thesis.txt"));

        // The same button acts by its label: this first tap starts the check and turns the label
        // into refresh.
        row(list).findViewById(R.id.btn_chachong).performClick();
        waitFor("the check to start", () -> button(list).equals("刷新"));
        assertEquals("检测中", stored.get("Detectionstate").getAsString());
        // The second tap refreshes the row, and once the rate is in, the label becomes report and
        // the row shows the similarity.
        row(list).findViewById(R.id.btn_chachong).performClick();
        waitFor("the rate", () -> button(list).equals("报告"));
        assertTrue(texts(row(list)).contains("相似度50.0%"));

        // The download service, bound as the system would bind it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The service is created in-process and its binder is registered for its component, so
        // when the download library binds to it the connection lands here.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        row(list).findViewById(R.id.btn_chachong).performClick();
        waitFor("the report", () -> lastToast().startsWith("下载完成！"));
        // The completion toast ends with the saved file path, which is read back to compare its
        // bytes with the report stored for finalization 4.
        byte[] report = Files.readAllBytes(Paths.get(lastToast().substring("下载完成！".length())));
        assertArrayEquals(backend.store().files().get("Upload/CheckRepeat/4_report.zip"), report);
    }

    /** The newest thesis's row, laid out. */
    private static View row(RecyclerView list) {
        // Without a measure and layout pass the list has no bound children, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * The label of the newest row's check button shows how far the check has got.
     */
    private static String button(RecyclerView list) {
        return ((TextView) row(list).findViewById(R.id.btn_chachong)).getText().toString();
    }
}
