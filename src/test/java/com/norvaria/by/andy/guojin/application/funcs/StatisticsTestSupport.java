/*
 * Shared helpers for the statistics tests, built on AppTestSupport's login, waiting and
 * navigation. openStatistics reaches a statistics screen once the workspace has cached the current
 * batch. rows waits until a RecyclerView-backed list has laid out one child per data item. drawn
 * collects the strings any view paints, by laying the view out if needed and drawing it onto a
 * recording canvas.
 */
package com.norvaria.by.andy.guojin.application.funcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.anupcowkur.reservoir.Reservoir;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

/** The teacher's statistics screens: opened from the workspace once the current batch is known. */
public abstract class StatisticsTestSupport extends AppTestSupport {

    /** Logs in as the teacher and opens the entry of the workspace section "统计". */
    public static <T extends Activity> T openStatistics(String entry, Class<T> expected) throws Exception {
        // Tab 1 of the bottom bar is the workspace; idling the main looper lets the tab switch
        // start its loading before the wait.
        MainPageActivity page = loginAs("t001", "123456");
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until Reservoir's cached BATCH_ID is 7, the batch the test data serves first, so
        // screens that read the batch see it set.
        waitFor("the current batch", () -> Integer.valueOf(7).equals(Reservoir.get("BATCH_ID", Integer.class)));
        return openFromWorkspace(page, "统计", entry, expected);
    }

    /** The rows the list shows once the server's answer is in. */
    public static List<View> rows(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for both a non-empty data list and one child view per item, so the returned rows
        // cover every item; an empty answer never satisfies this wait.
        waitFor("the rows", () -> !adapter.getData().isEmpty() && list.getChildCount() == adapter.getData().size());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts the view draws on its canvas. */
    public static List<String> drawn(View view) {
        // A view that has never been laid out has width 0, and Bitmap.createBitmap rejects a zero
        // size, so the view is measured and laid out at 480 by 480 pixels first.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 480);
        }
        List<String> texts = new ArrayList<>();
        // Only drawText(String, float, float, Paint) is overridden, so text drawn through other
        // Canvas overloads is not recorded; the bitmap only gives the canvas a surface.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
