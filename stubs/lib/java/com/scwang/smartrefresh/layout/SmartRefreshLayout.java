/*
 * A small stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout),
 * written from this app's calls: setRefreshHeader, setOnRefreshListener, setOnLoadMoreListener,
 * setEnableLoadMore, finishRefresh()/(boolean), finishLoadMore()/(boolean), autoRefresh() and
 * isRefreshing(), and use as a layout view around one content child.
 *
 * A FrameLayout holding its content child (the first child from the layout). Pulling down while
 * the content is at its top, far enough, starts a refresh: the header (if set) is shown and the
 * refresh listener is called; it stays refreshing until finishRefresh. Pulling up while the content
 * is at its bottom does the same for load-more (when enabled, which is the default, and a listener
 * is set) until finishLoadMore. autoRefresh() starts a refresh at once. No animations.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View headerView;
    private ProgressBar footerView;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private float downY;
    private float pull;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header == null ? null : header.getView();
        if (headerView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = dp(8);
            addView(headerView, lp);
            headerView.setVisibility(refreshing ? VISIBLE : GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        return this;
    }

    /** Ends the refresh; success makes no difference here (there is no result animation). */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
        return this;
    }

    /** Ends the load-more; success makes no difference here (there is no result animation). */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
            headerView.bringToFront();
        }
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        if (footerView == null) {
            footerView = new ProgressBar(getContext());
            footerView.setIndeterminate(true);
            LayoutParams lp = new LayoutParams(dp(32), dp(32), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(8);
            addView(footerView, lp);
        }
        footerView.setVisibility(VISIBLE);
        footerView.bringToFront();
        loadMoreListener.onLoadMore(this);
    }

    // ---- pull gestures ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View c = content();
        return !refreshing && !loading && refreshListener != null
                && (c == null || !c.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View c = content();
        return !refreshing && !loading && enableLoadMore && loadMoreListener != null
                && (c == null || !c.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && canPullDown()) {
                        drag = DRAG_DOWN;
                    } else if (dy < -touchSlop && canPullUp()) {
                        drag = DRAG_UP;
                    }
                }
                break;
            default:
                break;
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (drag == DRAG_NONE) {
                    if (dy > touchSlop && canPullDown()) {
                        drag = DRAG_DOWN;
                    } else if (dy < -touchSlop && canPullUp()) {
                        drag = DRAG_UP;
                    }
                }
                if (drag == DRAG_DOWN) {
                    pull = Math.max(0f, dy) / 2f;
                } else if (drag == DRAG_UP) {
                    pull = Math.min(0f, dy) / 2f;
                }
                View c = content();
                if (c != null && drag != DRAG_NONE) {
                    c.setTranslationY(pull);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                View c = content();
                if (c != null) {
                    c.setTranslationY(0f);
                }
                int mode = drag;
                float distance = Math.abs(pull);
                drag = DRAG_NONE;
                pull = 0f;
                if (release && distance >= dp(48)) {
                    if (mode == DRAG_DOWN && canPullDown()) {
                        startRefresh();
                    } else if (mode == DRAG_UP && canPullUp()) {
                        startLoadMore();
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
