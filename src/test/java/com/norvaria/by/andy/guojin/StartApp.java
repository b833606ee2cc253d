package com.norvaria.by.andy.guojin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.norvaria.by.andy.guojin.application.login.LoginActivity;
import com.norvaria.by.andy.guojin.application.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

/**
 * Starts the program: the backend replacement (port: system property "backend.port", default any
 * free one), then the app from its launcher activity under Robolectric; prints the screen it
 * reached and what that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Override
    public void startBackend() throws Exception {
        backend = Backend.start(Integer.getInteger("backend.port", 0));
        System.setProperty("guojin.schools.url", backend.url() + "/jiekou/json/");
        System.out.println("Backend replacement: " + backend.url());
    }

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Started: " + welcome.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        LoginActivity login = follow(welcome, LoginActivity.class);
        AutoCompleteTextView schools = login.findViewById(R.id.schoolListAT);
        waitFor("the school list", () -> schools.getAdapter() != null);
        System.out.println("Screen reached: " + login.getClass().getSimpleName());
        ListAdapter offered = schools.getAdapter();
        for (int i = 0; i < offered.getCount(); i++) {
            System.out.println("  school field offers: " + offered.getItem(i));
        }
    }
}
