/*
 * Drives the student attendance-history screen through the real UI under Robolectric. open() logs
 * in as a teacher and selects workspace tab 1. It then waits until batch id 7 is cached and opens
 * the screen from the workspace. One test picks a March 2019 date range, searches, and checks the
 * rows the list adapter builds. The other searches with no dates and expects a toast and no
 * adapter. Both depend on the start and end times kept in PageRecord's companion, which is static
 * state shared across tests.
 */
package com.norvaria.by.andy.guojin.application.funcs.studentchecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.anupcowkur.reservoir.Reservoir;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jzxiang.pickerview.TimePickerDialog;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.studentchecklist.mvc.model.StudentCheckListResult;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudentCheckListActivityTest extends AppTestSupport {

    /**
     * The dates live in static companion state that outlives an activity, so a range picked by one
     * test could leak into the next and defeat the no-dates check unless both are cleared first.
     */
    @Before
    public void noDatesChosenYet() {
        StudentCheckListActivity.PageRecord.Companion.setStartTime(null);
        StudentCheckListActivity.PageRecord.Companion.setEndTime(null);
    }

    @Test
    public void listsTheStudentsClockInsBetweenTheDates() throws Exception {
        StudentCheckListActivity history = open();
        NiceSpinner students = history.findViewById(R.id.nice_spinner);
        // The spinner is filled only after a load, so the test waits for an adapter holding
        // exactly one student before it reads the default selection.
        waitFor("the students", () -> students.getAdapter() != null && students.getAdapter().getCount() == 1);
        assertEquals("张三", students.getSelectedItem());
        pick(history, R.id.leave_start_time_view, "2019-03-01");
        pick(history, R.id.leave_end_time_view, "2019-03-31");
        // The search needs both dates set; the start field is picked before the end field,
        // mirroring a user.
        history.findViewById(R.id.search_btn).performClick();

        ListView list = history.findViewById(R.id.listView);
        waitFor("the clock-ins", () -> list.getAdapter() != null);
        // The range yields two clock-ins, and the first row's bean carries ID 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, ((StudentCheckListResult.AppendDataBean) list.getAdapter().getItem(0)).getID());
        // Rows are rendered straight from the adapter with a null convertView, so the texts come
        // from a freshly inflated row.
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row.contains("签到时间：2019-03-04 08:56:10"));
        assertTrue(row.contains("签退地点：示例市高新区科技路1号"));
        // The second clock-in has no sign-out, so its row shows the no-record placeholder instead
        // of a time.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("签退时间：暂无记录"));
    }

    @Test
    public void aSearchWithoutDatesIsRefused() throws Exception {
        StudentCheckListActivity history = open();
        history.findViewById(R.id.search_btn).performClick();
        assertEquals("请先选择开始时间和结束时间", lastToast());
        // A refused search never sets an adapter on the list, so it stays null.
        assertNull(((ListView) history.findViewById(R.id.listView)).getAdapter());
    }

    /**
     * The screen's queries need the current batch, so the batch id must be cached before the
     * workspace entry is opened.
     */
    private StudentCheckListActivity open() throws Exception {
        MainPageActivity page = loginAs("t001", "123456");
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitFor("the current batch", () -> Integer.valueOf(7).equals(Reservoir.get("BATCH_ID", Integer.class)));
        return openFromWorkspace(page, "学生管理", "考勤记录", StudentCheckListActivity.class);
    }

    /**
     * Clicking a date field shows a TimePickerDialog fragment tagged "all". The first idle commits
     * that fragment so it can be found, and the second runs the work the pick triggers. The day is
     * parsed as midnight in the default time zone.
     */
    private static void pick(StudentCheckListActivity history, int field, String day) throws Exception {
        history.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) history.getSupportFragmentManager().findFragmentByTag("all")).pick(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
