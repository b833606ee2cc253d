/*
 * Fills the first field of the student's proposal report, saves it, edits it and saves again, then
 * submits. Both saves and the submit must act on one stored report, which report() looks up by its
 * title each time.
 */
package com.norvaria.by.andy.guojin.application.funcs.myproposaldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class MyProposalDetailActivityTest extends AppTestSupport {

    private JsonObject report() {
        return backend.store().find("projectDocuments", "DocumentTitle", "张三开题报告");
    }

    @Test
    public void theReportIsSavedTwiceThenSubmittedAsOne() throws Exception {
        MyProposalDetailActivity report = openFromWorkspace(loginAs("20190001", "123456"), 1, "毕业设计", "我的开题", MyProposalDetailActivity.class);
        waitFor("the form", () -> report.findViewById(R.id.save_btn).getVisibility() == View.VISIBLE);
        assertEquals("研究背景与意义", ((TextView) report.findViewById(R.id.Field1_text)).getText().toString());
        EditText field1 = report.findViewById(R.id.Field1_value);

        field1.setText("二手物品流转不便");
        report.findViewById(R.id.save_btn).performClick();
        TextView topic = report.findViewById(R.id.tv_title);
        // The topic title getting text is taken to mean that the first save has come back.
        waitFor("the saved report", () -> topic.getText().length() > 0);
        field1.setText("校内二手物品流转不便");
        report.findViewById(R.id.save_btn).performClick();
        // This wait is on the stored Field1, which must carry the edited text.
        waitFor("the changed report", () -> "校内二手物品流转不便".equals(report().get("Field1").getAsString()));
        // leaving and coming back keeps the student's draft editable
        comeBackTo(report);
        assertTrue(field1.isEnabled());
        report.findViewById(R.id.agree_btn).performClick();
        // Submitting sets the report's CheckState to 0.
        waitFor("the submitted report", () -> report().get("CheckState").getAsInt() == 0);
        // Still four rows: saving twice and submitting added no new report.
        assertEquals(4, backend.store().list("projectDocuments").size());
    }
}
