// Replacement for the XRefreshView library: a view group around one content view; pulling down at its top refreshes, pulling up at its end (or a footer click) loads more.
package refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRefreshView extends LinearLayout {
    /** What the view asks its user to do; both default to doing nothing. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private final TextView header;
    private final int slop;
    private View footer;
    private SimpleXRefreshListener listener;
    private boolean pullLoadEnable;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean atTop;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        header = new TextView(context);
        header.setText("正在刷新...");
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** The content from the layout takes all the height that header and footer leave. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params = (LayoutParams) getChildAt(1).getLayoutParams();
        params.height = 0;
        params.weight = 1;
    }

    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setPinnedTime(int millis) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        showFooter();
    }

    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        showFooter();
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setCustomFooterView(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setOnClickListener(v -> loadMore());
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        showFooter();
    }

    /** Shows the header and asks the listener to refresh. */
    public void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        showFooter();
    }

    private void loadMore() {
        if (pullLoadEnable && !loadComplete && !loading && listener != null) {
            loading = true;
            showFooter();
            listener.onLoadMore(false);
        }
    }

    private void showFooter() {
        if (footer != null) {
            footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
            if (footer instanceof XRefreshViewFooter) {
                ((XRefreshViewFooter) footer).setState(loading, loadComplete);
            }
        }
    }

    /**
     * Watches every gesture, also one that a scrolling child has taken: a pull down that starts at the top of the
     * content refreshes, a pull up that ends at its end loads more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getChildAt(1);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            atTop = !content.canScrollVertically(-1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > slop && atTop && !refreshing) {
                startRefresh();
            } else if (dy < -slop && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Keeps the gesture when no child takes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
