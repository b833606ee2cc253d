/*
 * Drives the inspection-report audit screen, whose ViewPager holds two tab fragments. On the first
 * tab a waiting report is rejected with a comment, and the test checks the record in the backend
 * store. On the second tab the now-audited report is opened and the rejection is revoked, after
 * which CheckState is checked again. The page helper must run before any tab's views are touched,
 * since the fragments are created asynchronously. The last test only checks that leaving during a
 * reload does not throw.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckReportActivityTest extends AppTestSupport {

    @Test
    public void aWaitingReportIsRejectedWithACommentAndTheRejectionRevokedFromItsDetail() throws Exception {
        CheckReportActivity check = openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "巡查审核", CheckReportActivity.class);
        View waiting = page(check, 0);
        RecyclerView rows = waiting.findViewById(R.id.recyclerView);
        // Exactly one waiting report is expected, and it is the one rejected below.
        waitFor("the waiting report", () -> rows.getChildCount() == 1);

        // Pressing btn_notongyi with no row selected only shows a toast; the row is selected by
        // clicking its iv_img.
        waiting.findViewById(R.id.btn_notongyi).performClick();
        assertEquals("请至少选择一项来审核！", lastToast());
        rows.getChildAt(0).findViewById(R.id.iv_img).performClick();
        waiting.findViewById(R.id.btn_notongyi).performClick();
        // The reject button opens a comment prompt, taken as the latest dialog and cast so its
        // positive button can be pressed.
        AlertDialog comment = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.leave_reason_text)).setText("请补充照片");
        comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the success toast and an emptied adapter are required, so the rejected row must
        // have left the waiting list and not merely been sent.
        waitFor("the audit", () -> "审核成功".equals(lastToast()) && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        JsonObject report = backend.store().find("inspectionRecords", "ID", 1);
        // A rejection stores CheckState 2 and keeps the typed comment in CheckContent.
        assertEquals(2, report.get("CheckState").getAsInt());
        assertEquals("请补充照片", report.get("CheckContent").getAsString());

        ((ViewPager) check.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView audited = page(check, 1).findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) audited.getAdapter();
        // The audited tab is expected to hold four reports once the rejected one has joined it.
        waitFor("the audited reports", () -> adapter.getData().size() == 4);
        // The click listener is called directly with a null view and position 0, which opens the
        // first audited report without laying out a row.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        RecordDetail2Activity detail = follow(check, RecordDetail2Activity.class);
        waitFor("the detail", () -> "巡查内容".equals(((TextView) detail.findViewById(R.id.Field1_text)).getText().toString())
                && "查看实习岗位".equals(((TextView) detail.findViewById(R.id.Field1)).getText().toString()));
        detail.findViewById(R.id.btn_cexiao).performClick();
        AlertDialog revoke = (AlertDialog) ShadowDialog.getLatestDialog();
        revoke.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the revocation", () -> "撤销成功".equals(lastToast()));
        // Confirming btn_cexiao moves the same record from CheckState 2 to 3.
        assertEquals(3, backend.store().find("inspectionRecords", "ID", 1).get("CheckState").getAsInt());
    }

    /**
     * Polls until exactly two fragments exist and the requested one has a view, then returns that
     * view: index 0 is the waiting tab and index 1 the audited one.
     */
    private static View page(CheckReportActivity check, int index) throws Exception {
        waitFor("the tab", () -> check.getSupportFragmentManager().getFragments().size() == 2
                && check.getSupportFragmentManager().getFragments().get(index).getView() != null);
        Fragment fragment = check.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "巡查审核", CheckReportActivity.class));
    }
}
