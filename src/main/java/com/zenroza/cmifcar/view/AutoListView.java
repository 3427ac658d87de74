/*
 * ListView with pull-to-refresh from the top and automatic paging at the bottom. onTouchEvent
 * starts a refresh when a drag that began at the top ends far enough down, and onScroll starts a
 * load when the footer row comes into view. The loading and refreshing flags keep the two from
 * running together and stay set until the owner calls onLoadComplete or onRefreshComplete.
 */
package com.zenroza.cmifcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的列表。pageSize 为可加载的总条数，resultSize 为已有的条数，
 * 已有不少于总数时不再加载更多
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉多少 dp 后松手即刷新 */
    private static final int PULL_DP = 60;

    private TextView mHeaderText;
    private TextView mFooterText;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    /**
     * Total count available from the source; while resultSize is below it, more pages can be
     * loaded.
     */
    private int pageSize;
    private int resultSize;
    /**
     * Set when a load starts and cleared only by onLoadComplete, which also blocks refresh until
     * then.
     */
    private boolean loading;
    private boolean refreshing;
    /**
     * Y of an ACTION_DOWN made at the very top, or -1 when the drag did not start there.
     */
    private float downY = -1;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text sits inside a wrapper so that hiding it collapses the header row to zero
        // height.
        LinearLayout header = new LinearLayout(context);
        mHeaderText = newStateText(context);
        mHeaderText.setText("正在刷新...");
        mHeaderText.setVisibility(GONE);
        header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header and footer are added as non-selectable, so taps on them do not count as item
        // clicks.
        addHeaderView(header, null, false);
        mFooterText = newStateText(context);
        addFooterView(mFooterText, null, false);
        setOnScrollListener(this);
    }

    private static TextView newStateText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 12dp vertical padding converted to pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        return text;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        updateFooter();
    }

    public void setResultSize(int resultSize) {
        this.resultSize = resultSize;
        updateFooter();
    }

    /**
     * Must be called after each onLoad, otherwise no further page loads or refreshes start.
     */
    public void onLoadComplete() {
        loading = false;
        updateFooter();
    }

    /**
     * Must be called after each onRefresh to hide the header and allow later refreshes or loads.
     */
    public void onRefreshComplete() {
        refreshing = false;
        mHeaderText.setVisibility(GONE);
    }

    /**
     * Footer text is chosen in order: loading wins, then more to load, then everything loaded. For
     * example pageSize 20 with resultSize 20 shows "已全部加载", while 0 and 0 shows nothing.
     */
    private void updateFooter() {
        if (loading) {
            mFooterText.setText("正在加载...");
        } else if (resultSize < pageSize) {
            mFooterText.setText("上拉加载更多");
        } else {
            mFooterText.setText(resultSize > 0 ? "已全部加载" : "");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有在顶部按下才算下拉
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The threshold is 60dp in pixels, so 120 px at density 2.
                float pull = PULL_DP * getResources().getDisplayMetrics().density;
                // Fires only for a drag that began at the top, moved down past the threshold, and
                // ended while no refresh or load is running.
                if (downY >= 0 && ev.getY() - downY > pull && !refreshing && !loading && onRefreshListener != null) {
                    refreshing = true;
                    mHeaderText.setVisibility(VISIBLE);
                    onRefreshListener.onRefresh();
                }
                // Reset after every release so the next gesture must start at the top again.
                downY = -1;
                break;
            default:
                break;
        }
        // The event is always passed on, so normal list scrolling is unaffected.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 底部（加载更多那一行）露出时加载下一页
        if (onLoadListener != null && !loading && !refreshing && resultSize < pageSize
                && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Because the flag is set before calling onLoad, repeated onScroll calls while the
            // footer stays visible do not start duplicate loads.
            loading = true;
            updateFooter();
            onLoadListener.onLoad();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
