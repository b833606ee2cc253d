/*
 * Teacher t001 passes a student's job application from the waiting tab of the position audit
 * screen. The test checks what the backend stored and that the waiting list empties. It then
 * rebuilds the activity and finds the application on the audited tab, opens the "more" list of
 * audits and takes the audit back from there. The last steps check that the stored record returns
 * to the unaudited state.
 */
package com.norvaria.by.andy.guojin.application.funcs.auditingstation;

import static com.norvaria.by.andy.guojin.application.funcs.addstation.AddStationActivityTest.text;
import static com.norvaria.by.andy.guojin.application.funcs.addstation.AddStationActivityTest.workspaceWithBatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuditingStationActivityTest extends AppTestSupport {

    @Test
    public void theTeacherPassesAStudentsApplicationThenTakesTheAuditBack() throws Exception {
        AuditingStationActivity station = openFromWorkspace(workspaceWithBatch("t001"), "实习审核", "岗位审核", AuditingStationActivity.class);
        ViewPager pages = station.findViewById(R.id.vp);
        // Page 1 is the waiting tab; page 0, used after the rebuild, is the audited tab.
        pages.setCurrentItem(1);
        ListView waiting = list(pages, 1);
        waitFor("the application to audit", () -> waiting.getAdapter().getCount() == 1);
        assertTrue(texts(waiting.getAdapter().getView(0, null, waiting)).contains("张三 - 网络运维工程师"));

        // performItemClick fires the list's item listener for position 0 without a row view.
        waiting.performItemClick(null, 0, 0);
        StudentEnterpriseApplyDetailActivity detail = follow(station, StudentEnterpriseApplyDetailActivity.class);
        waitFor("the application's details", () -> text(detail, R.id.EnterpriseName).equals("示例网络科技有限公司"));
        // The bottom bar is visible when the detail is opened from the waiting list; opened from
        // the "more" list it is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_navigation_bar).getVisibility());

        // agree, with a preset comment
        detail.findViewById(R.id.agree_btn).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first child of the item container is the group of preset comment tags; tapping a tag
        // copies its text into the reason field.
        ViewGroup tags = (ViewGroup) ((ViewGroup) form.findViewById(R.id.item)).getChildAt(0);
        String comment = ((TextView) tags.getChildAt(0)).getText().toString();
        tags.getChildAt(0).performClick();
        assertEquals(comment, ((EditText) form.findViewById(R.id.leave_reason_text)).getText().toString());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the audit", () -> "审核通过".equals(lastToast()) && detail.isFinishing());
        // The same stored object is read again after the cancel, so the checks there rely on the
        // store updating this object in place.
        JsonObject stored = backend.store().find("enterpriseApplies", "ID", 1);
        assertEquals(1, stored.get("CheckState").getAsInt());
        assertEquals("李老师", stored.get("CheckName").getAsString());
        assertEquals(comment, stored.get("AppealContent").getAsString());

        // Returning to the list screen makes it reload, which is why the waiting list is expected
        // to empty.
        comeBackTo(station);
        waitFor("no application left to audit", () -> waiting.getAdapter().getCount() == 0);

        // rebuilt by the system, as after a rotation, the audited tab still lists the audited
        AuditingStationActivity rebuilt = recreate(station);
        ((ViewPager) rebuilt.findViewById(R.id.vp)).setCurrentItem(0);
        // After the rebuild, the fragment manager's first fragment is the audited tab.
        ListView checked = rebuilt.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.MyApplyList2);
        waitFor("the audited tab", () -> checked.getAdapter().getCount() == 1);
        assertTrue(texts(checked.getAdapter().getView(0, null, checked)).contains("审核通过"));

        // the menu's "more" opens everything this teacher audited
        shadowOf(rebuilt).clickMenuItem(R.id.icon_more);
        MoreStationAuditActivity more = follow(rebuilt, MoreStationAuditActivity.class);
        ListView audited = more.findViewById(R.id.my_check_list);
        waitFor("the audited application", () -> audited.getAdapter() != null && audited.getAdapter().getCount() == 1);
        assertTrue(texts(audited.getAdapter().getView(0, null, audited)).contains("审核通过"));

        // from there the audit is taken back
        audited.performItemClick(null, 0, 0);
        StudentEnterpriseApplyDetailActivity again = follow(more, StudentEnterpriseApplyDetailActivity.class);
        // The detail loads its state from the backend before the cancel button appears, so the
        // test waits for it.
        waitFor("the cancel button", () -> again.findViewById(R.id.agree_btn3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.bottom_navigation_bar).getVisibility());
        again.findViewById(R.id.agree_btn3).performClick();
        // The cancel is confirmed in an alert dialog, and the looper is idled so the request it
        // posts starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the cancelled audit", () -> "已撤销审核".equals(lastToast()) && again.isFinishing());
        assertEquals(0, stored.get("CheckState").getAsInt());
        assertTrue(stored.get("CheckName").isJsonNull());
    }

    /**
     * The pager creates its pages asynchronously, so this waits until the fragment has a view
     * before finding its list.
     */
    private static ListView list(ViewPager pages, int page) throws Exception {
        auditingFragment fragment = (auditingFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(page);
        waitFor("the page " + page, () -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.MyApplyList2);
    }

    /**
     * leaveWhileReloading, from AppTestSupport, exercises closing the screen while its list
     * request is still in flight.
     */
    @Test
    public void leavingWhileTheListReloadsDoesNotCrash() throws Exception {
        leaveWhileReloading(openFromWorkspace(workspaceWithBatch("t001"), "实习审核", "岗位审核", AuditingStationActivity.class));
    }
}
