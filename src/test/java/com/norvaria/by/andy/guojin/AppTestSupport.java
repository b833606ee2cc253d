package com.norvaria.by.andy.guojin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.norvaria.by.andy.guojin.application.login.LoginActivity;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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

    /** The text of the last toast shown. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Builds, creates, starts and resumes the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }
}
