/*
 * Checks the launcher screen's delayed hand-off to login. After two seconds of main-looper time
 * the login screen must be started, and it must list the two served schools in order. If the
 * welcome screen is destroyed before the delay runs out, no activity may be started.
 */
package com.norvaria.by.andy.guojin.application.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTestSupport {

    @Test
    public void launcherReachesLoginWhichOffersTheServedSchools() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper two seconds runs the delayed task that opens login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        LoginActivity login = follow(welcome, LoginActivity.class);
        AutoCompleteTextView schools = login.findViewById(R.id.schoolListAT);
        waitFor("the school list", () -> schools.getAdapter() != null);

        // The school list holds the two served schools in the order shown.
        assertEquals(2, schools.getAdapter().getCount());
        assertEquals("示例职业技术学院", schools.getAdapter().getItem(0));
        assertEquals("示例理工大学", schools.getAdapter().getItem(1));
    }

    @Test
    public void leavingBeforeTheDelayOpensNoLogin() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The welcome screen is torn down before the delay elapses; the delay then runs out and
        // must start nothing.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
