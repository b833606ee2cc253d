/*
 * Opens the evaluation screen and checks which URL its WebView was asked to load. The URL carries
 * AdminID=21.
 */
package com.norvaria.by.andy.guojin.application.funcs.evaluationlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.funcs.StatisticsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluationListActivityTest extends StatisticsTestSupport {

    @Test
    public void loadsTheEvaluationPageOfTheUser() throws Exception {
        EvaluationListActivity page = openStatistics("评价", EvaluationListActivity.class);
        WebView web = page.findViewById(R.id.x5Web);
        // The shadow WebView records the last URL passed to load, so the assertion checks the
        // request and no page is fetched.
        assertEquals("http://www.evaluation.example/GJKJ/index.php?AdminID=21", shadowOf(web).getLastLoadedUrl());
    }
}
