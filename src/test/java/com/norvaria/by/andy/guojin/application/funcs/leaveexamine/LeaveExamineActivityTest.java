/*
 * Tests the student's own leave list, split across three tabs by state. The activity is recreated
 * first, and each tab's ListView is read through list. The three seeded requests must split across
 * the tabs, and the passed one must open a detail that shows its state, type, hours and reason.
 */
package com.norvaria.by.andy.guojin.application.funcs.leaveexamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveExamineActivityTest extends AppTestSupport {

    @Test
    public void myRequestsAreSplitByStateAndOpenTheirDetail() throws Exception {
        // rebuilt by the system, as after a rotation, the screen still fills its tabs
        LeaveExamineActivity examine = recreate(openFromWorkspace(loginAs("20190001", "123456"), "实习过程", "请假", LeaveExamineActivity.class));
        ListView waiting = list(examine.getTobeAuditedFragment());
        ListView passed = list(examine.getPassedFragment());
        ListView refused = list(examine.getNotPassFragment());
        // The total across the tabs is polled, because each tab may fill at a different moment.
        waitFor("my requests", () -> waiting.getAdapter().getCount() + passed.getAdapter().getCount() + refused.getAdapter().getCount() == 3);
        // The sum is 3 and one request is passed, so each of the other two tabs holds one.
        assertEquals(1, passed.getAdapter().getCount());
        // A waiting row offers revoking the request, while a refused row states that it was
        // refused.
        assertTrue(texts(waiting.getAdapter().getView(0, null, waiting)).contains("撤销请假"));
        assertTrue(texts(refused.getAdapter().getView(0, null, refused)).contains("请假被拒绝"));

        passed.performItemClick(null, 0, 0);
        // texts collects every string on the detail's window, so the checks below need no view
        // ids.
        List<String> detail = texts(follow(examine, LeaveDetailActivity.class).getWindow().getDecorView());
        assertTrue(detail.contains("通过审核"));
        assertTrue(detail.contains("病假"));
        // Hours are shown with two decimals and a unit suffix, so 10 hours reads 10.00小时.
        assertTrue(detail.contains("10.00小时"));
        assertTrue(detail.contains("发烧就医"));
    }

    /**
     * Returns the data_list_view of a tab; the fragment's view must already be created, or getView
     * returns null.
     */
    private static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.data_list_view);
    }
}
