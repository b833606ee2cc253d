package com.norvaria.by.andy.guojin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.anupcowkur.reservoir.Reservoir;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvaria.by.andy.guojin.application.login.mvc.model.ModuleListResult;

import com.norvaria.by.andy.guojin.application.login.LoginActivity;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * What every screen test needs: the backend replacement on a free port of this machine, the app's
 * school-list setting pointed at it, and a bounded wait for answers that arrive on the main looper.
 */
public abstract class AppTestSupport {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("guojin.schools.url", backend.url() + "/jiekou/json/");
    }

    @After
    public void stopBackend() {
        backend.stop();
        CONTROLLERS.clear();
        System.clearProperty("guojin.schools.url");
    }

    /** Logs in on the login screen as the app does it, and returns the main page it opens. */
    public static MainPageActivity loginAs(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoCompleteTextView schools = login.findViewById(R.id.schoolListAT);
        waitFor("the school list", () -> schools.getAdapter() != null);
        schools.setText((String) schools.getAdapter().getItem(0));
        ((EditText) login.findViewById(R.id.userNameET)).setText(user);
        ((EditText) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the main page", () -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, MainPageActivity.class);
    }

    /**
     * Taps an entry of the workspace tab (module by its title, entry by its name) and returns the
     * screen it opens.
     */
    public static <T extends Activity> T openFromWorkspace(MainPageActivity page, String module, String entry, Class<T> expected) throws Exception {
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView modules = page.getSupportFragmentManager().findFragmentById(R.id.content_view).getView().findViewById(R.id.content_view);
        for (int m = 0; m < modules.getAdapter().getCount(); m++) {
            View row = modules.getAdapter().getView(m, null, modules);
            if (!module.equals(((TextView) row.findViewById(R.id.vm_title)).getText().toString())) {
                continue;
            }
            GridView entries = row.findViewById(R.id.vms_list);
            for (int e = 0; e < entries.getAdapter().getCount(); e++) {
                if (entry.equals(((ModuleListResult.SysModuleVMsBean) entries.getAdapter().getItem(e)).getName())) {
                    entries.performItemClick(null, e, e);
                    return follow(page, expected);
                }
            }
        }
        throw new AssertionError("no entry " + module + " / " + entry);
    }

    /**
     * As above, after choosing the top module at this position of the workspace's spinner (the
     * thesis modules are the second) and waiting for the workspace to store that module's batch.
     */
    public static <T extends Activity> T openFromWorkspace(MainPageActivity page, int top, String module, String entry, Class<T> expected) throws Exception {
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitFor("the first batch", () -> !Integer.valueOf(0).equals(Reservoir.get("BATCH_ID", Integer.class)));
        // the workspace asks for the first module's batch twice (on creation and on the spinner's first
        // selection): let both answers land before choosing another module
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Object first = Reservoir.get("BATCH_ID", Integer.class);
        Spinner tops = page.getSupportFragmentManager().findFragmentById(R.id.content_view).getView().findViewById(R.id.nice_spinner);
        tops.setSelection(top);
        waitFor("the module's batch", () -> !first.equals(Reservoir.get("BATCH_ID", Integer.class)));
        return openFromWorkspace(page, module, entry, expected);
    }

    /** The texts of row i of a list of BaseQuickAdapter rows, once the list has that row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<String> rowTexts(RecyclerView list, int i) throws Exception {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor("row " + i, () -> adapter.getData().size() > i);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return texts(holder.itemView);
    }

    /** The texts of every TextView in the view and below it. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Opens the person tab of the main page and returns its view. */
    public static View personTab(MainPageActivity page) throws Exception {
        ((BottomNavigationBar) page.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        waitFor("the person tab", () -> page.getSupportFragmentManager().findFragmentById(R.id.content_view).getView() != null);
        return page.getSupportFragmentManager().findFragmentById(R.id.content_view).getView();
    }

    /** Shows page i of the screen's tabs (R.id.vp) and returns the list (R.id.recyclerView) of its fragment. */
    public static RecyclerView tabList(Activity activity, int i) throws Exception {
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(i);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitFor("tab " + i, () -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The texts of a RecyclerView's rows, after a layout pass. */
    public static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** Taps row i of a RecyclerView. */
    public static void tapRow(RecyclerView list, int i) {
        rowTexts(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** The text of the last toast shown. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper (and its clock, for frame callbacks) until the condition holds; fails after twenty seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
    }

    /** Builds, creates, starts and resumes the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        CONTROLLERS.put(controller.get(), controller);
        return controller.setup().get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** The system rebuilds this screen (built by follow) from its saved state, as after a rotation, and returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(activity);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The user pulls this list (a tab's, inside its SmartRefreshLayout) up for more while the backend
     * is away, which fails; the backend comes back on its port, its seed now holding 20 more copies of
     * row id of the table, so that the list has a second page; and the user pulls up for more again.
     */
    protected void loadMoreAfterAFailure(RecyclerView rows, String table, int id) throws Exception {
        SmartRefreshLayout list = (SmartRefreshLayout) rows.getParent();
        int port = backend.port();
        backend.stop();
        pullUp(list);
        waitFor("the failed load-more", () -> !list.isLoading());
        backend = Backend.start(port);
        synchronized (backend.store()) {
            JsonObject row = backend.store().find(table, "ID", id);
            for (int i = 0; i < 20; i++) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("ID", backend.store().nextId(table, "ID"));
                backend.store().list(table).add(copy);
            }
        }
        pullUp(list);
    }

    private static void pullUp(View layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 350, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /**
     * The user pulls this screen's list (built by follow) to reload it and leaves the screen before the
     * answer comes; the answer then arrives. Fails if it crashes the app.
     */
    protected void leaveWhileReloading(Activity activity) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        SmartRefreshLayout list = activity.findViewById(R.id.refreshLayout);
        waitFor("the first load", () -> !list.isRefreshing());
        try {
            synchronized (backend.store()) {
                list.autoRefresh();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                CONTROLLERS.remove(activity).pause().stop().destroy();
            }
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        if (!crashes.isEmpty()) throw new AssertionError("the late answer crashed the app", crashes.get(0));
    }

    /** The user comes back to this screen (built by follow): it pauses and resumes. */
    public static void comeBackTo(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
    }
}
