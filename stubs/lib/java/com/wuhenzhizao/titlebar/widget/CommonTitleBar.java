/*
 * A small stand-in for CommonTitleBar (com.wuhenzhizao.titlebar.widget.CommonTitleBar), written
 * from this app's calls: setListener(OnTitleBarListener), getCenterTextView(),
 * getRightCustomView(), ACTION_LEFT_TEXT / ACTION_LEFT_BUTTON, and use as a layout view
 * (constructor (Context, AttributeSet); setBackgroundResource is View's own).
 *
 * It is a FrameLayout built in code (no resources): a back button at the start (a click calls the
 * listener with ACTION_LEFT_BUTTON), a centred title TextView, and a right custom view at the end.
 *   - Title: set in code through getCenterTextView(), or in the layout with android:text.
 *   - Right custom view: the layout's own child of the title bar. The first view nested inside
 *     <com.wuhenzhizao.titlebar.widget.CommonTitleBar> becomes the right custom view (placed at
 *     end|center_vertical unless it has its own android:layout_gravity), so a layout gives it
 *     whatever ids and images it needs (e.g. ImageViews @+id/iv_img and @+id/iv_img2). Without
 *     such a child, getRightCustomView() returns an empty placeholder view, never null.
 */
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {

    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;

    /** Called when a part of the title bar is clicked; action is one of the ACTION_ constants. */
    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final ImageButton leftButton;
    private final TextView centerTextView;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));

        leftButton = new ImageButton(context);
        leftButton.setImageDrawable(new BackArrowDrawable(dp(24), dp(2)));
        leftButton.setBackgroundColor(0);
        leftButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        leftButton.setContentDescription("back");
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, ACTION_LEFT_BUTTON, null);
                }
            }
        });
        addView(leftButton, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        centerTextView = new TextView(context);
        centerTextView.setTextColor(0xFFFFFFFF);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setGravity(Gravity.CENTER);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                centerTextView.setText(title);
            }
        }
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        centerParams.leftMargin = dp(56);
        centerParams.rightMargin = dp(56);
        addView(centerTextView, centerParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (rightCustomView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != leftButton && child != centerTextView) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
                    lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    child.setLayoutParams(lp);
                }
                rightCustomView = child;
                return;
            }
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public View getRightCustomView() {
        if (rightCustomView == null) {
            rightCustomView = new FrameLayout(getContext());
            addView(rightCustomView, new LayoutParams(dp(48), dp(48), Gravity.END | Gravity.CENTER_VERTICAL));
        }
        return rightCustomView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A white "<" chevron drawn in code, for the back button. */
    private static final class BackArrowDrawable extends Drawable {
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int size, int stroke) {
            this.size = size;
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            path.reset();
            path.moveTo(b.left + b.width() * 0.62f, b.top + b.height() * 0.2f);
            path.lineTo(b.left + b.width() * 0.32f, b.top + b.height() * 0.5f);
            path.lineTo(b.left + b.width() * 0.62f, b.top + b.height() * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
