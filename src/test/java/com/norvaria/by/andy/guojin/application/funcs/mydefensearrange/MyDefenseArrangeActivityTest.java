/*
 * Drives the defence-arrangement screen as the seeded student. It waits for the group label and
 * checks the detail texts inside the refresh layout. It then empties the backing review data and
 * pulls to refresh, until the empty-state view appears with its message.
 */
package com.norvaria.by.andy.guojin.application.funcs.mydefensearrange;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDefenseArrangeActivityTest extends AppTestSupport {

    @Test
    public void theArrangementIsShownAndItsAbsenceTold() throws Exception {
        MyDefenseArrangeActivity arrange = openFromWorkspace(loginAs("20190001", "123456"), 1, "毕业设计", "我的答辩安排", MyDefenseArrangeActivity.class);
        waitFor("the arrangement", () -> "第一答辩组".equals(((TextView) arrange.findViewById(R.id.tv_defence_group)).getText().toString()));
        assertTrue(texts(arrange.findViewById(R.id.refreshLayout)).containsAll(java.util.Arrays.asList(
                "校园二手交易平台的设计与实现", "张三", "李老师", "教学楼A301", "2019-05-20 09:00:00")));

        // The first review row is removed while holding the store's monitor, so the refresh that
        // follows has no arrangement to show.
        synchronized (backend.store()) {
            backend.store().list("reviews").remove(0);
        }
        ((SmartRefreshLayout) arrange.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor("no arrangement", () -> arrange.findViewById(R.id.null_data).getVisibility() == View.VISIBLE);
        assertTrue(texts(arrange.findViewById(R.id.null_data)).contains("暂无答辩安排"));
    }
}
