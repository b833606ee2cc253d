/*
 * Tests the thesis finalization audit as a tutor. The test opens the list from the workspace and
 * follows the first waiting row into the report viewer. From there it submits an agreeing audit
 * with a remark and checks the stored finalization. It then checks that the audited tab lists the
 * thesis as passed. The last test only checks that leaving during a reload does not throw.
 */
package com.norvaria.by.andy.guojin.application.funcs.finalizationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity;
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FinalizationListActivityTest extends AppTestSupport {

    @Test
    public void theTutorPassesAWaitingThesis() throws Exception {
        // Storage permissions are granted before the screen opens, because the report viewer may
        // read or write the document's file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FinalizationListActivity audit = openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "定稿审核", FinalizationListActivity.class);
        // The waiting tab's list is read at once, without waiting, so its first row must be bound
        // when openFromWorkspace returns.
        RecyclerView waiting = audit.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(waiting, 0).containsAll(java.util.Arrays.asList("智能停车场管理系统", "李四", "审核中")));
        tapRow(waiting, 0);
        ViewRptActivity viewer = follow(audit, ViewRptActivity.class);
        // agree_btn turns visible only once the viewer decides the thesis can be audited, so it is
        // polled.
        waitFor("the audit button", () -> viewer.findViewById(R.id.agree_btn).getVisibility() == View.VISIBLE);

        viewer.findViewById(R.id.agree_btn).performClick();
        BaseAuditingActivity form = follow(viewer, BaseAuditingActivity.class);
        // The remark and the choice are filled only after the form's loading dialog closes, which
        // marks the current step as fetched.
        waitFor("the current step", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((CompoundButton) form.findViewById(R.id.IsAgree)).setChecked(true);
        ((EditText) form.findViewById(R.id.leave_reason_text)).setText("同意答辩");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor("the decision", form::isFinishing);
        // An agreeing audit finishes the form with this toast.
        assertEquals("审核通过", lastToast());
        JsonObject thesis = backend.store().find("finalizations", "ID", 2);
        // Finalization 2 is the thesis of the first waiting row; it must store CheckState 1 and
        // the typed remark.
        assertEquals(1, thesis.get("CheckState").getAsInt());
        assertEquals("同意答辩", thesis.get("CheckRemark").getAsString());

        ((ViewPager) audit.findViewById(R.id.vp)).setCurrentItem(1);
        // Fragment 1 is the audited tab; its first row must now name the student with the passed
        // state.
        RecyclerView checked = audit.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(checked, 0).containsAll(java.util.Arrays.asList("李四", "审核通过")));
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "定稿审核", FinalizationListActivity.class));
    }
}
