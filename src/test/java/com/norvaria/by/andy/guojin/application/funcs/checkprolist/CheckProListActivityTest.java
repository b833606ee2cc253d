/*
 * A tutor approves a student's waiting graduation topic from the topic audit screen. The test
 * opens the topic's detail and the audit form, agrees with a comment, and checks the toast and the
 * stored CheckState. Back on the detail screen it waits for the word file button.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkprolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity;
import com.norvaria.by.andy.guojin.application.funcs.myproject.MyProDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckProListActivityTest extends AppTestSupport {

    @Test
    public void theTutorApprovesAWaitingTopic() throws Exception {
        CheckProListActivity audit = openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "选题审核", CheckProListActivity.class);
        // The first fragment holds the waiting topics, each row showing the title and how the
        // topic was added.
        RecyclerView waiting = audit.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(waiting, 0).contains("智能停车场管理系统"));
        assertTrue(rowTexts(waiting, 0).contains("学生添加"));
        tapRow(waiting, 0);
        MyProDetailActivity detail = follow(audit, MyProDetailActivity.class);
        // The audit button appears only once the detail has loaded from the backend.
        waitFor("the audit button", () -> detail.findViewById(R.id.agree_btn2).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.agree_btn2).performClick();
        BaseAuditingActivity form = follow(detail, BaseAuditingActivity.class);
        // The form loads the current step behind a dialog, and the fields are filled only after
        // that dialog closes.
        waitFor("the current step", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((CompoundButton) form.findViewById(R.id.IsAgree)).setChecked(true);
        ((EditText) form.findViewById(R.id.leave_reason_text)).setText("同意");
        form.findViewById(R.id.submit_btn).performClick();
        // The form closes itself once the decision is stored, so isFinishing marks the end of the
        // request.
        waitFor("the decision", form::isFinishing);
        assertEquals("审核通过", lastToast());
        assertEquals(1, backend.store().find("projects", "ID", 2).get("CheckState").getAsInt());

        // Coming back to the detail reloads it; after approval the word file button becomes
        // visible.
        comeBackTo(detail);
        waitFor("the word file", () -> detail.findViewById(R.id.view_word_btn).getVisibility() == View.VISIBLE);
    }

    /**
     * Closing the screen while its list request is still in flight must not crash.
     */
    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "选题审核", CheckProListActivity.class));
    }
}
