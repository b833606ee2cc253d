/*
 * Opens the document statistics through openStatistics and checks the first row's labels and
 * counts for the default department. It then switches the department through the
 * AutoCompleteTextView and checks that the row reloads.
 */
package com.norvaria.by.andy.guojin.application.funcs.documentstatisticslist;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.StatisticsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DocumentStatisticsListActivityTest extends StatisticsTestSupport {

    @Test
    public void countsTheDocumentsOfTheChosenDepartment() throws Exception {
        DocumentStatisticsListActivity list = openStatistics("文档统计", DocumentStatisticsListActivity.class);
        // texts yields the row's strings in layout order: the department name, then pairs of a
        // label and its count.
        assertEquals(Arrays.asList("计算机系", "实习人数", "3", "应交协议", "3", "已交协议", "2",
                "任务总数", "3", "已交任务", "2", "已指导", "1", "已审核", "1",
                "应交周记", "5", "已交周记", "4", "已批周记", "2"), texts(rows(list).get(0)));

        AutoCompleteTextView departments = list.findViewById(R.id.departListAT);
        departments.setText("软件技术系");
        // The list's click listener is called directly with position 1 and id 1 and null views,
        // just after the text is set.
        departments.getOnItemClickListener().onItemClick(null, null, 1, 1);
        waitFor("the other department", () -> texts(rows(list).get(0)).get(0).equals("软件技术系"));
        // Only the first five strings are compared for the second department.
        assertEquals(Arrays.asList("软件技术系", "实习人数", "1", "应交协议", "0"), texts(rows(list).get(0)).subList(0, 5));
    }
}
