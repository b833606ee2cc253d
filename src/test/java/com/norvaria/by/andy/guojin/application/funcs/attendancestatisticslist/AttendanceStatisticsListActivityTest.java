/*
 * Opens the teacher's attendance statistics and checks the counts in the department's first row. A
 * tap on that row opens the detail screen, whose counts, ring chart and line chart are checked.
 * The test then moves the end date two days into the past and waits until the list holds only the
 * figures of the new range.
 */
package com.norvaria.by.andy.guojin.application.funcs.attendancestatisticslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jzxiang.pickerview.TimePickerDialog;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.StatisticsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendanceStatisticsListActivityTest extends StatisticsTestSupport {

    @Test
    public void countsTheLastYearOfTheDepartmentAndARowOpensItsDetail() throws Exception {
        AttendanceStatisticsListActivity list = openStatistics("考勤统计", AttendanceStatisticsListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.car_shijian).getVisibility());
        View row = rows(list).get(0);
        // 计算机系 in batch 7: six days within the last year (a day 400 days ago is left out)
        assertEquals(Arrays.asList("计算机系", "应签", "6", "签到", "4", "签退", "3", "未签", "1"), texts(row));

        row.performClick();
        AttendanceStactisticDetailActivity detail = follow(list, AttendanceStactisticDetailActivity.class);
        assertEquals(Arrays.asList("6", "应签", "4", "签到", "3", "签退", "1", "未签"),
                texts((View) detail.findViewById(R.id.tv_zong).getParent().getParent()));
        // one of the two warnings was handled
        assertTrue(drawn(detail.findViewById(R.id.ccv_zong)).containsAll(Arrays.asList("50.0%", "处理率")));
        assertTrue(drawn(detail.findViewById(R.id.acv_chengji)).containsAll(Arrays.asList("考勤折线", "签到", "4.0", "请假", "1.0")));

        // a new end date, two days ago: the department's row holds the figures of the new range only
        list.findViewById(R.id.ll_jieshu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimePickerDialog) list.getSupportFragmentManager().findFragmentByTag("all")).pick(System.currentTimeMillis() - 2 * 86_400_000L);
        List<String> newRange = Arrays.asList("计算机系", "应签", "3", "签到", "1", "签退", "1", "未签", "1");
        // The list may still hold the old row while the new range loads, so any row equal to the
        // new figures ends the wait; then exactly one row must remain.
        waitFor("the new range", () -> rows(list).stream().anyMatch(r -> texts(r).equals(newRange)));
        assertEquals(1, rows(list).size());
    }
}
