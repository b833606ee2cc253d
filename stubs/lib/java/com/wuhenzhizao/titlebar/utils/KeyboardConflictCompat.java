/*
 * A small stand-in for the title bar library's KeyboardConflictCompat
 * (com.wuhenzhizao.titlebar.utils.KeyboardConflictCompat), written from this app's calls:
 * assistWindow(Window), made from onAttachedToWindow of screens with text fields.
 *
 * When the window draws under the status bar, adjustResize does not shrink the layout for the
 * soft keyboard. This watches the visible frame of the window and, while the keyboard covers part
 * of it, sets the height of the activity's root view to the part still visible; when the keyboard
 * goes, the root view's own height comes back.
 */
package com.wuhenzhizao.titlebar.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

public final class KeyboardConflictCompat {

    private static final Map<View, Boolean> ASSISTED = new WeakHashMap<View, Boolean>();

    private KeyboardConflictCompat() {
    }

    public static void assistWindow(Window window) {
        ViewGroup contentFrame = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        if (contentFrame == null || contentFrame.getChildCount() == 0) {
            return;
        }
        final View content = contentFrame.getChildAt(0);
        if (ASSISTED.containsKey(content)) {
            return;
        }
        ASSISTED.put(content, Boolean.TRUE);
        final int ownHeight = content.getLayoutParams().height;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            private final int[] location = new int[2];
            private int lastHeight = Integer.MIN_VALUE;

            @Override
            public void onGlobalLayout() {
                content.getWindowVisibleDisplayFrame(visible);
                int rootHeight = content.getRootView().getHeight();
                int covered = rootHeight - visible.bottom;
                int height;
                if (rootHeight > 0 && covered > rootHeight / 4) {
                    content.getLocationInWindow(location);
                    height = visible.bottom - location[1];
                } else {
                    height = ownHeight;
                }
                if (height != lastHeight) {
                    lastHeight = height;
                    ViewGroup.LayoutParams lp = content.getLayoutParams();
                    if (lp.height != height) {
                        lp.height = height;
                        content.requestLayout();
                    }
                }
            }
        });
    }
}
