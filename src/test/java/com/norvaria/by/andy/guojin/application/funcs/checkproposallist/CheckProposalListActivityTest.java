/*
 * Drives the opening-report audit screen through its UI against the backend that AppTestSupport
 * provides. The first test logs in as a tutor and recreates the list activity. It then follows the
 * first waiting row into its detail, submits an agreeing audit form and checks the stored
 * document's CheckState. Finally it returns to the detail, which should now offer the word file.
 * The second test hands a freshly opened list to leaveWhileReloading.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkproposallist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity;
import com.norvaria.by.andy.guojin.application.funcs.myproposaldetail.MyProposalDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckProposalListActivityTest extends AppTestSupport {

    @Test
    public void theTutorApprovesAnOpeningReport() throws Exception {
        // rebuilt by the system, as after a rotation, the first tab still lists what waits
        CheckProposalListActivity audit = recreate(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "开题审核", CheckProposalListActivity.class));
        // Fragment 0 is the waiting tab, and its view is read without any wait, so it must already
        // exist when recreate returns.
        RecyclerView waiting = audit.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(waiting, 0).contains("王五"));
        tapRow(waiting, 0);
        MyProposalDetailActivity detail = follow(audit, MyProposalDetailActivity.class);
        // The button's visibility is polled rather than asserted at once, because it may only turn
        // visible after the detail's data arrives.
        waitFor("the audit button", () -> detail.findViewById(R.id.auditing_btn).getVisibility() == View.VISIBLE);
        assertEquals("每周汇报一次进度", ((EditText) detail.findViewById(R.id.Field8_value)).getText().toString());

        detail.findViewById(R.id.auditing_btn).performClick();
        BaseAuditingActivity form = follow(detail, BaseAuditingActivity.class);
        // IsAgree is ticked only after the form's latest dialog has closed, which this test treats
        // as the current step having loaded.
        waitFor("the current step", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((CompoundButton) form.findViewById(R.id.IsAgree)).setChecked(true);
        form.findViewById(R.id.submit_btn).performClick();
        waitFor("the decision", form::isFinishing);
        // After an agreeing audit, the test expects projectDocuments row 1 to hold CheckState 1.
        assertEquals(1, backend.store().find("projectDocuments", "ID", 1).get("CheckState").getAsInt());

        // Coming back to the detail has to bring up view_word_btn, so the detail must reflect the
        // audit it just returned from.
        comeBackTo(detail);
        waitFor("the word file", () -> detail.findViewById(R.id.view_word_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "开题审核", CheckProposalListActivity.class));
    }
}
