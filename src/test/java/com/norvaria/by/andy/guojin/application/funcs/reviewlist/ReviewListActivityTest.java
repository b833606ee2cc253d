/*
 * Opens the review list as a teacher, checks each tab against the backend's rows, and scores one
 * row from the to-review tab. A second test checks that a failed load-more is followed by a retry
 * that adds the next page.
 */
package com.norvaria.by.andy.guojin.application.funcs.reviewlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewListActivityTest extends AppTestSupport {

    @Test
    public void theTabsShowTheServersRowsAndARowIsReviewed() throws Exception {
        ReviewListActivity reviews = openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "评阅列表", ReviewListActivity.class);
        // Tab 0 holds the reviewed rows; the fixture has exactly one, scored 86.0.
        RecyclerView reviewed = reviews.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(reviewed, 0).containsAll(java.util.Arrays.asList("王五", "86.0")));
        assertEquals(1, reviewed.getAdapter().getItemCount());

        ((ViewPager) reviews.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView toReview = reviews.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(toReview, 0).containsAll(java.util.Arrays.asList("张三", "无")));
        tapRow(toReview, 0);
        ReviewListDetailActivity detail = follow(reviews, ReviewListDetailActivity.class);
        // The wait needs both the student name and the first score field, since the field rows
        // appear only after the review detail loads.
        waitFor("the review", () -> "张三".equals(((TextView) detail.findViewById(R.id.tv_stuname)).getText().toString())
                && detail.findViewById(R.id.ll_field1).getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.et_fieldscore1)).setText("80");
        ((EditText) detail.findViewById(R.id.et_fieldscore2)).setText("90");
        // The total is filled in by the screen from the field scores, not typed; with 80 and 90 it
        // shows 60, and the same 60 is stored.
        assertEquals("60", ((EditText) detail.findViewById(R.id.et_score)).getText().toString());
        detail.findViewById(R.id.submit_btn).performClick();
        waitFor("the review", detail::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(60, backend.store().find("reviews", "ID", 1).get("FinalScore").getAsInt());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        RecyclerView reviewed = tabList(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "评阅列表", ReviewListActivity.class), 0);
        assertTrue(rowTexts(reviewed, 0).contains("王五"));
        loadMoreAfterAFailure(reviewed, "reviews", 2);
        // After the retry the reviewed tab holds two rows: the one already shown plus the next
        // page.
        waitFor("the second page", () -> reviewed.getAdapter().getItemCount() == 2);
    }
}
