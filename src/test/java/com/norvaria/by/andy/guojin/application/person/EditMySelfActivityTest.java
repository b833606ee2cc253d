/*
 * Drives the profile editor opened from the person tab. It covers a face picture chosen through a
 * chooser and uploaded, and a signature drawn in the signature screen in between. Edited fields
 * are then submitted, and the server record and the cached USER_INFO are checked. A refused submit
 * must leave the cache unchanged. Returning to the main page must show the new mobile on the
 * person tab.
 */
package com.norvaria.by.andy.guojin.application.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.anupcowkur.reservoir.Reservoir;
import com.google.gson.JsonObject;
import com.norvaria.by.andy.guojin.AppTestSupport;
import com.norvaria.by.andy.guojin.R;
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult;
import com.norvaria.by.andy.guojin.application.mainPage.MainPageActivity;
import com.norvaria.by.andy.guojin.application.qianming.QianmingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class EditMySelfActivityTest extends AppTestSupport {

    @Test
    public void aNewFaceIsUploadedAndTheEditedFieldsAreStored() throws Exception {
        // Phone-state and storage permissions are granted up front so the editor and picker run
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainPageActivity page = loginAs("20190001", "123456");
        View person = personTab(page);
        // The rl_qiandao row is the one that opens EditMySelfActivity.
        person.findViewById(R.id.rl_qiandao).performClick();
        EditMySelfActivity edit = follow(page, EditMySelfActivity.class);
        EditText email = edit.findViewById(R.id.Email);
        EditText cardNo = edit.findViewById(R.id.CardNo);
        EditText mobile = edit.findViewById(R.id.Mobile);
        // The editor starts prefilled from user 12's stored record.
        assertEquals("zhangsan@example.com", email.getText().toString());
        assertEquals("110101200001010011", cardNo.getText().toString());

        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picture bytes are registered for the content URI so that reading the chosen image
        // yields exactly these bytes.
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        edit.findViewById(R.id.change_face).performClick();
        // change_face starts a chooser for a result, and the picked URI is handed back as that
        // result's data.
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is done when a file exists under the face folder and the progress dialog has
        // closed.
        waitFor("the upload", () -> uploaded() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The server keeps the picked bytes unchanged.
        assertArrayEquals(picture, uploaded());

        // a new signature drawn from the editor is kept by the submit that follows
        edit.findViewById(R.id.iv_qianming).performClick();
        QianmingActivity sign = follow(edit, QianmingActivity.class);
        View pad = sign.findViewById(R.id.signature_pad);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 40, 0));
        sign.findViewById(R.id.save_button).performClick();
        waitFor("the signature", () -> "上传成功！！".equals(lastToast()));
        // The signature URL is read now so the later submit can be checked not to overwrite it.
        String signUrl = backend.store().user(12).get("SignUrl").getAsString();
        sign.finish();
        // Returning to the editor resumes it with the signature already saved.
        comeBackTo(edit);

        mobile.setText("13700000007");
        email.setText("zs@example.org");
        cardNo.setText("330100200001019999");
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor("the change", () -> "修改成功".equals(lastToast()));
        JsonObject user = backend.store().user(12);
        assertEquals("13700000007", user.get("Mobile").getAsString());
        assertEquals("zs@example.org", user.get("Email").getAsString());
        assertEquals("330100200001019999", user.get("CardNo").getAsString());
        // The face URL points into the face upload folder with a leading slash.
        assertTrue(user.get("FactUrl").getAsString().startsWith("/Upload/AdminFact/"));
        // The submit keeps the new signature both on the server and in the cached USER_INFO.
        assertEquals(signUrl, user.get("SignUrl").getAsString());
        assertEquals(signUrl, Reservoir.<LoginResult>get("USER_INFO", LoginResult.class).getAppendData().getSignUrl());

        // a change the server refuses is not kept on the phone
        synchronized (backend.store()) {
            backend.store().list("users").remove(user);
        }
        mobile.setText("13700000008");
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor("the refusal", () -> "该用户不存在".equals(lastToast()));
        // The cache still holds the mobile from the last accepted submit.
        assertEquals("13700000007", Reservoir.<LoginResult>get("USER_INFO", LoginResult.class).getAppendData().getMobile());

        edit.finish();
        comeBackTo(page);
        // The person tab refreshes from the cache after the page resumes, showing the new mobile.
        waitFor("the new mobile on the person tab", () -> texts(person).contains("13700000007"));
    }

    /**
     * Returns the bytes of the first stored file under the face folder, or null if none yet;
     * stored paths lack the URL's leading slash.
     */
    private byte[] uploaded() {
        for (String path : backend.store().files().keySet()) {
            if (path.startsWith("Upload/AdminFact/")) return backend.store().files().get(path);
        }
        return null;
    }
}
