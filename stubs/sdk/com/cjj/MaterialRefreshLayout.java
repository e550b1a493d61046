// Stand-in for MaterialRefreshLayout (com.cjj), a pull-to-refresh layout, which no reachable
// registry serves. It holds one list as its first child and has no animation: a pull down while
// the list is at its top calls onRefresh, a pull up while it is at its bottom (with load-more on)
// calls onRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {

    /** Finger travel (dp) that starts a refresh or a load-more. */
    private static final int PULL_DP = 80;

    private MaterialRefreshListener refreshListener;
    private boolean isLoadMore;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private float downY;
    private boolean topAtDown;
    private boolean bottomAtDown;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        isRefreshing = false;
    }

    public void finishRefreshLoadMore() {
        isLoadingMore = false;
    }

    /** Whether the list can still scroll in the given direction (-1 up, 1 down). */
    private boolean canChildScroll(int direction) {
        View child = getChildAt(0);
        if (child instanceof AbsListView) {
            return ((AbsListView) child).canScrollList(direction);
        }
        return child != null && child.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                topAtDown = !canChildScroll(-1);
                bottomAtDown = !canChildScroll(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getRawY() - downY;
                float pull = PULL_DP * getResources().getDisplayMetrics().density;
                if (refreshListener == null) {
                    break;
                }
                if (dy >= pull && topAtDown && !canChildScroll(-1) && !isRefreshing) {
                    isRefreshing = true;
                    refreshListener.onRefresh(this);
                } else if (-dy >= pull && isLoadMore && bottomAtDown && !canChildScroll(1)
                        && !isLoadingMore) {
                    isLoadingMore = true;
                    refreshListener.onRefreshLoadMore(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
