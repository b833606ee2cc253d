/*
 * Checks the score statistics list and its detail screen. The first row must name the department,
 * and its three half-circle gauges must draw the expected percentages. Clicking the row opens the
 * detail activity, whose counts and charts are read as the text they draw.
 */
package com.norvaria.by.andy.guojin.application.funcs.stuscorestactistic;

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
public class StuScoreStactisticActivityTest extends StatisticsTestSupport {

    @Test
    public void showsTheScoreBandsAndARowOpensItsCharts() throws Exception {
        StuScoreStactisticActivity list = openStatistics("成绩统计", StuScoreStactisticActivity.class);
        View row = rows(list).get(0);
        assertEquals("计算机系", texts(row).get(0));
        // of the two scored students one is excellent (92) and one good (85)
        assertEquals(Arrays.asList("50.0%"), drawn(row.findViewById(R.id.half_circular_scale_view)));
        // The good band is 1 of 2 scored students, so 50.0%, and the third band has no one, so
        // 0.0%.
        assertEquals(Arrays.asList("50.0%"), drawn(row.findViewById(R.id.half_circular_scale_view2)));
        assertEquals(Arrays.asList("0.0%"), drawn(row.findViewById(R.id.half_circular_scale_view3)));

        row.performClick();
        StuScoreStactisticDetailActivity detail = follow(list, StuScoreStactisticDetailActivity.class);
        // Reading the grandparent of tv_you checks values and labels in order: 2 completed, 1 not
        // completed, 3 in total.
        assertEquals(Arrays.asList("2", "已完成", "1", "未完成", "3", "总人数"),
                texts((View) detail.findViewById(R.id.tv_you).getParent().getParent()));
        // The rate ring shows 2 of 3 as 66%.
        assertTrue(drawn(detail.findViewById(R.id.ccv_zong)).containsAll(Arrays.asList("66%", "成绩生成率")));
        // The line chart draws the 90~100 band at 1.0 and the 0~59 band at 0.0, one student versus
        // none.
        assertTrue(drawn(detail.findViewById(R.id.acv_chengji)).containsAll(Arrays.asList("成绩折线", "90~100", "1.0", "0~59", "0.0")));
    }
}
