// Replacement for the XRefreshView library: the footer under the list; it tells the load state, and a click asks for more.
package refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class XRefreshViewFooter extends TextView {
    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setState(false, false);
    }

    void setState(boolean loading, boolean complete) {
        setText(complete ? "没有更多了" : loading ? "正在加载..." : "点击加载更多");
    }
}
