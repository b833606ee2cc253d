/*
 * Opens the inspection statistics for the current batch and checks the first row's counts and its
 * circle chart. Clicking the row opens the detail activity, whose totals and two charts are
 * checked. drawn reads the text that the custom chart views draw.
 */
package com.norvaria.by.andy.guojin.application.funcs.inspectionstactistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.StatisticsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InspectionStactisticActivityTest extends StatisticsTestSupport {

    @Test
    public void showsTheCurrentBatchsInspectionsAndARowOpensItsCharts() throws Exception {
        InspectionStactisticActivity list = openStatistics("中期检查统计", InspectionStactisticActivity.class);
        View row = rows(list).get(0);
        // For the computer department, 2 of 3 students have been checked and 1 is waiting.
        assertTrue(texts(row).containsAll(Arrays.asList("计算机系", "3人", "已检查：", "2人", "待检查：", "1人")));
        // The row's circle shows 2 out of 3 as 66.7%, rounded to one decimal.
        assertTrue(drawn(row.findViewById(R.id.circle_layout)).containsAll(Arrays.asList("66.7%", "检查率")));

        // A click on the row itself opens the detail for that department.
        row.performClick();
        InspectionStactisticDetailActivity detail = follow(list, InspectionStactisticDetailActivity.class);
        // tv_you's grandparent holds the three count and label pairs, in this order: done, not
        // done, total.
        assertEquals(Arrays.asList("2", "已完成", "1", "未完成", "3", "总人数"),
                texts((View) detail.findViewById(R.id.tv_you).getParent().getParent()));
        // The detail's total chart shows 66% for the same 2 out of 3, so 66.67 is cut to a whole
        // number rather than rounded to 67.
        assertTrue(drawn(detail.findViewById(R.id.ccv_zong)).contains("66%"));
        // the average marks of the two checked students
        assertTrue(drawn(detail.findViewById(R.id.acv_chengji)).containsAll(Arrays.asList("选题", "85.0", "查重", "90.0", "考勤", "95.0")));
    }
}
