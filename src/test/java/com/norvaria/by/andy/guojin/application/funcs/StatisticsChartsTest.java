/*
 * Logs in as teacher t001 and opens each screen of the workspace section "统计" from the same main
 * page. For each screen it checks that the pie chart draws the expected labels and percentages.
 * The texts come from drawn() in StatisticsTestSupport, which renders the chart onto a canvas that
 * records every drawText call. The practice-unit screen holds a ViewPager, and its second page
 * carries a second chart that is read only after the pager has switched to it.
 */
package com.norvaria.by.andy.guojin.application.funcs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.cyclestatistics.CycleStatisticsActivity;
import com.norvaria.by.andy.guojin.application.funcs.inspectionstatistics.InspectionStatisticsActivity;
import com.norvaria.by.andy.guojin.application.funcs.insurancestatistics.InsuranceStatisticsActivity;
import com.norvaria.by.andy.guojin.application.funcs.practiceunitstatistics.PracticeUnitStatisticsActivity;
import com.norvaria.by.andy.guojin.application.funcs.taskstatistics.TaskStatisticsActivity;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsChartsTest extends StatisticsTestSupport {

    @Test
    public void eachChartScreenDrawsItsPie() throws Exception {
        MainPageActivity page = loginAs("t001", "123456");
        assertPie(openFromWorkspace(page, "统计", "周期统计", CycleStatisticsActivity.class), "实习周记", "已审核", "71.6 %", "28.4 %");
        assertPie(openFromWorkspace(page, "统计", "巡查统计", InspectionStatisticsActivity.class), "巡查统计", "已巡查", "71.6 %");
        assertPie(openFromWorkspace(page, "统计", "保险统计", InsuranceStatisticsActivity.class), "保险统计", "无保险", "66.8 %", "26.5 %", "6.7 %");
        assertPie(openFromWorkspace(page, "统计", "任务统计", TaskStatisticsActivity.class), "实习任务", "未交", "6.7 %");

        // The unit screen's first page shows the unit pie; the agreement pie sits on the pager's
        // second page.
        PracticeUnitStatisticsActivity units = openFromWorkspace(page, "统计", "实习单位分布", PracticeUnitStatisticsActivity.class);
        assertPie(units, "实习单位", "无单位", "66.8 %");
        ((ViewPager) units.findViewById(R.id.mContentVp)).setCurrentItem(1);
        // Idling the main looper runs the work posted by the page switch, so the second page's
        // fragment and its chart view exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 in the fragment manager's list is taken to be the second page's fragment, whose
        // view holds its own pieChart with the same id as the first page.
        List<String> agreements = drawn(units.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.pieChart));
        assertTrue(agreements.toString(), agreements.containsAll(Arrays.asList("实习协议", "有协议", "71.6 %")));
    }

    /**
     * Passes when every expected text is among those drawn, in any order, so legend entries and
     * other slices may also be present; on failure the message lists everything that was drawn.
     */
    private static void assertPie(Activity screen, String... shown) {
        List<String> texts = drawn(screen.findViewById(R.id.pieChart));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(shown)));
    }
}
