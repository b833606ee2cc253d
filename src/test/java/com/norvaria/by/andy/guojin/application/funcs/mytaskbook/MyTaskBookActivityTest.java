/*
 * Opens the issued task book as the student and waits for the first field to fill. It checks the
 * field's label and that the field cannot be edited, then opens the attached Word document in the
 * report viewer and waits for its file name.
 */
package com.norvaria.by.andy.guojin.application.funcs.mytaskbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.viewrpt.ViewRptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTaskBookActivityTest extends AppTestSupport {

    @Test
    public void theIssuedTaskBookIsShownWithItsWordFile() throws Exception {
        MyTaskBookActivity book = openFromWorkspace(loginAs("20190001", "123456"), 1, "毕业设计", "我的任务书", MyTaskBookActivity.class);
        EditText task = book.findViewById(R.id.Field1_value);
        waitFor("the task book", () -> "完成平台的设计与实现".equals(task.getText().toString()));
        assertEquals("设计任务", ((TextView) book.findViewById(R.id.Field1_text)).getText().toString());
        // The disabled field shows that the issued task book is read-only here.
        assertFalse(task.isEnabled());

        book.findViewById(R.id.view_word_btn).performClick();
        ViewRptActivity viewer = follow(book, ViewRptActivity.class);
        // Matching by prefix allows the viewer to show more text after the file name.
        waitFor("the document", () -> texts(viewer.findViewById(R.id.rl_root)).stream().anyMatch(t -> t.startsWith("2.doc")));
    }
}
