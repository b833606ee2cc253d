/*
 * Checks the message tab's list and chat, and the notice screens. The first message row opens the
 * chat activity, which loads two lines. Sending text must append a third line and add a third
 * message to the backend store. A second test follows the notice button to its search screen and
 * both of its entries.
 */
package com.norvaria.by.andy.guojin.application.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.chat.ui.activity.MainActivity;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends AppTestSupport {

    @Test
    public void theMessageListOpensTheChatWhereASentMessageIsStored() throws Exception {
        MainPageActivity page = loginAs("20190001", "123456");
        ListView messages = page.findViewById(R.id.msg_list);
        // The list fills after a load, so the test waits for its single conversation.
        waitFor("the messages", () -> messages.getAdapter().getCount() == 1);
        assertTrue(texts(messages.getAdapter().getView(0, null, messages)).contains("李老师"));

        messages.performItemClick(null, 0, 0);
        MainActivity chat = follow(page, MainActivity.class);
        ListView conversation = chat.findViewById(R.id.chat_list);
        // The chat starts with the two stored messages.
        waitFor("the conversation", () -> conversation.getAdapter().getCount() == 2);

        ((EditText) chat.findViewById(R.id.chat_input)).setText("周记已提交");
        ((Button) chat.findViewById(R.id.chat_send)).performClick();
        waitFor("the sent message", () -> conversation.getAdapter().getCount() == 3);
        // A sent line is shown as the sender's name, a full-width colon, then the text.
        assertEquals("张三：周记已提交", conversation.getAdapter().getItem(2));
        // The backend store holds three messages, so the message was sent, not only listed
        // locally.
        assertEquals(3, backend.store().list("messages").size());
    }

    @Test
    public void theMessageTabOpensTheNoticeScreens() throws Exception {
        MainPageActivity page = loginAs("20190001", "123456");
        page.findViewById(R.id.notice_btn).performClick();
        NoticeSearchActivity notices = follow(page, NoticeSearchActivity.class);
        notices.findViewById(R.id.notice).performClick();
        follow(notices, NoticeMsgActivity.class);
        // Both entries are clicked on the same search activity; each click is checked by the
        // activity it starts.
        notices.findViewById(R.id.business).performClick();
        follow(notices, NoticeBusinessActivity.class);
    }
}
