/*
 * Tests a student's leave request from start to listing. The test opens the request form from the
 * title bar of the leave list and waits until the types and the tutor have loaded. It then picks
 * the first type and a start and end time through the picker. It checks that an end before the
 * start and a missing reason are both refused without storing anything. A valid request is then
 * stored and listed as waiting. pick and leaves hold the picker steps and a locked copy of the
 * stored leaves.
 */
package com.norvaria.by.andy.guojin.application.funcs.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.LeaveExamineActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest extends AppTestSupport {

    @Test
    public void aRequestNeedsAReasonAndIsThenListedAsWaiting() throws Exception {
        LeaveExamineActivity examine = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "请假", LeaveExamineActivity.class);
        ((CommonTitleBar) examine.findViewById(R.id.titlebar)).getRightCustomView().performClick();
        LeaveActivity leave = follow(examine, LeaveActivity.class);
        // The loading dialog is captured right after the form opens, so the wait below follows
        // that dialog and not one opened later.
        Dialog loading = ShadowDialog.getLatestDialog();
        TextView teacher = leave.findViewById(R.id.teacher_text);
        waitFor("the types and my tutor", () -> !loading.isShowing() && "李老师".equals(teacher.getText().toString()));

        leave.findViewById(R.id.leave_type_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The type dialog's confirm is posted, so the looper is idled before the next row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        pick(leave, R.id.leave_start_time_view, "2030-05-06 09:00:00");
        pick(leave, R.id.leave_end_time_view, "2030-05-06 17:30:00");
        assertEquals("事假", ((TextView) leave.findViewById(R.id.leave_type)).getText().toString());
        // 09:00 to 17:30 is 8.5 hours, shown with two decimals as 8.50.
        assertEquals("8.50", ((TextView) leave.findViewById(R.id.leave_time_long)).getText().toString());

        // Moving the start to 18:00 puts it after the 17:30 end, which submit must refuse.
        pick(leave, R.id.leave_start_time_view, "2030-05-06 18:00:00");
        leave.findViewById(R.id.submit_btn).performClick();
        assertEquals("结束时间不能早于开始时间", lastToast());
        // The start is put back, so the next refusal can only be the missing reason.
        pick(leave, R.id.leave_start_time_view, "2030-05-06 09:00:00");

        leave.findViewById(R.id.submit_btn).performClick();
        assertEquals("请假事由必填", lastToast());
        // Neither refused submit reached the backend, so the three seeded leaves remain.
        assertEquals(3, leaves().size());

        ((EditText) leave.findViewById(R.id.leave_reason_text)).setText("面试");
        leave.findViewById(R.id.submit_btn).performClick();
        // A successful submit starts the list activity, which is how the wait tells that the
        // request has gone through.
        waitFor("the list of my requests", () -> shadowOf(leave).peekNextStartedActivity() != null);
        // Index 3 is the fourth leave, the one this submit added after the three seeded ones.
        JsonObject stored = leaves().get(3).getAsJsonObject();
        // The stored type id comes from the first type in the dialog, and ActivityID comes from
        // the logged-in student's data.
        assertEquals(31, stored.get("LeaveTypeID").getAsInt());
        assertEquals("2030-05-06 09:00:00", stored.get("BeginDate").getAsString());
        assertEquals(7, stored.get("ActivityID").getAsInt());
        // A new request is stored with State 0.
        assertEquals(0, stored.get("State").getAsInt());

        // The waiting tab of the newly started list must now hold two requests, the new one in
        // position 1.
        ListView waiting = follow(leave, LeaveExamineActivity.class).getTobeAuditedFragment().getView().findViewById(R.id.data_list_view);
        waitFor("the new request", () -> waiting.getAdapter().getCount() == 2);
        assertTrue(texts(waiting.getAdapter().getView(1, null, waiting)).contains("开始时间：2030-05-06 09:00:00"));
    }

    /**
     * Clicks the time row and idles so the picker fragment is attached under tag "all". It then
     * feeds the picker the time in millis, parsed in the default time zone, and idles again so the
     * row's text updates.
     */
    private static void pick(LeaveActivity leave, int row, String time) throws Exception {
        leave.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) leave.getSupportFragmentManager().findFragmentByTag("all"))
                .pick(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonArray leaves() {
        // The seeded leaves are copied deeply while the store's lock is held, so later backend
        // writes cannot change what the assertions read.
        synchronized (backend.store()) {
            return backend.store().list("leaves").deepCopy();
        }
    }
}
