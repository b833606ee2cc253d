/*
 * Checks the teacher's defence-review screens. The first test opens an unwritten review from tab 0
 * and checks which opinion fields are shown. It is refused without a total, enters scores and sees
 * the total filled in, then submits and reads the review back from the store. The second test
 * checks that paging on after a failed load still brings in the second row.
 */
package com.norvaria.by.andy.guojin.application.funcs.myreviewlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReviewListActivityTest extends AppTestSupport {

    @Test
    public void anOpinionIsWrittenWithItsWeightedTotal() throws Exception {
        MyReviewListActivity reviews = openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "答辩评审", MyReviewListActivity.class);
        RecyclerView unwritten = reviews.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertTrue(rowTexts(unwritten, 0).containsAll(java.util.Arrays.asList("校园二手交易平台的设计与实现", "张三", "教学楼A301")));
        tapRow(unwritten, 0);
        MyReviewListDetailActivity detail = follow(reviews, MyReviewListDetailActivity.class);
        // Field 8 turning visible marks the field configuration as applied, while field 3 stays
        // hidden.
        waitFor("the opinion fields", () -> detail.findViewById(R.id.ll_field8).getVisibility() == View.VISIBLE);
        assertEquals("答辩表现", ((TextView) detail.findViewById(R.id.tv_field8)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_field3).getVisibility());

        detail.findViewById(R.id.submit_btn).performClick();
        // Queued main-thread work is run so the refusal toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入总分！！", lastToast());

        ((EditText) detail.findViewById(R.id.et_field1)).setText("选题贴合实际");
        ((EditText) detail.findViewById(R.id.et_fieldscore1)).setText("80");
        ((EditText) detail.findViewById(R.id.et_fieldscore2)).setText("90");
        ((EditText) detail.findViewById(R.id.et_fieldscore8)).setText("70");
        // This is read straight after the setText calls with no looper idle, so the total is
        // recomputed as the scores change: entries of 80, 90 and 70 give 81.
        assertEquals("81", ((EditText) detail.findViewById(R.id.et_score)).getText().toString());
        detail.findViewById(R.id.submit_btn).performClick();
        waitFor("the opinion", detail::isFinishing);
        assertEquals("提交成功", lastToast());
        // Review 1 is the row just written, and the total and the field-8 score are stored as
        // entered.
        JsonObject review = backend.store().find("reviews", "ID", 1);
        assertEquals(81, review.get("FinalScore").getAsInt());
        assertEquals(70, review.get("Score8").getAsInt());
        assertEquals("选题贴合实际", review.get("Field1").getAsString());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        RecyclerView unwritten = tabList(openFromWorkspace(loginAs("t001", "123456"), 1, "毕业设计", "答辩评审", MyReviewListActivity.class), 0);
        assertTrue(rowTexts(unwritten, 0).contains("张三"));
        loadMoreAfterAFailure(unwritten, "reviews", 1);
        // Two rows mean the second page came in after the failure.
        waitFor("the second page", () -> unwritten.getAdapter().getItemCount() == 2);
    }
}
