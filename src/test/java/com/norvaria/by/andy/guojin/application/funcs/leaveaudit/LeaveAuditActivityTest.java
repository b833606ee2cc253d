/*
 * Tests the tutor's leave audit and its effect on the student's side. The audit activity is
 * recreated and both tabs must still fill. The waiting request is then passed with a remark, and
 * the stored leave's State and CheckRecord are checked under the store's lock. Finally the student
 * logs in again and the request must appear among their passed ones.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.leaveexamine.LeaveExamineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveAuditActivityTest extends AppTestSupport {

    @Test
    public void theTutorPassesAWaitingRequestWithARemark() throws Exception {
        // rebuilt by the system, as after a rotation, the screen still fills its tabs
        LeaveAuditActivity audit = recreate(openFromWorkspace(loginAs("t001", "123456"), "实习审核", "请假审核", LeaveAuditActivity.class));
        // Both tabs' lists are fetched from the fragments' views, which must exist right after
        // recreate.
        ListView waiting = audit.getTobeAuditFragment().getView().findViewById(R.id.listView);
        ListView audited = audit.getIAuditedFragment().getView().findViewById(R.id.listView);
        // One waiting and one already audited request are expected for this tutor.
        waitFor("both tabs", () -> waiting.getAdapter().getCount() == 1 && audited.getAdapter().getCount() == 1);
        assertTrue(texts(waiting.getAdapter().getView(0, null, waiting)).contains("请假原因：参加驾照考试"));

        // performItemClick with a null view and position 0 opens the first waiting request.
        waiting.performItemClick(null, 0, 0);
        LeaveAuditDetailActivity detail = follow(audit, LeaveAuditDetailActivity.class);
        ((EditText) detail.findViewById(R.id.confirm_reason)).setText("注意安全");
        detail.findViewById(R.id.agree_btn).performClick();
        // The detail finishes once the server answers the decision.
        waitFor("the answer", detail::isFinishing);
        assertEquals("审核成功", lastToast());
        // Reading under the store's lock keeps the backend from changing the record while it is
        // checked.
        synchronized (backend.store()) {
            JsonObject leave = backend.store().find("leaves", "ID", 3);
            // Leave 3 is the waiting request; passing it stores State 1 and the remark in
            // CheckRecord.
            assertEquals(1, leave.get("State").getAsInt());
            assertEquals("注意安全", leave.get("CheckRecord").getAsString());
        }

        // Logging in again as the student opens their own list, where the passed tab must grow to
        // two.
        LeaveExamineActivity mine = openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "请假", LeaveExamineActivity.class);
        ListView passed = mine.getPassedFragment().getView().findViewById(R.id.data_list_view);
        waitFor("the request among the passed", () -> passed.getAdapter().getCount() == 2);
    }
}
