/*
 * Checks the internship-unit statistics list row and its detail charts. The row gives head counts
 * and an internship-rate ring, and a click opens the detail screen with its breakdown and line
 * chart.
 */
package com.norvaria.by.andy.guojin.application.funcs.unitstatisticslist;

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
public class UnitStatisticsListActivityTest extends StatisticsTestSupport {

    @Test
    public void showsWhoIsOnPostAndARowOpensItsCharts() throws Exception {
        UnitStatisticsListActivity list = openStatistics("实习单位统计", UnitStatisticsListActivity.class);
        View row = rows(list).get(0);
        // The department has 3 students, 2 on post and 1 waiting.
        assertTrue(texts(row).containsAll(Arrays.asList("计算机系", "3人", "在岗数：", "2人", "待岗数：", "1人")));
        // The rate ring draws 2 of 3 as 66.7%, one decimal place.
        assertTrue(drawn(row.findViewById(R.id.chart)).containsAll(Arrays.asList("66.7%", "实习率")));

        row.performClick();
        UnitStactisticDetailActivity detail = follow(list, UnitStactisticDetailActivity.class);
        // The grandparent of tv_zong is read in order: 3 due, 2 on post, 1 at a base, 1 waiting.
        assertEquals(Arrays.asList("3", "应实习", "2", "在岗", "1", "基地实习", "1", "待岗"),
                texts((View) detail.findViewById(R.id.tv_zong).getParent().getParent()));
        assertTrue(drawn(detail.findViewById(R.id.ccv_zong)).contains("66.7%"));
        // The line chart draws the on-post rate 66.7 (2 of 3) and the base rate 33.3 (1 of 3).
        assertTrue(drawn(detail.findViewById(R.id.acv_chengji)).containsAll(Arrays.asList("实习折线", "在岗率", "66.7", "基地实习率", "33.3")));
    }
}
