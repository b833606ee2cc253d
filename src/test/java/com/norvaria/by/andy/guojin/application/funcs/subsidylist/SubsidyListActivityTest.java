/*
 * Walks the subsidy statistics flow. The test opens the list from the workspace and waits for the
 * college field to fill. It picks March 2019 in the month dialog, then checks the single teacher
 * row that loads. Tapping that row opens the detail screen, whose totals, month label and per-area
 * rows are checked. Each wait covers both the adapter data and the laid-out child views, because
 * the texts are read from children.
 */
package com.norvaria.by.andy.guojin.application.funcs.subsidylist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SubsidyListActivityTest extends AppTestSupport {

    @Test
    public void aMonthListsTheTeachersAndATeachersDetailShowsItsSubsidy() throws Exception {
        SubsidyListActivity list = openFromWorkspace(loginAs("t001", "123456"), "巡查与补贴", "补贴统计", SubsidyListActivity.class);
        // The month is picked only after the college field shows its default, so the query runs
        // with a college chosen.
        waitFor("the colleges", () -> "信息工程学院".equals(((AutoCompleteTextView) list.findViewById(R.id.departListAT)).getText().toString()));

        list.findViewById(R.id.car_shijian2).performClick();
        // Idling commits the month dialog fragment so it can be found by its "all" tag.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar march = Calendar.getInstance();
        // Only year, month and day are set on the current time, and day 15 keeps the value inside
        // March whatever the time of day.
        march.set(2019, Calendar.MARCH, 15);
        ((TimePickerDialog) list.getSupportFragmentManager().findFragmentByTag("all")).pick(march.getTimeInMillis());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Adapter data and child count are both awaited; data can arrive before the RecyclerView
        // lays out the row read below.
        waitFor("the teachers of March", () -> adapter.getData().size() == 1 && rows.getChildCount() == 1);
        // The row shows the teacher, three counts, and the month total of 170, the same figure the
        // detail screen shows as this month's subsidy.
        assertEquals(asList("王老师", "2", "1", "1", "170"), texts(rows.getChildAt(0)));

        // The listener is called directly with a null view at position 0, the same path a tap
        // would take.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        SubsidyDetailActivity detail = follow(list, SubsidyDetailActivity.class);
        RecyclerView areas = detail.findViewById(R.id.recyclerView);
        waitFor("the subsidy", () -> ((BaseQuickAdapter<?, ?>) areas.getAdapter()).getData().size() == 2);
        assertEquals("170", ((TextView) detail.findViewById(R.id.benyuebutie)).getText().toString());
        // Of the 170 owed for the month, 100 is shown as paid, and the month label is 2019-03.
        assertEquals("100", ((TextView) detail.findViewById(R.id.yifafang)).getText().toString());
        assertEquals("2019-03", ((TextView) detail.findViewById(R.id.shijian)).getText().toString());
        // Two area records are loaded first, then laid out as two children; the second is the
        // outside-city area worth 120.
        waitFor("the areas", () -> areas.getChildCount() == 2);
        assertTrue(texts(areas.getChildAt(1)).containsAll(asList("市外片区", "120")));
    }
}
