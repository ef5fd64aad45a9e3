// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a FrameLayout around one list that refreshes on a pull down at the top and loads more on a pull up at the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library's layout, which drags the header, content and footer with the finger, this
 * stub is a FrameLayout that only shows or hides the header and footer over a list that never
 * moves.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private int state = IDLE;
    private float downY;
    /** How far a finger has to pull, in pixels, to start a refresh or a load. */
    private final float threshold = 60 * getResources().getDisplayMetrics().density;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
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
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            if (header != null) {
                header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state != REFRESHING) {
                            header.setVisibility(GONE);
                        }
                    }
                }, 300);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            state = IDLE;
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        }
        return this;
    }

    /** The list: the child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = content();
        return enableRefresh && refreshListener != null && state == IDLE
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = content();
        return loadMoreListener != null && state == IDLE && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && header != null && canPullDown()) {
                    header.setText(dy >= threshold ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                    header.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dy >= threshold && canPullDown()) {
                    state = REFRESHING;
                    if (header != null) {
                        header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
                        header.setVisibility(VISIBLE);
                    }
                    refreshListener.onRefresh(this);
                } else if (-dy >= threshold && canPullUp()) {
                    state = LOADING;
                    if (footer != null) {
                        footer.setVisibility(VISIBLE);
                    }
                    loadMoreListener.onLoadMore(this);
                } else if (state != REFRESHING && header != null) {
                    header.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (state != REFRESHING && header != null) {
                    header.setVisibility(GONE);
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // The whole gesture stays here even over an empty list, so a pull is always seen.
        return true;
    }
}
