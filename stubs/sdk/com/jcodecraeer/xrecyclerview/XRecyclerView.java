// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), a RecyclerView with pull-to-refresh
// and load-more, which no reachable registry serves. It has no header or footer views: a pull down
// at the top asks the listener for a refresh, and coming to rest on the last item asks it for more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel (dp) down from the top of the list that starts a refresh. */
    private static final int PULL_TO_REFRESH_DP = 80;

    private LoadingListener mLoadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isRefreshing;
    private float lastY = -1;
    private float pullDistance;
    private boolean pulledAtTop;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** No indicators here to style. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDistance = 0;
                pulledAtTop = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull counts only while the list shows its first item at the top.
                if (!canScrollVertically(-1) && (dy > 0 || pullDistance > 0)) {
                    pullDistance = Math.max(0, pullDistance + dy);
                    pulledAtTop |= pullDistance > 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                float pulled = pullDistance;
                pullDistance = 0;
                if (pulled >= PULL_TO_REFRESH_DP * getResources().getDisplayMetrics().density
                        && mLoadingListener != null && !isRefreshing) {
                    isRefreshing = true;
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        // A pull at the top of a short list also ends at rest on its last item: that is no
        // request for more.
        boolean pulled = pulledAtTop;
        pulledAtTop = false;
        if (pulled || mLoadingListener == null
                || !loadingMoreEnabled || isLoadingData || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && layoutManager.getItemCount() > 0
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }
}
