/*
 * Adds a hidden refresh row as the list's first header and a hidden load-more row as its only
 * footer, and reports to one IXListViewListener. A drag that ends with the first visible position
 * at 0 and covers more than six times the header's top padding shows the header and calls
 * onRefresh. A tap on the footer, when a listener is set, changes its text and calls onLoadMore.
 * The view never hides the header, restores the footer text or shows the footer by itself: the
 * owner calls stopRefresh, stopLoadMore and setPullLoadEnable once each load ends.
 */
package com.selrira.rongyigoumanager.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh row on top (row 0, shown while refreshing; pulling the list down
 * from its top refreshes) and a "load more" row at the bottom.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twelve density-independent pixels turned into pixels: at density 2.0 pad is 24 px, so a
        // refresh needs a drag of more than 144 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header = row(context, "正在刷新…", pad);
        header.setVisibility(GONE);
        // Not selectable, so taps on it don't reach item clicks, but it still takes adapter
        // position 0 and shifts every item position by one.
        addHeaderView(header, null, false);
        footer = row(context, "点击加载更多", pad);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a footer tap does nothing and the text stays as it is.
                if (listener != null) {
                    footer.setText("加载中…");
                    listener.onLoadMore();
                }
            }
        });
        // Both rows are added in the constructor, so they are in place before any adapter is set.
        addFooterView(footer, null, false);
    }

    private static TextView row(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        // Rows inside a ListView take AbsListView.LayoutParams, not the params of a plain
        // ViewGroup.
        tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the "load more" row. */
    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        footer.setText("点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only DOWN and UP matter: the drag distance is UP's y minus DOWN's y, and MOVE events are
        // ignored.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null
                && getFirstVisiblePosition() == 0 && ev.getY() - downY > header.getPaddingTop() * 6) {
            // The header stays visible until the owner calls stopRefresh.
            header.setVisibility(VISIBLE);
            listener.onRefresh();
        }
        // The event always goes on to ListView, so scrolling and item taps still work after a
        // refresh starts.
        return super.onTouchEvent(ev);
    }
}
