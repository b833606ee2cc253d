/*
 * Covers thesis scoring: a row from the not-scored tab opens the shared auditing form, the entered
 * score is stored on the finalization record, and the row then appears on the scored tab. A second
 * test makes one load-more request fail and expects the list to grow after the retry.
 */
package com.norvaria.by.andy.guojin.application.funcs.proreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.base.BaseAuditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProReviewActivityTest extends AppTestSupport {

    @Test
    public void aPassedThesisIsScoredAndMovesToScored() throws Exception {
        // rebuilt by the system, as after a rotation, each tab keeps its list
        ProReviewActivity review = recreate(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "论文评分", ProReviewActivity.class));
        // Fragment 0 backs the not-scored tab; the rebuilt activity must have restored it with its
        // rows already shown.
        RecyclerView notScored = review.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(notScored, 0).containsAll(java.util.Arrays.asList("图书馆座位预约小程序", "王五", "无")));
        tapRow(notScored, 0);
        BaseAuditingActivity form = follow(review, BaseAuditingActivity.class);
        ((EditText) form.findViewById(R.id.et_fenshu)).setText("88");
        form.findViewById(R.id.submit_btn).performClick();
        waitFor("the score", form::isFinishing);
        assertEquals("评阅成功", lastToast());
        // The score is typed as "88" and stored as a double, so the scored tab lists it as "88.0".
        assertEquals(88.0, backend.store().find("finalizations", "ID", 3).get("FinalScore").getAsDouble(), 0.0);

        ((ViewPager) review.findViewById(R.id.vp)).setCurrentItem(1);
        // Fragment 1 backs the scored tab, reached by moving the pager to page 1.
        RecyclerView scored = review.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(scored, 0).contains("88.0"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        RecyclerView notScored = tabList(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "论文评分", ProReviewActivity.class), 0);
        assertTrue(rowTexts(notScored, 0).contains("王五"));
        // The item count before loading more is kept so the wait can require growth rather than a
        // fixed size.
        int shown = notScored.getAdapter().getItemCount();
        loadMoreAfterAFailure(notScored, "finalizations", 3);
        waitFor("the second page", () -> notScored.getAdapter().getItemCount() > shown);
    }
}
