/*
 * Exercises the signature screen opened from the person tab. The save button stays disabled until
 * a stroke is drawn. Saving uploads the image, sets the user's SignUrl and updates the cached
 * USER_INFO. After user 12 is removed, a second save must toast the refusal and keep the earlier
 * cached URL.
 */
package com.norvaria.by.andy.guojin.application.qianming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.anupcowkur.reservoir.Reservoir;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QianmingActivityTest extends AppTestSupport {

    /**
     * Sends a single touch event whose down and event times are both now.
     */
    private static void stroke(View pad, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDrawnSignatureIsUploadedAndStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainPageActivity page = loginAs("20190001", "123456");
        personTab(page).findViewById(R.id.rl_qianming).performClick();
        QianmingActivity sign = follow(page, QianmingActivity.class);
        View save = sign.findViewById(R.id.save_button);
        // With nothing drawn, save is off.
        assertFalse(save.isEnabled());

        View pad = sign.findViewById(R.id.signature_pad);
        stroke(pad, MotionEvent.ACTION_DOWN, 10, 10);
        stroke(pad, MotionEvent.ACTION_MOVE, 60, 40);
        stroke(pad, MotionEvent.ACTION_UP, 90, 20);
        // One down-move-up stroke turns on both save and clear.
        assertTrue(save.isEnabled());
        assertTrue(sign.findViewById(R.id.clear_button).isEnabled());

        save.performClick();
        waitFor("the upload", () -> "上传成功！！".equals(lastToast()));
        String signUrl = backend.store().user(12).get("SignUrl").getAsString();
        assertTrue(signUrl, signUrl.startsWith("/Upload/AdminSign/"));
        // The file is stored under the URL minus its leading slash.
        assertTrue(backend.store().files().containsKey(signUrl.substring(1)));
        LoginResult cached = Reservoir.get("USER_INFO", LoginResult.class);
        // The cached user record carries the same signature URL as the server.
        assertEquals(signUrl, cached.getAppendData().getSignUrl());

        // a signature the server refuses to store is not reported as uploaded, nor kept
        synchronized (backend.store()) {
            // The removal is done under the store's lock, so the next upload has no user to attach
            // to.
            backend.store().list("users").remove(backend.store().user(12));
        }
        // A fresh signature activity is opened, so the pad starts empty.
        personTab(page).findViewById(R.id.rl_qianming).performClick();
        QianmingActivity again = follow(page, QianmingActivity.class);
        View pad2 = again.findViewById(R.id.signature_pad);
        stroke(pad2, MotionEvent.ACTION_DOWN, 20, 20);
        stroke(pad2, MotionEvent.ACTION_UP, 70, 30);
        again.findViewById(R.id.save_button).performClick();
        waitFor("the refusal", () -> "该用户不存在".equals(lastToast()));
        // A refused upload keeps the earlier URL in the cache.
        assertEquals(signUrl, Reservoir.<LoginResult>get("USER_INFO", LoginResult.class).getAppendData().getSignUrl());
    }
}
